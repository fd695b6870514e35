package kco.powerdesk.travel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * Helpers shared by the travel screens and others: bold labels, dates and the soft keyboard.
 */
public class Utils {

    /**
     * The label in bold, then the value, e.g. "<b>Sent by: </b>Asha Rao".
     */
    public static CharSequence getBoldLabelText(String label, String value) {
        return Html.fromHtml("<b>" + TextUtils.htmlEncode(label) + ": </b>"
                + TextUtils.htmlEncode(value == null ? "" : value));
    }

    /**
     * Two bold labels with their values on one line, e.g. "<b>Date: </b>01-Jan-2025  <b>Preferred Time: </b>Morning".
     */
    public static CharSequence getBoldLabelText2(String label1, String value1, String label2, String value2) {
        return TextUtils.concat(getBoldLabelText(label1, value1), "  ", getBoldLabelText(label2, value2));
    }

    /**
     * If parsing fails, the result is the current time; seconds and milliseconds are cleared.
     */
    public static Calendar getCalendarFromStringDate(String date, DateFormat formatter) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(formatter.parse(date));
        } catch (ParseException | NullPointerException e) {
            //Keep the current time
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view == null ? activity.getWindow().getDecorView() : view);
    }

    public static void showKeyboard(View view, Activity activity) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

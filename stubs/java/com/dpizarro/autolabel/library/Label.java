/*
 * Stand-in for the AutoLabelUI library's Label, written for this project from the app's calls: one
 * tag shown by AutoLabelUI, with its text, an optional text box (for an "Others" name or detail)
 * and a cross that removes it. The tagged object is kept with View.setTag.
 */
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Label extends LinearLayout {

    private final TextView textView;
    private final EditText textBox;
    private final TextView cross;

    Label(Context context, String text, boolean withTextBox, boolean showCross) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(6);
        setPadding(2 * padding, padding, padding, padding);
        setBackground(roundShape(Color.parseColor("#034996")));

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        addView(textView);

        if (withTextBox) {
            textBox = new EditText(context);
            textBox.setSingleLine(true);
            textBox.setMinWidth(dp(120));
            textBox.setHint("Name");
            textBox.setTextColor(Color.BLACK);
            textBox.setBackground(roundShape(Color.WHITE));
            textBox.setPadding(padding, 0, padding, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = padding;
            addView(textBox, params);
        } else {
            textBox = null;
        }

        cross = new TextView(context);
        cross.setText("\u2715");
        cross.setTextColor(Color.WHITE);
        cross.setPadding(padding, 0, padding, 0);
        cross.setVisibility(showCross ? VISIBLE : GONE);
        addView(cross);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /** The text typed in the label's box, or "" for a label without one. */
    public String getTextBoxData() {
        return textBox == null ? "" : textBox.getText().toString();
    }

    public void setTextBoxData(String data) {
        if (textBox != null) {
            textBox.setText(data);
        }
    }

    void setShowCross(boolean showCross) {
        cross.setVisibility(showCross ? VISIBLE : GONE);
    }

    void setOnCrossClickListener(OnClickListener listener) {
        cross.setOnClickListener(listener);
    }

    private GradientDrawable roundShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(14));
        return shape;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

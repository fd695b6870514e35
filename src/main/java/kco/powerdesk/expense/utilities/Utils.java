package kco.powerdesk.expense.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.google.gson.Gson;

import kco.powerdesk.utils.GeneralUtilities;

/**
 * Helpers shared by the expense screens and others: alerts, JSON for logging, amount input and the
 * round bitmap of an invalid draft.
 */
public class Utils {

    /**
     * A plain alert with one OK button; when finishOnClose is set, OK also closes the activity.
     */
    public static void showAlertDialog(Activity activity, String message, boolean finishOnClose) {
        GeneralUtilities.showAlertDialog(activity, message, 1, finishOnClose);
    }

    public static String getJsonFromJavaClass(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Cuts the input to at most maxBeforePoint digits before the point and maxAfterPoint after it.
     */
    public static String perfectDecimal(String input, int maxBeforePoint, int maxAfterPoint) {
        int point = input.indexOf('.');
        String before = point < 0 ? input : input.substring(0, point);
        if (before.length() > maxBeforePoint) {
            before = before.substring(0, maxBeforePoint);
        }
        if (point < 0) {
            return before;
        }
        String after = input.substring(point + 1);
        if (after.length() > maxAfterPoint) {
            after = after.substring(0, maxAfterPoint);
        }
        return before + "." + after;
    }

    /**
     * The source cut to a circle with a red ring of the given width around it.
     */
    public static Bitmap getCircularBorderOfBitmap(Bitmap source, int borderWidth) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size + 2 * borderWidth, size + 2 * borderWidth,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float radius = size / 2f;
        float centre = radius + borderWidth;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.translate(borderWidth, borderWidth);
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.translate(-borderWidth, -borderWidth);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.RED);
        border.setStrokeWidth(borderWidth);
        canvas.drawCircle(centre, centre, radius + borderWidth / 2f, border);
        return output;
    }
}

/*
 * Shows toasts at the top, center or bottom of the screen. Every public method ends in the private
 * six-argument showToast, which sets gravity and offsets before showing. Top toasts use a y offset
 * of -100, bottom toasts 100, and center toasts 0 via createToast. Calls without a duration
 * default to LENGTH_SHORT.
 */
package com.fentafen.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Aliases of the Toast duration constants, so callers can pass them without importing Toast.
     */
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private static void createToast(Context ctx, String msg, int duration, int gravity) {
        showToast(ctx, msg, duration, gravity, 0, 0);
    }

    private static void showToast(Context ctx, String msg, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(ctx, msg, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showTopToast(Context ctx, String msg, int duration) {
        showToast(ctx, msg, duration, Gravity.TOP, 0, -100);
    }

    public static void showTopToast(Context ctx, String msg) {
        showToast(ctx, msg, LENGTH_SHORT, Gravity.TOP, 0, -100);
    }

    public static void showCenterToast(Context ctx, String msg) {
        createToast(ctx, msg, LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showCenterToast(Context ctx, String msg, int duration) {
        createToast(ctx, msg, duration, Gravity.CENTER);
    }

    public static void showToast(Context ctx, String msg) {
        showToast(ctx, msg, LENGTH_SHORT);
    }

    public static void showToast(Context ctx, String msg, int duration) {
        showToast(ctx, msg, duration, Gravity.BOTTOM, 0, 100);
    }
}

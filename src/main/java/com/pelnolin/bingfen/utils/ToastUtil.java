/*
 * Shows short toasts with the caller's Context, either in the system's default position or centred
 * on the screen.
 */
package com.pelnolin.bingfen.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Zero offsets keep the toast at the exact centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

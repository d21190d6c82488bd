// Stand-in for XUI's XToast (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/** Short text toasts; the caller calls show(). */
public final class XToast {

    private XToast() {
    }

    public static Toast error(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}

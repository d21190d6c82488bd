// Stand-in for XUI's DialogLoader (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogLoader {

    private static final DialogLoader INSTANCE = new DialogLoader();

    private DialogLoader() {
    }

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    /** Shows a message with a confirm and a cancel button and returns the shown dialog. */
    public Dialog showConfirmDialog(Context context, String content,
                                    String submitText, DialogInterface.OnClickListener submitListener,
                                    String cancelText, DialogInterface.OnClickListener cancelListener) {
        return new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(submitText, submitListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }
}

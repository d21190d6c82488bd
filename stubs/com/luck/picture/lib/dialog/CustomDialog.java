// Stand-in for PictureSelector's CustomDialog (io.github.lucksiege:pictureselector, not served here): only the members this app calls.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

/** A plain dialog; the app only uses the type. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}

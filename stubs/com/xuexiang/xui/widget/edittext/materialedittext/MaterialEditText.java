// Stand-in for XUI's MaterialEditText (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText; text, hint and input type come from the standard android: attributes. */
public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when something has been typed. */
    public boolean isNotEmpty() {
        return getText() != null && getText().length() > 0;
    }
}

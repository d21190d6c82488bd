// Stand-in for XUI's SimpleNoticeMF (com.github.xuexiangjys:XUI, not served here): only the members this app calls.
package com.xuexiang.xui.widget.textview.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** A MarqueeFactory that shows each datum as one line of text. */
public class SimpleNoticeMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {

    public SimpleNoticeMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setText(data);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}

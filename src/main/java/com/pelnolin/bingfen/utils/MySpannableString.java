/*
 * Builds the privacy-update notice as a SpannableString in which the two bracketed document titles
 * are red, non-underlined links that open the given URLs in JolnWebActivity. The span offsets are
 * fixed character indexes into the hard-coded text, so any edit before or inside the titles needs
 * new offsets. Clicks reach these spans only when the hosting TextView uses a link-aware movement
 * method such as LinkMovementMethod.
 */
package com.pelnolin.bingfen.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pelnolin.bingfen.webview.JolnWebActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MySpannableString {
    private String url1 = "";
    private String url2 = "";

    /**
     * Following the span ranges in getSpan, url1 backs the user service agreement link and url2
     * the privacy policy link.
     */
    public MySpannableString(Context context, String url1, String url2) {
        this.context = context;
        this.url1 = url1;
        this.url2 = url2;
    }

    private Context context;
    public SpannableString getSpan() {

        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                JolnWebActivity.Companion.start(context, url1, "","","");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                JolnWebActivity.Companion.start(context, url2, "","","");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };
        String str =  "我们根据最新的监管要求更新了缤纷礼APP的《缤纷礼隐私政策》" +
                " 和 《缤纷礼用户服务协议》（点击查看全部），特向您说明如下：\n" +
                "1.为了保障服务所需，我们会申请系统权限收集您的手机设备信息，用于信息推送和安全风控\n" +
                "2.基于您的明确授权，我们可能会获取您的位置信息用于向您提供周边的吃喝玩乐信息\n" +
                "3.您可以查询、更正、删除您的个人信息，我们也提供账户注销渠道";
        SpannableString spannableString = new SpannableString(str);
        //设置点击的超链接内容
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first keeps the default link styling, and the underline is cleared
                // only afterwards so super cannot switch it back on.
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // This span covers indexes 33 to 43 (the end 44 is exclusive), which is
                // 《缤纷礼用户服务协议》, so tapping the service agreement title opens url1.
                listener1.onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        }, 33, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置超链接的颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ED1111")), 33, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //自定义span-隐私政策
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // This span covers indexes 21 to 29, which is 《缤纷礼隐私政策》, so tapping it opens url2.
                // The space, 和 and space at 30 to 32 stay plain text between the two links.
                listener2.onClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 21, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置超链接的颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ED1111")), 21, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}

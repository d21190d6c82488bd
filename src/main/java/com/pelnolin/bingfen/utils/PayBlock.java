package com.pelnolin.bingfen.utils;

import android.os.Handler;

/**
 * Holds the WeChat Pay settings and the pending payment: WxpayUtil registers the Handler of the
 * payment it starts, and WXPayEntryActivity (the WeChat pay callback screen) reports the result
 * here, which forwards it to that Handler.
 */
public class PayBlock {

    private static final PayBlock INSTANCE = new PayBlock();

    private String wechatAppId = "";
    private Handler payHandler;

    private PayBlock() {
    }

    public static PayBlock getInstance() {
        return INSTANCE;
    }

    /** Sets the WeChat app id used for payments. */
    public void initWechatPay(String appId) {
        wechatAppId = appId == null ? "" : appId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    /** The Handler that gets the result of the payment being started. */
    public synchronized void setPayHandler(Handler handler) {
        payHandler = handler;
    }

    /**
     * Reports the end of the pending payment with WeChat's BaseResp.errCode (0 paid, -1 failed,
     * -2 cancelled): the Handler gets a WxpayUtil.PAY_RESULT message with the code in arg1.
     */
    public synchronized void onWechatPayResult(int errCode) {
        if (payHandler != null) {
            payHandler.obtainMessage(WxpayUtil.PAY_RESULT, errCode, 0).sendToTarget();
            payHandler = null;
        }
    }
}

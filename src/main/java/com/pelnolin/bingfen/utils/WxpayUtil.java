package com.pelnolin.bingfen.utils;

import android.content.Context;
import android.os.Handler;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts WeChat Pay payments. Call PayBlock.initWechatPay and init first; the result reaches the
 * Handler given to weixinPay as a PAY_RESULT message whose arg1 is WeChat's BaseResp.errCode.
 */
public class WxpayUtil {

    /** what of the result message. */
    public static final int PAY_RESULT = 0x5701;

    private static IWXAPI api;

    public static void init(Context context) {
        String appId = PayBlock.getInstance().getWechatAppId();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        api.registerApp(appId);
    }

    /**
     * Hands the request to WeChat. Without WeChat installed, or if it refuses the request, the
     * Handler gets ERR_UNSUPPORT or ERR_SENT_FAILED at once.
     */
    public static void weixinPay(PayReq request, Handler handler) {
        PayBlock block = PayBlock.getInstance();
        block.setPayHandler(handler);
        if (api == null || !api.isWXAppInstalled()) {
            block.onWechatPayResult(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
        if (!api.sendReq(request)) {
            block.onWechatPayResult(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }
}

package com.pelnolin.bingfen.utils;

import android.graphics.Bitmap;

import com.pelnolin.bingfen.api.Contans;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a WeChat mini program card to a chat.
 */
public class WXMiniProgramObjectUtil {

    /**
     * title is the card's text, thumb its picture (a scaled copy is sent), userName the mini
     * program's original id, path the page it opens and miniProgramType one of
     * WXMiniProgramObject's release / test / preview types.
     */
    public static void shareMiniProgram(String title, Bitmap thumb, String userName, String path,
                                        int miniProgramType, IWXAPI api) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // The page that WeChat versions without mini programs open instead.
        miniProgram.webpageUrl = Contans.handleCard3;
        miniProgram.miniprogramType = miniProgramType;
        miniProgram.userName = userName;
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = title;
        if (thumb != null) {
            // Mini program cards use a 5:4 picture.
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, 300, 240, true);
            msg.thumbData = Utils.bmpToByteArray(scaled, scaled != thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        // Mini program cards can only be sent to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}

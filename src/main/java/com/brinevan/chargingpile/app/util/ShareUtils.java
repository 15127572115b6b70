/*
 * Shares a web page to WeChat. It registers the app id, wraps the url, title and description in a
 * WXMediaMessage, optionally attaches a 150x150 JPEG thumbnail, and sends the message to Moments
 * when scene is 1 or to a chat otherwise.
 */
package com.brinevan.chargingpile.app.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class ShareUtils {

    /** 缩略图边长 */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享网页到微信
     *
     * @param scene 0 分享给好友,1 分享到朋友圈
     * @param thumb 缩略图,可为 null
     */
    public static void shareWeb(Activity activity, int scene, String appId, String url, String title,
                                String description, Bitmap thumb) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // Scales to a square whatever the source shape, so a 300x200 image is stretched to
            // 150x150.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(thumbBmp);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond clock makes the transaction tag differ between calls.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 1, not only 0, goes to a single chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 85 keeps the thumbnail bytes small; any transparency is lost.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }
}

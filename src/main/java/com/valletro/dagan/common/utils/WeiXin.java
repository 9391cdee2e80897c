package com.valletro.dagan.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：网页分享到好友/朋友圈，图片分享
 */
public class WeiXin {

    /** 本应用在微信开放平台的 AppID（待填写） */
    public static final String APP_ID = "wx0000000000000000";

    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private final IWXAPI api;

    public WeiXin(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /** 网页分享给微信好友 */
    public void wx_share_friend(String title, String description, String url, Bitmap thumb) {
        shareWebPage(title, description, url, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    /** 网页分享到朋友圈 */
    public void wx_share_zone(String title, String description, String url, Bitmap thumb) {
        shareWebPage(title, description, url, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** 图片分享到朋友圈，缩略图为 thumbWidth x thumbHeight */
    public void wx_share_image(Bitmap bitmap, int thumbWidth, int thumbHeight) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true));
        send("img", msg, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareWebPage(String title, String description, String url, Bitmap thumb, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(thumb.getWidth(), thumb.getHeight()));
            msg.thumbData = thumbData(Bitmap.createScaledBitmap(thumb,
                    Math.max(1, Math.round(thumb.getWidth() * scale)),
                    Math.max(1, Math.round(thumb.getHeight() * scale)), true));
        }
        send("webpage", msg, scene);
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /** 压缩缩略图到 32KB 以内 */
    private static byte[] thumbData(Bitmap thumb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > THUMB_MAX_BYTES && quality > 0);
        return out.toByteArray();
    }
}

/*
 * Fetches a WeChat work-group card from the server and shares bitmaps to WeChat chats or Moments.
 * Both share methods feed one private routine. It wraps the bitmap in an image message with a
 * small thumbnail and sends it through a WeChat API object built from the app's ID; only the scene
 * value differs.
 */
package com.alnebex.app.util

import android.content.Context
import android.graphics.Bitmap
import com.alnebex.app.KEYS
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.mvvm.vm.CommonViewModel
import com.blankj.utilcode.util.ImageUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class ShareUtils {
    /**
     * The WeChat group card for one place in the app (type), from the server. callback runs only
     * when the server has one.
     */
    fun addWorkWx(type: String, callback: (WorkWxBean) -> Unit) {
        CommonViewModel().getWorkWxInfo(hashMapOf("type" to type), callback)
    }

    //分享图片给微信好友
    fun shareBitmapToWeChat(context: Context, bitmap: Bitmap?) =
        shareBitmap(context, bitmap, SendMessageToWX.Req.WXSceneSession)

    //分享图片到朋友圈
    fun shareBitmapToPYQ(context: Context, bitmap: Bitmap?) =
        shareBitmap(context, bitmap, SendMessageToWX.Req.WXSceneTimeline)

    private fun shareBitmap(context: Context, bitmap: Bitmap?, scene: Int) {
        // A null bitmap sends nothing and reports nothing.
        bitmap ?: return
        val message = WXMediaMessage(WXImageObject(bitmap))
        // The thumbnail is 150 px wide and keeps the original aspect ratio, so 600x400 gives
        // 150x100; the floor of 1 keeps the divisor from being zero.
        message.thumbData = ImageUtils.bitmap2Bytes(Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.height / bitmap.width.coerceAtLeast(1), true))
        val req = SendMessageToWX.Req()
        // The timestamp suffix makes each request's transaction string distinct.
        req.transaction = "img" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        WXAPIFactory.createWXAPI(context, KEYS.WECHAT_APPID).sendReq(req)
    }
}

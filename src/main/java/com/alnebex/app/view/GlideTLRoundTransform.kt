/*
 * Works like GlideRoundTransform, but only the top-left and top-right corners get the radius; the
 * bitmap keeps its own size.
 */
package com.alnebex.app.view

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide 圆角变换，只有上边两个角是圆角，radius 单位是像素
 */
class GlideTLRoundTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius.toFloat(), radius.toFloat(), 0f, 0f)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // A prefix different from GlideRoundTransform's keeps equal radii from sharing a cache
        // entry.
        messageDigest.update("GlideTLRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideTLRoundTransform && other.radius == radius

    override fun hashCode() = "GlideTLRoundTransform$radius".hashCode()
}

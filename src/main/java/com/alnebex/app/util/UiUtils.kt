/*
 * Helpers for views and bitmaps: dp conversion, text highlighting, snapshotting a view, stacking
 * two or three bitmaps vertically, on-screen visibility tests, rounded and oval drawables, colour
 * parsing and saving a downloaded image to the album. Each merge method sizes the top bitmap by
 * width, allocates one bitmap of the summed height, then draws the parts downward with a Canvas at
 * running y offsets. No state is shared between calls.
 */
package com.alnebex.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView

class UiUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        // applyDimension multiplies dp by the display density and toInt truncates, so 10dp at
        // density 2.75 gives 27, not 28.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            context.resources.displayMetrics
        ).toInt()
    }

    fun highlightText(textView: TextView, text: String, color: Int = Color.RED) {
        // The SpannableString is built from the plain string, so any spans already on the TextView
        // are dropped and only the new highlights remain.
        val fullText = textView.text.toString()
        val spannable = SpannableString(fullText)
        // 高亮所有匹配位置
        var index = 0
        while (index != -1 && text.isNotEmpty()) {
            val start = fullText.indexOf(text, index)
            if (start == -1) break
            val end = start + text.length
            spannable.setSpan(
                ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes at the end of each match, so matches never overlap: "aa" in "aaa"
            // is highlighted once. An empty text skips the loop.
            index = end
        }
        textView.text = spannable
    }

    fun createViewBitmap(view: View): Bitmap {
        // Draws the view at its laid-out size; a view that has not been measured yet has width or
        // height 0, and createBitmap then throws.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    // 合并三个bitmap
    fun mergeBitmapsVertically(
        topBitmap: Bitmap,
        bottomBitmap: Bitmap,
        headBitmap: Bitmap
    ): Bitmap {
        // 计算合并后的宽度和高度
        val mergedWidth = maxOf(topBitmap.width, bottomBitmap.width)

        // 保持顶部 Bitmap 的宽高比
        val scale = bottomBitmap.width.toFloat() / topBitmap.width
        // The top is scaled to the bottom's width, keeping its ratio, so a 500x200 top over a
        // 1000-wide bottom becomes 1000x400. The canvas takes the larger input width, so a wider
        // original top leaves a strip right of the bottom's width unfilled.
        val scaledTopHeight = (topBitmap.height * scale).toInt()
        val scaledTopBitmap =
            Bitmap.createScaledBitmap(topBitmap, bottomBitmap.width, scaledTopHeight, true)

        val mergedHeight =
            scaledTopBitmap.height + bottomBitmap.height + headBitmap.height

        // 创建新的 Bitmap 来存放合并后的图像
        val mergedBitmap = Bitmap.createBitmap(mergedWidth, mergedHeight, topBitmap.config)
        // 使用 Canvas 绘制 Bitmap
        val canvas = Canvas(mergedBitmap)
        canvas.drawBitmap(headBitmap, 0f, 0f, null)
        canvas.drawBitmap(scaledTopBitmap, 0f, headBitmap.height.toFloat(), null)
        canvas.drawBitmap(
            bottomBitmap,
            0f,
            (headBitmap.height + scaledTopBitmap.height).toFloat(),
            null
        )
        return mergedBitmap
    }

    // 合并三个bitmap
    fun mergeYunShiBitmapsVertically(
        topBitmap: Bitmap,
        bottomBitmap: Bitmap,
        headBitmap: Bitmap
    ): Bitmap {
        // 计算合并后的宽度和高度
        val scale = headBitmap.width.toFloat() / topBitmap.width
        // The height comes from the head-to-top width ratio while the width becomes the bottom's,
        // so a 500x200 top with a 1000-wide head and an 800-wide bottom becomes 800x400.
        val scaledTopHeight = (topBitmap.height * scale).toInt()
        val scaledTopBitmap =
            Bitmap.createScaledBitmap(topBitmap, bottomBitmap.width, scaledTopHeight, true)
        val mergedHeight =
            scaledTopBitmap.height + bottomBitmap.height + headBitmap.height
        // 创建新的 Bitmap 来存放合并后的图像
        val mergedBitmap =
            Bitmap.createBitmap(bottomBitmap.width, mergedHeight, topBitmap.config)
        // 使用 Canvas 绘制 Bitmap
        val canvas = Canvas(mergedBitmap)
        // The canvas is only as wide as the bottom bitmap, so any part of the head beyond that
        // width is clipped.
        canvas.drawBitmap(headBitmap, 0f, 0f, null)
        canvas.drawBitmap(scaledTopBitmap, 0f, headBitmap.height.toFloat(), null)
        canvas.drawBitmap(
            bottomBitmap,
            0f,
            (headBitmap.height + scaledTopBitmap.height).toFloat(),
            null
        )
        return mergedBitmap
    }

    // 合并两个bitmap
    fun mergeBitmapsVertically(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        // 计算合并后的宽度和高度
        val mergedWidth = maxOf(topBitmap.width, bottomBitmap.width)

        // 保持顶部 Bitmap 的宽高比
        val scale = bottomBitmap.width.toFloat() / topBitmap.width
        // The width rule is the same as in the three-bitmap version, without a head: the top is
        // scaled to the bottom's width and the bottom is drawn directly beneath it.
        val scaledTopHeight = (topBitmap.height * scale).toInt()
        val scaledTopBitmap =
            Bitmap.createScaledBitmap(topBitmap, bottomBitmap.width, scaledTopHeight, true)

        val mergedHeight = scaledTopBitmap.height + bottomBitmap.height

        // 创建新的 Bitmap 来存放合并后的图像
        val mergedBitmap =
            Bitmap.createBitmap(mergedWidth, mergedHeight, topBitmap.config)
        // 使用 Canvas 绘制 Bitmap
        val canvas = Canvas(mergedBitmap)
        canvas.drawBitmap(scaledTopBitmap, 0f, 0f, null)
        canvas.drawBitmap(bottomBitmap, 0f, scaledTopBitmap.height.toFloat(), null)
        return mergedBitmap
    }

    // 合并两个bitmap
    fun mergeBitmapsVerticallyNormal(topBitmap: Bitmap, bottomBitmap: Bitmap): Bitmap {
        // 计算合并后的宽度和高度
        val mergedWidth = maxOf(topBitmap.width, bottomBitmap.width)

        // 保持顶部 Bitmap 的宽高比
        val tempTopBitmap = if (topBitmap.width < mergedWidth) {
            // Only the narrower bitmap is scaled up to the wider width, keeping its ratio, so a
            // 540x300 top over a 1080x500 bottom becomes 1080x600 and the result is 1080x1100.
            // Neither input is scaled down.
            val widthScale = mergedWidth.toFloat() / topBitmap.width
            Bitmap.createScaledBitmap(
                topBitmap,
                mergedWidth,
                (topBitmap.height * widthScale).toInt(),
                true
            )
        } else {
            topBitmap
        }

        // 保持底部 Bitmap 的宽高比
        val tempBottomBitmap = if (bottomBitmap.width < mergedWidth) {
            val widthScale = mergedWidth.toFloat() / bottomBitmap.width
            Bitmap.createScaledBitmap(
                bottomBitmap,
                mergedWidth,
                (bottomBitmap.height * widthScale).toInt(),
                true
            )
        } else {
            bottomBitmap
        }

        // The result uses RGB_565, which has no alpha channel, so the output carries no
        // transparency.
        val mergedHeight = tempTopBitmap.height + tempBottomBitmap.height
        // 创建新的 Bitmap 来存放合并后的图像
        val mergedBitmap = Bitmap.createBitmap(
            mergedWidth,
            mergedHeight,
            Bitmap.Config.RGB_565
        )

        // 使用 Canvas 绘制 Bitmap
        val canvas = Canvas(mergedBitmap)
        canvas.drawBitmap(tempTopBitmap, 0f, 0f, null)
        canvas.drawBitmap(tempBottomBitmap, 0f, tempTopBitmap.height.toFloat(), null)

        // 回收不必要的临时 Bitmap 对象，避免内存泄漏
        if (tempTopBitmap != topBitmap) {
            // Only bitmaps created here are recycled, after both draws have copied their pixels;
            // the caller's inputs are left untouched.
            tempTopBitmap.recycle()
        }
        if (tempBottomBitmap != bottomBitmap) {
            tempBottomBitmap.recycle()
        }
        return mergedBitmap
    }

    fun isViewFullGone(view: View): Boolean {
        val visibleRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        val fullyVisible = view.getGlobalVisibleRect(visibleRect)

        if (!fullyVisible) {
            // 控件完全不可见
            return true
        }

        val displayMetrics = DisplayMetrics()
        val windowManager =
            view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The view also counts as gone when its visible rect lies wholly below this height, taken
        // from the default display's metrics, or wholly above y 0.
        val screenHeight = displayMetrics.heightPixels

        // 控件在屏幕上的顶部和底部位置都在屏幕外
        if (visibleRect.top > screenHeight || visibleRect.bottom < 0) {
            // 控件完全被挡住
            return true
        }

        return false
    }

    fun isViewFullShow(view: View): Boolean {
        val visibleRect = Rect()
        // Unlike isViewFullGone, a partly clipped view fails here: a 300px-tall view with only
        // 200px showing has a visible height below its own.
        val fullyVisible = view.getGlobalVisibleRect(visibleRect)

        if (!fullyVisible) {
            // 控件完全不可见
            return false
        }

        val displayMetrics = DisplayMetrics()
        val windowManager =
            view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Fully shown means the visible rect lies within 0 to screen height and is as large as the
        // view itself.
        val screenHeight = displayMetrics.heightPixels

        // 控件在屏幕上的顶部和底部位置都在屏幕内
        if (visibleRect.top < 0 || visibleRect.bottom > screenHeight ||
            visibleRect.width() < view.width || visibleRect.height() < view.height
        ) {
            // 控件部分被挡住
            return false
        }

        // 控件在屏幕内且全部可见
        return true
    }

    /**
     * 创建通用圆角矩形GradientDrawable
     * @param cornerRadius 圆角半径
     * @param backgroundColor 背景色
     * @param borderColor 边框色
     * @param borderWidth 边框宽度
     */
    fun createGradientDrawable(
        cornerRadius: Float,
        backgroundColor: Int,
        borderColor: Int = Color.TRANSPARENT,
        borderWidth: Int = 1
    ) = GradientDrawable().apply {
        // With the defaults a transparent 1px stroke is still set, so it adds no visible border;
        // borderWidth is in pixels.
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        setColor(backgroundColor)
        setStroke(borderWidth, borderColor)
    }

    /**
     * 重载版本（无边框）
     */
    fun createGradientDrawable(cornerRadius: Float, backgroundColor: Int): GradientDrawable {
        // A call with only these two arguments resolves to this overload rather than to the one
        // with defaults, so no stroke is set at all.
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = cornerRadius
            setColor(backgroundColor)
        }
    }

    /**
     * 创建圆形Drawable
     */
    fun createPrimaryDrawable(
        backgroundColor: Int,
        borderColor: Int = Color.TRANSPARENT,
        borderWidth: Int = 1
    ) = GradientDrawable().apply {
        // The oval fills the drawable's bounds, so it is a circle only when those bounds are
        // square.
        shape = GradientDrawable.OVAL
        setColor(backgroundColor)
        setStroke(borderWidth, borderColor)
    }

    /**
     * 安全解析颜色（处理无效色值）
     */
    fun parseSafeColor(colorString: String?, defaultColor: Int = Color.BLACK): Int {
        return try {
            // Null or empty input returns the default without parsing; unknown names or malformed
            // hex such as "#12" throw IllegalArgumentException and also fall back to the default.
            if (!colorString.isNullOrEmpty()) Color.parseColor(colorString) else defaultColor
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    /**
     * 下载 url 的图片到 path，再存入相册的 dirName 目录。网络与文件操作，需在子线程调用，失败时抛出异常。
     */
    fun downImage(context: Context, dirName: String, path: String, url: String) {
        val file = java.io.File(path)
        // The download is streamed straight into the file at path, and use closes both streams
        // even when the copy fails.
        java.net.URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        // Decoding the saved file confirms it is an image; a null result becomes an IOException
        // before anything reaches the album.
        val bitmap = android.graphics.BitmapFactory.decodeFile(path) ?: throw java.io.IOException("图片解析失败")
        // The bitmap is re-encoded as JPEG for the album copy, while the file at path keeps the
        // downloaded bytes.
        com.blankj.utilcode.util.ImageUtils.save2Album(bitmap, dirName, Bitmap.CompressFormat.JPEG)
    }
}

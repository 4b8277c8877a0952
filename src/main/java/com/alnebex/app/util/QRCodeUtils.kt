/*
 * Turns a string into a black-and-white QR bitmap with ZXing and can place a logo bitmap over its
 * centre. Both generators encode the text into a BitMatrix at the requested size and copy it pixel
 * by pixel into an ARGB_8888 bitmap. They then pass that bitmap and the logo to a private helper,
 * which draws onto a fresh bitmap and returns it. The plain variant has no quiet-zone margin and
 * sizes the logo to a fifth of the width. The other variant keeps a one-module margin, blanks a
 * central square to white and sizes the logo to a sixth, which leaves a white frame around it.
 */
package com.alnebex.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.alnebex.app.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

class QRCodeUtils {
    /**
     * Decodes a packaged image resource rather than generating a code, so the result depends on
     * nothing but the context; decodeResource returns null if the image can't be decoded.
     */
    fun getDownAppQR(context: Context): Bitmap? {
        return BitmapFactory.decodeResource(context.resources, R.mipmap.apperweima)
    }

    /**
     * @param url  源数据
     * @param width  宽
     * @param height 高
     * @param logoBitmap  Logo icon
     * @return 二维码
     */
    fun createQRImage(url: String?, width: Int, height: Int, logoBitmap: Bitmap?): Bitmap? {
        try {
            // Null or empty text returns null before any encoding work starts.
            if (url == null || "" == url || url.length < 1) {
                return null
            }
            val hints =
                Hashtable<EncodeHintType, String>()
            //设置字符集
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            //设置边框宽度
            hints[EncodeHintType.MARGIN] = "0"
            //图像数据转换，使用了矩阵转换
            val bitMatrix: BitMatrix = QRCodeWriter().encode(
                url, BarcodeFormat.QR_CODE, width, height,
                hints
            )
            // Holds one ARGB int per pixel in row-major order, so pixel (x, y) sits at index y *
            // width + x; in a 300x300 image, (10, 2) is index 610.
            val pixels = IntArray(width * height)
            //下面这里按照二维码的算法，逐个生产二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Set modules become opaque black (0xFF000000) and every other pixel opaque
                    // white (0xFFFFFFFF), so the bitmap has no transparent pixels.
                    if (bitMatrix[x, y]) {
                        pixels[y * width + x] = -0x1000000
                    } else {
                        pixels[y * width + x] = -0x1
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            var bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            //有logo时在中间添加logo
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap)
            }
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * @param url  源数据
     * @param width  宽
     * @param height 高
     * @param logoBitmap  Logo icon
     * @return 二维码
     */
    fun createQRImageNeedLogo(
        url: String?,
        width: Int,
        height: Int,
        logoBitmap: Bitmap?
    ): Bitmap? {
        try {
            if (url == null || "" == url || url.length < 1) {
                return null
            }
            // These are the same hints as the plain variant except for a margin of 1, which leaves
            // a one-module white border around the code.
            val hints =
                Hashtable<EncodeHintType, String>()
            //设置字符集
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            //设置边框宽度
            hints[EncodeHintType.MARGIN] = "1"
            //图像数据转换，使用了矩阵转换
            val bitMatrix: BitMatrix = QRCodeWriter().encode(
                url, BarcodeFormat.QR_CODE, width, height,
                hints
            )
            val pixels = IntArray(width * height)

            //设置logo大小
            val logoWidthPix = width / 5
            val logoHeightPix = height / 5

            //确定logo的四个点的坐标，居中
            val widthMin = (width - logoWidthPix) / 2
            // With width 500 the box is 100 pixels wide, from 200 up to but not including 300,
            // matching the half-open checks below; the height bounds follow the same rule.
            val widthMax = widthMin + logoWidthPix
            val heightMin = (height - logoHeightPix) / 2
            val heightMax = heightMin + logoHeightPix

            //下面这里按照二维码的算法，逐个生产二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Pixels inside the central box are forced white whatever the matrix says, so
                    // the modules there are cleared even when no logo is drawn afterwards.
                    if (x >= widthMin && x < widthMax
                        && y >= heightMin && y < heightMax
                    ) {
                        //如果在logo图片里，设置成白色
                        pixels[y * width + x] = -0x1
                    } else if (bitMatrix[x, y]) {
                        pixels[y * width + x] = -0x1000000
                    } else {
                        pixels[y * width + x] = -0x1
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            var bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            //有logo时在中间添加logo
            if (logoBitmap != null) {
                // The logo is drawn at a sixth of the width, smaller than the fifth-sized blank
                // box, so a white frame stays around it; at width 500 the logo is about 83 pixels
                // wide inside the 100-pixel box.
                bitmap = addLogoWithMargin(bitmap, logoBitmap)
            }
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private fun addLogo(src: Bitmap?, logo: Bitmap?): Bitmap? {
        // A null source gives null and a null logo returns the source unchanged; likewise a
        // zero-sized source gives null while a zero-sized logo returns the source.
        if (src == null) {
            return null
        }
        if (logo == null) {
            return src
        }
        //获取图片的宽高
        val srcWidth = src.width
        val srcHeight = src.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        if (srcWidth == 0
            || srcHeight == 0
        ) {
            return null
        }
        if (logoWidth == 0
            || logoHeight == 0
        ) {
            return src
        }

        //logo大小为二维码整体大小的1/5
        val scaleFactor =
            srcWidth * 1.0f / 5 / logoWidth
        var bitmap: Bitmap? =
            Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap!!)
            canvas.drawBitmap(src, 0f, 0f, null)
            // Scaling about the centre and then drawing the logo centred in unscaled coordinates
            // keeps it centred: the 200-pixel logo placed at 150 to 350 lands at 200 to 300.
            canvas.scale(
                scaleFactor,
                scaleFactor,
                (srcWidth / 2).toFloat(),
                (srcHeight / 2).toFloat()
            )
            canvas.drawBitmap(
                logo,
                ((srcWidth - logoWidth) / 2).toFloat(),
                ((srcHeight - logoHeight) / 2).toFloat(),
                null
            )
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            // Any drawing failure discards the partly drawn bitmap and the method returns null.
            bitmap = null
            e.stackTrace
        }
        return bitmap
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private fun addLogoWithMargin(src: Bitmap?, logo: Bitmap?): Bitmap? {
        // Unlike addLogo, every degenerate input here, whether a null or zero-sized source or
        // logo, returns the source unchanged rather than null.
        if (src == null || logo == null) {
            return src
        }

        //获取图片的宽高
        val srcWidth = src.width
        val srcHeight = src.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        if (srcWidth == 0 || srcHeight == 0) {
            return src
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src
        }

        //logo大小为二维码整体大小的1/6
        val scaleFactor =
            srcWidth * 1.0f / 6 / logoWidth
        val bitmap =
            Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(src, 0f, 0f, null)
        //在src的中央绘制缩放后的logo
        val logoScaledWidth = (logoWidth * scaleFactor).toInt()
        val logoScaledHeight = (logoHeight * scaleFactor).toInt()
        // The logo size is truncated to whole pixels before centring: a 500-pixel code with a
        // 120-pixel logo gives a factor of about 0.694, an 83-pixel logo and a start offset of
        // 208.
        val startX = (srcWidth - logoScaledWidth) / 2
        val startY = (srcHeight - logoScaledHeight) / 2
        // Filtering is off, so the logo is resized without bilinear smoothing.
        val scaledLogo = Bitmap.createScaledBitmap(logo, logoScaledWidth, logoScaledHeight, false)
        canvas.drawBitmap(scaledLogo, startX.toFloat(), startY.toFloat(), null)
        canvas.save()
        canvas.restore()
        return bitmap
    }
}

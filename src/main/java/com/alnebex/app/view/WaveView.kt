/*
 * Animates a liquid fill inside a circle. Each onDraw builds a wave path whose baseline rises with
 * progress, fills it, and draws the loading bitmap over it. It then shifts the wave sideways and,
 * in auto mode, advances progress by one, wrapping from 100 to 0. start sets runAnim so every
 * frame schedules the next one 35 ms later, and decodes the bitmap again if stop recycled it.
 * setProgress switches to a fixed level.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.ImageUtils
import com.alnebex.app.R
import com.alnebex.app.ext.dp

/**
 * @describe 水波纹View
 */
class WaveView : View {
    private var rect: Rect? = null
    /**
     * Side length the loading image is scaled to.
     */
    private val SIZE = 60.dp
    /**
     * 波浪的周期
     */
    private var cycle =
        160

    /**
     * 波浪高度
     */
    private var waveHeight =
        20
    /**
     * x is the wave's moving left edge; y, the baseline, is recomputed from progress on every
     * draw.
     */
    private var startPoint = Point()

    /**
     * 波纹每帧在x轴上移动的距离
     */
    private var translateX = 40
    private var mWidth = 0
    private var mHeight = 0

    private lateinit var imagePaint:Paint
    /**
     * paint是水波纹画笔
     */
    private lateinit var paint:Paint
    private lateinit var circlePaint:Paint
    private var path: Path? = null
    private lateinit var circlePath: Path
    private var progress = 0
    /**
     * Stays true until setProgress is called; nothing in this class sets it back.
     */
    private var autoIncrement = true
    /**
     * When true, each onDraw schedules the next frame.
     */
    private var runAnim = false
    private var openAnimate = false
    private var mBitmap: Bitmap? = null


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }


    private fun init(context: Context) {
        path = Path()
        circlePath = Path()
        imagePaint = Paint()
        paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#ff7049f3")
        circlePaint = Paint()
        circlePaint.strokeWidth = 5.dp.toFloat()
        circlePaint.style = Paint.Style.STROKE
        circlePaint.isAntiAlias = true
        circlePaint.color = Color.parseColor("#FFFFFF")
        // This second assignment wins, so circlePaint is fully transparent.
        circlePaint.color = Color.TRANSPARENT
        imagePaint.isAntiAlias = true
        imagePaint.color = Color.WHITE
        // Decoded at 180×180, scaled down to SIZE, then the source is recycled unless it is mBitmap.
        val srcBitmap = ImageUtils.getBitmap(R.mipmap.icon_main_loading, 180, 180)
        mBitmap = ImageUtils.scale(srcBitmap, SIZE, SIZE)
        //回收初始的bitmap，节省内存
        if (srcBitmap !== mBitmap) {
            srcBitmap.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // White background disc, sized from the values taken in onMeasure.
        canvas.drawCircle(mWidth / 2f, mHeight / 2f, mWidth / 2f, imagePaint)
        circlePath.addCircle(
            width / 2.toFloat(),
            height / 2.toFloat(),
            width / 2.toFloat(),
            Path.Direction.CW
        )
        // Clipping to the circle crops the wave and bitmap to the round shape.
        canvas.clipPath(circlePath)
        canvas.drawPaint(circlePaint)
        canvas.drawCircle(width / 2.toFloat(), height / 2.toFloat(), width / 2.toFloat(), circlePaint)
        //每次绘制起点Y坐标点，根据进度值
        startPoint.y = (height - progress / 100.0 * height).toInt()
        // With height 400 and progress 25 the baseline is 400 - 100 = 300, a quarter of the way
        // up.
        if(path != null){
            path!!.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
        }
        // Eight quadratic segments, each 2*cycle wide with its control point at the midpoint,
        // because time equals 2i-1; the wave spans 16 cycles right of startPoint.x.
        var i = 1
        var time = 1
        while (i <= 8) {
            // Even segments bend below the baseline, odd ones above it, which alternates crests
            // and troughs.
            if (i % 2 == 0) {
                if(path != null)
                    path!!.quadTo(
                    (startPoint.x + cycle * time).toFloat(),
                    (startPoint.y + waveHeight).toFloat(), (startPoint.x + 2 * cycle * i).toFloat(),
                    startPoint.y.toFloat()
                )
            } else {
                if(path != null)
                    path!!.quadTo(
                    (startPoint.x + cycle * time).toFloat(),
                    (startPoint.y - waveHeight).toFloat(), (startPoint.x + 2 * cycle * i).toFloat(),
                    startPoint.y.toFloat()
                )
            }
            i++
            time += 2
        }
        if(path != null){
            //闭合路径
            path!!.lineTo(width.toFloat(), height.toFloat())
            path!!.lineTo(startPoint.x.toFloat(), height.toFloat())
            path!!.lineTo(startPoint.x.toFloat(), startPoint.y.toFloat())
            path!!.close()
            canvas.drawPath(path!!, paint)
        }
        //绘制bitmap
        if (mBitmap != null && !mBitmap!!.isRecycled) {
            canvas.drawBitmap(mBitmap!!, 0f, 0f, null)
        }
        //x坐标移到0及以上时重置为-4个周期
        if (startPoint.x + translateX >= 0) {
            // With cycle 160 and translateX 40, x climbs from -600 to -40 and then resets.
            startPoint.x = -4 * cycle
        }
        //x坐标位移距离
        startPoint.x += translateX
        if (autoIncrement) {
            //进度自增
            if (progress >= 100) {
                progress = 0
            } else {
                progress += 1
            }
        }
        if(path != null)
            path!!.reset()
        circlePath.reset()

        // 35 ms between frames gives roughly 28 frames per second, for as long as runAnim stays
        // true.
        if (runAnim) {
            //定时重绘
            postInvalidateDelayed(35)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These values feed only the background disc; the wave and clip use width and height.
        mWidth = getViewSize(400, widthMeasureSpec)
        mHeight = getViewSize(400, heightMeasureSpec)
        rect = Rect(0, 0, mWidth, mHeight)
        // Each measure pass also restarts the wave at -3 cycles, with its baseline at mid-height.
        startPoint = Point(-3 * cycle, mHeight / 2)
    }

    /**
     * Returns the spec size for AT_MOST or EXACTLY, and defaultSize when the spec is UNSPECIFIED.
     */
    private fun getViewSize(defaultSize: Int, measureSpec: Int): Int {
        var viewSize = defaultSize
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        viewSize = when (mode) {
            MeasureSpec.UNSPECIFIED -> defaultSize
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> size
            else -> defaultSize
        }
        return viewSize
    }

    /**
     * 设置波纹y轴,波浪高度
     *
     * @param waveHeight
     */
    fun setWaveHeight(waveHeight: Int) {
        this.waveHeight = waveHeight
        invalidate()
    }

    /**
     * 设置波纹x轴周期长度
     *
     * @param cycle
     */
    fun setCycle(cycle: Int) {
        this.cycle = cycle
        invalidate()
    }

    /**
     * 设置进度值 0-100
     *
     * @param progress
     */
    fun setProgress(progress: Int) {
        if (progress > 100 || progress < 0) {
            // Values outside 0–100 throw instead of being clamped.
            throw RuntimeException(WaveView::class.java.getName() + "请设置[0,100]之间的值")
        }
        this.progress = progress
        // Freezes the level at the given value, because auto-increment is switched off.
        autoIncrement = false
        invalidate()
    }

    /**
     * 设置x轴左右移动偏移量
     *
     * @param translateX +右移-左移
     */
    fun setTranslateX(translateX: Int) {
        // Does not redraw; the new step applies from the next frame.
        this.translateX = translateX
    }

    fun start() {
        try {
            runAnim = true
            // stop recycles the bitmap, so a restart decodes and scales the image again.
            if (mBitmap == null || mBitmap != null && mBitmap!!.isRecycled) {
                val srcBitmap =
                    ImageUtils.getBitmap(R.mipmap.icon_main_loading)
                mBitmap = ImageUtils.scale(srcBitmap, SIZE, SIZE)
                if (srcBitmap !== mBitmap) srcBitmap.recycle()
            }
            // Starts the draw chain; any exception in start is swallowed.
            invalidate()
        } catch (ignored: Exception) {
        }
    }

    fun isStart(): Boolean {
        return runAnim
    }

    fun stop() {
        try {
            runAnim = false
            // The next onDraw schedules no further frame and skips the recycled bitmap.
            mBitmap?.recycle()
        } catch (ignored: Exception) {
        }
    }
}

/*
 * Renders a two-sided coin that spins about its vertical axis by projecting a 3D Y rotation onto
 * the front or back image. startRotate loops rotateDegree from 0 to 360, and each update redraws.
 * stopRotate ends the loop and rests on one face. onDraw turns the angle into a matrix and picks
 * the face. Bitmaps are released on detach and rebuilt on reattach, and nothing is drawn while
 * they are missing.
 */
package com.alnebex.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import com.alnebex.app.R
import android.graphics.drawable.Drawable

class CoinView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 端面圆圈图片位图
    private var frontBitmap: Bitmap? = null
    private var backBitmap: Bitmap? = null

    // 旋转角度
    private var rotateDegree: Float = 0f

    // 投影Matrix
    private val camera: Camera = Camera()
    private val myMatrix: Matrix = Matrix()

    // 动画
    private var animator: ValueAnimator? = null

    init {
        // 初始化 Camera
        setupCamera()
        // 加载图片
        setupBitmaps()
        // 开启硬件加速
        setupLayerType()
    }

    private fun setupCamera() {
        // 设置 Camera 的 Z 轴（进入屏幕的矢量），防止出现图片过大超出取景器范围时，图片绘制重影
        val scale = resources.displayMetrics.density
        // The distance grows with density, for example -24 on a density-3 screen.
        camera.setLocation(0f, 0f, -8 * scale)
    }

    private fun setupBitmaps() {
        // 获取正反硬币图片，转化为 Bitmap
        ResourcesCompat.getDrawable(resources, R.mipmap.ic_ly_bi_zheng, null)?.let {
            frontBitmap = it.toBitmap()
        }
        ResourcesCompat.getDrawable(resources, R.mipmap.ic_ly_bi_fan, null)?.let {
            backBitmap = it.toBitmap()
        }
    }

    private fun setupLayerType() {
        // 开启硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun setRotateDegree(degree: Float) {
        rotateDegree = degree
        invalidate()
    }

    fun startRotate(){
        // Any earlier animator is cancelled first, so two loops never write rotateDegree at once.
        animator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.duration = 500
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            setRotateDegree(it.animatedValue as Float)
        }
        animator.start()
        this@CoinView.animator = animator
    }

    fun stopRotate(showFront:Boolean){
        animator?.cancel()
        // 0 gives the front face and 180 the back, under the face test in onDraw.
        rotateDegree = if(showFront) 0f else 180f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 获取View宽高
        val w = width / 2f
        val h = height / 2f

        if (frontBitmap == null || backBitmap == null) return  // 如果没有图片，直接返回

        // save and restore keep rotations from piling up in the camera across frames; only the
        // matrix keeps this frame's turn.
        camera.save()
        // 重置matrix
        myMatrix.reset()
        // 记录旋转角度
        camera.rotateY(rotateDegree)
        // 把旋转操作应用于matrix上面
        camera.getMatrix(myMatrix)
        camera.restore()
        // 这两句是为了让 Camera 去旋转围绕 x,y 轴旋转时，camera 基于左上角 (0,0) 去旋转的，在x，y轴这么一小点的距离，会导致绘制的图片旋转时位移十分巨大
        // 所以如下是把想要旋转的中心点回归原位放到中央
        myMatrix.preTranslate(-w, -h)
        // 一样，把想要旋转的点移动回指定位置
        myMatrix.postTranslate(w, h)

        // The front shows within 90 degrees of 0: 45 or 300 draws the front, and 100 or 250 draws
        // the back. The animator stays in 0..360, so one test covers the whole loop.
        if ((rotateDegree % 360) < 90 || (rotateDegree % 360) > 270) {
            // 根据旋转角度，决定当前应该绘制哪面图片
            canvas.drawBitmap(frontBitmap!!, myMatrix, paint)
        } else {
            canvas.drawBitmap(backBitmap!!, myMatrix, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reload the bitmaps released by an earlier detach.
        if (frontBitmap == null || backBitmap == null) setupBitmaps()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The bitmaps are nulled right after recycling, so onDraw and onAttachedToWindow treat
        // them as missing. The animator is cancelled too, so startRotate must be called again
        // after reattach.
        frontBitmap?.recycle()
        backBitmap?.recycle()
        frontBitmap = null
        backBitmap = null
        animator?.cancel()
    }
}

/**
 * Rasterizes a drawable at its intrinsic size into a new ARGB_8888 bitmap.
 */
internal fun Drawable.toBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

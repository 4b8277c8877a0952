/*
 * Lets the first child stretch down when the user pulls past the top, then springs it back on
 * release. onTouchEvent moves the child by a quarter of the pull through setT. onScrollChanged
 * holds the scroll at zero while stretched. reset animates the offset back to zero through the
 * same setT.
 */
package com.alnebex.app.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.alnebex.app.ext.getDp

class CommonSpringScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var distance: Float = 0f
    private var mScrolly: Int = 0 //纵向滚动距离

    //是否是初始状态
    private var isTouchOne: Boolean = false

    private var startY: Float = 0f

    /**
     * 子view，即第一个子view
     */
    private var mChildView: View? = null
    private lateinit var mHeaderView:ViewGroup

    /**
     * header的默认高度
     */
    private var bannerHeight: Int = -1

    private var banner:RelativeLayout? = null
    private var cancelAnimRes:IntArray? = null

    private var oa:ObjectAnimator? = null

    private var isElongate:Boolean = false //是否是拉伸状态



    init {
        init(null, null)
    }


    private fun init(context: Context?, attrs: AttributeSet?) {

        // 如果高度是默认值，重新设置下高度
        if (bannerHeight == -1){
            bannerHeight = 201.5.getDp()
        }

        // 关闭越界滚动效果
        overScrollMode = OVER_SCROLL_NEVER

    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {

            MotionEvent.ACTION_DOWN -> startY = ev.rawY

            MotionEvent.ACTION_MOVE -> {
                // Stretching only starts while the content is scrolled to the top.
                if (mScrolly <= 0) {
                    // The anchor is taken at the first move seen at the top, so a gesture that
                    // began mid-scroll measures its pull from where the top was reached.
                    if (!isTouchOne) {
                        startY = ev.rawY
                        isTouchOne = true
                    }
                    distance = ev.rawY - startY
                    if (distance > 0) { // 如果向下拉动的距离大于0
                        isElongate = true
                        // A 200 px pull moves the child 50 px down.
                        setT((distance / 4).toInt()) // 设置子view动态改变其在有布局中的位置实现伸缩功能
                    }
                }
            }

            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                isTouchOne = false
                if (isElongate) {
                    reset() // 恢复原状
                    isElongate = false // 是拉伸状态  -> false
                }
            }

        }
        // The base class still gets every event, so normal scrolling goes on.
        return super.onTouchEvent(ev)
    }

    /**
     * 动画恢复是原状
     */
    private fun reset() {
        if (oa != null && oa!!.isRunning) {
            return
        }
        // Starts from the last offset, so a 200 px pull animates from 50 back to 0 over 150 ms.
        // The property name "t" makes the animator call setT, and a spring already running is not
        // restarted.
        oa = ObjectAnimator.ofInt(this, "t", (distance.toInt() / 4), 0)
        oa?.setDuration(150)
        oa?.start()
    }

    /**
     * 给子view加一个移动位置的属性（属性动画中 oa 需要访问 setT()）
     *
     * @param t 距离
     */
    fun setT(t: Int) {
        mChildView?.translationY = t.toFloat()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        mScrolly = t
        if (isElongate) //当处于拉伸的状态时，scrolly 不变
            // Pins the content at the top so the drag moves the child instead of scrolling it.
            scrollTo(0, 0)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        /**
         * 这里得到第一个子view
         */
        mChildView = getChildAt(0)
    }

}

/*
 * Lays out a highlighted block inside a row divided into `sum` weight units: a spacer takes
 * `start` units and the block takes `end - start`. With center above zero the block shows its text
 * above or below, chosen by direction, over two coloured bars split at `center`. Otherwise it
 * shows an oval badge holding the text above a coloured strip. Values come from XML attributes in
 * init, and setLayoutInfo can replace them later; each time, initData rebuilds every affected
 * layout param and colour from the fields.
 */
package com.alnebex.app.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alnebex.app.R
import com.alnebex.app.ext.getDp

open class FiveElementLayout : LinearLayout {

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context,attributeSet,0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private lateinit var mLlSum: LinearLayout
    private lateinit var mViewTempStart: View
    private lateinit var mRlMain: MyRelativeLayout
    private lateinit var mLlHasCenter: MyLinearLayout
    private lateinit var mTvCenterTop: MyTextView
    private lateinit var mTvCenterBottom: MyTextView
    private lateinit var mLlBg1: MyLinearLayout
    private lateinit var mFlLeftLayout: MyFrameLayout
    private lateinit var mViewCenter1: View
    private lateinit var mFlRightLayout: MyFrameLayout
    private lateinit var mViewCenter2: View

    private lateinit var mLlNoCenter: MyFrameLayout
    private lateinit var mLlBg2: MyLinearLayout
    private lateinit var mViewTop: View
    private lateinit var mFlFiveEle: MyFrameLayout
    private lateinit var mTvFiveEle: MyTextView

    private var sum = 6
    private var start = 0
    /**
     * Zero or less selects the badge variant in initData, and any positive value selects the
     * split-bar variant.
     */
    private var center = 0
    private var end = 0
    /**
     * Zero places text and margins on the top side, and any other value places them on the bottom
     * side.
     */
    private var direction = 0
    private var content = ""
    private var viewColor = ""




    /**
     * Callers pass -1 as center to keep the current split point. Every call lays the view out
     * again at once, so viewColor must be parseable here too.
     */
    fun setLayoutInfo(sum:Int, start: Int,end: Int, center: Int, direction: Int,content: String,color: String){
        this.sum = sum
        this.start = start
        // Only -1 is skipped, so passing 0 switches an existing split-bar view to the badge
        // variant.
        if (center != -1)
            this.center = center
        this.end = end
        this.direction = direction
        this.content = content
        this.viewColor = color

        initData()
    }

    private fun init(context: Context,attributeSet: AttributeSet?) {

        // The layout is attached to this view, so the findViewById lookups below can find its
        // children; they must run before initData touches any of them.
        LayoutInflater.from(context).inflate(R.layout.layot_five_element, this, true)
        mLlSum = findViewById(R.id.mLlSum)
        mViewTempStart = findViewById(R.id.mViewTempStart)
        mRlMain = findViewById(R.id.mRlMain)
        mLlHasCenter = findViewById(R.id.mLlHasCenter)
        mTvCenterTop = findViewById(R.id.mTvCenterTop)
        mTvCenterBottom = findViewById(R.id.mTvCenterBottom)
        mLlBg1 = findViewById(R.id.mLlBg1)
        mFlLeftLayout = findViewById(R.id.mFlLeftLayout)
        mViewCenter1 = findViewById(R.id.mViewCenter1)
        mFlRightLayout = findViewById(R.id.mFlRightLayout)
        mViewCenter2 = findViewById(R.id.mViewCenter2)
        mLlNoCenter = findViewById(R.id.mLlNoCenter)
        mLlBg2 = findViewById(R.id.mLlBg2)
        mViewTop = findViewById(R.id.mViewTop)
        mFlFiveEle = findViewById(R.id.mFlFiveEle)
        mTvFiveEle = findViewById(R.id.mTvFiveEle)

        val array = context.obtainStyledAttributes(attributeSet,R.styleable.FiveElementLayout)
        sum = array.getInteger(R.styleable.FiveElementLayout_sum,6)
        start = array.getInteger(R.styleable.FiveElementLayout_start,0)
        center = array.getInteger(R.styleable.FiveElementLayout_center,0)
        end = array.getInteger(R.styleable.FiveElementLayout_end,0)
        direction = array.getInteger(R.styleable.FiveElementLayout_direction,0)
        // color must hold a string that Color.parseColor accepts, because initData parses it on
        // every branch. Without the attribute the view takes #333333, the colour its layout sets.
        content = array.getString(R.styleable.FiveElementLayout_content) ?: ""
        viewColor = array.getString(R.styleable.FiveElementLayout_color) ?: "#333333"

        initData()

        // All attribute values were already copied into fields, so initData never reads the array
        // after it is recycled.
        array.recycle()
    }

    // 初始化数据，设置比例，是否居中、居上、居下等。
    private fun initData() {
        // For example, sum 6, start 1 and end 4 give the spacer weight 1 and the block weight 3
        // out of 6.
        mLlSum.weightSum = sum.toFloat()

        // When start is 0 the spacer is hidden and its weight is left unchanged, because a GONE
        // view takes no space.
        mViewTempStart.visibility = if(start > 0) View.VISIBLE else View.GONE
        if(start > 0) {
            // The params are rebuilt from the current ones so that width and height are kept and
            // only the weight changes.
            val mViewTempStartLlp = LinearLayout.LayoutParams(mViewTempStart.layoutParams)
            mViewTempStartLlp.weight = start.toFloat()
            mViewTempStart.layoutParams = mViewTempStartLlp
        }

        val mRlMainLlp = LinearLayout.LayoutParams(mRlMain.layoutParams)
        mRlMainLlp.weight = (end - start).toFloat()
        mRlMain.layoutParams = mRlMainLlp

        // Exactly one of the two variants is visible for any center value.
        mLlHasCenter.visibility = if(center > 0) View.VISIBLE else View.GONE
        mLlNoCenter.visibility = if(center > 0) View.GONE else View.VISIBLE

        mTvCenterTop.visibility = if(center > 0 && direction == 0) View.VISIBLE else View.GONE
        mTvCenterBottom.visibility = if(center > 0 && direction != 0) View.VISIBLE else View.GONE
        mFlFiveEle.visibility = if(center > 0) View.GONE else View.VISIBLE

        if (center > 0) {
            // The inner weights (center - start) and (end - center) always add up to this sum.
            // With start 1, center 3 and end 4 the left bar gets 2 of 3 and the right bar gets 1
            // of 3.
            mLlBg1.weightSum = (end - start).toFloat()

            if (direction == 0) {
                mTvCenterTop.text = content
                mTvCenterTop.setTextColor(Color.parseColor(viewColor))
            } else {
                mTvCenterBottom.text = content
                mTvCenterBottom.setTextColor(Color.parseColor(viewColor))
            }
            var mViewCenter1Flp = FrameLayout.LayoutParams(mViewCenter1.layoutParams)
            // Margins are 1dp on the left and right, plus 1dp on the top edge for direction 0 or
            // on the bottom edge otherwise.
            mViewCenter1Flp.setMargins(1.getDp(), if (direction == 0) 1.getDp() else 0, 1.getDp(), if (direction == 0) 0 else 1.getDp())
            mViewCenter1.layoutParams = mViewCenter1Flp

            val mViewCenter2Flp = FrameLayout.LayoutParams(mViewCenter2.layoutParams)
            // This matches the margins of mViewCenter1 but has no left margin.
            mViewCenter2Flp.setMargins(0, if (direction == 0) 1.getDp() else 0, 1.getDp(), if (direction == 0) 0 else 1.getDp())
            mViewCenter2.layoutParams = mViewCenter2Flp

            // The 7dp top margin is set only for direction 0. Other directions get no top margin.
            val mLlBg1Llp = LinearLayout.LayoutParams(mLlBg1.layoutParams)
            mLlBg1Llp.setMargins(0, if (direction == 0) 7.getDp() else 0, 0, 0)
            mLlBg1.layoutParams = mLlBg1Llp


            val mFlLeftLayoutLlp = LinearLayout.LayoutParams(mFlLeftLayout.layoutParams)
            mFlLeftLayoutLlp.weight = (center - start).toFloat()
            mFlLeftLayout.layoutParams = mFlLeftLayoutLlp

            val mFlRightLayoutLlp = LinearLayout.LayoutParams(mFlRightLayout.layoutParams)
            mFlRightLayoutLlp.weight = (end - center).toFloat()
            mFlRightLayout.layoutParams = mFlRightLayoutLlp


            // Both bars share one colour, so only their weights show where center lies.
            mFlLeftLayout.setBackgroundColor(Color.parseColor(viewColor))
            mFlRightLayout.setBackgroundColor(Color.parseColor(viewColor))



        } else {
            // These margins mirror the ones on mViewCenter1 for the split-bar variant.
            val mViewTopLlp = LinearLayout.LayoutParams(mViewTop.layoutParams)
            mViewTopLlp.setMargins(1.getDp(), if (direction == 0) 1.getDp() else 0, 1.getDp(), if (direction == 0) 0 else 1.getDp())
            mViewTop.layoutParams = mViewTopLlp

            val mLlBg2Flp = FrameLayout.LayoutParams(mLlBg2.layoutParams)
            // Unlike mLlBg1 in the split-bar variant, this view gets its 7dp on the bottom when
            // direction is not 0.
            mLlBg2Flp.setMargins(0, if (direction == 0) 7.getDp() else 0, 0, if (direction == 0) 0 else 7.getDp())
            mLlBg2.layoutParams = mLlBg2Flp

            // The badge is a white oval with a 1dp ring in viewColor. The text view inside it gets
            // a solid oval in the same colour.
            val borderDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.WHITE)
                setStroke(1.getDp(),Color.parseColor(viewColor))
            }

            mFlFiveEle.background = borderDrawable

            val mTvFiveEleTv = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(viewColor))
            }

            mTvFiveEle.background = mTvFiveEleTv
            mTvFiveEle.text = content
            mLlBg2.setBackgroundColor(Color.parseColor(viewColor))
        }
    }
}

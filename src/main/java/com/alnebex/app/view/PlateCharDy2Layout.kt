/*
 * Frame layout that inflates layout_plate_char2_dy and passes lists of FortuneDyItemBean to the
 * PlateDyCharNormal2View found inside it. Each constructor chains into the three-argument one,
 * which inflates the layout before any data can arrive.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alnebex.app.R
import com.alnebex.app.entity.FortuneDyItemBean

class PlateCharDy2Layout : FrameLayout{

    private var mRvList: PlateDyCharNormal2View? = null
    private var charList = arrayListOf<FortuneDyItemBean>()
    private var mTvTitle: MyTextView? = null
    private var mTvXContent: MyTextView? = null

    constructor(context: Context):this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, _style: Int): super(context, attributeSet, _style){
        init(context)
    }

    /**
     * An empty list is ignored, so the chart keeps its previous data. A non-empty list replaces
     * the local copy and is handed to the chart view.
     */
    fun updateLineData(list: List<FortuneDyItemBean>){
        if (list.isNotEmpty()){
            charList.clear()
            charList.addAll(list)
            mRvList?.setCharData(list)
        }
    }

    private fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.layout_plate_char2_dy, this)

        mRvList = findViewById(R.id.mRvList)
        mTvTitle = findViewById(R.id.mTvTitle)
        mTvXContent = findViewById(R.id.mTvXContent)

    }
}

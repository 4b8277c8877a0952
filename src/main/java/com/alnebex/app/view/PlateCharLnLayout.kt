/*
 * Frame layout that lists FortuneLnItemBean entries horizontally through a lazily built
 * LnCharAdapter, with a title and a second text line. After init inflates layout_plate_char_ln and
 * wires up the adapter, updateLineData replaces the rows, forwards a type value to the adapter and
 * scrolls toward the current calendar year. setTitle fills the two text views.
 */
package com.alnebex.app.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.LnCharAdapter
import com.alnebex.app.entity.FortuneLnItemBean
import java.util.Calendar

class PlateCharLnLayout : FrameLayout{

    private var mRvList: MyRecycleView? = null
    private val charAdapter by lazy { LnCharAdapter(context) }
    private var charList = arrayListOf<FortuneLnItemBean>()
    private var mTvTitle: MyTextView? = null
    private var mTvXContent: MyTextView? = null

    constructor(context: Context):this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, _style: Int): super(context, attributeSet, _style){
        init(context)
    }

    /**
     * An empty list changes nothing, and no scroll happens.
     */
    fun updateLineData(list: List<FortuneLnItemBean>, type: Int){
        if (list.isNotEmpty()){
            charList.clear()
            charList.addAll(list)
            charAdapter.updateCharList(charList, type)

            val curCal = Calendar.getInstance()

            // Scroll to the last entry whose year is the current year
            var postionMin = 0
            // Years are compared as strings, and each match overwrites the index. For example,
            // matches at indices 1 and 2 give position 2, and no match leaves position 0.
            charList.forEachIndexed { index, fortuneLnItemBean ->
                if (TextUtils.equals(curCal[Calendar.YEAR].toString(), fortuneLnItemBean.year)){
                    postionMin = index
                }
            }

            mRvList?.scrollToPosition(postionMin)
        }
    }

    private fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.layout_plate_char_ln, this)

        mRvList = findViewById(R.id.mRvList)
        mTvTitle = findViewById(R.id.mTvTitle)
        mTvXContent = findViewById(R.id.mTvXContent)

        mRvList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRvList?.adapter = charAdapter
    }

    /**
     * str1 goes to the title view and str2 to the content line. Either is skipped if its view was
     * not found in the layout.
     */
    fun setTitle(str1: String, str2: String) {
        mTvTitle?.text = str1
        mTvXContent?.text = str2
    }
}

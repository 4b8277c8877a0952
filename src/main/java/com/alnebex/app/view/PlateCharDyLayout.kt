/*
 * Frame layout that shows FortuneDyItemBean entries in a horizontal list backed by a lazily
 * created DyCharAdapter. The constructors chain into init, which inflates layout_plate_char_dy,
 * looks up the child views and attaches the adapter. As a result, the adapter already exists when
 * updateLineData pushes rows into it.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.adapter.DyCharAdapter
import com.alnebex.app.entity.FortuneDyItemBean

class PlateCharDyLayout : FrameLayout{

    private var mRvList: MyRecycleView? = null
    private val charAdapter by lazy { DyCharAdapter(context) }
    private var charList = arrayListOf<FortuneDyItemBean>()
    private var mTvTitle: MyTextView? = null
    private var mTvXContent: MyTextView? = null

    constructor(context: Context):this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?):this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, _style: Int): super(context, attributeSet, _style){
        init(context)
    }

    /**
     * Empty input is skipped and leaves the current rows in place. Otherwise the list is copied
     * into charList, and that same list object is passed to the adapter.
     */
    fun updateLineData(list: List<FortuneDyItemBean>){
        if (list.isNotEmpty()){
            charList.clear()
            charList.addAll(list)
            charAdapter.updateCharList(charList)
        }
    }

    private fun init(context: Context){
        LayoutInflater.from(context).inflate(R.layout.layout_plate_char_dy, this)

        mRvList = findViewById(R.id.mRvList)
        mTvTitle = findViewById(R.id.mTvTitle)
        mTvXContent = findViewById(R.id.mTvXContent)

        // The list scrolls horizontally in normal order, so position 0 is at the start edge.
        mRvList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRvList?.adapter = charAdapter
    }
}

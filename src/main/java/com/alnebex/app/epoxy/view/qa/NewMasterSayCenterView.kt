/*
 * Epoxy model that draws a row of selectable tab labels from a MasterSayMenuBean, along with a tip
 * text, a search bar that can be shown or hidden, and a select button. The Holder looks up all
 * views once in bindView. bind() then rebuilds the tab row from bean.list on every call and wires
 * the click callbacks. Tapping an unselected tab calls block with that tab's index, the select
 * layout calls mblock, and the search key on the keyboard calls sBlock with the trimmed input
 * text.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.Color
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.HorizontalScrollView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.entity.MasterSayMenuBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_new_master_say_center_view)
abstract class NewMasterSayCenterView : EpoxyModelWithHolder<NewMasterSayCenterView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayMenuBean

    @EpoxyAttribute
    var block: ((index: Int) -> Unit)? = null

    @EpoxyAttribute
    lateinit var mblock: () -> Unit

    @EpoxyAttribute
    lateinit var sBlock: (String) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind does nothing beyond super, so the recycled views keep
        // whatever state an earlier binding left.
        if (this::bean.isInitialized) {
            if (bean.showTipView == true) {
                holder.mTvTipView.visible()
            } else {
                holder.mTvTipView.gone()
            }
            // Holders are reused, so the old tabs are removed first; without this, each bind would
            // append another full set of tabs.
            if (holder.mLlTitleLayout.childCount > 0) {
                holder.mLlTitleLayout.removeAllViews()
            }
            // A null list leaves the row empty, and each entry is inflated without a parent and
            // then added below.
            bean.list?.forEachIndexed { index, text ->
                val itemLayout = View.inflate(
                    holder.mLlTitleLayout.context, R.layout.layout_master_say_center_item, null
                )
                val tv = itemLayout.findViewById<MyTextView>(R.id.mTvIndexText)
                val iv = itemLayout.findViewById<MyImageView>(R.id.mIvIndexImg)
                tv.text = text.content
                // Example: with three entries and selectIndex 1, tab 1 gets 17sp, the accent
                // colour and a visible icon. Tabs 0 and 2 get 15sp grey text, and their icon is
                // hidden but still takes up space.
                if (bean.selectIndex != index) {
                    tv.textSize = 15f
                    tv.setTextColor(Color.parseColor("#666666"));
                    iv.inVisible()
                } else {
                    tv.textSize = 17f
                    tv.setTextColor(Color.parseColor("#FAC095"));
                    iv.visible()
                }
                itemLayout.setOnClickListener {
                    // A tap on the already-selected tab is ignored, and this model never changes
                    // selectIndex itself, so the highlight moves only when a new bean is bound.
                    if (bean.selectIndex != index) {
                        block?.invoke(index)
                    }
                }
                holder.mLlTitleLayout.addView(itemLayout)
            }
            // Toggles the search bar and its placeholder view
            holder.mFlSearch.setOnClickListener {
                // The visibility of the search layout alone decides the toggle, and mTemp is
                // always set to match it.
                if (holder.mLlSearchLayout.visibility == View.GONE) {
                    holder.mLlSearchLayout.visible()
                    holder.mTemp.visible()
                } else {
                    holder.mLlSearchLayout.gone()
                    holder.mTemp.gone()
                }
            }
            // When clearSearch is not true, any visibility or text the user already set is left as
            // it is.
            if (bean.clearSearch == true) {
                holder.mLlSearchLayout.visibility = View.GONE
                holder.mTemp.visibility = View.GONE
                holder.mEtKey.text = Editable.Factory.getInstance().newEditable("")
            }
            holder.select_tv_layout.setOnClickListener {
                if (this::mblock.isInitialized) {
                    mblock()
                }
            }
            holder.mEtKey.setOnClickListener {
            }
            holder.mEtKey.setOnEditorActionListener { _, actionId, _ ->
                val key = holder.mEtKey.text.toString().trim()
                // Other editor actions are ignored, even though key has already been read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(holder.mEtKey)
                    if (this::sBlock.isInitialized) {
                        sBlock(key)
                    }
                }
                // Returning false means the event is not marked as consumed, so the default editor
                // action handling still runs.
                false
            }
        }
    }

    /**
     * Every field is lateinit and is set only in bindView, so reading one before bindView runs
     * throws.
     */
    class Holder : EpoxyHolder() {
        lateinit var mFlSearch: MyFrameLayout
        lateinit var mLlTitleLayout: MyLinearLayout
        lateinit var mLlSearchLayout: MyLinearLayout
        lateinit var mEtKey: MyEditText
        lateinit var select_tv_layout: MyLinearLayout
        lateinit var mTvTipView: MyTextView
        lateinit var mTemp: View
        lateinit var mScrollView: HorizontalScrollView
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            mFlSearch = itemView.findViewById(R.id.mFlSearch)
            mLlTitleLayout = itemView.findViewById(R.id.mLlTitleLayout)
            mLlSearchLayout = itemView.findViewById(R.id.mLlSearchLayout)
            mEtKey = itemView.findViewById(R.id.mEtKey)
            select_tv_layout = itemView.findViewById(R.id.select_tv_layout)
            mTvTipView = itemView.findViewById(R.id.mTvTipView)
            mTemp = itemView.findViewById(R.id.mTemp)
            mScrollView = itemView.findViewById(R.id.mScrollView)
            this.itemView = itemView
        }
    }

}

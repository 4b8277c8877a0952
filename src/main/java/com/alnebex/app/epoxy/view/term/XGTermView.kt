/*
 * Epoxy model that renders every term of a list as a tappable label in a FlexboxLayout. Each bind
 * empties the layout and builds one new text view per entry, sized so three fit across the screen.
 * Tapping a label passes its entry, which may be null, to block. Holder.bindView must run first so
 * that tag_layout is set.
 */
package com.alnebex.app.epoxy.view.term

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

/**
 * 渲染显示术语标签的view.
 */
@EpoxyModelClass(layout = R.layout.item_term_xg)
abstract class XGTermView : EpoxyModelWithHolder<XGTermView.Holder>() {

    /**
     * Every entry, null included, becomes one label, and a null entry gives a label with no text.
     */
    @EpoxyAttribute
    lateinit var list: List<TermItemBean?>

    /**
     * Receives the tapped entry; if unset, taps are ignored.
     */
    @EpoxyAttribute
    lateinit var block: (TermItemBean?) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!::list.isInitialized) {
            return
        }

        //术语标签
        holder.tag_layout.removeAllViews()
        // The layout was emptied just above, so labels from an earlier bind of a reused holder do
        // not pile up; labels are added in list order.
        list.forEach {
            createLabelTv(holder.tag_layout, it)
        }
    }

    /**
     * 创建标签tv
     */
    private fun createLabelTv(tagLayout: FlexboxLayout, bean: TermItemBean?) {
        val labelTv = MyTextView(tagLayout.context)
        labelTv.text = bean?.name
        tagLayout.addView(labelTv)

        labelTv.setBackgroundResource(R.drawable.shape_que_type_bg)
        labelTv.gravity = Gravity.CENTER
        labelTv.textSize = 14f
        labelTv.setTextColor(Color.parseColor("#333333"))
        //扣除间隔后按三列计算标签宽度
        val width = ((getScreenWidth() - 60.getDp()) / 3)
        // addView has already attached default params, which are copied here; for example, if
        // getScreenWidth gives 1080 and 60.getDp() gives 180, each label is (1080 - 180) / 3 = 300
        // wide, with integer division dropping any remainder.
        labelTv.layoutParams = FlexboxLayout.LayoutParams(labelTv.layoutParams).apply {
            this.width = width
            height = 50.getDp()
        }
        //点击术语
        labelTv.singleClickListener {
            // The lambda captures this entry, so each label reports its own bean.
            if (this::block.isInitialized) {
                block(bean)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var tag_layout: FlexboxLayout
        override fun bindView(itemView: View) {
            tag_layout = itemView.findViewById(R.id.tag_layout)
            this.itemView = itemView
        }
    }
}

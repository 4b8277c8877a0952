/*
 * Renders the top block of a fortune report as an Epoxy model, showing up to four label/value
 * sections (question, name, date and four pillars) from one FortuneReportInfoBean. Epoxy creates a
 * Holder, calls its bindView once to look up and cache the child views, and then calls bind to
 * fill those cached views whenever the model is rendered. Each section is shown only when its list
 * in the bean passes isListNotEmpty, and is hidden with gone otherwise. A recycled holder
 * therefore never keeps a stale section from an earlier item.
 */
package com.alnebex.app.epoxy.view.plate

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.FortuneReportInfoBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isListNotEmpty
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView

/**
 * Epoxy inflates this layout and generates the concrete subclass of this abstract model, which is
 * the one added to a controller.
 */
@EpoxyModelClass(layout = R.layout.epoxy_fortune_report_item_top_view)
abstract class FortuneReportItemTopView : EpoxyModelWithHolder<FortuneReportItemTopView.Holder>() {

    /**
     * As an Epoxy attribute, the bean takes part in the generated model's equality, so setting a
     * different bean makes Epoxy bind again.
     */
    @EpoxyAttribute
    lateinit var bean: FortuneReportInfoBean

    override fun bind(holder: Holder) {

        // Reading an unset lateinit would throw, so bind returns early and leaves the views as
        // they are.
        if (!this::bean.isInitialized)
            return

        try {
            val question = bean.question
            // Null and lists that fail isListNotEmpty both take the else branch, so the question
            // row is hidden rather than left showing an earlier item's text.
            if (question != null && question.isListNotEmpty()) {
                holder.mConQa.visible()
                // Index 0 is the label and index 1 the value. A list with one entry leaves the
                // value empty. For example, ["Name", "Value"] gives
                // "Name：" and "Value".
                holder.mTvQa1.text = "${bean.question?.get(0)}："
                holder.mTvQa2.text = bean.question?.getOrNull(1)
            } else {
                holder.mConQa.gone()
            }

            val name = bean.name
            // The name section follows the same rule: label at index 0, value at index 1.
            if (name != null && name.isListNotEmpty()) {
                holder.mConName.visible()
                holder.mTvName1.text = "${bean.name?.get(0)}："
                holder.mTvName2.text = bean.name?.getOrNull(1)
            } else {
                holder.mConName.gone()
            }

            val date = bean.date
            // The date section writes its label to mTvTop1 and its value to mTvTopTime.
            if (date != null && date.isListNotEmpty()) {
                holder.mConDate.visible()
                holder.mTvTop1.text = "${bean.date?.get(0)}："
                holder.mTvTopTime.text = bean.date?.getOrNull(1)
            } else {
                holder.mConDate.gone()
            }

            val sizhu = bean.sizhu
            if (sizhu != null && sizhu.isListNotEmpty()) {
                holder.mConQz.visible()
                // The label goes to mTvTop2, and the value at index 1 fills the pillar views
                // below.
                holder.mTvTop2.text = "${bean.sizhu?.get(0)}："

                // Four pillars separated by "|", each split into its two characters
                val dataSplit = bean.sizhu?.getOrNull(1)?.split("|")
                // Expects four segments. textAndColor skips a missing one, so its pillars keep
                // their text.
                // Segment "AB" puts "A" in mTvTianGan1 and "B" in mTvDiZhi1.
                holder.mTvTianGan1.textAndColor(dataSplit?.getOrNull(0)?.firstChar())
                holder.mTvDiZhi1.textAndColor(dataSplit?.getOrNull(0)?.secondChar())

                holder.mTvTianGan2.textAndColor(dataSplit?.getOrNull(1)?.firstChar())
                holder.mTvDiZhi2.textAndColor(dataSplit?.getOrNull(1)?.secondChar())

                holder.mTvTianGan3.textAndColor(dataSplit?.getOrNull(2)?.firstChar())
                holder.mTvDiZhi3.textAndColor(dataSplit?.getOrNull(2)?.secondChar())
                // Segments are read in order, so the segment at index 3 fills the fourth
                // TianGan/DiZhi pair.
                holder.mTvTianGan4.textAndColor(dataSplit?.getOrNull(3)?.firstChar())
                holder.mTvDiZhi4.textAndColor(dataSplit?.getOrNull(3)?.secondChar())
            } else {
                // Hiding the container hides all eight pillar views together with their label.
                holder.mConQz.gone()
            }
        } catch (e: Exception) {
        }


    }

    /**
     * Holds the views that bindView looks up once, so bind can set text without searching the view
     * tree again.
     */
    inner class Holder : EpoxyHolder() {
        /**
         * Keeps the row's root view; nothing in this file reads it.
         */
        lateinit var itemViews: View

        lateinit var mTvTop1: MyTextView
        lateinit var mTvTopTime: MyTextView
        lateinit var mTvTop2: MyTextView
        lateinit var mTvTianGan1: MyTextView
        lateinit var mTvDiZhi1: MyTextView
        lateinit var mTvTianGan2: MyTextView
        lateinit var mTvDiZhi2: MyTextView
        lateinit var mTvTianGan3: MyTextView
        lateinit var mTvDiZhi3: MyTextView
        lateinit var mTvTianGan4: MyTextView
        lateinit var mTvDiZhi4: MyTextView
        lateinit var mConQa: ConstraintLayout
        lateinit var mConName: ConstraintLayout
        lateinit var mConDate: ConstraintLayout
        lateinit var mConQz: ConstraintLayout
        lateinit var mTvQa1: MyTextView
        lateinit var mTvQa2: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvName2: MyTextView

        /**
         * Each id must exist in the inflated layout with a type that matches the field it is
         * assigned to.
         */
        override fun bindView(itemView: View) {
            mTvTop1 = itemView.findViewById(R.id.mTvTop1)
            mTvTopTime = itemView.findViewById(R.id.mTvTopTime)
            mTvTop2 = itemView.findViewById(R.id.mTvTop2)
            mTvTianGan1 = itemView.findViewById(R.id.mTvTianGan1)
            mTvDiZhi1 = itemView.findViewById(R.id.mTvDiZhi1)
            mTvTianGan2 = itemView.findViewById(R.id.mTvTianGan2)
            mTvDiZhi2 = itemView.findViewById(R.id.mTvDiZhi2)
            mTvTianGan3 = itemView.findViewById(R.id.mTvTianGan3)
            mTvDiZhi3 = itemView.findViewById(R.id.mTvDiZhi3)
            mTvTianGan4 = itemView.findViewById(R.id.mTvTianGan4)
            mTvDiZhi4 = itemView.findViewById(R.id.mTvDiZhi4)
            mConQa = itemView.findViewById(R.id.mConQa)
            mConName = itemView.findViewById(R.id.mConName)
            mConDate = itemView.findViewById(R.id.mConDate)
            mConQz = itemView.findViewById(R.id.mConQz)
            mTvQa1 = itemView.findViewById(R.id.mTvQa1)
            mTvQa2 = itemView.findViewById(R.id.mTvQa2)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvName2 = itemView.findViewById(R.id.mTvName2)
            // The root is stored after all child lookups.
            itemViews = itemView
        }
    }
}

/*
 * Epoxy list model for a study header with one banner image and three navigation images from a
 * StudyHomeBean. A tap on each image reports its position, 0 to 3, to block. Holder.bindView looks
 * up the four image views once; bind then loads the images and attaches the listeners.
 */
package com.alnebex.app.epoxy.view.study

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.bean.study.StudyHomeBean
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_study_top)
abstract class StudyTopView : EpoxyModelWithHolder<StudyTopView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: StudyHomeBean

    @EpoxyAttribute
    lateinit var block: (p0: Int) -> Unit
    override fun bind(holder: StudyTopView.Holder) {
        super.bind(holder)
        // If bean was never assigned, nothing is loaded or attached, and a recycled view keeps its
        // earlier content.
        if (!this::bean.isInitialized) {
            return
        }

        // The indexes are fixed: headBanner needs at least one entry and headNav at least three. A
        // shorter list throws at its first missing index and loading stops there. For example, a
        // headNav of size 2 loads ivTop0 to ivTop2 and leaves ivTop3 unchanged.
        try {
            holder.ivTop0.loadNormal(bean.headBanner[0].img)
            holder.ivTop1.loadNormal(bean.headNav[0].img)
            holder.ivTop2.loadNormal(bean.headNav[1].img)
            holder.ivTop3.loadNormal(bean.headNav[2].img)
        } catch (e: Exception) {
        }

        // The listeners sit outside the try, so all four are attached even when image loading
        // failed; position 0 is the banner, and 1 to 3 are headNav entries 0 to 2.
        holder.ivTop0.singleClickListener {
            block.invoke(0)
        }
        holder.ivTop1.singleClickListener {
            block.invoke(1)
        }
        holder.ivTop2.singleClickListener {
            block.invoke(2)
        }
        holder.ivTop3.singleClickListener {
            block.invoke(3)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var ivTop0: ImageView
        lateinit var ivTop1: ImageView
        lateinit var ivTop2: ImageView
        lateinit var ivTop3: ImageView

        override fun bindView(itemView: View) {
            ivTop0 = itemView.findViewById(R.id.ivTop0)
            ivTop1 = itemView.findViewById(R.id.ivTop1)
            ivTop2 = itemView.findViewById(R.id.ivTop2)
            ivTop3 = itemView.findViewById(R.id.ivTop3)
            this.itemView = itemView
        }
    }
}

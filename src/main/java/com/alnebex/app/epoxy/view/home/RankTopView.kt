/*
 * Renders a ranking podium of up to three entries as one Epoxy row. Epoxy creates the Holder and
 * calls bindView once per inflated view to look up each slot's views. It then calls bind with the
 * model's list. bind fills the first, second and third slots from list indices 0, 1 and 2 in
 * nested order, so a slot is filled only when every earlier slot is. Any slot without an entry,
 * and every slot when the list is empty or unset, is passed to inVisible.
 */
package com.alnebex.app.epoxy.view.home

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.RankItemBean
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Epoxy's annotation processor generates the concrete subclass of this abstract model and ties it
 * to the adapter_rank_top layout.
 */
@EpoxyModelClass(layout = R.layout.adapter_rank_top)
abstract class RankTopView : EpoxyModelWithHolder<RankTopView.Holder>() {

    /**
     * Ranked entries in display order. The property is lateinit, so bind checks that it has been
     * set before reading it.
     */
    @EpoxyAttribute
    lateinit var list: List<RankItemBean>

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Reading an unset lateinit property throws, so an unset list is handled the same way as
        // an empty one.
        if (this::list.isInitialized) {
            if (list.size > 0) {
                visible(holder.mIvFirst)
                visible(holder.mFlFirst)
                //排行第一
                val endBeanFirst = list.get(0)
                holder.mTvFirstName.text = endBeanFirst?.nickName
                // The score is shown with the 分 suffix, so a score of 95 shows as "95分".
                holder.mTvFirstFra.text = "${endBeanFirst?.score}分"
                holder.mTvFirstTime.text = endBeanFirst?.timeStr

                loadNormal(holder.mIvFirstHead,endBeanFirst?.photoURL)
                // A tap opens the master screen only when the entry's utype equals the string "2",
                // and it passes the uid as a string. Taps on any other entry do nothing. The
                // lambda captures the entry from this bind.
                holder.mIvFirstHead.singleClickListener {
                    if(TextUtils.equals("2",endBeanFirst?.utype)){
                        startMasterActivity(holder.mIvFirstHead.context, endBeanFirst?.uid.toString())
                    }
                }

                // With a list of two, this branch fills the second slot and the else at the
                // third-rank check hides the third slot. With a list of one, the outer else hides
                // both the second and third slots.
                if (list.size > 1) {
                    //排行第二
                    val endBeanSecond = list.get(1)
                    visible(holder.mFlSecond)
                    holder.mTvSecondName.text = endBeanSecond?.nickName
                    holder.mTvSecondFra.text = "${endBeanSecond?.score}分"
                    holder.mTvSecondTime.text = endBeanSecond?.timeStr

                    loadNormal(holder.mIvSecondHead,endBeanSecond?.photoURL)
                    holder.mIvSecondHead.singleClickListener {
                        if(TextUtils.equals("2",endBeanSecond?.utype)){
                            startMasterActivity(holder.mIvSecondHead.context, endBeanSecond?.uid.toString())
                        }
                    }

                    if (list.size > 2) {
                        //排行第三
                        val endBeanThird = list.get(2)
                        visible(holder.mFlThird)
                        holder.mTvThirdName.text = endBeanThird?.nickName
                        holder.mTvThirdFra.text = "${endBeanThird?.score}分"
                        holder.mTvThirdTime.text = endBeanThird?.timeStr

                        loadNormal(holder.mIvThirdHead,endBeanThird?.photoURL)
                        holder.mIvThirdHead.singleClickListener {
                            if(TextUtils.equals("2",endBeanThird?.utype)){
                                startMasterActivity(holder.mIvThirdHead.context, endBeanThird?.uid.toString())
                            }
                        }
                    } else {
                        // Empty slots are hidden again on every bind because Epoxy reuses holders.
                        // Without this, a slot filled for an earlier, longer list would keep
                        // showing its old entry.
                        inVisible(holder.mFlThird)
                    }
                } else {
                    inVisible(holder.mFlSecond)
                    inVisible(holder.mFlThird)
                }
            } else {
                // mIvFirst is shown and hidden together with the first slot's frame.
                inVisible(holder.mIvFirst)
                inVisible(holder.mFlFirst)
                inVisible(holder.mFlSecond)
                inVisible(holder.mFlThird)
            }
        } else {
            inVisible(holder.mIvFirst)
            inVisible(holder.mFlFirst)
            inVisible(holder.mFlSecond)
            inVisible(holder.mFlThird)
        }

    }

    /**
     * Holds the view references for one inflated adapter_rank_top layout. Its lateinit fields are
     * usable only after Epoxy has called bindView.
     */
    class Holder : EpoxyHolder() {
        lateinit var mIvFirst: MyImageView
        lateinit var mTvFirstName: MyTextView
        lateinit var mTvFirstFra: MyTextView
        lateinit var mTvFirstTime: MyTextView
        lateinit var mIvFirstHead: CircleImageView

        lateinit var mFlSecond: MyLinearLayout
        lateinit var mIvSecond: MyImageView
        lateinit var mTvSecondName: MyTextView
        lateinit var mTvSecondFra: MyTextView
        lateinit var mTvSecondTime: MyTextView
        lateinit var mIvSecondHead: CircleImageView

        lateinit var mFlThird: MyLinearLayout
        lateinit var mIvThird: MyImageView
        lateinit var mTvThirdName: MyTextView
        lateinit var mTvThirdFra: MyTextView
        lateinit var mTvThirdTime: MyTextView
        lateinit var mIvThirdHead: CircleImageView

        lateinit var mFlFirst:MyFrameLayout

        lateinit var itemView: View

        /**
         * Every id looked up here must exist in the layout with a matching view type. Otherwise
         * the lookup or the assignment to the non-null field fails.
         */
        override fun bindView(itemView: View) {
            mIvFirst = itemView.findViewById(R.id.mIvFirst)
            mTvFirstName = itemView.findViewById(R.id.mTvFirstName)
            mTvFirstFra = itemView.findViewById(R.id.mTvFirstFra)
            mTvFirstTime = itemView.findViewById(R.id.mTvFirstTime)
            mIvFirstHead = itemView.findViewById(R.id.mIvFirstHead)

            mFlSecond = itemView.findViewById(R.id.mFlSecond)
            mIvSecond = itemView.findViewById(R.id.mIvSecond)
            mTvSecondName = itemView.findViewById(R.id.mTvSecondName)
            mTvSecondFra = itemView.findViewById(R.id.mTvSecondFra)
            mTvSecondTime = itemView.findViewById(R.id.mTvSecondTime)
            mIvSecondHead = itemView.findViewById(R.id.mIvSecondHead)

            mFlThird = itemView.findViewById(R.id.mFlThird)
            mIvThird = itemView.findViewById(R.id.mIvThird)
            mTvThirdName = itemView.findViewById(R.id.mTvThirdName)
            mTvThirdFra = itemView.findViewById(R.id.mTvThirdFra)
            mTvThirdTime = itemView.findViewById(R.id.mTvThirdTime)
            mIvThirdHead = itemView.findViewById(R.id.mIvThirdHead)
            mFlFirst = itemView.findViewById(R.id.mFlFirst)
            // Keeps the root view of the row alongside the child references.
            this.itemView = itemView
        }
    }

}

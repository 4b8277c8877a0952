/*
 * Renders one swipeable person row for an Epoxy list. bind copies a PlateItemBean into the
 * Holder's views and wires tap, long-press, edit and delete actions to optional callback
 * attributes. Holder.bindView must have run first, because bind reads its lateinit view fields.
 * Tag icons are rebuilt on every bind, so a reused row never keeps icons from an earlier bean.
 * Edit and delete taps close the swipe menu before handing the bean to their callback.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.transToRes
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The layout must contain every id that Holder.bindView looks up, or the lateinit fields would be
 * assigned null views.
 */
@EpoxyModelClass(layout = R.layout.epoxy_swipe_plate_item_view)
abstract class SwipePlateItemView : EpoxyModelWithHolder<SwipePlateItemView.Holder>() {

    /**
     * bind reads every display field from this bean, and each callback receives this same
     * instance.
     */
    @EpoxyAttribute
    lateinit var bean: PlateItemBean

    @EpoxyAttribute
    lateinit var block: ((PlateItemBean) -> Unit)

    @EpoxyAttribute
    lateinit var editBlock: (PlateItemBean) -> Unit

    @EpoxyAttribute
    lateinit var longBlock: (PlateItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (PlateItemBean) -> Unit

    override fun bind(holder: Holder) {
        // With no bean set, bind changes nothing, so a reused holder keeps the text and listeners
        // from its previous binding.
        if (!this::bean.isInitialized) return
        holder.mCivHead.loadNormal(bean.headPhoto)
        holder.mTvName.text = bean.trueName
        var birth = "公历："
        try {
            // Keeps only the part before the first space, e.g. "1990-05-01 08:30" shows as
            // "公历：1990-05-01". A birthday without a space is shown whole; a null one leaves just the label.
            if (bean.birthday != null) {
                birth = "公历：${bean.birthday!!.split(" ")[0]}"
            }
        } catch (e: Exception) {
            // Any exception from the birthday split lands here and shows a dash instead of a date.
            birth = "公历： --"
        }
        holder.mTvBirth.text = birth
        holder.mTvAge.text = "${bean.age}岁"
        holder.mTvTG.text = bean.tianGan
        holder.mTvDZ.text = bean.diZhi
        // Only the exact string "1" shows 男; null, empty or any other value shows 女.
        holder.mTvSex.text = if (TextUtils.equals("1", bean.sex)) "男" else "女"
        holder.mTvXz.text = bean.xingZuo
        // An empty or null birthPay picks the no icon and, just below, shows the edit button; any
        // non-empty value shows the has icon and hides edit.
        holder.mIvYun.setImageResource(
                if (TextUtils.isEmpty(bean.birthPay)) R.mipmap.icon_yun_no else
                    R.mipmap.icon_yun_has
        )
        holder.mIvEdit.visibility = if (TextUtils.isEmpty(bean.birthPay)) View.VISIBLE else View.GONE

        // 神煞标签图标
        if (bean.shenSha == null || bean.shenSha!!.isEmpty()) {
            holder.mLlTypeList.gone()
        } else {
            holder.mLlTypeList.visible()
            // Clearing first keeps icons from an earlier bind from piling up in a recycled row.
            if (holder.mLlTypeList.childCount > 0)
                holder.mLlTypeList.removeAllViews()
            bean.shenSha?.forEach {
                val imageView = ImageView(holder.mLlTypeList.context)
                imageView.setImageResource(it.transToRes())
                holder.mLlTypeList.addView(imageView)
                // A newly built ImageView has no layout params; addView supplies LinearLayout
                // defaults, so the cast only works after addView.
                val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                // "JK" icons are 40dp wide and all others 31dp, each followed by a 5dp gap; tags
                // ["JK", "X"] take 40+5+31+5 = 81dp.
                if (TextUtils.equals("JK", it)) {
                    layoutParams.width = 40.dp
                } else {
                    layoutParams.width = 31.dp
                }
                layoutParams.rightMargin = 5.dp
                imageView.layoutParams = layoutParams
            }
        }
        // A tap passes the current bean to block; if block is unset, the tap does nothing.
        holder.mFlShowLayout.singleClickListener {
            if (this::block.isInitialized) {
                block.invoke(bean)
            }
        }
        holder.mFlShowLayout.setOnLongClickListener {
            if (this::longBlock.isInitialized) {
                longBlock.invoke(bean)
            }
            // Returning true consumes the long press even when longBlock is unset, so no normal
            // click follows it.
            true
        }
        holder.mIvEdit.singleClickListener {
            // The menu closes before the callback runs, so the row is back in place whatever the
            // callback does.
            holder.mSwipeLayout.smoothClose()
            if (this::editBlock.isInitialized) {
                editBlock.invoke(bean)
            }
        }
        // The star is hidden only when isStar is exactly "0"; null or any other value shows it.
        holder.mIvStar.visibility = if (TextUtils.equals("0", bean.isStar)) View.GONE else View.VISIBLE
        holder.mIvDelete.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (this::deleteBlock.isInitialized) {
                deleteBlock.invoke(bean)
            }
        }
    }

    /**
     * Looks up each child view once per inflated row, so bind can reuse the references on every
     * rebind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mCivHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvAge: MyTextView
        lateinit var mTvXz: MyTextView
        lateinit var mTvSex: MyTextView
        lateinit var mIvStar: MyImageView
        lateinit var mTvBirth: MyTextView
        lateinit var mTvTG: MyTextView
        lateinit var mIvYun: MyImageView
        lateinit var mTvDZ: MyTextView
        lateinit var mLlTypeList: MyLinearLayout
        lateinit var mFlShowLayout: ConstraintLayout
        lateinit var mIvEdit: MyImageView
        lateinit var mIvDelete: MyImageView

        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvAge = itemView.findViewById(R.id.mTvAge)
            mTvXz = itemView.findViewById(R.id.mTvXz)
            mTvSex = itemView.findViewById(R.id.mTvSex)
            mIvStar = itemView.findViewById(R.id.mIvStar)
            mTvBirth = itemView.findViewById(R.id.mTvBirth)
            mTvTG = itemView.findViewById(R.id.mTvTG)
            mIvYun = itemView.findViewById(R.id.mIvYun)
            mTvDZ = itemView.findViewById(R.id.mTvDZ)
            mLlTypeList = itemView.findViewById(R.id.mLlTypeList)
            mFlShowLayout = itemView.findViewById(R.id.mFlShowLayout)
            mIvEdit = itemView.findViewById(R.id.mIvEdit)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            itemViews = itemView
        }

    }

}

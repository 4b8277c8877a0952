/*
 * Epoxy row model for a swipeable list item that shows a plate title and a start/end button.
 * openStatus "1" shows "结束" on the end shape; any other value, null included, shows "开讲" on the
 * start shape. Tapping the button hands the bean to block. Tapping the delete icon first closes
 * the swipe menu, then hands the bean to deleteBlock. Both callbacks are optional: clicks just do
 * nothing when one is unset.
 */
package com.alnebex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.epoxy_live_control_plate_item_view)
abstract class LiveControlPlateItemView : EpoxyModelWithHolder<LiveControlPlateItemView.Holder>() {

    /**
     * Without a bean, bind returns at once, so no text is set and no click listeners are attached.
     */
    @EpoxyAttribute
    lateinit var bean: PlateControlBean

    /**
     * Called with the bound bean when the start/end button is tapped; the caller decides what the
     * tap does.
     */
    @EpoxyAttribute
    lateinit var block: (PlateControlBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (PlateControlBean) -> Unit

    override fun bind(holder: Holder) {
        if (!::bean.isInitialized) return
        holder.mTvPlateName.text = bean.title
        // TextUtils.equals is null-safe, so a null openStatus compares false. For example,
        // openStatus "0" or null gives "开讲" with the start shape, while "1" gives "结束" with the
        // end shape.
        holder.mControlState.text = if (TextUtils.equals(
                "1",
                bean.openStatus
            )
        ) "结束" else "开讲"
        holder.mControlState.setBackgroundResource(
            if (TextUtils.equals(
                    "1",
                    bean.openStatus
                )
            ) R.drawable.shape_live_control_end else R.drawable.shape_live_control_start
        )
        // Listeners are attached on each bind, so the lambda uses the bean bound to this row at
        // that moment.
        holder.mControlState.singleClickListener {
            if (::block.isInitialized) {
                block.invoke(bean)
            }
        }

        holder.mIvDelete.singleClickListener {
            // The menu closes before the callback runs, so the row is back in its closed state
            // even if deleteBlock removes or rebinds it.
            holder.mSwipeLayout.smoothClose()
            if (::deleteBlock.isInitialized) {
                deleteBlock.invoke(bean)
            }
        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mFlShowLayout: ConstraintLayout
        lateinit var mTvPlateName: MyTextView
        lateinit var mControlState: MyTextView
        lateinit var mIvDelete: MyImageView
         lateinit var itemViews: View

        /**
         * Runs once per inflated view; bind only reads these cached references.
         */
        override fun bindView(itemView: View) {
            mTvPlateName = itemView.findViewById(R.id.mTvPlateName)
            mControlState = itemView.findViewById(R.id.mControlState)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mFlShowLayout = itemView.findViewById(R.id.mFlShowLayout)
            itemViews = itemView
        }
    }


}

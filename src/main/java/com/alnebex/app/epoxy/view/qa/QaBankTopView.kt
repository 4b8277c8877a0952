/*
 * Binds a QuesTopBean to the header of a question-bank screen. The header shows three counters, a
 * daily-question card with up to four avatars, a reminder switch, a tip row and several tiles.
 * Each tap or toggle is passed to blockItem as an integer code (1–5 and 101–104), so the host
 * decides what each code does. Epoxy calls Holder.bindView once per inflated view to cache its
 * subviews, then calls bind each time the model is attached. Because holders are recycled, bind
 * resets the texts, visibility and listeners on every call.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyModelClass
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.QuesTopBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.util.DigitalConversionUtils
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.banner.Banner
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_qa_bank_top_view)
abstract class QaBankTopView : EpoxyModelWithHolder<QaBankTopView.Holder>() {
    /**
     * With hash = false the callback attributes are left out of equals/hashCode. Changing only them does
     * not make Epoxy see a changed model or rebind.
     */
    @EpoxyAttribute
    lateinit var bean: QuesTopBean

    @EpoxyAttribute(hash = false)
    lateinit var block: (BannerItemBean) -> Unit

    @EpoxyAttribute(hash = false)
    lateinit var blockItem: (Int) -> Unit

    /**
     * Every text is given a value on each pass, even when the source field is null. This keeps a
     * recycled holder from showing text left over from another bean.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean is not yet set, the method stops here and the views keep whatever they showed
        // before.
        if (!this::bean.isInitialized) return
        bean.run {
            val item = this.dailyQusetion
            holder.mTvText1.setText(qcount.toString())
            holder.mTvText2.setText(zcount.toString())
            // A null pcount shows an empty string. Any other value is passed through
            // DigitalConversionUtils.strToFormat and then toString.
            holder.mTvText3.setText(pcount?.let {
                DigitalConversionUtils().strToFormat(
                    it
                )
            }?.toString() ?: "")

            // If dailyQusetion or the field is null, the text is empty. For example, days = 3
            // shows "3天" and useTime = 20 shows "20分钟".
            holder.mtvDay.text = item?.days?.let { "${it}天" } ?: ""
            holder.mtvND.text = item?.difficulty ?: ""
            holder.mtvTime.text = item?.useTime?.let { "${it}分钟" } ?: ""
            holder.mtvPeople.text = item?.peopleNum?.let { "${it}人已成功打卡" } ?: ""
            holder.mtvStudy.singleClickListener {
                // blockItem is lateinit, so each tap first checks isInitialized. A tap made before
                // a callback is set does nothing.
                if (this@QaBankTopView::blockItem.isInitialized) blockItem(101)
            }
            holder.mLlRank.singleClickListener {
                if (this@QaBankTopView::blockItem.isInitialized) blockItem(1)
            }
            holder.mLlError.singleClickListener {
                if (this@QaBankTopView::blockItem.isInitialized) blockItem(2)
            }
            holder.mLlMaster.singleClickListener {
                if (this@QaBankTopView::blockItem.isInitialized) blockItem(3)
            }
            holder.mLlEveryTest.singleClickListener {
                if (this@QaBankTopView::blockItem.isInitialized) {
                    // TextUtils.equals accepts null. A series of "0" sends 4, and any other
                    // series, including null, sends 5.
                    blockItem(if (TextUtils.equals("0", this@QaBankTopView.bean.series)) 4 else 5)
                }
            }

            // The old listener is removed before isChecked is set. Otherwise, restoring the saved
            // state on bind would fire 102 or 103 as if the user had toggled the switch.
            holder.msw.setOnCheckedChangeListener(null)
            // The switch and its label show only when switchStatus == 1. The switch is checked
            // only when userSwitchStatus == 1.
            if (item != null) {
                if (item.switchStatus == 1) {
                    holder.msw.visibility = View.VISIBLE
                    holder.mtvTx.visibility = View.VISIBLE
                    holder.msw.isChecked = item.userSwitchStatus == 1
                } else {
                    holder.msw.visibility = View.GONE
                    holder.mtvTx.visibility = View.GONE

                }
            } else {
                holder.msw.visibility = View.GONE
                holder.mtvTx.visibility = View.GONE
            }


            //点击事件
            holder.msw.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    // This listener is attached after the checked state is set, so only real
                    // toggles reach it. On sends 102 and off sends 103.
                    blockItem(102)
                } else {
                    blockItem(103)
                }
            }

            // The order of this list decides which picture goes into which avatar: index 0 goes to
            // mIvUser1, and so on.
            val list = listOf(
                holder.mIvUser1,
                holder.mIvUser2,
                holder.mIvUser3,
                holder.mIvUser4
            )
            // pictures beyond the available avatar slots are skipped
            item?.pictures?.forEachIndexed { index, picture ->
                try {
                    // The try sits inside the loop. An exception from loadRound therefore skips
                    // only that picture, and the loop goes on with the rest.
                    list[index].loadRound(
                        picture.PhotoURL
                    )
                } catch (e: Exception) {
                }
            }
            // The audit switch takes priority. Only when it is off does series choose the label,
            // with "0" giving one label and any other value the other.
            holder.mTvPlateStyle.setText(if (this@QaBankTopView.isAuditSwitch()) "排盘工具" else if (TextUtils.equals(
                    "0",
                    series
                )
            ) "出题赚钱" else "系列套题")

            // In audit mode, the every-test tile, its badge and the master tile are hidden.
            // Otherwise they are shown, and the badge text depends on series in the same way as
            // the label above.
            if (this@QaBankTopView.isAuditSwitch()) {
                holder.mLlEveryTest.gone()
                holder.mTvLastTip.gone()
                holder.mLlMaster.gone()
            } else {
                holder.mLlEveryTest.visible()
                holder.mTvLastTip.visible()
                holder.mLlMaster.visible()
                holder.mTvLastTip.text = if (TextUtils.equals(
                        "0",
                        series
                    )
                ) "热" else "新"
            }
            // An alert that is null or empty hides the whole tip row.
            if (!TextUtils.isEmpty(alert)) {
                holder.mLlTip.visible()
                holder.mTvTitle.text = alert
            } else {
                holder.mLlTip.gone()
            }
            // The listener is attached whether or not the row is visible, and it sends 104.
            holder.mLlTip.singleClickListener {
                blockItem(104)
            }
        }
    }

    /**
     * The height is the screen width minus 15dp on each side, divided by 3.224. For example, a
     * 1080px screen where 15dp is 45px gives w = 990 and h ≈ 307.07, which becomes 307. The width
     * is set to MATCH_PARENT, so w is used only to work out the height. The cast requires the
     * banner's parent to be a LinearLayout.
     */
    private fun resetBannerImageWh(mBanner: Banner) {
        val margin = getDp(15)
        //宽高
        var w = (getScreenWidth() - margin * 2).toDouble()
        var h = w / 3.224
        val mBannerLayout = mBanner.layoutParams as LinearLayout.LayoutParams
        mBannerLayout.width = ViewGroup.LayoutParams.MATCH_PARENT
        mBannerLayout.height = h.toInt()
        mBanner.layoutParams = mBannerLayout
    }

    /**
     * Holds the subviews found once in bindView, so bind does not search the view tree on each
     * pass.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvText1: MyTextView
        lateinit var mTvText2: MyTextView
        lateinit var mTvText3: MyTextView
        lateinit var mLlRank: MyLinearLayout
        lateinit var mLlError: MyLinearLayout
        lateinit var mLlMaster: MyLinearLayout
        lateinit var mLlEveryTest: MyLinearLayout
        lateinit var mTvMasterType: MyTextView
        lateinit var mTvPlateStyle: MyTextView //排盘风格
        lateinit var mTvTitle: MyTextView
        lateinit var mLlTip: MyLinearLayout
        lateinit var mTvLastTip: MyTextView


        lateinit var mtvDay: MyTextView
        lateinit var mtvND: MyTextView
        lateinit var mtvTime: MyTextView
        lateinit var mtvPeople: MyTextView
        lateinit var mtvStudy: MyTextView
        lateinit var mtvTx: MyTextView
        lateinit var mIvUser1: CircleImageView
        lateinit var mIvUser2: CircleImageView
        lateinit var mIvUser3: CircleImageView
        lateinit var mIvUser4: CircleImageView


        lateinit var itemView: View
        lateinit var msw: Switch

        /**
         * Each id must exist in epoxy_qa_bank_top_view. Otherwise findViewById returns null, and
         * assigning it to a non-null lateinit field fails.
         */
        override fun bindView(itemView: View) {
            mTvText1 = itemView.findViewById(R.id.mTvText1)
            mTvText2 = itemView.findViewById(R.id.mTvText2)
            mTvText3 = itemView.findViewById(R.id.mTvText3)
            mLlRank = itemView.findViewById(R.id.mLlRank)
            mLlError = itemView.findViewById(R.id.mLlError)
            mLlMaster = itemView.findViewById(R.id.mLlMaster)
            mLlEveryTest = itemView.findViewById(R.id.mLlEveryTest)
            mTvMasterType = itemView.findViewById(R.id.mTvMasterType)
            mTvPlateStyle = itemView.findViewById(R.id.mTvPlateStyle)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mLlTip = itemView.findViewById(R.id.mLlTip)
            mTvLastTip = itemView.findViewById(R.id.mTvLastTip)

            mtvDay = itemView.findViewById(R.id.tv_day)
            mtvND = itemView.findViewById(R.id.tv_nd)
            mtvTime = itemView.findViewById(R.id.tv_time)
            mtvPeople = itemView.findViewById(R.id.mtv_people)
            mtvStudy = itemView.findViewById(R.id.mtv_study)
            mtvTx = itemView.findViewById(R.id.mtv_tx)

            mIvUser1 = itemView.findViewById(R.id.mIvUser1)
            mIvUser2 = itemView.findViewById(R.id.mIvUser2)
            mIvUser3 = itemView.findViewById(R.id.mIvUser3)
            mIvUser4 = itemView.findViewById(R.id.mIvUser4)

            // Keeps a reference to the root view of the item.
            this.itemView = itemView
            msw = itemView.findViewById(R.id.sw_click)
        }
    }
}

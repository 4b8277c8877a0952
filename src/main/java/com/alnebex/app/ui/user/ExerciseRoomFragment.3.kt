package com.alnebex.app.ui.user

import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.transToItemRes
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.AskQuestionListActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import java.io.Serializable

// Handles the plate click dialog, which shows the chosen plate's items, and moving from a
// clicked item to the ask page or a plate page.
class ExerciseRoomFragment : BaseVmFragment<PlateViewModel>() {

    private var checkPlateClickItemBean: PlateItemBean? = null

    private var scrollY = 0

    private var showSearch = false

    private fun showPlateClickDialog(index: Int) {
        val plateList = checkPlateClickItemBean?.shenSha
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).visible()
        val mCoverPlateListParams =
            requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams as FrameLayout.LayoutParams
        // The overlay's top offset starts at 45dp, plus another 68dp while the search bar is
        // shown. With no search bar, index 1 and no scroll, the top margin is 45 + 220 + 96 =
        // 361dp.
        val mTopSize = (if (showSearch) 68 + 45 else 45).getDp()
        mCoverPlateListParams.setMargins(
            15.getDp(),
            mTopSize + 220.getDp() + index * 96.getDp() - scrollY,
            15.getDp(),
            0
        )
        // This needs shenSha to be non-null, or the call throws. Up to four items get the 133dp
        // height and five or more get 202dp.
        mCoverPlateListParams.height = if (plateList!!.size <= 4) 133.getDp() else 202.getDp()
        requireView().findViewById<ConstraintLayout>(R.id.mCoverPlateList).layoutParams =
            mCoverPlateListParams

        // Slots 1 and 2 are always filled, so the list must hold at least two entries.
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).visible()
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1)
            .setImageResource(transToItemRes(plateList[0]))
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate1).singleClickListener {
            jumpNextPage(plateList[0])
        }

        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).visible()
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2)
            .setImageResource(transToItemRes(plateList[1]))
        requireView().findViewById<MyImageView>(R.id.mIvCheckPlate2).singleClickListener {
            jumpNextPage(plateList[1])
        }
        // Each step fills one more slot or hides every remaining slot and returns. Slots 3 and 4
        // are made invisible, so they keep their space, while slots 5 to 7 are removed from the
        // layout.
        if (plateList.size > 2) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3)
                .setImageResource(transToItemRes(plateList[2]))
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).singleClickListener {
                jumpNextPage(plateList[2])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate3).inVisible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }
        if (plateList.size > 3) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4)
                .setImageResource(transToItemRes(plateList[3]))
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).singleClickListener {
                jumpNextPage(plateList[3])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate4).inVisible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }
        if (plateList.size > 4) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5)
                .setImageResource(transToItemRes(plateList[4]))
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).singleClickListener {
                jumpNextPage(plateList[4])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate5).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }

        if (plateList.size > 5) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6)
                .setImageResource(transToItemRes(plateList[5]))
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).singleClickListener {
                jumpNextPage(plateList[5])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate6).gone()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
            return
        }

        if (plateList.size > 6) {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).visible()
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7)
                .setImageResource(transToItemRes(plateList[6]))
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).singleClickListener {
                jumpNextPage(plateList[6])
            }
        } else {
            requireView().findViewById<MyImageView>(R.id.mIvCheckPlate7).gone()
        }
    }

    /**
     * "BZ" opens the plate page with type 0 and "ZW" with type 1. Any other value, including null,
     * opens the ask page.
     */
    private fun jumpNextPage(str: String?) {
        when (str) {
            "BZ" -> {
                goPlatePage(0)
            }
            "ZW" -> {
                goPlatePage(1)
            }
            else -> {
                goAskPage()
            }
        }
    }

    private fun goAskPage() {
        // The selection is cleared after every navigation, so a tap that arrives afterwards finds
        // null here.
        if (this.checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val intent = Intent(mActivity, AskQuestionListActivity::class.java)
        val bean = TransBean()
        // A missing name or id becomes the text "null", because toString is called on a nullable
        // value.
        bean.aValue = this.checkPlateClickItemBean?.trueName.toString()
        bean.bValue = this.checkPlateClickItemBean?.getPLID().toString()
        intent.putExtra("data", bean as Serializable?)
        ActivityUtils.startActivity(intent)
        // Hiding the overlay and clearing the selection means the dialog has to be opened again
        // with a new item.
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        this.checkPlateClickItemBean = null
    }

    private fun goPlatePage(type: Int) {
        if (this.checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val bean = PlatePostBean()
        bean.name = this.checkPlateClickItemBean?.trueName.toString()
        // A missing sex falls back to 1, and a missing kindID falls back to 0.
        bean.usex = this.checkPlateClickItemBean?.sex?.toInt() ?: 1
        bean.gl_birthday = this.checkPlateClickItemBean?.birthday.toString()
        // TextUtils.equals accepts null, so any isZhen other than exactly "1" gives 0.
        bean.zty = if (TextUtils.equals("1", this.checkPlateClickItemBean?.isZhen)) 1 else 0
        bean.save = 0
        bean.pid = ""
        bean.sid = ""
        bean.cid = ""
        bean.plid = this.checkPlateClickItemBean?.getPLID().toString()
        // The birth time string and area are only set when isZhen is "1". Otherwise they keep the
        // values PlatePostBean starts with.
        if (TextUtils.equals("1", this.checkPlateClickItemBean?.isZhen)) {
            bean.glshengri = this.checkPlateClickItemBean?.glstr.toString()
            bean.area = this.checkPlateClickItemBean?.birthAddress.toString()
        }
        bean.kindid = this.checkPlateClickItemBean?.kindID?.toInt() ?: 0
        // Type 0 opens EightChatDoublePlateActivity, and every other type opens ZWPlateActivity.
        var intent = if (type == 0) {
            Intent(
                mActivity,
                EightChatDoublePlateActivity::class.java
            )
        } else {
            Intent(
                mActivity,
                ZWPlateActivity::class.java
            )
        }

        // The bean goes under the same "data" key that goAskPage uses.
        intent.putExtra("data", bean as Serializable?)
        ActivityUtils.startActivity(intent)
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        this.checkPlateClickItemBean = null
    }

}

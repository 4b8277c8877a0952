package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.transToItemRes
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.AskQuestionListActivity
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    var checkPlateClickItemBean: PlateItemBean? = null
    private var scrollY = 0

    /**
     * 展示排盘选项对话框
     */
    private fun showPlateClickDialog(index: Int) {

        // shenSha must be non-null with at least two entries: the size checks use !! and slots 1
        // and 2 are always filled from get(0) and get(1).
        val list = checkPlateClickItemBean?.shenSha

        mFlCheckPlateLayout.visible()
        val params = mCoverPlateList.layoutParams as FrameLayout.LayoutParams
        val top = mConCenterLayoutAll.top + mView4temp7.top
        Log.e("ZYS", "当前高度：$top")
        // Places the overlay under the tapped row, 80.5dp per row; for example, index 2 gives top
        // + 241.5dp - scrollY.
        params.setMargins(
            15.dp,
            top + 80.5.dp + index * 80.5.dp - scrollY,
            15.dp,
            0
        )
        // Up to four entries use the 133dp height; five to seven use 202dp.
        params.height = if (checkPlateClickItemBean?.shenSha?.size!! <= 4) 133.dp else 202.dp
        mCoverPlateList.layoutParams = params

        mIvCheckPlate1.visible()
        mIvCheckPlate1.setImageResource(list?.get(0).transToItemRes())
        mIvCheckPlate1.singleClickListener {
            jumpNextPage(list?.get(0))
        }

        mIvCheckPlate2.visible()
        mIvCheckPlate2.setImageResource(list?.get(1).transToItemRes())
        mIvCheckPlate2.singleClickListener {
            jumpNextPage(list?.get(1))
        }

        // Each extra entry fills the next slot; unused slots 3 and 4 use inVisible, while unused
        // slots 5 to 7 use gone.
        if (list?.size!! > 2) {
            mIvCheckPlate3.visible()
            mIvCheckPlate3.setImageResource(list?.get(2).transToItemRes())
            mIvCheckPlate3.singleClickListener {
                jumpNextPage(list?.get(2))
            }
            if (list?.size!! > 3) {
                mIvCheckPlate4.visible()
                mIvCheckPlate4.setImageResource(list?.get(3).transToItemRes())
                mIvCheckPlate4.singleClickListener {
                    jumpNextPage(list?.get(3))
                }
                if (list?.size!! > 4) {
                    mIvCheckPlate5.visible()
                    mIvCheckPlate5.setImageResource(list?.get(4).transToItemRes())
                    mIvCheckPlate5.singleClickListener {
                        jumpNextPage(list?.get(4))
                    }
                    if (list?.size!! > 5) {
                        mIvCheckPlate6.visible()
                        mIvCheckPlate6.setImageResource(list?.get(5).transToItemRes())
                        mIvCheckPlate6.singleClickListener {
                            jumpNextPage(list?.get(5))
                        }
                        if (list?.size!! > 6) {
                            mIvCheckPlate7.visible()
                            mIvCheckPlate7.setImageResource(list?.get(6).transToItemRes())
                            mIvCheckPlate7.singleClickListener {
                                jumpNextPage(list?.get(6))
                            }
                        } else mIvCheckPlate7.gone()
                    } else {
                        mIvCheckPlate6.gone()
                        mIvCheckPlate7.gone()
                    }
                } else {
                    mIvCheckPlate5.gone()
                    mIvCheckPlate6.gone()
                    mIvCheckPlate7.gone()
                }
            } else {
                mIvCheckPlate4.inVisible()
                mIvCheckPlate5.gone()
                mIvCheckPlate6.gone()
                mIvCheckPlate7.gone()
            }
        } else {
            mIvCheckPlate3.inVisible()
            mIvCheckPlate4.inVisible()
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
        }
    }

    private fun jumpNextPage(str: String?) {
        // "ZW" opens type 1 and "BZ" opens type 0; any other value, including null, opens the ask
        // page.
        when (str) {
            "ZW" -> goPlatePage(1)
            "BZ" -> goPlatePage(0)
            else -> goAskPage()
        }
    }

    /**
     * 跳转问事界面
     */
    private fun goAskPage() {
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val intent1 = Intent(
            mActivity,
            AskQuestionListActivity::class.java
        )
        val transBean = TransBean()
        // Kotlin's toString() on a null value gives the text "null", so a missing field is sent as
        // that text rather than as null.
        transBean.aValue = checkPlateClickItemBean?.trueName.toString()
        transBean.bValue = checkPlateClickItemBean?.pLID.toString()
        intent1.putExtra("data", transBean)
        ActivityUtils.startActivity(intent1)
        // Hides the overlay and clears the selection after launching, so a repeated tap hits the
        // null check and shows the message.
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

    /**
     * 跳转排盘界面
     *
     * @param type 是八字 还是 紫微
     */
    private fun goPlatePage(type: Int) {
        Log.e("开始跳转时间==", System.currentTimeMillis().toString())
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val plateBean = PlatePostBean().also {
            it.name = checkPlateClickItemBean?.trueName.toString()
            // A null sex defaults to 1 and a null kindID defaults to 0.
            it.usex = checkPlateClickItemBean?.sex?.toInt() ?: 1
            it.gl_birthday = checkPlateClickItemBean?.birthday.toString()
            // TextUtils.equals accepts null, so a missing isZhen gives zty 0.
            it.zty = if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) 1 else 0
            it.save = 0
            it.pid = ""
            it.sid = ""
            it.cid = ""
            it.plid = checkPlateClickItemBean?.pLID.toString()
            // glshengri and area are set only when isZhen is "1".
            if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) {
                it.glshengri = checkPlateClickItemBean?.glstr.toString()
                it.area = checkPlateClickItemBean?.birthAddress.toString()
            }
            it.kindid = checkPlateClickItemBean?.kindID?.toInt() ?: 0
        }
        // Type 0 opens the 八字 activity; any other value opens the 紫微 activity.
        val intent1: Intent = if (type == 0) Intent(
            mActivity,
            EightChatDoublePlateActivity::class.java//八字双盘
        ) else Intent(
            mActivity,
            ZWPlateActivity::class.java//紫微斗数
        )
        intent1.putExtra("data", plateBean)
        ActivityUtils.startActivity(intent1)
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

}

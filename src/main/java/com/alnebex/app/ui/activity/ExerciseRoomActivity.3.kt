package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.base.BaseVmActivity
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
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_exercise_room.*

class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {

    private var checkPlateClickItemBean: PlateItemBean? = null
    private var showSearch = false

    // Subtracted from the overlay offset so it lines up with the scrolled list.
    private var scrollY: Int = 0

    private fun showPlateClickDialog(index: Int) {
        val shenshaList = checkPlateClickItemBean?.shenSha
        mFlCheckPlateLayout.visible()
        // Place the cover list over the clicked plate item, below the (optional) search bar
        val layoutParams = mCoverPlateList.layoutParams as FrameLayout.LayoutParams
        // Top margin in dp is header (113 with the search bar, 45 without) plus 220, plus 96 per
        // item index, minus scrollY. For example, index 2 without search gives 45+220+192 = 457dp,
        // minus scrollY.
        layoutParams.setMargins(15.dp, (if (showSearch) 113.dp else 45.dp) + 220.dp + index * 96.dp - scrollY, 15.dp, 0)
        // Lists of up to four entries fit in 133dp. Longer lists take the 202dp two-row height.
        layoutParams.height = if (shenshaList!!.size <= 4) 133.dp else 202.dp
        mCoverPlateList.layoutParams = layoutParams

        // Slots 1 and 2 are always filled, so the list needs at least two entries.
        mIvCheckPlate1.visible()
        mIvCheckPlate1.setImageResource(shenshaList?.get(0).transToItemRes())
        mIvCheckPlate1.singleClickListener { jumpNextPage(shenshaList?.get(0)) }

        mIvCheckPlate2.visible()
        mIvCheckPlate2.setImageResource(shenshaList?.get(1).transToItemRes())
        mIvCheckPlate2.singleClickListener { jumpNextPage(shenshaList?.get(1)) }

        // Each check returns on the first missing entry, so every later slot stays hidden.
        if (shenshaList.size > 2){
            mIvCheckPlate3.visible()
            mIvCheckPlate3.setImageResource(shenshaList[2].transToItemRes())
            mIvCheckPlate3.singleClickListener { jumpNextPage(shenshaList[2]) }
        } else {
            // Slots 3 and 4 use inVisible so they keep their space in the row. Slots 5 to 7 use
            // gone.
            mIvCheckPlate3.inVisible()
            mIvCheckPlate4.inVisible()
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 3){
            mIvCheckPlate4.visible()
            mIvCheckPlate4.setImageResource(shenshaList[3].transToItemRes())
            mIvCheckPlate4.singleClickListener { jumpNextPage(shenshaList[3]) }
        } else {
            mIvCheckPlate4.inVisible()
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 4){
            mIvCheckPlate5.visible()
            mIvCheckPlate5.setImageResource(shenshaList[4].transToItemRes())
            mIvCheckPlate5.singleClickListener { jumpNextPage(shenshaList[4]) }
        } else {
            mIvCheckPlate5.gone()
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 5){
            mIvCheckPlate6.visible()
            mIvCheckPlate6.setImageResource(shenshaList[5].transToItemRes())
            mIvCheckPlate6.singleClickListener { jumpNextPage(shenshaList[5]) }
        } else {
            mIvCheckPlate6.gone()
            mIvCheckPlate7.gone()
            return
        }

        if (shenshaList.size > 6){
            mIvCheckPlate7.visible()
            mIvCheckPlate7.setImageResource(shenshaList[6].transToItemRes())
            mIvCheckPlate7.singleClickListener { jumpNextPage(shenshaList[6]) }
        } else {
            mIvCheckPlate7.gone()
            return
        }

    }

    private fun jumpNextPage(plate: String?) {
        // Anything other than "BZ" or "ZW", including null, opens the question list.
        when(plate){
            "BZ" -> goPlatePage(0)
            "ZW" -> goPlatePage(1)
            else -> goAskPage()
        }
    }

    private fun goAskPage(){
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val intent = Intent(this, AskQuestionListActivity::class.java)
        val bean = TransBean()
        bean.aValue = checkPlateClickItemBean?.trueName.toString()
        bean.bValue = checkPlateClickItemBean?.plid.toString()
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
        // After launching, the overlay is hidden and the selection cleared. A later tap on a stale
        // icon then shows the error message instead of navigating.
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

    private fun goPlatePage(type: Int) {
        if (checkPlateClickItemBean == null) {
            showShortMsg("数据异常")
            return
        }
        val bean = PlatePostBean()
        bean.name = checkPlateClickItemBean?.trueName.toString()
        // A missing sex defaults to 1.
        bean.usex = checkPlateClickItemBean?.sex?.toInt() ?: 1
        bean.gl_birthday = checkPlateClickItemBean?.birthday.toString()
        bean.zty = (if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) 1 else 0)
        bean.save = 0
        bean.pid = ""
        bean.sid = ""
        bean.cid = ""
        bean.plid = checkPlateClickItemBean?.plid.toString()
        // Solar-time date and birth place are only sent when isZhen is "1", the same condition
        // that sets zty.
        if (TextUtils.equals("1", checkPlateClickItemBean?.isZhen)) {
            bean.glshengri = checkPlateClickItemBean?.glstr.toString()
            bean.area = checkPlateClickItemBean?.birthAddress.toString()
        }
        // A missing kindID is sent as 0.
        bean.kindid = if (checkPlateClickItemBean?.kindID != null) checkPlateClickItemBean!!.kindID.toInt() else 0
        val intent = if (type == 0) Intent(this, EightChatDoublePlateActivity::class.java)
        else Intent(this, ZWPlateActivity::class.java)
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
        mFlCheckPlateLayout.gone()
        checkPlateClickItemBean = null
    }

}

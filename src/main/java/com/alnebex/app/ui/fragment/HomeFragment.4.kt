package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.HomeBannerItemBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.getG_TERM_ID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.screenWidth
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyImageView

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var checkHwSave = false
    private var checkHwUse = false
    private var checkUse = false

    private var checkSCStyle = false
    private var checkRankYear = false//是否开启流年排序

    private var checkDB = false
    private var checkGRStyle = false
    private var checkTrueSun = false
    private var checkMHDouble = false
    private var checkMHSingle = false

    private var checkHJStyle = false
    private var checkTHStyle = false

    private val bannerList = arrayListOf<HomeBannerItemBean>()


    /**
     * Each switch stores the flag first and then repaints its image. view!! throws if this runs
     * before the view exists or after it is destroyed.
     */
    private fun switchHwSaveList(save: Boolean) {
        checkHwSave = save
        view!!.findViewById<MyImageView>(R.id.mIvHwSaveList)
            .setImageResource(if (checkHwSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchUse(use: Boolean) {
        checkUse = use
        view!!.findViewById<MyImageView>(R.id.mIvUse)
            .setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchHwUse(use: Boolean) {
        checkHwUse = use
        view!!.findViewById<MyImageView>(R.id.mIvHwUse)
            .setImageResource(if (checkHwUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    private fun switchTrueSun(sun: Boolean) {
        checkTrueSun = sun
        view!!.findViewById<MyImageView>(R.id.mIvCheckTrueSun)
            .setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchDB(dbo: Boolean) {
        checkDB = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDB)
            .setImageResource(if (checkDB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHDouble)
            .setImageResource(if (checkMHDouble) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHSingle)
            .setImageResource(if (checkMHSingle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchRankYear(year: Boolean) {
        checkRankYear = year
        view!!.findViewById<MyImageView>(R.id.mIvCheckRankYear)
            .setImageResource(if (checkRankYear) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * The two images always show opposite drawables; true gives ds_fw_xz to the first image.
     */
    private fun switchGRStyle(gr: Boolean) {
        checkGRStyle = gr
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle1)
            .setImageResource(if (checkGRStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle2)
            .setImageResource(if (checkGRStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchSCStyle(sc: Boolean) {
        checkSCStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle1)
            .setImageResource(if (checkSCStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle2)
            .setImageResource(if (checkSCStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchHJStyle(sc: Boolean) {
        checkHJStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle1)
            .setImageResource(if (checkHJStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle2)
            .setImageResource(if (checkHJStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchTHStyle(sc: Boolean) {
        checkTHStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvTHStyle1)
            .setImageResource(if (checkTHStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        view!!.findViewById<MyImageView>(R.id.mIvTHStyle2)
            .setImageResource(if (checkTHStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    //获取数据===================
    fun getHomeData() {
        val map = hashMapOf<String, String>()
        val key = getG_TERM_ID()
        // An empty term id is left out of the request instead of being sent as an empty value.
        if (!TextUtils.isEmpty(key))
            map["termid"] = key
        vm?.getHomeData(map)
    }



    fun getWallpagerData(bean: XysDataBean) {
        val map = hashMapOf<String, String>()
        // If wuxingXYS is null, dg is sent as the text "null".
        map["dg"] = bean.wuxingXYS?.dg.toString()
        map["yongshenwx"] = JSON.toJSONString(bean.wuxingXYS?.yongshenwx)
        vm?.getWallpaper(map)
    }



    //======================各种功能开关==================
    private var mhBoSettingIndex = 0
    /**
     * The index is 1-based across six images; 0 or any value outside 1..6 leaves none of them
     * showing ds_fw_xz.
     */
    private fun switchMHBoSettingIndex(i: Int) {
        mhBoSettingIndex = i
        val setting = listOf(
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting1),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting2),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting3),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting4),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting5),
            view!!.findViewById<MyImageView>(R.id.mIvMHSetting6)
        )
        // Setting indexes are 1-based
        setting.forEachIndexed { index, myImageView ->
            myImageView.setImageResource(if (index + 1 == mhBoSettingIndex) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    internal fun getHomeSZTime(birthday: String? = "") {
        val map = hashMapOf<String, String>()
        // With the default empty birthday, the request goes out without gl_birthday.
        if (!birthday.isNullOrEmpty()) {
            map["gl_birthday"] = birthday
        }
        vm?.getHomeSZTime(map)
    }

    private fun getTermList() {
        val map = hashMapOf<String, String>()
        map["fun"] = "1"
        map["type"] = "1"
        vm?.getHomeTermList(map)
    }

    //=================banner图片宽高

    private fun resetBannerImageWh(view: View) {
        // Banner height follows the screen width less 15dp of margin on each side, at a 3.224:1
        // ratio. On a 1080px screen at density 3, 15dp is 45px, so w = 990 and the height is
        // 307px.
        val p = 15.dp
        val w = screenWidth - 2 * p
        val w1 = (w / 3.224).toInt()
        // This throws ClassCastException unless the view sits directly inside a ConstraintLayout.
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // Only the height is fixed; the width stretches with the parent.
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        params.height = w1
        view.layoutParams = params
    }

    internal fun switchStudyJH(bol: Boolean) {
        if (bol) {
            view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()
        } else {
            // Type 0 items are filtered into a copy, so bannerList keeps them and a later call
            // with true shows them again.
            val tempList = arrayListOf<HomeBannerItemBean>()
            bannerList.forEach {
                if (it?.type != 0)
                    tempList.add(it)
            }
            homeBannerAdapter.setData(tempList)
            homeBannerAdapter.notifyDataSetChanged()
            // With nothing left to show, the whole banner block is hidden rather than left empty.
            if (tempList.isEmpty()) {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).gone()
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            }
        }
    }

    /**
     * Drops type 2 items from bannerList itself, so switchStudyJH cannot bring them back.
     */
    private fun removeLastClock() {
        val tempList = arrayListOf<HomeBannerItemBean>()
        bannerList.forEach {
            if (it?.type != 2)
                tempList.add(it)
        }
        bannerList.clear()
        bannerList.addAll(tempList)
    }

    /**
     * Keeps only type 0 items, in place; every other type is lost from bannerList until it is
     * filled again.
     */
    private fun closeTimelyPan() {
        val tempList = arrayListOf<HomeBannerItemBean>()
        bannerList.forEach {
            if (it?.type == 0)
                tempList.add(it)
        }

        bannerList.clear()
        bannerList.addAll(tempList)
    }

    //网络回调
    override fun initObserver() {
        super.initObserver()
        // Observing with this fragment as owner ties the observer to its lifecycle.
        vm?.liveData?.observe(this, HomeUiObserver(this))
    }

}

/*
 * Renders each part of a PlateViewModel.PlateUiModel into HomeFragment, one independent branch per
 * non-null field. A plate list rebuilds the mView4temp7 container with one swipe row per entry
 * plus a trailing "view more" footer. A delete result hides the delete layer and reloads the list.
 * An eight-character plate requests radar data and renders its values, and a radar result draws
 * the chart and requests wallpaper data. A fortune report is stored on the fragment and shown. The
 * list and delete branches look views up through fragment.requireView(), which throws if the
 * fragment currently has no view.
 */
package com.alnebex.app.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.transToRes
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.ExerciseRoomActivity
import com.alnebex.app.ui.activity.ZWPlateActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Every view lookup, stored bean and follow-up request goes through the held fragment, so the
 * observer writes to the fragment and keeps no state of its own.
 */
internal class HomePlateObserver<T>(private val fragment: HomeFragment) : Observer<PlateViewModel.PlateUiModel> {

    /**
     * The branches are not exclusive, so one model carrying several fields updates each of them in
     * turn; a null model matches no branch and changes nothing.
     */
    override fun onChanged(model: PlateViewModel.PlateUiModel?) {

        val plateListBean = model?.plateListBean
        if (plateListBean != null) {
            //排盘列表
            val mView4temp7 =
                fragment.requireView().findViewById<MyLinearLayout>(R.id.mView4temp7)
            // Clearing first stops repeated emissions from stacking duplicate rows and a second
            // footer.
            if (mView4temp7.childCount > 0) {
                fragment.requireView().findViewById<MyLinearLayout>(R.id.mView4temp7)
                    .removeAllViews()
            }
            // The !! on the next line is reached only after this non-empty check, so it never sees
            // a null list.
            if (plateListBean.list?.isNotEmpty() == true) {
                // index is the row's position in list and is passed to showPlateClickDialog when
                // the row has two or more shenSha tags.
                for ((index, bean) in plateListBean.list?.withIndex()!!) {

                    val itemView = View.inflate(fragment.mActivity, R.layout.layout_home_swipe_room_list, null)
                    val mFlShowLayout = itemView.findViewById<ConstraintLayout>(R.id.mFlShowLayout)
                    val mSwipeLayout = itemView.findViewById<SwipeMenuLayout>(R.id.mSwipeLayout)
                    val mIvYun = itemView.findViewById<MyImageView>(R.id.mIvYun)
                    val mIvAvatar =
                        itemView.findViewById<CircleImageView>(
                            R.id.mIvAvatar
                        )
                    val mTvCalendarDate = itemView.findViewById<MyTextView>(R.id.mTvCalendarDate)
                    val mTvAge = itemView.findViewById<MyTextView>(R.id.mTvAge)
                    val mTvName = itemView.findViewById<MyTextView>(R.id.mTvName)
                    val mTvSexText = itemView.findViewById<MyTextView>(R.id.mTvSexText)
                    val mLlTypeList = itemView.findViewById<MyLinearLayout>(R.id.mLlTypeList)
                    val mTvTG = itemView.findViewById<MyTextView>(R.id.mTvTG)
                    val mTvDZ = itemView.findViewById<MyTextView>(R.id.mTvDZ)
                    val mTvConstellation =
                        itemView.findViewById<MyTextView>(R.id.mTvConstellation)
                    val mLlType = itemView.findViewById<View>(R.id.mLlType)
                    val mIvEdit = itemView.findViewById<MyImageView>(R.id.mIvEdit)
                    val deleteTxt =
                        itemView.findViewById<MyImageView>(R.id.mIvDelete)
                    mIvAvatar.loadNormal(bean?.headPhoto)
                    mTvName.text = bean?.trueName
                    var calendarDate = "公历："
                    try {
                        // A birthday keeps its part before the first space, e.g.
                        // "1990-05-01 08:30" shows "公历：1990-05-01"; without a space it is shown
                        // whole. A thrown error appends " --".
                        if (bean?.birthday != null) {
                            calendarDate += "" + bean.birthday?.split(" ")?.get(0)
                        }
                    } catch (e: Exception) {
                        calendarDate += " --"
                    }
                    mTvCalendarDate.text = calendarDate
                    mTvAge.text = bean?.age.toString() + "岁"
                    mTvTG.text = bean?.tianGan
                    mTvDZ.text = bean?.diZhi
                    var sexText = "女"
                    // Only the exact string "1" shows 男; any other value, including null, shows 女.
                    if (TextUtils.equals("1", bean?.sex)) {
                        sexText = "男"
                    }
                    mTvSexText.text = sexText
                    mTvConstellation.text = bean?.xingZuo
                    // A null or empty birthPay picks icon_yun_no; any other text picks
                    // icon_yun_has.
                    if (!TextUtils.isEmpty(bean?.birthPay)) {
                        mIvYun.setImageResource(R.mipmap.icon_yun_has)
                    } else {
                        mIvYun.setImageResource(R.mipmap.icon_yun_no)
                    }
                    //显示神煞
                    if (bean?.shenSha == null || bean.shenSha?.isEmpty() == true) {
                        mLlTypeList.gone()
                    } else {
                        mLlTypeList.visible()
                        if (mLlTypeList.childCount > 0) {
                            mLlTypeList.removeAllViews()
                        }
                        // Each image is added before its layout params are read, because only
                        // after addView does the LinearLayout supply LinearLayout.LayoutParams for
                        // the cast; reading them earlier would give null.
                        bean?.shenSha?.forEach(action = {
                            val imageView = ImageView(mLlTypeList.context)
                            imageView.setImageResource(it.transToRes())
                            mLlTypeList.addView(imageView)
                            val layoutParams =
                                imageView.layoutParams as LinearLayout.LayoutParams
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            if (TextUtils.equals("JK", it)) {
                                // The tag "JK" gets a 40dp-wide slot and every other tag 31dp,
                                // each filling the strip's height with a 5dp right margin.
                                layoutParams.width = 40.getDp()
                            } else {
                                layoutParams.width = 31.getDp()
                            }
                            layoutParams.rightMargin = 5.getDp()
                            imageView.layoutParams = layoutParams
                        })
                    }
                    // With shenSha null, empty or one tag such as ["A"], a plate screen opens
                    // directly; with two or more, the bean is stored on the fragment and
                    // showPlateClickDialog is called with this row's index.
                    mFlShowLayout.singleClickListener {
                        if (bean?.shenSha == null || (bean.shenSha?.size
                                ?: 0) <= 1
                        ) {
                            // This open path sends save = 0 with blank pid, sid and cid, whereas
                            // the edit path below sends save = 1.
                            val plateBean = PlatePostBean()
                            plateBean.name = bean?.trueName.toString()
                            // sex and kindID must be numeric text for toInt; a null sex falls back
                            // to 1 and a null kindID to 0.
                            plateBean.usex = bean?.sex?.toInt() ?: 1
                            plateBean.gl_birthday = bean?.birthday.toString()
                            plateBean.zty = if (TextUtils.equals("1", bean?.isZhen)) 1 else 0
                            plateBean.save = 0
                            plateBean.pid = ""
                            plateBean.sid = ""
                            plateBean.cid = ""
                            plateBean.plid = bean?.PLID.toString()
                            // glshengri and area are filled only when isZhen is "1", the same test
                            // that sets zty to 1.
                            if (TextUtils.equals("1", bean?.isZhen)) {
                                plateBean.glshengri = bean?.glstr.toString()
                                plateBean.area = bean?.birthAddress.toString()
                            }
                            plateBean.kindid = bean?.kindID?.toInt() ?: 0

                            // termID "BZ" opens EightChatDoublePlateActivity; any other value,
                            // including null, opens ZWPlateActivity.
                            val intent = if (TextUtils.equals("BZ", bean?.termID)) {
                                //八字排盘
                                Intent(fragment.mActivity, EightChatDoublePlateActivity::class.java)
                            } else {
                                //紫微排盘
                                Intent(fragment.mActivity, ZWPlateActivity::class.java)
                            }
                            // The bean travels under the extra key "data", which putExtra accepts
                            // because PlatePostBean is Serializable or Parcelable.
                            intent.putExtra("data", plateBean)
                            ActivityUtils.startActivity(intent)
                        } else {
                            fragment.checkPlateClickItemBean = bean
                            fragment.showPlateClickDialog(index)
                        }
                    }
                    //编辑
                    mIvEdit.singleClickListener {
                        // The swipe menu is closed first so the row returns to its resting
                        // position before the edit starts.
                        mSwipeLayout.smoothClose()


                        val plateBean = PlatePostBean()
                        plateBean.name = bean?.trueName.toString()
                        plateBean.usex = bean?.sex?.toInt() ?: 1
                        plateBean.gl_birthday = bean?.birthday.toString()
                        plateBean.zty = if (TextUtils.equals("1", bean?.isZhen)) 1 else 0
                        plateBean.save = 1
                        // Unlike the open path, area is copied whatever isZhen holds, and termid
                        // is also filled in.
                        plateBean.area = bean?.birthAddress.toString()
                        plateBean.plid = bean?.PLID.toString()
                        plateBean.kindid = bean?.kindID?.toInt() ?: 0

                        plateBean.termid = bean?.termID.toString()
                        // The tag is 1 only for "BZ"; any other termid gets 2, and a null termID
                        // becomes the text "null" through toString, which also gives 2.
                        val mChartTag =
                            if (TextUtils.equals("BZ", plateBean.termid)) 1 else 2

                        // switchPaiPan(true) runs before outSwitchPan receives the chart tag and
                        // the bean.
                        fragment.switchPaiPan(true)
                        fragment.outSwitchPan(mChartTag, plateBean)
                    }
                    //删除
                    deleteTxt.singleClickListener {
                        mSwipeLayout.smoothClose()
                        // No request is made here; the bean is staged on the fragment and the
                        // delete layer shown, and the deletePlateBean branch below clears
                        // checkPlateBean and hides the layer again.
                        fragment.checkPlateBean = bean
                        fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout)
                            .visible()
                    }
                    fragment.requireView().findViewById<MyLinearLayout>(R.id.mView4temp7)
                        .addView(itemView)
                }
            }

            // The footer is appended after any rows, even when the list is empty.
            val viewLayout =
                View.inflate(fragment.mActivity, R.layout.layout_home_scan_more, null)
            val mTvText = viewLayout.findViewById<MyTextView>(R.id.mTvText)
            mTvText.text = "（修改删除）查看更多"
            viewLayout.setOnClickListener {
                val intent = Intent(fragment.mActivity, ExerciseRoomActivity::class.java)
                // Request code 1000 is used so the hosting activity gets ExerciseRoomActivity's
                // result; the cast requires mActivity to be an Activity.
                ActivityUtils.startActivityForResult(fragment.mActivity as Activity, intent, 1000)
            }
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mView4temp7)
                .addView(viewLayout)
        }

        // A delete result clears the staged bean, hides the delete layer and reloads the list
        // through getPlateList(false).
        if (model?.deletePlateBean != null) {
            fragment.checkPlateBean = null
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            fragment.getPlateList(false)
        }
        // ygz, mgz, dgz and hgz are joined with '|' in that order, e.g. "a|b|c|d", and a null
        // pillar appears as the text "null"; a null sex defaults to "1".
        if (model?.eightCharPlateBean != null) {
            //刷新排盘信息
            model.eightCharPlateBean?.let { eightBean ->
                val qptsStr =
                    "${eightBean.ygz}|${eightBean.mgz}|${eightBean.dgz}|${eightBean.hgz}"
                val sex = eightBean.sex ?: "1"
                val prejq = eightBean.prejq.toString()
                val truedate = eightBean.truedate.toString()
                //八字雷达图
                fragment.getEightCharXys(qptsStr, sex, prejq, truedate)
                //渲染数据
                fragment.showHwWxData(eightBean)
            }
        }
        // A radar result draws the chart, sets hasPostHwData, switches the layout to index 0 and
        // then requests wallpaper data from the same bean.
        if (model?.eightXysBean != null) {
            //渲染图表
            model.eightXysBean?.let { xysDataBean ->
                fragment.showHwWxBing(xysDataBean)
                fragment.hasPostHwData = true
                fragment.switchHwLayout(0)
                //更新壁纸
                fragment.getWallpagerData(xysDataBean)
            }

        }
        if (model?.fortuneReportBean != null) {
            // The loading state is hidden before the report is stored on the fragment and
            // rendered.
            fragment.hideViewLoadSir()
            model.fortuneReportBean?.let { resBean ->
                fragment.fortuneReportBean = resBean
                fragment.showFortuneReport(resBean)
            }

        }
    }

}

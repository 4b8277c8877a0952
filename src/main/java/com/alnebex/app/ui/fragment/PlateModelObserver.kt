/*
 * Applies each PlateUiModel emission to EightCharItemFragment. Each non-null part of the model has
 * its own block, and the blocks run in a fixed order: plate, GuaYun, tag tip, Xys with god,
 * SetPaiPan result, Xys data, GBook and saved plate. One emission may fill several parts. Most
 * blocks first write into fragment fields and then call a fragment method that reads those fields
 * to redraw, so the writes must come before the calls. A null model changes nothing.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_SHOW_CF_ZY
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.stringToWuXing
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.EightChatDoublePlateActivity
import com.alnebex.app.ui.activity.RemarkAndPlateWayActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView

/**
 * The observer keeps no state of its own and works directly on the fragment's fields. requireView
 * throws if the fragment's view is gone when an emission arrives.
 */
internal class PlateModelObserver(private val fragment: EightCharItemFragment) :
    Observer<PlateViewModel.PlateUiModel> {
    override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
        if (uiModel?.eightCharPlateBean != null) {
            val eightCharPlateBean = uiModel.eightCharPlateBean
            fragment.hideViewLoadSir()
            fragment.mEightPlateBean = eightCharPlateBean
            // The plate name is stored in canshu, which later travels as TransBean.canshu. If the
            // name is null, the text stored is "null".
            fragment.mEightPlateBean?.canshu?.put(
                "name", "${fragment.mEightPlateBean?.name}"
            )
            val personMsg = eightCharPlateBean?.personMsg ?: ""
            // This cast throws unless the host activity is EightChatDoublePlateActivity, and it is
            // reached only when personMsg is non-empty.
            if (personMsg.isNotEmpty()) (fragment.mActivity as EightChatDoublePlateActivity).setPersonMsg(
                "${
                    eightCharPlateBean?.personMsg
                }"
            )

            // This marks the GBook list as needing a refresh; the GBook block below resets it to
            // false.
            fragment.needUpdateGBook = true
            // The request's birthday fields change only when truedatestr is present. In that case
            // glshengri takes glstr, or an empty string when glstr is null.
            if (!TextUtils.isEmpty(fragment.mEightPlateBean?.truedatestr)) {
                fragment.mPlatePostBean?.let {
                    it.gl_birthday = "${fragment.mEightPlateBean?.truedatestr}"
                }
                fragment.mPlatePostBean?.let {
                    fragment.mEightPlateBean?.glstr?.let { it1 ->
                        it.glshengri = it1
                    } ?: run {
                        it.glshengri = ""
                    }
                }
            }

            // Both flags return to 0 after every plate response, so they never carry over into the
            // next request.
            fragment.mPlatePostBean?.zty = 0
            fragment.mPlatePostBean?.save = 0
            fragment.usingGodStr =
                if (TextUtils.isEmpty(fragment.mEightPlateBean?.usingGod)) {
                    ""
                } else {
                    fragment.mEightPlateBean?.usingGod.toString()
                }
            // plid is overwritten only when the response carries a pLID, so an earlier id is kept
            // otherwise.
            if (fragment.mEightPlateBean?.data?.pLID != null) {
                fragment.mPlatePostBean?.plid = "${fragment.mEightPlateBean?.data?.pLID}"
            }
            try {
                // The mode flag is set before showPlate, which reads it. Exceptions while drawing
                // are logged and shown as a toast so the rest of this update still runs.
                fragment.mPlateModeIsThree = ("3" == fragment.mEightPlateBean?.showmode)
                fragment.showPlate()
            } catch (e: Exception) {
                Log.e("PlateModelObserver", "showPlate failed", e)
                ToastUtils.showShort("数据异常")
            }
            // The popup appears only for user type "1" with G_SHOW_CF_ZY on. It is 200 by 39 dp
            // and focusable, and it drops below mTvQYCf shifted 160 dp right and 1 dp down.
            val G_USER_TYPE_NORMAL = "1"
            if (TextUtils.equals(G_USER_TYPE_NORMAL, fragment.G_USER_TYPE)) {
                if (fragment.G_SHOW_CF_ZY) {
                    val layout =
                        View.inflate(fragment.context, R.layout.layout_cf_zs_ts, null)
                    val popupWindow = PopupWindow(layout, 200.dp, 39.dp, true)
                    layout.findViewById<ImageView>(R.id.iv)
                        .singleClickListener(
                            block = CfZsTipClickListener(
                                popupWindow,
                                this
                            )
                        )

                    popupWindow.showAsDropDown(
                        fragment.requireView()
                            .findViewById<MyTextView>(R.id.mTvQYCf),
                        160.dp, 1.dp
                    )
                }

            }

        }
        if (uiModel?.bzGuaYunBean != null) {
            fragment.mBZGuaYunBean = uiModel.bzGuaYunBean
            // The tab index is 3 after a DaYun click and 1 otherwise, for example after a year
            // click.
            fragment.switchGuaYunIndex(if (fragment.isClickDaYun) 3 else 1)
        }

        uiModel?.tagContentBean?.let { fragment.showTipDialog(it) }
        if (uiModel?.eightXysBeanWithGod != null) {
            fragment.mEightXysBeanWithGod = uiModel.eightXysBeanWithGod
            fragment.showXysDialog()
        }
        val setPaiPanBean = uiModel?.setPaiPanBean
        // A SetPaiPan result resets usingGodStr, clears and hides the Xys dialog, and copies
        // yongshen and jishen into the existing xysDataBean. Nothing is copied when xysDataBean or
        // its wuxingXYS is null. showWxbl then redraws from that bean.
        if (setPaiPanBean != null) {
            fragment.showShortMsg("操作成功")
            fragment.usingGodStr =
                if (TextUtils.isEmpty(setPaiPanBean.usingGod)) {
                    ""
                } else {
                    setPaiPanBean.usingGod.toString()
                }
            fragment.clearXysDialog()
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
            fragment.xysDataBean?.wuxingXYS?.yongshen = setPaiPanBean.yongshen
            fragment.xysDataBean?.wuxingXYS?.jishen = setPaiPanBean.jishen
            fragment.showWxbl()
        }
        if (uiModel?.eightXysBean != null) {
            Log.e("ZYS", "update wx")
            // Unlike the SetPaiPan block, this replaces the whole bean before redrawing.
            fragment.xysDataBean = uiModel.eightXysBean
            fragment.showWxbl()
        }
        val bZGBookBean = uiModel?.bZGBookBean
        if (bZGBookBean != null) {
            val uiList = ArrayList<GBookItemBean>()
            // When no GBook item is chosen yet, the first id is picked. For example, with ids 5
            // and 7 the index becomes "5", and only item 5 is checked below.
            if (TextUtils.isEmpty(fragment.checkGBookIndex)) {
                fragment.checkGBookIndex = "${bZGBookBean.list?.firstOrNull()?.id}"
            }
            bZGBookBean.list?.forEach { gbBook ->
                val bean = GBookItemBean()
                bean.check = (TextUtils.equals(fragment.checkGBookIndex, gbBook.id))
                bean.content = gbBook.name
                bean.index = "${gbBook.id}"
                uiList.add(bean)
            }
            fragment.gbbookAdapter.setList(uiList)

            // Each of the other, title and content views is hidden when its text is empty;
            // otherwise it is shown with that text.
            if (TextUtils.isEmpty(bZGBookBean.other)) {
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookOther).gone()
            } else {
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookOther).visible()
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookOther).text =
                    bZGBookBean.other
            }

            if (TextUtils.isEmpty(bZGBookBean.title)) {
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookTitle).gone()
            } else {
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookTitle).visible()
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookTitle).text =
                    bZGBookBean.title
            }

            if (TextUtils.isEmpty(bZGBookBean.content)) {
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookContent).gone()
            } else {
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookContent).visible()
                fragment.requireView().findViewById<MyTextView>(R.id.mTvGBookContent).text =
                    bZGBookBean.content
            }
            fragment.needUpdateGBook = false
            // Only the first GBook response triggers getGBook for the first item's id, and
            // isFirstInitBook stops it from repeating. If the list is empty, the id passed is the
            // text "null".
            if (!fragment.isFirstInitBook) {
                fragment.isFirstInitBook = true
                fragment.getGBook("${bZGBookBean.list?.firstOrNull()?.id}")
            }
        }
        val saveBzPlateBean = uiModel?.saveBzPlateBean
        // A save result resets the save form and stores the new PLID. Then it either continues the
        // Xys save or opens RemarkAndPlateWayActivity.
        if (saveBzPlateBean != null) {
            fragment.requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
            fragment.requireView().findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
            fragment.checkKind = 0
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
            fragment.mPlatePostBean?.plid = saveBzPlateBean.PLID ?: ""
            if (fragment.saveXys) {
                fragment.saveXysClick()
            } else {
                val intent =
                    Intent(fragment.mActivity, RemarkAndPlateWayActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = saveBzPlateBean.PLID
                // bValue is built as name, a dash, the first character of dgz, its stringToWuXing
                // value, 生, the second character of mgz, and 月.
                val dgz = fragment.mEightPlateBean?.dgz.firstChar()
                val mgz = fragment.mEightPlateBean?.mgz.secondChar()
                transBean.bValue =
                    "${fragment.mEightPlateBean?.name}-${dgz}${
                        dgz.stringToWuXing()
                    }生${mgz}月"
                transBean.canshu = fragment.mEightPlateBean?.canshu
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            fragment.saveXys = false  //重置为常规排盘类型
        }
    }
}

package com.alnebex.app.ui.user

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_SHOW_TS_DAS
import com.alnebex.app.ext.setG_SHOW_TS_DAS2
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.activity.AskQuestionListActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import java.util.HashMap

class ExerciseRoomFragment() : BaseVmFragment<PlateViewModel>() {

    /**
     * The plate chosen for the switch and delete panels; it stays null until one is chosen, and
     * the mTvAsk handlers read it only at tap time.
     */
    private var checkPlateBean: PlateItemBean ?= null
    var checkHPItemBean: HPItemBean ?= null
    private var checkAskQuesItemBean: AskQuestionItemBean ?= null

    /**
     * One filter object for the whole fragment. Handlers change its sex, kindid and address in
     * place, and read type.
     */
    private val mPlatePostBean = PlatePostBean()

    /**
     * Expand state of the collapsible filter sections. All start false, so the first tap expands a
     * section.
     */
    private var showSsLayout = false
    private var showWxLayout = false
    private var showGZLayout = false
    private var showAddressLayout = false

    /**
     * Binds every click handler through requireView(), so it must only run once the fragment's
     * view exists; before that, requireView() throws IllegalStateException.
     */
    private fun initListener(){

        requireView().findViewById<MyLinearLayout>(R.id.mBottomTip).singleClickListener {
            // Dismissing the tip also records false through setG_SHOW_TS_DAS, not just hiding this
            // view.
            setG_SHOW_TS_DAS(false)
            requireView().findViewById<MyLinearLayout>(R.id.mBottomTip).gone()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).singleClickListener {
            setG_SHOW_TS_DAS2(false)
            requireView().findViewById<MyLinearLayout>(R.id.mBottomTip2).gone()
        }

        requireView().findViewById<MyTextView>(R.id.mTvHPCancel).setOnClickListener {
            // Cancel drops the pending HP selection before hiding the dialog. Only mTvHPSure
            // passes the selection on to deleteHPItem.
            checkHPItemBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteHPLayout).gone()
        }
        requireView().findViewById<MyTextView>(R.id.mTvHPSure).setOnClickListener {
            deleteHPItem()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            // The index tabs and mSxLeftText/mSxRightText share switchPage, so pages 1 and 2 can
            // each be reached from two controls.
            switchPage(1)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchPage(2)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchPage(3)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener {
            switchPage(4)
        }

        requireView().findViewById<MyTextView>(R.id.mSxLeftText).setOnClickListener {
            switchPage(1)
        }
        requireView().findViewById<MyTextView>(R.id.mSxRightText).setOnClickListener {
            switchPage(2)
        }

        requireView().findViewById<MyTextView>(R.id.mSexBoy).setOnClickListener {
            // A second tap on the selected sex clears it to an empty string. At most one of "1" or
            // "2" is ever set, and an empty sex means no sex filter.
            switchSex(if(TextUtils.equals("1",mPlatePostBean.sex)){""}else{"1"})
        }
        requireView().findViewById<MyTextView>(R.id.mSexGirl).setOnClickListener {
            switchSex(if(TextUtils.equals("2",mPlatePostBean.sex)){""}else{"2"})
        }

        requireView().findViewById<MyTextView>(R.id.mTeam1).setOnClickListener {
            // kindid 0 means no team is chosen. Tapping the active team resets it to 0, and any
            // other team button selects that team. With kindid 3, mTeam3 gives 0 and mTeam1 gives
            // 1.
            switchTeam(if(mPlatePostBean.kindid==1){0}else{1})
        }
        requireView().findViewById<MyTextView>(R.id.mTeam2).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==2){0}else{2})
        }
        requireView().findViewById<MyTextView>(R.id.mTeam3).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==3){0}else{3})
        }
        requireView().findViewById<MyTextView>(R.id.mTeam4).setOnClickListener {
            switchTeam(if(mPlatePostBean.kindid==4){0}else{4})
        }

        requireView().findViewById<MyFrameLayout>(R.id.mAijl).singleClickListener {
            // Opening search swaps the title and right icon for mCLSearch. mFlSearch goes through
            // showSearchBar instead.
            requireView().findViewById<ConstraintLayout>(R.id.mCLSearch).visible()
            requireView().findViewById<MyTextView>(R.id.commonTitle).gone()
            requireView().findViewById<MyImageView>(R.id.toolbarRightImgView).gone()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            showSearchBar()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout)?.singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk1)?.singleClickListener {
            // The switch panel is hidden before the list activity starts, so it is already closed
            // when the user returns.
            requireView().findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
            val intent = Intent(mActivity, AskQuestionListActivity::class.java)
            val mTransBean = TransBean()
            // String templates write a null checkPlateBean or null field as the text "null", so
            // these values are never null.
            mTransBean.aValue = "${checkPlateBean?.trueName}"
            mTransBean.bValue = "${checkPlateBean?.PLID}"
            intent.putExtra("data",mTransBean)
            ActivityUtils.startActivity(intent)
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk2)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "3"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk3)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "4"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk4)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "5"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk5)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "6"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk7)?.singleClickListener {
            checkPlateBean?.let {
                val pDx = Intent()
                val mTransBean = TransBean()
                mTransBean.aValue = "7"
                mTransBean.bValue = checkPlateBean?.PLID
                pDx.putExtra("data",mTransBean)
            }
        }
        requireView().findViewById<MyTextView>(R.id.mTvAsk6)?.singleClickListener {
            checkPlateBean?.let {
                val childMap = HashMap<String, String>()
                childMap["plid"] =  "${checkPlateBean?.PLID}"
                // act is "1" only when isStar equals "0". Any other isStar, including null, sends
                // "-1", because TextUtils.equals treats null and "0" as different.
                childMap["act"] = if(TextUtils.equals("0" ,checkPlateBean?.isStar)){"1"}else{"-1"}
                vm?.setStarStatePlate(childMap)
            }
        }

        requireView().findViewById<MyFrameLayout>(R.id.mSxLayout)?.setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).gone()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlCheck)?.setOnClickListener {
            requireView().findViewById<MyEditText>(R.id.mEt).clearFocus()
            KeyboardUtils.hideSoftInput(mActivity)
            // Focus is cleared and the keyboard hidden first, so the soft input does not stay open
            // over the panel. Each tap flips the panel between shown and gone.
            requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).visibility = if(requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).visibility == View.VISIBLE){View.GONE}else{View.VISIBLE}
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGzb)?.setOnClickListener {
            showGZLayout = !showGZLayout
            // mLlGzLayout and mGanZhiLayout are always set to opposite visibility, so exactly one
            // of them shows after each tap.
            requireView().findViewById<MyLinearLayout>(R.id.mLlGzLayout).visibility = if(showGZLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<FlexboxLayout>(R.id.mGanZhiLayout).visibility = if(showGZLayout){View.GONE}else{View.VISIBLE}
        }
        requireView().findViewById<MyRelativeLayout>(R.id.mRlAddress)?.setOnClickListener {
            showAddressLayout = !showAddressLayout
            requireView().findViewById<MyTextView>(R.id.mTvAddress).visibility = if(showAddressLayout){View.VISIBLE}else{View.GONE}
            // ds_sj_mr2 marks an expanded section and ds_sj1 a collapsed one, kept in step with
            // the matching flag.
            requireView().findViewById<MyImageView>(R.id.mIvAddress).setImageResource(if(showAddressLayout){R.mipmap.ds_sj_mr2}else{R.mipmap.ds_sj1})
        }
        requireView().findViewById<MyRelativeLayout>(R.id.mRlWx)?.setOnClickListener {
            showWxLayout = !showWxLayout
            requireView().findViewById<MyLinearLayout>(R.id.mLlWx1).visibility = if(showWxLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyLinearLayout>(R.id.mLlWx2).visibility = if(showWxLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyImageView>(R.id.mIvWx).setImageResource(if(showWxLayout){R.mipmap.ds_sj_mr2}else{R.mipmap.ds_sj1})
        }
        requireView().findViewById<MyRelativeLayout>(R.id.mRlSs)?.setOnClickListener {
            showSsLayout = !showSsLayout
            requireView().findViewById<MyLinearLayout>(R.id.mLlSsLayout).visibility = if(showSsLayout){View.VISIBLE}else{View.GONE}
            requireView().findViewById<MyImageView>(R.id.mIvSs).setImageResource(if(showSsLayout){R.mipmap.ds_sj_mr2}else{R.mipmap.ds_sj1})
        }

        // The eight pillar buttons map to codes 1 to 8 in the order year, month, day, hour, with
        // two buttons per pillar.
        requireView().findViewById<MyTextView>(R.id.mTvYearZhu1).setOnClickListener {
            switchSZContent(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvYearZhu2).setOnClickListener {
            switchSZContent(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMonthZhu1).setOnClickListener {
            switchSZContent(3)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMonthZhu2).setOnClickListener {
            switchSZContent(4)
        }
        requireView().findViewById<MyTextView>(R.id.mTvDayZhu1).setOnClickListener {
            switchSZContent(5)
        }
        requireView().findViewById<MyTextView>(R.id.mTvDayZhu2).setOnClickListener {
            switchSZContent(6)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourZhu1).setOnClickListener {
            switchSZContent(7)
        }
        requireView().findViewById<MyTextView>(R.id.mTvHourZhu2).setOnClickListener {
            switchSZContent(8)
        }

        val addressClickListener: (View) -> Unit = {
            if(TextUtils.equals(mPlatePostBean?.address,requireView().findViewById<MyTextView>(R.id.mTvAddress).text)){
                // A tap on the address already in use clears the filter; any other address becomes
                // the filter. The label and mPlatePostBean.address change together before the
                // panel closes and the list reloads.
                setAddress("")
                mPlatePostBean.address = ""
            }else{
                // The template turns the label's CharSequence into a String, so the stored address
                // is a snapshot of the text, not the view's live text.
                setAddress("${requireView().findViewById<MyTextView>(R.id.mTvAddress).text}")
                mPlatePostBean.address = "${requireView().findViewById<MyTextView>(R.id.mTvAddress).text}"
            }
            requireView().findViewById<MyFrameLayout>(R.id.mSxLayout).gone()

            reloadList()
        }
        requireView().findViewById<MyTextView>(R.id.mTvAddress).singleClickListener { addressClickListener(it) }

        requireView().findViewById<MyTextView>(R.id.mTvWx1).singleClickListener {
            switchWXContent(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx2).singleClickListener {
            switchWXContent(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx3).singleClickListener {
            switchWXContent(3)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx4).singleClickListener {
            switchWXContent(4)
        }
        requireView().findViewById<MyTextView>(R.id.mTvWx5).singleClickListener {
            switchWXContent(5)
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }

        requireView().findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }

        requireView().findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            // type decides which item the confirm deletes. With 1, checkPlateBean is sent by plid;
            // with 3, checkAskQuesItemBean is sent by pzlid. Any other type, or a null selection,
            // sends no request.
            if(mPlatePostBean?.type==1){
                checkPlateBean?.let {
                    val childMap = HashMap<String, String>()
                    childMap["plid"] =  "${checkPlateBean?.PLID}"
                    vm?.deletePlateItem(childMap)
                }
            }else if(mPlatePostBean?.type==3){
                //取消问题
                checkAskQuesItemBean?.let {
                    val childMap = HashMap<String, String>()
                    childMap["pzlid"] =  "${checkAskQuesItemBean?.PZLID}"
                    vm?.deleteAskPlateItem(childMap)
                }
            }
        }

    }

}

package com.alnebex.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.otherWise
import com.alnebex.app.ext.setG_PLATE_SAVE_SZ
import com.alnebex.app.ext.setG_PLATE_SAVE_ZW
import com.alnebex.app.ext.yes
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.MyTimeUtils
import java.text.SimpleDateFormat

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>()  {

    private var checkSex=1
    private var checkUse=false
    private var mPanIndex=1
    private var mPanName="四柱盘"
    private var checkSave=true
    private var kindid=1
    private var plid:String?=null

    fun outSwitchPan(index:Int,bean: TransBean){
        // This runs switchPan with the previous mPanIndex; the new index is applied by the
        // switchPan call after the when.
        switchPaiPan(true)
        mPanIndex=index
        // An index outside 1..7 still updates mPanIndex but keeps the previous mPanName.
        when(index){
            1->{
                mPanName="四柱盘"
            }
            2->{
                mPanName="紫薇盘"
            }
            3->{
                mPanName="奇门盘"
            }
            4->{
                mPanName="六爻盘"
            }
            5->{
                mPanName="梅花盘"
            }
            6->{
                mPanName="六壬盘"
            }
            7->{
                mPanName="金口诀"
            }
        }
        switchPan(index)
    }

    var scIsNong=0
    var scIsRun=0
    var nsBean:MyTimeUtils.NSStringBean?=null
    var addressStr:String?=null
    fun outSwitchPan(index:Int,plateBean: PlatePostBean){
        switchPaiPan(true)
        mPanIndex=index
        when(index){
            1->{
                mPanName="四柱盘"
            }
            2->{
                mPanName="紫薇盘"
            }
            3->{
                mPanName="奇门盘"
            }
            4->{
                mPanName="六爻盘"
            }
            5->{
                mPanName="梅花盘"
            }
            6->{
                mPanName="六壬盘"
            }
            7->{
                mPanName="金口诀"
            }
        }
        switchPan(index)
        // Any exception stops the remaining steps and is swallowed. Fields already set stay
        // changed, and plid is assigned last, so it keeps its previous value after a failure.
        try {
            // This compares the text form, so any value other than "1", including null, selects 2.
            if (TextUtils.equals("1", plateBean.usex.toString())) {
                switchSex(1)
            }else{
                switchSex(2)
            }

            // This must follow the mPanIndex update, because switchSaveList picks the stored flag
            // by index. Only indexes 1 and 2 persist it.
            switchSaveList(true)
            switchUse(if(plateBean.zty==1){ true }else{ false })

            kindid=plateBean.kindid

            mView.mTvNameFZ.text=
                    when (plateBean.kindid) {
                        1->{
                            "客户"
                        }
                        2->{
                            "亲人"
                        }
                        3->{
                            "朋友"
                        }
                        4->{
                            "同事"
                        }
                        else->{
                            "未分组"
                        }
                    }

            if(!TextUtils.isEmpty(plateBean.name)){
                mView.mEtName.setText(plateBean.name)
            }

            if(!TextUtils.isEmpty(plateBean.area)){
                // An area without "-" leaves the address unchanged; "A-B" becomes "A,B".
                if(plateBean.area.contains("-")){
                    addressStr=plateBean.area.replace("-",",")
                    mView.mTvAddress.text=addressStr
                }
            }

            if(!TextUtils.isEmpty(plateBean.gl_birthday)){
                // gl_birthday must match this pattern, otherwise parse throws and the catch ends
                // the method.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val yyyy_mm_dd_hh_mm_ss_ = simpleDateFormat.parse(plateBean.gl_birthday)

                nsBean= MyTimeUtils.getTimeByDate(yyyy_mm_dd_hh_mm_ss_,false)
                mView.mTvBirth.text= "公历 ${nsBean?.solarCalendarString}"
                scIsNong=0
                scIsRun=0
                mView.mTvBirth.setTextColor(Color.parseColor("#333333"))
            }
            plid=plateBean.plid
        }catch (e:Exception){

        }
    }

    private fun switchPaiPan(bol:Boolean){
        // 0 is View.VISIBLE and 8 is View.GONE.
        mView.mView3.setVisibility(bol.yes { 0 }.otherWise { 8 })
        bol.yes { switchPan(mPanIndex) }.otherWise { }
    }

    private fun switchSex(sex:Int){
        // The icons repaint only on a change. With the initial checkSex of 1, switchSex(1) leaves
        // the images as they are.
        if(checkSex!=sex) {
            checkSex = sex
            mView.mIvBoy.setImageResource(
                if (checkSex == 1) {
                    R.mipmap.ds_fw_xz_nan
                } else {
                    R.mipmap.ds_fw_wxz_nan
                }
            )
            mView.mIvGirl.setImageResource(
                if (checkSex == 2) {
                    R.mipmap.ds_fw_xz_nv
                } else {
                    R.mipmap.ds_fw_wxz_nv
                }
            )
        }else{

        }
    }

    private fun switchSaveList(save:Boolean){
        checkSave=save
        when(mPanIndex){
            1->{
                setG_PLATE_SAVE_SZ(if(checkSave){"1"}else{"0"})
            }
            2->{
                setG_PLATE_SAVE_ZW(if(checkSave){"1"}else{"0"})
            }
            else->{

            }
        }
        mView.mIvSaveList.setImageResource(
            if(checkSave){
                R.mipmap.ds_fw_xz
            }else{
                R.mipmap.ds_fw_yx
            }
        )
    }

    private fun switchUse(use:Boolean){
        checkUse=use
        mView.mIvUse.setImageResource(
            if(checkUse){
                R.mipmap.ds_fw_xz
            }else{
                R.mipmap.ds_fw_yx
            }
        )
    }

}

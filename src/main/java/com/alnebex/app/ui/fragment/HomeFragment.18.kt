package com.alnebex.app.ui.fragment

import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.showPermissionDialog
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.CoinView
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken

// This file shows part of the HomeFragment class. This part holds the coin-toss
// layout, permission and picture picking, and the assembly of the paipan request.
// Members used here but declared in other parts:
// fun checkPicFromLocal(type: Int)
// private fun getPlateViewModel(): PlateViewModel
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * These are read only when newNsBean supplies the birthday.
     */
    internal var scIsRun = 0
    internal var scIsNong = 0

    // 根据 lyClick 决定三枚硬币各自停在哪一面
    private fun setImageLiuYaoBg(lyClick: Int){
        // Case 1 turns exactly two coins true and case 2 exactly one, with random placement. Case
        // 3 turns all false, and 4 and any other value turn all true.
        val (coin1, coin2, coin3) = when (lyClick) {
            1 -> {
                val id = (1..3).random()
                if (id == 1) {
                    Triple(
                        true,
                        true,
                        false
                    )
                } else if (id == 2) {
                    Triple(
                        false,
                        true,
                        true
                    )
                } else {
                    Triple(
                        true,
                        false,
                        true
                    )
                }
            }
            2 -> {
                val id = (1..3).random()
                if (id == 1) {
                    Triple(
                        false,
                        false,
                        true
                    )
                } else if (id == 2) {
                    Triple(
                        true,
                        false,
                        false
                    )
                } else {
                    Triple(
                        false,
                        true,
                        false
                    )
                }
            }
            3 -> {
                Triple(
                    false,
                    false,
                    false
                )
            }
            4 -> {
                Triple(
                    true,
                    true,
                    true
                )
            }
            else -> {
                Triple(
                    true,
                    true,
                    true
                )
            }
        }
        // The coins stop in order 1 to 3, each on the face chosen above.
        requireView().findViewById<CoinView>(R.id.mIvGua1).stopRotate(coin1)
        requireView().findViewById<CoinView>(R.id.mIvGua2).stopRotate(coin2)
        requireView().findViewById<CoinView>(R.id.mIvGua3).stopRotate(coin3)
    }
    private fun extracted(type: Int) {
        val permission = android.Manifest.permission.READ_EXTERNAL_STORAGE
        val readGranted = ContextCompat.checkSelfPermission(mActivity,permission) == PackageManager.PERMISSION_GRANTED
        val permission2 = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        val writeGranted = ContextCompat.checkSelfPermission(mActivity,permission2) == PackageManager.PERMISSION_GRANTED

        //权限是否开启 readGranted && writeGranted
        if (readGranted && writeGranted) {
            checkPicFromLocal(type)
        } else {
            val list = ArrayList<String>()
            list.add("内存读取及写入权限")
            showPermissionDialog(
                mActivity,
                list,
                "选择图片"
            ) {
                checkPicFromLocal(type)
            }
        }
    }
    private var checkHwSex = 0
    private var checkHwSave = false
    private var checkHwUse = false
    internal var nsBean: MyTimeUtils.NSStringBean? = null

    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null

    private var plid = ""

    private var kindid = 0//排盘方式

    internal var hasPostHwData = false//是否显示提交结果
    internal var addressHwStr = ""
    /**
     * Index 0 shows the first layout and index 1 the second. Any other index hides every view
     * below, while the background takes the second drawable.
     */
    internal fun switchHwLayout(index: Int){
        requireView().findViewById<View>(R.id.mHwWxBgView)
            .setBackgroundResource(if(index==0) R.drawable.shape_hw_home_pan_3_bg else R.drawable.shape_hw_home_pan_7_bg)
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxTop1).visibility = if(index==0) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft).visibility = if(index==0) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).visibility = if(index==0) View.VISIBLE else View.GONE
        // Start and result views are exclusive, chosen by hasPostHwData, and both stay hidden
        // unless index is 0.
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwCwxStartLayout).visibility = if(index==0&&!hasPostHwData) View.VISIBLE else View.GONE
        requireView().findViewById<MyTextView>(R.id.mTvHwStartCxBtn).visibility = if(index==0&&!hasPostHwData) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwCwxResultLayout).visibility = if(index==0&&hasPostHwData) View.VISIBLE else View.GONE
        requireView().findViewById<MyTextView>(R.id.mTvHwReStartCxBtn).visibility = if(index==0&&hasPostHwData) View.VISIBLE else View.GONE

        requireView().findViewById<MyLinearLayout>(R.id.mHwWxTop2).visibility = if(index==1) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1).visibility = if(index==1) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight1).visibility = if(index==1) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwTwtStartLayout).visibility = if(index==1) View.VISIBLE else View.GONE

    }

    private fun startHwPaiPan() {
        // When this returns true, no request is built.
        if(needLoginIISuccessCallback()) return
        val plateBean = PlatePostBean()
        plateBean.fromHome = 0
        val name = requireView().findViewById<MyEditText>(R.id.mEtHwName).text.toString().trim()
        if (nsBean == null && newNsBean == null) {
            showShortMsg("请选择生辰")
        } else if (checkHwUse && TextUtils.isEmpty(addressHwStr)) {

            showShortMsg("请选择出生地区")
        } else {
            plateBean.plateType = 0
            plateBean.name = name
            plateBean.usex = checkHwSex
            // When both beans are set, newNsBean wins and nsBean is ignored.
            if(newNsBean!=null){
                plateBean.gl_birthday =newNsBean!!.getSubmitCalendarString().toString()
                plateBean.datetype = scIsNong
                plateBean.ifrun = scIsRun
            }else if(nsBean!=null){
                plateBean.gl_birthday =nsBean!!.getSubmitCalendarString().toString()
                // The nsBean path always sends datetype 0 and leaves ifrun unset, so ifrun is
                // never appended for it.
                plateBean.datetype = 0
            }
            // Flags are sent as 1 or 0.
            plateBean.save = if (checkHwSave) 1 else 0
            plateBean.zty = if (checkHwUse) 1 else 0
            plateBean.kindid = kindid
            plateBean.plid = plid
            try {
                // addressHwStr holds ids in pid, sid, cid order. Without a comma none of the three
                // is set. The catch lets the request go out even if indexing throws.
                if(addressHwStr.contains(",")){
                    val split = addressHwStr.split(",")
                    plateBean.pid =split[0]
                    plateBean.sid =split[1]
                    plateBean.cid =split[2]
                }
            }catch (e:Exception){}
            var urlTest = "https://api.plate-server.example/index.php/Paipan/Bazi/index?gl_birthday=" + plateBean.getGl_birthday()
            urlTest+= "&name=" + plateBean.getName()
            urlTest+="&usex=" + plateBean.getUsex()
            urlTest+="&datetype="+ plateBean.getDatetype()
            // ifrun is sent only when datetype is 1.
            if(plateBean.getDatetype()==1){
                urlTest+="&ifrun="+ plateBean.getIfrun()
            }
            urlTest+="&zty="+ plateBean.getZty()
            urlTest+="&area="+ plateBean.getArea()
            urlTest+="&pid="+ plateBean.getPid()
            urlTest+="&sid="+ plateBean.getSid()
            urlTest+="&cid="+ plateBean.getCid()
            urlTest+="&save="+ plateBean.getSave()
            urlTest+="&kindid="+ plateBean.getKindid()
            // tp is always sent with an empty value.
            val urlTest2 = "&tp="
            urlTest+=urlTest2
            val urlTest3 = "&yly="+ plateBean.getYly()
            urlTest +=urlTest3
            val urlTest4 = "&ylm="+ plateBean.getYlm()
            urlTest +=urlTest4
            val urlTest5 = "&ylr="+ plateBean.getYlr()
            urlTest +=urlTest5
            val urlTest6= "&plid="+ plateBean.getPlid()
            urlTest +=urlTest6
            val urlTest7= "&glshengri="+ plateBean.getGlshengri()
            urlTest +=urlTest7

            var set = ""
            if(!TextUtils.isEmpty(getG_EC_SET())){
                val saveSetList = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(getG_EC_SET(),object :
                    TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
                val savePost = ArrayList<SaveSettingItemPostBean>()
                if (saveSetList.isNotEmpty()){
                    // 名称唯一的项按 "1" 提交，名称重复的项提交其自身的值
                    saveSetList.forEach {
                        // count includes the item itself, so index is at least 1. With names A, B,
                        // B, item A counts 1 and each B counts 2.
                        val index = saveSetList.count { saveItemTemp->
                            TextUtils.equals(it.name,saveItemTemp.name)
                        }
                        // Only items whose show is "1" are posted. A unique name sends "1" and a
                        // repeated name sends its own value.
                        if(index==1){
                            if(TextUtils.equals("1",it.show)){
                                val mSaveSetPostItem = SaveSettingItemPostBean()
                                mSaveSetPostItem.name =it.name
                                mSaveSetPostItem.value ="1"
                                savePost.add(mSaveSetPostItem)
                            }
                        }else if(index>1){
                            if(TextUtils.equals("1",it.show)){
                                val mSaveSetPostItem = SaveSettingItemPostBean()
                                mSaveSetPostItem.name =it.name
                                mSaveSetPostItem.value =it.value
                                savePost.add(mSaveSetPostItem)
                            }
                        }
                    }
                }
                // When a stored list exists, set is its JSON, which is "[]" if no item qualifies.
                // Otherwise set stays "".
                set = GsonUtils.toJson(savePost)
            }
            val params = hashMapOf<String, String>()
            // The set key is always present, even when empty.
            params["set"]= set
            plateViewModel.startEightCharPlateAndSet(urlTest,params,false)
        }
    }

}

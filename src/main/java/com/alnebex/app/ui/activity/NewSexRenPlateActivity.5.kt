package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.util.UiUtils
import kotlinx.android.synthetic.main.activity_sm_plate.*

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mLRPlateBean:LRPlateBean?=null// 起卦摇卦的盘面
    var mPlatePostBean:PlatePostBean?=null
    private var hasBitmapShow = false
    private var isGlDa = false
    private var showSingleLine = true
    private var showCanKao = true
    var mJKJYongshen:List<YongShenBean>? = null
    private var checkSex = 1//性别,1男，2女
    var nsBean: MyTimeUtils.NSStringBean? = null //出生时间
    private var isPublic = true
    var checkUser: PlateItemBean?=null

    private fun initListener() {
        // Applies the initial isGlDa value of false before any check box is tapped.
        switchGlLayout()


        getVm()?.getYongShenCanKaoLiuren()

        commonBack.setOnClickListener {
            // Back first closes the screenshot overlay and resets the flag, so the next two-finger
            // press captures a fresh image; only when no overlay is shown does it finish the
            // activity.
            if(mFlShowPanLayout.visibility == View.VISIBLE){
                mFlShowPanLayout.gone()
                hasBitmapShow = false
            }else{
                ActivityUtils.finishActivity(this, true)
            }
        }
        // Returning true consumes every touch on this layout, so its own click and scroll handling
        // never run.
        mPlateLayout.setOnTouchListener {
                _,event ->
            // 第二根手指按下时显示盘面截图
            when(event.action and MotionEvent.ACTION_MASK){
                MotionEvent.ACTION_POINTER_DOWN-> {
                    // Captures the screenshot only once per showing, so a third or fourth finger
                    // does not redraw it.
                    if(!hasBitmapShow){
                        hasBitmapShow = true
                        mFlShowPanLayout.visible()
                        mPhotoView.setImageBitmap(UiUtils().createViewBitmap(ll_photo))
                    }
                }
            }
            true
        }
        mLlDaCheck1.setOnClickListener {
            isGlDa = true
            switchGlLayout()
        }
        mLlDaCheck2.setOnClickListener {
            isGlDa = false
            switchGlLayout()
        }

        mTvShowSet.setOnClickListener {
            // Opening the settings panel hides the other bottom panel. The reference button is
            // reset to its unselected style in both branches.
            if(mConBottom2.visibility == View.VISIBLE){
                mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
                mTvShowSet.setTextColor(Color.parseColor("#2F2F2F"))
                mConBottom2.gone()
            }else{
                mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
                mTvShowSet.setTextColor(Color.parseColor("#ffffff"))
                mConBottom2.visible()
                mConBottom.gone()
            }
            mTvYSCanKao.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            mTvYSCanKao.setTextColor(Color.parseColor("#2F2F2F"))
        }
        mTvYSCanKao.setOnClickListener {
            // Reference data is fetched again only when the list is null or empty. The panel
            // toggles either way, so it can open before the fetch returns.
            if(mJKJYongshen == null || mJKJYongshen!!.isEmpty()){
                getVm()?.getYongShenCanKaoLiuren()
            }
            showCanKao = !showCanKao
            switchYsLayout()
        }
        getYongShenController().setBlock {
            switchBottomLayout(it)
        }

        mTvJpNote.setOnClickListener {
            // A note needs a saved plate id; without one, this opens the save dialog instead. If
            // the plate data already has a PZLID, the person fields are hidden because the plate
            // is already linked.
            if(TextUtils.isEmpty(mPlatePostBean?.pzlid)){
                mFlSavePlateLayout.visible()
                if(!TextUtils.isEmpty(mLRPlateBean?.data?.PZLID)){
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
            }else{
                clearNoteDialog()
                mFlPlateNoteLayout.visible()
            }
        }

        mIvCloseNoteDialog.setOnClickListener {
            mFlPlateNoteLayout.gone()
        }

        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }
        mEtContent.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // The counter shows the trimmed length, e.g. "  ab " shows 2, and whitespace alone
                // shows 0.
                val content = mEtContent.text.toString()
                val trimContent = content.trim()
                if(trimContent.isNotEmpty()){
                    mTvRightNum.text = trimContent.length.toString()
                }else{
                    mTvRightNum.text = "0"
                }
            }

        })

        mTvNoteDialogSure.singleClickListener {
            val title = mEtTitle.text.toString()
            // The recommendation text is required only for public notes and is sent as summary
            // only in that case.
            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = mEtContent.text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }

            val mapBody = HashMap<String, Any?>()
            mapBody["type"] = "1"
            mapBody["kind"] = "2"
            mapBody["termid"] = "LR"
            if(isPublic){
                mapBody["summary"] = title
                mapBody["open"] = "1"
            }else{
                mapBody["open"] = "0"
            }
            mapBody["content"] = content
            // A null name or question is rendered as the text "null" by the string template.
            mapBody["title"] ="${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            mapBody["ppinfo"] = mLRPlateBean?.canshu
            mapBody["logid"] = mPlatePostBean?.pzlid
            getVm()?.operateNoteAndOther(mapBody)
        }
        mLinOnlineJp.setOnSingleTapUp {
            if(mLRPlateBean?.chatMaster==null || TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)){
                showShortMsg("暂无大师信息")
            }else{
                mFlJpLayout.visible()
            }
        }
        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }
        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }
        mIvOnlineJp3.setOnClickListener {
            // "0" is stored when the online panel is collapsed, "1" when it is expanded.
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            hs_lr_close.visible()
            setG_JP_IS_EXPAND("0")
        }
        hs_lr_close.setOnSingleTapUp {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            hs_lr_close.gone()
            setG_JP_IS_EXPAND("1")
        }

        // The twelve positions map to indices 0 to 11 of the center plate.
        mPlateLayout0.setOnClickListener {
            switchCenterPlate(0)
        }
        mPlateLayout1.setOnClickListener {
            switchCenterPlate(1)
        }
        mPlateLayout2.setOnClickListener {
            switchCenterPlate(2)
        }
        mPlateLayout3.setOnClickListener {
            switchCenterPlate(3)
        }
        mPlateLayout4.setOnClickListener {
            switchCenterPlate(4)
        }
        mPlateLayout5.setOnClickListener {
            switchCenterPlate(5)
        }
        mPlateLayout6.setOnClickListener {
            switchCenterPlate(6)
        }
        mPlateLayout7.setOnClickListener {
            switchCenterPlate(7)
        }
        mPlateLayout8.setOnClickListener {
            switchCenterPlate(8)
        }
        mPlateLayout9.setOnClickListener {
            switchCenterPlate(9)
        }
        mPlateLayout10.setOnClickListener {
            switchCenterPlate(10)
        }
        mPlateLayout11.setOnClickListener {
            switchCenterPlate(11)
        }
        mIvQrCode.singleClickListener {
            // An empty QR code URL shows a toast instead of opening the viewer.
            if(!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)){
                val intent = Intent(this@NewSexRenPlateActivity, LookImageActivity::class.java)
                val aUrl = mLRPlateBean?.qrcodeURL?.fullImageUrl().toString()
                var qArrs = ArrayList<String>()
                qArrs.add(aUrl)
                val transBean = TransBean()
                transBean.aValue = aUrl
                transBean.qValue = qArrs
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }else{
                ToastUtils.showShort("图片异常")
            }

        }

        mIvArrow.setOnClickListener {
            // The single-line toggle only applies when there are more than two header entries.
            if(!mLRPlateBean?.head_arr.isNullOrEmpty() && mLRPlateBean?.head_arr!!.size > 2){
                showSingleLine = !showSingleLine
                switchSingleLine()
            }
        }

        mFlTitleMore.singleClickListener {
            if(mLlRwList.visibility == View.VISIBLE){
                mLlRwList.gone()
            }else{
                mLlRwList.visible()
            }
        }

        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            val pzlid = mLRPlateBean?.data?.PZLID
            // Same rule as the note button: an existing PZLID hides the name and person fields.
            if(!TextUtils.isEmpty(pzlid)){
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }

        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
        }

        mTvSearch.singleClickListener {
            val puid = mEtInputName.text.toString().trim()
            // Clears any earlier pick before searching, so a stale person is never submitted with
            // a new name.
            checkUser = null
            if(TextUtils.isEmpty(puid)){
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }else{
                getPlateList(puid)
            }
        }

        mLlBoy.setOnClickListener {
            checkSex = 1
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        mLlGirl.setOnClickListener {
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }

        mTvBirthday.singleClickListener {
            val hash = java.util.HashMap<String, String>()
            hash["title"] = "生辰"
            hash["subTitle"] = "请选择您的生辰"
            hash["birthdayModel"] = "0"
            hash["currentBirthday"] = JSON.toJSONString(nsBean)
            hash["isShowRunYue"] = "true"
            val intent = Intent(this@NewSexRenPlateActivity, SelectBirthdayActivity::class.java)
            hash.forEach { (key, value) -> intent.putExtra(key, value) }
            startActivity(intent)
        }

        mTvDialogSure.singleClickListener {
            val title = mEtInputTitle.text.toString()
            if(TextUtils.isEmpty(title)){
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val mapBody = HashMap<String,Any?>()
            mapBody["termid"] = "LR"
            mapBody["question"] = title
            mapBody["canshu"] = mLRPlateBean?.canshu

            // Three ways to save: a plate that already has a PZLID links by plid; an unsaved plate
            // with a chosen person links by that person's plid; otherwise name, sex and birthday
            // are required and sent. When isGlDa is false, only isme=1 is sent.
            if(isGlDa){
                val pzlid = mLRPlateBean?.data?.PZLID
                if(!TextUtils.isEmpty(pzlid)){
                    mapBody["plid"] = mLRPlateBean?.data?.PZLID.toString()
                }else{
                    if(checkUser == null){
                        val puname = mEtInputName.text.toString().trim()
                        if(TextUtils.isEmpty(puname)){
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        mapBody["name"] = puname
                        // Name and sex go into the map before the birthday check, but the early
                        // return discards the map, so nothing partial is sent.
                        mapBody["usex"] = checkSex.toString()
                        if(nsBean==null){
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        mapBody["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        mapBody["datetype"] = "0"
                    }else{
                        mapBody["plid"] = checkUser?.PLID.toString()
                    }
                }
            }else{
                mapBody["isme"] = "1"
            }
            getVm()?.savePlateResult(mapBody)


        }

        mLlAddUser.setOnClickListener {
            // Choosing to add a new person drops the picked one, so the save falls through to the
            // name, sex and birthday fields.
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        mLlGlUser.singleClickListener {
            // The person list is loaded by the plate's tgid, so a plate must exist first.
            if(mLRPlateBean!=null){

                mTvSavePlate.gone()
                mIvCloseNewDialog1.gone()
                mLlRwList.visible()

                mLlDialogEtLayout.gone()
                mLlSelectUserListLayout.visible()
                getVm()?.getPlateList(mLRPlateBean?.tgid!!)
            }else{
                ToastUtils.showShort("请先起卦")
            }
        }
    }
}

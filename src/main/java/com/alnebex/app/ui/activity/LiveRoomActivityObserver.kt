/*
 * Applies each emitted MasterViewModel.MasterUiModel to LiveRoomActivity by checking its fields
 * one by one and, for each field that is set, storing the value in the activity, updating views,
 * adapters or dialogs, showing a toast and firing follow-up requests. All state lives on the
 * activity; this class keeps none of its own. The room-load result sets the group id, the master
 * flag and the solve URL before showMainLayout. It then either opens the payment dialog or loads
 * the group chat. The four pay beans (mCreateQAPayBean, mCreateTopicBean, examinationBean,
 * mScanQAPayBean) are reset so that one holds the pending order, and the later pay result reads
 * its message text from whichever is set.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.MasterSayQaItemBean
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.hyphenate.chat.EMClient

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Every branch reads or writes fields and views on liveRoomActivity, so the activity must already
 * have its layout, payDialog, adapters and controllers ready before the first emission.
 */
class LiveRoomActivityObserver(internal val liveRoomActivity: LiveRoomActivity) : Observer<MasterViewModel.MasterUiModel>{
    /**
     * Branches run in source order on each emission, so a model carrying several non-null fields
     * triggers every matching branch in turn; the lint suppression covers text built by string
     * concatenation in the pay panel.
     */
    @SuppressLint("SetTextI18n")
    override fun onChanged(t: MasterViewModel.MasterUiModel?) {

        // let is called without ?., so the block also runs with null when t or the field is null;
        // the explicit null check inside is what skips it, and most branches below follow this
        // pattern.
        t?.masterSayServiceBean.let {
            if(null != it){
                liveRoomActivity.masterService = it
            }
        }


        t?.masterSaySubjectChatBean.let {
            if(null != it){
                // Main room-load branch: it clears the loading state and fills shareBean, and the
                // later steps read from shareBean rather than from it.
                liveRoomActivity.hideViewLoadSir()
                //赋值大师信息
                liveRoomActivity.shareBean = it
                //查询大师步骤列表
                liveRoomActivity.getMasterService(it.master?.UID.toString())
                //设置直播背景图
                if(!liveRoomActivity.shareBean?.defaultImg.isNullOrEmpty()){
                    liveRoomActivity.findViewById<ImageView>(R.id.iv_player_zg).loadNormal(liveRoomActivity.shareBean?.defaultImg)
                }
                // mGroupId must be set here because the non-pay path further down looks up the
                // chat conversation with it.
                liveRoomActivity.mGroupId = it!!.groupID.toString()
                //判断是不是群主
                liveRoomActivity.mIsMaster = TextUtils.equals(it.master?.UID, liveRoomActivity.G_UID)

                // The master sees the voice button and mVieew is hidden; everyone else gets
                // mVieew; mIvTxt is hidden in both cases.
                if (liveRoomActivity.mIsMaster) {
                    liveRoomActivity.findViewById<MyImageView>(R.id.mIvChatVoice).visible()
                    liveRoomActivity.findViewById<MyImageView>(R.id.mIvTxt).gone()
                    liveRoomActivity.findViewById<View>(R.id.mVieew).gone()
                } else {
                    liveRoomActivity.findViewById<MyImageView>(R.id.mIvChatVoice).gone()
                    liveRoomActivity.findViewById<MyImageView>(R.id.mIvTxt).gone()
                    liveRoomActivity.findViewById<View>(R.id.mVieew).visible()
                }
                // 讲解中的排盘页地址，showMainLayout 按 solve 打开它
                if (TextUtils.equals("1", it.solve?.type) && !TextUtils.isEmpty(it.solve?.url)) {
                    liveRoomActivity.currentSolveUrl = it.solve?.url
                }
                //显示主页面
                liveRoomActivity.showMainLayout()
                //判断是否支付 服务支付
                if(TextUtils.equals("1",liveRoomActivity.shareBean?.needPay)){
                    // Only mCreateQAPayBean is left set here, so if createMasterSayQaPayBean later
                    // reports success, neither mScanQAPayBean nor mCreateTopicBean is present and
                    // the sent text falls back to "".
                    liveRoomActivity.mCreateQAPayBean = CreateMasterSayQaBean().apply {
                        amount = liveRoomActivity.shareBean?.amount
                        balance = liveRoomActivity.shareBean?.balance
                        orderID = liveRoomActivity.shareBean?.orderID
                        couponList = liveRoomActivity.shareBean?.couponList as MutableList<CouponItemBean>?
                    }
                    liveRoomActivity.mCreateTopicBean = null
                    liveRoomActivity.examinationBean = null
                    liveRoomActivity.mScanQAPayBean = null
                    liveRoomActivity.G_BALANCE = liveRoomActivity.shareBean?.balance.toString()

                    liveRoomActivity.payDialog?.setShowTip(true)
                    liveRoomActivity.payDialog?.setShowTipStr(liveRoomActivity.shareBean?.description)
                    liveRoomActivity.payDialog?.setOnDialogDismissListener(object : PayDialog.OnDialogDismissListener{
                        override fun dialogDismiss() {

                        }

                    })
                    // The dialog is shown first, then its coupon list and price are filled; a null
                    // coupon list becomes an empty list.
                    liveRoomActivity.payDialog?.show()

                    val couponList = liveRoomActivity.mCreateQAPayBean?.couponList?: mutableListOf()
                    liveRoomActivity.payDialog?.showCouponLayout(couponList)
                    liveRoomActivity.payDialog?.setPrice(liveRoomActivity.shareBean?.amount)

                }else{
                    //加载当前的群聊
                    liveRoomActivity.conversation = EMClient.getInstance().chatManager().getConversation(liveRoomActivity.mGroupId)
                    liveRoomActivity.apply {
                        loadMasterMsgList()
                        getMasterSayInfo()
                    }

                    ThreadUtils.runOnUiThreadDelayed({
                    },3000)
                }
                // Runs for both the paid and the unpaid path.
                liveRoomActivity.sendFakeHeart()
            }
        }
        // 大师堂信息加载失败：1000 为尚未开播（其他错误的提示已由 convertBean 显示）
        t?.masterSaySubjectChatFail?.let {
            // The code is compared as the text "1000"; any other failure code is ignored in this
            // observer.
            if (it.code == "1000") {
                ToastUtils.showShort("此直播间尚未开播")
                liveRoomActivity.finish()
            }
        }

        t?.teacherSolveList.let {
            if (null != it) {
                //讲解列表
                liveRoomActivity.teacherSolveList = it
                // The same list is kept on the activity and passed to liveControlController, so
                // both hold one instance.
                liveRoomActivity.liveControlController.setData(it as MutableList<PlateControlBean>)
            }
        }
        t?.addSolvePlateSuccessBean.let {
            if (null != it) {
                liveRoomActivity.showShortMsg("添加成功")
                // The dialog is cleared and the list fetched again so the added plate appears.
                liveRoomActivity.clearPlateSolveDialog()
                liveRoomActivity.getTeacherSolveList()
            }
        }

        t?.teacherPicList.let {
            if(null != it){
                liveRoomActivity.teacherPicList = it
                liveRoomActivity.picAdapter.updatePicList(it)
            }
        }
        t?.startShowPicBean.let {
            if(null != it){
                // For these Boolean results only true acts; false is silently ignored.
                if(it){
                    liveRoomActivity.showShortMsg("发送成功")
                    // Hides the share layout and clears checkPicBean so the next share starts with
                    // nothing selected, then refreshes both the picture list and the solve list.
                    liveRoomActivity.findViewById<ConstraintLayout>(R.id.mConSharePicLayout).gone()
                    liveRoomActivity.findViewById<MyImageView>(R.id.mIvSharePic).gone()
                    liveRoomActivity.checkPicBean = null
                    liveRoomActivity.teacherSolvePicList()
                    liveRoomActivity.getTeacherSolveList()
                }
            }
        }
        t?.endShowPicBean.let {
            if(null != it){
                if(it){
                    liveRoomActivity.showShortMsg("结束成功")
                    liveRoomActivity.teacherSolvePicList()
                }
            }
        }

        t?.teacherSolveStartBean.let {
            if(null != it){
                if(it){
                    liveRoomActivity.showShortMsg("开讲成功")
                    //刷新讲解图片列表
                    //刷新解盘步骤列表
                    liveRoomActivity.apply {
                        teacherSolvePicList()
                        getTeacherSolveList()
                    }
                }
            }
        }
        t?.teacherEndSolveBean.let {
            if(null != it){
                if(it){
                    liveRoomActivity.showShortMsg("结束成功")
                    liveRoomActivity.getTeacherSolveList()
                }
            }
        }
        t?.deleteSolveSuccessBean.let {
            if(null != it){
                if(it){
                    liveRoomActivity.showShortMsg("刪除成功")
                    liveRoomActivity.getTeacherSolveList()
                }
            }
        }

        t?.addSolvePicSuccessBean.let {
            if(null != it){
                if(it){
                    liveRoomActivity.showShortMsg("添加成功")
                    // 老师上传图片成功：开讲所选图片并刷新图片列表
                    liveRoomActivity.startShowPic()
                    liveRoomActivity.teacherSolvePicList()
                    liveRoomActivity.clearAddPicDialog()
                }
            }
        }
        t?.deleteSolvePicSuccessBean.let {
            if(null != it){
                if(it){
                    liveRoomActivity.showShortMsg("刪除成功")
                    liveRoomActivity.teacherSolvePicList()
                }
            }
        }
        t?.masterSayDetailsBean.let {
            if (null != it) {
                liveRoomActivity.hideViewLoadSir()
                // Only info is kept; the header avatar is loaded from its photoURL, which may be
                // null when info is null.
                liveRoomActivity.mMasterSayInfoBean = it!!.info
                liveRoomActivity.findViewById<CircleImageView>(R.id.mIvHead).loadNormal(liveRoomActivity.mMasterSayInfoBean?.photoURL)
            }
        }

        //查询案例
        t?.masterSayCaseListBean.let {
            if (null != it) {
                // The stored list and the adapter's data are the same instance.
                liveRoomActivity.liveCaseList = it
                liveRoomActivity.caseAdapter.setList(it)
            }
        }
        //查询术语
        t?.masterSayTermListBean.let {
            if (null != it) {
                liveRoomActivity.liveTermList = it
                liveRoomActivity.termAdapter.setList(it)
            }
        }
        //查询QA
        t?.masterSayQaListBean.let {
            if (null != it) {
                //set own data
                for ((index,qa) in it.list.withIndex()){
                    //是否是自己的问题
                    qa?.isOwn =  TextUtils.equals(liveRoomActivity.G_UID,liveRoomActivity.shareBean?.master?.UID)
                    // Marks only the final item; for three items indices 0 and 1 get false and 2
                    // gets true, and an empty list leaves the loop without work.
                    qa?.isLast = index == it.list.size -1
                }
                liveRoomActivity.liveQABean = it
                liveRoomActivity.qaController.setData(it.list as MutableList<MasterSayQaItemBean>?)
            }
        }

        t?.masterSayNoteBean.let {
            if (null != it) {
                liveRoomActivity.liveNoteBean = it
                // With a saved note, the title changes, the time is shown and the editor is
                // prefilled; without one, the prompt title returns and the time and editor are
                // emptied.
                if(null != it?.info){
                    liveRoomActivity.findViewById<MyTextView>(R.id.mTvXdTitle).setText("知行合一，最近思考时间")
                    liveRoomActivity.findViewById<MyTextView>(R.id.mTvXdTime).visible()
                    liveRoomActivity.findViewById<MyTextView>(R.id.mTvXdTime).setText(it!!.info!!.createTime.toString())
                    liveRoomActivity.findViewById<MyEditText>(R.id.mEtXdContent).setText(it!!.info!!.content.toString())
                }else{
                    liveRoomActivity.findViewById<MyTextView>(R.id.mTvXdTitle).setText("记录灵感，勤于思考")
                    liveRoomActivity.findViewById<MyTextView>(R.id.mTvXdTime).gone()
                    liveRoomActivity.findViewById<MyTextView>(R.id.mTvXdTime).setText("")
                    liveRoomActivity.findViewById<MyEditText>(R.id.mEtXdContent).setText("")
                }
            }
        }
        t?.operateMasterSaySuccess.let {
            if (null != it) {
                if(it){
                    liveRoomActivity.showShortMsg("操作成功")
                    // The note is fetched again after a successful operation so the branch above
                    // redraws it.
                    liveRoomActivity.getMasterSayNote()
                }
            }
        }

        t?.exitMasterSaySuccess.let {
            if (null != it) {
                // Any non-null value closes the room, whatever its Boolean value, unlike the flag
                // branches above.
                liveRoomActivity.finish()
            }
        }
        //提交QA界面请求
        t?.createMasterSayQaSuccess.let {
            if (null != it) {
                // PayWay "0" needs no payment and sends the typed text at once; "1" opens the
                // in-layout pay panel; "2" opens payDialog; any other value does nothing.
                when(it.PayWay){
                    "0"->{
                        //直接发送消息 删除界面
                        val content = liveRoomActivity.findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                        liveRoomActivity.sendTxtMessage(1,content)
                        liveRoomActivity.showShortMsg("发送成功")
                        liveRoomActivity.clearQaDialog()
                    }
                    "1"->{
                        //话题支付
                        liveRoomActivity.apply {
                            // Keeping only mCreateTopicBean set lets the pay-result branch below
                            // take its message text from this bean.
                            mCreateTopicBean = it
                            mCreateTopicBean?.content = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                            mCreateQAPayBean = null
                            examinationBean = null
                            mScanQAPayBean = null
                            //设置支付界面数据
                            liveRoomActivity.findViewById<MyTextView>(R.id.mTvLeftMoney).text = it.credit + "铢"
                            liveRoomActivity.findViewById<MyTextView>(R.id.mTvNeedPay).text = it.amount

                            liveRoomActivity.findViewById<MyTextView>(R.id.chargeTitle).text = "开通学习会员"
                            liveRoomActivity.findViewById<MyTextView>(R.id.chargeTxt).text = "不限提问"

                            liveRoomActivity.findViewById<MyFrameLayout>(R.id.mFlPayDialog).visible()
                        }

                    }
                    "2"->{
                        //问答支付
                        liveRoomActivity.apply {
                            mCreateTopicBean = it
                            mCreateTopicBean?.content = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                            mCreateQAPayBean = null
                            examinationBean = null
                            mScanQAPayBean = null
                            liveRoomActivity.G_BALANCE = it.balance.toString()

                            liveRoomActivity.payDialog?.setShowTip(false)
                            // Style 5 is set before show so the dialog opens with it.
                            liveRoomActivity.payDialog?.useStyle = 5
                            liveRoomActivity.payDialog?.show()

                            val couponList = it.couponList?: mutableListOf()
                            liveRoomActivity.payDialog?.showCouponLayout(couponList)

                            liveRoomActivity.payDialog?.setPrice(it.amount)
                        }
                    }
                }
            }
        }
        //提交QA支付请求
        t?.createMasterSayQaPayBean.let {
            if (null != it) {
                if(it){
                    liveRoomActivity.apply {
                        findViewById<MyFrameLayout>(R.id.mFlPayDialog).gone()
                        // Text priority is mScanQAPayBean, then mCreateTopicBean, then an empty
                        // string when neither is set.
                        val content = if(null != mScanQAPayBean){
                            mScanQAPayBean?.content.toString()
                        }else if(null != mCreateTopicBean){
                            mCreateTopicBean?.content.toString()
                        }else{""}
                        // A scan payment refreshes the QA list, a topic payment clears the QA
                        // dialog, and other cases do neither.
                        if(null != mScanQAPayBean){
                            getMasterSayQaList()
                        }else if(null != mCreateTopicBean){
                            clearQaDialog()
                        }

                        // All four pay beans are cleared after reading the text, so a later pay
                        // result cannot reuse this order's text.
                        mCreateTopicBean = null
                        mCreateQAPayBean = null
                        examinationBean = null
                        mScanQAPayBean = null
                        // The message is sent even when content is empty.
                        liveRoomActivity.sendTxtMessage(1,content)
                        liveRoomActivity.showShortMsg("发送成功")
                    }
                }
            }
        }

        t?.viewQuestionSuccess.let {
            if (null != it) {
            }
        }
        t?.replySuccessBean.let {
            if (null != it) {
                // A reply only triggers a fresh fetch of the QA list.
                liveRoomActivity.getMasterSayQaList()
            }
        }
    }
}

package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.adapter.LiveAddPicAdapter
import com.alnebex.app.adapter.LiveCaseAdapter
import com.alnebex.app.adapter.LiveTermAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.CaseItemBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.entity.MasterSayQaListBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_live_room.*
import java.io.Serializable

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(),
	EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback {
	//问大师
	private var mScanQAPayBean: CreateMasterSayQaBean? = null
	private var mCreateQAPayBean: CreateMasterSayQaBean? = null
	//新专题
	private var mCreateTopicBean: CreateMasterSayQaBean? = null
	//试卷
	private var examinationBean: CreateDownloadOrderBean? = null
	//语音播放
	private var voicePlayer: EaseChatRowVoicePlayer? = null
	//提问
	private var askUserBean: AskUserBean? = null
	//问答列表
	private var liveQABean: MasterSayQaListBean? = null
	//选中展示的图片
	private var checkPicBean: LivePicItemBean? = null

	private var shareBean: MasterSayTopBean? = null

	private var liveDownloadTermImg = false

	private fun initView() {
		mLlIndex1.rFocus()
		mRvTermList.layoutManager = GridLayoutManager(this, 4)
		mRvTermList.adapter = termAdapter
		termAdapter.setOnLiveTermClickListener(object : LiveTermAdapter.OnLiveTermClickListener {
			override fun clickItem(item: TermItemBean) {
				liveDownloadTermImg = false
				getTermDetails(item.tid.toString())
			}
		})
		mRvCaseList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		mRvCaseList.adapter = caseAdapter
		caseAdapter.setOnLiveCaseClickListener(object : LiveCaseAdapter.OnLiveCaseClickListener {
			override fun clickItem(item: CaseItemBean) {
				if (TextUtils.isEmpty(item.ppURL)) {
					showShortMsg("数据异常")
				} else {
					mTvCaseTitle.text = item.title
					mWebView?.loadUrl(item.ppURL)
					mWebView?.loadUrl("javascript:window.location.reload( true )")
					mFlWebLayout.visible()
					mLlWebLayout.visible()
				}
			}
		})
		mExyQAList.setControllerAndBuildModels(qaController)
		qaController.setMBlock { bean: MasterSayQaItemBean ->
			if (!TextUtils.isEmpty(bean.ppURL)) {
				mTvCaseTitle.text = bean.ppWords
				mWebView?.loadUrl(bean.ppURL)
				mWebView?.loadUrl("javascript:window.location.reload( true )")
				mFlWebLayout.visible()
				mLlWebLayout.visible()
			}
		}
		qaController.setBlock { bean: MasterSayQaItemBean ->
			if (TextUtils.equals(G_UID, shareBean?.master?.uid)) {
				// Status "1" lets the master answer: the asker is stored in askUserBean and input
				// switches to type 0.
				if (TextUtils.equals("1", bean.status)) {
					askUserBean = AskUserBean()
					askUserBean?.askUserId = bean.uid
					askUserBean?.askContent = bean.content
					askUserBean?.askName = bean.nickName
					askUserBean?.askAQId = bean.tqid
					askUserBean?.groupID = bean.groupID
					switchType(0)
					showAskContent(bean)
				} else {
					// A reply can be opened only once replyJson and its msg_type are both present;
					// otherwise the user is asked to check later.
					if (bean.replyJson != null && bean.replyJson?.msg_type != null) {
						viewQuestion(bean.tqid.toString())
					} else {
						showShortMsg("系统延迟，稍后查看")
					}
				}
			} else {
				// "0" starts payment, "1" does nothing, "2" opens the reply; any other status is
				// ignored.
				when (bean.status) {
					"0" -> {
						mScanQAPayBean = CreateMasterSayQaBean().apply {
							content = bean.content
							amount = bean.amount
							orderID = bean.orderID
							tqid = bean.tqid
							couponList = liveQABean?.couponList
							credit = liveQABean?.credit
							balance = liveQABean?.balance
						}
						// Leaves mScanQAPayBean as the only pending order of the four order
						// fields.
						mCreateQAPayBean = null
						mCreateTopicBean = null
						examinationBean = null
						// "1" opens the credit dialog and "2" the balance dialog; any other payWay
						// shows nothing.
						when (bean.payWay) {
							"1" -> {
								mTvLeftMoney.text = "${mScanQAPayBean?.credit}铢"
								mTvNeedPay.text = mScanQAPayBean?.amount
								chargeTitle.text = "开通学习会员"
								chargeTxt.text = "不限提问"
								mFlPayDialog.visible()
							}
							"2" -> {
								//余额支付
								G_BALANCE = mScanQAPayBean?.balance.toString()
								payDialog?.run {
									setUseStyle(5)
									setShowTip(false)
									show()
									// With no coupons an empty list is passed instead of null.
									showCouponLayout(mScanQAPayBean?.couponList ?: arrayListOf())
									setPrice(mScanQAPayBean?.amount)
								}
							}
						}
					}
					"1" -> {
					}
					"2" -> {
						if (bean.replyJson != null && bean.replyJson?.msg_type != null) {
							viewQuestion(bean.tqid.toString())
						} else {
							showShortMsg("系统延迟，稍后查看")
						}
					}
				}
			}
		}
		emojiconMenu.init()
		// Clearing first keeps emojiconMenu as the only child; addView throws if the view is still
		// attached here.
		extendMenuContainer.removeAllViews()
		extendMenuContainer.addView(emojiconMenu)
		emojiconMenu.setEmojiconMenuListener(this)

		// Video area height is screen width / 1.875, so a 1080 px wide screen gives 576 px.
		var wh: Int = (getScreenWidth() / 1.875f).toInt()
		var layoutParams: ViewGroup.LayoutParams = mVideoLayout.layoutParams as ConstraintLayout.LayoutParams
		// -1 is MATCH_PARENT, so the view spans the full width.
		layoutParams.width = -1
		layoutParams.height = wh
		mVideoLayout.layoutParams = layoutParams

		// Both banners share half the screen width as height, e.g. 540 px on a 1080 px screen.
		wh = getScreenWidth() / 2
		layoutParams = mBanner.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.width = -1
		layoutParams.height = wh
		mBanner.layoutParams = layoutParams

		layoutParams = mBanner2.layoutParams as ConstraintLayout.LayoutParams
		layoutParams.width = -1
		layoutParams.height = wh
		mBanner2.layoutParams = layoutParams

		smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
			override fun onRefresh(it: RefreshLayout) {
				// The refresh spinner is closed at once instead of waiting for the list to load.
				smartRefreshLayout.finishRefresh()
				loadMasterMsgList()
			}
		})
		mRvMasterMsgList.setControllerAndBuildModels(masterMsgController)
		masterMsgController.setRefreshLayout(smartRefreshLayout)
		masterMsgController.setNBlock {
			switchType(0)
		}
		// Type 1 previews the image, 2 updates the message, 4 opens the master page or inserts an
		// @mention; other types are ignored.
		masterMsgController.setBlock { type: Int, bean: Any? ->
			when (type) {
				1 -> {
					//图片预览
					if (bean is ChatGroupItemBean) {
						val intent = Intent(this@LiveRoomActivity, LookImageActivity::class.java)
						intent.putExtra(
							"data",
							TransBean().apply {
								aValue = bean.imagesURL
								// The preview gets a single-image list; a null URL becomes an
								// empty string.
								qValue = arrayListOf(
									bean.imagesURL ?: ""
								)
							} as Serializable
						)
						ActivityUtils.startActivity(intent)
					}
				}
				2 -> {
					if (bean is ChatGroupItemBean) {
						updateMsg(bean.msgId)
					}
				}
				4 -> {
					if (bean is ChatGroupItemBean) {
						if (bean.isMaster == "1") {
							startMasterActivity(this@LiveRoomActivity, bean.uid.orEmpty())
						} else {
							mEtInput.setText("@${bean.nickName}")
						}
					}
				}
			}
		}
		voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
		mExyControlList.setControllerAndBuildModels(liveControlController)
		// openStatus "1" means the item is running, so a tap ends it; a new one starts only when
		// none is running.
		liveControlController.setBlock { bean: PlateControlBean ->
			if (TextUtils.equals("1", bean.openStatus)) {
				//结束
				teacherEndSolve(bean)
			} else {
				//开始
				if (hasStartSolve()) {
					showShortMsg("请先结束正在开讲的排盘")
					return@setBlock
				}
				teacherStartSolve(bean)
			}
		}
		liveControlController.setDeleteBlock { bean: PlateControlBean ->
			if (TextUtils.equals("1", bean.isOpen)) {
				showShortMsg("已开讲过，无法删除")
				return@setDeleteBlock
			}
			deleteSolve(bean)
		}
		mRvPicList.layoutManager = GridLayoutManager(this, 3)
		mRvPicList.adapter = picAdapter
		picAdapter.setOnPicItemClickListener(object : LiveAddPicAdapter.OnPicItemClickListener {
			override fun clickShow(bean: LivePicItemBean) {
				if (TextUtils.equals("1", bean.openStatus)) {
					teacherShowPicEnd(bean)
				} else {
					// Only one picture may be presented at a time.
					if (hasStartPicSolve()) {
						showShortMsg("请先结束正在开讲的图片")
						return
					}
					// Kept so the previewed picture is known after the dialog closes.
					checkPicBean = bean
					mIvSharePic.loadNormal(bean.bigUrl)
					mConSharePicLayout.visible()
					mIvSharePic.visible()
				}
			}

			override fun clickDelete(bean: LivePicItemBean) {
				if (TextUtils.equals("1", bean.isOpen)) {
					showShortMsg("已开讲过，无法删除")
					return
				}
				deleteSolvePic(bean)
			}
		})
	}
}

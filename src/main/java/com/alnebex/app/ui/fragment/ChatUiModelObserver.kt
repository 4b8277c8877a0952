/*
 * Applies each emitted MineUiModel to the chat fragment in four independent, optional steps: peer
 * user info, the chat bean, a master-status update and a payment result. User info is written to
 * the local HXUser record for the conversation and then drives the input layout, the
 * master-details fetch and lastSend. The chat bean sets the title, menu, role flags, order id,
 * voice-call flag, hint banner, bottom area and embedded web page. Any part left null is skipped,
 * so one emission may refresh only some of the screen.
 */
package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.db.HXUser
import com.alnebex.app.db.findHxUserFirstData
import com.alnebex.app.db.db.save
import com.alnebex.app.easeui.modules.chat.EaseChatLayout
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.util.MyUrlUtils
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.tencent.smtt.sdk.WebView

class ChatUiModelObserver(internal val chatFragment: EaseUIChatFragment) : Observer<MineViewModel.MineUiModel> {

    override fun onChanged(uiModel: MineViewModel.MineUiModel?) {
        // Only the first entry is used, and an empty list leaves the fragment unchanged.
        uiModel?.hxUserInfo?.let {
            if (!it.isNullOrEmpty()) {
                chatFragment.userInfoBean = it[0]
                // Missing fields become empty strings before they are copied into the stored
                // record.
                val photoURL = chatFragment.userInfoBean?.photoURL ?: ""
                val nickName = chatFragment.userInfoBean?.nickName ?: ""
                val utype = chatFragment.userInfoBean?.utype ?: ""
                // The existing record for this conversation is updated when found; otherwise a new
                // one is created and keyed by conversationId.
                var chatUser: HXUser? = chatFragment.findHxUserFirstData(chatFragment.conversationId)
                if (chatUser == null) {
                    chatUser = HXUser()
                    chatUser.uid = chatFragment.conversationId
                }
                chatUser.avatar = photoURL
                chatUser.name = nickName
                chatUser.type = utype
                chatUser.save()
                // This passes the raw utype, so a null value arrives as the string "null" rather
                // than the empty string used above.
                chatFragment.switchInputLayout(chatFragment.userInfoBean?.utype.toString())
                // Only utype "2" triggers the master-details fetch.
                if (TextUtils.equals("2", utype)) {
                    chatFragment.getMasterDetails()
                }
                chatFragment.lastSend()
            }
        }
        uiModel?.quickReplyBean?.let { chatBean ->
            chatFragment.setTitle(chatBean)
            //初始化右上角的弹窗
            val menu = chatBean.menu
            // The more button is shown and wired only when the menu has entries; with an empty or
            // null menu its visibility is left as it was.
            if (!menu.isNullOrEmpty()) {
                chatFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
                chatFragment.initSettingLayout(chatBean.menu)
                chatFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlTitleMore)
                    .singleClickListener(
                        block = ChatMoreClick(this@ChatUiModelObserver)
                    )
            }
            chatFragment.mChatBean = chatBean
            // fromUtype "3", "2" and "1" each set exactly one role flag; any other value leaves
            // all three false.
            chatFragment.heIsAdmin = chatFragment.mChatBean?.fromUtype == "3"
            chatFragment.heIsMaster = chatFragment.mChatBean?.fromUtype == "2"
            chatFragment.heIsUser = chatFragment.mChatBean?.fromUtype == "1"
            // Both doid and orederId take the order's DOID and default to empty.
            chatFragment.doid = chatFragment.mChatBean?.oinfo?.DOID ?: ""
            chatFragment.orederId = chatFragment.mChatBean?.oinfo?.DOID ?: ""
            // Voice chat is enabled only when isVoicecall is exactly "1"; null or any other value
            // disables it.
            val hasChat = chatFragment.mChatBean?.oinfo?.isVoicecall == "1"
            chatFragment.hasVoiceChat = hasChat
            // A non-empty hint fills and shows the alert banner and marks its text view selected;
            // a null or empty hint hides the banner.
            if (!chatFragment.mChatBean?.hint.isNullOrEmpty()) {
                chatFragment.requireView().findViewById<MyLinearLayout>(R.id.ll_alart).visibility =
                    View.VISIBLE
                chatFragment.requireView().findViewById<MyTextView>(R.id.tv_alart).text =
                    chatFragment.mChatBean?.hint
                chatFragment.requireView().findViewById<MyTextView>(R.id.tv_alart).isSelected =
                    true
            } else {
                chatFragment.requireView().findViewById<MyLinearLayout>(R.id.ll_alart).visibility =
                    View.GONE
            }
            //初始化音视频的功能
            chatFragment.initVoiceChat()
            chatFragment.getOtherPartyInfo()
            //根据当前的状态判断是否需要隐藏相关内容
            if (chatFragment.mChatBean?.status == "0") {
                chatFragment.requireView().findViewById<EaseChatLayout>(R.id.chatLayout)
                    .chatInputMenu.gone()
                if (!chatFragment.IS_MASTER) {
                    chatFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBottom).visible()
                }
            } else {
                chatFragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBottom).gone()
            }
            //初始化loadUrl
            val ppURL = chatFragment.mChatBean?.oinfo?.ppURL
            // A non-empty URL is stored, extended by addRequiredParams, stored again and loaded
            // into the WebView. An empty or null URL hides the panel, so toString never sees null.
            if (!TextUtils.isEmpty(ppURL)) {
                chatFragment.requireView().findViewById<HandScrollLinearLayout>(R.id.mLinOpenPlate)
                    .visible()
                chatFragment.loadUrl = chatFragment.mChatBean?.oinfo?.ppURL.toString()
                //初始化webView的内容
                chatFragment.loadUrl =
                    MyUrlUtils().addRequiredParams(chatFragment.loadUrl)
                chatFragment.requireView().findViewById<WebView>(R.id.mWebView)
                    .loadUrl(chatFragment.loadUrl)
            } else {
                chatFragment.requireView().findViewById<HandScrollLinearLayout>(R.id.mLinOpenPlate).gone()
            }
        }
        // This acts only when the flag is true. A true switch sends custom message "5"; otherwise
        // a success toast is shown. Exceptions from either branch are swallowed.
        uiModel?.updateMasterStatus?.let { updateMasterStatus ->
            if (updateMasterStatus) {
                try {
                    if (uiModel.updateMasterStatusSwitch == true) {
                        chatFragment.sendCustomMessage("5")
                    } else {
                        chatFragment.showShortMsg("撤销申请成功")
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Any non-null payment result hides the loading indicator, and only true goes on to
        // paySuccessResult.
        uiModel?.paySuccessBean?.let {
            chatFragment.hideLoading2()
            if (it) {
                chatFragment.paySuccessResult()
            }
        }
    }
}

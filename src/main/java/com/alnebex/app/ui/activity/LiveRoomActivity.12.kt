package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.TermInfoBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.util.RegularUtils
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_live_room.*

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener,
    ILiveRoomVideoControllerCallback {

    private var mGroupId = ""
    private var askUserBean: AskUserBean? = null

    private fun sendVoiceMessage(filePath: Uri, length: Int) {
        var sentGroupId = mGroupId
        if (askUserBean != null) {
            sentGroupId = askUserBean?.getGroupID().toString()
        }
        val message = EMMessage.createVoiceSendMessage(filePath, length, sentGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val asId: String = "said" + System.currentTimeMillis()
        message.setAttribute("number", asId)
        if (askUserBean != null) {
            if (!TextUtils.isEmpty(askUserBean?.getAskUserId())) {
                message.setAttribute("askUserId", askUserBean?.getAskUserId())
            }
            if (!TextUtils.isEmpty(askUserBean?.getAskName())) {
                message.setAttribute("askUserName", askUserBean?.getAskName())
            }
            if (!TextUtils.isEmpty(askUserBean?.getAskContent())) {
                message.setAttribute("askUserContent", askUserBean?.getAskContent())
            }
            if (!TextUtils.isEmpty(askUserBean?.getAskAQId())) {
                message.setAttribute("askID", askUserBean?.getAskAQId())
            }
            message.setAttribute("askType", "0")
        }
        val serviceMessage = sendOtherAttribute(message)
        EMClient.getInstance().chatManager().sendMessage(serviceMessage)
        serviceMessage.setMessageStatusCallback(
            SendVoiceMessageCallback(
                this,
                serviceMessage, length, asId, sentGroupId
            )
        )
    }

    private fun sendTxtMessage(
        msgType: Int? = 0,
        str: String?,
        time: Long? = System.currentTimeMillis(),
        askBean: AskUserBean? = null
    ) {
        val content = RegularUtils.replaceSensitiveStr(str)
        var sentGroupId = mGroupId
        if (askBean != null) {
            sentGroupId = askBean?.getGroupID().toString()
        }
        val message = EMMessage.createTxtSendMessage(content, sentGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        val asId: String = "said" + time
        message.setAttribute("number", asId)
        message.setAttribute("askType", msgType.toString())
        if (askBean != null) {
            if (!TextUtils.isEmpty(askBean.getAskUserId())) {
                message.setAttribute("askUserId", askBean.getAskUserId())
            }
            if (!TextUtils.isEmpty(askBean.getAskName())) {
                message.setAttribute("askUserName", askBean.getAskName())
            }
            if (!TextUtils.isEmpty(askBean.getAskContent())) {
                message.setAttribute("askUserContent", askBean.getAskContent())
            }
            if (!TextUtils.isEmpty(askBean.getAskAQId())) {
                message.setAttribute("askID", askBean.getAskAQId())
            }
        }
        val serviceMessage = sendOtherAttribute(message)
        EMClient.getInstance().chatManager().sendMessage(serviceMessage)
        serviceMessage.setMessageStatusCallback(
            SendTxtMessageCallback(
                this,
                serviceMessage, content, msgType, time, askBean, sentGroupId
            )
        )
    }

    private fun initWebView() {
        val mWebSettings = mWebView.settings
        mWebSettings.allowFileAccess = true
        mWebSettings.domStorageEnabled = true
        mWebSettings.databaseEnabled = true
        mWebSettings.setSupportZoom(false)
        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true
        //默认编码
        mWebSettings.defaultTextEncodingName = "utf-8"
        mWebSettings.loadsImagesAutomatically = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.javaScriptEnabled = true
        mWebView.addJavascriptInterface(this, "Gaorenhui")
        mWebView.webViewClient = WebViewClient()
    }

    private fun initWebView2() {
        val mWebSettings = mWebView2.settings
        mWebSettings.allowFileAccess = true
        mWebSettings.domStorageEnabled = true
        mWebSettings.databaseEnabled = true
        mWebSettings.setSupportZoom(false)
        mWebSettings.useWideViewPort = true
        mWebSettings.loadWithOverviewMode = true
        //默认编码
        mWebSettings.defaultTextEncodingName = "utf-8"
        mWebSettings.loadsImagesAutomatically = true
        mWebSettings.loadWithOverviewMode = true
        mWebSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebSettings.javaScriptEnabled = true
        mWebView2.addJavascriptInterface(this, "Gaorenhui")
        mWebView2.webViewClient = WebViewClient()
    }

    private fun getTermDetails(tid: String) {
        val map = hashMapOf<String, String>()
        map["tid"] = tid
        getBookViewModel().getTagDetails(map)
    }

    private var shareBean: MasterSayTopBean? = null
    private var isDownload = false
    private var liveDownloadTermImg = false
    private var liveTermInfoBean: TermInfoBean? = null
    private fun setTagCollect(type: String) {
        val map = hashMapOf<String, String>()
        map["tid"] = liveTermInfoBean?.TID.toString()
        map["action"] = type
        getBookViewModel().setTagCollect(map)
    }

    /**
     * 展示术语
     */
    private fun showTermDetails() {
        mFlTermLayout.visible()
        mLlTermLayout.visible()
        mTvTermTitle.setText(liveTermInfoBean?.name)
        mTvAttention.setText(liveTermInfoBean?.collectNum)
        mTvScan.setText(liveTermInfoBean?.viewNum)
        mTvTermContent.setText(liveTermInfoBean?.spell)
        mIvCollect.setImageResource(
            if ("1" == liveTermInfoBean?.isCollect) {
                R.mipmap.dt_sc2
            } else {
                R.mipmap.dt_sc1
            }
        )
        mLlAttention.singleClickListener {
            setTagCollect(
                if ("1" == liveTermInfoBean?.isCollect) {
                    "-2"
                } else {
                    "2"
                }
            )
        }
        mFlPic.setVisibility(if (TextUtils.isEmpty(liveTermInfoBean?.imageURL)) View.GONE else View.VISIBLE)
        // imgSize is "width|height"; falls back to a square image
        var bl = try {
            var bean = liveTermInfoBean?.imgSize?.split("|")
            val a = (bean?.get(0)?.toIntOrNull() ?: 1)
            val b = (bean?.get(1)?.toIntOrNull() ?: 1)
            b * 1f / a
        } catch (e: Exception) {
            1f
        }
        var mH = (getScreenWidth(this) - getDp(15) * 2) * bl
        var layoutParams = mIvPic.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = mH.toInt()
        mIvPic.layoutParams = layoutParams
        mIvPic.loadNormal(liveTermInfoBean?.imageURL?.fullImageUrl().toString())
        mTvDownText.setText(liveTermInfoBean?.buttonText)

        mLlPic.setVisibility(if (TextUtils.isEmpty(liveTermInfoBean?.videoURL)) View.GONE else View.VISIBLE)
        mLlPic.setBackgroundColor(
            Color.parseColor(
                if ("1" == liveTermInfoBean?.isDownload) {
                    "#00000000"
                } else {
                    "#B3000000"
                }
            )
        )
        mIvPic.singleClickListener {
            var intent = Intent(this, LookImageActivity::class.java)
            var list = arrayListOf<String>()
            list.add(liveTermInfoBean?.videoURL?.fullImageUrl().toString())
            val bean = TransBean()
            bean.setAValue(liveTermInfoBean?.videoURL?.fullImageUrl().toString())
            bean.setQValue(list)
            intent.putExtra("data", bean as Serializable)
            ActivityUtils.startActivity(intent)
        }
        mLlPic.setVisibility(if (!liveDownloadTermImg) View.VISIBLE else View.GONE)
        mLlPic.singleClickListener {
            if ("1" == liveTermInfoBean?.isDownload) {
                isDownload = true
                setTagCollect("3")
            } else {
                val map = hashMapOf<String, String>()
                map["tid"] = shareBean?.TID.toString()
                getBookViewModel().orderCreate(map)
            }
        }
    }

}

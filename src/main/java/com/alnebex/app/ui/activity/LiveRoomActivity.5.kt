package com.alnebex.app.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.PlateControlBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.alnebex.app.view.player.MyVideoView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.chat.EMVoiceMessageBody
import java.io.Serializable
import java.util.Locale

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener, ILiveRoomVideoControllerCallback{
    private var mTransBean: TransBean? =null
    var shareBean: MasterSayTopBean? = null
    var teacherPicList: List<LivePicItemBean>? = null
    var teacherSolveList: List<PlateControlBean>? = null


    private val msgListener = LiveRoomMsgListener()

    private var voicePlayer: EaseChatRowVoicePlayer?=null
    var conversation: EMConversation? =null

    private val PAGE_SIZE: Int
    private var currentMsgId = ""
    private var postTime: String? = null
    private var postTime2: String? = null


    /**
     * True as soon as any entry has openStatus "1"; a null or empty list gives false.
     */
    private fun hasStartSolve(): Boolean {
        teacherSolveList?.forEach { bean ->
            if (TextUtils.equals("1", bean?.openStatus)) {
                return true
            }
        }
        return false
    }

    private fun hasStartPicSolve(): Boolean {
        teacherPicList?.forEach { bean ->
            if (TextUtils.equals("1", bean?.openStatus)) {
                return true
            }
        }
        return false
    }

    private fun teacherAddSolvePic(list: List<String>, content: String) {
        // Values are Any because "picture" carries the whole list of image paths.
        val map = HashMap<String, Any>()
        // A null shareBean or mTransBean is sent as the text "null", because toString() on a null
        // receiver returns that string. The same holds for the other request builders.
        map["tid"] = shareBean?.tid.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId
        map["termid"] = shareBean?.termID.toString()
        map["picture"] = list
        map["title"] = content

        getVm()?.teacherAddSolvePic(map)
    }

    private fun deleteSolvePic(bean: LivePicItemBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId
        map["termid"] = shareBean?.termID.toString()

        getVm()?.teacherDelSolvePic(map)
    }

    private fun deleteSolve(bean: PlateControlBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["termid"] = shareBean?.termID.toString()
        map["groupid"] = mGroupId

        getVm()?.teacherDelSolve(map)
    }

    private fun teacherStartSolve(bean: PlateControlBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["termid"] = shareBean?.termID.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId

        getVm()?.teacherStartSolve(map)
    }

    private fun teacherEndSolve(bean: PlateControlBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id.toString()
        map["tid"] = shareBean?.tid.toString()
        map["termid"] = shareBean?.termID.toString()
        map["tsid"] = mTransBean?.cValue.toString()
        map["groupid"] = mGroupId

        getVm()?.teacherEndSolve(map)
    }

    private fun getMasterSayCourseDetails() {
        val map = HashMap<String, String>()
        map["tsid"] = mTransBean?.cValue.toString()

        getVm()?.getMasterSaySubjectChat(map)
    }
    internal fun loadMasterMsgList() {
            // Loads up to PAGE_SIZE messages older than currentMsgId; an empty cursor starts from
            // the newest.
            val messages=conversation?.loadMoreMsgFromDB(currentMsgId,PAGE_SIZE)
            if (!messages.isNullOrEmpty()){

                val newList= arrayListOf<ChatGroupItemBean>()
                messages.forEach { message ->
                    val chatMsg= ChatGroupItemBean()
                    val uid = message.from
                    chatMsg.uid=uid
                    val photoUrl = message.getStringAttribute("avatar_url")
                    val nickname = message.getStringAttribute("nickname")
                    val number = message.getStringAttribute("number", "")
                    chatMsg.timeId = number
                    chatMsg.nickName=nickname
                    chatMsg.photoURL=photoUrl
                    chatMsg.groupid=mGroupId
                    chatMsg.msgId = message.msgId
                    val askType = message.getStringAttribute("askType", "0")
                    chatMsg.askType = askType
                    val askUserId = message.getStringAttribute("askUserId", "")
                    val askName = message.getStringAttribute("askUserName", "")
                    val askContent= message.getStringAttribute("askUserContent", "")
                    val askAQId = message.getStringAttribute("askID", "")
                    // A quoted question is attached only when askUserId is present. The other ask
                    // fields default to empty strings.
                    if (!TextUtils.isEmpty(askUserId)){
                        val askUser = AskUserBean()
                        askUser.askUserId = askUserId
                        askUser.askName = askName
                        askUser.askContent =askContent
                        askUser.askAQId = askAQId
                        chatMsg.askUser = askUser
                    }
                    val messageBody = message.body
                    // View types: 1000 text, 1001 image, 1002 voice. Text messages whose
                    // messageType attribute is 98 or 99 become link items that carry a title and
                    // url and are always marked as master.
                    when (messageBody) {
                        is EMTextMessageBody -> {
                            val messageType = message.getStringAttribute("messageType", "")
                            if (TextUtils.equals("99",messageType)){
                                val title = message.getStringAttribute("title", "")
                                val url = message.getStringAttribute("url", "")
                                chatMsg.nickName=nickname
                                chatMsg.photoURL=photoUrl
                                chatMsg.msgType=99
                                chatMsg.url =url
                                chatMsg.title =title
                                chatMsg.isMaster="1"
                            }else if (TextUtils.equals("98",messageType)){
                                val title = message.getStringAttribute("title", "")
                                val url = message.getStringAttribute("url", "")
                                chatMsg.nickName=nickname
                                chatMsg.photoURL=photoUrl
                                chatMsg.msgType=98
                                chatMsg.url =url
                                chatMsg.title =title
                                chatMsg.isMaster="1"
                            }else{
                                val message1 = messageBody.message
                                chatMsg.msgType = 1000
                                chatMsg.content = message1
                            }

                        }
                        is EMImageMessageBody -> {
                            chatMsg.msgType=1001
                            chatMsg.imagesURL=messageBody.remoteUrl
                        }
                        is EMVoiceMessageBody -> {
                            chatMsg.msgType=1002
                            chatMsg.length=messageBody.length
                            chatMsg.hasRead=message.isListened
                            chatMsg.voiceURL=messageBody.remoteUrl
                        }
                    }
                    // The sender is treated as the master when its uid equals the master uid in
                    // lowercase, whatever its message type.
                    if (TextUtils.equals(chatMsg.uid,shareBean?.master?.uid?.lowercase(Locale.ROOT))){
                        chatMsg.isMaster="1"
                    }
                    newList.add(chatMsg)
                }

                // Each page is older than what is already listed, so it goes in front to keep the
                // list in display order.
                masterMsgList.addAll(0,newList)
                // An empty cursor means this is the first page: replace the adapter data and jump
                // to the newest message. Later pages only add older items.
                if (TextUtils.isEmpty(currentMsgId)){
                    getMasterMsgController().setData(masterMsgList)
                    if (masterMsgList.isNotEmpty()) {
                        // Scrolling is posted so it runs after the list has laid out the new data;
                        // scrolling earlier could target a position that does not exist yet.
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                        }
                    }
                }else{
                    getMasterMsgController().addData(masterMsgList)
                }
                // The first message of this page becomes the cursor, so the next call loads the
                // page older than everything already shown.
                currentMsgId = messages[0].msgId



            }else{
                // The local store had nothing for the first page, so the chat list that came with
                // shareBean is shown instead. Entries whose msgId is already listed are dropped,
                // so a repeated call adds no duplicates.
                if (TextUtils.isEmpty(currentMsgId)){
                    if (!shareBean?.chatList.isNullOrEmpty()){
                        // Map the server message type to the chat item view type
                        shareBean?.chatList?.forEach { info ->
                            info.msgType = when (info.msg_type) {
                                "img" -> {
                                    1001
                                }
                                "voice" -> {
                                    1002
                                }
                                else -> {
                                    1000
                                }
                            }
                        }
                        val idSet = masterMsgList.map { it.msgId }.toSet()
                        val filteredList = shareBean?.chatList?.filterNot { it.msgId in idSet }
                        filteredList?.let { masterMsgList.addAll(it) }
                    }
                    getMasterMsgController().setData(masterMsgList)
                    if (masterMsgList.isNotEmpty()) {
                        findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)?.post {
                            findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(masterMsgList.size - 1)
                        }
                    }
                }
            }
        // Runs on every call, including when nothing was loaded.
        conversation?.markAllMessagesAsRead()

    }
    private fun updateMsg(msgId:String){
        conversation?.let {
            // Only the page before currentMsgId is searched, so a voice message outside that page
            // is not marked as listened.
            val messages=it.loadMoreMsgFromDB(currentMsgId,PAGE_SIZE)
            if (!messages.isNullOrEmpty()){
                messages.forEach { message ->
                    if (TextUtils.equals(message.msgId,msgId)){
                        EMClient.getInstance().chatManager().setVoiceMessageListened(message)
                    }
                }
            }

        }
        conversation?.markAllMessagesAsRead()
    }

    private var mGroupId=""

    val masterMsgList= arrayListOf<ChatGroupItemBean>()

    /**
     * The tapped image goes in aValue and the full list in qValue, so the viewer can page through
     * every image.
     */
    internal fun scanBigImage(img:String,list: List<String>){
        val intent=Intent(this@LiveRoomActivity, LookImageActivity::class.java)
        val bean = TransBean()
        bean.aValue = img
        bean.qValue = list
        intent.putExtra("data", bean as Serializable)
        ActivityUtils.startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MyVideoView>(R.id.mVideoLayouts).release()
        // Turns main chat notifications back on when the room closes.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN=true

        // Unregisters the listener so messages stop reaching this finished activity.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener)
        // Any error while stopping playback is ignored, so it cannot interrupt destruction.
        try {
            voicePlayer?.stop()
            voicePlayer=null
        }catch (e:Exception){

        }
    }


    /**
     * The two cache ids are requested separately; an id that is null or empty is skipped.
     */
    private fun getPlateCache() {
        val st = postTime
        if (!TextUtils.isEmpty(st)) {

            val map = HashMap<String, String>()
            map["cacheid"] = postTime.orEmpty()
            getQaViewModel().getPlateCache(map)
        }
        val st2 = postTime2
        if (!TextUtils.isEmpty(st2)) {

            val map = HashMap<String, String>()
            map["cacheid"] = postTime2.orEmpty()
            getQaViewModel().getPlateCache(map)
        }
    }
}

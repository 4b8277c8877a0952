package com.alnebex.app.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyApplication
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.db.db.queryAllAsync
import com.alnebex.app.db.dbentity.SysNotificationEntity
import com.alnebex.app.easeui.modules.chat.EaseChatLayout
import com.alnebex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.alnebex.app.easeui.utils.EaseCommonUtils
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MessageRecommendBean
import com.alnebex.app.entity.MessageTopBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.NewConversationListController
import com.alnebex.app.ext.*
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import com.alnebex.app.ui.activity.SysNotificationActivity
import com.alnebex.app.view.DraggableImageButton
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMCursorResult
import com.hyphenate.chat.EMMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NewMessageListFragment : BaseVmFragment<MineViewModel>() {

    internal val controller by lazy { NewConversationListController() }

    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_message_list
    }

    var chatLayout: EaseChatLayout? = null


    override fun onCreateV(savedInstanceState: Bundle?) {
        var toolbarLine: View? = requireView().findViewById(R.id.toolbarLine)
        if (toolbarLine != null) {
            gone(toolbarLine)
        }

        var commonBack: FrameLayout? = requireView().findViewById(R.id.commonBack)
        if (commonBack != null) {
            inVisible(commonBack)
        }
        sTitle("消息")
        initListener()
        // A pull to refresh reloads both the recommended masters and the server-backed
        // conversation list. The spinner stops only when the master observer receives a recommend
        // bean.
        requireView().findViewById<SmartRefreshLayout>(R.id.mMainLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getMasterList()
                refreshMessageList()
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.mMainLayout).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more is disabled below; this listener just ends any load-more state
                // immediately.
                requireView().findViewById<SmartRefreshLayout>(R.id.mMainLayout).finishLoadMore()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.mMainLayout).setEnableLoadMore(false)
        // The first load reads conversations from the local store only. The server fetch runs only
        // on pull to refresh.
        refresh()
        getMasterList()
        masterViewModel.liveData.observe(viewLifecycleOwner, object : Observer<MasterViewModel.MasterUiModel> {
            override fun onChanged(it: MasterViewModel.MasterUiModel?) {
                it?.let {
                    it.messageRecommendBean?.let {messageRecommendBean->
                        requireView().findViewById<SmartRefreshLayout>(R.id.mMainLayout).finishRefresh()
                        // The stored show flag is passed with the bean so the list and the bottom
                        // banner use the same setting.
                        controller.setRecommendBean(messageRecommendBean, getG_MSG_SHOW_BOTTOM(this@NewMessageListFragment))
                        showBottomMasterSay(messageRecommendBean)
                    }

                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun showBottomMasterSay(bean: MessageRecommendBean) {
        if(bean.talk!=null) {

            // The banner shows only while the stored show flag is on, the audit switch is off and
            // the user type is not "1". Every other case hides it together with its close button.
            if(getG_MSG_SHOW_BOTTOM(this@NewMessageListFragment)&&!isAuditSwitch(this@NewMessageListFragment)) {
                if(!TextUtils.equals("1",getG_USER_TYPE(this@NewMessageListFragment))){
                    visible(requireView().findViewById(R.id.mConDssLayout))
                    visible(requireView().findViewById(R.id.mIvCloseDss))
                }else{
                    gone(requireView().findViewById(R.id.mConDssLayout))
                    gone(requireView().findViewById(R.id.mIvCloseDss))
                }

            }else{
                gone(requireView().findViewById(R.id.mConDssLayout))
                gone(requireView().findViewById(R.id.mIvCloseDss))
            }


            requireView().findViewById<CircleImageView>(R.id.mCivHead).loadNormal(bean.talk?.picture)
            requireView().findViewById<MyTextView>(R.id.mTvTermType).text = bean.talk?.termName
            requireView().findViewById<MyTextView>(R.id.mTvName).text = bean.talk?.title
            requireView().findViewById<MyTextView>(R.id.mTvTitle).text = bean.talk?.subject
            requireView().findViewById<CircleImageView>(R.id.mCivHead).singleClickListener {
                startMasterActivity(mActivity, bean.talk?.MUID.toString(), "")
            }

            requireView().findViewById<ConstraintLayout>(R.id.mConDssLayout).singleClickListener {
                // Only "CHAT", "LIST" and "INFO" open a screen; any other target makes the click
                // do nothing.
                when(bean.talk?.buttonTarget){
                    "CHAT"->{
                        val intent = Intent(mActivity, LiveRoomActivity::class.java)
                        val transBean = TransBean().apply {
                            aValue = bean.talk?.TID
                            cValue = bean.talk?.TSID
                            dValue = bean.talk?.MUID
                            eValue = bean.talk?.groupID
                        }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                    "LIST"->{
                        val intent = Intent(mActivity, NewMasterSayListActivity::class.java)
                        val transBean = TransBean().apply {
                            aValue = "0"
                        }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                    "INFO"->{
                        val intent = Intent(mActivity, MasterSayDetailsActivity::class.java)
                        val transBean = TransBean().apply {
                            aValue = ""
                            bValue = ""
                            cValue = bean.talk?.TID.toString()
                        }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
        }else{
            gone(requireView().findViewById(R.id.mConDssLayout))
            gone(requireView().findViewById(R.id.mIvCloseDss))
        }

    }

    fun getMasterList(){
        val mMap:MutableMap<String,String> = HashMap()
        // Requests the master list with type "2".
        mMap["type"] = "2"
        masterViewModel.getMessageMasterList(mMap)
    }

    override fun onResume() {
        val shouldLoginEM = MyApplication.dataMap["shouldLoginEM"]
        // The messaging login is repeated only while the application map holds "1" under this key.
        if(shouldLoginEM!=null&&shouldLoginEM=="1") {
            loginEMCRealtime(getG_UID(this@NewMessageListFragment),"消息界面刷新操作")
        }
        // The same task-count rule as refresh(), re-read on every resume. A stored "0" or empty
        // value leaves the current count unchanged.
        if (getIS_MASTER(this@NewMessageListFragment)) {
            val refreshTime = getG_NEED_TASK(this@NewMessageListFragment)
            if (!TextUtils.isEmpty(refreshTime)&&!TextUtils.equals("0",refreshTime)) {
                messageTopBean.yhCount = refreshTime.toInt()
            }
            controller.notifyModelChanged(0)

        }
        super.onResume()
    }

    fun refresh() {
        try {
            loadAllConversationList()
        } catch (e: Exception) {

        }

        // The customer-service count is always reset to 0 on refresh.
        messageTopBean.kfCount = 0

        try {

            // Only masters get a task count. The stored value is used when it is non-empty and not
            // "0"; a value that fails toInt drops the count to 0 in the catch below.
            if(getIS_MASTER(this@NewMessageListFragment)){
                val refreshTime = getG_NEED_TASK(this@NewMessageListFragment)
                if (!TextUtils.isEmpty(refreshTime)&&!TextUtils.equals("0",refreshTime)) {
                    messageTopBean.yhCount = refreshTime.toInt()
                }
            }else{
                messageTopBean.yhCount = 0
            }

        } catch (e: Exception) {
            messageTopBean.yhCount = 0

        }

        try {

            var sysCount = 0
            queryAllAsync({

                val dataList = it.sortedByDescending {
                    it.createTime
                }

                val realDataList: MutableList<SysNotificationEntity> = mutableListOf()
                if (dataList.isNotEmpty()) {

                    val mUID = getG_UID(this@NewMessageListFragment)
                    dataList.forEach { item ->
                        if (TextUtils.equals(item.userId, mUID)){
                            realDataList.add(item)
                        }
                    }
                }
                // Notifications are already filtered to the current user and sorted newest first,
                // so only the 30 most recent are counted. E.g. 40 notifications with 28 unread
                // among the newest 30 gives 28.
                if(realDataList.isNotEmpty()) {
                    // 只统计最新的 30 条中的未读数
                    realDataList.forEachIndexed { index, bean ->
                        if (index < 30) {
                            if (bean.isRead == "0") {
                                sysCount = sysCount + 1
                            }
                        }
                    }
                }

            }, SysNotificationEntity::class.java)
            // Assigned after queryAllAsync returns; any failure leaves the system count at 0.
            messageTopBean.systemCount = sysCount
        } catch (e: Exception) {
            messageTopBean.systemCount = 0
        }
        controller.setMessageTopBean(messageTopBean)

    }

    private val messageTopBean by lazy {
        MessageTopBean()
    }

    @SuppressLint("Range")
    private fun refreshMessageList(){

        viewLifecycleOwner.lifecycleScope.launch {

            // 环信会话管理器
            val chatManager = EMClient.getInstance().chatManager()

            // 查询当前所有会话，包括最近会话
            val allConversations = chatManager.allConversations // 返回所有会话信息，以Map形式返回
            val msgList: MutableList<EaseConversationInfo> = ArrayList()
            val usernames: MutableList<String> = ArrayList()
            // 遍历会话列表
            for (conversation in allConversations.values) {
                // Only one-to-one chats that already hold messages are listed, so getLastMessage
                // below has a message to return. Group and empty conversations are left out.
                if (conversation.getType() == EMConversation.EMConversationType.Chat
                    && conversation.allMessages.size != 0) {
                    // 从服务器拉取最近10条历史消息
                    try {

                        // 在异步环境中下载数据
                        withContext(Dispatchers.IO) {
                            val callback = object : EMValueCallBack<EMCursorResult<EMMessage>> {
                                override fun onSuccess(value: EMCursorResult<EMMessage>?) {


                                    try {
                                        // On success the fetched page is read back from the local
                                        // store so the conversation's cached messages include it.
                                        conversation.loadMoreMsgFromDB("", 10)

                                    } catch (e: Exception) {

                                    }

                                }

                                override fun onError(error: Int, errorMsg: String?) {
                                }
                            }

                            suspendCoroutine<Unit> { cont ->
                                EMClient.getInstance().chatManager().asyncFetchHistoryMessage(
                                    conversation.conversationId(), // 会话 ID
                                    conversation.getType(), // 会话类型
                                    10, // 拉取 10 条
                                    "",
                                    object : EMValueCallBack<EMCursorResult<EMMessage>> {
                                        override fun onSuccess(value: EMCursorResult<EMMessage>?) {
                                            callback.onSuccess(value)
                                            cont.resume(Unit)
                                        }

                                        override fun onError(error: Int, errorMsg: String?) {
                                            callback.onError(error, errorMsg)
                                            cont.resume(Unit)
                                        }
                                    }
                                )
                            }


                        }

                        Log.e("从服务器那数据", "将下载的数据放到缓存中")

                    } catch (e: Exception) {
                        Log.e("从服务器那数据", "加载数据失败: ${e.message}")
                        // A failure here skips only this conversation; the rest are still listed.
                        continue
                    }

                    try {
                        // Runs after the server reply arrives, so it loads from the local store
                        // including the fetched page.
                        conversation.loadMoreMsgFromDB("", 10)
                    }catch (e:Exception){
                    }

                    // 初始化数据
                    val info = EaseConversationInfo()
                    info.setInfo(conversation)
                    val lastMessageTimeStamp = conversation.getExtField()
                    val lastMessage: EMMessage = conversation.getLastMessage()
                    val msgTimeStamp = lastMessage.getMsgTime()
                    // 目前为置顶消息
                    if (!TextUtils.isEmpty(lastMessageTimeStamp) && EaseCommonUtils.isTimestamp(lastMessageTimeStamp)) {
                        info.setTop(true)
                        val tmpTimeStamp = lastMessageTimeStamp.toLong()
                        val curTimeStamp = if (tmpTimeStamp > msgTimeStamp) tmpTimeStamp else msgTimeStamp
                        info.setTimestamp(curTimeStamp)
                    } else {
                        info.setTimestamp(msgTimeStamp)
                    }
                    usernames.add(conversation.conversationId())
                    msgList.add(info)

                }
            }
            // 更新UI
            withContext(Dispatchers.Main) {
                controller.setMessageList(sortData(msgList))
            }
        }
    }
    // 加载所有的会话列表
    private fun loadAllConversationList() {
        // Builds the list from the local store only, with no server fetch, using the same filter
        // and pin rules as refreshMessageList.
        viewLifecycleOwner.lifecycleScope.launch {

            // 环信会话管理器
            val chatManager = EMClient.getInstance().chatManager()

            // 查询当前所有会话，包括最近会话
            val allConversations = chatManager.allConversations // 返回所有会话信息，以Map形式返回
            val msgList: MutableList<EaseConversationInfo> = ArrayList()
            val usernames: MutableList<String> = ArrayList()
            // 遍历会话列表
            for (conversation in allConversations.values) {
                if (conversation.getType() == EMConversation.EMConversationType.Chat
                    && conversation.allMessages.size != 0) {

                    // 初始化数据
                    val info = EaseConversationInfo()
                    info.setInfo(conversation)
                    val lastMessageTimeStamp = conversation.getExtField()
                    val lastMessage: EMMessage = conversation.getLastMessage()
                    val msgTimeStamp = lastMessage.getMsgTime()
                    // 目前为置顶消息
                    if (!TextUtils.isEmpty(lastMessageTimeStamp) && EaseCommonUtils.isTimestamp(lastMessageTimeStamp)) {
                        info.setTop(true)
                        val tmpTimeStamp = lastMessageTimeStamp.toLong()
                        val curTimeStamp = if (tmpTimeStamp > msgTimeStamp) tmpTimeStamp else msgTimeStamp
                        info.setTimestamp(curTimeStamp)
                    } else {
                        info.setTimestamp(msgTimeStamp)
                    }
                    usernames.add(conversation.conversationId())
                    msgList.add(info)
                }
            }
            // 更新UI
            withContext(Dispatchers.Main) {
                controller.setMessageList(sortData(msgList))
            }
        }
    }


    /**
     * Pinned conversations come first, then the rest, each group newest first. E.g. pinned [5],
     * normal [3, 9] gives [5, 9, 3].
     */
    internal fun sortData(data: List<EaseConversationInfo>): List<EaseConversationInfo> {
        val topList: MutableList<EaseConversationInfo> = ArrayList()
        val normalList: MutableList<EaseConversationInfo> = ArrayList()
        return synchronized(this) {
            for (info in data) {
                if (info.isTop) {
                    topList.add(info)
                } else {
                    normalList.add(info)
                }
            }
            sortByTimestamp(topList)
            sortByTimestamp(normalList)
            normalList.addAll(0, topList)
            normalList
        }
    }

    /**
     * sort conversation list by timestamp, newest first
     * @param list Conversations
     */
    private fun sortByTimestamp(list: MutableList<EaseConversationInfo>) {
        // Descending order: a positive result when i2 is newer puts newer items earlier. Equal
        // timestamps keep their relative order because the sort is stable.
        Collections.sort(list) { i1, i2 ->
            if (i2.timestamp > i1.timestamp) {
                1
            } else if (i2.timestamp == i1.timestamp) {
                0
            } else {
                -1
            }
        }
    }


    private fun initListener() {

        // 管理员或指定用户显示未读消息入口
        if (IS_ADMIN(this@NewMessageListFragment)||getG_UID(this@NewMessageListFragment)=="YBK668E4A608DBB7") {
            visible(requireView().findViewById(R.id.tvUnRead))
        } else {
            gone(requireView().findViewById(R.id.tvUnRead))
        }

        requireView().findViewById<DraggableImageButton>(R.id.tvUnRead).singleClickListener {
            val intent = Intent(mActivity, UnReadIMActivity::class.java)
            ActivityUtils.startActivity(mActivity!!, intent)

        }

        requireView().findViewById<MyImageView>(R.id.mIvCloseDss).singleClickListener {

            // Closing stores the time and turns the show flag off, so later calls to
            // showBottomMasterSay keep the banner hidden.
            gone(requireView().findViewById(R.id.mIvCloseDss))
            gone(requireView().findViewById(R.id.mConDssLayout))

            setG_LAST_TIME(this@NewMessageListFragment, System.currentTimeMillis())
            setG_MSG_SHOW_BOTTOM(this@NewMessageListFragment, false)
            controller.showMasterSay()
        }

        // The controller is attached before its click listener is set.
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)


        controller.setOnMessageClickListener(object : NewConversationListController.OnMessageClickListener {
            override fun clickItemConversation(bean: TransBean) {
                goChat(mActivity as Context,bean.aValue.toString(),1,"",false)
            }

            override fun topItemConversation(bean: EaseConversationInfo) {
                val conversation = bean.info as EMConversation

                // extField holds the pin time as a string, and an empty string means unpinned.
                // When unpinned, the item falls back to its last message time.
                if (bean.isTop) {
                    // 取消置顶
                    conversation.extField = ""
                    bean.isTop = false
                    bean.timestamp = conversation.lastMessage.msgTime
                } else {
                    val extFieldValue = System.currentTimeMillis()
                    conversation.extField = "${extFieldValue}"
                    bean.isTop = true
                    bean.timestamp = extFieldValue
                }
                // refresh reloads the list from the local store so the new pin state is re-sorted
                // by sortData.
                refresh()
            }

            override fun deleteItemConversation(bean: EaseConversationInfo) {
                val conversation = bean.info as EMConversation

                // The local copy is deleted only after the server delete succeeds. On error the
                // conversation stays in the list unchanged.
                EMClient.getInstance().chatManager()
                    .deleteConversationFromServer(conversation.conversationId(), conversation.type,
                        true, object : EMCallBack{
                            override fun onSuccess() {
                                EMClient.getInstance().chatManager()
                                    .deleteConversation(conversation.conversationId(), true)
                                refresh()
                            }

                            override fun onError(code: Int, error: String?) {

                            }
                        }
                    )


            }

            override fun goMasterDetails(bean: MasterItemBean) {
                // The payment channel is set before the master screen opens so later payments
                // there are attributed to the message list.
                MyConstants.PAY_CHANNEL = "app-message-master"
                startMasterActivity(mActivity as Context, bean.uID.toString())
            }

            override fun scanMoreTeacher() {
                mActivity.jump2NextPage("14")
            }

            override fun clickRenGong() {
                (mActivity as Context).startWxContact()
            }

            override fun clickYouHui() {
                // Admins get the remark screen; everyone else opens the stored message-menu URL.
                if (IS_ADMIN(this)) {
                    startAdminOnlyRemarkActivity(mActivity as Context)
                } else {
                    mActivity.jump2NextPage(getG_MESSAGEMENU_URL(this))
                }

            }

            override fun clickSystem() {
                ActivityUtils.startActivity(SysNotificationActivity::class.java)
            }

        })

    }



    private val serviceId: String by lazy {
        getG_SERVICE(this@NewMessageListFragment)
    }

}

/*
 * Builds the Epoxy models for the message screen: a header, an optional talk card, a topic strip,
 * the conversation rows and a recommended-master section, in that order. Setters store their data
 * in fields and call requestModelBuild, and buildModels then reads those fields. Header, row and
 * master clicks are passed to the one OnMessageClickListener, if one is set. Which sections appear
 * depends on the recommend bean, the hideMaster flag and the global IS_MASTER, G_USER_TYPE and
 * G_OPEN values.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MessageRecommendBean
import com.alnebex.app.entity.MessageTopBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.view.ScanMoreDataView_
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.message.ConversationTopView_
import com.alnebex.app.epoxy.view.message.ConversationTopicView_
import com.alnebex.app.epoxy.view.message.MessageMasterMenuView_
import com.alnebex.app.epoxy.view.message.NewConversationItemView_
import com.alnebex.app.epoxy.view.plate.ConDssItemView_
import com.alnebex.app.ext.G_OPEN
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.IS_MASTER
import com.hyphenate.chat.EMConversation

class NewConversationListController : AsyncEpoxyController() {
    private var listener: OnMessageClickListener? = null
    private var mTopBean: MessageTopBean? = null
    /**
     * Replaced as a whole by setMessageList, never changed in place.
     */
    private var mConversationList = ArrayList<EaseConversationInfo>()
    private var hideMaster = false
    private var messageRecommendBean: MessageRecommendBean?=null

    /**
     * A null bean is ignored: hideMaster keeps its old value and no rebuild is requested.
     */
    fun setRecommendBean(bean:MessageRecommendBean?,bol:Boolean){
        if(bean!=null){
            hideMaster=bol;
            messageRecommendBean=bean;
            requestModelBuild()
        }
    }

    /**
     * Clears the hide flag even when no recommend bean has been set yet; the talk card still needs
     * that bean to appear.
     */
    fun showMasterSay(){
            hideMaster=false;
            requestModelBuild()
    }

    /**
     * The header is always added, even when mTopBean is still null.
     */
    override fun buildModels() {
       val conversationTopView = ConversationTopView_().apply {
           id("conversationTopView")
           bean(mTopBean)
           rgBlock {
               listener?.clickRenGong()
           }
           yhBlock {
               listener?.clickYouHui()
           }
           sysBlock {
               listener?.clickSystem()
           }
       }
       add(conversationTopView)
       if(!hideMaster){
           // The talk card needs all of these: a talk with a non-empty title, IS_MASTER false, and
           // G_USER_TYPE other than "1".
           if(messageRecommendBean?.talk!=null&& !TextUtils.isEmpty(messageRecommendBean?.talk?.title)&&!IS_MASTER && !TextUtils.equals("1",G_USER_TYPE)){
               ConDssItemView_().id("conDssItemView").bean(messageRecommendBean?.talk).block {
               }.apply {
                   add(this)
               }
           }
       }
       // The topic strip goes above the conversation list when IS_MASTER is true and below it when
       // false; the two ids differ, so only one of them exists in a build.
       if(!messageRecommendBean?.scroll.isNullOrEmpty() && IS_MASTER){
           val conversationTopicView=ConversationTopicView_().id("conversationTopicViewIsMaster").list(messageRecommendBean?.scroll).block {

           }
           add(conversationTopicView)
       }
       // With an empty list, neither the section title nor any rows are added.
       if (mConversationList.isNotEmpty()) {

           add(MessageMasterMenuView_().apply {
               id("messageMasterMenuView1")
               str("会话列表")
           })
           try {
               mConversationList.forEach {
                   // Entries whose info is not an EMConversation get no row; the row id is the
                   // conversation id.
                   val conversation = it.info as? EMConversation ?: return@forEach
                   val file = NewConversationItemView_().id(conversation.conversationId())
                   file.bean(it).block {
                       listener?.clickItemConversation(it)
                   }
                   file.topBlock {
                       listener?.topItemConversation(it)
                   }
                   file.deleteBlock {
                       listener?.deleteItemConversation(it)
                   }
                   add(file)
               }
           }catch (e:Exception){
               // an exception while building the rows ends the conversation list here
           }catch (e:Throwable){
               // Errors and other Throwables that are not Exceptions still propagate out of
               // buildModels.
               throw e
           }
       }
       if(!messageRecommendBean?.scroll.isNullOrEmpty() && !IS_MASTER){
           val conversationTopicView=ConversationTopicView_().id("conversationTopicViewNotMaster").list(messageRecommendBean?.scroll).block {

           }
           add(conversationTopicView)
       }
       // The master section is added only when G_OPEN equals "1" and the master list is non-empty.
       if(!TextUtils.equals("0",G_OPEN)&&TextUtils.equals("1",G_OPEN)){
           if(messageRecommendBean?.master?.list !=null&&messageRecommendBean?.master?.list?.isNotEmpty()!!){
               add(MessageMasterMenuView_().apply {
                   id("messageMasterMenuView2")
                   str("为您推荐大师")
               })
               // Row ids come from the list index, so the first master gets "masterItemView0".
               messageRecommendBean?.master?.list?.forEachIndexed { index, masterItemBean ->
                   MasterItemView_().id("masterItemView${index}").bean(masterItemBean)
                       .block { bean ->
                           listener?.goMasterDetails(bean)
                       }.apply {
                           add(this)
                       }
               }
               // The "more" link follows the master rows and exists only when at least one master
               // row was added.
               add(
                   ScanMoreDataView_().apply {
                       id("scanMoreEvaluateView")
                       val trans=TransBean()
                       trans.aValue = "查看更多老师"
                       bean(trans)
                       block {
                           listener?.scanMoreTeacher()
                       }
                   }
               )
           }
       }
    }

    fun setOnMessageClickListener(listener: OnMessageClickListener) {
        this.listener = listener
    }

    public fun setMessageTopBean(bean: MessageTopBean) {
        this.mTopBean = bean
        requestModelBuild()
    }

    public fun setMessageList(msgList: List<EaseConversationInfo>){
        // The list is copied, so later changes to the caller's list do not affect model builds.
        this.mConversationList = ArrayList(msgList)
        requestModelBuild()
    }

    public interface OnMessageClickListener {

        fun clickRenGong()

        fun clickYouHui()

        fun clickSystem()

        fun clickItemConversation(bean: TransBean)

        fun topItemConversation(bean: EaseConversationInfo)

        fun deleteItemConversation(bean: EaseConversationInfo)

        fun goMasterDetails(bean: MasterItemBean)

        fun scanMoreTeacher()
    }
}

/*
 * Builds the Epoxy rows for a topic details screen from one topic info bean plus topic, expert and
 * expert-service lists. Each setter stores or appends data and then calls requestModelBuild, and
 * buildModels reads that state to emit message rows, an optional action button, and then one of
 * three endings chosen by comparing the current user id with the topic's ids. Clicks go out
 * through the nullable listener or through the myBlock lambda, and a menu click also changes
 * selectIndex and rebuilds.
 */
package com.alnebex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.CollectItemBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.entity.TagsItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicInfoBean
import com.alnebex.app.entity.TopicItemBean
import com.alnebex.app.epoxy.view.master.MasterItemViewBuilder
import com.alnebex.app.epoxy.view.master.MasterItemView_
import com.alnebex.app.epoxy.view.master.MasterProductViewBuilder
import com.alnebex.app.epoxy.view.master.MasterProductView_
import com.alnebex.app.epoxy.view.qa.QAButtonItemViewBuilder
import com.alnebex.app.epoxy.view.qa.QAButtonItemView_
import com.alnebex.app.epoxy.view.qa.QAItemViewBuilder
import com.alnebex.app.epoxy.view.qa.QAItemView_
import com.alnebex.app.epoxy.view.qa.QAMsgItemViewBuilder
import com.alnebex.app.epoxy.view.qa.QAMsgItemView_
import com.alnebex.app.epoxy.view.qa.TopicMenuViewBuilder
import com.alnebex.app.epoxy.view.qa.TopicMenuView_
import com.alnebex.app.epoxy.view.term.TagMoreViewBuilder
import com.alnebex.app.epoxy.view.term.TagMoreView_
import com.alnebex.app.ext.getG_UID
import java.util.concurrent.CopyOnWriteArrayList

class QADetailsController : AsyncEpoxyController() {

    private var mTopicInfo: TopicInfoBean? = null
    /**
     * Copy-on-write lists let buildModels, which AsyncEpoxyController may run off the main thread,
     * iterate a snapshot while the setters append.
     */
    private val mTopicList = CopyOnWriteArrayList<TopicItemBean>()
    private val mMasterList = CopyOnWriteArrayList<MasterItemBean>()
    private val mTermList = arrayListOf<TermItemBean>()
    //指定的专家
    private var masterItemBean: MasterItemBean? = null
    private val mMasterServiceList = CopyOnWriteArrayList<MasterServiceItemBean>()
    /**
     * 1 shows topics, 2 shows experts and 3 shows tags; any other value shows only the menu.
     */
    var selectIndex:Int = 1

    /**
     * Appends to the topic list without clearing it, so repeated calls accumulate rows;
     * setTopicDetails is the replacing variant.
     */
    fun setTopicListAndInfo(bean:TopicInfoBean,list:List<TopicItemBean>) {
        this.mTopicInfo = bean
        mTopicList.addAll(list)
        requestModelBuild()
    }

    fun setTermList(list:List<TermItemBean>){
        mTermList.addAll(list)
        requestModelBuild()
    }

    fun setTopicInfo(bean: TopicInfoBean){
        this.mTopicInfo = bean
        requestModelBuild()
    }

    fun setMasterList(list:List<MasterItemBean>) {
        mMasterList.addAll(list)
        requestModelBuild()
    }

    fun setMasterInfo(bean: MasterItemBean) {
        this.masterItemBean = bean
        requestModelBuild()
    }

    fun setMasterServices(services: List<MasterServiceItemBean>) {
        this.mMasterServiceList.addAll(services)
        requestModelBuild()
    }

    /**
     * Must be assigned through setService before a service row is clicked, or reading the lateinit
     * property throws.
     */
    lateinit var myBlock:(b:MasterServiceItemBean)->Unit

    lateinit var myShengdanBlock:(b:TopicInfoBean)->Unit

    fun setService(myBlock: (b:MasterServiceItemBean)-> Unit){
        this.myBlock = myBlock
    }

    fun setSDCallBack(myShengdanBlock: (b:TopicInfoBean)-> Unit){
        this.myShengdanBlock = myShengdanBlock
    }

    override fun buildModels() {
        // Message rows are keyed by their index, so ids stay unique within one build, and messages
        // with empty content are skipped.
        mTopicInfo?.message?.forEachIndexed { i, b ->
            //问题
            if (!TextUtils.isEmpty(b.content)) {
                QAMsgItemView_()
                    .id("topicMsgView$i")
                    .apply {
                        // Copies the topic's hidden flag onto the message bean itself before
                        // binding, so the bean is changed, not just the view.
                        b.hidden = mTopicInfo?.hidden
                        bean(b)
                        // Missing collect values default to "0", and the message index travels
                        // with the bean back to collectTopic.
                        collectBean(
                            CollectItemBean(
                                i,
                                mTopicInfo?.isCollect ?: "0",
                                mTopicInfo?.collectCount ?: "0",mTopicInfo?.lookCount ?: "0"
                            )
                        )
                        block {
                            listener?.collectTopic(it)
                        }
                    }
                    .addTo(this)
            }
        }

        val buttonText = mTopicInfo?.buttonText
        // The button shows when there is button text or the status is "0". TextUtils.isEmpty
        // treats null as empty, so a null buttonText alone does not show it.
        if (!TextUtils.isEmpty(buttonText) || TextUtils.equals("0", mTopicInfo?.status)) {
            QAButtonItemView_()
                .id("qaButtonView")
                .apply {
                    bean(mTopicInfo)
                    block {
                        listener?.clickAQButton(it)
                    }
                    blocks{
                        listener?.evaluateMaster(it)
                    }
                }
                .addTo(this)
        }

        val uid = getG_UID()

        // When the current user matches MUID, the build ends after the messages and button.
        // TextUtils.equals counts two nulls as equal, so a null uid with no topic info also ends
        // here.
        if (TextUtils.equals(uid, mTopicInfo?.MUID)){
            return
        }

        // When the current user matches UID, only the service products follow. The return keeps
        // the menu and tab rows out.
        if (TextUtils.equals(uid, mTopicInfo?.UID)){
            mMasterServiceList.forEachIndexed { index, masterServiceItemBean ->
                MasterProductView_()
                    .id("mastersProductView$index")
                    .apply {
                        bean(masterServiceItemBean)
                        block {
                            myBlock(it)
                        }
                    }
                    .addTo(this)
            }
            return
        }

        TopicMenuView_()
            .id("topicMenuView")
            .apply {
                selectIndex(selectIndex)
                block {
                    // Stores the tapped tab before rebuilding, so the next buildModels reads the
                    // new index and the when below switches content.
                    selectIndex = it
                    listener?.clickMenuItem(it)
                    requestModelBuild()
                }
            }
            .addTo(this)

        when(selectIndex){
            1 -> {
                // Unlike the other rows, these ids are bare indexes.
                mTopicList.forEachIndexed { i, b ->
                    QAItemView_()
                        .id(i)
                        .apply {
                            bean(b)
                            block {
                                listener?.goTopicDetails(it)
                            }
                        }
                        .addTo(this)
                }
            }
            2 -> {
                mMasterList.forEachIndexed { i, b ->
                    MasterItemView_()
                        .id("masterItemView$i")
                        .apply {
                            bean(b)
                            block {
                                listener?.goMasterDetails(it)
                            }
                        }
                        .addTo(this)
                }
            }
            3 -> {
                // A tag row is added only for a non-empty list. Inside apply the receiver is the
                // list, so addTo needs the labeled controller reference.
                mTopicInfo?.tags?.apply {
                    if (isNotEmpty()){
                        TagMoreView_()
                            .id("tagMoreView")
                            .apply {
                                list(mTopicInfo?.tags)
                                block {
                                    listener?.goTermDetails(it)
                                }
                            }
                            .addTo(this@QADetailsController)
                    }
                }
            }
        }

    }

    fun setOnTopicClickListener(listener: OnTopicClickListener) {
        this.listener = listener
    }

    /**
     * Every call site uses a safe call, so clicks before setOnTopicClickListener are silently
     * dropped.
     */
    private var listener: OnTopicClickListener? = null

    interface OnTopicClickListener {
        fun evaluateMaster(bean: TopicInfoBean)
        fun goTermDetails(bean: TagsItemBean)
        fun goTopicDetails(bean: TopicItemBean)
        fun goMasterDetails(bean: MasterItemBean)
        fun collectTopic(bean: CollectItemBean)
        fun clickAQButton(bean: TopicInfoBean)
        fun clickAQTip(bean: TopicInfoBean)
        fun clickMenuItem(index: Int)
    }

    /**
     * Replaces both the info and the topic list. A null list leaves the topic tab empty rather
     * than stale.
     */
    fun setTopicDetails(bean: com.alnebex.app.entity.TopicDetailsBean) {
        mTopicInfo = bean.info
        mTopicList.clear()
        mTopicList.addAll(bean.list ?: emptyList())
        requestModelBuild()
    }

    fun needRefreshList() {
        requestModelBuild()
    }

    /**
     * Only the two collect fields are copied. With no topic info nothing changes, but a rebuild is
     * still requested.
     */
    fun collectChange(bean: CollectItemBean) {
        mTopicInfo?.isCollect = bean.isCollect
        mTopicInfo?.collectCount = bean.collectCount
        requestModelBuild()
    }
}

/*
 * Turns a MasterConsultationEntity into an Epoxy list of three sections (teachers, topics and
 * comments), each led by a title row that is added only when its list has items. setEntity stores
 * the data, flags edge items and calls requestModelBuild. buildModels then reads the stored entity
 * and emits the models in that fixed order. Clicks on any row are passed to the OnMasterCallBack
 * set through setBlock.
 */
package com.alnebex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.alnebex.app.entity.ContentEntity
import com.alnebex.app.entity.MasterConsultationEntity
import com.alnebex.app.entity.TeacherEntity
import com.alnebex.app.entity.TopicEntity
import com.alnebex.app.epoxy.view.master.MasterEvaluateView_
import com.alnebex.app.epoxy.view.master.MasterRecommendTitleView_
import com.alnebex.app.epoxy.view.master.MasterRecommendView_
import com.alnebex.app.epoxy.view.master.TopicItemView_

class MasterConsultationController : AsyncEpoxyController() {

    /**
     * Holds the data given to setEntity. When it is null, buildModels adds no models at all.
     */
    private var entity: MasterConsultationEntity? = null

    /**
     * Every click lambda reads this field with a safe call when the click happens. Clicks do
     * nothing while it is null, and a later setBlock takes effect without rebuilding.
     */
    private var masterCallBack: OnMasterCallBack? = null

    interface OnMasterCallBack {
        /**
         * Receives the title text of the header that was clicked, so callers tell the sections
         * apart by that string.
         */
        fun titleClick(title: String)

        fun itemTeacherClick(bean: TeacherEntity)

        fun itemTopicClick(bean: TopicEntity)

        fun itemCommentClick(bean: ContentEntity)

        fun onClickHeader(bean: ContentEntity)
    }

    fun setBlock(block: OnMasterCallBack? = null) {
        this.masterCallBack = block
    }

    fun setEntity(entity: MasterConsultationEntity?) {
        // For three teachers, item 0 gets isFirstItem and item 2 gets isLastItem. Because of the
        // else-if, a single-item list gets only isFirstItem.
        if ((entity?.teacher?.list?.size ?: 0) > 0) {
            entity?.teacher?.list?.forEachIndexed { index, item ->
                if (index == 0)
                    item?.isFirstItem = true
                else if (index == (entity?.teacher?.list?.size ?: 0) - 1)
                    item?.isLastItem = true
            }
        }
        // Topics are flagged the same way as teachers. Comment items get no flags.
        if ((entity?.topic?.list?.size ?: 0) > 0) {
            entity?.topic?.list?.forEachIndexed { index, item ->
                if (index == 0)
                    item?.isFirstItem = true
                else if (index == (entity?.topic?.list?.size ?: 0) - 1)
                    item?.isLastItem = true
            }
        }
        // The entity is stored before requestModelBuild so that the build reads the new data.
        this.entity = entity
        requestModelBuild()
    }

    override fun buildModels() {
        // Since let runs on a nullable size, the null check inside it skips the header for a
        // missing list as well as an empty one.
        entity?.teacher?.list?.size.let {
            if (it != null && it > 0) {
                MasterRecommendTitleView_()
                        .id("masterRecommendTitleView0")
                        .strTitle("推荐老师")
                        .block { title ->
                            masterCallBack?.titleClick(title)
                        }
                        .addTo(this)
            }
        }
        // Each section uses its own id prefix plus the index, so ids such as masterRecommendView0
        // and topicItemView0 never collide.
        entity?.teacher?.list?.forEachIndexed { index, teacherEntity ->
            MasterRecommendView_()
                    .id("masterRecommendView$index")
                    .bean(teacherEntity)
                    .block { bean ->
                        masterCallBack?.itemTeacherClick(bean)
                    }
                    .addTo(this)
        }
        entity?.topic?.list?.size.let {
            if (it != null && it > 0) {
                MasterRecommendTitleView_()
                        .id("masterRecommendTitleView1")
                        .strTitle("专题咨询")
                        .block { title ->
                            masterCallBack?.titleClick(title)
                        }
                        .addTo(this)
            }
        }
        entity?.topic?.list?.forEachIndexed { index, topicEntity ->
            TopicItemView_()
                    .id("topicItemView$index")
                    .bean(topicEntity)
                    .block { bean ->
                        masterCallBack?.itemTopicClick(bean)
                    }
                    .addTo(this)
        }
        entity?.comment?.list?.size.let {
            if (it != null && it > 0) {
                MasterRecommendTitleView_()
                        .id("masterRecommendTitleView2")
                        .strTitle("用户晒单")
                        .block { title ->
                            masterCallBack?.titleClick(title)
                        }
                        .addTo(this)
            }
        }
        // Comment rows forward two separate callbacks, one for the whole item and one for the
        // header area.
        entity?.comment?.list?.forEachIndexed { index, contentEntity ->
            MasterEvaluateView_()
                    .id("masterEvaluateView$index")
                    .bean(contentEntity)
                    .block { bean ->
                        masterCallBack?.itemCommentClick(bean)
                    }
                    .mClickHeader { bean ->
                        masterCallBack?.onClickHeader(bean)
                    }
                    .addTo(this)
        }
    }
}

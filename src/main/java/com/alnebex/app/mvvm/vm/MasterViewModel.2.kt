package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.ai.AIAnswerBean
import com.alnebex.app.bean.ai.AIDetial
import com.alnebex.app.bean.ai.AIQusetion
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

/**
 * Every call publishes a new MasterUiModel with just one field assigned, so observers tell results
 * apart by which field is set; the rest stay at their defaults.
 */
class MasterViewModel : BaseAppViewModel() {

    fun getTeacherSolveList(map: Map<String, String>) {
        launch(2) {
            // convertBean's type is inferred from teacherSolveList here; the other calls give it
            // explicitly as a nullable bean.
            val list = getMasterRepository().getTeacherSolveList(map)
                .convertBean()
            MasterUiModel().apply {
                teacherSolveList = list
                // Setting value replaces the previous model, and an inactive observer receives
                // only the latest one, so an earlier result can be missed if two requests finish
                // close together.
                liveData.value = this@apply
            }
        }

    }

    /**
     * With the default empty map, the request carries no parameters.
     */
    fun getAIInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            val qusetion = getMasterRepository().getAIInfo(map)
                .convertBean<AIQusetion?>()
            MasterUiModel().apply {
                AIInFo = qusetion
                liveData.value = this@apply
            }
        }

    }

    fun getAILog(map: Map<String, String> = HashMap()) {
        launch(2) {
            val list = getMasterRepository().getAILog(map)
                .convertBean()
            MasterUiModel().apply {
                aiLogDatas = list
                liveData.value = this@apply
            }
        }
    }

    fun getAIAnswer(map: Map<String, String> = HashMap()) {

        launch(2) {
            val bean = getMasterRepository().getAIAnswer(map)
                .convertBean<AIAnswerBean?>()
            MasterUiModel().apply {
                AIAnswer = bean
                liveData.value = this@apply
            }

        }
    }

    fun getAIDivinationDetail(map: Map<String, String> = HashMap()) {
        launch(2) {
            val detial = getMasterRepository().getAIDivinationDetail(map)
                .convertBean<AIDetial?>()
            MasterUiModel().apply {
                aiLogDetials = detial
                liveData.value = this@apply
            }


        }
    }

    fun teacherSolvePicList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val list = getMasterRepository().teacherSolvePicList(map)
                .convertBean()
            MasterUiModel().apply {
                teacherPicList = list
                liveData.value = this@apply
            }


        }
    }


    /**
     * 加大师密盟
     */
    fun addMasterSayCourseAttention(map: Map<String, String> = HashMap()) {
        // This is the only call that passes 1 to launch rather than 2.
        launch(1) {
            val addSucessbooBean =
                getMasterRepository().addMasterSayCourseAttention(map).code200()
            MasterUiModel().apply {
                addMasterAttentionSuccess = addSucessbooBean
                liveData.value = this@apply
            }
        }
    }

    fun getMasterSaySubjectChat(map: Map<String, String> = HashMap()) {
        launch(2) {
            val bean = getMasterRepository().getMasterSaySubjectChat(map)
                .convertBean<MasterSayTopBean?>()
            MasterUiModel().apply {
                masterSaySubjectChatBean = bean
                liveData.value = this@apply
            }

        }
    }

    /**
     * 大师密盟,回复提问
     */
    fun replyQuestion(map: Map<String, String> = HashMap()) {
        launch(2) {
            val addSucessbooBean =
                getMasterRepository().replyQuestion(map).code200()
            MasterUiModel().apply {
                replySuccessBean = addSucessbooBean
                liveData.value = this@apply
            }
        }
    }

    /**
     * 大师密盟,撤回回复
     */
    fun teacherDelSolve(map: Map<String, String> = HashMap()) {
        launch(2) {
            val addSucessbooBean =
                getMasterRepository().teacherDelSolve(map).code200()
            MasterUiModel().apply {
                deleteSolveSuccessBean = addSucessbooBean
                liveData.value = this@apply
            }
        }
    }


}

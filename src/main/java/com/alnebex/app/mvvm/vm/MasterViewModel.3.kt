package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

/**
 * Every call here posts a fresh MasterUiModel with only one field set, so an observer tells
 * results apart by which field is filled, not by call order.
 */
class MasterViewModel : BaseAppViewModel() {

    //删除解盘图片
    fun teacherDelSolvePic(map: Map<String, String>) {
        launch(2) {
            val data = getMasterRepository().teacherDelSolvePic(map)
            // A new model each time keeps an earlier result field from being delivered again
            // alongside this one.
            liveData.value = MasterUiModel().apply {
                deleteSolvePicSuccessBean = data.code200()
            }
        }
    }

    //增加解盘图片
    fun teacherAddSolvePic(map: Map<String, Any> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherAddSolvePic(map)
            liveData.value = MasterUiModel().apply {
                addSolvePicSuccessBean = data.code200()
            }
        }
    }


    //解盘
    fun teacherStartSolve(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherStartSolve(map)
            liveData.value = MasterUiModel().apply {
                teacherSolveStartBean = data.code200()
            }
        }
    }

    fun teacherAddSolvePlate(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherAddSolvePlate(map)
            liveData.value = MasterUiModel().apply {
                addSolvePlateSuccessBean = data.code200()
            }
        }
    }

    fun teacherShowPicStart(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherShowPicStart(map)
            liveData.value = MasterUiModel().apply {
                startShowPicBean = data.code200()
            }
        }
    }

    fun teacherShowPicEnd(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherShowPicEnd(map)
            liveData.value = MasterUiModel().apply {
                endShowPicBean = data.code200()
            }
        }
    }


    fun teacherEndSolve(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().teacherEndSolve(map)
            liveData.value = MasterUiModel().apply {
                teacherEndSolveBean = data.code200()
            }
        }
    }

    ///问答列表
    fun getMasterSayQaList(map: Map<String, String> = hashMapOf()) {
        // The only list read in this class: it uses launch(1) and convertBean, while every other
        // call uses launch(2) and code200.
        launch(1) {
            val data = getMasterRepository().getMasterSayQaList(map)
            liveData.value = MasterUiModel().apply {
                masterSayQaListBean = data.convertBean()
            }
        }
    }

    fun operateMasterSay(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            val data = getMasterRepository().operateMasterSay(map)
            liveData.value = MasterUiModel().apply {
                operateMasterSaySuccess = data.code200()
            }
        }
    }

    ///退出大师说
    fun exitMasterSay(map: Map<String, String> = hashMapOf()) {
        launch(2) {
            //退出也走 operateMasterSay 接口
            val data = getMasterRepository().operateMasterSay(map)
            liveData.value = MasterUiModel().apply {
                exitMasterSaySuccess = data.code200()
            }
        }
    }


}

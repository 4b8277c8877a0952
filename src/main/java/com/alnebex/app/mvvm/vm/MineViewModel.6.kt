package com.alnebex.app.mvvm.vm

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch

/**
 * Each request posts a new MineUiModel with only one field assigned, so an observer should read
 * just the field its own request fills.
 */
class MineViewModel : BaseAppViewModel() {

    fun userFeedback(map: Map<String, String> = HashMap()) {
        launch(1) {
            var b = mineRepository.userFeedback(map)
            liveData.value = MineUiModel().apply {
                feedBackBean = b.convertBean()
            }
        }
    }

    fun editQuickReply(map: Map<String, String> = HashMap()) {
        launch(1) {
            var b = mineRepository.editQuickReply(map)
            liveData.value = MineUiModel().apply {
                editQuick = b.convertBean()
            }
        }
    }

    // The response is not posted anywhere.
    fun updateIllegalMsg(map: Map<String, String> = HashMap()) {
        launch(2) {
            mineRepository.updateIllegalMsg(map)
        }
    }

    fun payBalance(map: Map<String, String> = HashMap()) {
        launch(1) {
            var b = mineRepository.payBalance(map)
            liveData.value = MineUiModel().apply {
                // The safe call leaves paySuccessBean null when the repository returns null,
                // instead of throwing.
                paySuccessBean = b?.code200()
            }
        }
    }

    /**
     * Unlike the other calls, this one has no empty-map default, so callers must always pass the
     * parameters.
     */
    fun getResellerFinanceLog(map: Map<String, String>) {
        launch(2) {
            var bean = mineRepository.getResellerFinanceLog(map)
            liveData.value = MineUiModel().apply {
                resellerBalanceListBean = bean.convertBean()
            }
        }
    }

    fun getWithDrawInfoNew(map: Map<String, String> = HashMap()) {
        launch(2) {
            var bean = mineRepository.getWithDrawInfoNew(map)
            liveData.value = MineUiModel().apply {
                withDrawBeanNew = bean.convertBean()
            }
        }
    }

    fun getWithDrawInfo(map: Map<String, String> = HashMap()) {
        launch(2) {
            var bean = mineRepository.getWithDrawInfo(map)
            liveData.value = MineUiModel().apply {
                withDrawBean = bean.convertBean()
            }
        }
    }

    fun startWithDraw(map: Map<String, String> = HashMap()) {
        launch(1) {
            var bean = mineRepository.startWithDraw(map)
            liveData.value = MineUiModel().apply {
                // This result goes through code200 rather than convertBean, unlike
                // startWithDrawNew.
                startWithDrawBean = bean.code200()
            }
        }
    }

    fun startWithDrawNew(map: Map<String, String> = HashMap()) {
        launch(1) {
            var bean = mineRepository.startWithDrawNew(map)
            liveData.value = MineUiModel().apply {
                startWithDrawBeanNew = bean.convertBean()
            }
        }
    }

    fun getShareMoneyList(map: Map<String, String> = HashMap()) {
        launch(2) {
            var bean = mineRepository.getShareMoneyList(map)
            liveData.value = MineUiModel().apply {
                shareMoneyListBean = bean.convertBean()
            }
        }
    }

}

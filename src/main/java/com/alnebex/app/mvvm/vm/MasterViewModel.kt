package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.MasterRewardData
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MasterRepository

class MasterViewModel : BaseAppViewModel() {

    private val masterRepository by lazy { MasterRepository() }

    /**
     * All requests share this one LiveData. Each emission is a new MasterUiModel with only one
     * field filled, so observers must check which field is set, and a later response replaces an
     * earlier one.
     */
    val liveData by lazy { MutableLiveData<MasterUiModel>() }

    /**
     * The default empty map sends the request with no parameters.
     */
    fun getBookDetails(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getBookDetails(map).let {
                MasterUiModel().apply {
                    bookDetailsBean = it.convertBean()
                }
            }.apply {
                // Sets the value directly rather than posting it, and LiveData allows that only on
                // the main thread.
                liveData.value = this
            }
        }
    }

    fun getReplacementOrderData(map: Map<String, String>) {
        launch(2) {
            masterRepository.getReplacementOrderData(map).let {
                MasterUiModel().apply {
                    // A null response yields a model whose masterRewardData is null instead of
                    // being converted.
                    masterRewardData = if (null == it) null else it.convertBean<MasterRewardData>()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterList(map: Map<String, String> = HashMap()) {
        launch(1) {
            masterRepository.getMasterList(map).let {
                MasterUiModel().apply {
                    materListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }


    fun getMessageMasterList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMessageMasterList(map).let {
                MasterUiModel().apply {
                    messageRecommendBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getHomeMasterList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getHomeMasterList(map).let {
                MasterUiModel().apply {
                    // Fills the same field as getMasterList, so observers cannot tell the two
                    // results apart.
                    materListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterSayList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterSayList(map).let {
                MasterUiModel().apply {
                    masterSayListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterTalkList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterTalkList(map).let {
                MasterUiModel().apply {
                    // Writes masterSayListBean, the same field getMasterSayList fills.
                    masterSayListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterTalkHistoryList(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterTalkHistoryList(map).let {
                MasterUiModel().apply {
                    masterSayHistoryListBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }

    fun getMasterSaySubjectRecord(map: Map<String, String> = HashMap()) {
        launch(2) {
            masterRepository.getMasterSaySubjectRecord(map).let {
                MasterUiModel().apply {
                    masterSaySubjectRecordBean = it.convertBean()
                }
            }.apply {
                liveData.value = this
            }
        }
    }
}

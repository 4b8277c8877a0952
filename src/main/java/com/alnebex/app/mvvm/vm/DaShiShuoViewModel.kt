/*
 * Fetches study-home and new-term data through MasterRepository inside launch blocks and posts
 * each result to one shared LiveData. Each call builds a fresh DassUiModel with only its own field
 * filled, so observers get one populated field per emission. They must check which field is
 * non-null to tell the two results apart.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.study.StudyHomeBean
import com.alnebex.app.entity.NewTermListBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MasterRepository
import java.util.HashMap

class DaShiShuoViewModel : BaseAppViewModel() {

    private val dassRepository: MasterRepository by lazy { MasterRepository() }
    val liveData:MutableLiveData<DassUiModel> by lazy { MutableLiveData<DassUiModel>() }


    fun getStudyHome(map: Map<String, String> = HashMap()) {
        launch(2) {
            val dassUiModel = DassUiModel()
            val queryBean = dassRepository.getStudyHome(map).convertBean<StudyHomeBean>()
            dassUiModel.studyHomeBean = queryBean
            // This replaces any earlier value, so a study-home result posted before is no longer
            // the current value once a new-term result arrives.
            liveData.value = dassUiModel
        }
    }

    fun getNewTermList(map: Map<String, String> = HashMap()) {
        launch(2) {
            val dassUiModel = DassUiModel()
            val queryBean = dassRepository.getNewTermList(map).convertBean<NewTermListBean>()
            dassUiModel.newTermInfoList = queryBean
            liveData.value = dassUiModel
        }
    }

    class DassUiModel: BaseViewModel.BaseModelBean() {
        /**
         * Neither method here sets these two fields, so they are null in every emission from this
         * class.
         */
        var paySuccessBean: Boolean? = null
        var systemInfo: SystemInfoBean? = null
        var studyHomeBean:StudyHomeBean? = null
        var newTermInfoList: NewTermListBean? = null
    }
}

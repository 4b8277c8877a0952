/*
 * Gives observers a lazily created LiveData of CommunityUiModel, whose class declares no members
 * of its own.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel

class CommunityViewModel : BaseAppViewModel() {

    private val communityRepository: CommunityViewModel by lazy { CommunityViewModel() }
    /**
     * Created on first access, so every observer of one view model shares the same instance.
     */
    val liveData:MutableLiveData<CommunityUiModel> by lazy { MutableLiveData<CommunityUiModel>() }

    class CommunityUiModel: BaseViewModel.BaseModelBean() {

    }

}

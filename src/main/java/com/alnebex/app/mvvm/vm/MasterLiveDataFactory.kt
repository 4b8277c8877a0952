package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.functions.Function0

/**
 * A singleton no-argument function that returns a new, empty MutableLiveData of MasterUiModel on
 * each call.
 */
internal object MasterLiveDataFactory : Function0<MutableLiveData<MasterViewModel.MasterUiModel>> {
    override operator fun invoke(): MutableLiveData<MasterViewModel.MasterUiModel> = MutableLiveData()
}

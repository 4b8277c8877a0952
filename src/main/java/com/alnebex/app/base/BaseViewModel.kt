package com.alnebex.app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Every request started through launch posts to complete: false when it starts and true when it
 * ends, tagged with its loading type.
 */
open class BaseViewModel : ViewModel() {

    var complete: MutableLiveData<CommonBean>? = MutableLiveData()

    class CommonBean(val type: Int, val complete: Boolean)

    /**
     * Base of the UI models that the view models post to their live data.
     */
    open class BaseModelBean
}

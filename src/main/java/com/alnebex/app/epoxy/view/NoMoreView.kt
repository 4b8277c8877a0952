package com.alnebex.app.epoxy.view

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

/**
 * 空内容布局
 */
@EpoxyModelClass(layout = R.layout.item_empty_view)
abstract class NoMoreView : EpoxyModelWithHolder<EmptyHolder>() {

}

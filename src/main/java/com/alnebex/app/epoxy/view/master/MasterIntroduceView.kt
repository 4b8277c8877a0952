package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.epoxy.EmptyHolder

/**
 * Its EmptyHolder keeps no view references, so nothing is bound per item.
 */
abstract class MasterIntroduceView :
    EpoxyModelWithHolder<EmptyHolder>()

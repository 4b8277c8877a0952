/*
 * Epoxy model that only inflates a fixed layout through EmptyHolder, with no attributes or binding
 * logic.
 */
package com.alnebex.app.epoxy.view.master

import com.alnebex.app.R
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.epoxy.EmptyHolder

@EpoxyModelClass(layout = R.layout.epoxy_master_introduce_view)
abstract class MasterIntroduceView :
    EpoxyModelWithHolder<EmptyHolder>()

/*
 * Epoxy model that shows the epoxy_master_dss_ml layout through EmptyHolder, with no attributes or
 * bind logic.
 */
package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

@EpoxyModelClass(layout = R.layout.epoxy_master_dss_ml)
abstract class MasterDssMlView : EpoxyModelWithHolder<EmptyHolder>() {
}

/*
 * Shows each evaluation in the inherited list as one master evaluation item model, with no tap
 * handling.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.entity.EvaluateItemBean
import com.alnebex.app.epoxy.view.master.MasterEvaluateItemView_

class MoreEvaluateListController : BaseTListController<EvaluateItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, evaluateItemBean ->
            MasterEvaluateItemView_()
                    .id("masterEvaluateView$index")
                    .bean(evaluateItemBean)
                    .addTo(this)
        }
    }
}

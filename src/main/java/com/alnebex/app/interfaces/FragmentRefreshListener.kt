/*
 * Callback that asks a fragment to refresh. It may pass a PlatePostBean, or null.
 */
package com.alnebex.app.interfaces

import com.alnebex.app.entity.PlatePostBean

interface  FragmentRefreshListener {
    fun refresh(plateBean: PlatePostBean?)
}

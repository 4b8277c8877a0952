/*
 * On click, shows the activity's tip layout with the first listCanGan entry's shen, andStr's
 * current element and sizhuStr.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.entity.LYItemBean
import kotlin.jvm.internal.Ref

class TopCanGanFirstClick(
    private val listCanGan: List<LYItemBean>,
    private val andStr: Ref.ObjectRef<String>,
    private val activity: NewEightCharPlateActivity,
    private val canGanDataList: ArrayList<*>
) : (View) -> Unit {
    override
    fun invoke(p1: View) {
        // Throws if listCanGan is empty; a null shen becomes empty.
        val shen = listCanGan[0].shen ?: ""
        // andStr is read at click time, so later writes to the shared Ref are picked up.
        activity.showTipLayout(shen, andStr.element, activity.sizhuStr ?: "")
    }
}

/*
 * Shows the tip for the second entry's shen, with andStr read at tap time; the list needs at least
 * two entries or indexing throws.
 */
package com.alnebex.app.ui.activity

import android.view.View
import com.alnebex.app.entity.LYItemBean
import kotlin.jvm.internal.Ref

internal class TopShenTipSecondClickListener(private val list: List<LYItemBean>, private val andStr: Ref.ObjectRef<String>, private val activity: EightCharPlateActivity, private val canGanDataList: java.util.ArrayList<*>) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.showTipLayout(list[1].shen ?: "", andStr.element, activity.sizhuStr)
    }
}

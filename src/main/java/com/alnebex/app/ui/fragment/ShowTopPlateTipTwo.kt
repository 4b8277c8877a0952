/*
 * On click, shows a tip for the second item's shen together with the shared andStr text and the
 * fragment's sizhuStr.
 */
package com.alnebex.app.ui.fragment

import android.view.View

import com.alnebex.app.entity.LYItemBean

import java.util.ArrayList

import kotlin.jvm.internal.Ref

class ShowTopPlateTipTwo(
    private val list: List<LYItemBean>,
    private val andStr: Ref.ObjectRef<String>,
    private val fragment: EightCharItemFragment,
    private val canGanDataList: ArrayList<*>
) : (View) -> Unit {
    override fun invoke(view: View) {
        // andStr.element is read at click time. A list shorter than two throws here.
        fragment.showTipLayout(
            list[1].shen ?: "", andStr.element, fragment.sizhuStr
        )
    }
}

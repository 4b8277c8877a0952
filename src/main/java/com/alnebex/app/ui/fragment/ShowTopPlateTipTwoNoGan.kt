/*
 * On click, shows a tip for the second item's shen together with andStr and the fragment's
 * sizhuStr.
 */
package com.alnebex.app.ui.fragment

import android.view.View

import com.alnebex.app.entity.LYItemBean

import kotlin.jvm.internal.Ref

class ShowTopPlateTipTwoNoGan(
    private val list: List<LYItemBean>,
    private val andStr: Ref.ObjectRef<String>,
    private val fragment: EightCharItemFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Reads andStr.element when clicked. Throws if list has fewer than two items.
        fragment.showTipLayout(
            list[1].shen ?: "", andStr.element, fragment.sizhuStr
        )
    }
}

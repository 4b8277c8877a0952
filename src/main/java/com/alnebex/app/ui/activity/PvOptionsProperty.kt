/*
 * Exposes ExerciseRoomActivity.pvOptions as a mutable property reference: get reads it from the
 * receiver activity, and set casts the value to OptionsPickerView<String> and writes it back.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PvOptionsProperty(activity: ExerciseRoomActivity) : MutablePropertyReference0Impl(activity, ExerciseRoomActivity::class.java, "pvOptions", "getPvOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;", 0) {
    override fun get(): Any? {
        return (receiver as ExerciseRoomActivity).pvOptions
    }

    override fun set(value: Any?) {
        (receiver as ExerciseRoomActivity).pvOptions = value as OptionsPickerView<String>
    }
}

/*
 * Exposes ExerciseRoomFragment.pvOptions as a mutable property reference bound to one fragment,
 * reading and writing the field directly. set casts the incoming value to
 * OptionsPickerView<String>, so a value of another type fails there.
 */
package com.alnebex.app.ui.user

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("RemoveRedundantCallsOfConversionMethods")
internal class PvOptionsReference(receiver: ExerciseRoomFragment) : MutablePropertyReference0Impl(
    receiver,
    ExerciseRoomFragment::class.java,
    "pvOptions",
    "getPvOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;",
    0
) {
    override fun get(): Any? {
        return (receiver as ExerciseRoomFragment).pvOptions
    }

    override fun set(value: Any?) {
        (receiver as ExerciseRoomFragment).pvOptions = (value as OptionsPickerView<String>)
    }
}

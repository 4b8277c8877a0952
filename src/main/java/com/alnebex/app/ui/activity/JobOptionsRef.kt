/*
 * Wraps the activity's nullable jobOptions picker as a mutable property reference whose get and
 * set read and write that field on the bound receiver.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class JobOptionsRef(activity: NewRemarkActivity) : MutablePropertyReference0Impl(
  activity, NewRemarkActivity::class.java, "jobOptions",
  "getJobOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;", 0
) {
  override fun get(): OptionsPickerView<String>? = (receiver as NewRemarkActivity).jobOptions

  /**
   * At run time only the raw picker type is checked by this cast, not its String argument.
   */
  @Suppress("UNCHECKED_CAST")
  override fun set(value: Any?) {
    (receiver as NewRemarkActivity).jobOptions = value as OptionsPickerView<String>
  }
}

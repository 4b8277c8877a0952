/*
 * Gives a mutable property reference to the fragment's serviceOptions, and get and set act on the
 * receiver fragment's field. set throws ClassCastException for a value that is not an
 * OptionsPickerView.
 */
package com.alnebex.app.ui.fragment

import com.bigkoo.pickerview.view.OptionsPickerView
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ServiceOptionsReference(fragment: EaseUIChatFragment) : MutablePropertyReference0Impl(fragment, EaseUIChatFragment::class.java, "serviceOptions", "getServiceOptions()Lcom/bigkoo/pickerview/view/OptionsPickerView;", 0) {
   override fun `get`(): Any? = (this.receiver as EaseUIChatFragment).serviceOptions

   override fun set(value: Any?) {
      (this.receiver as EaseUIChatFragment).serviceOptions = value as OptionsPickerView<String>?
   }
}

/*
 * Receives a string result from the web engine and ignores it.
 */
package com.alnebex.app.ui.fragment

import com.tencent.smtt.sdk.ValueCallback

object EmptyValueCallback : ValueCallback<String> {
   override fun onReceiveValue(s: String) {
   }
}

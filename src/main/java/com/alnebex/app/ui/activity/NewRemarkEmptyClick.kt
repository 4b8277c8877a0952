/*
 * A shared singleton click handler that ignores the clicked view.
 */
package com.alnebex.app.ui.activity

import android.view.View

//点击不做任何处理
internal object NewRemarkEmptyClick : (View) -> Unit {
  override fun invoke(it: View) {}
}

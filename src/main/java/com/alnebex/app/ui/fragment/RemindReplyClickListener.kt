/*
 * Shows a short toast only for argument 0 and swallows any exception the toast throws.
 */
package com.alnebex.app.ui.fragment

import com.blankj.utilcode.util.ToastUtils

internal object RemindReplyClickListener : Function1<Int, Unit> {
   override fun invoke(it: Int) {
      if (it == 0) {
         try {
            ToastUtils.showShort("提醒回复")
         } catch (e: Exception) {
         }
      }
   }
}

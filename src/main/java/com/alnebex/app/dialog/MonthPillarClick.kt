/*
 * Handles a cell click by copying the first two entries of szgzBean.word, which must exist, into
 * the dialog's yue fields and text views with matching backgrounds. It then hides the mLlSZ grid
 * and mIvArrow2, sets step 4 and clicks mTvRi1 to move on.
 */
package com.alnebex.app.dialog

import android.view.View
import android.widget.GridLayout
import com.alnebex.app.R
import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.ext.gone

internal class MonthPillarClick(
  private val szgzBean: SZGZBean,
  private val dialog: EightCharBirthdayDialog
) : (View) -> Unit {
  override fun invoke(it: View) {
    dialog.yueStr1 = szgzBean.word[0]
    dialog.mTvYue1?.text = dialog.yueStr1
    dialog.mTvYue1?.setBackgroundResource(dialog.getDrawable(szgzBean.word[0]))
    dialog.yueStr2 = szgzBean.word[1]
    dialog.mTvYue2?.text = dialog.yueStr2
    dialog.mTvYue2?.setBackgroundResource(dialog.getDrawable(szgzBean.word[1]))
    dialog.findViewById<GridLayout>(R.id.mLlSZ)?.gone()
    dialog.mIvArrow2?.gone()
    dialog.setBuzhou(4)
    dialog.mTvRi1?.performClick()
  }
}

/*
 * Handles a cell click by copying the first two entries of szgzBean.word, which must exist, into
 * the dialog's shi fields and text views with matching backgrounds. It then hides the mLlSZ grid,
 * sets step 7 and clicks mTvSure.
 */
package com.alnebex.app.dialog

import android.view.View
import android.widget.GridLayout
import com.alnebex.app.R
import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.ext.gone

internal class HourPillarClick(
  private val szgzBean: SZGZBean,
  private val dialog: EightCharBirthdayDialog
) : (View) -> Unit {
  override fun invoke(it: View) {
    dialog.shiStr1 = szgzBean.word[0]
    dialog.mTvShi1?.text = dialog.shiStr1
    dialog.mTvShi1?.setBackgroundResource(dialog.getDrawable(szgzBean.word[0]))
    dialog.shiStr2 = szgzBean.word[1]
    dialog.mTvShi2?.text = dialog.shiStr2
    dialog.mTvShi2?.setBackgroundResource(dialog.getDrawable(szgzBean.word[1]))
    dialog.findViewById<GridLayout>(R.id.mLlSZ)?.gone()
    dialog.setBuzhou(7)
    dialog.mTvSure?.performClick()
  }
}

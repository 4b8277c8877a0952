/*
 * Applies a picker selection to the chat fragment. The chosen item is stored as checkServiceBean,
 * and its name and price are shown in two text views. The price-input layout is visible only when
 * the item's DPID equals "8888" and hidden for every other item.
 */
package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.alnebex.app.R
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ServiceOptionsSelectListener(private val click: ServiceOptionsClickListener) : OnOptionsSelectListener {
   override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
      // Only options1 is used, as an index into masterServiceList, and an index outside that list
      // throws. If the stored item is null, the name text is cleared and the price reads "¥null",
      // because the null is joined into the string.
      click.fragment.checkServiceBean = click.fragment.masterServiceList.get(options1);
      (click.fragment.requireView().findViewById(R.id.mTvCheckTypeContent) as MyTextView).setText(
         if (click.fragment.checkServiceBean != null)
            click.fragment.checkServiceBean!!.DPName
         else
            null
      )
      (click.fragment.requireView().findViewById(R.id.mTvCheckTypePrice) as MyTextView).setText(
         "¥" + (if (click.fragment.checkServiceBean != null)
            click.fragment.checkServiceBean!!.price
         else
            null)
      )
      // the service with DPID 8888 asks for a price input
      if (TextUtils.equals("8888", if (click.fragment.checkServiceBean != null) click.fragment.checkServiceBean!!.DPID else null)) {
         (click.fragment.requireView().findViewById(R.id.mCheckInputPriceLayout) as MyLinearLayout).visible()
      } else {
         (click.fragment.requireView().findViewById(R.id.mCheckInputPriceLayout) as MyLinearLayout).gone()
      }
   }
}

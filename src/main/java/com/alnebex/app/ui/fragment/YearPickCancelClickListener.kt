/*
 * A shared OnClickListener object whose onClick takes no action on any click.
 */
package com.alnebex.app.ui.fragment

import android.view.View

object YearPickCancelClickListener : View.OnClickListener {
   override fun onClick(v: View?) {

   }

}

/*
 * Supplies a new CheckBirthdayListAdapter on every call, usable as a plain function.
 */
package com.alnebex.app.dialog

import com.alnebex.app.adapter.CheckBirthdayListAdapter

internal object CheckBirthdayListAdapterFactory : () -> CheckBirthdayListAdapter {
  override fun invoke() = CheckBirthdayListAdapter()
}

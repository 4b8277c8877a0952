/*
 * Single-method callback interface that hands a TermItemBean to its implementer.
 */
package com.alnebex.app.util

import com.alnebex.app.entity.TermItemBean

interface OnTermItemClickListener {
    fun jumpTermDetails(itemBean: TermItemBean)
}

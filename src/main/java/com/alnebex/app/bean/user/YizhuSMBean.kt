/*
 * Holds two mutable CreditData lists, getCredit and spendCredit, which holders of the bean can
 * change in place.
 */
package com.alnebex.app.bean.user

data class YizhuSMBean(
    val getCredit: MutableList<CreditData>,
    val spendCredit: MutableList<CreditData>
)

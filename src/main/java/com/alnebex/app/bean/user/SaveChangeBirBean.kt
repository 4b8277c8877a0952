/*
 * Immutable value holder wrapping a single list of userTag strings.
 */
package com.alnebex.app.bean.user

data class SaveChangeBirBean(val userTag:List<String>)

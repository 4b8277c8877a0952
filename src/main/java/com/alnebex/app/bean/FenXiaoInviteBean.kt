/*
 * Pairs a nullable list of Invite entries with a page count.
 */
package com.alnebex.app.bean

data class FenXiaoInviteBean(val listInfo: List<Invite>?, val pages: Int)

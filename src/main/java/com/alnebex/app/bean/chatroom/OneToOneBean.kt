/*
 * Groups the OneToOneAmount options with a balance and a purchase notice string.
 */
package com.alnebex.app.bean.chatroom

data class OneToOneBean(
    val amounts: List<OneToOneAmount>,
    val balance: String,
    val purchaseNotice: String
)

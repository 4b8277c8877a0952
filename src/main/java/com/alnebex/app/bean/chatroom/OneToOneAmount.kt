/*
 * One pricing option with every amount kept as a string; isSelect starts false unless given.
 */
package com.alnebex.app.bean.chatroom

data class OneToOneAmount(
    val id: String,
    val discount: String,
    val discount_amount: String,
    val dpid: String,
    val duration: String,
    val end_time: String,
    val originalPrice: String,
    val price: String,
    var isSelect: Boolean = false
)

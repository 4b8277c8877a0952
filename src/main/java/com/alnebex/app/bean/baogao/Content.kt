/*
 * Bundles five immutable sections, each typed Business, into one value.
 */
package com.alnebex.app.bean.baogao

data class Content(

    val business: Business,
    val funtrue: Business,
    val health: Business,
    val love: Business,
    val study: Business
)

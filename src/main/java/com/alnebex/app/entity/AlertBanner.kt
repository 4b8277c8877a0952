/*
 * Banner image and link, where repeatDay is zero unless given.
 */
package com.alnebex.app.entity

data class AlertBanner(val img: String, val url: String, var repeatDay: Int = 0)

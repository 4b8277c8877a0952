/*
 * Pairs a season name with the detail rows shown for it.
 */
package com.alnebex.app.ui.riadcalendar

data class SolarDetialBean(val data: List<SolarDetialOneData>,val season: String)

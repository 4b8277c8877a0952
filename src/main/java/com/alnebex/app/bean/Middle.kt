/*
 * Element type of EnergyInjectionBean.middleList: a description with an integer percentage, both
 * nullable.
 */
package com.alnebex.app.bean

data class Middle(var desc: String?, var percentage: Int?)

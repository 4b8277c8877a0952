/*
 * Carries two points, a color string and a hasArrow flag that defaults to true.
 */
package com.alnebex.app.entity

data class PlateArrowItemBean(val fromX: Float, val fromY: Float, val toX: Float, val toY: Float,
                              val color: String,
                              val hasArrow: Boolean? = true)

/*
 * Single-field data class; loginIM defaults to null, so no-argument construction works.
 */
package com.alnebex.app.entity

data class ImStatusBean(var loginIM:String? = null)

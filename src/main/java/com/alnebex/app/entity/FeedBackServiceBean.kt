/*
 * Data class pairing an optional id string with optional text, both null by default.
 */
package com.alnebex.app.entity

data class FeedBackServiceBean(var strId: String? = null, var strText: String? = null)

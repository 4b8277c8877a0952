/*
 * Pairs a nullable title with a required clickTitle; ShareBean holds a list.
 */
package com.alnebex.app.bean

data class TextEntity(val title: String?, val clickTitle: String)

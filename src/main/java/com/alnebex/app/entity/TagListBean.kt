/*
 * Immutable page result pairing a page count with its items.
 */
package com.alnebex.app.entity

data class TagListBean(val pages: Int, val list: List<TagItemBean>)

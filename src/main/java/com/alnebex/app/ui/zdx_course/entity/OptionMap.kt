package com.alnebex.app.ui.zdx_course.entity

/**
 * Both groups default to null, so read A and B with null checks.
 */
data class OptionMap(
    var A:MutableList<Option>? = null,
    var B:MutableList<Option>? = null)

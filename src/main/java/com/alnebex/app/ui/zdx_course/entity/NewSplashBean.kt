/*
 * Groups KnowledgeEntity pages, star strings and a bottom tip; only list defaults.
 */
package com.alnebex.app.ui.zdx_course.entity

data class NewSplashBean(
    var list: MutableList<KnowledgeEntity>? = null,
    var starRequirements: MutableList<String>?,
    var starTexts: MutableList<String>?,
    var bottomTip: BottomTipEntity?
)

package com.alnebex.app

import com.blankj.utilcode.util.SizeUtils

/**
 * Voice bubble sizes in chat: the width grows from groupMinWidth by springWidth over maxTime
 * seconds and is clamped to groupMinWidth..groupMaxWidth.
 */
object HxMessageType {
    val groupMinWidth: Int = SizeUtils.dp2px(80f)
    val groupMaxWidth: Int = SizeUtils.dp2px(220f)
    val springWidth: Int = groupMaxWidth - groupMinWidth
    const val maxTime = 120
}

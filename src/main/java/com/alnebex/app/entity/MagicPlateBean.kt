package com.alnebex.app.entity

/**
 * The Qimen plate: Paipan/Qimen/index answers with the same shape for both plate kinds.
 */
typealias MagicPlateBean = YinMagicPlateBean

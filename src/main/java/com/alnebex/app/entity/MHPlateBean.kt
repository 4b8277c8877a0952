package com.alnebex.app.entity

/**
 * The Meihua plate comes back in the same shape as the Liuyao plate.
 */
typealias MHPlateBean = LYPlateBean

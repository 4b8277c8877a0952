package com.alnebex.app.entity

/**
 * The Liuyao plate parameters as the plate reply echoes them; the same fields as LYCanshuBean.
 */
typealias LYCanshuItemBean = LYCanshuBean

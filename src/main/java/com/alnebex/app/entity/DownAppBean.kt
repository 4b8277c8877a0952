package com.alnebex.app.entity

/**
 * The app download entry of the mine page, as bean.user.DownAppBean.
 */
typealias DownAppBean = com.alnebex.app.bean.user.DownAppBean

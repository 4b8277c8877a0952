package com.alnebex.app.bean

/**
 * A cancel cause, as entity.CancelCauseBean.
 */
typealias CancelCauseBean = com.alnebex.app.entity.CancelCauseBean

package com.alnebex.app.entity

/**
 * The cases of a master-talk room, as CaseItemBean.
 */
typealias MasterSayCaseListBean = CaseItemBean

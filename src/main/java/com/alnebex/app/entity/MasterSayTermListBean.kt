package com.alnebex.app.entity

/**
 * The terms of a master-talk room, as TermItemBean.
 */
typealias MasterSayTermListBean = TermItemBean

package com.alnebex.app.entity

/**
 * A case tag with its count, as bean.anlibean.Tagnum.
 */
typealias Tagnum = com.alnebex.app.bean.anlibean.Tagnum

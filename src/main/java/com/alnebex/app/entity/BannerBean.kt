package com.alnebex.app.entity

/**
 * A banner as some replies name it: the same image and link as BannerItemBean.
 */
typealias BannerBean = BannerItemBean

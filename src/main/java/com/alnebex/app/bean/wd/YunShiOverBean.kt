/*
 * Groups a nullable footer banner list, one Quxian and the Yunshi entries.
 */
package com.alnebex.app.bean.wd

import com.alnebex.app.entity.BannerItemBean

data class YunShiOverBean(
        val foot_banner: java.util.ArrayList<BannerItemBean>?,
        val quxian: Quxian,
        val yunshi: List<Yunshi>
)

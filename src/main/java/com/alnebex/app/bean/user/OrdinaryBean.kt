/*
 * Mutable holder of banners, menus, current course, search hint and more; every property starts
 * null.
 */
package com.alnebex.app.bean.user

import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.CourseNow
import com.alnebex.app.entity.HomeBannerBean
import com.alnebex.app.entity.Menu

class OrdinaryBean {
    var banner: List<HomeBannerBean>? = null
    var rightTop: List<Menu>? = null
    var courseNow: CourseNow? = null
    var searchTips: String? = null
    /**
     * The setter is private, so outside code can only read this list.
     */
    var yunshi: List<Yunshi>? = null
        private set
    var foot_banner: ArrayList<BannerItemBean>? = null
        private set
}

/*
 * Aggregates nullable data sections such as banners, menus, course, talk, notice and yunshi lists.
 */
package com.alnebex.app.entity

import com.alnebex.app.bean.user.Yunshi

class HomeDataBean {

    var is_new: String? = null
    /**
     * The setter is private, so code outside this class can only read yunshi.
     */
    var yunshi: List<Yunshi>? = null
        private set

    var banner: List<HomeBannerBean>? = null

    var courseNow: CourseNow? = null

    var talkNow: TalkNow? = null

    var menu: List<Menu>? = null

    var courseList: CourseList? = null

    var notice: Notice? = null

    var rightTop: List<Menu>? = null

    var searchTips: String? = null

}

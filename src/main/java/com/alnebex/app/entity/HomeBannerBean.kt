package com.alnebex.app.entity

/**
 * One page of the home banner: type 0/1 a course or term card (title, subject, progress, counts,
 * what is left), 2 the course in progress, otherwise an image (img) with its link.
 */
class HomeBannerBean {
    var type: Int = 0
    var id: String? = null
    var img: String? = null
    var url: String? = null
    var title: String? = null
    var subject: String? = null
    var summary: String? = null
    var photoUrl: String? = null
    var buyNum: String? = null
    var scale: String? = null
    var minNum: String? = null
    var maxNum: String? = null
    var rightContent: String? = null
}

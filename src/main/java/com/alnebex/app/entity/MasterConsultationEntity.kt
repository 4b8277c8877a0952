/*
 * Groups banners, comment, teacher and topic for master consultation; each may be null.
 */
package com.alnebex.app.entity

data class MasterConsultationEntity(var banner: ArrayList<BannerItemBean>?, var comment: Comment?, var teacher: Teacher?, var topic: Topic?)

/*
 * Groups topic info and its items with a follow count string and a question status.
 */
package com.alnebex.app.entity

class TopicDetailsBean {
    var info:TopicInfoBean?=null
    var list:List<TopicItemBean>?=null
    var followCounts: String? = null
    var questionStatus: Int? = null
}

package com.alnebex.app.entity

/**
 * Both fields start as null until assigned, so readers must null-check them.
 */
class QueInfoBean {
      var Tags: List<TagsItemBean>? = null
      var IsCollect: String? = null
}

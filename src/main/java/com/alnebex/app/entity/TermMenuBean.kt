package com.alnebex.app.entity

/**
 * 一个术数分类：id 为分类 id，list 为它下面的二级分类。
 */
class TermMenuBean(val id: String, val list: List<TermClassItemBean>?)

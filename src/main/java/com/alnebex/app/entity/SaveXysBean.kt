package com.alnebex.app.entity

/**
 * Each value defaults to null independently of the others.
 */
class SaveXysBean {
    var usingGod: String? = null//体用
    var jishen: String? = null//忌神
    var yongshen: String? = null//用神
}

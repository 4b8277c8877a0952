package com.alnebex.app.entity

/**
 * The plate cached for a question: its title, the cache key, the group id and the four pillars.
 */
class PlateCacheBean {
    var title: String? = null
    var cache: String? = null
    var gid: String? = null
    var sizhu: Sizhu? = null
}

package com.alnebex.app.entity

/**
 * An online video course; only its directory entries are referenced.
 */
class OnLineVideoBean {
    class DirectoryBean
}

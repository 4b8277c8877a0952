/*
 * Immutable record of a single level entry, pairing numeric ID, level and status with string
 * metadata.
 */
package com.alnebex.app.bean.tk

data class TKLevelInfoBean(
        val CID: Int,
        val CreateTime: String,
        val ExperienceCID: String,
        val ID: Int,
        val Info: String,
        val Level: Int,
        val Status: Int,
        val TermID: String,
        val TwoCateID: String,
        val title: String
)

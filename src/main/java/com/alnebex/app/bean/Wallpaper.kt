package com.alnebex.app.bean

/**
 * All ten fields are non-null, and data-class equality compares every one, counts included.
 */
data class Wallpaper(
    val CollectNum: Int,
    val DownloadNum: Int,
    val ImageURL: String,
    val ImgSize: String,
    val MUID: String,
    val Name: String,
    val TID: Int,
    val TermID: String,
    val VideoURL: String,
    val ViewNum: Int
)

/*
 * One page of wallpaper results: banners, wallpapers, page count, untyped cateLog.
 */
package com.alnebex.app.bean

import com.alnebex.app.bean.kecbean.Banner

data class WallpaperBean(
    val banner: List<Banner>,
    val cateLog: Any,
    val list: List<Wallpaper>,
    val pages: Int
)

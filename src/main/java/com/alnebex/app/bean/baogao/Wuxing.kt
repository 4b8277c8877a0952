/*
 * Pairs a list of DataXDanZi entries with a list of ImgArray entries.
 */
package com.alnebex.app.bean.baogao

data class Wuxing(
    val data: List<DataXDanZi>,
    val img_array: List<ImgArray>
)

/*
 * Wraps a single image string in a data class, which gives it value equality.
 */
package com.alnebex.app.bean.baogao

data class ImgArray(
    val img: String
)

package com.alnebex.app.entity

/**
 * A point on the Liuren board, in pixels.
 */
class CoordinateBean {
    var x: Float = 0f
    var y: Float = 0f
}

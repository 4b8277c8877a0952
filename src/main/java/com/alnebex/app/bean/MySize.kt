package com.alnebex.app.bean

/**
 * An image's width and height in pixels.
 */
class MySize(var width: Int = 0, var height: Int = 0)

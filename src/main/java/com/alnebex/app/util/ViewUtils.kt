/*
 * Estimates how many rows a ViewGroup's children form, using child positions relative to the
 * parent from the last layout pass. Two methods count children whose left edge is within a fixed
 * number of pixels of the parent's left edge. The third walks the children in order, tracking the
 * current row's left edge, width and bottom.
 */
package com.alnebex.app.util

import android.view.ViewGroup
import androidx.core.view.get

class ViewUtils {
    fun calculateRowCount(viewGroup: ViewGroup): Int {
        var rowCount = 0

        // 遍历所有子视图
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup[i]

            // 紧贴左边缘的子视图视为一行的开头
            if (child.left < 10) {
                rowCount++
            }
        }

        return rowCount
    }
    /**
     * Same as calculateRowCount but with a 40-pixel threshold, so rows indented up to 39 pixels
     * still count.
     */
    fun calculateRowCountNew(viewGroup: ViewGroup): Int {
        var rowCount = 0

        // 遍历所有子视图
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup[i]

            // 靠近左边缘的子视图视为一行的开头
            if (child.left < 40) {
                rowCount++
            }
        }

        return rowCount
    }
    /**
     * Example: A at left 0, top 0, bottom 50, width 100 starts row 1 because its top 0 >= 0. B at
     * left 100, top 0 is not left of 0+100 and is above 50, so it widens the row to 200. C at left
     * 0 is left of 200, so it starts row 2, giving 2.
     */
    fun calculateRowCount1(viewGroup: ViewGroup): Int {
        var rowCount = 0
        var currentLeft = 0
        var currentTop = 0
        var rowWidth = 0

        // 遍历所有子视图
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup[i]
            // requestLayout only schedules a new pass, so the positions read below still come from
            // the previous layout.
            child.requestLayout()

            // 获取子视图的位置和尺寸
            val childLeft = child.left
            val childRight = child.right
            val childTop = child.top
            val childBottom = child.bottom
            val childWidth = child.width

            // 检查子视图是否在当前行中
            if (childLeft < currentLeft + rowWidth || childTop >= currentTop) {
                // 子视图在当前行下方，需要创建一个新行
                rowCount++
                currentLeft = childLeft
                currentTop = childBottom
                rowWidth = child.width
            } else {
                // 子视图在当前行中，将其添加到当前行的水平宽度中
                rowWidth += childWidth
            }
        }

        return rowCount
    }

}

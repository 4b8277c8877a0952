/*
 * Builds the row view for a top-level course entry in the tree: a bold 16sp text view that shows
 * the bean's Title. Its padding is given in dp and converted to pixels.
 */
package com.alnebex.app.view.treeyangshi

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.alnebex.app.entity.CourseChartNewItemBean
import com.alnebex.app.view.MyTextView
import com.unnamed.b.atv.model.TreeNode

/**
 * 课程目录第一层：课程标题
 */
class FirstYangshi(context: Context) : TreeNode.BaseNodeViewHolder<CourseChartNewItemBean>(context) {

    override fun createNodeView(node: TreeNode, value: CourseChartNewItemBean): View {
        // Each dp value is multiplied by density and truncated by toInt. At density 1.5, 15
        // becomes 22 and 12 becomes 18.
        val density = context.resources.displayMetrics.density
        return MyTextView(context).apply {
            text = value.Title
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#333333"))
            setPadding((15 * density).toInt(), (12 * density).toInt(), (15 * density).toInt(), (12 * density).toInt())
        }
    }
}

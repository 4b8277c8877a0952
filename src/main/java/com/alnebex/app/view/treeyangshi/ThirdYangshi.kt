/*
 * Builds the row view for a knowledge point, the third tree level: a 13sp text view of
 * knowledge_name. It is indented 45dp, deeper than a chapter's 30dp.
 */
package com.alnebex.app.view.treeyangshi

import android.content.Context
import android.graphics.Color
import android.view.View
import com.alnebex.app.entity.Knowledge
import com.alnebex.app.view.MyTextView
import com.unnamed.b.atv.model.TreeNode

/**
 * 课程目录第三层：知识点
 */
class ThirdYangshi(context: Context) : TreeNode.BaseNodeViewHolder<Knowledge>(context) {

    override fun createNodeView(node: TreeNode, value: Knowledge): View {
        val density = context.resources.displayMetrics.density
        return MyTextView(context).apply {
            text = value.knowledge_name
            textSize = 13f
            setTextColor(Color.parseColor("#999999"))
            // At density 3.0 this gives 135px left, 24px top and bottom, and 45px right.
            setPadding((45 * density).toInt(), (8 * density).toInt(), (15 * density).toInt(), (8 * density).toInt())
        }
    }
}

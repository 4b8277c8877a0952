/*
 * Builds the row view for a chapter in the tree and keeps a reference to it. Callers can then
 * switch its text between the highlight color and the default gray.
 */
package com.alnebex.app.view.treeyangshi

import android.content.Context
import android.graphics.Color
import android.view.View
import com.alnebex.app.entity.Chapter
import com.alnebex.app.view.MyTextView
import com.unnamed.b.atv.model.TreeNode

/**
 * 课程目录第二层：章节，选中的章节标题变成主题色
 */
class SecondYangshi(context: Context) : TreeNode.BaseNodeViewHolder<Chapter>(context) {
    /**
     * This is null until createNodeView has run. Before that, setTextColor and clearColor do
     * nothing because they use safe calls.
     */
    private var title: MyTextView? = null

    override fun createNodeView(node: TreeNode, value: Chapter): View {
        val density = context.resources.displayMetrics.density
        return MyTextView(context).apply {
            text = value.title
            textSize = 14f
            setTextColor(Color.parseColor("#666666"))
            // The 30dp left padding is double the course level's 15dp, so chapters sit indented
            // under their course.
            setPadding((30 * density).toInt(), (10 * density).toInt(), (15 * density).toInt(), (10 * density).toInt())
            title = this
        }
    }

    fun setTextColor() {
        title?.setTextColor(Color.parseColor("#7049f3"))
    }

    fun clearColor() {
        // This restores the same gray that createNodeView sets, so a highlighted chapter returns
        // to its starting look.
        title?.setTextColor(Color.parseColor("#666666"))
    }
}

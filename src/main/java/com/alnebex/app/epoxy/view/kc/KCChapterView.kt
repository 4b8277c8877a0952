/*
 * Renders a list of CourseChartNewItemBean as a three-level expandable AndroidTreeView inside the
 * layout's LinearLayout. Each bind builds a fresh TreeNode root. In the same pass it writes first
 * and last position flags onto the bean, chapter and knowledge objects, before the Yangshi view
 * holders render them. A click listener maps chapter (level 2) and knowledge (level 3) taps to the
 * block callback. The tree's view then replaces whatever the LinearLayout held before.
 */
package com.alnebex.app.epoxy.view.kc

import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.CourseChartNewItemBean
import com.alnebex.app.entity.Knowledge
import com.alnebex.app.view.treeyangshi.FirstYangshi
import com.alnebex.app.view.treeyangshi.SecondYangshi
import com.alnebex.app.view.treeyangshi.ThirdYangshi
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView

@EpoxyModelClass(layout = R.layout.kc_chapter_layout)
abstract class KCChapterView : EpoxyModelWithHolder<KCChapterView.Holder>() {

    /**
     * Nothing renders until this is set, because bind checks isInitialized first. The position
     * flags that bind writes land on these shared objects, so they stay set after bind returns.
     */
    @EpoxyAttribute
    lateinit var bean: List<CourseChartNewItemBean>

    /**
     * Receives a Chapter on a level-2 tap while that node is expanded. On a level-3 tap it
     * receives the parent Chapter, after that chapter's start_time has been overwritten.
     */
    @EpoxyAttribute
    lateinit var block: (Chapter) -> Unit

    inner class Holder : EpoxyHolder() {
        lateinit var mLL: LinearLayout
        lateinit var itemsView: View

        override fun bindView(itemView: View) {
            // Cached once per holder, so each bind only has to swap the children of ll_tree.
            mLL = itemView.findViewById(R.id.ll_tree)
            itemsView = itemView
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            val root: TreeNode = TreeNode.root()
            if (root.children.isNotEmpty()) {
                clearAll(root)
            }
            // Three-level tree: course item -> chapter -> knowledge point
            bean.forEachIndexed { index, bean ->
                val firstYangshi = FirstYangshi(holder.itemsView.context)
                // For a list of 3 items, index 0 gets first = true and index 2 gets isLast = true.
                // A single-item list gets both flags. The flags are only ever set to true here and
                // never cleared.
                if (index == 0) {
                    bean.first = true
                }
                if (this.bean.size - 1 == index) {
                    bean.isLast = true
                }
                val node1 = TreeNode(bean).also {
                    it.setViewHolder(firstYangshi)
                }
                val chapter = bean.chapter
                chapter?.forEachIndexed { index, chapter ->
                    val secondYangshi = SecondYangshi(holder.itemsView.context)
                    // Only the final chapter of each item gets isVisibility = true. With 4
                    // chapters that is index 3, and the rest keep whatever value they already had.
                    if (bean.chapter?.size!! - 1 == index) {
                        chapter.isVisibility = true
                    }
                    // bean.isLast is assigned above, before this loop, so every chapter sees its
                    // parent's final last-item state.
                    chapter.parentIsLast = bean.isLast
                    val node2 = TreeNode(chapter).also {
                        it.setViewHolder(secondYangshi)
                    }
                    node1.addChildren(node2)
                    chapter.knowledge?.forEachIndexed { index, knowledge ->
                        val thirdYangshi = ThirdYangshi(holder.itemsView.context)
                        if (index == chapter.knowledge!!.size - 1) {
                            knowledge.isLast = true
                        }
                        knowledge.firstParentIsLast = bean.isLast
                        // chapter.isVisibility is set before this knowledge loop starts, so each
                        // knowledge point learns whether its chapter is the last one.
                        knowledge.secondIsLast = chapter.isVisibility
                        val node3 = TreeNode(knowledge).also {
                            it.setViewHolder(thirdYangshi)
                        }
                        node2.addChildren(node3)
                    }
                }
                root.addChildren(node1)
            }
            val tView = AndroidTreeView(holder.itemsView.context)
            tView.setRoot(root)
            // The listener depends on nodes being added as root, then item, then chapter, then
            // knowledge, which makes chapters level 2 and knowledge points level 3. The casts to
            // SecondYangshi and Chapter rely on that.
            tView.setDefaultNodeClickListener(object : TreeNode.TreeNodeClickListener {
                override fun onClick(node: TreeNode, o: Any) {
                    Log.e("点击的是第几层目录",node.level.toString())
                    Log.e("点击",o.toString())
                    if (node.level == 2) {
                        // All chapter highlights are reset first, so only the tapped chapter keeps
                        // its colour.
                        clearAllSelections(root)
                        (node.viewHolder as SecondYangshi).setTextColor()
                        if (node.isExpanded){
                            block.invoke(o as Chapter)
                        }
                    }
                    if (node.level == 3){
                        // The parent chapter object is changed in place, so block receives the
                        // tapped knowledge point's start_time through the Chapter, and that value
                        // remains on the chapter afterwards.
                        val audio = node.parent.value as Chapter
                        audio.start_time = (o as Knowledge).start_time
                        block.invoke(node.parent.value as Chapter)
                    }

                }
            })
            // Removing the old children stops repeated binds from stacking several trees in the
            // same layout.
            while (holder.mLL.childCount > 0) {
                holder.mLL.removeViewAt(0)
            }
            // Only the top-level item nodes are expanded here, so chapters show on first display
            // and knowledge points stay collapsed.
            for (i in root.children){
                tView.expandNode(i)
            }
            val view: View = tView.view
            holder.mLL.addView(view)
        }
    }

    /**
     * Depth-first walk from the given node that calls clearColor on every level-2 node's
     * SecondYangshi and leaves other levels untouched.
     */
    private fun clearAllSelections(node: TreeNode) {
        if (node.level == 2) (node.viewHolder as SecondYangshi).clearColor()
        for (i in 0 until node.children.size) {
            val n: TreeNode = node.children[i] as TreeNode
            clearAllSelections(n)
        }

    }



    /**
     * Runs clearAllSelections on each child of the given node. The node itself is skipped, and an
     * empty root does nothing.
     */
    private fun clearAll(node: TreeNode) {
        for (i in 0 until node.children.size) {
            val n: TreeNode = node.children[i] as TreeNode
            clearAllSelections(n)
        }

    }

    private fun closeAllSelections(node: TreeNode) {
        val n: TreeNode = node.parent
        for (i in 0 until n.children.size) {
            if (n.children[i] as TreeNode == node) {
                (n.children[i] as TreeNode).isExpanded  = true
            } else {
                (n.children[i] as TreeNode).isExpanded  = false
            }
        }
    }
}

/*
 * Shows a list of feedback option strings at the bottom of the screen. Tapping a row reports that
 * row's position and closes the dialog. The strings come from setFeedList and the tap handler from
 * setOnItemClicked. The adapter already exists before the dialog is shown, so both can be called
 * first.
 */
package com.alnebex.app.ui.zdx_course.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.dp
import com.alnebex.app.ext.singleClickVibrateListener
import com.alnebex.app.ui.zdx_course.adapter.QuestionFeedAdapter

class QuestionFeedBackDialog(context: Context) : Dialog(context) {

    /**
     * The adapter is lazy and does not depend on the layout, so setFeedList can fill it before
     * onCreate. The rows appear once initView attaches it to the RecyclerView.
     */
    private val feedAdapter by lazy { QuestionFeedAdapter() }

    private var onItemClicked: ((position: Int) -> Unit)? = null
    private var lastOnItemClicked: ((position: Int) -> Unit)? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_question_feedback)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The padding insets the dialog by 7.5 dp on the left and right. Because the width below
        // is set to match the parent, the dialog spans the screen minus these two margins.
        window?.decorView?.setPadding(7.5.dp, 0, 7.5.dp, 0)

        // Bottom gravity anchors the dialog to the lower edge, and itemAnim supplies its enter and
        // exit animations.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)

        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        initView()
    }


    private fun initView(){

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = feedAdapter
        }

        feedAdapter.run {
            // The position is the row's index in the list given to setFeedList. The callback runs
            // before dismiss(), and a missing callback still closes the dialog.
            setOnItemClickListener { adapter, view, position ->
                onItemClicked?.invoke(position)
                dismiss()
            }
        }

        // Cancel closes the dialog without invoking any callback.
        findViewById<Button>(R.id.btn_cancel).singleClickVibrateListener {
            dismiss()
        }

    }



    fun setOnItemClicked(onItemClick: ((position: Int) -> Unit)?){
        this.onItemClicked = onItemClick
    }


    fun setLastOnItemClicked(onItemClick: ((position: Int) -> Unit)?){
        this.lastOnItemClicked = onItemClick
    }


    /**
     * setList replaces the adapter's whole list with the given strings.
     */
    fun setFeedList(list: List<String>){
        feedAdapter.setList(list)
    }

}

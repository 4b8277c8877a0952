/*
 * A full-screen dialog that cannot be cancelled and shows a list of Menu rows. setData clears the
 * row container and inflates one row per Menu. Tapping a row passes that Menu to the callback.
 * Tapping the outer layout closes the dialog. The container is only looked up in onCreate, so
 * setData has to be called after the dialog has been shown once. Before that it does nothing.
 */
package com.alnebex.app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.entity.Menu
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyLinearLayout

class AddIconDialog(context: Context) : Dialog(context), View.OnClickListener {

    private var callback: ((item: Menu) -> Unit)? = null
    var mContext: Context?
    private var mLL: LinearLayout? = null
    private var mIvAd: LinearLayout? = null

    /**
     * The window has no background and no decor padding, and it is stretched to MATCH_PARENT in
     * both directions, so the inflated layout covers the whole screen.
     */
    init {
        var view = View.inflate(context, R.layout.layout_dialog_home_add_item, null)
        mContext = context
        setContentView(view)
        window?.setBackgroundDrawable(null)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            var params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Until this runs, mIvAd is null, and setData skips everything inside its let block.
        mIvAd = findViewById(R.id.ll_home_pop_add)
        mLL = findViewById(R.id.ll_bg)

        // Taps on the outer layout close the dialog. Rows have their own click listeners, so taps
        // on a row go to the callback instead.
        findViewById<MyLinearLayout>(R.id.ll_add_dialog_all).setOnClickListener(this)
    }

    fun setData(lists: List<Menu>) {

        mIvAd?.let { container ->
            container.removeAllViews()
            // Old rows are removed before this check, so an empty list leaves the container empty
            // rather than showing stale rows.
            if (lists.isEmpty()) return

            val layoutInflater = layoutInflater
            lists.forEachIndexed { index, menu ->
                val itemView = layoutInflater.inflate(R.layout.layout_home_add_pop, null)
                // Only the last row hides its separator. With three items, indices 0 and 1 show
                // the line and index 2 hides it.
                val isSeparatorVisible = index != lists.size - 1
                bindView(itemView, menu, !isSeparatorVisible)
                container.addView(itemView)
                // The callback is read when the row is tapped, so a later setCallback still
                // applies to rows already built. The dialog is not dismissed here.
                itemView.singleClickListener {
                    callback?.invoke(menu)
                }
            }
        }
    }

    private fun bindView(view: View, bean: Menu?, isLastItem: Boolean) {
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val tvName = view.findViewById<TextView>(cn.smssdk.gui.R.id.tv_name)
        val tvLine = view.findViewById<TextView>(R.id.tv_line)
        tvLine.visibility = if (isLastItem) View.GONE else View.VISIBLE //隐藏线
        ivIcon.loadNormal(bean?.icon)
        tvName.text = bean?.title
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_dialog_all -> dismiss()
        }
    }

    /**
     * This replaces any callback set earlier, including one passed to the secondary constructor.
     * Passing null stops row taps from reporting.
     */
    fun setCallback(block: ((item: Menu) -> Unit)? = null) {
        this.callback = block
    }

    /**
     * The form the home pages build it with: the host activity, which it does not need, and the
     * item callback given at once.
     */
    constructor(context: Context, activity: Activity?, callback: ((item: Menu) -> Unit)? = null) : this(context) {
        this.callback = callback
    }
}

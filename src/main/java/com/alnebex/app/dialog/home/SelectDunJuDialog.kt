/*
 * Shows a bottom-anchored, full-width dialog listing nine 遁局 labels, either all 阳遁 or all 阴遁, in a
 * vertical RecyclerView. Tapping a row records that label through the adapter's callback into
 * selectJu. The confirm button passes the label and isYang to dialogCallback, then dismisses.
 * setIsYangJu chooses which nine labels are shown, and setCallback must be set before confirming
 * for the choice to reach the caller.
 */
package com.alnebex.app.dialog.home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener

class SelectDunJuDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    companion object {
        /**
         * The constructor is private, so every instance comes from here and uses the
         * custom_dialog3 theme.
         */
        fun getInstance(context: Context): SelectDunJuDialog {
            return SelectDunJuDialog(context, R.style.custom_dialog3)
        }
    }

    private val juShuAdapter: JuShuAdapter by lazy {
        JuShuAdapter()
    }
    var selectJu: String? = null
    var isYang = true
    private var dunJuList: List<String>? = null
    /**
     * Can run before show(): the adapter is created lazily on first use, and onCreate pushes the
     * same dunJuList into it again.
     */
    fun setIsYangJu(isYang: Boolean) {
        this.isYang = isYang
        if (this.isYang) {
            this.dunJuList =
                mutableListOf(
                    "阳遁一局",
                    "阳遁二局",
                    "阳遁三局",
                    "阳遁四局",
                    "阳遁五局",
                    "阳遁六局",
                    "阳遁七局",
                    "阳遁八局",
                    "阳遁九局"
                )
        } else {
            this.dunJuList =
                mutableListOf(
                    "阴遁一局",
                    "阴遁二局",
                    "阴遁三局",
                    "阴遁四局",
                    "阴遁五局",
                    "阴遁六局",
                    "阴遁七局",
                    "阴遁八局",
                    "阴遁九局"
                )
        }
        juShuAdapter.setList(this.dunJuList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_dunju)
        initDialog()
        findViewById<RecyclerView>(R.id.rvJuShu).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvJuShu).adapter = juShuAdapter
        juShuAdapter.setList(dunJuList)
        juShuAdapter.setCallback {
            selectJu = it
        }
        findViewById<TextView>(R.id.tv_sure).singleClickListener {
            // With no row tapped yet, only a toast appears and the dialog stays open.
            if (selectJu == null) {
                ToastUtils.showShort("请选择遁局")
            } else {
                // isYang is the value last set by setIsYangJu, so the caller learns which group
                // the label came from.
                dialogCallback?.invoke(selectJu!!, isYang)
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).singleClickListener {
            dismiss()
        }
    }

    /**
     * Runs after setContentView in onCreate, so the window exists when these settings are applied.
     */
    private fun initDialog() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Zero decor padding plus MATCH_PARENT width lets the content span the whole screen width
        // at the bottom.
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val localLayoutParams = window?.attributes
        localLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = localLayoutParams
    }

    var dialogCallback: ((String, Boolean) -> Unit)? = null

    fun setCallback(block: ((String, Boolean) -> Unit)? = null) {
        dialogCallback = block
    }

    class JuShuAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_select_dunju
        ) {

        /**
         * -1 matches no row, so nothing is highlighted until a tap.
         */
        var selectPosition = -1
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<TextView>(R.id.tv_ju).apply {
                this.text = item
                // Labels are all distinct, so getItemPosition finds exactly one index. For
                // example, tapping 阳遁三局 sets selectPosition to 2, and only that row is selected
                // after the rebind.
                this.isSelected =
                    selectPosition == getItemPosition(item)
                singleClickListener {
                    selectPosition = getItemPosition(item)
                    adapterCallback?.invoke(item)
                    // Rebinds every row, so the previously highlighted row is cleared as the new
                    // one is marked.
                    notifyDataSetChanged()
                }
            }

        }

        var adapterCallback: ((String) -> Unit)? = null

        fun setCallback(block: ((String) -> Unit)? = null) {
            adapterCallback = block
        }
    }
}

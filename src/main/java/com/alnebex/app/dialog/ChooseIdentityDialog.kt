/*
 * Shows a three-column grid of identities from an IdentityEntity and reports the chosen identity
 * number to a confirm callback. setData fills the adapter and the title. Tapping a cell records
 * that item's identity and highlights the cell. Confirm passes on the last recorded value.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.adapter.ChooseIdentityAdapter
import com.alnebex.app.entity.IdentityEntity
import com.alnebex.app.ext.singleClickListener

class ChooseIdentityDialog(context: Context) : Dialog(context, R.style.custom_dialog3) {

    private var mIdentityEntity: IdentityEntity? = null
    private var btnConfirmCallBack: ((chooseType: Int) -> Unit)? = null
    private val headerAdapter by lazy { ChooseIdentityAdapter() }
    /**
     * Stays 0 until a cell is tapped, so confirming without a selection passes 0.
     */
    private var chooseType = 0
    var mContext: Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_identity)
        findViewById<RecyclerView>(R.id.rv_identity).run {
            layoutManager = GridLayoutManager(this@ChooseIdentityDialog.context, 3)
            adapter = headerAdapter
        }

        findViewById<Button>(R.id.btn_cancel).setOnClickListener{
            dismiss()
        }

        findViewById<Button>(R.id.btn_confirm).let {
            // Confirm does not dismiss the dialog here; whoever owns the callback decides when to
            // close it.
            it.singleClickListener {
                //回调身份id
                    btnConfirmCallBack?.invoke( chooseType )
            }
        }

        headerAdapter.setOnItemClickListener { adapter, view, position ->
            chooseType = mIdentityEntity?.content?.get(position)?.identity?:0
            headerAdapter.setSelectPosition(position)
        }

    }

    /**
     *回调身份id
     */
    fun setBtnConfirmCallBack(block: ((chooseType: Int)->Unit)? = null) {
        this.btnConfirmCallBack = block
    }

    /**
     * Call after the dialog is shown, because tv_title only exists once onCreate has set the
     * layout.
     */
    fun setData(entity: IdentityEntity?) {
        this.mIdentityEntity = entity
        headerAdapter.setNewInstance(entity?.content?.toMutableList())
        findViewById<TextView>(R.id.tv_title).text = entity?.title
    }
}

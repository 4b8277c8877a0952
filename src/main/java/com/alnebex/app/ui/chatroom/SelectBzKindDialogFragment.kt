package com.alnebex.app.ui.chatroom

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Picks the group a saved chart goes into, starting on checkKind, and hands the chosen index to
 * onSelect.
 */
class SelectBzKindDialogFragment(
    private val checkKind: Int = 0,
    private val onSelect: (Int) -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(arrayOf("未分组", "客户", "亲人", "朋友", "同事"), checkKind) { dialog, which ->
                onSelect(which)
                dialog.dismiss()
            }
            .create()
}

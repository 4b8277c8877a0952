package com.alnebex.app.ui.chatroom

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Shows one tapped 纳音 cell of the chat room's Bazi chart with the four pillars it belongs to.
 */
class YongShenShowDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString("text"))
            .setMessage(arguments?.getString("sizhu"))
            .create()

    companion object {
        fun newInstance(text: String?, sizhuStr: String) = YongShenShowDialog().apply {
            arguments = Bundle().apply {
                putString("text", text)
                putString("sizhu", sizhuStr)
            }
        }
    }
}

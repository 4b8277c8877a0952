/*
 * Lists hint strings as text rows and passes the tapped string to an optional callback. Assigning
 * list redraws every row, and a null list shows none. myBlock reads and writes the private block,
 * so setting either one sets the same callback.
 */
package com.alnebex.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener

class ConnectTeacherHintsAdapter : RecyclerView.Adapter<ConnectTeacherHintsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
    }

    private var block: ((String) -> Unit)? = null

    var myBlock: ((String) -> Unit)?
        get() = block
        set(value) {
            block = value
        }

    var list: List<String>? = null
        set(value) {
            field = value
            // Every assignment, even of the same list, redraws all rows.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_connect_teacher_hint, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Guards against the list becoming null between getItemCount and binding, in which case
        // the row keeps its old text.
        val list = list ?: return
        val s = list[position] ?: return
        holder.tvName.text = s

        // The callback receives the captured string s rather than the position, so it gets the
        // text this row was bound with.
        holder.itemView.singleClickListener {
            block?.invoke(s)
        }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }
}

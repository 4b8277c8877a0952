/*
 * Shows a list of past reports, one row per ReportLog, and hands the tapped entry to the caller
 * through myBlock. The caller assigns list, which redraws every row. Each bind rewrites every view
 * in the row, so a recycled row never shows the previous entry's values. The report type decides
 * which extra line is shown.
 */
package com.alnebex.app.adapter.baogao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.bean.baogao.ReportLog
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener

/*
 * 报告历史查看
 */
class BaoGaoLogAdapter: RecyclerView.Adapter<BaoGaoLogAdapter.ViewHolder>() {

    /**
     * Assigning a new list, even the same reference, calls notifyDataSetChanged and rebinds every
     * row; null shows no rows.
     */
    var list:List<ReportLog>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read only when a row is tapped, so it can be set or replaced after the list is shown.
     */
    var myBlock:((ReportLog)->Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_baogao_log, parent, false))
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If the list was cleared to null, the bind is skipped and the row keeps its old contents.
        val mList = list ?: return
        val bean = mList[position] ?: return
        if(bean.name.isNullOrEmpty()) {
            holder.tvName.text = bean.name
        } else {
            holder.tvName.text = bean.name
        }
        // Only the exact string "0" shows the status icon; null or any other value hides it.
        if(bean.ppStatus == "0") {
            holder.ivStatus.visibility = View.VISIBLE
        } else {
            holder.ivStatus.visibility = View.GONE
        }
        holder.ivImg.loadNormal(bean.icon)
        // "SZ" shows the phone number, "XM" shows surname and given name, and any other type hides
        // the line entirely.
        if(bean.type == "SZ") {
            holder.tvTypeName.visibility = View.VISIBLE
            holder.tvTypeName.text = "手机号: ${bean.phone}"
        } else if(bean.type == "XM"){
            holder.tvTypeName.visibility = View.VISIBLE
            holder.tvTypeName.text = "姓氏: ${bean.surname}  |  名: ${bean.name}"
        } else {
            holder.tvTypeName.visibility = View.GONE
        }
        holder.tvTitle.text = bean.typeName
        // An empty or null birthday sets "" explicitly rather than skipping, so a recycled row
        // does not keep the previous birthday.
        if(bean.birthday.isNullOrEmpty()) {
            holder.tvTime.text = ""
        } else {
            holder.tvTime.text = bean.birthday
        }
        if(bean.age.isNullOrEmpty()) {
            holder.tvAge.text = ""
        } else {
            // For example, age "30" is shown as "30岁".
            holder.tvAge.text = "${bean.age}岁"
        }

        // The listener is replaced on every bind, so a tap always reports the bean bound to this
        // row at that moment.
        holder.itemView.singleClickListener {
            myBlock?.invoke(bean)
        }
    }
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val ivImg: ImageView = itemView.findViewById(R.id.ivImg)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val tvAge: TextView = itemView.findViewById(R.id.tvAge)
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvTypeName: TextView = itemView.findViewById(R.id.tvTypeName)
        val ivStatus: ImageView = itemView.findViewById(R.id.ivStatus)
    }
}

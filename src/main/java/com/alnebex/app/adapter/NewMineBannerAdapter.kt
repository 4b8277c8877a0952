/*
 * Renders a banner list from integer codes, picking one of two item layouts per entry and
 * forwarding taps to one shared callback. getItemViewType maps each code to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder attaches a click handler.
 * setData only stores the list reference and does not notify the adapter, so the caller must
 * refresh it.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.R
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyLinearLayout

class NewMineBannerAdapter (context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inf: LayoutInflater

    init {
        this.inf = LayoutInflater.from(context)
    }
    private var block: ((position: Int, type: Int) -> Unit)? = null

    private var list: ArrayList<Int>? = null

    /**
     * Code 2 maps to view type 1000; any other code, for example 0 or 5, maps to 1001.
     */
    override fun getItemViewType(position: Int): Int {
        if (list?.get(position) == 2) {
            return 1000
        }
        return 1001
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var holder: RecyclerView.ViewHolder

        // Type 1001 gets layout1 with MyViewHolder; any other type, in practice 1000, gets layout2
        // with ClockViewHolder.
        if (viewType == 1001) {
            holder = MyViewHolder(
                inf.inflate(
                    R.layout.item_mine_banner_layout1,
                    parent,
                    false
                )
            )
        } else {
            holder = ClockViewHolder(
                inf.inflate(
                    R.layout.item_mine_banner_layout2,
                    parent,
                    false
                )
            )
        }
        return holder
    }

    fun setData(list: ArrayList<Int>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val entity = list?.get(position)

        if (holder is MyViewHolder) {
            if (entity != null) {
                // Reports (0, 0) whatever the adapter position is. block is read at tap time, so a
                // listener set after binding still fires.
                holder.mLlVipNo.singleClickListener {
                    block?.invoke(0, 0)
                }
            }
        } else if (holder is ClockViewHolder) {
            if (entity != null) {
                // Reports (1, 1) for every layout2 item.
                holder.mLlVipYes.singleClickListener {
                    block?.invoke(1, 1)
                }
            }
        }
    }

    class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val mLlVipNo: MyLinearLayout = itemView.findViewById(R.id.ll_VIP_NO)
    }
    class ClockViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val mLlVipYes: MyLinearLayout = itemView.findViewById(R.id.ll_VIP_YES)
    }

    fun setOnBannerItemClickListener(block: ((position: Int, type: Int) -> Unit)) {
        this.block = block
    }
}

/*
 * Shows one equal-width cell per FortuneDyItemBean entry. updateCharList fills the backing list
 * and refreshes the view. For each cell, onBindViewHolder sizes the PlateDyCharNormalView and
 * passes it the whole list plus the cell's position. The number that setCharData returns becomes
 * the top margin of the cell's age label, so the label's vertical place comes from the char view.
 */
package com.alnebex.app.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alnebex.app.R
import com.alnebex.app.entity.FortuneDyItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.PlateDyCharNormalView

class DyCharAdapter(
    private val context: Context,

    ) : RecyclerView.Adapter<DyCharAdapter.DyCharNormalItemViewHolder>() {

    /**
     * Six cells share the screen width less getDp(30). If those give 1080 and 90, each cell is 165
     * wide.
     */
    private val itemWidth = (getScreenWidth(this) - getDp(30)) / 6f
    private val itemHeight = getDp(130)

    private val charList = ArrayList<FortuneDyItemBean>()

    inner class DyCharNormalItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var mTvX: MyTextView? = view.findViewById(R.id.mTvX) //岁数
        var mTvX1: MyTextView? = view.findViewById(R.id.mTvX1) //岁数
        var mTvContent: MyTextView? = view.findViewById(R.id.mTvContent)
        var mCharView: PlateDyCharNormalView? = view.findViewById(R.id.mCharView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DyCharNormalItemViewHolder {

        val inflate = View.inflate(context, R.layout.layout_dy_normal_item, null)
        return DyCharNormalItemViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: DyCharNormalItemViewHolder, position: Int) {

        // Size and a getDp(46) top margin are set on every bind, so a recycled cell always gets
        // the computed width.
        val params2 = RelativeLayout.LayoutParams(itemWidth.toInt(), itemHeight)
        params2.setMargins(0, getDp(46), 0, 0)
        holder.mCharView?.layoutParams = params2

        val setCharData = holder.mCharView?.setCharData(charList, position)
        Log.e("ZYS", "------" + setCharData)
        // Only the first cell shows the extra "1" label. Every other cell hides it, so a recycled
        // first cell does not carry it over.
        if (position == 0) {
            holder.mTvX1.visible()
            holder.mTvX1?.text = "1"
        } else {
            holder.mTvX1.gone()

        }
        // Labels count up in steps of ten from 10: position 0 shows 10, and position 3 shows 40.
        holder.mTvX?.text = "${position * 10 + 10}"


        holder.mTvContent?.visible()
        holder.mTvContent?.text = charList[position].age


        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getDp(15)
        )
        params.setMargins(0, setCharData!!, 0, 0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        holder.mTvContent?.layoutParams = params


    }

    fun updateCharList(list: List<FortuneDyItemBean>) {

        // An empty list is ignored and the old cells stay. Otherwise the contents are replaced and
        // every cell rebinds.
        if (list.isNotEmpty()) {
            this.charList.clear()
            this.charList.addAll(list)
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return charList.size
    }

}

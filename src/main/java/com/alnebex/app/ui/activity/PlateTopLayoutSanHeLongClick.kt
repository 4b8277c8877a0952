/*
 * Builds a ZWItemPostBean for a long-pressed palace from its mgList name, the names in listBean,
 * and the entries at index in changshenList and the three lbDataList lists. It passes the bean to
 * the activity, then renders mConItemPanLayout to a bitmap and opens showDialogPan with it.
 * sihuaStr1 is a shared holder, so its element is read at press time, not when the listener was
 * made.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.entity.PanItemBean
import com.alnebex.app.entity.ZWItemPostBean
import kotlin.jvm.internal.Ref

internal class PlateTopLayoutSanHeLongClick(
    private val index: Int,
    private val listBean: MutableList<PanItemBean>,
    private val sihuaStr1: Ref.ObjectRef<String>,
    private val mConItemPanLayout: ConstraintLayout,
    private val activity: ZWPlateActivity,
    private val lbDataList1: MutableList<String>?,
    private val lbDataList2: MutableList<String>?,
    private val lbDataList3: MutableList<String>?,
    private val nusList: MutableList<String>?,
    private val xmgList: MutableList<String>?,
    private val mgList: MutableList<String>?,
    private val lmgList: MutableList<String>?,
    private val lyueGanList: MutableList<String>?,
    private val lyminggongList: MutableList<String>?,
    private val lrminggongList: MutableList<String>?,
    private val changshenList: MutableList<String>?,
    private val sgindex: Int,
    private val liurixpList: MutableList<String>?,
    private val liuyuexpList: MutableList<String>?,
    private val liunianxpList: MutableList<String>?,
    private val yeardata: ArrayList<String>,
    private val dayunxpList: MutableList<String>?
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val bean = ZWItemPostBean()
        bean.gongwei = mgList?.get(index)
        var xingyao = ""
        // The lambda's index shadows the palace index, and joining X and Y gives X|Y.
        listBean.forEachIndexed { index, item ->
            xingyao =
                if (index == 0) {
                    item.name
                } else {
                    xingyao + "|" + item.name
                }
        }
        bean.xingyao = xingyao
        // A null list yields the string null here, not an empty value.
        bean.zhangsheng = changshenList?.get(index).toString()
        bean.suiqian = lbDataList3?.get(index).toString()
        bean.jiangqian = lbDataList2?.get(index).toString()
        bean.boshi = lbDataList1?.get(index).toString()
        // Null or empty gives an empty sihua, and otherwise the first character is dropped.
        if (TextUtils.isEmpty(sihuaStr1.element)) {
            bean.sihua = ""
        } else {
            bean.sihua = sihuaStr1.element?.substring(1, sihuaStr1.element?.length ?: 0)
        }
        activity.getZWPlateItemLayout(bean)
        activity.showDialogPan(index, activity.createViewBitmap(mConItemPanLayout))
        // Returning true tells Android the long press was consumed.
        return true
    }
}

/*
 * Handles a long press on one palace. It packs that palace's name, its star names and its entries
 * from the parallel lists into a ZWItemPostBean, hands the bean to the activity, and then captures
 * mConItemPanLayout as a bitmap for showDialogPan. Returning true consumes the press, so no
 * ordinary click follows.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.entity.PanItemBean
import com.alnebex.app.entity.ZWItemPostBean
import kotlin.jvm.internal.Ref

internal class PlateTopLayoutFeiXingLongClick(
    private val index: Int,
    private val listBean: MutableList<PanItemBean>,
    private val sihuaStr1: Ref.ObjectRef<String>,
    private val mConItemPanLayout: ConstraintLayout,
    private val activity: ZWPlateActivity,
    private val lmgList: MutableList<String>?,
    private val nusList: MutableList<String>?,
    private val mgList: MutableList<String>?,
    private val changshenList: MutableList<String>?,
    private val lbDataList3: MutableList<String>?,
    private val lbDataList2: MutableList<String>?,
    private val lbDataList1: MutableList<String>?
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val bean = ZWItemPostBean()
        bean.gongwei = mgList?.get(index)
        var xingyao = ""
        // Inside this lambda index is the position in listBean, not the palace. Names A, B and C
        // join to A|B|C, and an empty list leaves an empty string.
        listBean.forEachIndexed { index, item ->
            xingyao =
                if (index == 0) {
                    item.name
                } else {
                    xingyao + "|" + item.name
                }
        }
        bean.xingyao = xingyao
        // When a list is null, toString turns the null into the text null.
        bean.zhangsheng = changshenList?.get(index).toString()
        bean.suiqian = lbDataList3?.get(index).toString()
        bean.jiangqian = lbDataList2?.get(index).toString()
        bean.boshi = lbDataList1?.get(index).toString()
        if (TextUtils.isEmpty(sihuaStr1.element)) {
            bean.sihua = ""
        } else {
            // Drops the first character, so abc becomes bc.
            bean.sihua = sihuaStr1.element?.substring(1, sihuaStr1.element?.length ?: 0)
        }
        activity.getZWPlateItemLayout(bean)
        activity.showDialogPan(index, activity.createViewBitmap(mConItemPanLayout))
        return true
    }
}

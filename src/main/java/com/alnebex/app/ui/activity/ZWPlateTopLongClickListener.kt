/*
 * Turns a long press on one cell into a dialog. It packs this cell's mgList entry, its star names
 * and its entries from the other lists into a ZWItemPostBean and passes that bean to the activity.
 * It then shows a dialog built from a bitmap of the cell layout.
 */
package com.alnebex.app.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.entity.PanItemBean
import com.alnebex.app.entity.ZWItemPostBean
import kotlin.jvm.internal.Ref

class ZWPlateTopLongClickListener(
    private val index: Int,
    private val listBean: List<PanItemBean>,
    private val sihuaStr1: Ref.ObjectRef<String?>,
    private val conItemPanLayout: ConstraintLayout,
    private val activity: ZWPlateActivity,
    private val xmgList: List<String>?,
    private val lmgList: List<String>?,
    private val lyueGanList: List<String>?,
    private val nusList: List<String>?,
    private val mgList: List<String>?,
    private val sgindex: Int,
    private val changshenList: List<String>?,
    private val lbDataList3: List<String>?,
    private val lbDataList2: List<String>?,
    private val lbDataList1: List<String>?
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        val bean = ZWItemPostBean()
        bean.gongwei = mgList?.get(index)
        var xingyao = ""
        // Star names are joined with "|": names A, B and C give "A|B|C", and an empty list leaves
        // "".
        listBean.forEachIndexed { indexStar, item ->
            xingyao =
                if (indexStar == 0) item.name else "${xingyao}|${item.name}"
        }
        bean.xingyao = xingyao
        // index must be in range for every non-null list; a null list becomes the text "null"
        // through toString().
        bean.zhangsheng = changshenList?.get(index).toString()
        bean.suiqian = lbDataList3?.get(index).toString()
        bean.jiangqian = lbDataList2?.get(index).toString()
        bean.boshi = lbDataList1?.get(index).toString()
        // The first character is dropped, so "xAB" becomes "AB"; a null or empty value gives "".
        bean.sihua =
            if (TextUtils.isEmpty(sihuaStr1.element)) "" else sihuaStr1.element!!.substring(
                1,
                sihuaStr1.element!!.length
            )
        activity.getZWPlateItemLayout(bean)
        activity.showDialogPan(
            index,
            activity.createViewBitmap(conItemPanLayout)
        )
        // Returning true consumes the long press.
        return true
    }
}

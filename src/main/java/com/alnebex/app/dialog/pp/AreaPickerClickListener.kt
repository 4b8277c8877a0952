/*
 * Opens a three-level area picker when a view is clicked. On the first click it reads area.json
 * from assets, parses it with Gson into the dialog's areaListData and then calls initAreaBean;
 * later clicks reuse that data. Every click builds a new bottom-anchored picker. The picker sends
 * confirm to AreaOptionsSelectListener and the clear button to AreaCancelClickListener. The
 * dialog's three options lists are loaded into the picker, which is then shown.
 */
package com.alnebex.app.dialog.pp

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.util.JavaAreaUtil

internal class AreaPickerClickListener(val dialog: PPInputAndChooseHistoryDialog) :
    (View) -> Unit {
    override fun invoke(it: View) {
        //地址选择器--------------------------------------------------------------------------
        if (dialog.areaListData.size == 0) {
            val JsonData: String = JavaAreaUtil.getJson(
                "area.json",
                dialog.context
            ) //获取assets目录下的json文件数据
            val jsonBean: ArrayList<CitysBean?> = GsonUtils.fromJson<ArrayList<CitysBean?>>(
                JsonData,
                CitysListTypeToken().type
            ) //用Gson 转成实体
            dialog.areaListData = jsonBean as ArrayList<CitysBean>
            dialog.initAreaBean()
        }
        // Both listeners receive this object, not the dialog, and reach the dialog's fields
        // through its dialog property. pvOptions is replaced on every click.
        dialog.pvOptions =
            OptionsPickerBuilder(dialog.mContext, AreaOptionsSelectListener(this))
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("清空")//取消按钮文字
                .setCancelColor(Color.parseColor("#F75757"))//取消按钮文字颜色
                .addOnCancelClickListener(AreaCancelClickListener(this))//自定义实现
                .setTitleText("")//标题
                .setBgColor(16777216)//滚轮背景颜色
                .setContentTextSize(14)//设置滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(true)//是否显示为对话框样式
                .showGravity(Gravity.BOTTOM)
                .build()
        // The picker gets its lists only after initAreaBean has run, so the options lists must be
        // ready by this point.
        dialog.pvOptions.setPicker(
            dialog.options1Items,
            dialog.options2Items,
            dialog.options3Items
        )
        dialog.pvOptions.show()
    }
}

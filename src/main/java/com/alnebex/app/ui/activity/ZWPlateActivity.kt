package com.alnebex.app.ui.activity

import android.os.Bundle
import android.widget.GridLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZWPlateBean
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyTextView

/**
 * story：紫微斗数排盘（首页排盘、档案、八字盘切换）。"data" 里是 PlatePostBean，
 * 按它起盘，显示命主信息和十二宫（宫名和宫内星曜）。
 */
class ZWPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mPlatePostBean: PlatePostBean? = null
    var mZWPlateBean: ZWPlateBean? = null

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_zw_plate

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("紫微斗数")
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        showViewLoadSir(findViewById(R.id.mSvPlate))
        createZWPlate()
    }

    /**
     * 起盘参数和八字盘一样取自 PlatePostBean；闰月 ifrun 只在农历（datetype 为 1）时带上。
     */
    fun createZWPlate() {
        val bean = mPlatePostBean ?: PlatePostBean()
        val map = HashMap<String, String>()
        map["gl_birthday"] = bean.gl_birthday ?: ""
        map["name"] = bean.name ?: ""
        map["usex"] = bean.usex?.toString() ?: bean.sex
        map["datetype"] = (bean.datetype ?: 0).toString()
        if (bean.datetype == 1) map["ifrun"] = (bean.ifrun ?: 0).toString()
        map["zty"] = (bean.zty ?: 0).toString()
        map["area"] = bean.area
        map["pid"] = bean.pid ?: ""
        map["sid"] = bean.sid ?: ""
        map["cid"] = bean.cid ?: ""
        map["save"] = (bean.save ?: 0).toString()
        map["kindid"] = (bean.kindid ?: 0).toString()
        map["plid"] = bean.plid ?: ""
        map["glshengri"] = bean.glshengri ?: ""
        map["panshi"] = (bean.panshi ?: 0).toString()
        map["tp"] = (bean.tp ?: -1).toString()
        map["yly"] = bean.yly ?: ""
        map["ylm"] = bean.ylm ?: ""
        map["ylr"] = bean.ylr ?: ""
        vm?.startZWCharPlate(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.zwPlateBean?.let { bean ->
                hideViewLoadSir()
                mZWPlateBean = bean
                // 之后按同一张盘重新起盘时不再保存
                mPlatePostBean?.save = 0
                bean.data?.PLID?.let { plid -> mPlatePostBean?.plid = plid }
                showPlate()
            }
        })
    }

    fun showPlate() {
        val bean = mZWPlateBean ?: return
        findViewById<MyTextView>(R.id.mTvPersonMsg).text = listOf(
            bean.txtName, bean.ltimestr, bean.nlstr, bean.juname,
            "命主：${bean.mingzhu ?: ""}  身主：${bean.shenzhu ?: ""}", bean.personMsg
        ).filter { s -> !s.isNullOrEmpty() }.joinToString("\n")
        val grid = findViewById<GridLayout>(R.id.mGlPalace)
        grid.removeAllViews()
        val palaces = bean.minggong ?: emptyList()
        palaces.forEachIndexed { index, name ->
            grid.addView(TextView(this).apply {
                text = "$name\n${bean.pan?.getOrNull(index)?.joinToString(" ") ?: ""}"
                setPadding(16, 16, 16, 16)
                layoutParams = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)
                ).apply { width = 0 }
            })
        }
        findViewById<MyTextView>(R.id.mTvAlert).text = bean.alertWords
    }

    // 保存盘：分组选择（0:未分组；1:客户；2:亲人；3:朋友；4:同事）
    var checkKind = 0
    val bzKindList = ArrayList<com.alnebex.app.entity.KindItemBean>()
    val lyBzKindOptionsItems: MutableList<String> = ArrayList()
    var lyBzKindOptions: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null
}

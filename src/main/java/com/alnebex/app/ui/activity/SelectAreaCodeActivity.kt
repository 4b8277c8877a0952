/*
 * Lets the user pick an area code and returns it to the calling screen. fetchData requests the
 * area list with an empty header map, and the observer appends each delivered list to the adapter
 * and ends load-more. A click on a row reads its code, puts it in a result intent and finishes the
 * activity. A row whose code is null is ignored, and the screen stays open.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.SelectAreaCodeAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.AreaListBean
import com.alnebex.app.ext.isLinearLayoutManager
import com.alnebex.app.mvvm.vm.LoginViewModel
import kotlinx.android.synthetic.main.activity_select_area_code.*

class SelectAreaCodeActivity : BaseVmActivity<LoginViewModel>() {
    private var adapter: SelectAreaCodeAdapter? = null
    override fun createVm(): LoginViewModel {
        return LoginViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        adapter = SelectAreaCodeAdapter()
        recycleView.isLinearLayoutManager(this)
        recycleView.adapter = adapter
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // adapter.data is untyped here, so the is-check guards the smart cast to
                // AreaListBean.
                val item = adapter.data[position]
                if (item is AreaListBean) {
                    val areaCode = item.code
                    // With a null code no result is set and the screen does not close.
                    if (areaCode == null) return
                    val intent = Intent()
                    intent.putExtra("AREA_CODE", areaCode)
                    // The caller must check RESULT_CODE and read the code from the "AREA_CODE"
                    // extra.
                    setResult(MyConstants.RESULT_CODE, intent)
                    ActivityUtils.finishActivity(this@SelectAreaCodeActivity, true)
                }
            }

        })
    }
    override fun initToolbar() {
        super.initToolbar()
        commonTitle.text = "选择国家或地区"
    }
    override fun fetchData() {
        // No headers are added, so getAreaData receives an empty map.
        val heads = HashMap<String, String>()
        vm?.getAreaData(heads)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, object : Observer<LoginViewModel.LoginUiModel> {
            override fun onChanged(model: LoginViewModel.LoginUiModel?) {
                model?.areaListBean?.let {
                    // Logs the whole model as JSON before using it.
                    LogUtils.eTag("地理位置：", GsonUtils.toJson(model))
                    // addData appends rather than replaces, so each emission with a list adds rows
                    // after the existing ones, and loadMoreEnd marks that no more pages follow.
                    adapter?.addData(it as ArrayList<AreaListBean>)
                    adapter?.loadMoreModule?.loadMoreEnd(false)
                }
            }
        })
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_select_area_code
    }
}

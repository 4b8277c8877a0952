package com.alnebex.app.ui.user

import androidx.lifecycle.Observer
import com.alnebex.app.mvvm.vm.PlateViewModel

/**
 * 档案室的结果：三种列表（排盘、提问、合盘）第 1 页替换、以后的页追加；
 * 删除、置顶、保存成功后从第 1 页重新加载当前列表。
 */
class PlateObserver(private val fragment: ExerciseRoomFragment) : Observer<PlateViewModel.PlateUiModel> {

    override fun onChanged(model: PlateViewModel.PlateUiModel?) {
        model ?: return
        val page = fragment.currentPage
        model.plateListBean?.let {
            fragment.hideViewLoadSir()
            fragment.controller.showNoMore(page, it.pages)
            if (page > 1) fragment.controller.addData(it.list) else fragment.controller.setData(it.list)
        }
        model.askListBean?.let {
            fragment.controller1.showNoMore(page, it.pages)
            if (page > 1) fragment.controller1.addData(it.list) else fragment.controller1.setData(it.list)
        }
        model.hpListBean?.let {
            fragment.controller2.showNoMore(page, it.pages)
            if (page > 1) fragment.controller2.addData(it.list) else fragment.controller2.setData(it.list.toMutableList())
        }
        if (model.deletePlateBean != null || model.deleteAskPlateBean != null || model.deleteHPItemBean != null ||
            model.switchPlateStarBean != null || model.saveAskPlateBean != null
        ) {
            fragment.refresh(true)
        }
    }
}

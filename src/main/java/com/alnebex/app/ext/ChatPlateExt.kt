package com.alnebex.app.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.StatisticsViewModel

/**
 * What the chat room's Bazi chart (ui/chatroom/ChatEightCharItemFragment) calls in these forms.
 *
 * The 喜用神 and gua book results of PlateViewModel.liveData as Results, read on a nullable vm as
 * BaseVmFragment holds it. Book entries come as list items.
 */
val PlateViewModel?.eightPlateXysData get() = this!!.resultOf { eightXysBean }
val PlateViewModel?.eightPlateXysGodData get() = this!!.resultOf { eightXysBeanWithGod }
val PlateViewModel?.mGBookData get() = this!!.resultOf {
    bZGBookBean?.let { book ->
        BaseListBean(0, 0, book.list.orEmpty().mapTo(mutableListOf()) {
            GBookItemBean().apply { index = "${it.id}"; content = it.name }
        }, book.title, null)
    }
}

private fun <T : Any> PlateViewModel.resultOf(pick: PlateViewModel.PlateUiModel.() -> T?) =
    MediatorLiveData<Result<T>>().apply {
        addSource(liveData) { model -> model?.pick()?.let { value = Result.success(it) } }
    }

/** The click statistics view model of this fragment. */
fun Fragment.getStatisticsViewModel() = ViewModelProvider(this)[StatisticsViewModel::class.java]

fun PlatePostBean.setYlm(value: String?) { ylm = value }
fun PlatePostBean.setYly(value: String?) { yly = value }
fun PlatePostBean.setYlr(value: String?) { ylr = value }
fun PlatePostBean.setTp(value: Int?) { tp = value }
fun PlatePostBean.setZty(value: Int?) { zty = value }
fun PlatePostBean.setSave(value: Int?) { save = value }

/*
 * Turns search, group-buying and sign-in requests into screen updates: each public method hands
 * its parameter map to SearchRepository, turns the reply into a typed bean with convertBean inside
 * launch, then either posts it on liveData or passes it to a callback. Every posted result shares
 * the one liveData, wrapped in a new SearchUIModel whose only filled field shows which request
 * produced it. The methods need no call order and keep no state between calls beyond the lazily
 * built repository and liveData.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.PinTuanOrderBean
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.search.SearchRSBean
import com.alnebex.app.bean.search.SearchResultBean
import com.alnebex.app.bean.signin.SignAnswerBean
import com.alnebex.app.bean.signin.SignResultBean
import com.alnebex.app.bean.signin.SignRlBean
import com.alnebex.app.entity.MyPinTuanListBean
import com.alnebex.app.entity.PinTuanHomeListBean
import com.alnebex.app.entity.PinTuanListBean
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.SearchRepository

class SearchViewModel : BaseAppViewModel() {

    /**
     * Built on first use, so a view model that never fetches never creates a repository.
     */
    private val searchRepository: SearchRepository by lazy {
        SearchRepository()
    }

    /**
     * One stream for every result except share details; since LiveData keeps only its latest
     * value, an observer that is inactive while two requests finish sees only the second.
     */
    val liveData: MutableLiveData<SearchUIModel> by lazy {
        MutableLiveData<SearchUIModel>()
    }

    /**
     * Carries one result at a time: each method sets exactly one of these fields and leaves the
     * rest null.
     */
    class SearchUIModel : BaseViewModel.BaseModelBean() {
        var hotData: SearchRSBean? = null
        var pinTuanHomeListBean: PinTuanHomeListBean? = null
        var pinTuanListBean: PinTuanListBean? = null
        var myPinTuanListBean: MyPinTuanListBean? = null
        var pinTuanOrder: PinTuanOrderBean? = null
        var searchData: SearchResultBean ?= null

        /**
         * Both sign-in variants use SignResultBean, so observers tell them apart only by whether
         * signGeneral or signAd is non-null.
         */
        var signGeneral: SignResultBean ?= null
        var signAd: SignResultBean ?= null
        var signAnswerBean: SignAnswerBean ?= null
        var signRlBean: SignRlBean ?= null
    }

    /** 获取热搜列表 */
    fun getHotList(map: Map<String, String> = HashMap()) {
        launch {
            // If convertBean yields null, a model with every field null is still posted, and
            // observers cannot tie it to this request.
            val bean = searchRepository.getHotList(map).convertBean<SearchRSBean>()
            val searchUIModel =
                SearchUIModel()
            searchUIModel.hotData = bean
            liveData.value = searchUIModel
        }
    }

    /** 获取分享详情 */
    fun getShareDetails(map: Map<String, String> = HashMap(), completeFun: ((ShareBean) -> Unit)? = null) {
        launch {
            // Share details skip liveData; when the bean is null or no completeFun is given, the
            // reply is dropped without notice.
            val bean = searchRepository.getShareDetails(map).convertBean<ShareBean>()
            bean?.let { completeFun?.invoke(it) }
        }
    }


    /** 获取拼团首页列表 */
    fun getGroupBuying(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.getGroupBuying(map).convertBean<PinTuanHomeListBean>()
            val searchUIModel =
                SearchUIModel()
            searchUIModel.pinTuanHomeListBean = bean
            liveData.value = searchUIModel
        }
    }

    /** 获取拼团列表 */
    fun getPinTuanList(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.getPinTuanList(map).convertBean<PinTuanListBean>()
            val searchUIModel =
                SearchUIModel()
            searchUIModel.pinTuanListBean = bean
            liveData.value = searchUIModel
        }
    }

    /** 获取我的拼团列表 */
    fun myGroupBuying(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.myGroupBuying(map).convertBean<MyPinTuanListBean>()
            val searchUIModel =
                SearchUIModel()
            searchUIModel.myPinTuanListBean = bean
            liveData.value = searchUIModel
        }
    }

    /** 生成拼团订单 */
    fun createPinTuanOrder(map: Map<String, String> = HashMap()) {
        launch {
            // The order result goes only through liveData, so a screen creating an order must
            // observe pinTuanOrder to learn the outcome.
            val bean = searchRepository.createPinTuanOrder(map).convertBean<PinTuanOrderBean>()
            val searchUIModel =
                SearchUIModel()
            searchUIModel.pinTuanOrder = bean
            liveData.value = searchUIModel
        }
    }

    /** 获取搜索结果列表 */
    fun getSearchDataList(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.getSearchDataList(map).convertBean<SearchResultBean>()
            // A fresh model per reply means an earlier searchData is not kept alongside later
            // results; an observer that needs the previous list must hold it itself.
            val searchUIModel = SearchUIModel()
            searchUIModel.searchData = bean
            liveData.value = searchUIModel
        }
    }

    /** 日常签到*/
    fun signGeneral(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.signGeneral(map).convertBean<SignResultBean>()
            val searchUIModel = SearchUIModel()
            searchUIModel.signGeneral = bean
            liveData.value = searchUIModel
        }
    }

    /** 广告签到*/
    fun signAd(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.signAd(map).convertBean<SignResultBean>()
            val searchUIModel = SearchUIModel()
            searchUIModel.signAd = bean
            liveData.value = searchUIModel
        }
    }


    /** 获取签到问题*/
    fun getSignQuestion(map: Map<String, String> = HashMap()) {
        launch {
            // Question and list results arrive on the same liveData as the sign actions, so a
            // screen firing several gets separate updates in whatever order the requests complete.
            val bean = searchRepository.getSignQuestion(map).convertBean<SignAnswerBean>()
            val searchUIModel = SearchUIModel()
            searchUIModel.signAnswerBean = bean
            liveData.value = searchUIModel
        }
    }

    /** 获取签到列表*/
    fun getRlList(map: Map<String, String> = HashMap()) {
        launch {
            val bean = searchRepository.getRlList(map).convertBean<SignRlBean>()
            val searchUIModel = SearchUIModel()
            searchUIModel.signRlBean = bean
            liveData.value = searchUIModel
        }
    }
}

package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.OrderInfoEntity
import com.alnebex.app.bean.UserMenuBean
import com.alnebex.app.bean.wd.YunShiOverBean
import com.alnebex.app.entity.BaseBannerBean
import com.alnebex.app.entity.MemberInfoBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.MineRepository

// Requests that load mine-screen data and post each result to the live data as a MineUiModel.
class MineViewModel : BaseAppViewModel() {

    /**
     * The repository is built on the first request, not when the view model is created.
     */
    private val mineRepositoryDelegate : Lazy<MineRepository> = lazy(initializer = {
        initMineRepository()
    })
    private val liveDataDelegate :Lazy<MutableLiveData<MineUiModel>> = lazy(initializer = {
        initLiveData()
    })

    private val mineRepository: MineRepository by mineRepositoryDelegate
    private fun initMineRepository() =MineRepository()

    /**
     * Always returns the same instance, created on the first call, so every request below posts
     * into one shared stream.
     */
    fun getLiveData(): MutableLiveData<MineUiModel> {
        return liveDataDelegate.value
    }

    private fun initLiveData()= MutableLiveData<MineUiModel> ()



    /**
     * Each request posts a new instance with only its own field set and the rest left null.
     * Observers tell results apart by which field is non-null. A later post replaces an earlier
     * one that has not yet been delivered.
     */
    class MineUiModel : BaseModelBean() {
        var userMenuBeans:List<UserMenuBean>? = null
        var memberInfoBean: MemberInfoBean? = null
        var fenXiaoHomeBean:FenXiaoHomeBean? = null
        var yunShiOverBean:YunShiOverBean? = null
        var getEwCreateOrderBean:EWCreateOrderBean? = null

        var baseBannerBean:BaseBannerBean ?= null

        var orderInfoEntity:OrderInfoEntity ?= null


        // Null when the repository returned nothing, as distinct from false for a response whose
        // code check failed.
        var askCustomer:Boolean? = null
    }

    fun askForCustomer(map: Map<String, String> = hashMapOf()) {
        // Assigning value rather than calling postValue requires this block to run on the main
        // thread, since LiveData throws otherwise.
        launch(type = 1, block = {
            val b = mineRepository.askCustomer(map)
            val code = b?.code200()
            val model = MineUiModel()
            model.askCustomer = code
            getLiveData().value = model
        })

    }


    fun getDownMenu(map: Map<String, String> = hashMapOf()) {

    }

    fun getDistributionHome(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getDistributionHome(map).convertBean<FenXiaoHomeBean>()
            val model = MineUiModel()
            model.fenXiaoHomeBean = besBean
            getLiveData().value = model
        })

    }
    fun getFortuneReport(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getFortuneReport(map).convertBean<YunShiOverBean>()
            val model = MineUiModel()
            model.yunShiOverBean = besBean
            getLiveData().value = model
        })
    }

    fun getOrderInfo(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getOrderInfo(map).convertBean<OrderInfoEntity>()
            val model = MineUiModel()
            model.orderInfoEntity = besBean
            getLiveData().value = model
        })
    }

    /**
     * Posts no result, so observers are never told the outcome.
     */
    fun attentionMaster(map: Map<String, String> = hashMapOf()) {
        launch(type = 1, block = {
            mineRepository.attentionMaster(map)
        })
    }


    /**
     * 获取默认数据 用于创建订单
     */
    fun getOrderTempInfo(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {

            val besBean = mineRepository.getOrderTempInfo(map).convertBean<EWCreateOrderBean>()
            val model = MineUiModel()
            model.getEwCreateOrderBean = besBean
            getLiveData().value = model

        })
    }

    fun getBannerData(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getBannerData(map).convertBean<BaseBannerBean>()
            val model = MineUiModel()
            model.baseBannerBean = besBean
            getLiveData().value = model
        })

    }


    fun getUserInfo(map: Map<String, String> = hashMapOf()) {
        launch(type = 2, block = {
            val besBean = mineRepository.getUserInfo(map).convertBean<MemberInfoBean>()
            val model = MineUiModel()
            model.memberInfoBean = besBean
            getLiveData().value = model
        })

    }

    /**
     * Parsed as a list rather than a single bean.
     */
    fun getUserMenu(map: Map<String, String> = hashMapOf()) {
            launch(type = 2, block = {
                val besBean = mineRepository.getUserMenu(map).convertBean<List<UserMenuBean>>()
                val model = MineUiModel()
                model.userMenuBeans = besBean
                getLiveData().value = model
            })
        }

    }

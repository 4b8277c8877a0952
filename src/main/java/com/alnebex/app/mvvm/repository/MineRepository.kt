package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.FenXiaoHomeBean
import com.alnebex.app.bean.OrderInfoEntity
import com.alnebex.app.bean.user.ChangeBirBean
import com.alnebex.app.bean.wd.ArrangeTeacherBean
import com.alnebex.app.bean.wd.YunShiOverBean
import com.alnebex.app.entity.BaseBannerBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.ew.EWCreateOrderBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBody

/**
 * Network calls for the mine section: birthday, orders, masters,
 * distribution, fortune report, banners and temporary orders.
 */
class MineRepository : BaseRepository() {



    /**
     * Each call hands safeApiCall the endpoint path, the same map and a label, along with the
     * service call.
     */
    suspend fun getUserBirBack(map: Map<String, String>): BaseBean<ChangeBirBean> =safeApiCall("Consult/User/getBirthday", map, "get:获取用户生日"){
        apiService.getUserBirBack(map)
    }

    suspend fun getOrderInfo(map: Map<String, String>): BaseBean<OrderInfoEntity> =safeApiCall("Consult/Notice/orderInfo", map, "get:获取订单信息"){
        apiService.getOrderInfo(map)
    }



    /**
     * toReqBody turns the map into the request body here; the GET calls pass the map through
     * unchanged.
     */
    suspend fun attentionMaster(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall("Consult/Master/masterFans", map, "POST:关注大师"){
        apiService.attentionMaster(map.toReqBody())
    }

    suspend fun askCustomer(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall("Card/Customers/applyInfo", map, "POST:申请分销客"){
        apiService.askCustomer(map.toReqBody())
    }


    suspend fun getFortuneReport(map: Map<String, String>): BaseBean<YunShiOverBean> = safeApiCall("Consult/Ordinaryindex/fortuneReport", map, "get:小白获取运势报告中间页"){
        apiService.getFortuneReport(map)
    }

    suspend fun getDistributionHome(map: Map<String, String>): BaseBean<FenXiaoHomeBean> = safeApiCall("Card/Customers/home", map, "get:分销客首页"){
        apiService.getDistributionHome(map)
    }

    suspend fun getArrangeTeachers(map: Map<String, String>): BaseBean<ArrangeTeacherBean> = safeApiCall("Consult/Consultfore/arrangeTeachers", map, "get:等待老师"){
        apiService.getArrangeTeachers(map)
    }

    suspend fun getBannerData(map: Map<String, String>): BaseBean<BaseBannerBean> = safeApiCall("Consult/Index/getBanner", map, "get:获取banner数据"){
        apiService.getBannerData(map)
    }


    /**
     * Reading and creating a temp order both return EWCreateOrderBean, so callers handle one
     * response shape for both calls.
     */
    suspend fun getOrderTempInfo(map: Map<String, String>): BaseBean<EWCreateOrderBean> = safeApiCall("Consult/Orders/newGetOrderTempInfo", map, "get:获取订单信息"){
        apiService.getOrderTempInfoNew(map)
    }

    /**
     * The map goes out through toReqBody as a request body, the same way as the POST calls, not as
     * query parameters.
     */
    suspend fun createOrderTemp(map: Map<String, String>): BaseBean<EWCreateOrderBean> = safeApiCall("Consult/Orders/newCreateOrderTemp", map, "get:获取订单信息"){
        apiService.createOrderTempNew(map.toReqBody())
    }

    /**
     * This path is under Paipan, while the other calls use Consult or Card paths.
     */
    suspend fun changeBir(map: Map<String, String>): BaseBean<EmptyBean> =
        safeApiCall("Paipan/Bazi/saveBirthday", map, "post:修改个人信息") {
            apiService.changeBir(map.toReqBody())
        }
}

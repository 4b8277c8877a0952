/*
 * Wraps the app's network endpoints as suspend functions that each return the server's BaseBean
 * envelope around a typed payload. These cover sharing, chart settings, instructors, uploads, stem
 * lookups, IM cards, membership and payment. Most methods pass safeApiCall four things: an
 * endpoint path, the request map, a label prefixed with get or post, and a lambda that performs
 * the real service call. Parameters reach the service in one of two ways: as the plain map, or
 * converted into a request body by toReqBody. No state is kept between calls, so every method
 * fetches the service through getApiService with this repository and the methods can be called in
 * any order.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.bean.chat.ChatOrderBean
import com.alnebex.app.bean.kecbean.CourseInstructorBean
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.M4A
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PlateSettingItemBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.entity.UploadImageBean
import com.alnebex.app.ext.getApiService
import com.alnebex.app.ext.toReqBody

import okhttp3.MultipartBody

/**
 * Holds no fields; all behaviour lives in the per-endpoint methods.
 */
class CommonRepository: BaseRepository() {

    //确认分享获得优惠券
    suspend fun confirmShare(map: Map<String, String>):BaseBean<EmptyBean>{
        // The same map is used twice: passed raw to safeApiCall alongside the path and label, and
        // converted by toReqBody to form the request body, so both carry identical keys.
        return safeApiCall("Consult/Share/ConfirmShare",map,"post:确认分享获得优惠券", call = {getApiService(this@CommonRepository).confirmShare(toReqBody(map))})
    }
    suspend fun getShareDetails(map: Map<String, String>):BaseBean<ShareBean>{
        // Here the map is handed to the service unchanged rather than converted, which is the
        // query-style form also used by the other plain-map methods.
        return safeApiCall("Consult/Share/index",map,"get:分享详情", call = {getApiService(this@CommonRepository).getShareDetails(map)})
    }
    suspend fun getShareBaogaoDetails(map: Map<String, String>):BaseBean<ShareBean>{
        return safeApiCall("Consult/Share/getShareBaogaoDetails",map,"get:报告分享详情", call = {getApiService(this@CommonRepository).getShareBaogaoDetails(map)})
    }
    suspend fun getEightCharPlateSetting(map: Map<String, String>): BaseBean<List<PlateSettingItemBean>> {
        // The service call sits inside a lambda, so building this method's arguments sends
        // nothing; the request is made only when safeApiCall invokes the call block.
        return safeApiCall("Paipan/Bazi/set", map, "get:四柱排盘设置", call = {
            getApiService(this@CommonRepository).getEightCharPlateSetting(map)
        })
    }
    suspend fun getZWCharPlateSetting(map: Map<String, String>): BaseBean<List<PlateSettingItemBean>> {
        // Returns a list of setting items like the method above, but the service method and path
        // passed to safeApiCall differ.
        return safeApiCall("Paipan/Ziwei/set", map, "get:紫微排盘设置", call = {
            getApiService(this@CommonRepository).getZWCharPlateSetting(map)
        })
    }
    suspend fun getCourseInstructor(map: Map<String, String>): BaseBean<CourseInstructorBean> {
        // Returns a single CourseInstructorBean built from whatever keys the caller put in the
        // map.
        return safeApiCall("Consult/Master/getCounsellorInfo", map, "get:那课程辅导员", call = {
            getApiService(this@CommonRepository).getCourseInstructor(map)
        })
    }
    suspend fun getMasterService(map: Map<String, String>): BaseBean<MasterDetailsBean> {
        return safeApiCall("Consult/Users/masterRewardData", map, "get:获取大师服务", call = {
            getApiService(this@CommonRepository).getMasterService(map)
        })
    }
    //上传语音M4A
    suspend fun m4aUpload(file: MultipartBody.Part): BaseBean<M4A> {
        // The params argument is null because the payload is a multipart part, not a key-value
        // map, so there is no map to pass alongside the path.
        return safeApiCall("Consult/Upload/data", null, "post:上传M4A文件", call = {
            getApiService(this@CommonRepository).m4aUpload(file)
        })
    }
    //获取月干
    suspend fun getMonthByYear(map: Map<String, String>): BaseBean<ArrayList<SZGZBean>> {
        // The result is wrapped as an ArrayList of SZGZBean, the same payload type that
        // getHourByDay returns.
        return safeApiCall("Consult/Tool/getMonthByYear", map, "get:获取月干", call = {
            getApiService(this@CommonRepository).getMonthByYear(map)
        })
    }
    //获取企业微信信息
    suspend fun getWorkWxInfo(map: Map<String, String>): BaseBean<WorkWxBean> {
        // The map is passed directly to the service, with no toReqBody conversion.
        return safeApiCall("Consult/Register/wordWx", map, "get:获取企业微信", call = {
            getApiService(this@CommonRepository).getWorkWxInfo(map)
        })
    }
    //获取日干时干
    suspend fun getHourByDay(map: Map<String, String>): BaseBean<ArrayList<SZGZBean>> {
        return safeApiCall("Consult/Tool/getMonthByYear", map, "get:获取时干", call = {
            getApiService(this@CommonRepository).getHourByDay(map)
        })
    }

    //im发送填写个人信息卡
    suspend fun sendEmsUser(map: Map<String, String>): BaseBean<EmptyBean> {
        // Unlike the other IM card senders below, this one passes the map without toReqBody.
        return safeApiCall("Consult/Consultpreorders/sendEmsUser", map,
            "get:im发送填写个人信息卡", call = {
                getApiService(this@CommonRepository).sendEmsUser(map)
            })
    }

    //im发送状态卡
    suspend fun sendStatusCard(map: Map<String, String>): BaseBean<EmptyBean> {
        // The map is converted to a body, so the service receives the fields in the request body
        // instead of as query values.
        return safeApiCall(
            "Consult/Consultpreorders/sendStatusCard",
            map,
            "post:邀请评价",
            call = { getApiService(this@CommonRepository).sendStatusCard(toReqBody(map)) })
    }

    //im发送服务
    suspend fun sendMsgConsult(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Consultpreorders/sendMsgConsult",
            map,
            "get:发送服务",
            call = { getApiService(this@CommonRepository).sendMsgConsult(toReqBody(map)) })
    }

    //im发送服务
    suspend fun sendServiceConsult(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall(
            "Consult/Consultpreorders/sendConsultAmount",
            map,
            "get:发送服务",
            call = { getApiService(this@CommonRepository).sendServiceConsult(toReqBody(map)) })
    }

    //im保存个人信息
    suspend fun savePPInfo(map: Map<String, String>): BaseBean<EmptyBean> {
        // The saved fields are the map's entries, sent as a body built by toReqBody.
        return safeApiCall(
            "Consult/Consultpreorders/savePPInfo", map,
            "get:im保存个人信息", call = {
                getApiService(this@CommonRepository).savePPInfo(toReqBody(map))
            })
    }

    suspend fun sendYLLog(map: Map<String, String>): BaseBean<EmptyBean> {
        // Calls the service directly instead of through safeApiCall, so no path or label is
        // supplied, and anything the service call throws is not caught here and reaches the
        // caller.
        return getApiService(this).sendYLLog(map)
    }

    suspend fun getPayImage(map: Map<String, String>): BaseBean<HYInfoBean> {
        // The map is sent as query values, and the response payload is HYInfoBean.
        return safeApiCall("Consult/Ordinaryindex/centerMember", map,
            "get：题库会员展示图片", call = {
                getApiService(this@CommonRepository).getPayImage(map)
            })
    }

    //购买会员
    suspend fun buyMemberShip(map: Map<String, String>): BaseBean<BuyShipBean> {
        // The response payload is BuyShipBean, which differs from the BaseBean of EmptyBean
        // returned by the other post methods.
        return safeApiCall(
            "Consult/Users/buyMemberShip", map,
            "post:购买会员", call = {
                getApiService(this@CommonRepository).buyMemberShip(toReqBody(map))
            })
    }
    //支付信息
    suspend fun getPayMsg(map: Map<String, String>): BaseBean<PayResultDataVo> {
        // Sends the map as a body and returns PayResultDataVo.
        return safeApiCall(
            "Pay/Ebaipay/index", map,
            "post:支付信息", call = {
                getApiService(this@CommonRepository).getPayMsg(toReqBody(map))
            })
    }
    //余额支付
    suspend fun payBalance(map: Map<String, String>): BaseBean<EmptyBean> {
        // Returns only the envelope with an EmptyBean payload, so callers learn the outcome from
        // BaseBean itself.
        return safeApiCall("Consult/Orders/balanceOrderPay", map,
            "post:余额支付", call = {
                getApiService(this@CommonRepository).payBalance(toReqBody(map))
            })
    }

    //购买题库会员
    suspend fun createQuesMember(map: Map<String, String>): BaseBean<QAShipBean> {
        // The request map becomes a body, and the reply carries a QAShipBean.
        return safeApiCall("Pay/Member/createQuesMember", map, "post:购买题库会员",
            call = { getApiService(this@CommonRepository).createQuesMember(toReqBody(map)) })
    }

    suspend fun createForeOrder(map: Map<String, String>): BaseBean<ChatOrderBean> {
        // Creates an order and returns its ChatOrderBean. The method below it skips safeApiCall as
        // well, returns UploadImageBean without the envelope, and maps card, image and image1 onto
        // the named file, act and fileType parameters.
        return safeApiCall("Consult/Consultfore/createForeOrder",
            map,
            "post:创建聊天前置订单",
            call = { getApiService(this@CommonRepository).createForeOrder(toReqBody(map)) })
    }

    //第一个参数使用默认值
    suspend fun uploadImageNew(
        card: MultipartBody.Part,
        image: MultipartBody.Part,
        image1: MultipartBody.Part
    ): UploadImageBean = getApiService(this).imageUpload(
        file = card,
        act = image,
        fileType = image1
    )
}

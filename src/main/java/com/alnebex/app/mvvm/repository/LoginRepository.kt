/*
 * Wraps login, registration and account-profile requests in suspend functions that each forward a
 * parameter map through safeApiCall from BaseRepository. Most calls give safeApiCall an endpoint
 * path, the same map and a label, plus a lambda that performs the request on apiService. Requests
 * labelled get pass the map unchanged, while those labelled post first convert it with toReqBody.
 * The class declares no fields of its own, so nothing here ties the calls to an order.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.SMSAlertBean
import com.alnebex.app.entity.AreaListBean
import com.alnebex.app.entity.BindWXBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.IdentityEntity
import com.alnebex.app.entity.LoginBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.zDX_apiService
import com.alnebex.app.ext.toReqBody

class LoginRepository : BaseRepository() {
    suspend fun getVerifyCode(map: Map<String, String>) =
        safeApiCall("Consult/Login/smsVcode", map,"get:获取短信验证码"){ apiService.getVerifyCode(map) }

    /**
     * Unlike its siblings, this uses the lambda-only form of safeApiCall with no path or label,
     * and calls zDX_apiService instead of apiService.
     */
    suspend fun testZDX(map: Map<String, String>) = safeApiCall { zDX_apiService.getNewHomeList(map) }

    suspend fun getIdentity(map: Map<String, String>):BaseBean<IdentityEntity> =
        safeApiCall("Consult/Register/getIdentity", map,"get:获取用户信息"){ apiService.getIdentity(map) }

    suspend fun saveIdentity(map: Map<String, String>):BaseBean<Any> =
        safeApiCall("Consult/Register/saveIdentity", map,"post:保存用户信息"){ apiService.saveIdentity(map.toReqBody()) }

    suspend fun cellphoneSendSms(map: Map<String, String>):BaseBean<SMSAlertBean> =
        safeApiCall("Consult/Login/cellphoneSendsms",map,"get:发送短信验证码"){ apiService.cellphoneSendSms(map) }

    suspend fun quickLogin(map: Map<String, String>):BaseBean<LoginBean> =
        safeApiCall("Consult/Login/userJverificationRegister", map,"post:一键登录"){ apiService.quickLogin(map.toReqBody()) }

    suspend fun bindWx(map: Map<String, String>):BaseBean<BindWXBean> =
        safeApiCall("Consult/Login/appBindingWeixin", map,"post:绑定微信"){ apiService.bindWx(map.toReqBody()) }

    suspend fun autoLoginRegister(map: Map<String, String>):BaseBean<LoginBean> =
        safeApiCall("Consult/Login/userAutoRegister", map,"post:手机号自动登录注册"){ apiService.autoLoginRegister(map.toReqBody()) }


    /**
     * The path here is under Paipan/Bazi rather than Consult, and the block body returns the same
     * kind of result as the expression-bodied siblings.
     */
    suspend fun changeBir(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Paipan/Bazi/saveBirthday", map,"post:修改个人信息"){ apiService.changeBir(map.toReqBody()) }
    }

    //个人登录
    suspend fun accountLogin(map: Map<String, String>):BaseBean<LoginBean>  =
        safeApiCall("Consult/Login/login", map,"post:账号密码登录"){ apiService.accountLogin(map.toReqBody()) }


    suspend fun getAreaData(map: Map<String, String>):BaseBean<List<AreaListBean>> =
        safeApiCall("Consult/Login/register",map,"get:获取地区code"){ apiService.getAreaData(map) }

    /**
     * Here and in the calls below, the return type is inferred from safeApiCall rather than
     * declared.
     */
    suspend fun resetPassword(map: Map<String, String>) =
        safeApiCall("Consult/Login/findPassword",map,"post:重置密码"){ apiService.resetPassword(map.toReqBody()) }

    suspend fun editCellphone(map: Map<String, String>) =
        safeApiCall("Consult/Login/editCellphone", map, "post:修改手机号") { apiService.editCellphone(map.toReqBody()) }

    suspend fun completeRegister(map: Map<String, String>) =
        safeApiCall("Consult/Login/registerInfo",map,"post:完善注册信息"){apiService.completeRegister(map.toReqBody())}

    suspend fun editUserInfo(map: Map<String, String>) =
        safeApiCall("Consult/Users/userInfo", map, "post:修改个人资料") { apiService.editUserInfo(map.toReqBody()) }

}

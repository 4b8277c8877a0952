/*
 * Turns login and account requests into UI state. Each method runs a LoginRepository call inside
 * launch, converts the response with convertBean, code200 or code200Pure, and passes the result
 * on. Most methods post it to the one shared liveData as a new LoginUiModel with only the matching
 * field filled, so observers tell results apart by which field is non-null. The overloads at the
 * end of the class hand results to callbacks and leave liveData untouched, and the first changeBir
 * form reports nothing at all.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.SMSAlertBean
import com.alnebex.app.entity.AreaListBean
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.entity.IdentityEntity
import com.alnebex.app.entity.LoginBean
import com.alnebex.app.entity.VerifyCodeBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.code200Pure
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.LoginRepository

class LoginViewModel : BaseAppViewModel() {
    /**
     * 获取登录验证码数据
     */
    fun getVerifyCode(map: Map<String, String> = HashMap()) = launch(type = 2) {
        // When convertBean yields null, a model is still posted with verifyCodeBean null, so
        // observers get a null field rather than no update.
        val convertBean: VerifyCodeBean? = loginRepository.getVerifyCode(map).convertBean()
        liveData.value = LoginUiModel().apply { verifyCodeBean = convertBean }
    }

    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    /**
     * Every request shares this one LiveData, and each post replaces the previous value, so an
     * observer that becomes active later sees only the most recent model.
     */
    val liveData: MutableLiveData<LoginUiModel> by lazy { MutableLiveData<LoginUiModel>() }

    /**
     * All fields start as null and each posting method sets exactly one, so the field that is set
     * identifies the request that produced the model.
     */
    class LoginUiModel : BaseViewModel.BaseModelBean() {
        var verifyCodeBean: VerifyCodeBean? = null
        var areaListBean: List<AreaListBean>? = null
        var loginByQuickBean: LoginBean? = null
        var loginByAccountPasswordBean: LoginBean? = null
        var bindWxBean: Boolean? = null
        var resetPassword: Boolean? = null
        var resetPasswordSuccess: Boolean? = null
        var userAccountOperationSuccess: Boolean? = null
        var updateUserInfoSuccess: Boolean? = null
        var error: ErrorBean? = null
        var cellphoneSendSmsBean: SMSAlertBean? = null
        var identityEntity: IdentityEntity? = null
        var saveIdentityEntity: Any? = null
        var completeRegister: Boolean? = null
    }

    fun getIdentity(map: Map<String, String> = HashMap()) = launch(type = 1) {
        val convertBean: IdentityEntity? = loginRepository.getIdentity(map).convertBean()
        liveData.value = LoginUiModel().apply { identityEntity = convertBean }
    }

    fun saveIdentity(map: Map<String, String> = HashMap()) = launch(type = 1) {
        // The call names no target type beyond Any, so whatever convertBean returns is stored
        // untyped.
        val convertBean: Any? = loginRepository.saveIdentity(map).convertBean()
        liveData.value = LoginUiModel().apply { this.saveIdentityEntity = convertBean }
    }

    /**
     * 获取验证码
     */
    fun cellphoneSendSms(map: Map<String, String> = HashMap()) = launch(type = 2) {
        val smsAlertBean: SMSAlertBean? = loginRepository.cellphoneSendSms(map).convertBean()
        liveData.value = LoginUiModel().apply { cellphoneSendSmsBean = smsAlertBean }
    }

    /**
     * 极光一键登录
     */
    fun quickLogin(map: Map<String, String>) = launch(type = 2) {
        // Because of the safe call, a null repository response still posts a model, with
        // loginByQuickBean null.
        val quickBean: LoginBean? = loginRepository.quickLogin(map)?.convertBean()
        // The result is posted first, and the authorization page is closed only after that.
        liveData.value = LoginUiModel().apply { loginByQuickBean = quickBean }
        // 隐藏授权页-极光一键登录请求完成后执行
        JVerificationInterface.dismissLoginAuthActivity(false, null)
    }

    /**
     * 微信绑定手机号
     */
    fun bindWx(map: Map<String, String>) = launch(type = 1) {
        // A null response leaves bindWxBean null, which observers must tell apart from false.
        val bindWxBean: Boolean? = loginRepository.bindWx(map)?.code200()
        liveData.value = LoginUiModel().apply { this.bindWxBean = bindWxBean }
    }

    /**
     * 微信绑定手机号-自动注册登录
     */
    fun autoLoginRegister(map: Map<String, String>, errorCallback: ((ErrorBean) -> Unit)? = null) = launch(type = 1) {
        val quickBean: LoginBean? = loginRepository.autoLoginRegister(map).convertBean<LoginBean>(errorCallback = errorCallback)
        liveData.value = LoginUiModel().apply { loginByAccountPasswordBean = quickBean }

    }

    /**
     * 修改个人生日接口
     */
    fun changeBir(map: Map<String, String> = HashMap()) = launch(type = 1) {
        // The Boolean from code200 is discarded and nothing is posted; callers that need the
        // outcome use the callback overload further down.
        loginRepository.changeBir(map).code200()
    }

    /**
     * 账号密码登录
     */
    fun accountLogin(map: Map<String, String>, errorCallback: ((ErrorBean) -> Unit)? = null) = launch(type = 1) {
        // When the repository returns null, the let body is skipped and no model is posted at all,
        // unlike autoLoginRegister, which always posts.
        loginRepository.accountLogin(map)?.let {
            // The errorCallback argument goes to convertBean, so this call can
            // report errors directly as well as through liveData.
            val quickBean: LoginBean? = it.convertBean<LoginBean>(errorCallback = errorCallback)
            liveData.value = LoginUiModel().apply { loginByAccountPasswordBean = quickBean }
        }
    }


    fun getAreaData(map: Map<String, String>) = launch(type = 2) {
        val areaListBean: List<AreaListBean>? = loginRepository.getAreaData(map).convertBean()
        liveData.value = LoginUiModel().apply { this.areaListBean = areaListBean }
    }

    fun resetPassword(map: Map<String, String>) = launch(type = 1) {
        val resetPassword: Boolean = loginRepository.resetPassword(map).code200()
        liveData.value = LoginUiModel().apply { this.resetPassword = resetPassword }
    }

    //修改手机号码
    fun editCellphone(map: Map<String, String>) = launch(type = 1) {
        // The outcome is written to the resetPassword field, so observers cannot tell an
        // editCellphone result from a resetPassword result.
        val resetPassword: Boolean = loginRepository.editCellphone(map).code200()
        liveData.value = LoginUiModel().apply { this.resetPassword = resetPassword }
    }

    //完善信息
    fun completeRegister(map: Map<String, String>) = launch(type = 1) {
        val resetPassword: Boolean = loginRepository.completeRegister(map).code200()
        // The value is posted under completeRegister, although the local variable is named
        // resetPassword.
        liveData.value = LoginUiModel().apply { this.completeRegister = resetPassword }
    }

    //修改个人信息
    fun updateUserInfo(map: Map<String, String>) = launch(type = 1) {
        val updateUserInfoSuccess: Boolean = loginRepository.editUserInfo(map).code200()
        // The repository method is editUserInfo, while the result is posted as
        // updateUserInfoSuccess.
        liveData.value = LoginUiModel().apply { this.updateUserInfoSuccess = updateUserInfoSuccess }
    }

    /**
     * The login dialog's form of autoLoginRegister and accountLogin: a failure goes to
     * errorCallback, a success (code 200) to success, and liveData is left alone.
     */
    fun autoLoginRegister(map: Map<String, String>, errorCallback: (ErrorBean) -> Unit, success: (LoginBean?) -> Unit) = launch(type = 1) {
        val baseBean = loginRepository.autoLoginRegister(map)
        // convertBean runs first and may call errorCallback. success is then checked separately
        // with code200Pure, so for a code 200 response success is called even when quickBean is
        // null.
        val quickBean = baseBean.convertBean(errorCallback = errorCallback)
        if (baseBean.code200Pure()) success(quickBean)
    }

    fun accountLogin(map: Map<String, String>, errorCallback: (ErrorBean) -> Unit, success: (LoginBean?) -> Unit) = launch(type = 1) {
        val baseBean = loginRepository.accountLogin(map)
        // This follows the same order as the autoLoginRegister overload, so a non-200 response
        // reaches only errorCallback, through convertBean.
        val quickBean = baseBean.convertBean(errorCallback = errorCallback)
        if (baseBean.code200Pure()) success(quickBean)
    }

    // The forms with a result callback, used by the login and birthday dialogs.
    fun changeBir(map: Map<String, String>, callback: (Boolean) -> Unit) = launch(type = 1) {
        // callback receives the Boolean from code200 directly, and liveData is left unchanged.
        callback(loginRepository.changeBir(map).code200())
    }
}

package com.alnebex.app.mvvm.vm

import android.app.Application
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.ErrorBean
import com.alnebex.app.entity.SystemInfoBean
import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.ext.needAudit

class MineViewModel(application: Application) : BaseAppViewModel(application) {






    /**
     * 老师回复用户状态上报接口
     */
    fun postMasterReplyUser(map: Map<String, String>) {
        launch(1) {
            mineRepository.postMasterReplyUser(map).let {
                // Each call posts a new MineUiModel holding only this call's result.
                liveData.value = MineUiModel().apply {
                    // If the response is null, the safe call leaves the status null.
                    postMasterReplyUserStatus = it?.code200()
                }
            }
        }
    }

    /**
     * 设置老师在线状态
     */
    fun setMasterOnline(map: Map<String, String>) {
        launch(1) {
            mineRepository.setMasterOnline(map).let {
                liveData.value = MineUiModel().apply {
                    masterOnline = it?.code200()
                }
            }
        }
    }

    /**
     * 更改老师批命状态
     */
    fun updateMasterPJStatus(map: Map<String, String>) {
        launch(1) {
            mineRepository.updateMasterPJStatus(map).let {
                liveData.value = MineUiModel().apply {
                    masterOnline = it?.code200()
                }
            }
        }
    }

    /**
     * 用户更改师傅在线状态，act 为 "1" 时表示确认
     */
    fun userSetMasterOnLine(map: Map<String, String>) {
        launch(1) {
            mineRepository.userSetMasterOnLine(map).let {
                liveData.value = MineUiModel().apply {
                    // Only an act value of exactly "1" fills userSureMasterOnline. Any other
                    // value, or a missing act key, fills userMasterOnline instead.
                    if (map["act"] == "1"){
                        userSureMasterOnline = it?.code200()
                    }else {
                        userMasterOnline = it?.code200()
                    }
                }
            }
        }
    }

    /**
     * 通用获取系统数据接口
     */
    fun loadSystemInfo(errorCallback: ((errorBean: ErrorBean) -> Unit)? = null) {
        val map = HashMap<String, String>()
        // When needAudit() is true the request carries the channel and open "0". Otherwise it
        // sends open "1" and no channel.
        if (needAudit()) {
            map["channel"] = G_CHANNEL.toString()
            map["open"] = "0"
        }else{
            map["open"] = "1"
        }

        launch(2) {
            mineRepository.getSystemInfo(map).let {
                liveData.value = MineUiModel().apply {
                    // errorCallback is passed through to convertBean, so callers can see the
                    // failure.
                    systemInfo = it?.convertBean(true, null, errorCallback)
                }
            }
        }
    }

    /**
     * 通用获取系统数据接口
     */
    fun loadSystemInfoCommon(callback: (info: SystemInfoBean) -> Unit) {
        val map = HashMap<String, String>()
        // Unlike loadSystemInfo, the channel is sent every time, whatever needAudit() returns.
        map["channel"] = G_CHANNEL.toString()

        launch(2) {
            mineRepository.getSystemInfo(map).let {
                // The callback runs only when convertBean() returns non-null. This method never
                // posts to liveData and has no error callback.
                it.convertBean()?.run {
                    callback(this)
                }
            }
        }
    }

    /**
     * 命盘请求-流年
     */
    fun getTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(2) {
            mineRepository.getTermList(map).let {
                liveData.value = MineUiModel().apply {
                    termInfoList = it.convertBean()
                }
            }
        }
    }

    /**
     * 获取用户信息，会员身份
     */
    fun getMemberInfo(map: Map<String, String> = HashMap<String, String>()) {
        launch(2) {
            mineRepository.getMemberInfo(map).let {
                liveData.value = MineUiModel().apply {
                    hyInfoList = it.convertBean()
                }
            }
        }
    }

    /**
     * 获取师傅更新信息列表
     */
    fun getUpdateMasterList(map: Map<String, String>) {
        launch(2) {
            mineRepository.getUpdateMasterList(map).let {
                liveData.value = MineUiModel().apply {
                    updateMasterListBean = it?.convertBean()
                }
            }
        }
    }

}

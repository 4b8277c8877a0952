package com.alnebex.app

import android.content.Context
import cn.jpush.android.service.PluginHuaweiPlatformsService
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ThreadUtils
import com.huawei.hms.aaid.HmsInstanceId

/**
 * 华为推送 token: on a Huawei device the HMS token is fetched off the main thread and handed to
 * JPush's Huawei plugin, like MyHWPushService does with a new token.
 */
class HMSPushHelper private constructor() {

    fun getHMSToken(context: Context) {
        if (!RomUtils.isHuawei()) return
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
            override fun doInBackground(): String? {
                val appId = MetaDataUtils.getMetaDataInApp("com.huawei.hms.client.appid")
                return HmsInstanceId.getInstance(context).getToken(appId.removePrefix("appid="), "HCM")
            }

            override fun onSuccess(result: String?) {
                if (!result.isNullOrEmpty()) {
                    PluginHuaweiPlatformsService().onNewToken(result)
                }
            }
        })
    }

    companion object {
        private val helper by lazy { HMSPushHelper() }

        fun getInstance(): HMSPushHelper = helper
    }
}

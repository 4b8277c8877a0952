/*
 * Reports button clicks and successful payments. Each method builds a parameter map that always
 * includes the user's identity. It then calls a lazily created StatisticsRepository inside
 * launch(2).
 */
package com.alnebex.app.mvvm.vm

import com.alnebex.app.MyConstants
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_USER_TYPE
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.StatisticsRepository

/**
 *
 * 按钮点击与支付统计
 */

class StatisticsViewModel : BaseAppViewModel() {
    private val statisticsRepository by lazy { StatisticsRepository() }

    /**
     * 用户点击按钮次数 ，埋点
     */
    fun userClickButton(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // 复制一份，不改动调用方传入的 map
            val params = map.toMutableMap()
            params["identity"] = G_USER_TYPE
            //必须登记之后才会打点
            if (!G_TOKEN.isNullOrEmpty()){
                val bean = statisticsRepository.userClickButton(params)
            }

        }

    }

    /**
     * 用户支付成功次数--统计
     */
    fun userPaySuccess() {
        launch(2) {
            val params: MutableMap<String, String> = HashMap()
            params["point_mark"] = MyConstants.PAY_ENTRANCE
            params["identity"] = G_USER_TYPE
            val bean = statisticsRepository.userPaySuccess(params)

        }

    }
}

package com.alnebex.app.util

import com.blankj.utilcode.util.AppUtils
import com.alnebex.app.ext.getG_CHANNEL
import com.alnebex.app.ext.getG_TOKEN
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.isOwnWebPage
import java.net.URLEncoder

class MyUrlUtils {
    /**
     * Adds ybkuid, ybktoken and market when the URL text lacks them, plus v set to the app version
     * name. If all three names already appear, or the URL is not a page of the app's own hosts, the
     * URL comes back unchanged and v is not added.
     */
    fun addRequiredParams(url: String): String {
        if (!isOwnWebPage(url)) return url
        // 检查 URL 是否已经包含关键参数
        if (url.contains("ybkuid") && url.contains("ybktoken") && url.contains("market")) {
            return url // 包含所有必需参数，直接返回
        }

        // 编码参数值
        val encodedYbkUid = URLEncoder.encode(getG_UID(), "UTF-8")
        val encodedYbkToken = URLEncoder.encode(getG_TOKEN(), "UTF-8")
        val encodedMarket = URLEncoder.encode(getG_CHANNEL(), "UTF-8")

        val paramsBuilder = StringBuilder()

        // 添加 ybkuid 参数（如果缺失）
        if (!url.contains("ybkuid")) {
            paramsBuilder.append("ybkuid=").append(encodedYbkUid)
        }

        // 添加 ybktoken 参数（如果缺失）
        if (!url.contains("ybktoken")) {
            if (paramsBuilder.isNotEmpty()) paramsBuilder.append("&")
            paramsBuilder.append("ybktoken=").append(encodedYbkToken)
        }

        // 添加 market 参数（如果缺失）
        if (!url.contains("market")) {
            if (paramsBuilder.isNotEmpty()) paramsBuilder.append("&")
            paramsBuilder.append("market=").append(encodedMarket)
        }

        // At least one parameter is always added above, so the leading "&" never starts the query.
        paramsBuilder.append("&v=").append(AppUtils.getAppVersionName())

        // 确定如何拼接参数
        val separator = if (url.contains("?")) "&" else "?"

        return url + separator + paramsBuilder.toString()
    }
}

package com.alnebex.app.manager

import com.alnebex.app.ext.G_CHANNEL
import com.alnebex.app.ext.G_TOKEN
import com.alnebex.app.ext.G_UID
import com.blankj.utilcode.util.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the user, token, channel and app version to every request, under the same names as the
 * app's web pages get them (see MyUrlUtils), unless the request names them itself.
 */
class StartHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
        val params = mapOf("ybkuid" to G_UID, "ybktoken" to G_TOKEN, "market" to G_CHANNEL, "v" to AppUtils.getAppVersionName())
        params.forEach { (k, v) ->
            if (request.url.queryParameter(k) == null) url.addQueryParameter(k, v)
        }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}

/** The open host's requests carry the same user, token, channel and version parameters. */
typealias SFStartHttpInterceptor = StartHttpInterceptor

package com.alnebex.app.manager

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The server setting: when the system property alnebex.api names a server (for example
 * -Dalnebex.api=http://127.0.0.1:8080/), every request of the Retrofit managers goes to it with its
 * own path, the full-URL chart requests included; unset, each request keeps the code's own host.
 */
class ApiHostInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val api = System.getProperty("alnebex.api")?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(api.scheme).host(api.host).port(api.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}

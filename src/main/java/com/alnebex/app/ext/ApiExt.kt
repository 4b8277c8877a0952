/*
 * Call-form shortcuts: getApiService ignores its argument, zDX_apiService forwards to
 * ZDX_apiService, and toReqBody wraps map.toReqBody.
 */
package com.alnebex.app.ext

import com.alnebex.app.manager.ApiService
import com.alnebex.app.manager.RetrofitManager
import okhttp3.RequestBody

fun getApiService(any: Any? = null): ApiService = RetrofitManager.instance.apiService

val Any.zDX_apiService: ApiService
    get() = ZDX_apiService

fun toReqBody(map: Map<String, String>): RequestBody = map.toReqBody()

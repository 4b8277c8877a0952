/*
 * Provides one shared Retrofit ApiService, built on first use of the companion's instance and its
 * apiService property. The client gets 33-second timeouts, three interceptors and a lenient Gson
 * converter.
 */
package com.alnebex.app.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ZDXRetrofitManager private constructor() {

    /**
     * Kotlin's default lazy synchronizes initialization, so concurrent first reads build the
     * client and service only once.
     */
    val apiService: ApiService by lazy {
        // 日志拦截器
        val logging = HttpLoggingInterceptor()
        val level = HttpLoggingInterceptor.Level.BASIC
        logging.level = level

        val gson = createLenientGson()
        // OkHttp application interceptors run in the order added, so the logger sees each request
        // after ApiHostInterceptor and before StartHttpInterceptor.
        val okHttpClient  = OkHttpClient.Builder()
            .connectTimeout(33, TimeUnit.SECONDS)   // 连接超时
            .readTimeout( 33, TimeUnit.SECONDS)		// 读取超时
            .writeTimeout(  33, TimeUnit.SECONDS)
            .addInterceptor(ApiHostInterceptor())
            .addInterceptor(logging)
            .addInterceptor(StartHttpInterceptor())
            .build()

        Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(okHttpClient)
            // 设置数据解析器
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Lenient mode lets Gson accept JSON that strict parsing rejects.
     */
    fun createLenientGson(): Gson {
        return GsonBuilder()
            .setLenient().create()
    }

    /**
     * 单例Okhttp请求,单例Retrofit请求,单例数据Api
     */
    companion object {
        /**
         * Lazy holder gives one manager per process.
         */
        val instance: ZDXRetrofitManager by lazy { ZDXRetrofitManager() }
    }
}

/*
 * Provides one shared ApiService for the default API host, built the first time apiService is read
 * and using a lenient Gson converter. Requests pass through ApiHostInterceptor, then BASIC
 * logging, then StartHttpInterceptor, with 33-second connect, read and write timeouts.
 */
package com.alnebex.app.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor() {
    /**
     * Built once and then cached. The base URL is fixed, and unlike DebugRetrofitManager this
     * class has no method to rebuild the service.
     */
    val apiService: ApiService by lazy {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val gson = createLenientGson()

        // Application interceptors run in the order they are added, so the logger sees each
        // request after ApiHostInterceptor has handled it.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(33, TimeUnit.SECONDS)
            .readTimeout(33, TimeUnit.SECONDS)
            .writeTimeout(33, TimeUnit.SECONDS)
            .addInterceptor(ApiHostInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(StartHttpInterceptor())
            .build()

        val retrofit = Retrofit.Builder().baseUrl("https://api.shop.example/index.php/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        retrofit.create(ApiService::class.java)
    }

    fun createLenientGson(): Gson {
        return GsonBuilder().setLenient().create()
    }

    companion object {
        /**
         * Created lazily, and the synchronized default mode yields a single manager and therefore
         * a single OkHttp client.
         */
        val instance by lazy { RetrofitManager() }
    }
}

/*
 * Provides one shared ApiService for the open host, built the first time apiService is read with a
 * lenient Gson converter. Its stack is the same as RetrofitManager's except for the base URL and
 * SFStartHttpInterceptor, which replaces StartHttpInterceptor at the end of the interceptor chain.
 */
package com.alnebex.app.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SFRetrofitManager private constructor() {
    /**
     * Built once and then cached. Every request resolves against the fixed open host base URL
     * unless an interceptor changes it.
     */
    val apiService: ApiService by lazy {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val gson = createLenientGson()

        // Interceptors run in the order they are added: ApiHostInterceptor, then logging, then
        // SFStartHttpInterceptor, which sees the request last before the network.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(33, TimeUnit.SECONDS)
            .readTimeout(33, TimeUnit.SECONDS)
            .writeTimeout(33, TimeUnit.SECONDS)
            .addInterceptor(ApiHostInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(SFStartHttpInterceptor())
            .build()

        val retrofit = Retrofit.Builder().baseUrl("https://open.shop.example/index.php/")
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
         * Created lazily and kept separate from RetrofitManager, so each host has its own OkHttp
         * client and connection pool.
         */
        val instance by lazy { SFRetrofitManager() }
    }
}

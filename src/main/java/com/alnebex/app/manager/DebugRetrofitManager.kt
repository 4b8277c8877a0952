/*
 * Builds a Retrofit ApiService whose base URL can be changed while the app runs. The singleton
 * starts on the default host, and updateBaseUrl rebuilds the whole OkHttp client and Retrofit
 * stack for a new URL. The client uses 33-second timeouts, BASIC logging and StartHttpInterceptor,
 * but not ApiHostInterceptor.
 */
package com.alnebex.app.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DebugRetrofitManager private constructor() {

    /**
     * Read this field again on each use, because a reference saved before updateBaseUrl keeps
     * calling the old host.
     */
    var apiService: ApiService = createApiService("https://api.shop.example/index.php/")

    /**
     * Lenient mode lets Gson accept JSON that breaks strict syntax, such as unquoted names or
     * single-quoted strings.
     */
    fun createLenientGson(): Gson {
        return GsonBuilder().setLenient().create()
    }

    private fun createApiService(baseUrl: String): ApiService {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        val gson = createLenientGson()

        val okHttpClient = OkHttpClient.Builder().connectTimeout(33, TimeUnit.SECONDS)
            .readTimeout(33, TimeUnit.SECONDS)
            .writeTimeout(33, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(StartHttpInterceptor())
            .build()

        val retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        return retrofit.create(ApiService::class.java)
    }

    /**
     * Retrofit requires the base URL to end in '/', so a url without one makes the builder throw
     * and leaves apiService unchanged.
     */
    fun updateBaseUrl(url:String) {
        apiService = createApiService(url)
    }

    companion object {
        /**
         * Created on first access. The default synchronized lazy mode builds a single instance
         * even when several threads read it.
         */
        val instance by lazy { DebugRetrofitManager() }
    }
}

package com.alnebex.app

import android.os.Looper
import com.alnebex.app.manager.ApiService
import com.alnebex.app.manager.RetrofitManager
import com.alnebex.app.manager.SFRetrofitManager
import com.alnebex.app.manager.StartHttpInterceptor
import com.alnebex.app.manager.ZDXRetrofitManager
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server on this machine in place of the app's API hosts. answers holds the JSON body for each
 * endpoint path as ApiService names it (e.g. "Consult/Login/systemInfo"); other paths get an error
 * code. The three Retrofit managers are pointed at it, with the app's own request interceptor.
 */
class TestServer(private val answers: Map<String, String>) {
    private val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return MockResponse().setBody(answers[endpoint(request)] ?: """{"errcode":500,"errmsg":"not here"}""")
            }
        }
        server.start()
        install(RetrofitManager.instance, "/index.php/")
        install(SFRetrofitManager.instance, "/index.php/")
        install(ZDXRetrofitManager.instance, "/")
    }

    private fun install(manager: Any, base: String) {
        val api = Retrofit.Builder().baseUrl(server.url(base))
            .client(OkHttpClient.Builder().addInterceptor(StartHttpInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create(RetrofitManager.instance.createLenientGson()))
            .build().create(ApiService::class.java)
        val field = manager.javaClass.getDeclaredField("apiService\$delegate")
        field.isAccessible = true
        field.set(manager, lazyOf(api))
    }

    private fun endpoint(request: RecordedRequest) =
        request.requestUrl!!.encodedPath.removePrefix("/index.php/").removePrefix("/")

    /** The first request to path; its query or form parameters tell what the app sent. */
    fun request(path: String): RecordedRequest? = requests.firstOrNull { endpoint(it) == path }

    /**
     * (charts) Also takes the requests that the app sends to a full URL of its own (@Url, e.g. the Bazi
     * chart at its chart host): the managers get a client that puts this server in every URL.
     */
    fun takeFullUrls(): TestServer {
        val here = server.url("/")
        for (manager in listOf(RetrofitManager.instance, SFRetrofitManager.instance, ZDXRetrofitManager.instance)) {
            val field = manager.javaClass.getDeclaredField("apiService\$delegate")
            field.isAccessible = true
            val base = if (manager === ZDXRetrofitManager.instance) "/" else "/index.php/"
            field.set(manager, lazyOf(Retrofit.Builder().baseUrl(server.url(base))
                .client(OkHttpClient.Builder().addInterceptor { chain ->
                    val url = chain.request().url.newBuilder().scheme("http").host(here.host).port(here.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }.addInterceptor(StartHttpInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create(RetrofitManager.instance.createLenientGson()))
                .build().create(ApiService::class.java)))
        }
        return this
    }

    companion object {
        /** Runs the main looper until done() holds or 20 s have passed; answers arrive on OkHttp's threads. */
        fun waitUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

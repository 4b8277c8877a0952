package com.alnebex.app

import android.os.Looper
import com.alnebex.app.manager.ApiService
import com.alnebex.app.manager.RetrofitManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server on this machine in place of the app's API host: answers holds the JSON body for each
 * endpoint path (as ApiService names it, e.g. "Consult/Login/systemInfo"); other paths get a
 * failure code. requests keeps every request that came in.
 */
class TestServer(private val answers: Map<String, String>) {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.requestUrl!!.encodedPath.removePrefix("/index.php/")
                return MockResponse().setBody(answers[path] ?: """{"errcode":500,"errmsg":"not here"}""")
            }
        }
        server.start()
        val api = Retrofit.Builder().baseUrl(server.url("/index.php/"))
            .addConverterFactory(GsonConverterFactory.create(RetrofitManager.instance.createLenientGson()))
            .build().create(ApiService::class.java)
        val field = RetrofitManager::class.java.getDeclaredField("apiService\$delegate")
        field.isAccessible = true
        field.set(RetrofitManager.instance, lazyOf(api))
    }

    /** The first request to path, with its query or form parameters. */
    fun request(path: String): RecordedRequest? =
        requests.firstOrNull { it.requestUrl!!.encodedPath == "/index.php/$path" }

    companion object {
        /** Runs the main looper until done() holds or 20 s have passed; the answers arrive on OkHttp's threads. */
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

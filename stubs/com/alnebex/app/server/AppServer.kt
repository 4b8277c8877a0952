/*
 * Stand-in for the app's API server (the hosts in MyConstants and in the Retrofit managers), which can't be had:
 * a plain MockWebServer on this machine. It answers each endpoint path, as ApiService names it (for example
 * "Consult/Login/systemInfo"), with the JSON that it is given, any other path with an error envelope, and keeps
 * the requests. Starting it sets the server setting (the system property alnebex.api, read by the managers'
 * ApiHostInterceptor), so that every request of the app goes to it.
 */
package com.alnebex.app.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

open class AppServer(private val answers: Map<String, String>) {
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
        System.setProperty("alnebex.api", server.url("/").toString())
    }

    /** The answers in a folder: the file <endpoint path>.json answers that path. */
    constructor(folder: File) : this(folder.walkTopDown().filter { it.isFile && it.extension == "json" }
        .associate { it.relativeTo(folder).invariantSeparatorsPath.removeSuffix(".json") to it.readText() })

    private fun endpoint(request: RecordedRequest) =
        request.requestUrl!!.encodedPath.removePrefix("/index.php/").removePrefix("/")

    /** The first request to path; its query or form parameters tell what the app sent. */
    fun request(path: String): RecordedRequest? = requests.firstOrNull { endpoint(it) == path }
}

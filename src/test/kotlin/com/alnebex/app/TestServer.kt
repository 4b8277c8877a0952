package com.alnebex.app

import android.os.Looper
import com.alnebex.app.server.AppServer
import org.robolectric.Shadows.shadowOf

/** The app server's stand-in (stubs/), answering each endpoint path with the JSON that the test gives. */
class TestServer(answers: Map<String, String>) : AppServer(answers) {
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

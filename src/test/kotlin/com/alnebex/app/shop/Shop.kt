package com.alnebex.app.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnebex.app.TestServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lays the list out on a phone-sized screen and taps its item at position. */
fun RecyclerView.tapItem(position: Int) {
    TestServer.waitUntil { (adapter?.itemCount ?: 0) > position }
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Waits for the next screen the app starts and returns its intent. */
fun nextStarted(): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    TestServer.waitUntil { app.peekNextStartedActivity() != null }
    return app.nextStartedActivity
}

/** The body the app posted to path (JSON), or its query. */
fun TestServer.sent(path: String): String =
    request(path)?.let { it.body.clone().readUtf8() + it.requestUrl!!.query.orEmpty() } ?: ""

fun Activity.view(id: Int): View = findViewById(id)

/** The view under this one that shows text. */
fun View.withText(text: String): View? = when {
    this is android.widget.TextView && this.text.toString() == text -> this
    this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

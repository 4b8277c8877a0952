package com.alnebex.app.consult

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lays the screen out at its full height (lists bind their rows in a layout pass) and finds the first view showing text. */
fun Activity.find(text: String): View? = unfold().find(text)

/** The view with this id, after the same layout (rows of lists too). */
fun Activity.byId(id: Int): View = unfold().findViewById(id)

private fun Activity.unfold(): View {
    window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, 1080, measuredHeight)
    }
    window.decorView.unfoldLists()
    return window.decorView
}

/** Lays every list out at its full height, so that all its rows are bound. */
private fun View.unfoldLists() {
    if (this is RecyclerView) {
        forceLayout()
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(left, top, right, top + measuredHeight)
    }
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).unfoldLists()
}

fun View.find(text: String): View? {
    if (this is TextView && isShown && this.text.contains(text)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(text)?.let { return it }
    return null
}

/** The list row that holds this view. */
fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

/** The screen the app started last, by class name. */
fun Activity.started(): String? = shadowOf(application).nextStartedActivity?.component?.className

/** The texts of the toasts shown so far (the app's toast puts its text in a view of its own). */
fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.mapNotNull { t ->
    (t.view as? ViewGroup)?.let { v -> (0 until v.childCount).map(v::getChildAt).filterIsInstance<TextView>().firstOrNull()?.text?.toString() }
}

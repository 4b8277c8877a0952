package com.alnebex.app.study

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** The views under this one, itself first. */
fun View.tree(): List<View> =
    if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).tree() } else listOf(this)

/** The first text view of the screen that shows text exactly. */
fun Activity.text(text: String): TextView? =
    window.decorView.tree().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

/** The activity this one started last (and forgets it). */
fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

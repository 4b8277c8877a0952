/*
 * Converts dp values to whole pixels using the given resources' display metrics. Both methods cut
 * off the fraction instead of rounding.
 */
package com.alnebex.app.util

import android.content.res.Resources
import android.util.TypedValue

class MyScreenUtils {

    /**
     * For example, 10 dp at density 2.75 gives 27.5 px, which becomes 27.
     */
    fun dpToInt(resources: Resources, heightInDp: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        heightInDp.toFloat(),
        resources.displayMetrics
    ).toInt()

    fun dpFloatToInt(resources: Resources, heightInDp: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        heightInDp,
        resources.displayMetrics
    ).toInt()
}

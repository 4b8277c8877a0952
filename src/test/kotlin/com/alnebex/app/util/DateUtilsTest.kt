package com.alnebex.app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {
    /** The video dialog's clock: the hour shows only when there is one. */
    @Test
    fun secondsToTimeDropsZeroHour() {
        assertEquals("02:05", DateUtils().secondsToTime(125))
        assertEquals("01:02:05", DateUtils().secondsToTime(3725))
    }
}

// Stand-in for the pickerview fork's LunarCalendar, on the lunar tables of com.nlf.calendar.
package com.bigkoo.pickerview.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class LunarCalendar {
    /** Lunar year, month, day and 1 for a leap month (else 0) of a solar date. */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar l = Solar.fromYmd(year, month, day).getLunar();
        return new int[]{l.getYear(), Math.abs(l.getMonth()), l.getDay(), l.getMonth() < 0 ? 1 : 0};
    }
}

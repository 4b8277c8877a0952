/*
 * Holds paired string constants for event tracking. Each key names a tracked tab or action, and
 * its _NAME partner holds a second label for the same event. The first five pairs cover the home
 * screen's bottom navigation tabs. The rest cover home-page entries and two Zhanyepp actions. This
 * class only defines the values, and callers decide how to send them.
 */
package com.alnebex.app.ext

/**
 * The constants sit in a companion object, so callers write BaogaoConstants.X without making an
 * instance. As const val they are compile-time constants, usable in annotations and when branches.
 */
class BaogaoConstants {
    companion object {
        //首页的底部导航栏的点
        const val DADIAN_HOME_NAVIGATION_1 = "HomePage";
        const val DADIAN_HOME_NAVIGATION_1_NAME = "shouye";

        const val DADIAN_HOME_NAVIGATION_2 = "Fortune";
        const val DADIAN_HOME_NAVIGATION_2_NAME = "yunshicaidan";

        const val DADIAN_HOME_NAVIGATION_3 = "Study";
        const val DADIAN_HOME_NAVIGATION_3_NAME = "xuexicaidan";

        const val DADIAN_HOME_NAVIGATION_4 = "News";
        const val DADIAN_HOME_NAVIGATION_4_NAME = "xiaoxicaidan";

        const val DADIAN_HOME_NAVIGATION_5 = "My";
        const val DADIAN_HOME_NAVIGATION_5_NAME = "wode";

        //业务打点
        const val DADIAN_HomePage_Banner_courseNow = "HomePage_Banner_courseNow";

        const val DADIAN_HomePage_Banner_courseNow_NAME = "xuexilanmu";

        const val DADIAN_HomePage_Paipan = "HomePage_Paipan";
        const val DADIAN_HomePage_Paipan_NAME = "zhuanyepaipan";

        const val DADIAN_HomePage_Hepan = "HomePage_Hepan";
        const val DADIAN_HomePage_Hepan_NAME = "bazihepan"

        const val DADIAN_HomePage_Allt = "HomePage_Allt";
        const val DADIAN_HomePage_Allt_NAME = "laoshiliebiao"

        const val DADIAN_HomePage_Allshaidan = "HomePage_Allshaidan";
        const val DADIAN_HomePage_Allshaidan_NAME = "yonghushaidan"

        const val DADIAN_Zhanyepp_hepan = "Zhanyepp_hepan";
        const val DADIAN_Zhanyepp_hepan_NAME = "hepan"

        const val DADIAN_Zhanyepp_dashijiedu = "Zhanyepp_dashijiedu";
        const val DADIAN_Zhanyepp_dashijiedu_NAME = "laoshizixun"
    }
}

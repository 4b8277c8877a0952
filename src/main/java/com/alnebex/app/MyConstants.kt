/*
 * Holds the app-wide keys, flags, codes and web addresses in one companion object, so every caller
 * reads and writes the same values as MyConstants.NAME. The const and val members are fixed string
 * keys, request codes and links. The var members are process-wide state: any screen can change
 * them, and every other reader then sees the new value. getUrl joins BASEURL, a module, a
 * controller, a method and the app name into a request address. The top-level clearNTID resets the
 * shared MY_NTID value.
 */
package com.alnebex.app

import android.graphics.Bitmap

class MyConstants {
    /**
     * Members here are created once for the whole process, and no locking is shown around the var
     * members.
     */
    companion object {

        //版本更新的app名
        const val APP = "alnebex"

        //联系客服网址
        var WX_SERVICE_MSG = ""
        var WX_SERVICE = ""

        //八字命理算八字网址
        var EIGHT_CHAR_LINK = ""

        var IS_SHOW_UPDATE: Boolean = false //是否每次都显示更新

        var MASTER_ONLY_ONCE_SHOW: Boolean = false //默认false

        //开屏停留时间 /ms
        var START_UP_DISPLAY_TIME = 5 * 1000L

        /**
         * ADMIN and DEFAULT_ADMIN both start as "admin" and both are var, so code that reassigns
         * ADMIN should not assume DEFAULT_ADMIN still holds the starting value.
         */
        var ADMIN = "admin"

        var DEFAULT_ADMIN = "admin"//默认的客服账号

        const val MASTER_ID = "MASTER_ID"

        const val MASTER_DPID = "MASTER_DPID"

        const val MASTER_DPNAME = "MASTER_DPNAME"

        const val AMOUNT = "AMOUNT"

        const val BEAN = "BEAN"

        const val URL = "URL"

        const val SF_BASEURL = "https://open.app.example/index.php/"

        const val ZDX_BASEURL = "https://api.partner.example/"

        const val BASEURL = "https://api.app.example/index.php/"//api请求地址

        /**
         * LOG_SHOW is a val, so logging cannot be switched on at runtime; the source must be
         * changed.
         */
        val LOG_SHOW = false    //日志打印

        val SYS_BEAN = "sysbeaninfo"

        const val DATA_LIST = "DATA_LIST"

        const val KEY = "KEY"        //关键词

        const val TEXT = "TEXT"

        const val BOOL = "BOOL"

        const val FROM = "FROM"      //判断是从哪个出发

        const val INDEX = "INDEX"

        const val SYS_TOTAL_MESSAGE_COUNT = 30

        const val AREA_CODE = "AREA_CODE"//地区码

        const val KEY_PHONE = "PHONE"

        const val KEY_PHONE_PASSWORD = "KEY_PHONE_PASSWORD"

        const val MAX_IMAGE_COUNT = 3

        const val IMAGE_MAX_SIZE = 5

        const val DOID = "DOID"    //订单id

        const val KID = "KID"

        const val MUID = "MUID"

        const val PASSWORD = "PASSWORD"

        const val FORGET_PASSWORD = "FORGET_PASSWORD"

        const val ANIM_SHOW_TIME = 300L//动画显示时长

        const val JPUSH_KEY = "JPUSH_APPKEY"  //极光key

        const val EASEMOB_KEY = "EASEMOB_APPKEY"  //环信key

        const val BUGLY_APPID = "BUGLY_APPID"  //腾讯bugly appid

        const val BUGLY_APPKEY = "BUGLY_APPKEY"  //腾讯bugly appkey

        const val CHANNEL_KEY_TITLE = "n_title"

        const val CHANNEL_KEY_EXTRAS = "n_extras"

        const val CHANNEL_KEY_MSGID = "msg_id"//消息id

        const val CHANNEL_KEY_CONTENT = "n_content"

        const val VOICE_MESSAGE_ACTION_CANCEL = "voice_cancel"//语音留言广播

        const val VOICE_MESSAGE_ACTION_REFUSE = "voice_refuse"//语音留言广播

        const val MP3_BROADCAST_ACTION = "MP3_BROADCAST_ACTION"//广播action

        const val MP3_NOTIFICATION_CODE = 110

        var APP_IS_RUN_FOREGROUND = true//app是否前台运行

        var NETWORK_IS_CONNECTED = true//网络是否已经链接

        var CCID: Int? = -1

        /**
         * CID takes the value CCID holds when the companion object is initialised, which is -1,
         * and later assignments to CCID do not change CID.
         */
        var CID: Int? = CCID

        var CCRID: String? = ""

        const val SYSTEM_INFO_BEAN = "systeminfobean"

        /**
         * 极光自定义通知栏点击标示
         */
        const val CHANNEL_KEY_WHICH_PUSH_SDK = "rom_type"

        const val QUESTION = "Question"

        const val USERS = "Users"

        const val TALK = "Talk"

        const val NEWS = "News"

        const val TOPIC = "Topic"

        const val CONSULT = "Consult"

        const val REQUEST_API = "Api"

        const val REQUEST_DIVINE = "Divine"

        const val REQUEST_PAY = "Pay"

        const val CASEYSHOME = "YS_SHARE"

        const val CASEYSCF = "CF_SHARE"

        const val REQUEST_SHOP = "Shop"

        const val JKJ = "Jinkoujue"

        const val LR = "Liuren"

        const val QIMEN = "Qimen"

        const val LY = "Liuyao"

        const val MH = "Meihua"

        const val ZW = "Ziwei"

        const val BZ = "Bazi"

        const val PAIPAN = "Paipan"

        const val HOME = "Index"

        const val COURSE = "Course"//网络课程

        const val COURSENEW = "Coursenew" //新版课程

        const val LOGIN = "Login"

        const val MASTER = "Master"  //大师

        const val ORDER = "Orders"   //订单

        const val TAGS = "TAGS"     //标签

        const val MSG_ID = "MSG_ID"

        const val IS_SENDER = "ISSENDER"   // 是否是发送方

        var MASTER_ONLY_ONCE_SHOW_CONTENT = "您已关闭线上咨询，是否开启？"

        var MY_NTID: String = ""

        var IS_GRAY = false          //是否是APP内灰度账号

        var NEED_AUDIT = false        //是否需要审核

        var MAIN_EASE_NOTIFICATION_OPEN = true

        var SHOW_REQUEST_VOICE_PERMISSION = true

        const val TO_USERNAME = "TO_USERNAME"

        const val UPDATE_MASTER = "UPDATE_MASTER"

        /**
         * The lowercase form is computed once, at initialisation, giving "recorduser01".
         */
        val RECORD_CLASS_USERNAME = "RECORDUSER01".toLowerCase()

        /**
         * SUCCESS_CODE is a String, so a numeric status code must be turned into text before it is
         * compared with it.
         */
        const val SUCCESS_CODE = "200"

        const val OPEN_QUICK_LOGIN_SWITCH = true

        var meanwhileCloseLoginPage = true               //同时关闭登录页

        var FROM_ORDER_DETAIL = "FROM_ORDER_DETAIL"      //从订单详情出发

        /**
         * The map reference is fixed, but its entries can be changed by any caller and stay for
         * the life of the process.
         */
        val draftMap = hashMapOf<String, String>()

        const val REQUEST_CODE = 110

        const val RESULT_CODE = 111

        const val REQUEST_CODE_FOR_SUB_ASK = 700

        const val ORDER_ID = "ORDER_ID"

        const val OPEN_MAIN_PAGE_VAL = "OPEN_MAIN_PAGE_VAL"

        /**
         * 支付渠道
         */
        var PAY_CHANNEL=""

        /**
         * 支付来源
         */
        var GOODS_PAY_SOURCE=""

        /**
         * 支付入口
         */
        var PAY_ENTRANCE=""

        /**
         * 选中长按和点击事件
         */
        var CLICK_OPEN_AD = false//开屏广告点击

        /**
         * These two var values (0 and 1) use different numbers from LONG_CLICK and SHORT_CLICK
         * below (1 and 2), so a value should only be compared within its own pair.
         */
        var CLICK_SHORT_EVENT = 0//点击事件点击

        var CLICK_LONG_EVENT = 1//点击事件长按

        const val LONG_CLICK = 1

        const val SHORT_CLICK = 2

        const val ID = "ID"

        const val TYPE = "TYPE"

        const val YE = 0

        const val ZC = 1

        const val JF = 1

        const val PARAMS = "PARAMS"

        const val FLAG = "FLAG"

        const val FROM_ECLASS_LIST = "FROM_ECLASS_LIST"       //从课程列表出发

        const val FROM_ECLASS_MAIN = "FROM_ECLASS_MAIN"

        const val TAG = "Tags"

        const val NTID = "NTID"

        const val PLATE = "PLATE"

        const val KEYWORD = "KEYWORD"

        const val HX_DEFAULT_PASSWORD = "YOUR_HX_DEFAULT_PASSWORD"           //环信默认密码

        const val NewKEY = "NEWKEY"

        const val NewKEYER = "NEWKEYER"

        /**
         * The three one-to-one consult statuses are negative (-1, -2, -3).
         */
        const val ONE2ONE_STATUS_BUSY = -1              //一对一线上咨询 对方繁忙

        const val ONE2ONE_STATUS_INVITE = -2               //发起邀请咨询

        const val ONE2ONE_STATUS_FINISH = -3              //线上咨询结束

        const val LINK_MASTER_COME_URL = "https://www.app.example/YBK/Index/newsShow/nid/YBK62A2AE0E555D2"

        const val LINK_YIZHU_URL = "https://www.app.example/YBK/Index/newsShow/nid/YBK62A2B80B07FEE"

        const val LINK_USER_PROTOCOL = "https://www.app.example/service.html"  //服务协议

        const val LINK_PRIVATE_PROTOCOL = "https://www.app.example/private.html"  //隐私协议

        const val LINK_LEVEL_URL = "https://www.app.example/YBK/Index/newsShow/nid/YBK62A2B0E919FCE"

        /**
         * This is a prefix ending in "/", and callers append an id to it.
         */
        const val LINK_NOTICE_URL = "https://www.app.example/YBK/Index/newsShow/nid/"   //通知通用URL前缀

        const val DECORATIONS_URL = "http://www.shop.example/Shop/Member/ordersShow/oid/"

        const val THEME_COLOR = "#7049f3"            //主题色

        /**
         * This is THEME_COLOR as a signed ARGB Int: 0xFF7049F3 is 4285549043, and 4285549043 -
         * 2^32 = -9418253.
         */
        const val THEME_COLOR_0X = -9418253           //主题色

        const val SR = 0

        /**
         * The three loading states are 0 (page), 1 (normal) and 2 (empty), and each must keep a
         * distinct value.
         */
        const val EMPTY_LOADING = 2

        const val NORMAL_LOADING = 1

        const val PAGE_LOADING = 0

        const val ADMIN_REMARK_ITEM_COUNT = 100

        /**
         * 3*24*60*60 gives the Int 259200, and multiplying by 1000L moves the product to Long:
         * 259200000 ms.
         */
        val TIME3DAY = 3 * 24 * 60 * 60 * 1000L//3天毫秒数

        const val delayMillis = 50L

        /**
         * While this is set, the shared field keeps the bitmap in memory until it is set back to
         * null.
         */
        var BITMAP: Bitmap? = null

        var preLoginSuccess = false

        /**
         * Example: getUrl("Api", "Users", "login") gives BASEURL +
         * "Api/Users/login?app=alnebex&v=7.00"; the arguments are inserted as given, with no
         * encoding.
         */
        fun getUrl(m: String, controler: String, method: String): String {
            return "$BASEURL$m/$controler/$method?app=$APP&v=7.00"
        }

    }
}

/**
 * Declared on Any, so it can be called from any receiver; the receiver is not used, and MY_NTID is
 * empty afterwards in every case.
 */
fun Any.clearNTID() {
    if (MyConstants.MY_NTID != "") {
        MyConstants.MY_NTID = ""
    }
}

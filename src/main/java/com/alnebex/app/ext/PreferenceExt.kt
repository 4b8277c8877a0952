/*
 * Keeps the app's small local settings as extension properties on Any?, so code anywhere, with any
 * receiver or even null, reads and writes the same app-wide values. Each property delegates to a
 * Pref. Pref stores the value as text through SharedPreferencesHelper, under the property's own
 * name or under an explicit key when several properties share one entry. Reads parse that text
 * back into the type of the default and return the default when nothing is stored. The get and set
 * functions and the lowercase aliases only forward to these properties, and a few derived checks
 * read role and login state from the stored text.
 */
package com.alnebex.app.ext

import android.text.TextUtils
import com.alnebex.app.util.SharedPreferencesHelper
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One locally stored setting. It is kept as text through SharedPreferencesHelper under its own
 * name (or under key, for a second name of the same setting), and an unset or empty value reads
 * as def.
 */
private class Pref<T>(private val def: T, private val key: String? = null) : ReadWriteProperty<Any?, T> {
    /**
     * Reads the stored text and converts it according to the type of def, so the default passed to
     * Pref fixes what T really is. The unchecked cast holds because each branch yields a value of
     * def's type, and a String default gets the stored text back unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Every read and every write first hands the application context from Utils.getApp() to
        // the helper, so access does not depend on the caller's own context.
        SharedPreferencesHelper.init(Utils.getApp())
        // The storage key is the property's own name unless key is given. Renaming a property
        // therefore moves it to a new key, and the value stored under the old name is no longer
        // read.
        val s = SharedPreferencesHelper.getString(key ?: property.name)
        // Null and empty text both count as unset, so a stored "" reads back as def. For a String
        // setting whose default is "", that cannot be told apart from never having been set.
        if (s.isNullOrEmpty()) return def
        // The branch follows the runtime type of def. For a Boolean, any non-empty text other than
        // "true" (case ignored) gives false rather than def. Int, Long and Float fall back to def
        // when the text does not parse, so "12.50" read with def 0f gives 12.5 and "abc" gives 0f.
        return when (def) {
            is Boolean -> s.toBoolean()
            is Int -> s.toIntOrNull() ?: def
            is Long -> s.toLongOrNull() ?: def
            is Float -> s.toFloatOrNull() ?: def
            else -> s
        } as T
    }

    /**
     * Writes any type as its toString() text, such as true as "true" and 12.5f as "12.5", which is
     * the same text getValue parses back. The key is chosen exactly as in getValue, so aliases
     * that name the same key read and write one entry.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        SharedPreferencesHelper.init(Utils.getApp())
        // value?.toString() could only give null for a nullable T, and every property here has a
        // non-null type, so some text is always written.
        SharedPreferencesHelper.setString(key ?: property.name, value?.toString())
    }
}

/**
 * No property or function in this file uses its receiver, so "".G_UID and null.G_UID read the same
 * stored value.
 */
var Any?.G_UID: String by Pref("")
/**
 * Without the unused any parameter, this function would compile to the same JVM signature as the
 * G_UID property getter, getG_UID(receiver). It returns exactly G_UID.
 */
fun Any?.getG_UID(any: Any? = null) = G_UID
/**
 * Kotlin would name this property's getter getG_UID, the same JVM name as the G_UID getter, so
 * both accessors are renamed. The explicit key makes it read and write the very entry that G_UID
 * uses.
 */
@get:JvmName("g_UID")
@set:JvmName("g_UID")
var Any?.g_UID: String by Pref("", "G_UID")

/**
 * isLogin at the end of the file treats any non-empty text here as logged in, so storing "" makes
 * isLogin false.
 */
var Any?.G_TOKEN: String by Pref("")
fun Any?.getG_TOKEN(any: Any? = null) = G_TOKEN

var Any?.G_NICKNAME: String by Pref("")
fun Any?.getG_NICKNAME(any: Any? = null) = G_NICKNAME
/**
 * A null v is stored as "", which reads back as the empty default, so passing null has the same
 * effect as clearing the nickname.
 */
fun Any?.setG_NICKNAME(any: Any?, v: String?) { G_NICKNAME = v ?: "" }
@get:JvmName("g_NICKNAME")
@set:JvmName("g_NICKNAME")
var Any?.g_NICKNAME: String by Pref("", "G_NICKNAME")

var Any?.G_AVATAR: String by Pref("")
fun Any?.getG_AVATAR(any: Any? = null) = G_AVATAR
fun Any?.setG_AVATAR(any: Any?, v: String?) { G_AVATAR = v ?: "" }
@get:JvmName("g_AVATAR")
@set:JvmName("g_AVATAR")
var Any?.g_AVATAR: String by Pref("", "G_AVATAR")

var Any?.G_CHANNEL: String by Pref("")
fun Any?.getG_CHANNEL(any: Any? = null) = G_CHANNEL
/**
 * The G_CHANNEL property setter already compiles to setG_CHANNEL(receiver, value). This
 * one-argument function would have that same JVM signature, so it is renamed. The two-argument
 * form below does not clash and keeps its name.
 */
@JvmName("setG_CHANNELValue")
fun Any?.setG_CHANNEL(v: String?) { G_CHANNEL = v ?: "" }
fun Any?.setG_CHANNEL(any: Any?, v: String?) { G_CHANNEL = v ?: "" }

var Any?.G_OPEN: String by Pref("")
fun Any?.getG_OPEN(any: Any? = null) = G_OPEN
fun Any?.setG_OPEN(any: Any?, v: String?) { G_OPEN = v ?: "" }

var Any?.G_KF_ID: String by Pref("")
fun Any?.setG_KF_ID(any: Any?, v: String?) { G_KF_ID = v ?: "" }

var Any?.EM_C_ID: String by Pref("")
fun Any?.setEM_C_ID(any: Any?, v: String?) { EM_C_ID = v ?: "" }

var Any?.G_KF_URL: String by Pref("")
fun Any?.setG_KF_URL(any: Any?, v: String?) { G_KF_URL = v ?: "" }

var Any?.G_KF_URL_TITLE: String by Pref("")
fun Any?.setG_KF_URL_TITLE(any: Any?, v: String?) { G_KF_URL_TITLE = v ?: "" }

var Any?.G_CP_URL: String by Pref("")
fun Any?.getG_CP_URL(any: Any? = null) = G_CP_URL
fun Any?.setG_CP_URL(any: Any?, v: String?) { G_CP_URL = v ?: "" }

var Any?.G_CAIFUTIPS_TITLE: String by Pref("")
fun Any?.setG_CAIFUTIPS_TITLE(any: Any?, v: String?) { G_CAIFUTIPS_TITLE = v ?: "" }

var Any?.G_CAIFUTIPS_URL: String by Pref("")
fun Any?.setG_CAIFUTIPS_URL(any: Any?, v: String?) { G_CAIFUTIPS_URL = v ?: "" }

var Any?.G_CUSTOMERSERVICE: String by Pref("")
fun Any?.getG_CUSTOMERSERVICE(any: Any? = null) = G_CUSTOMERSERVICE
fun Any?.setG_CUSTOMERSERVICE(any: Any?, v: String?) { G_CUSTOMERSERVICE = v ?: "" }

var Any?.G_NEED_TASK: String by Pref("")
fun Any?.getG_NEED_TASK(any: Any? = null) = G_NEED_TASK
fun Any?.setG_NEED_TASK(any: Any?, v: String?) { G_NEED_TASK = v ?: "" }

var Any?.G_AD: String by Pref("")
fun Any?.getG_AD(any: Any? = null) = G_AD
fun Any?.setG_AD(any: Any?, v: String?) { G_AD = v ?: "" }

var Any?.G_USER_TYPE: String by Pref("")
fun Any?.getG_USER_TYPE(any: Any? = null) = G_USER_TYPE
@JvmName("setG_USER_TYPEValue")
fun Any?.setG_USER_TYPE(v: String?) { G_USER_TYPE = v ?: "" }

/**
 * IS_USER, IS_MASTER and IS_ADMIN below compare this text exactly against "1", "2" and "3".
 */
var Any?.G_UTYPE: String by Pref("")
fun Any?.getG_UTYPE(any: Any? = null) = G_UTYPE
fun Any?.setG_UTYPE(any: Any?, v: String?) { G_UTYPE = v ?: "" }
@get:JvmName("g_UTYPE")
@set:JvmName("g_UTYPE")
var Any?.g_UTYPE: String by Pref("", "G_UTYPE")

var Any?.G_SEX: String by Pref("")
fun Any?.getG_SEX(any: Any? = null) = G_SEX
fun Any?.setG_SEX(any: Any?, v: String?) { G_SEX = v ?: "" }

var Any?.G_BIRTHDAY: String by Pref("")
fun Any?.getG_BIRTHDAY(any: Any? = null) = G_BIRTHDAY

var Any?.G_USER_PHONE: String by Pref("")
fun Any?.getG_USER_PHONE(any: Any? = null) = G_USER_PHONE
fun Any?.setG_USER_PHONE(any: Any?, v: String?) { G_USER_PHONE = v ?: "" }

var Any?.G_USER_RANK: String by Pref("")
fun Any?.getG_USER_RANK(any: Any? = null) = G_USER_RANK
fun Any?.setG_USER_RANK(any: Any?, v: String?) { G_USER_RANK = v ?: "" }

var Any?.G_UPHOTOURL: String by Pref("")
fun Any?.getG_UPHOTOURL(any: Any? = null) = G_UPHOTOURL

var Any?.G_USERISVIP: String by Pref("")
fun Any?.getG_USERISVIP(any: Any? = null) = G_USERISVIP

var Any?.G_Credit: String by Pref("")

var Any?.G_STERM_ID: String by Pref("")
fun Any?.getG_STERM_ID(any: Any? = null) = G_STERM_ID
@JvmName("setG_STERM_IDValue")
fun Any?.setG_STERM_ID(v: String?) { G_STERM_ID = v ?: "" }
fun Any?.setG_STERM_ID(any: Any?, v: String?) { G_STERM_ID = v ?: "" }
@get:JvmName("g_STERM_ID")
@set:JvmName("g_STERM_ID")
var Any?.g_STERM_ID: String by Pref("", "G_STERM_ID")

var Any?.G_STERM_NAME: String by Pref("")
fun Any?.getG_STERM_NAME(any: Any? = null) = G_STERM_NAME
@JvmName("setG_STERM_NAMEValue")
fun Any?.setG_STERM_NAME(v: String?) { G_STERM_NAME = v ?: "" }
fun Any?.setG_STERM_NAME(any: Any?, v: String?) { G_STERM_NAME = v ?: "" }
@get:JvmName("g_STERM_NAME")
@set:JvmName("g_STERM_NAME")
var Any?.g_STERM_NAME: String by Pref("", "G_STERM_NAME")

var Any?.G_QUESTION_TERM_ID: String by Pref("")
fun Any?.getG_QUESTION_TERM_ID(any: Any? = null) = G_QUESTION_TERM_ID
@JvmName("setG_QUESTION_TERM_IDValue")
fun Any?.setG_QUESTION_TERM_ID(v: String?) { G_QUESTION_TERM_ID = v ?: "" }

var Any?.G_QUESTION_TERM_NAME: String by Pref("")
fun Any?.getG_QUESTION_TERM_NAME(any: Any? = null) = G_QUESTION_TERM_NAME
@JvmName("setG_QUESTION_TERM_NAMEValue")
fun Any?.setG_QUESTION_TERM_NAME(v: String?) { G_QUESTION_TERM_NAME = v ?: "" }

var Any?.G_TILI: String by Pref("")

var Any?.G_IS_STUDY_PLAN: String by Pref("")
@JvmName("setG_IS_STUDY_PLANValue")
fun Any?.setG_IS_STUDY_PLAN(v: String?) { G_IS_STUDY_PLAN = v ?: "" }

var Any?.G_JP_IS_EXPAND: String by Pref("")
fun Any?.getG_JP_IS_EXPAND(any: Any? = null) = G_JP_IS_EXPAND
@JvmName("setG_JP_IS_EXPANDValue")
fun Any?.setG_JP_IS_EXPAND(v: String?) { G_JP_IS_EXPAND = v ?: "" }
fun Any?.setG_JP_IS_EXPAND(any: Any?, v: String?) { G_JP_IS_EXPAND = v ?: "" }

var Any?.G_YS_IS_EXPAND: String by Pref("")
fun Any?.getG_YS_IS_EXPAND(any: Any? = null) = G_YS_IS_EXPAND
@JvmName("setG_YS_IS_EXPANDValue")
fun Any?.setG_YS_IS_EXPAND(v: String?) { G_YS_IS_EXPAND = v ?: "" }
fun Any?.setG_YS_IS_EXPAND(any: Any?, v: String?) { G_YS_IS_EXPAND = v ?: "" }

var Any?.G_ZW_SET: String by Pref("")
fun Any?.getG_ZW_SET(any: Any? = null) = G_ZW_SET
@JvmName("setG_ZW_SETValue")
fun Any?.setG_ZW_SET(v: String?) { G_ZW_SET = v ?: "" }
fun Any?.setG_ZW_SET(any: Any?, v: String?) { G_ZW_SET = v ?: "" }

var Any?.G_EC_SET: String by Pref("")
fun Any?.getG_EC_SET(any: Any? = null) = G_EC_SET
@JvmName("setG_EC_SETValue")
fun Any?.setG_EC_SET(v: String?) { G_EC_SET = v ?: "" }
fun Any?.setG_EC_SET(any: Any?, v: String?) { G_EC_SET = v ?: "" }
@get:JvmName("g_EC_SET")
@set:JvmName("g_EC_SET")
var Any?.g_EC_SET: String by Pref("", "G_EC_SET")

var Any?.G_CALENDAR_CHOOSE_JSON: String by Pref("")
fun Any?.getG_CALENDAR_CHOOSE_JSON(any: Any? = null) = G_CALENDAR_CHOOSE_JSON
fun Any?.setG_CALENDAR_CHOOSE_JSON(any: Any?, v: String?) { G_CALENDAR_CHOOSE_JSON = v ?: "" }

var Any?.G_NOTIFICATION_DIALOG_TIME: String by Pref("")
fun Any?.getG_NOTIFICATION_DIALOG_TIME(any: Any? = null) = G_NOTIFICATION_DIALOG_TIME

var Any?.G_ALARM_DAY: String by Pref("")
fun Any?.getG_ALARM_DAY(any: Any? = null) = G_ALARM_DAY

var Any?.G_LAST_PAN_NAME: String by Pref("")
fun Any?.getG_LAST_PAN_NAME(any: Any? = null) = G_LAST_PAN_NAME
@JvmName("setG_LAST_PAN_NAMEValue")
fun Any?.setG_LAST_PAN_NAME(v: String?) { G_LAST_PAN_NAME = v ?: "" }

var Any?.G_APP_NAME: String by Pref("")
fun Any?.getG_APP_NAME(any: Any? = null) = G_APP_NAME

var Any?.G_SOURCE_NAME: String by Pref("")
fun Any?.getG_SOURCE_NAME(any: Any? = null) = G_SOURCE_NAME

var Any?.G_MESSAGEMENU_URL: String by Pref("")
fun Any?.getG_MESSAGEMENU_URL(any: Any? = null) = G_MESSAGEMENU_URL
fun Any?.setG_MESSAGEMENU_URL(any: Any?, v: String?) { G_MESSAGEMENU_URL = v ?: "" }

var Any?.G_MESSAGEMENU_TITLE: String by Pref("")
fun Any?.setG_MESSAGEMENU_TITLE(any: Any?, v: String?) { G_MESSAGEMENU_TITLE = v ?: "" }

var Any?.U_TK_ELITE_TERMID: String by Pref("")
fun Any?.getU_TK_ELITE_TERMID(any: Any? = null) = U_TK_ELITE_TERMID

var Any?.U_TK_ELITE_TERMNAME: String by Pref("")
fun Any?.getU_TK_ELITE_TERMNAME(any: Any? = null) = U_TK_ELITE_TERMNAME

var Any?.G_BALANCE: String by Pref("")
fun Any?.getG_BALANCE(any: Any? = null) = G_BALANCE
@JvmName("setG_BALANCEValue")
fun Any?.setG_BALANCE(v: String?) { G_BALANCE = v ?: "" }
fun Any?.setG_BALANCE(any: Any?, v: String?) { G_BALANCE = v ?: "" }
@get:JvmName("g_BALANCE")
@set:JvmName("g_BALANCE")
var Any?.g_BALANCE: String by Pref("", "G_BALANCE")

/**
 * This and the three G_PLATE_SAVE settings are the only String settings with a non-empty default.
 * For these four, an empty or null write cannot be read back: it reads as "86" or "1" instead.
 */
var Any?.G_AREA_CODE: String by Pref("86")
fun Any?.getG_AREA_CODE(any: Any? = null) = G_AREA_CODE
fun Any?.setG_AREA_CODE(any: Any?, v: String?) { G_AREA_CODE = v ?: "" }

var Any?.G_PLATE_SAVE: String by Pref("1")
fun Any?.getG_PLATE_SAVE(any: Any? = null) = G_PLATE_SAVE
fun Any?.setG_PLATE_SAVE(any: Any?, v: String?) { G_PLATE_SAVE = v ?: "" }

var Any?.G_PLATE_SAVE_SZ: String by Pref("1")
fun Any?.getG_PLATE_SAVE_SZ(any: Any? = null) = G_PLATE_SAVE_SZ
@JvmName("setG_PLATE_SAVE_SZValue")
fun Any?.setG_PLATE_SAVE_SZ(v: String?) { G_PLATE_SAVE_SZ = v ?: "" }

var Any?.G_PLATE_SAVE_ZW: String by Pref("1")
fun Any?.getG_PLATE_SAVE_ZW(any: Any? = null) = G_PLATE_SAVE_ZW
@JvmName("setG_PLATE_SAVE_ZWValue")
fun Any?.setG_PLATE_SAVE_ZW(v: String?) { G_PLATE_SAVE_ZW = v ?: "" }
fun Any?.setG_PLATE_SAVE_ZW(any: Any?, v: String?) { G_PLATE_SAVE_ZW = v ?: "" }

var Any?.G_EC_CLICK: Boolean by Pref(false)
fun Any?.getG_EC_CLICK(any: Any? = null) = G_EC_CLICK
@JvmName("setG_EC_CLICKValue")
fun Any?.setG_EC_CLICK(v: Boolean) { G_EC_CLICK = v }
fun Any?.setG_EC_CLICK(any: Any?, v: Boolean) { G_EC_CLICK = v }

var Any?.G_EC_MODE: Boolean by Pref(false)
fun Any?.getG_EC_MODE(any: Any? = null) = G_EC_MODE
@JvmName("setG_EC_MODEValue")
fun Any?.setG_EC_MODE(v: Boolean) { G_EC_MODE = v }
fun Any?.setG_EC_MODE(any: Any?, v: Boolean) { G_EC_MODE = v }

var Any?.G_EC_SYBL: Boolean by Pref(false)
fun Any?.getG_EC_SYBL(any: Any? = null) = G_EC_SYBL
@JvmName("setG_EC_SYBLValue")
fun Any?.setG_EC_SYBL(v: Boolean) { G_EC_SYBL = v }
fun Any?.setG_EC_SYBL(any: Any?, v: Boolean) { G_EC_SYBL = v }

var Any?.G_EC_YJGW: Boolean by Pref(false)
fun Any?.getG_EC_YJGW(any: Any? = null) = G_EC_YJGW
@JvmName("setG_EC_YJGWValue")
fun Any?.setG_EC_YJGW(v: Boolean) { G_EC_YJGW = v }
fun Any?.setG_EC_YJGW(any: Any?, v: Boolean) { G_EC_YJGW = v }

var Any?.G_EC_YXNL: Boolean by Pref(false)
fun Any?.getG_EC_YXNL(any: Any? = null) = G_EC_YXNL
@JvmName("setG_EC_YXNLValue")
fun Any?.setG_EC_YXNL(v: Boolean) { G_EC_YXNL = v }
fun Any?.setG_EC_YXNL(any: Any?, v: Boolean) { G_EC_YXNL = v }

var Any?.G_EC_YZLM: Boolean by Pref(false)
fun Any?.getG_EC_YZLM(any: Any? = null) = G_EC_YZLM
@JvmName("setG_EC_YZLMValue")
fun Any?.setG_EC_YZLM(v: Boolean) { G_EC_YZLM = v }
fun Any?.setG_EC_YZLM(any: Any?, v: Boolean) { G_EC_YZLM = v }

var Any?.G_EC_ZWZS: Boolean by Pref(false)
@JvmName("setG_EC_ZWZSValue")
fun Any?.setG_EC_ZWZS(v: Boolean) { G_EC_ZWZS = v }
fun Any?.setG_EC_ZWZS(any: Any?, v: Boolean) { G_EC_ZWZS = v }

var Any?.G_HAV_TAOTI: Boolean by Pref(false)
fun Any?.getG_HAV_TAOTI(any: Any? = null) = G_HAV_TAOTI
@JvmName("setG_HAV_TAOTIValue")
fun Any?.setG_HAV_TAOTI(v: Boolean) { G_HAV_TAOTI = v }

var Any?.G_SEA_TAKE: Boolean by Pref(false)
fun Any?.getG_SEA_TAKE(any: Any? = null) = G_SEA_TAKE
fun Any?.setG_SEA_TAKE(any: Any?, v: Boolean) { G_SEA_TAKE = v }

var Any?.G_CALENDAR_YJ: Boolean by Pref(false)
fun Any?.getG_CALENDAR_YJ(any: Any? = null) = G_CALENDAR_YJ

var Any?.IS_COMPLETE_GUIDE: Boolean by Pref(false)

var Any?.IS_SHOW_MINE_GUANG: Boolean by Pref(false)
fun Any?.setIS_SHOW_MINE_GUANG(any: Any?, v: Boolean) { IS_SHOW_MINE_GUANG = v }

var Any?.G_OPEN_LNXX: Boolean by Pref(false)
@get:JvmName("g_OPEN_LNXX")
@set:JvmName("g_OPEN_LNXX")
var Any?.g_OPEN_LNXX: Boolean by Pref(false, "G_OPEN_LNXX")

var Any?.G_VOICE_PERMISSION: Boolean by Pref(false)
fun Any?.getG_VOICE_PERMISSION(any: Any? = null) = G_VOICE_PERMISSION
fun Any?.setG_VOICE_PERMISSION(any: Any?, v: Boolean) { G_VOICE_PERMISSION = v }

var Any?.G_HPBAOGAO_BUY: Boolean by Pref(false)
@JvmName("setG_HPBAOGAO_BUYValue")
fun Any?.setG_HPBAOGAO_BUY(v: Boolean) { G_HPBAOGAO_BUY = v }
@get:JvmName("g_HPBAOGAO_BUY")
@set:JvmName("g_HPBAOGAO_BUY")
var Any?.g_HPBAOGAO_BUY: Boolean by Pref(false, "G_HPBAOGAO_BUY")

/**
 * With a default of true, this reads true until something is written. After that the stored "true"
 * or "false" decides. Writing a Boolean never restores the unset state; only removing the stored
 * text does.
 */
var Any?.G_EXAMIN_CHECK: Boolean by Pref(true)
fun Any?.getG_EXAMIN_CHECK(any: Any? = null) = G_EXAMIN_CHECK
fun Any?.setG_EXAMIN_CHECK(any: Any?, v: Boolean) { G_EXAMIN_CHECK = v }
@get:JvmName("g_EXAMIN_CHECK")
@set:JvmName("g_EXAMIN_CHECK")
var Any?.g_EXAMIN_CHECK: Boolean by Pref(true, "G_EXAMIN_CHECK")

/**
 * Reads true until false is written. Once clearAllSp has removed the stored text, it reads true
 * again.
 */
var Any?.IS_FIRST_OPEN: Boolean by Pref(true)
fun Any?.getIS_FIRST_OPEN(any: Any? = null) = IS_FIRST_OPEN
@JvmName("setIS_FIRST_OPENValue")
fun Any?.setIS_FIRST_OPEN(v: Boolean) { IS_FIRST_OPEN = v }
fun Any?.setIS_FIRST_OPEN(any: Any?, v: Boolean) { IS_FIRST_OPEN = v }

var Any?.S_SHOW_LIVEROOM_BGMUSIC_TIP: Boolean by Pref(true)
@JvmName("setS_SHOW_LIVEROOM_BGMUSIC_TIPValue")
fun Any?.setS_SHOW_LIVEROOM_BGMUSIC_TIP(v: Boolean) { S_SHOW_LIVEROOM_BGMUSIC_TIP = v }
@get:JvmName("s_SHOW_LIVEROOM_BGMUSIC_TIP")
@set:JvmName("s_SHOW_LIVEROOM_BGMUSIC_TIP")
var Any?.s_SHOW_LIVEROOM_BGMUSIC_TIP: Boolean by Pref(true, "S_SHOW_LIVEROOM_BGMUSIC_TIP")

var Any?.G_SHOW_FATE_DIALOG_O: Boolean by Pref(true)
@get:JvmName("g_SHOW_FATE_DIALOG_O")
@set:JvmName("g_SHOW_FATE_DIALOG_O")
var Any?.g_SHOW_FATE_DIALOG_O: Boolean by Pref(true, "G_SHOW_FATE_DIALOG_O")

var Any?.G_SHOW_FATE_DIALOG_T: Boolean by Pref(true)
@get:JvmName("g_SHOW_FATE_DIALOG_T")
@set:JvmName("g_SHOW_FATE_DIALOG_T")
var Any?.g_SHOW_FATE_DIALOG_T: Boolean by Pref(true, "G_SHOW_FATE_DIALOG_T")

var Any?.G_SHOW_ZYWNL: Boolean by Pref(true)
@get:JvmName("g_SHOW_ZYWNL")
@set:JvmName("g_SHOW_ZYWNL")
var Any?.g_SHOW_ZYWNL: Boolean by Pref(true, "G_SHOW_ZYWNL")

var Any?.G_SHOW_ZYEBOOK: Boolean by Pref(true)
fun Any?.getG_SHOW_ZYEBOOK(any: Any? = null) = G_SHOW_ZYEBOOK
fun Any?.setG_SHOW_ZYEBOOK(any: Any?, v: Boolean) { G_SHOW_ZYEBOOK = v }

var Any?.G_SHOW_ZYTK: Boolean by Pref(true)

var Any?.G_SHOW_ZYXIAOBAI: Boolean by Pref(true)

var Any?.G_SHOW_PPJL_ZY: Boolean by Pref(true)

var Any?.G_SHOW_CF_ZY: Boolean by Pref(true)
@JvmName("setG_SHOW_CF_ZYValue")
fun Any?.setG_SHOW_CF_ZY(v: Boolean) { G_SHOW_CF_ZY = v }

var Any?.G_SHOW_TS_DAS: Boolean by Pref(true)
fun Any?.getG_SHOW_TS_DAS(any: Any? = null) = G_SHOW_TS_DAS
@JvmName("setG_SHOW_TS_DASValue")
fun Any?.setG_SHOW_TS_DAS(v: Boolean) { G_SHOW_TS_DAS = v }

var Any?.G_SHOW_TS_DAS2: Boolean by Pref(true)
fun Any?.getG_SHOW_TS_DAS2(any: Any? = null) = G_SHOW_TS_DAS2
@JvmName("setG_SHOW_TS_DAS2Value")
fun Any?.setG_SHOW_TS_DAS2(v: Boolean) { G_SHOW_TS_DAS2 = v }

var Any?.G_SHOW_FATEZHIYIN: Boolean by Pref(true)
fun Any?.getG_SHOW_FATEZHIYIN(any: Any? = null) = G_SHOW_FATEZHIYIN
@JvmName("setG_SHOW_FATEZHIYINValue")
fun Any?.setG_SHOW_FATEZHIYIN(v: Boolean) { G_SHOW_FATEZHIYIN = v }

/**
 * Stored as decimal text. toIntOrNull rejects a decimal point, so text such as "2.0" reads as the
 * default 1, and so does unset text.
 */
var Any?.G_LAST_PAN_INDEX: Int by Pref(1)
fun Any?.getG_LAST_PAN_INDEX(any: Any? = null) = G_LAST_PAN_INDEX
@JvmName("setG_LAST_PAN_INDEXValue")
fun Any?.setG_LAST_PAN_INDEX(v: Int) { G_LAST_PAN_INDEX = v }

var Any?.G_ANIMAL: String by Pref("")
fun Any?.getG_ANIMAL(any: Any? = null) = G_ANIMAL

var Any?.G_CHATCODE: String by Pref("")
fun Any?.setG_CHATCODE(any: Any?, v: String?) { G_CHATCODE = v ?: "" }

var Any?.G_RESELLER_BALANCE: String by Pref("")
fun Any?.setG_RESELLER_BALANCE(any: Any?, v: String?) { G_RESELLER_BALANCE = v ?: "" }

var Any?.G_MSG_SHOW_BOTTOM: Boolean by Pref(true)
fun Any?.getG_MSG_SHOW_BOTTOM(any: Any? = null) = G_MSG_SHOW_BOTTOM
fun Any?.setG_MSG_SHOW_BOTTOM(any: Any?, v: Boolean) { G_MSG_SHOW_BOTTOM = v }

var Any?.G_GET_PP_SETTING: Boolean by Pref(true)
fun Any?.getG_GET_PP_SETTING(any: Any? = null) = G_GET_PP_SETTING
fun Any?.setG_GET_PP_SETTING(any: Any?, v: Boolean) { G_GET_PP_SETTING = v }

/**
 * Stored as plain decimal text, so 1500L is written as "1500" and read back as 1500. Text with a
 * decimal point does not parse and reads as 0.
 */
var Any?.G_LAST_TIME: Long by Pref(0L)
fun Any?.getG_LAST_TIME(any: Any? = null) = G_LAST_TIME
fun Any?.setG_LAST_TIME(any: Any?, v: Long) { G_LAST_TIME = v }

var Any?.G_DAY_COUNT: Int by Pref(0)
fun Any?.getG_DAY_COUNT(any: Any? = null) = G_DAY_COUNT

var Any?.G_ZW_DEFAULT_SHOW: Int by Pref(0)
@JvmName("setG_ZW_DEFAULT_SHOWValue")
fun Any?.setG_ZW_DEFAULT_SHOW(v: Int) { G_ZW_DEFAULT_SHOW = v }
fun Any?.setG_ZW_DEFAULT_SHOW(any: Any?, v: Int) { G_ZW_DEFAULT_SHOW = v }

var Any?.G_ADSTATUS: Int by Pref(0)
fun Any?.setG_ADSTATUS(any: Any?, v: Int) { G_ADSTATUS = v }

var Any?.G_UBirthAlert: Long by Pref(0L)

var Any?.G_UMineGGDialog: Long by Pref(0L)

var Any?.G_UQuestionbankdialog: Long by Pref(0L)
fun Any?.getG_UQuestionbankdialog(any: Any? = null) = G_UQuestionbankdialog
@JvmName("setG_UQuestionbankdialogValue")
fun Any?.setG_UQuestionbankdialog(v: Long) { G_UQuestionbankdialog = v }

/**
 * Shares the "G_BALANCE" entry with G_BALANCE and g_BALANCE but parses it as a Float. After
 * G_BALANCE = "12.50" this reads 12.5f. After G_BALANCE_FLOAT = 3f, G_BALANCE reads "3.0".
 * Non-numeric text such as "abc" reads 0f here.
 */
var Any?.G_BALANCE_FLOAT: Float by Pref(0f, "G_BALANCE")
fun Any?.getG_BALANCE_FLOAT(any: Any? = null) = G_BALANCE_FLOAT
@JvmName("setG_BALANCE_FLOATValue")
fun Any?.setG_BALANCE_FLOAT(v: Float) { G_BALANCE_FLOAT = v }
fun Any?.setG_BALANCE_FLOAT(any: Any?, v: Float) { G_BALANCE_FLOAT = v }

/**
 * Reads and writes the EM_C_ID entry, so setG_SERVICE and setEM_C_ID overwrite each other's value.
 */
var Any?.G_SERVICE: String by Pref("", "EM_C_ID")
fun Any?.getG_SERVICE(any: Any? = null) = G_SERVICE
fun Any?.setG_SERVICE(any: Any?, v: String?) { G_SERVICE = v ?: "" }

/**
 * Another name for the G_STERM_ID entry, like g_STERM_ID. Only a getter function is declared
 * beside it, but the property itself can still be assigned and then changes G_STERM_ID.
 */
var Any?.G_TERM_ID: String by Pref("", "G_STERM_ID")
fun Any?.getG_TERM_ID(any: Any? = null) = G_TERM_ID

/**
 * An exact text match on the stored type. An unset G_UTYPE reads "", so IS_MASTER, IS_USER and
 * IS_ADMIN are all false until a type is stored, and at most one of them is true at a time.
 */
val Any?.IS_MASTER: Boolean
    get() = G_UTYPE == "2"
fun Any?.getIS_MASTER(any: Any? = null) = IS_MASTER

val Any?.IS_USER: Boolean
    get() = G_UTYPE == "1"

/**
 * True only when G_OPEN holds exactly "0". The unset value "" gives false, as does any other text.
 */
val Any?.G_ANDROID_IS_AUDIT_SYSTEM: Boolean
    get() = G_OPEN == "0"


/**
 * A function rather than a property, checking for "3". Like the get functions above, it ignores
 * both its receiver and its parameter.
 */
fun Any?.IS_ADMIN(any: Any? = null) = G_UTYPE == "3"

/**
 * Logged in means a token is stored.
 */
fun isLogin(): Boolean = !TextUtils.isEmpty(Utils.getApp().G_TOKEN)

/**
 * The getter calls the top-level isLogin() function, not itself, because a call with parentheses
 * resolves to the function. Every receiver, including null, gives the same answer.
 */
val Any?.isLogin: Boolean
    get() = isLogin()

/**
 * 清空本地保存的全部设置（首次打开时用）。
 */
fun Any?.clearAllSp() {
    // Initialises the helper the same way Pref does before touching storage.
    SharedPreferencesHelper.init(Utils.getApp())
    // Once the stored text is gone, each property in this file reads its default again. For
    // example, IS_FIRST_OPEN reads true, G_AREA_CODE reads "86", and G_TOKEN reads "", which makes
    // isLogin false.
    SharedPreferencesHelper.clear()
}

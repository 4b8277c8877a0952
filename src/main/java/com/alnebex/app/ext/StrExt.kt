/*
 * Collects Kotlin extension helpers that turn strings and maps into values the app's screens and
 * network calls use. The map and JsonObject helpers serialize with GsonUtils into OkHttp request
 * bodies. The string helpers map fixed codes to colors, drawable resources, letters or numbers,
 * and each has a fallback for unknown input. The MyTextView helpers apply those results to a
 * view's text, color, size, visibility and stroked background. Several helpers split on "|" or "-"
 * and expect the color part before "|" and the label after it.
 */
package com.alnebex.app.ext

import android.graphics.Color
import android.text.TextUtils
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.alnebex.app.R
import com.alnebex.app.view.MyTextView
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Map转RequestBody */
fun Map<String, String>.toReqBody(): RequestBody =
    GsonUtils.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

/** Map转RequestBody(Json提交) */
fun Map<String, String>.toReqBodyNew(): RequestBody =
    GsonUtils.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

/** Map转RequestBody(Any类型) */
fun Map<String, Any?>.toReqBodyAny(): RequestBody =
    GsonUtils.toJson(this).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

/** JsonObject转RequestBody */
fun JsonObject.toReqBody(): RequestBody =
    GsonUtils.toJson(this).toRequestBody("application/json".toMediaTypeOrNull())

/**
 * Serializes the map to JSON like the other builders, but labels the body with the multipart media
 * type given here.
 */
fun Map<String, String>.toPhotoReqBody(): RequestBody =
    GsonUtils.toJson(this).toRequestBody("multipart/form-data; charset=utf-8".toMediaTypeOrNull())

fun String.fullImageUrl(): String {
    // Any string that contains "http" anywhere is returned unchanged; every other string gets the
    // fixed host prepended, so a relative path should start with "/".
    if (this.contains("http")) {
        return this
    }
    return "https://www.app-site.example${this}"
}

/** 获取字符串的首个字符 */
fun String?.firstChar(): String {
    if (TextUtils.isEmpty(this)) return ""
    return this!!.substring(0, 1)
}

/** 取“|”后面的文字 */
fun String.lastString(): String {
    if (TextUtils.isEmpty(this)) return ""
    // Only the second piece is returned, so "a|b|c" gives "b", and "a|" gives an empty string.
    return if (contains("|")) {
        this.split("|")[1]
    } else this
}

/**
 * Unlike lastString, input without "|" falls back to black instead of returning the input itself.
 */
fun String.lastColor(): String {
    if (TextUtils.isEmpty(this)) return "#000000"
    return if (contains("|")) {
        this.split("|")[1]
    } else "#000000"
}

/** 获取字符串第二个字符 */
fun String?.secondChar(): String {
    if (TextUtils.isEmpty(this)) return ""
    // A one-character string such as "a" gives "" rather than failing in substring.
    if (this!!.length < 2) {
        return ""
    } else {
        return substring(1, 2)
    }
}

/** "0"-"6" 转数字，其余返回 -1 */
fun String.toCustomInt(): Int {
    if (TextUtils.isEmpty(this)) return -1
    return when (this) {
        "0" -> 0
        "1" -> 1
        "2" -> 2
        "3" -> 3
        "4" -> 4
        "5" -> 5
        "6" -> 6
        else -> -1
    }
}

/** 方向转箭头图片 */
fun String.transToImgRes(): Int {
    return when (this) {
        "shang" -> R.mipmap.icon_hp_arrow_up
        "xia" -> R.mipmap.icon_hp_arrow_down
        "zuo" -> R.mipmap.icon_hp_arrow_left
        "you" -> R.mipmap.icon_hp_arrow_right
        "shu" -> R.mipmap.icon_hp_arrow_shu
        else -> R.mipmap.icon_hp_arrow_ping
    }
}

/** 按“-”分成三段时，由中间一段决定线条颜色 */
fun String.lineColor(): String {
    // Only exactly three pieces count: "a-2-b" gives "#822DC6", while "a-2" or "a-2-b-c" fall
    // through to black.
    if (this.contains("-")) {
        val groupList = this.split("-")
        if (groupList.size == 3) {
            return when (groupList[1]) {
                 "1" -> "#008000"
                "2" -> "#822DC6"
                "3" -> "#0B79E8"
                "4" -> "#FF0000"
                else -> "#008000"
            }
        }
    }
    return "#000000"
}

/** 颜色名称转颜色值 */
fun String.toColor(): String {
    return when (this) {
        "#3a5791" -> "#3a5791"
        "#000000" -> "#000000"
        "#808080" -> "#808080"
        "#800080" -> "#800080"
        "#FF0000" -> "#FF0000"
        "gray" -> "#808080"
        "black" -> "#000000"
        "purple" -> "#800080"
        "red" -> "#FF0000"
        else -> "#3a5791"
    }
}

/** 公众号 Lable转int */
fun String.wxTranslate(): Int {
    if (TextUtils.isEmpty(this)) return 0
    // Matching is case-sensitive, so "blue" falls to the default 0, the same as "Gray".
    return when (this) {
        "Blue" -> 3
        "Orange" -> 1
        "Red" -> 4
        "Green" -> 2
        "Gray" -> 0
        else -> 0
    }
}

/** 公众号 id转文章链接 */
fun String.fullArticleUrl(): String {
    return "http://www.article-site.example/index.php?m=ZTM&c=Index&a=newsShow&nid=$this"
}

/** 分享时间格式化，只保留日期和时:分 */
fun String.shareTimeFormat(): String {
    // split always returns at least one piece, so a string without a space comes back unchanged.
    // For "d 08:15:30" the time keeps hours and minutes, giving "d  08:15" with two spaces.
    val split = this.split(" ")
    if (split.isNotEmpty()) {
        if (split.size == 1) {
            return split[0]
        } else {
            val timeParts = split[1].split(":")
            return if (timeParts.size >= 2) {
                "${split[0]}  ${timeParts[0]}:${timeParts[1]}"
            } else split[0]
        }
    }
    return this
}

fun String?.isPhone(): Boolean {
    return RegexUtils.isMobileExact(this?:"")
}

/**非本机手机号加密*/
fun String?.otherPhoneEncrypt(): String {
    // Strings of seven characters or fewer come back unchanged, and null becomes "".
    if (TextUtils.isEmpty(this) || (this?.length?:0) <= 7) return this?:""
    return try {
        // The range 3..6 covers four characters, so "abcdefghijk" becomes "abc****hijk".
        StringBuilder(this?:"").replaceRange(3..6, "****").toString()
    } catch (e: Exception) {
        ""
    }
}

/** 价格添加小数 */
fun String.addDoubleZero(): String {
    if (TextUtils.isEmpty(this)) return "0.00"
    // Only the exact strings "0" and "0.0" are padded; "1.5" stays "1.5".
    return if (this == "0.0" || this == "0") "0.00" else this
}

fun String.string2Int(): Int {
    if (TextUtils.isEmpty(this)) return 0
    // The fraction is dropped, not rounded: "12.7" gives 12 and "-3.5" gives -3. ".5" leaves an
    // empty string, and that and any other unparsable text end as 0.
    val afterPointStr = if (contains(".")) {
        this.split(".")[0]
    } else {
        this
    }
    return try {
        Integer.parseInt(afterPointStr)
    } catch (e: Exception) {
        0
    }
}

/**
 * Expects content like "color|label-xY". The character at index 1 after "-" is passed to
 * setZMTextAndColor for this view, and the part before "-" goes to textView. A piece after "-"
 * shorter than two characters hides this view.
 */
fun MyTextView.setZWTxt(content: String, textView: MyTextView) {
    if (content.contains("-")) {
        val split = content.split("-")
        val zheParams = split[1]
        if (zheParams.length > 1) {
            this.visible()
            val zhuanMu = zheParams.substring(1, 2)
            this.setZMTextAndColor(zhuanMu)
        } else {
            this.inVisible()
        }
        textView.setTextAndColorAndSize(split[0])
    } else {
        this.inVisible()
        textView.setTextAndColorAndSize(content)
    }
}

fun MyTextView.setTextAndColorAndSize(content: String) {
    // The piece before "|" must be a color string Color.parseColor accepts. The labelled form is
    // drawn at 13sp, the plain form at 10sp in a fixed blue.
    if (content.contains("|")) {
        val split = content.split("|")
        this.text = split[1]
        this.setTextColor(Color.parseColor(split[0]))
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    } else {
        this.text = content
        this.setTextColor(Color.parseColor("#366794"))
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }
}

/**禄权科忌转字母并着色*/
fun MyTextView.setZMTextAndColor(str: String) {
    if (TextUtils.isEmpty(str)) {
        text = ""
    } else {
        // Characters other than the four listed leave the view's previous text and color
        // untouched.
        when (str) {
            "权" -> {
                text = "B"
                setTextColor(Color.parseColor("#822DC6"))
            }
            "科" -> {
                text = "C"
                setTextColor(Color.parseColor("#3A76EC"))
            }
            "禄" -> {
                text = "A"
                setTextColor(Color.parseColor("#008000"))
            }
            "忌" -> {
                text = "D"
                setTextColor(Color.parseColor("#FF0000"))
            }
            else -> {}
        }
    }
}

fun String.transResImg(): Int {
    return when (this) {
        "水" -> R.mipmap.icon_qz_shui
        "金" -> R.mipmap.icon_qz_jin
        "土" -> R.mipmap.icon_qz_tu
        "木" -> R.mipmap.icon_qz_mu
        "火" -> R.mipmap.icon_qz_huo
        else -> R.mipmap.icon_qz_jin
    }
}

/** 把天干转换成五行 */
fun String.stringToWuXing(): String {
    return when (this) {
        "甲", "乙" -> "木"
        "丙", "丁" -> "火"
        "戊", "己" -> "土"
        "庚", "辛" -> "金"
        "壬", "癸" -> "水"
        else -> "木"
    }
}

/**按列表前四项的位置显示 A/B/C/D 并着色*/
fun MyTextView.setZMListTextAndColor(str: String, list: MutableList<String>?) {
    // Fewer than four list items clears the text. A str matching none of the first four leaves the
    // previous text and color, and the first matching position wins.
    if (TextUtils.isEmpty(str) || list == null || list.isEmpty() || list.size < 4) {
        text = ""
    } else {
        if (str == list[0]) {
            text = "A"
            setTextColor(Color.parseColor("#008000"))
        } else if (str == list[1]) {
            text = "B"
            setTextColor(Color.parseColor("#822DC6"))
        } else if (str == list[2]) {
            text = "C"
            setTextColor(Color.parseColor("#3A76EC"))
        } else if (str == list[3]) {
            text = "D"
            setTextColor(Color.parseColor("#FF0000"))
        }
    }
}

/**按列表前四项的位置显示禄权科忌，并设置描边背景*/
fun MyTextView.setZMListHZTextAndColor(str: String, list: MutableList<String>?) {
    if (TextUtils.isEmpty(str) || list == null || list.isEmpty() || list.size < 4) {
        text = ""
    } else {
        // The rounded background is built for every non-empty call and is applied even when str
        // matches no item, in which case it has no stroke.
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = getDp(2).toFloat()
        if (str == list[0]) {
            text = "禄"
            setTextColor(Color.parseColor("#008000"))
            background.setStroke(getDp(0.5), Color.parseColor("#008000"))
        } else if (str == list[1]) {
            text = "权"
            setTextColor(Color.parseColor("#822DC6"))
            background.setStroke(getDp(0.5), Color.parseColor("#822DC6"))
        } else if (str == list[2]) {
            text = "科"
            setTextColor(Color.parseColor("#3A76EC"))
            background.setStroke(getDp(0.5), Color.parseColor("#3A76EC"))
        } else if (str == list[3]) {
            text = "忌"
            setTextColor(Color.parseColor("#FF0000"))
            background.setStroke(getDp(0.5), Color.parseColor("#FF0000"))
        }
        this.background = background
    }
}

/**
 * Only these four exact single lowercase letters count; "N" or "ne" give false.
 */
fun String.isZheArrow() = this == "n" || this == "e" || this == "s" || this == "w"

fun String.transToRes(): Int {
    // Unknown codes fall back to the bz icon. transToItemRes below does the same, and there null
    // also maps to the bz icon.
    return when (this) {
        "MH" -> R.mipmap.icon_tip_mh
        "JK" -> R.mipmap.icon_tip_jkj
        "LY" -> R.mipmap.icon_tip_ly
        "LR" -> R.mipmap.icon_tip_lr
        "QM" -> R.mipmap.icon_tip_qm
        "ZW" -> R.mipmap.icon_tip_zw
        else -> R.mipmap.icon_tip_bz
    }
}

fun String?.transToItemRes(): Int {
    return when (this) {
        "MH" -> R.mipmap.icon_plate_check_mh
        "JK" -> R.mipmap.icon_plate_check_jkj
        "LY" -> R.mipmap.icon_plate_check_ly
        "LR" -> R.mipmap.icon_plate_check_lr
        "QM" -> R.mipmap.icon_plate_check_qm
        "ZW" -> R.mipmap.icon_plate_check_zw
        else -> R.mipmap.icon_plate_check_bz
    }
}

fun MutableList<String>.returnIndex(str: String): Int {
    // Matches by substring rather than equality and returns the first hit or -1. An empty str
    // matches index 0 of any non-empty list.
    return this.indexOfFirst { str in it }
}

fun MyTextView.setRandomTextColorAndBg(name: String) {
    val colorArray = arrayOf("#4F90EA", "#FF6060", "#FCA000", "#7C7C7E", "#BA79FF", "#639A71")
    // A new color is picked on each call, so binding the same view again can change its color. The
    // text and the stroke always share the picked color.
    val color = colorArray[(0..5).random()]
    val background = GradientDrawable()
    background.shape = GradientDrawable.RECTANGLE
    background.cornerRadius = getDp(2).toFloat()
    background.setStroke(getDp(0.5), Color.parseColor(color))
    text = name
    setTextColor(Color.parseColor(color))
    this.background = background
}

/** 纳音颜色值：按最后一个字（金木水火土）取色，与 MyTextView.endTextAllColor 用的颜色相同 */
fun String?.endTextAllColor(): String = when (this?.trim()?.takeLast(1)) {
    "金" -> "#FFA500"
    "木" -> "#008000"
    "水" -> "#0000FF"
    "火" -> "#FF0000"
    "土" -> "#8B4513"
    else -> "#808080"
}

/**
 * The same helpers in the call form f(str) that much of the code uses.
 */
@JvmName("transToImgResOf") fun transToImgRes(str: String) = str.transToImgRes()
@JvmName("firstCharOf") fun firstChar(str: String?) = str.firstChar()
@JvmName("stringToWuXingOf") fun stringToWuXing(str: String) = str.stringToWuXing()
@JvmName("secondCharOf") fun secondChar(str: String?) = str.secondChar()

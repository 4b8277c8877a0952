/*
 * Gathers top-level Kotlin helpers for Android views. They cover visibility and size changes,
 * margins chosen by parent layout type, and text coloured by looking up single characters in fixed
 * element tables. They also cover Glide image loading, debounced clicks, keyboard-aware scrolling
 * and plain-call wrappers around the extensions. Most ImageView loaders share one URL rule: a
 * non-null path that does not contain "http" gets a fixed server prefix before loading. The
 * RequestManager helpers return an unfinished RequestBuilder, so nothing loads until the caller
 * calls into(). The only shared state is barHeight, a single lazy value used by every receiver.
 */
package com.alnebex.app.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alnebex.app.GlideApp
import com.alnebex.app.R
import com.alnebex.app.bean.MySize
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.view.GlideRoundTransform
import com.alnebex.app.view.GlideTLRoundTransform
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

import java.io.File

/**
 * 单击防抖
 * @param isPlay 是特定的正确或错误播放
 */
fun View.singleClickVibrateListener(
    time: Long = 500L,
    isPlay: Boolean = false,
    isRight: Boolean = true,
    block: ((View) -> Unit)? = null
) {
    // ClickUtils debounces clicks on this view with the given window in ms. All work sits inside
    // block?.run, so with a null block a click does nothing: no vibration and no sound.
    ClickUtils.applySingleDebouncing(this, time, object :
        View.OnClickListener {
        override fun onClick(v: View) {
            block?.run {
                VibrateUtils.vibrate(50)
                // isRight only chooses which hint file is passed to the player, and it is ignored
                // when isPlay is false.
                if (isPlay) {
                    if (isRight) {
                        EaseChatRowVoicePlayer.getInstance(context)
                            .play4Other("right_hint.mp3", false, null)
                    } else {
                        EaseChatRowVoicePlayer.getInstance(context)
                            .play4Other("error_hint.mp3", false, null)
                    }
                }
                // Inside run the receiver is block itself, so this(v) calls the caller's action
                // after the vibration and sound have been started.
                this(v)
            }
        }
    })
}

/**
 * 请求view的高度
 * @param height Int?
 */
fun View?.requestHeight(height: Int) {
    // Writing height on the params object alone does not lay the view out again. Assigning
    // layoutParams back is what asks for a new layout pass. A null receiver makes every step a
    // no-op.
    val layoutParams = this?.layoutParams
    layoutParams?.height = height
    this?.layoutParams = layoutParams
}

/**
 * 请求view的宽度
 * @param width Int?
 */
fun View?.requestWidth(width: Int) {
    // Same reassign-to-relayout steps as requestHeight, applied to width only.
    val layoutParams = this?.layoutParams
    layoutParams?.width = width
    this?.layoutParams = layoutParams
}

/**
 * 请求view的宽高
 * @param height Int?
 */
fun View?.requestWh(width: Int, height: Int) {
    // Sets both sizes on one params object and assigns it once, so only one layout request is
    // made.
    val layoutParams = this?.layoutParams
    layoutParams?.width = width
    layoutParams?.height = height
    this?.layoutParams = layoutParams
}

fun View?.visible() {
    // Writes only when the value differs. A null view is skipped through the safe calls.
    if (this?.visibility != View.VISIBLE) this?.visibility = View.VISIBLE
}

fun View?.inVisible() {
    // Uses INVISIBLE, so the view keeps its layout space while hidden, unlike gone().
    if (this?.visibility != View.INVISIBLE) this?.visibility = View.INVISIBLE
}

fun MyTextView?.setCustomTextSize(size: Float) {
    this?.textSize = size
}

/**
 * Same steps as requestHeight: mutate the height, then reassign the params so the change takes
 * effect.
 */
fun View?.setViewHeight(height: Int) {
    val layoutParams = this?.layoutParams
    layoutParams?.height = height
    this?.layoutParams = layoutParams
}

fun View?.gone() {
    if (this?.visibility != View.GONE) this?.visibility = View.GONE
}

fun View.autoVisible() {
    // Toggles between VISIBLE and GONE only. An INVISIBLE view counts as not visible and becomes
    // VISIBLE.
    this.visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun String.colorConfig(): String {
    // Matches the whole string exactly, so only the single-character keys listed hit a colour. For
    // example "甲" gives "#008000", while "甲子" or "" falls to "#808080". The result is a hex string
    // ready for Color.parseColor.
    return when (this) {
        //金
        "庚", "申", "辛", "酉" -> "#FFA500"
        //木
        "甲", "乙", "寅", "卯" -> "#008000"
        //水
        "亥", "子", "壬", "癸" -> "#0000FF"
        //火
        "丙", "午", "丁", "巳" -> "#FF0000"
        //土
        "戊", "丑", "辰", "未", "己", "戌" -> "#8B4513"
        else -> "#808080"
    }
}

/**
 * @param str name
 */
fun MyTextView.textAndColor(str: String?) {
    // Null or empty input leaves both text and colour unchanged. The when is an inline copy of the
    // colorConfig table, so the two must be edited together.
    if (!TextUtils.isEmpty(str)) {
        text = str
        setTextColor(Color.parseColor(when (str) {
            //金-黄色 ,银色
            "庚", "申", "辛", "酉" -> "#FFA500"
            //木-翠绿,青色
            "甲", "乙", "寅", "卯" -> "#008000"
            //水-蔚蓝,黑色
            "亥", "子", "壬", "癸" -> "#0000FF"
            //火-红色
            "丙", "午", "丁", "巳" -> "#FF0000"
            //土-土黄,黄色
            "戊", "丑", "辰", "未", "己", "戌" -> "#8B4513"
            else -> "#808080"
        }))
    }
}

/**
 * @param str name
 */
fun MyTextView.textAndColor5(str: String?) {
    // Empty input hides the view with INVISIBLE, keeping its space. Otherwise the view is shown
    // and coloured by the same table as colorConfig.
    if (!TextUtils.isEmpty(str)) {
        visible()
        text = str
        setTextColor(Color.parseColor(when (str) {
            //金-黄色 ,银色
            "庚", "申", "辛", "酉" -> "#FFA500"
            //木-翠绿,青色
            "甲", "乙", "寅", "卯" -> "#008000"
            //水-蔚蓝,黑色
            "亥", "子", "壬", "癸" -> "#0000FF"
            //火-红色
            "丙", "午", "丁", "巳" -> "#FF0000"
            //土-土黄,黄色
            "戊", "丑", "辰", "未", "己", "戌" -> "#8B4513"
            else -> "#808080"
        }))
    } else {
        inVisible()
    }
}

/**
 * @param str name
 */
fun MyTextView.textEndColor(str: String?) {
    if (!TextUtils.isEmpty(str)) {
        // Splits off the last character: "ab金" gives s = "ab", drawn in #333333, and end = "金",
        // drawn in #FFA500. A one-character input leaves s empty, so only the coloured character
        // is shown.
        val s = str?.substring(0, str.length - 1)
        val end = str?.substring(str.length - 1)
        val color = when (end) {
            //金-黄色 ,银色
            "金" -> "#FFA500"
            //木-翠绿,青色
            "木" -> "#008000"
            //水-蔚蓝,黑色
            "水" -> "#0000FF"
            //火-红色
            "火" -> "#FF0000"
            //土-土黄,黄色
            "土" -> "#8B4513"
            else -> "#808080"
        }
        text = Html.fromHtml("<font color='#333333'>" + s + "</font><font color='" + color + "'>" + end + "</font>")
    }
}

/**
 * @param str name
 */
fun MyTextView.endTextAllColor(str: String?) {
    // The trimmed text is both tested and shown. The untrimmed str is used only in the fallback
    // branch.
    val text = str?.trim()
    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(text)) {
        // The whole text takes one colour, picked by its last character. For example " xy火 " trims
        // to "xy火" and is shown all in #FF0000.
        val end = text?.substring(text.length - 1)
        val color = when (end) {
            //金-黄色 ,银色
            "金" -> "#FFA500"
            //木-翠绿,青色
            "木" -> "#008000"
            //水-蔚蓝,黑色
            "水" -> "#0000FF"
            //火-红色
            "火" -> "#FF0000"
            //土-土黄,黄色
            "土" -> "#8B4513"
            else -> "#808080"
        }
        setTextColor(Color.parseColor(color))
        setText(text)
    } else {
        // Null, empty or all-space input lands here. A blank string is shown untrimmed, in gray.
        setTextColor(Color.parseColor("#808080"))
        setText(str)
    }
}

/**
 * @param str name
 */
fun MyTextView.end2TextAllColor(str: String?) {
    val text = str?.trim()
    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(text)) {
        // The colour comes from the second-to-last character. For example "ab木c" gives end = "木",
        // so the text is #008000 and is shown as "   ab木c" with three leading spaces.
        val end = text?.substring(text.length - 2, text.length - 1)
        val color = when (end) {
            //金-黄色 ,银色
            "金" -> "#FFA500"
            //木-翠绿,青色
            "木" -> "#008000"
            //水-蔚蓝,黑色
            "水" -> "#0000FF"
            //火-红色
            "火" -> "#FF0000"
            //土-土黄,黄色
            "土" -> "#8B4513"
            else -> "#808080"
        }
        setTextColor(Color.parseColor(color))
        setText("   " + text)
    } else {
        setTextColor(Color.parseColor("#808080"))
        // A null str becomes three spaces, so the layout keeps the same leading gap.
        setText("   " + (str ?: ""))
    }
}

/**
 * @param str name
 */
fun MyTextView.end3TextAllColor(str: String?) {
    val text = str?.trim()
    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(text)) {
        // Splits off the last three characters and colours them by the very last one. For example
        // "pqrs土" gives s = "pq" in #000000 and end = "rs土" in #8B4513.
        val s = text?.substring(0, text.length - 3)
        val end = text?.substring(text.length - 3)
        val lastChar = text?.substring(text.length - 1)
        val endColor = when (lastChar) {
            //金-黄色 ,银色
            "金" -> "#FFA500"
            //木-翠绿,青色
            "木" -> "#008000"
            //水-蔚蓝,黑色
            "水" -> "#0000FF"
            //火-红色
            "火" -> "#FF0000"
            //土-土黄,黄色
            "土" -> "#8B4513"
            else -> null
        }
        // Colours are carried by the spans from Html.fromHtml, so setTextColor is not called in
        // this branch.
        endColor?.let {
            setText(Html.fromHtml("<font color='#000000'>" + s + "</font><font color='" + endColor + "'>" + end + "</font>"))
        }
    } else {
        setTextColor(Color.parseColor("#808080"))
        setText(str)
    }
}

/**
 * @param str name
 */
fun endTextAllColor(str: String?): String {
    // A pure lookup that returns a hex string instead of touching a view. Null or empty input
    // returns gray here, and all-space input returns gray at the final return.
    if (TextUtils.isEmpty(str)) return "#808080"
    val text = str?.trim()
    if (!TextUtils.isEmpty(text)) {
        val end = text?.substring(text.length - 1)
        val color = when (end) {
            //金-黄色 ,银色
            "金" -> "#FFA500"
            //木-翠绿,青色
            "木" -> "#008000"
            //水-蔚蓝,黑色
            "水" -> "#0000FF"
            //火-红色
            "火" -> "#FF0000"
            //土-土黄,黄色
            "土" -> "#8B4513"
            else -> "#808080"
        }
        return color
    }
    return "#808080"
}

/**
 * @param str name
 */
fun MyTextView.setTextAndView(str: String?) {
    // Empty input hides the view with INVISIBLE and leaves the old text in place.
    if (TextUtils.isEmpty(str)) {
        inVisible()
    } else {
        visible()
        text = str
    }
}

/**
 * @param str name
 */
fun MyTextView.setTextAndViewAndBol(str: String?, bol: Boolean) {
    // bol acts as a master switch: false hides the view whatever str holds, and true behaves like
    // setTextAndView.
    if (bol) {
        if (TextUtils.isEmpty(str)) {
            inVisible()
        } else {
            visible()
            text = str
        }
    } else {
        inVisible()
    }
}

fun MyTextView.setTextAndColor(str: String?, color: String) {
    text = str
    // A missing "#" is added first, so "FF0000" becomes "#FF0000". An empty colour or an
    // unparseable one makes parseColor throw, which is caught here and falls back to black.
    try {
        //颜色没有#时补上#
        setTextColor(Color.parseColor(if (!TextUtils.isEmpty(color) && !color.contains("#")) ("#$color") else color))
    } catch (e: Exception) {
        setTextColor(Color.BLACK)
    }
}

/**
 * 一个字符串：带颜色 5|小吉-此字符串 第一位：是颜色 |中间是分割符
 * @param str String?
 */
fun MyTextView.setTextAndColorView(str: String?) {
    if (TextUtils.isEmpty(str)) {
        inVisible()
    } else {
        visible()
        // The part before the first "|" is parsed as the colour and the second part becomes the
        // text. For example "#FF0000|x" shows "x" in red. Any parts after the second are dropped,
        // and an unparseable first part gives black.
        if (str?.contains("|") == true) {
            val split = str.split("|")
            this.text = split[1]
            try {
                this.setTextColor(Color.parseColor(split[0]))
            } catch (e: Exception) {
                this.setTextColor(Color.BLACK)
            }
        } else {
            this.text = str
            this.setTextColor(Color.BLACK)
        }
    }
}

/**
 * 首位字符串颜色不同
 * @param str name
 */
fun MyTextView.textStartColor(str: String?) {
    if (!TextUtils.isEmpty(str)) {
        // The first character is coloured through colorConfig and the rest uses #333333. A
        // one-character input leaves end empty.
        val s = str?.substring(0, 1)
        val end = str?.substring(1, str.length)
        text = Html.fromHtml("<font color='" + s?.colorConfig() + "'>" + s + "</font><font color='" + "#333333" + "'>" + end + "</font>")
    }
}

/**
 * 重新获取焦点
 * @param focusable Boolean
 */
fun View?.rFocus(focusable: Boolean = true) {
    // false clears both focus flags without requesting focus. true sets them and requests focus
    // both normally and as from touch.
    this?.run {
        isFocusable = focusable
        isFocusableInTouchMode = focusable
        if (focusable) {
            requestFocus()
            requestFocusFromTouch()
        }
    }
}

/**
 * 重置左右边距
 * @param px Int
 */
fun View?.resetMarginLeftAndRight(px: Int) {
    this?.run {
        // The params cast is chosen by the parent's type. A parent of any other type,
        // FlexboxLayout included, leaves the margins unchanged. Reassigning the params triggers
        // the new layout.
        if (parent is LinearLayout) {
            val linearLayoutParams = layoutParams as LinearLayout.LayoutParams
            linearLayoutParams.leftMargin = px
            linearLayoutParams.rightMargin = px
            layoutParams = linearLayoutParams
        } else if (parent is RelativeLayout) {
            val linearLayoutParams = layoutParams as RelativeLayout.LayoutParams
            linearLayoutParams.leftMargin = px
            linearLayoutParams.rightMargin = px
            layoutParams = linearLayoutParams
        } else if (parent is ConstraintLayout) {
            val linearLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            linearLayoutParams.leftMargin = px
            linearLayoutParams.rightMargin = px
            layoutParams = linearLayoutParams
        } else if (parent is FrameLayout) {
            val linearLayoutParams = layoutParams as FrameLayout.LayoutParams
            linearLayoutParams.leftMargin = px
            linearLayoutParams.rightMargin = px
            layoutParams = linearLayoutParams
        }
    }
}

/**
 * 重置左边距
 * @param px Int
 */
fun View.resetMarginLeft(px: Int) {
    // Same parent-type dispatch as resetMarginLeftAndRight, with a FlexboxLayout case added. Only
    // leftMargin changes.
    if (parent is LinearLayout) {
        val linearLayoutParams = layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.leftMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is RelativeLayout) {
        val linearLayoutParams = layoutParams as RelativeLayout.LayoutParams
        linearLayoutParams.leftMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is ConstraintLayout) {
        val linearLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        linearLayoutParams.leftMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is FrameLayout) {
        val linearLayoutParams = layoutParams as FrameLayout.LayoutParams
        linearLayoutParams.leftMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is FlexboxLayout) {
        val linearLayoutParams = layoutParams as FlexboxLayout.LayoutParams
        linearLayoutParams.leftMargin = px
        layoutParams = linearLayoutParams
    }
}

/**
 * 重置上边距
 * @param px Int
 */
fun View.resetMarginTop(px: Int) {
    // Same dispatch as resetMarginLeft, but writing topMargin.
    if (parent is LinearLayout) {
        val linearLayoutParams = layoutParams as LinearLayout.LayoutParams
        linearLayoutParams.topMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is RelativeLayout) {
        val linearLayoutParams = layoutParams as RelativeLayout.LayoutParams
        linearLayoutParams.topMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is ConstraintLayout) {
        val linearLayoutParams = layoutParams as ConstraintLayout.LayoutParams
        linearLayoutParams.topMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is FrameLayout) {
        val linearLayoutParams = layoutParams as FrameLayout.LayoutParams
        linearLayoutParams.topMargin = px
        layoutParams = linearLayoutParams
    } else if (parent is FlexboxLayout) {
        val linearLayoutParams = layoutParams as FlexboxLayout.LayoutParams
        linearLayoutParams.topMargin = px
        layoutParams = linearLayoutParams
    }
}

/**
 * 加载图片
 * @param url String
 * @return RequestBuilder<Bitmap>
 */
fun RequestManager.loadImage(url: String): RequestBuilder<Bitmap> {
    // Returns a configured builder only. The caller must chain into() to start the load.
    // dontAnimate turns off the fade when the image arrives.
    val requestOptions = RequestOptions
        .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
        .dontAnimate()
    return asBitmap().apply(requestOptions).load(url)
}

/**
 * 圆形图片加载
 * @receiver RequestManager
 * @param url String
 * @return RequestBuilder<Bitmap>
 */
fun RequestManager.loadAvatar(url: String): RequestBuilder<Bitmap> {
    // CenterCrop runs before CircleCrop, so the image first fills the target and is then masked to
    // a circle.
    val requestOptions = RequestOptions
        .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
        .transform(CenterCrop(), CircleCrop())
        .dontAnimate()
    return asBitmap().apply(requestOptions).load(url)
}

/**
 * 圆角加载
 * @receiver RequestManager
 * @param url String?
 * @param round Int
 * @return RequestBuilder<Bitmap>
 */
fun RequestManager.loadRound(url: String?, round: Int = getDp(4)): RequestBuilder<Bitmap> {
    // Setting diskCacheStrategy(ALL) after AUTOMATIC on the same options replaces it.
    // thumbnail(0.2f) shows a one-fifth-size version while the full image loads.
    val requestOptions = RequestOptions
        .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
        .transform(CenterCrop(), GlideRoundTransform(round))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    return asBitmap()
        .thumbnail(0.2f)
        .apply(requestOptions)
        .load(url)
}

/**
 * 图片加载
 * @param avatar String
 */
fun ImageView.loadAvatar(avatar: String? = null, placeholder: Int = R.mipmap.zw_tx) {
    // Applies the shared prefix rule: "/u/1.png" gets the server prefix, a full http(s) address is
    // kept, and null passes through to Glide unchanged. The check is contains, so "http" anywhere
    // in the path counts.
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    // The nested thumbnail request loads avatar as given, without the prefix, and uses the same
    // circle transform.
    GlideApp.with(context).asDrawable().placeholder(placeholder)
        .error(R.mipmap.zw_tx)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(url)
        .apply(RequestOptions().transform(CenterCrop(), CircleCrop()))
        .thumbnail(
            Glide.with(this)
                .load(avatar)
                .apply(RequestOptions().transform(CenterCrop(), CircleCrop()))
        )
        .into(this)
}

/**
 * 图片加载
 * @param avatar String
 */
fun ImageView.loadRound(avatar: String? = null, round: Int = getDp(4)
) {
    // Same prefix rule as loadAvatar. Every backslash is then removed before loading, so
    // "a\/b.png" becomes "a/b.png". skipMemoryCache(false) keeps the memory cache in use.
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(url?.replace("\\", ""))
        .placeholder(
            R.mipmap.zw_tp
        )
        .error(R.mipmap.zw_tp)
        .apply(RequestOptions().transform(CenterCrop(), GlideRoundTransform(round)).skipMemoryCache(false))
        .into(this)
}

/**
 * 图片加载
 * @param avatar String
 */
fun ImageView.loadRoundLi(avatar: String? = null, round: Int = getDp(10)
) {
    // Unlike loadRound there is no CenterCrop, so only GlideRoundTransform is applied. The default
    // radius is getDp(10).
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(url)
        .placeholder(
            R.mipmap.zw_tp
        )
        .error(R.mipmap.zw_tp)
        .apply(RequestOptions().transform(GlideRoundTransform(round)).skipMemoryCache(false))
        .into(this)
}

/**
 * 图片加载
 * @param avatar String
 */
fun ImageView.loadTLRound(avatar: String? = null, round: Int = getDp(5)
) {
    // Same prefix, cache and placeholder steps as loadRoundLi, with GlideTLRoundTransform as the
    // only transform.
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(url)
        .placeholder(
            R.mipmap.zw_tp
        )
        .error(R.mipmap.zw_tp)
        .apply(RequestOptions().transform(GlideTLRoundTransform(round)).skipMemoryCache(false))
        .into(this)
}

/**
 * 加载文件图片
 * @param avatar String
 */
fun ImageView.loadRoundFile(avatar: String? = null, round: Int = getDp(4)
) {
    // No prefix rule is applied, so avatar must already be a full URL or a path Glide can read
    // directly.
    GlideApp.with(context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(avatar)
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .apply(
            RequestOptions().transform(CenterCrop(), GlideRoundTransform(round)).skipMemoryCache(false)
        )
        .into(this)
}

/**
 * 图片加载
 * @param image Int?
 */
fun ImageView.loadNormal(image: Int? = null) {
    // image is taken as a resource id. A null id goes to Glide unchanged, and no placeholder or
    // error drawable is set.
    GlideApp.with(context)
        .asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(image)
        .centerInside()
        .dontAnimate()
        .thumbnail(0.1f)
        .into(this)
}

/**
 * 图片裁剪
 * @param image String?
 */
fun ImageView.loadCropImage(image: String?, width: Int = getScreenWidth(this), height: Int = getDp(180)) {
    // The default arguments are evaluated on each call. override fixes the decode box at width ×
    // height, and fitCenter scales the picture to fit inside that box while keeping its aspect
    // ratio.
    GlideApp.with(context)
        .asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(image)
        .override(width, height)
        .fitCenter()
        .into(this)
}

fun ImageView.resetScale(size: MySize) {
    // A width of 0 means the view has not been measured yet, so forceGetViewSize defers the work
    // until a size is known. In both branches the height follows the source ratio: width 1080 with
    // a size of 800×600 gives 1080 / 800 × 600 = 810.
    if (width == 0) {
        SizeUtils.forceGetViewSize(this, object : SizeUtils.OnGetSizeListener {
            override fun onGetSize(view: View?) {
                if (scaleType != ImageView.ScaleType.FIT_XY) {
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                // FIT_XY is set first so the picture stretches to exactly the new box, whose ratio
                // already matches the source.
                layoutParams.also {
                    it.height = (view!!.width / size.width.toFloat() * size.height).toInt()
                    layoutParams = it
                }
            }
        })
    } else {
        if (scaleType != ImageView.ScaleType.FIT_XY) {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        layoutParams.also {
            it.height = (width / (size.width).toFloat() * (size.height)).toInt()
            layoutParams = it
        }
    }
}

/**
 * 加载图片
 * @param file File?
 */
fun ImageView.loadNormal(file: File? = null, block: ((MySize, ImageView) -> Unit)? = null) {
    // Whether block is null chooses the path. With a block, a custom target shows the drawable
    // itself and reports its size. The block runs only on success, because onResourceReady is not
    // called when the load fails.
    if (block != null) {
        GlideApp.with(context)
            .asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(file)
            .fitCenter()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    setImageDrawable(resource)
                    // Width and height come from the loaded drawable's intrinsic size, which is
                    // what resetScale expects as its source size.
                    val mySize = MySize().apply {
                        height = resource.intrinsicHeight
                        width = resource.intrinsicWidth
                    }
                    block?.let { it1 ->
                        it1(mySize, this@loadNormal)
                    }
                }
            })
    } else {
        // This path sets no placeholder or error drawable, unlike the block path.
        GlideApp.with(context)
            .asDrawable()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(file)
            .fitCenter()
            .into(this)
    }
}

/**
 * 加载图片
 * @param avatar String
 */
fun ImageView.loadNormalWithoutPlaceholder(avatar: String? = null) {
    // A plain fitCenter load with no prefix rule and no placeholder.
    GlideApp.with(context)
        .asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(avatar)
        .fitCenter()
        .into(this)
}

/**
 * 加载图片
 * @param avatar String
 */
fun ImageView.loadNormalShare(avatar: String? = null) {
    // Same request as loadNormalWithoutPlaceholder.
    GlideApp.with(context)
        .asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(avatar)
        .fitCenter()
        .into(this)
}

/**
 * 加载图片 原大小，不按比例缩放
 * @param avatar String
 */
fun ImageView.loadNormalNoStyle(avatar: String? = null, block: ((MySize, ImageView) -> Unit)? = null) {
    // Applies the prefix rule but no fitCenter or other transform, so the request leaves the
    // picture's scale to the ImageView.
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    if (block != null) {
        GlideApp.with(context).asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL).load(url).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    setImageDrawable(resource)
                    val mySize = MySize().apply {
                        height = resource.intrinsicHeight
                        width = resource.intrinsicWidth
                    }
                    block?.let { it1 ->
                        it1(mySize, this@loadNormalNoStyle)
                    }
                }
            })
    } else {
        GlideApp.with(context).asDrawable().placeholder(R.mipmap.zw_tp).error(R.mipmap.zw_tp).diskCacheStrategy(
            DiskCacheStrategy.ALL
        ).load(url).into(this)
    }
}

/**
 * 圆角图片加载
 * @param avatar String
 */
fun ImageView.loadMyRoundNormal(avatar: String? = null, round: Int = getDp(4)
) {
    // Prefix rule as in loadAvatar. The image is rounded by GlideRoundTransform after CenterCrop,
    // with placeholder and error both set to zw_tp.
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    GlideApp.with(context).asDrawable().placeholder(R.mipmap.zw_tp).error(R.mipmap.zw_tp).diskCacheStrategy(
            DiskCacheStrategy.ALL
        ).load(url).fitCenter().apply(
            RequestOptions()
                .transform(
                    CenterCrop(), GlideRoundTransform(round)).skipMemoryCache(false)
        ).into(this)
}

/**
 * 加载图片带有成功监听
 * @param avatar String
 */
fun ImageView.loadNormal(avatar: String? = null, listener: RequestListener<Drawable>? = null, block: ((MySize, ImageView) -> Unit)? = null) {
    // The listener is attached only in the no-block branch. When block is given, listener is not
    // used and only block reports success.
    val url = if (null != avatar && !avatar.contains("http")) {
        "https://www.appserver.example" + avatar
    } else avatar
    if (block != null) {
        GlideApp.with(context)
            .asDrawable()
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url)
            .fitCenter()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    setImageDrawable(resource)
                    val mySize = MySize().apply {
                        height = resource.intrinsicHeight
                        width = resource.intrinsicWidth
                    }
                    block?.let { it1 ->
                        it1(mySize, this@loadNormal)
                    }
                }
            })
    } else {
        GlideApp.with(context)
            .asDrawable()
            .error(R.mipmap.zw_tp)
            .listener(listener)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url)
            .fitCenter()
            .into(this)
    }
}

/**
 * 获取图片，回调Drawable
 * @param context Context
 */
fun String.loadBitmapForResult(context: Context, block: ((Drawable) -> Unit)? = null) {
    // The receiver string is loaded as is, without the prefix rule. block receives the drawable
    // only on success.
    GlideApp.with(context).asDrawable()
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(this)
        .fitCenter()
        .into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                block?.let { it1 ->
                    it1(resource)
                }
            }
        })
}

/**
 * 灰色按钮
 * @receiver View
 */
fun View.grayButtonBackground() {
    setBackgroundResource(R.drawable.gray_button)
}

/**
 * 主题色按钮
 * @receiver View
 */
fun View.priButtonBackground() {
    setBackgroundResource(R.drawable.pri_button)
}

/**
 * 扩大点击区域
 * @receiver View
 */
fun View.expandClickArea(size: Int = getDp(10)) {
    ClickUtils.expandClickArea(this, size)
}

fun AppCompatEditText.textChange(method: (str: String) -> Unit) {
    // The callback runs in onTextChanged, so it fires on every change, including programmatic
    // setText. A null sequence becomes "". Each call adds one more watcher, and earlier ones stay
    // attached.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {}
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            method(p0?.toString() ?: "")
        }
    })
}

/**
 * LinearLayoutManager
 * @receiver RecyclerView
 */
fun RecyclerView.isLinearLayoutManager(context: Context) {
    setLayoutManager(LinearLayoutManager(context))
}

fun View.loadingStyle() {
    // Half opacity marks the loading state; loadingCompleteStyle resets it to 1.
    alpha = 0.5f
}

fun View.loadingCompleteStyle() {
    alpha = 1f
}

/**
 * The same debounced click (1000 ms), for callers that hand the action first or name it clickAction.
 */
fun View.singleClickListener(clickAction: (View) -> Unit) = singleClickListener(block = clickAction)

fun View.singleNormalClickListener(listener: View.OnClickListener) {
    // The window is fixed at 1000 ms and the listener is passed through directly, without the
    // try/catch that singleClickListener adds.
    ClickUtils.applySingleDebouncing(this, 1000, listener)
}

/**
 * 单击防抖
 */
fun View.singleClickListener(
    time: Long = 1000L,
    block: ((View) -> Unit)? = null
) {
    // Any Exception thrown by block is caught and logged as JSON under a fixed tag, so a failing
    // action does not end the app. Errors that are not Exceptions are not caught.
    ClickUtils.applySingleDebouncing(this, time, object :
        View.OnClickListener {
        override fun onClick(v: View) {
            try {
                block?.run {
                    this(v)
                }
            } catch (e: Exception) {
                LogUtils.eTag("点击崩溃？", GsonUtils.toJson(e));
            }
        }
    })
}

/**
 * 设置不相同的文字
 * @param text String
 */
fun MyTextView.setDifText(text: String?) {
    // Skips setText when the string is unchanged, which avoids firing text watchers and requesting
    // a new layout for no change.
    if (this.text.toString() != text) this.text = text
}

/**
 * 获取控件相对于手机的绝对Y坐标
 * @receiver View
 * @return Int
 */
fun View.absLocationY(): Int {
    // getLocationOnScreen fills [x, y] in screen pixels, so the value includes the status bar
    // height.
    val temp = IntArray(2)
    getLocationOnScreen(temp)
    return temp[1]
}

/**
 * 获取控件相对于手机的绝对X坐标
 * @receiver View
 * @return Int
 */
fun View.absLocationX(): Int {
    // Index 0 of the same [x, y] array is the screen x coordinate.
    val temp = IntArray(2)
    getLocationOnScreen(temp)
    return temp[0]
}

fun View.campatAnimateLayoutChanges() {
    // Views that are not ViewGroups are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        if (this is ViewGroup) {
            layoutTransition.enableTransitionType(4)
        }
    }
}

/**
 * 自定义文本框最大长度
 * @receiver EditText
 * @param length Int
 */
fun EditText?.setCustomMaxLength(length: Int) {
    // Replaces every existing input filter with a single length filter. For example, with 10 any
    // edit that would make the text longer than 10 characters is cut short.
    this?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
}

/**
 * 获取控件背景颜色
 * @receiver View
 * @return Int
 */
fun View?.getBgColor(): Int {
    // Only a ColorDrawable background yields a colour. Any other background, a missing one or a
    // null view returns 0.
    return try {
        (this?.background as? ColorDrawable)?.color ?: 0
    }catch (e:Exception){
        0
    }
}

/**
 * 当监听到布局后，再回调长宽
 * @receiver T
 * @param globalAction Function1<T, Unit>
 */
fun <T : View> T.afterMeasured(globalAction: (T) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes with a zero size keep the listener attached. On the first pass with
            // both sizes positive, the listener is removed before the action runs, so layout
            // changes made by the action do not call it again.
            if (measuredWidth > 0 && measuredHeight > 0) {
                fun ViewTreeObserver.removeGlobalLayoutListenerCompat(listener: ViewTreeObserver.OnGlobalLayoutListener?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        removeOnGlobalLayoutListener(listener)
                    } else {
                        removeGlobalOnLayoutListener(listener)
                    }
                }

                viewTreeObserver.removeGlobalLayoutListenerCompat(this)
                globalAction(this@afterMeasured)
            }
        }
    })
}

fun addLayoutListener(
    main: View,
    scroll: View
) {
    main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            main.getWindowVisibleDisplayFrame(rect)

            // heightDiff is how much of the root lies below the visible frame, in raw pixels. More
            // than 100 px is treated as a possible keyboard, which isKeyboardShown then checks
            // against a dp-based limit.
            val heightDiff = main.rootView.height - rect.bottom
            if (heightDiff > 100) {
                val location = IntArray(2)
                scroll.getLocationInWindow(location)
                // Adding main.scrollY converts the scroll view's bottom back to unscrolled
                // coordinates. For example, a bottom at 1800, scrollY 0 and a visible frame ending
                // at 1200 scroll main by 600. A bottom above the keyboard clamps to 0.
                val srollViewEndY = location[1] + scroll.height + main.scrollY
                val keyboadY = rect.bottom
                val scrollHeight = (srollViewEndY - keyboadY).coerceAtLeast(0)
                // 软键盘显示了
                if (isKeyboardShown(main)) {
                    main.scrollTo(0, scrollHeight)
                } else {
                    // 软键盘隐藏了
                    main.scrollTo(0, 0)
                }
            } else {
                // 软键盘隐藏了
                main.scrollTo(0, 0)
            }
        }
    })
}

fun isKeyboardShown(rootView: View): Boolean {
    // The 120 is compared after multiplying by density. At density 3 the limit is 360 px, so a gap
    // of 200 px counts as no keyboard even though addLayoutListener's 100 px check passed.
    val softKeyboardHeight = 120 // dp
    return try {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm: DisplayMetrics = rootView.resources.displayMetrics
        val heightDiff: Int = rootView.bottom - r.bottom
        heightDiff > softKeyboardHeight * dm.density
    } catch (e: Exception) {
        false
    }
}

/**
 * 状态栏高度，取不到时用20dp
 */
val Any.barHeight: Int by lazy {
    // The lazy delegate is created once for the file, so the value is computed on the first read
    // from any receiver and then shared by all of them. A status bar height of 0 is replaced by
    // getDp(20).
    val height = BarUtils.getStatusBarHeight()
    if (height == 0) getDp(20)
    else height
}

fun View.pressedScale() {
}

/**
 * A background fading from startColor at the top to endColor at the bottom, with radius dp corners
 * and, when showStroke, a 1 dp border in strokeColor.
 */
fun View.setGradientBackground(
    startColor: String,
    endColor: String,
    strokeColor: String,
    radius: Float,
    showStroke: Boolean = true
) {
    // Color.parseColor throws on any malformed colour string, and nothing here catches it. radius
    // goes through getDp, and the stroke width is getDp(1).
    background = GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
    ).apply {
        cornerRadius = getDp(radius).toFloat()
        if (showStroke) setStroke(getDp(1), Color.parseColor(strokeColor))
    }
}

/**
 * A plain background in color with radius px corners.
 */
fun View.setSolidBackground(color: String, radius: Int) {
    // radius is used as raw pixels here, unlike setGradientBackground, which passes it through
    // getDp.
    background = GradientDrawable().apply {
        setColor(Color.parseColor(color))
        cornerRadius = radius.toFloat()
    }
}

/**
 * The picture at path, as loadNormal shows it.
 */
fun ImageView.load(path: String?) = loadNormal(path)

/**
 * The same helpers in the call form f(view, ...) that much of the code uses.
 */
@JvmName("goneView") fun gone(view: View?) = view.gone()
/**
 * The JvmName is needed because a top-level visible(view: View?) and the extension View?.visible()
 * compile to the same static method signature in this file's class.
 */
@JvmName("visibleView") fun visible(view: View?) = view.visible()
@JvmName("inVisibleView") fun inVisible(view: View?) = view.inVisible()
/**
 * Same reason as above: colorConfig(str: String) and String.colorConfig() would otherwise share
 * one JVM signature.
 */
@JvmName("colorConfigOf") fun colorConfig(str: String) = str.colorConfig()
/**
 * The element colour of str; for a missing str, gray when orGray is true, else null.
 */
@JvmName("colorConfigOrGray") fun colorConfig(str: String?, orGray: Boolean): String? =
    str?.colorConfig() ?: if (orGray) "#808080" else null
@JvmName("textAndColorOf") fun textAndColor(tv: MyTextView, str: String?) = tv.textAndColor(str)
@JvmName("setTextAndViewAndBolOf") fun setTextAndViewAndBol(tv: MyTextView, str: String?, bol: Boolean) = tv.setTextAndViewAndBol(str, bol)
@JvmName("setTextAndColorViewOf") fun setTextAndColorView(tv: MyTextView, str: String?) = tv.setTextAndColorView(str)
@JvmName("setTextAndColorOf") fun setTextAndColor(tv: MyTextView, str: String?, color: String) = tv.setTextAndColor(str, color)
/**
 * A String? argument resolves to the URL overload of loadNormal with listener and block null, so
 * the prefix rule and the no-block branch apply.
 */
@JvmName("loadNormalOf") fun loadNormal(view: ImageView, avatar: String?) = view.loadNormal(avatar)
/**
 * No time is passed, so the 1000 ms default of singleClickListener applies.
 */
@JvmName("singleClickListenerOf") fun singleClickListener(view: View, block: ((View) -> Unit)? = null) = view.singleClickListener(block = block)

/**
 * The picture at url as the view's background, once loaded.
 */
/**
 * Loads url as a bitmap for imgUrl; loading runs first, as the load starts.
 */
fun Any.loadImage2(context: Context, url: String?, imgUrl: (Bitmap) -> Unit, loading: () -> Unit) {
    // loading() runs synchronously before the request is built. imgUrl is called only when a
    // bitmap arrives, and nothing is called on failure.
    loading()
    Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            imgUrl(resource)
        }
    })
}

fun View.loadImageAsBackground(url: String?) {
    // The target is bound to this view. Load failure and clearing both do nothing, so the current
    // background stays as it was.
    Glide.with(this).load(url).into(object : com.bumptech.glide.request.target.CustomViewTarget<View, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {}

        override fun onResourceCleared(placeholder: Drawable?) {}
    })
}

/*
 * Builds Intents for the app's screens, in-app web pages, WeChat and WeChat mini programs, and
 * starts them, mostly through ActivityUtils so that callers need no Activity reference. Many
 * launchers wrap their single argument in a TransBean stored under the "data" extra, while others
 * use their own keys such as "URL", "DOID", "PARAMS" or "BEAN". Web URLs pass through
 * startWebViewActivity, which appends the user's id, token, channel and app version only when
 * isOwnWebPage accepts the host. jumpNextPage is the central dispatcher: it turns a pageType code
 * string, or any string containing "http", into one of these launches. Along the way it reads
 * shared globals such as G_UID, G_TOKEN, G_CHANNEL, G_STERM_ID and IS_MASTER, and it writes
 * MyConstants.PAY_CHANNEL before some launches.
 */
package com.alnebex.app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.alnebex.app.KEYS
import com.alnebex.app.MyConstants
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MasterComeInBean
import com.alnebex.app.entity.NotificationBean
import com.alnebex.app.entity.One2oneCmdInfoBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.AdminRemarkListActivity
import com.alnebex.app.ui.activity.AskQuestionActivity
import com.alnebex.app.ui.activity.AttentionListActivity
import com.alnebex.app.ui.activity.BalanceListActivity
import com.alnebex.app.ui.activity.CancelOrderCauseActivity
import com.alnebex.app.ui.activity.CaseDetailsActivity
import com.alnebex.app.ui.activity.ChooseIdentityActivity
import com.alnebex.app.ui.activity.CommonReplyActivity
import com.alnebex.app.ui.activity.ConnectTeacherActivity
import com.alnebex.app.ui.activity.CouponListActivity
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseListActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity
import com.alnebex.app.ui.activity.EditUserInfoActivity
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.ErrorListActivity
import com.alnebex.app.ui.activity.ExerciseRoomActivity
import com.alnebex.app.ui.activity.FeedbackActivity
import com.alnebex.app.ui.activity.GiftPacksActivity
import com.alnebex.app.ui.activity.IndependenceYunShiActivity
import com.alnebex.app.ui.activity.LiveRoomActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.MasterComeIn2Activity
import com.alnebex.app.ui.activity.MasterComeIn3Activity
import com.alnebex.app.ui.activity.MasterComeIn4Activity
import com.alnebex.app.ui.activity.MasterComeInActivity
import com.alnebex.app.ui.activity.MasterDetailActivity
import com.alnebex.app.ui.activity.MasterListActivity
import com.alnebex.app.ui.activity.MasterSayDetailsActivity
import com.alnebex.app.ui.activity.MasterTopicOrderActivity
import com.alnebex.app.ui.activity.MaterialDetailsActivity
import com.alnebex.app.ui.activity.MyWebViewActivity
import com.alnebex.app.ui.activity.NewEBooksDetailsActivity
import com.alnebex.app.ui.activity.NewMasterSayListActivity
import com.alnebex.app.ui.activity.NewMemberDetailsActivity
import com.alnebex.app.ui.activity.NewQAListActivity
import com.alnebex.app.ui.activity.NewTermListActivity
import com.alnebex.app.ui.activity.OrderDetailActivity
import com.alnebex.app.ui.activity.OrderListActivity
import com.alnebex.app.ui.activity.PdfReadActivity
import com.alnebex.app.ui.activity.QaDetailActivity
import com.alnebex.app.ui.activity.QaOrderList
import com.alnebex.app.ui.activity.QuestionDetailsActivity
import com.alnebex.app.ui.activity.ResellerBalanceListActivity
import com.alnebex.app.ui.activity.SeriesExaminationActivity
import com.alnebex.app.ui.activity.SeriesExaminationOnGoingActivity
import com.alnebex.app.ui.activity.SeriesExaminationPortraitActivity
import com.alnebex.app.ui.activity.SettingActivity
import com.alnebex.app.ui.activity.SpecialOfferActivity
import com.alnebex.app.ui.activity.SysNotificationActivity
import com.alnebex.app.ui.activity.TermDetailsActivity
import com.alnebex.app.ui.activity.ToDoListActivity
import com.alnebex.app.ui.activity.TopUpActivity
import com.alnebex.app.ui.activity.TopicOrderActivity
import com.alnebex.app.ui.activity.UpdateMasterActivity
import com.alnebex.app.ui.activity.UserEvaluateActivity
import com.alnebex.app.ui.activity.VideoPlayerActivity
import com.alnebex.app.ui.activity.WithDrawActivity
import com.alnebex.app.ui.activity.YiZhuObtainActivity
import com.alnebex.app.ui.aizhanbu.AIZBActivity
import com.alnebex.app.ui.baogao.FortuneReportAdvertisementActivity
import com.alnebex.app.ui.dssfragment.MasterConsultationActivity
import com.alnebex.app.ui.ew.EWPreChatActivity
import com.alnebex.app.ui.fenxiao.DistributionMaterialActivity
import com.alnebex.app.ui.fenxiao.RealizationActivity
import com.alnebex.app.ui.pintuan.PinTuanActivity
import com.alnebex.app.ui.qiandao.SignInActivity
import com.alnebex.app.ui.riadcalendar.CalendarActivity
import com.alnebex.app.ui.riadcalendar.TimeAvoidedActivity
import com.alnebex.app.ui.tiku.FateHomeActivity
import com.alnebex.app.ui.tiku.QuestionBankEnthusiastsActivity
import com.alnebex.app.ui.tiku.QuestionClassificationActivity
import com.alnebex.app.ui.user.ChooseBirthdayActivity
import com.alnebex.app.ui.xuexi.AnLiListsActivity
import com.alnebex.app.ui.xuexi.EBookListsActivity
import com.alnebex.app.ui.xuexi.StudyActivity
import com.alnebex.app.ui.xuexi.VideoListsActivity
import com.alnebex.app.ui.yiwenyida.DingYongShenActivity
import com.alnebex.app.ui.yiwenyida.YiWenYiDaActivity
import com.alnebex.app.ui.zdx_course.NewQuestionActivity
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.util.FudaoyuanUtils
import com.alnebex.app.util.KuaiJiePayUtils
import com.nlf.calendar.Lunar
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Date

// 问答订单
fun Any.startQaOrderListActivity() {
    // Takes no context and passes no extras; the receiver is ignored, so the function can be
    // called from any class.
    ActivityUtils.startActivity(QaOrderList::class.java)
}

fun Any.startEditUserInfoActivity() {
    ActivityUtils.startActivity(EditUserInfoActivity::class.java)
}
/**
 * Called by jumpNextPage with "0" for code 63 and "1" for code 64. The context only names the
 * package for the Intent, and the launch itself goes through ActivityUtils.
 */
fun Any.startPreChatActivity(context: Context,index : String = "0") {
    val intent = Intent(context, EWPreChatActivity::class.java)
    val mTransBean = TransBean()
    mTransBean.aValue = index
    intent.putExtra("data", mTransBean)
    ActivityUtils.startActivity(intent)
}

/**
 * Despite the function name, this opens AttentionListActivity, passing index as aValue in the
 * "data" TransBean.
 */
fun Any.startSearchActivity(context: Context,index : String = "0") {
    val intent = Intent(context, AttentionListActivity::class.java)
    val mTransBean = TransBean()
    mTransBean.aValue = index
    intent.putExtra("data", mTransBean)
    ActivityUtils.startActivity(intent)
}
/** The app's own web hosts (its pages and API servers), subdomains included. */
private val OWN_WEB_HOSTS = arrayOf("app.example", "app-site.example", "site.example", "app-host.example", "sample-vendor.example", "shop.example")

/**
 * Whether [url] is a page of the app's own hosts, of the chart page the system settings name, or
 * of the server that alnebex.api names (see ApiHostInterceptor); only these get the user's id and
 * token and the web page bridge.
 */
fun isOwnWebPage(url: String?): Boolean {
    // toHttpUrlOrNull yields null for anything that is not an http or https URL. A null url, a
    // relative path or a weixin: link therefore returns false before any host is compared.
    val host = url?.toHttpUrlOrNull()?.host ?: return false
    // Both configured hosts are compared exactly. When G_CP_URL or the system property is missing
    // or unparseable, that side is null and never equals the non-null host.
    if (host == Utils.getApp().G_CP_URL.toHttpUrlOrNull()?.host || host == System.getProperty("alnebex.api")?.toHttpUrlOrNull()?.host) return true
    // A suffix match needs the leading dot. For example, "m.site.example" matches the entry
    // "site.example", but "othersite.example" does not, because the character before
    // "site.example" there is not a dot.
    return OWN_WEB_HOSTS.any { host == it || host.endsWith(".$it") }
}

/**
 * A null or empty url does nothing. A url containing "weixin" anywhere goes to the WeChat
 * profile-scheme path. Every other url opens MyWebViewActivity with the final address in the "URL"
 * extra.
 */
fun Any.startWebViewActivity(context: Context, url: String? = null, pageSource :String? = null){
    url?.let {
        if (url.isNotEmpty()){
            // This is a plain substring test over the whole string, so a match in the path or
            // query also diverts the url away from the in-app web view.
            if (url.contains("weixin")){
                try {
                    val encodedWeChatUrl =
                        "weixin://biz/ww/profile/" + URLEncoder.encode(url, "UTF-8")
                    val weChatIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(encodedWeChatUrl)).apply {
                            // FLAG_ACTIVITY_NEW_TASK lets the Intent be started even when the
                            // starting context is not an Activity.
                            addFlags(
                                Intent
                                    .FLAG_ACTIVITY_NEW_TASK
                            )
                        }
                    // resolveActivity returns null when no installed app handles the scheme. In
                    // that case a short toast is shown instead of starting an Intent that would
                    // throw ActivityNotFoundException.
                    if (weChatIntent.resolveActivity(context.packageManager) != null) {
                        ActivityUtils.startActivity(weChatIntent)
                    } else {
                        ToastUtils.showShort("未安装微信")
                    }

                } catch (e: Exception) {
                    // Any exception from the block above falls back to a generic VIEW Intent on
                    // the raw url, started from the given context. This fallback start is not
                    // itself wrapped, so its own failure propagates to the caller.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(browserIntent)
                }
            }else {
                var params: String
                var noParamsUrl = url

                if (!G_UID.isNullOrEmpty() && isOwnWebPage(url)) {
                    params = "ybkuid=${URLEncoder.encode(G_UID, "UTF-8")}" +
                            "&ybktoken=${URLEncoder.encode(G_TOKEN, "UTF-8")}" +
                            "&market=${URLEncoder.encode(G_CHANNEL, "UTF-8")}" +
                            "&v=${AppUtils.getAppVersionName()}"
                    // The separator is '&' when the url already has a query, so an existing "?a=1"
                    // is extended rather than a second '?' being added.
                    val separator = if (url.contains('?')) "&" else "?"
                    noParamsUrl = noParamsUrl + separator + params
                }
                // This check runs after the login parameters and re-tests for '?', because that
                // step may have just added one. pageSource is appended as given, without encoding.
                if(!pageSource.isNullOrEmpty()){
                    noParamsUrl += (if (noParamsUrl.contains('?')) "&" else "?") + "pageSource=$pageSource"
                }
                // This branch starts MyWebViewActivity through the given context directly, unlike
                // the WeChat branch above, which goes through ActivityUtils.
                val intent = Intent(context, MyWebViewActivity::class.java)
                intent.putExtra("URL", noParamsUrl)
                context.startActivity(intent)
            }
        }
    }

}
/**
 * Opens MyWebViewActivity for any non-empty url and adds the user's id, token and channel plus the
 * app version. With bol true, the result comes back to this Activity's onActivityResult with
 * request code 1992.
 */
fun Activity.startWebViewActivityForResult(url: String? = null, bol: Boolean = true){
    url?.let {
        if (url.isNotEmpty()){
            var newUrl = url
            // The block runs if any of the three names is missing from the url. If all three
            // already appear, even in the path, the url is passed on unchanged and no "v"
            // parameter is added.
            if (!url.contains("ybkuid") || !url.contains("ybktoken") || !url.contains("market")) {
                val encodedYbkUid = URLEncoder.encode(G_UID, "UTF-8")
                val encodedYbkToken = URLEncoder.encode(G_TOKEN, "UTF-8")
                val wxfrom = URLEncoder.encode(G_CHANNEL, "UTF-8")
                val paramsBuilder = StringBuilder()
                // The first parameter written needs no leading '&'. Each later one checks whether
                // the builder is non-empty, so the joined string never starts with '&'.
                if (!url.contains("ybkuid")) {
                    paramsBuilder.append("ybkuid=")
                        .append(encodedYbkUid)
                }
                if (!url.contains("ybktoken")) {
                    if (paramsBuilder.isNotEmpty()) {
                        paramsBuilder.append("&")
                    }
                    paramsBuilder.append("ybktoken=")
                        .append(encodedYbkToken)
                }
                if (!url.contains("market")) {
                    if (paramsBuilder.isNotEmpty()) {
                        paramsBuilder.append("&")
                    }
                    paramsBuilder.append("market=")
                        .append(wxfrom)
                }
                // The unconditional '&' before "v" is sound because this block is only entered
                // when at least one name was missing, so the builder already holds a parameter.
                paramsBuilder.append("&v=").append(AppUtils.getAppVersionName())

                val separator = if (url.contains('?')) "&" else "?"
                newUrl += separator + paramsBuilder.toString()
            }
            // the query carries the user token, so only the part before it is logged
            Log.e("ZYS","H5 URL is :${newUrl.substringBefore('?')}")
            val intent = Intent(this, MyWebViewActivity::class.java)
            intent.putExtra("URL", newUrl)
            // Request code 1992 lets the calling Activity tell this web page's result apart from
            // others, such as code 1000 used for code "30" in jumpNextPage.
            if (bol){
                Log.e("ZYS","get return")
                ActivityUtils.startActivityForResult(this, intent, 1992)
            }else{
                Log.e("ZYS","not get return")
                ActivityUtils.startActivity(intent )
            }
        }
    }

}

/**
 * A null context returns silently. The NotificationBean is attached under "KEY" only when it is
 * non-null, so MainActivity sees no such extra otherwise.
 */
fun Any.startMainActivity(context: Context?, bean : NotificationBean? = null) {
    context?:return
    val intent = Intent(context, MainActivity::class.java)
    bean?.let {
        intent.putExtra("KEY", bean)
    }
    ActivityUtils.startActivity(intent)

}

/**
 * Hashes the string's UTF-8 bytes with MD5 and renders each of the 16 digest bytes as two
 * lowercase hex digits, giving a 32-character string. For a Byte argument, "%02x" prints negative
 * values unsigned, so -1 becomes "ff", not a sign-extended value.
 */
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digested = md.digest(this.toByteArray())
    return digested.joinToString("") {
        String.format("%02x", it)
    }
}
/**
 * type goes under "TYPE" and returnPrePage under "returnPrePage". Both extras are always set, so
 * the receiver never falls back to its own defaults for them.
 */
fun Any.startTopUpActivity(context: Context, type: Int, returnPrePage : Boolean = false) {
    val intent = Intent(context, TopUpActivity::class.java)
    intent.putExtra("TYPE", type)
    intent.putExtra("returnPrePage", returnPrePage)
    ActivityUtils.startActivity(intent)
}
/**
 * enAttrean is the default list of evaluation tags. It is used as pValue whenever mList is null or
 * empty, while a non-empty mList replaces it entirely.
 */
fun startUserEvaluateActivity(context: Context, doid: String?, mList: List<String>?) {
    val enAttrean :List<String> = arrayListOf("准确度高" , "细致专业", "建议中肯", "耐心负责", "实力派", "一针见血", "通俗易懂", "幽默风趣", "声音好听", "正能量", "良师益友", "德才兼备")
    // A null order id opens nothing. The check sits after the list is built, so that allocation
    // still happens for a null id.
    if (doid == null) return
    val intent = Intent(context, UserEvaluateActivity::class.java)
    val mTransBean = TransBean()
    mTransBean.aValue = doid
    mTransBean.pValue = if (mList.isNullOrEmpty()) enAttrean else mList
    intent.putExtra("data", mTransBean)
    ActivityUtils.startActivity(intent)
}
fun startCommonReplyDetailActivity(context: Context, doid: String = "") {
    // The default empty id makes the function a no-op, so callers must pass a real id for the page
    // to open.
    if (doid == "") return
    val intent = Intent(context,CommonReplyActivity::class.java)
    val mTransBean = TransBean()
    mTransBean.aValue = doid
    intent.putExtra("data", mTransBean)
    ActivityUtils.startActivity(intent)
}

// 入驻1
fun Any.startMasterComeInActivity() {
    ActivityUtils.startActivity(MasterComeInActivity::class.java)
}
// 入驻2
fun Any.startMasterComeInActivity2(context: Context, masterComeInBean : MasterComeInBean? = null, map: HashMap<String, String> = hashMapOf()) {
   // Step 2 opens only when the form map is non-empty and the bean is present. The map travels as
   // the "PARAMS" extra and the bean as "BEAN", the same keys step 3 reads below.
   if (map.size == 0 || masterComeInBean == null) return
    val intent = Intent(context, MasterComeIn2Activity::class.java)
    intent.putExtra("PARAMS", map)
    intent.putExtra("BEAN", masterComeInBean)
    ActivityUtils.startActivity(intent)
}
// 入驻3
fun Any.startMasterComeInActivity3(context: Context, masterComeInBean : MasterComeInBean? = null, map: HashMap<String, String> = hashMapOf()) {
    // This guard is the same as in step 2: an empty map or a null bean means nothing opens.
    if (map.size == 0 || masterComeInBean == null) return
    val intent = Intent(context, MasterComeIn3Activity::class.java)
    intent.putExtra("PARAMS", map)
    intent.putExtra("BEAN", masterComeInBean)
    ActivityUtils.startActivity(intent)
}
// 入驻4
fun Any.startMasterComeInActivity4(context: Context, masterComeInBean : MasterComeInBean? = null) {
    // Step 4 carries only the bean, so only its presence is checked.
    if (masterComeInBean == null) return
    val intent = Intent(context, MasterComeIn4Activity::class.java)
    intent.putExtra("BEAN", masterComeInBean)
    ActivityUtils.startActivity(intent)
}
// 特惠
fun Any.startSpecialOfferActivity(context: Context) {
    ActivityUtils.startActivity(Intent(context, SpecialOfferActivity::class.java))
}
// 待办列表
fun Any.startToDoListActivity(context: Context) {
    ActivityUtils.startActivity(Intent(context, ToDoListActivity::class.java))
}
// 管理员备注列表
fun Any.startAdminOnlyRemarkActivity(context: Context?) {
    // isActivityAlive is false for a null context or an Activity that is finishing or destroyed,
    // and nothing opens in those cases.
    if (!ActivityUtils.isActivityAlive(context)) return
    ActivityUtils.startActivity(Intent(context, AdminRemarkListActivity::class.java))
}
// 订单详情
fun Any.startOrderDetailActivity(context: Context, doid: String? = null) {
    // Only null is rejected here. An empty id still opens the page with an empty aValue.
    if (doid == null) return
    val intent = Intent(context, OrderDetailActivity::class.java)
    val mTransBean = TransBean()
    mTransBean.aValue = doid
    intent.putExtra("data", mTransBean)
    ActivityUtils.startActivity(intent)
}
// 订单列表
fun Any.startOrderListActivity(context: Context) {
    // Starts the list by class through ActivityUtils; the context parameter is not used to start
    // it.
    ActivityUtils.startActivity(OrderListActivity::class.java)
}
// 修改大师
fun Any.startUpdateMasterActivity(context: Context, doid: String? = null, msgId : String? = null, from : String? = null) {
    // Null or empty ids are rejected. MSG_ID is always present, falling back to "" when msgId is
    // null, while FROM is added only when given.
    if(doid.isNullOrEmpty()) return
    val intent = Intent(context, UpdateMasterActivity::class.java)
    intent.putExtra("DOID", doid)
    intent.putExtra("MSG_ID", msgId ?: "")
    from?.let {
        intent.putExtra("FROM", from)
    }
    ActivityUtils.startActivity(intent)
}
// 取消订单原因
fun Any.startCancelORUpdateCauseActivity(context: Context, doid: String? = null, msgId : String? = null, from : String? = null) {
    // Uses the same guard and extra keys ("DOID", "MSG_ID", "FROM") as startUpdateMasterActivity,
    // but targets CancelOrderCauseActivity.
    if(doid.isNullOrEmpty()) return
    val intent = Intent(context, CancelOrderCauseActivity::class.java)
    intent.putExtra("DOID", doid)
    intent.putExtra("MSG_ID", msgId ?: "")
    from?.let {
        intent.putExtra("FROM", from)
    }
    ActivityUtils.startActivity(intent)
}
// 大师详情
fun Any.startMasterActivity(context: Context, masterId: String, dpid: String = "", pageSource: String? = null) {
    if (masterId.isEmpty()) return
    // Ids shorter than 16 characters are dropped silently. For example, "123" opens nothing, while
    // any id of 16 or more characters passes.
    if (masterId.length < 16) {
        return
    }
    val intent = Intent(context, MasterDetailActivity::class.java)
    val mTransBean = TransBean()
    mTransBean.aValue = masterId
    // pageSource is copied only when non-empty, so an empty value leaves the TransBean's own
    // default in place.
    if(!pageSource.isNullOrEmpty()){
        mTransBean.pageSource = pageSource
    }
    intent.putExtra("data", mTransBean)
    ActivityUtils.startActivity(intent)
}
// 大师列表
fun Any.startMasterListActivity(context: Context, dpid: String = "", dpName: String = "大师列表", ZB: String = "", keyword: String = "") {
    ActivityUtils.startActivity(MasterListActivity::class.java)
}








// ---------------------Wechat---------------------------
fun Activity.goWeiXx(weiXinURL: String) {
    // There are three outcomes. Text with "http" and "weixin" is opened by a VIEW Intent. Text
    // with "http" but no "weixin" goes to the in-app web view through startWebViewActivity.
    // Anything else is treated as an id to paste into WeChat.
    if (weiXinURL.contains("http")) {
        if (weiXinURL.contains("weixin")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(weiXinURL)))
        } else {
            startWebViewActivity(this, weiXinURL)
        }
    } else {
        // The text is copied before WeChat is launched, so it stays on the clipboard even if the
        // launch below fails.
        ClipboardUtils.copyTextToClipboard(this, weiXinURL)
        try {
            // getLaunchIntentForPackage returns null when the package is not found.
            // startActivity(null) then throws, and the empty catch leaves only the clipboard copy
            // done.
            val intent: Intent? = packageManager.getLaunchIntentForPackage("com.tencent.mm")
            startActivity(intent)
        } catch (_: Exception) {
        }
    }
}
fun Activity.goXCX(yuanshiid: String, lujing: String) {
    // Builds a WeChat mini program launch request for the release build of the program named by
    // yuanshiid, opening the page at lujing.
    val req = WXLaunchMiniProgram.Req()
    req.userName = yuanshiid //填小程序原始id实际小程序原始id
    req.path = lujing                        ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
    // A new API object is created with the app's WeChat app id on every call, and the Boolean
    // returned by sendReq is not checked.
    val api: IWXAPI = WXAPIFactory.createWXAPI(this, KEYS.WECHAT_APPID)
    api.sendReq(req)
}
// -- 跳转小程序
fun Activity.goXet(appId: String, aliveId: String) {
    // The ids are inserted into the query without encoding. For example, appId "a1" and aliveId
    // "b2" give the path "pages/webView/webView?app_id=a1&alive_id=b2".
    goXCX("MINI_PROGRAM_ORIGINAL_ID", "pages/webView/webView?app_id=$appId&alive_id=$aliveId")
}


/**
 * @param myId 数据其中某一个属性
 * @param pageType 页面跳转标记
 * @param intent 可直接启动的 Intent，部分类型使用
 * @param pageSource 页面追踪源，从哪个页面过来
 */
fun Activity.jumpNextPage(myId: String, pageType: String, intent: Intent? = null, pageSource: String? = null) {
    // An empty pageType means there is no destination, so nothing happens.
    if (TextUtils.isEmpty(pageType)) {
        return
    }
    // Any pageType containing "http" is treated as a URL, whatever myId holds. This check runs
    // before the code table, so no numeric code is ever matched for such a value.
    if (pageType.contains("http")) {
        startWebViewActivity(this, pageType, pageSource)
        return
    }
    // Codes with empty branches, such as "1", "6" and "20" to "24", and codes missing from the
    // table, such as "76", do nothing.
    when(pageType){
        "0", "OPEN_MAIN_PAGE_VAL" -> { // 0
            // If MainActivity is already on top, its tab method is called directly. Otherwise
            // MainActivity is started with "funNameLi" naming the method it should call, here
            // "clickButton0".
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is MainActivity){
                topActivity.clickButton0()
            }else{
                val intent = Intent(ActivityUtils.getTopActivity(), MainActivity::class.java)
                intent.putExtra("funNameLi", "clickButton0")
                ActivityUtils.startActivity(intent)
            }
        }
        "1" -> { // 1
        }
        "2" -> { // 2
            // 订单详情
            startOrderDetailActivity(this, myId)
        }
        "3" -> { // 3
            // 订单列表
            startOrderListActivity(this)
        }
        "4" -> { // 4
            goChat(myId)
        }

        "5" -> { // 5
            // 资讯详情
            val newsUrl = if (myId.contains("http") || myId.contains("https")) myId else{
                "https://www.app.example/YBK/Index/newsShow/nid/$myId"
            }
            // An id containing "http" is used as the address itself. Otherwise it is placed into
            // the news page path, so "123" becomes ".../newsShow/nid/123". The result still gets
            // login parameters only if its host passes isOwnWebPage.
            startWebViewActivity(this,newsUrl)
        }
        "6" -> { // 6
        }
        "7" -> { //7
            // 大师详情
            MyConstants.PAY_CHANNEL = "app-jpush"
            // PAY_CHANNEL has already been set at this point, so it stays changed even when
            // startMasterActivity rejects an id shorter than 16 characters.
            startMasterActivity(this, myId)
        }
        "8" -> { // 8
            // Opens the Q&A detail with myId as aValue and an explicitly empty bValue.
            val intent = Intent(this, QaDetailActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            mTransBean.bValue = ""
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "9" -> { //9
            // 进入专题页面
            if (IS_MASTER){
                // The IS_MASTER global decides which topic order list is shown.
                ActivityUtils.startActivity(MasterTopicOrderActivity::class.java)
            }else{
                ActivityUtils.startActivity(TopicOrderActivity::class.java)
            }
        }
        "90" -> { // 90 我的页面切换身份
            // The "from" extra tells the identity chooser it was opened from "mineFragment".
            val intent = Intent(this, ChooseIdentityActivity::class.java)
            intent.putExtra("from", "mineFragment")
            ActivityUtils.startActivity(intent)
        }

        "91" -> { // 91
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is MainActivity){
                // The button index depends on isAuditSwitch(): clickButton3 when it is true,
                // clickButton4 when it is false. Codes 100, 999 and 11 follow the same pattern
                // with buttons 2 and 3.
                if (isAuditSwitch()){
                    topActivity.clickButton3()
                }else{
                    topActivity.clickButton4()
                }
            }else{
                val intent = Intent(ActivityUtils.getTopActivity(), MainActivity::class.java)
                if (isAuditSwitch()){
                    intent.putExtra("funNameLi", "clickButton3")

                }else{
                    intent.putExtra("funNameLi", "clickButton4")

                }
                ActivityUtils.startActivity(intent)
            }
        }
        "92" -> { // 92
            ActivityUtils.startActivity(DistributionMaterialActivity::class.java)
        }
        "93" -> { // 93
            // Converts today's date to the lunar calendar and passes year, month and day as
            // separate Int extras. In this library a leap month is reported as a negative month
            // number.
            val lunar = Lunar.fromDate(Date())
            val intent = Intent(this, TimeAvoidedActivity::class.java)
            intent.putExtra("year", lunar.year)
            intent.putExtra("month", lunar.month)
            intent.putExtra("day", lunar.day)
            ActivityUtils.startActivity(intent)
        }

        "100" , "999" -> { // 100 ，999
            // Codes "100", "999" and "11" all use identical logic: clickButton2 when
            // isAuditSwitch() is true and clickButton3 otherwise, called directly or passed
            // through "funNameLi".
            val topActivity = ActivityUtils.getTopActivity()

            if (topActivity is MainActivity){
                if (isAuditSwitch()) {
                    topActivity.clickButton2()
                }else{
                    topActivity.clickButton3()
                }
            }else{
                val intent = Intent(ActivityUtils.getTopActivity(), MainActivity::class.java)
                if (isAuditSwitch()){
                    intent.putExtra("funNameLi", "clickButton2")

                }else{

                    intent.putExtra("funNameLi", "clickButton3")
                }
                ActivityUtils.startActivity(intent)
            }
        }
        "997" -> { // 997
        }

        "998" -> { // 998 跳转到接听界面
            // This code needs the caller's Intent, so without one nothing happens. Here intent is
            // the parameter, not a local variable.
            if (intent != null) {
                // The user id is read as a Serializable and later turned into text with
                // toString(), so a missing extra becomes the string "null".
                val trtcUserId = intent.getSerializableExtra("NEWKEY")
                // "NEWKEYER" is expected to hold JSON text, which GsonUtils parses into a
                // One2oneCmdInfoBean before the voice chat screen is started on the top Activity.
                val msg = intent.getSerializableExtra("NEWKEYER").toString()
                val gsonBean = GsonUtils.fromJson(msg, One2oneCmdInfoBean::class.java)
                startVoiceChatActivity(ActivityUtils.getTopActivity(), trtcUserId.toString(), false, gsonBean)
            }
        }
        "10" -> { // 10
            // 问答列表
            val intent = Intent(this, NewQAListActivity::class.java)
            // The Q&A list gets a fixed title as aValue and the G_STERM_ID global as bValue. myId
            // is not used.
            val mTransBean = TransBean()
            mTransBean.aValue = "问答列表"
            mTransBean.bValue = G_STERM_ID//term id
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "11" -> { // 11
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is MainActivity){
                if (isAuditSwitch()){
                    topActivity.clickButton2()
                } else{
                    topActivity.clickButton3()
                }
            } else {
                val intent = Intent(ActivityUtils.getTopActivity(), MainActivity::class.java)
                if (isAuditSwitch()){
                    intent.putExtra("funNameLi", "clickButton2")
                } else{
                    intent.putExtra("funNameLi", "clickButton3")
                }
                ActivityUtils.startActivity(intent)
            }
        }
        "12" -> { // 12
            // 问题详情
            val intent = Intent(this, QuestionDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "13" -> { // 13  courses
            // Course list with aValue "0". Codes "33" and "70" open the same list with "1".
            val intent = Intent(this, CourseListActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "0"
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "14" -> { //14
            // 大师列表
            startMasterListActivity(this, myId)
        }
        "15" -> { //15
            ActivityUtils.startActivity(QuestionBankEnthusiastsActivity::class.java)
        }
        "16" -> { // 16
            // pageSource and myId are copied only when non-empty, so the receiver sees the
            // TransBean's defaults otherwise.
            val intent = Intent(this, IndependenceYunShiActivity::class.java)
            val mTransBean = TransBean()
            if(!pageSource.isNullOrEmpty()){
                mTransBean.pageSource = pageSource
            }
            if(myId.isNotEmpty()){
                mTransBean.aValue = myId
            }
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "17" -> { //17
            // 特惠页面
            startSpecialOfferActivity(this)
        }
        "18" -> { //18
            // 视频课程列表
            ActivityUtils.startActivity(VideoListsActivity::class.java)
        }
        "19" -> { //19
            // 视频播放
            val intent = Intent(this, VideoPlayerActivity::class.java)
            // The video player gets myId with the fixed values "BZ" as bValue and an empty cValue.
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            mTransBean.bValue = "BZ"
            mTransBean.cValue = ""
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "20" -> { //20
        }
        "21" -> { //21
        }
        "22" -> { //22
        }
        "23" -> { //23
        }
        "24" -> { //24
        }
        "25" -> { //25
            // 错例
            ActivityUtils.startActivity(ErrorListActivity::class.java)
        }
        "26" -> { //26
        }
        "27" -> { //27
            // 提问
            val intent = Intent(this, AskQuestionActivity::class.java)
            // fromHome is set to 0 before the PlatePostBean is passed as "data".
            val bean = PlatePostBean()
            bean.fromHome = 0
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }
        "28" -> { //28
            ActivityUtils.startActivity(NewTermListActivity::class.java)
        }
        "29" -> { //29
            val intent = Intent(this, TermDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "30" -> { //30
            // Request code 1000 routes the exercise room's result back to this Activity's
            // onActivityResult.
            ActivityUtils.startActivityForResult(this, Intent(this, ExerciseRoomActivity::class.java), 1000)
        }
        "31" -> { //31
            // 消息列表的系统消息 按钮
            ActivityUtils.startActivity(SysNotificationActivity::class.java)
        }
        "32" -> { //32
            // 课程详情
            val intent = Intent(this, CourseDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId

            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "33" -> { //33
            val intent = Intent(this, CourseListActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "1"
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "34" -> { //34 -- 通用跳转 优惠券
            // Exactly one screen starts. With no intent, the plain coupon list opens; with one,
            // that intent is started as given.
            intent?: ActivityUtils.startActivity(CouponListActivity::class.java)
            intent?.let { ActivityUtils.startActivity(it) }
        }
        "35" -> { //35
            // 入驻大师
            startMasterComeInActivity()
        }
        "36" -> { //36
            // 设置
            ActivityUtils.startActivity(SettingActivity::class.java)
        }
        "37" -> { //37
            // 意见反馈
            val intent = Intent(this, FeedbackActivity::class.java)
            val mTransBean = TransBean()
            // Feedback opens with oValue false and an empty aValue.
            mTransBean.oValue = false
            mTransBean.aValue = ""
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "38" -> { //38
            ActivityUtils.startActivity(RealizationActivity::class.java)
        }
        "39" -> { //39
            ActivityUtils.startActivity(BalanceListActivity::class.java)

        }
        "40" -> { //40
            //经销商对应查看推广数据
            ActivityUtils.startActivity(ResellerBalanceListActivity::class.java)

        }
        "41" -> { //41
            // Codes "41" and "44" both open AttentionListActivity with no extras.
            ActivityUtils.startActivity(AttentionListActivity::class.java)
        }
        "42" -> { // 42
            // 素材详情
            val intent = Intent(this, MaterialDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "43" -> { // 43
            ActivityUtils.startActivity(WithDrawActivity::class.java)
        }
        "44" -> { //44
            ActivityUtils.startActivity(AttentionListActivity::class.java)

        }
        "45" -> { //45
            ActivityUtils.startActivity(YiZhuObtainActivity::class.java)
        }
        "46" -> { // 46
        }
        "47" -> { //47
        }
        "48" -> { //48 -- 修改用户信息
            startEditUserInfoActivity()
        }
        "49" -> { // 49
            // 签到
            ActivityUtils.startActivity(SignInActivity::class.java)
        }
        "50" -> { //50
            // 优惠券
            val intent = Intent(this, CouponListActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "1"
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "51" -> { //51
        }
        "52" -> { //52
        }

        "53" -> { //53
            // 大师说列表
            val intent = Intent(this, NewMasterSayListActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "0"
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "54" -> { //54
            // 大师说详情
            MyConstants.PAY_CHANNEL = "app-jpush"
            // Like code "7", this sets PAY_CHANNEL first. The id goes in cValue rather than
            // aValue, as it also does for code "55".
            val intent = Intent(this, MasterSayDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.cValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "55" -> { //55
            // 直播间
            val intent = Intent(this, LiveRoomActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.cValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }

        "56" -> { //56
            // 系列考试列表界面
            ActivityUtils.startActivity(SeriesExaminationActivity::class.java)
        }
        "57" -> { //57
            // 系列考试开始界面
            val intent = Intent(this, SeriesExaminationOnGoingActivity::class.java)
            // The series exam screen receives myId as aValue.
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "58" -> { //58
            // 书籍列表界面
            ActivityUtils.startActivity(EBookListsActivity::class.java)
        }
        "59"-> { //59
            // 书的详情界面
            val intent = Intent(this, NewEBooksDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "60"-> { //60
            // 案例列表界面
            ActivityUtils.startActivity(AnLiListsActivity::class.java)
        }
        "61" -> { //61
            // 案例详情界面
            val intent = Intent(this, CaseDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "62" -> { //62
            // 快捷支付
             KuaiJiePayUtils().goKuaiJiePay(ActivityUtils.getTopActivity() as LifecycleOwner,myId)

        }


        "63" -> { //63

            // Codes "63" and "64" differ only in the index passed to startPreChatActivity, "0"
            // versus "1".
            startPreChatActivity(this , "0")

        }
        "64" -> { //64
            startPreChatActivity(this, "1")

        }
        "65" -> { // 65
            // 大礼包
            val intent = Intent(this, GiftPacksActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "66" -> { // 66
            // 课程竖向详情
            val intent = Intent(this, CourseVerticalDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "67" -> { // 67
            // 课程辅导员
            val topActivity = ActivityUtils.getTopActivity()
            // If the course list is already on top, its own instructor method runs. Otherwise the
            // top Activity is passed to FudaoyuanUtils as both the LifecycleOwner and the host.
            if (topActivity is CourseListActivity){
                topActivity.getCourseInstructor()
            }else{
                FudaoyuanUtils().showCourseInstructor(topActivity as LifecycleOwner,topActivity)
            }

        }
        "68" -> { // 68
            ActivityUtils.startActivity(YiWenYiDaActivity::class.java)
        }
        "69"-> { // 69
            // Opens DingYongShenActivity with myId, plus pageSource when non-empty, and without
            // the bValue that code "71" sets.
            val intent = Intent(this, DingYongShenActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId

            if(!pageSource.isNullOrEmpty()){
                mTransBean.pageSource = pageSource
            }
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "70" -> { // 70
            val intent = Intent(this, CourseListActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = "1"
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "71" -> { // 71
            // 已在该页面时直接弹窗，否则打开页面
            val topActivity = ActivityUtils.getTopActivity()
            // When the page is opened fresh from here, bValue "1" is added, which the plain code
            // "69" launch does not set.
            if (topActivity is DingYongShenActivity) {
                topActivity.showDialog()
            } else {
                val intent = Intent(this, DingYongShenActivity::class.java)
                val mTransBean = TransBean()
                mTransBean.aValue = myId
                mTransBean.bValue = "1"
                intent.putExtra("data", mTransBean)
                ActivityUtils.startActivity(intent)
            }

        }


        "72" -> { // 72
            // 拼团
            ActivityUtils.startActivity(PinTuanActivity::class.java)
        }
        "73" -> { // 73
            // AI 占卜
            ActivityUtils.startActivity(AIZBActivity::class.java)
        }


        "74" -> { //74
            // 八字排盘
            val intent = Intent(this, EightCharHPActivity::class.java)
            // The PlatePostBean is attached only when pageSource is non-empty, so otherwise the
            // chart page gets no "data" extra at all.
            if(!pageSource.isNullOrEmpty()){
                val bean = PlatePostBean()
                bean.pageSource = pageSource
                intent.putExtra("data", bean)
            }
            ActivityUtils.startActivity(intent)
        }



        "75" -> { // 75
            // 日历
            ActivityUtils.startActivity(CalendarActivity::class.java)
        }

        "77" -> { // 77
            ActivityUtils.startActivity(ChooseBirthdayActivity::class.java)
        }
        "78" -> { // 78
            val intent = Intent(this, NewMemberDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "79" -> { // 79
            // Started with this Activity's own startActivity, with "type" set to "splash".
            startActivity(Intent(this, NewQuestionActivity::class.java).putExtra("type", "splash"))
        }
        "80" -> { // 80
            // open pdf
            val intent = Intent(this, PdfReadActivity::class.java)
            // The PDF reader receives myId as aValue, in the same form as most detail pages here.
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)

        }
        "81" -> { // 81
            ActivityUtils.startActivity(FateHomeActivity::class.java)
        }

        "82" -> { // 82
            //运势报告
            val intent = Intent(this, FortuneReportAdvertisementActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "83" -> { // 83
            // 开通vip
            (ActivityUtils.getTopActivity() as BaseVmActivity<*>).buyVip(myId)
        }
        "84" -> { // 84
            // 联系老师
            val intent = Intent(this, ConnectTeacherActivity::class.java)
            val mTransBean = TransBean()
            // The teacher contact screen receives myId as aValue.
            mTransBean.aValue = myId
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
        }
        "85" -> { // 85
            // 分类题库
            ActivityUtils.startActivity(Intent(this, QuestionClassificationActivity::class.java))
        }
        "86" -> { // 86
            ActivityUtils.startActivity(SeriesExaminationPortraitActivity::class.java)
        }
        "87" -> {//study
            ActivityUtils.startActivity(StudyActivity::class.java)
        }
        "88" -> { //88
            // 大师咨询
            ActivityUtils.startActivity(MasterConsultationActivity::class.java)
        }
        "89" -> { // 89
            // Code "89" reaches the same list as startToDoListActivity, but by class, without a
            // context.
            ActivityUtils.startActivity(ToDoListActivity::class.java)
        }
        else -> {

        }
    }
}

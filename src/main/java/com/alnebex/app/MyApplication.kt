package com.alnebex.app

import cn.jpush.android.api.JPushInterface
import android.graphics.Bitmap
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.alnebex.app.base.BaseApp
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.ext.getIS_FIRST_OPEN
import com.alnebex.app.service.ChatRoomService
import com.alnebex.app.service.One2oneVoiceChatService
import com.alnebex.app.util.MySizeList
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.realm.Realm

class MyApplication : BaseApp() {

    /**
     * Set by the service connections while the chat room / 1v1 voice service is bound.
     */
    @JvmField
    var chatRoomBinder: ChatRoomService.MyBinder? = null

    @JvmField
    var one2oneVoiceChatBinder: One2oneVoiceChatService.MyBinder? = null

    /**
     * The page that started the current payment; only that page handles the payment result.
     */
    @JvmField
    var payPageSign: String? = null

    fun setChatRoomBinder(binder: ChatRoomService.MyBinder?) {
        chatRoomBinder = binder
    }

    fun setOne2oneVoiceChatBinder(binder: One2oneVoiceChatService.MyBinder?) {
        one2oneVoiceChatBinder = binder
    }

    fun setPayPageSign(sign: String?) {
        payPageSign = sign
    }

    /**
     * What shareToWx sends next: the share's title and text, its thumbnail, and the type counted
     * once the share has gone out.
     */
    var shareBean: ShareBean? = null
    var shareThumb: Bitmap? = null
    var shareAddType: String? = null

    fun setShareSDK(bean: ShareBean?) {
        shareBean = bean
    }

    fun setShareBitmap(bitmap: Bitmap?) {
        shareThumb = bitmap
    }

    fun setShareSDKSuccessAddNum(type: String?) {
        shareAddType = type
    }

    fun isLogin(): Boolean = com.alnebex.app.ext.isLogin()

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        // Every SmartRefreshLayout takes its header and footer from these; without them a pull
        // is never finished.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        fixedSizeList.addAll(
            GsonUtils.fromJson<List<String>>(
                SPUtils.getInstance().getString(SEARCH_HISTORY, "[]"),
                GsonUtils.getListType(String::class.java)
            )
        )
        EMClient.getInstance().init(this, EMOptions())
        Realm.init(this)
        // 已同意隐私协议
        if (!getIS_FIRST_OPEN()) {
            initPrivacyAgreement()
        }
    }

    /**
     * Starts the services that may run only after the user accepted the privacy agreement.
     */
    fun initPrivacyAgreement() {
        JPushInterface.init(this)
    }

    companion object {
        private const val SEARCH_HISTORY = "SEARCH_HISTORY"

        lateinit var instance: MyApplication

        /**
         * Values shared between screens for this run, e.g. "shouldLoginEM" and "ActiveOrderNumber".
         */
        val dataMap = HashMap<String, String>()

        /**
         * Search history, oldest first, at most 30 keywords; kept across runs.
         */
        val fixedSizeList = MySizeList<String>()

        /**
         * Whether today's sign-in is done, from the last sign-in query (HomeViewModel.getQianDaoData).
         */
        var todaySign = false

        fun addData(keyword: String) {
            fixedSizeList.add(keyword)
            saveHistory()
        }

        fun clearHistory() {
            fixedSizeList.clear()
            saveHistory()
        }

        private fun saveHistory() {
            SPUtils.getInstance().put(SEARCH_HISTORY, GsonUtils.toJson(fixedSizeList))
        }
    }
}

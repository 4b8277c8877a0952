/*
 * Sends hand-built test chat messages through the Hyphenate chat SDK from one screen, and fills a
 * curve chart with random sample values. onCreateV binds the chart and the numbered text views.
 * Some clicks call a sendMessageN method. Each of those builds a text message to a fixed recipient
 * and a map of string fields with a messageType. insertExtendParams copies the map onto the
 * message as attributes, then chatManager sends it. The views must exist in the layout returned by
 * getLayoutId.
 */
package com.alnebex.app.ui.dssfragment

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.CurveChartView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import kotlin.random.Random

class TextActivity :BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
    /**
     * Every view is looked up by ID with no null check, so a missing ID in activity_text fails
     * here.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // nextFloat returns a value in [0, 1), so each of the eight points lies in [0, 100).
        val randomData = (0 until 8).map {
            Random.nextFloat() * 100
        }
        findViewById<CurveChartView>(R.id.chartView).setData(randomData, 4)
        findViewById<TextView>(R.id.tv1).singleClickListener {
            sendMessage1()
        }
        findViewById<TextView>(R.id.tv2).singleClickListener {

        }
        findViewById<TextView>(R.id.tv3).singleClickListener {

        }
        findViewById<TextView>(R.id.tv4).singleClickListener {
            sendMessage4()
        }
        findViewById<TextView>(R.id.tv5).singleClickListener {

        }
        findViewById<TextView>(R.id.tv6).singleClickListener {

        }
        findViewById<TextView>(R.id.tv7).singleClickListener {

        }
        findViewById<TextView>(R.id.tv8).singleClickListener {

        }
        findViewById<TextView>(R.id.tv9).singleClickListener {

        }
        findViewById<TextView>(R.id.tv10).singleClickListener {
            sendMessage10()
        }
        findViewById<TextView>(R.id.tv11).singleClickListener {

        }
        findViewById<TextView>(R.id.tv12).singleClickListener {
            sendMessage12()
        }
        findViewById<TextView>(R.id.tv13).singleClickListener {
            sendMessage13()
        }
        findViewById<TextView>(R.id.tv14).singleClickListener {
            sendMessage14()
        }
        findViewById<TextView>(R.id.tv15).singleClickListener {

        }
        findViewById<TextView>(R.id.tv16).singleClickListener {
            sendMessage16()
        }

    }
    /**
     * Content is the first argument and the recipient username is the second. The extra fields
     * travel as message attributes, not in the text.
     */
    fun sendMessage1(){
        val message = EMMessage.createTxtSendMessage("某测试版活动生日","test_user_a")
        val map = hashMapOf(
            "url" to "https://www.shop.example/2024/#/pages/index/twelveYears?source=dsconsult",
            "url" to "https://www.baidu.com/",
            "messageType" to "1"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    fun sendMessage4(){
        val message = EMMessage.createTxtSendMessage("某测试版邀请填写信息","test_user_b")
        val map = hashMapOf(
            "buttonName" to "填写信息",
            "messageType" to "4"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }
    /**
     * Sends only profile-style fields plus messageType 10; every value is a fixed string.
     */
    fun sendMessage10(){
        val message = EMMessage.createTxtSendMessage("某测试版活动生日","test_user_a")
        val map = hashMapOf(
            "userName" to "张三",
            "userSex" to "男",
            "userBirthday" to "2024年9月1日 23时12分",
            "userLunarBirthday" to "二零二四年 八月初八 子时",
            "userBirthplace" to "内蒙古自治区呼和浩特式呼和浩特区",
            "messageType" to "10"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * lastTime is createTime plus 300 * 1000 ms, which is five minutes later. If createTime is
     * 1,000,000, lastTime is 1,300,000. The two are read at separate instants, so they can differ
     * by a few more milliseconds.
     */
    fun sendMessage12(){
        val message = EMMessage.createTxtSendMessage("某测试升单","test_user_b")
        val map = hashMapOf(
            "buttonName" to "邀请升单",
            "messageType" to "12",
            "price" to "98.0",
            "originPrice" to "100.0",
            "createTime" to System.currentTimeMillis().toString(),
            "lastTime" to (System.currentTimeMillis() + 300 * 1000).toString(),
            "buttonName" to "邀请升单",
            "dpid" to "3"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Uses messageType 12 like sendMessage12, but without originPrice or lastTime, and adds
     * dpName.
     */
    fun sendMessage16(){
        val message = EMMessage.createTxtSendMessage("某测试升单","test_user_b")
        val map = hashMapOf(
            "buttonName" to "邀请升单",
            "messageType" to "12",
            "price" to "98.0",
            "createTime" to System.currentTimeMillis().toString(),
            "buttonName" to "邀请升单",
            "dpName" to "dpName",
            "dpid" to "3"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * The only sender addressed to "admin"; its single attribute is messageType 7.
     */
    fun sendMessage13(){
        val message = EMMessage.createTxtSendMessage("某测试版活动内容","admin")
        val map = hashMapOf(
            "messageType" to "7"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }
    /**
     * Coupon-style fields; type_money and the URLs are passed as plain strings.
     */
    fun sendMessage14(){
        val message = EMMessage.createTxtSendMessage("某测试版活动内容","test_user_a")
        val map = hashMapOf(
            "url" to "https://www.shop.example/2024/#/pages/index/twelveYears?source=dsconsult",
            "type_money" to "10",
            "use_end_date" to "领取之日7天内有效",
            "min_goods_amount" to "满100可用",
            "img" to "https://www.shop.example/Data/images/coupon.png",
            "fun_type" to "使用模块",
            "messageType" to "14"
        )
        insertExtendParams(map, message)
        EMClient.getInstance().chatManager().sendMessage(message)
    }

    /**
     * Returns without touching the message when the map is null or empty. Otherwise each entry
     * becomes a string attribute, and entries with a null or zero-length key or value are skipped.
     * Attributes are set in HashMap iteration order, not the order the pairs were written.
     */
    private fun insertExtendParams(map: Map<String, String>?, message: EMMessage) {
        if (map == null || map.isEmpty()) {
            return
        }

        for ((key, value) in map) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                message.setAttribute(key, value)
            }
        }
    }
    /**
     * Names the layout that holds chartView and tv1 through tv16, which onCreateV looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_text
    }

}

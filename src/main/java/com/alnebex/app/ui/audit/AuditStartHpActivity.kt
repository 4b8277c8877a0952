/*
 * Shows two charts side by side and hands both people's data to a detail screen. On start it
 * requests a chart for the stored profile, using the getG_ values. Each "add" button opens
 * AuditAddHpMsgActivity. The returned PlatePostBean is stored, and a new chart request is built
 * from it. Requests go through plateViewModel, and its liveData answer is routed by addPosition: 1
 * fills the y-prefixed panel (setSecondData), 2 fills the m-prefixed panel (setBasePan).
 * addPosition must be set before a request is sent, since it is only read when the answer arrives.
 */
package com.alnebex.app.ui.audit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.DaYanItemBeans
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SaveSettingItemPostBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.transToImgRes
import com.alnebex.app.ext.colorConfig
import com.alnebex.app.ext.getG_BIRTHDAY
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.getG_NICKNAME
import com.alnebex.app.ext.getG_SEX
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_audit_start_hp.*
import java.net.URLEncoder

/**
 * The chart calls go through the separate plateViewModel, not through the HomeViewModel that
 * createVm returns.
 */
class AuditStartHpActivity : BaseVmActivity<HomeViewModel>() {

    /**
     * Input for person 1. It is set by launcher 1, or by setSecondData from the first profile
     * answer when still null. The start button reads it.
     */
    private var platePostBean1: PlatePostBean? = null
    /**
     * Input for person 2. Only launcher 2 sets it, so until then every person-2 extra sent by the
     * start button comes from a null bean.
     */
    private var platePostBean2: PlatePostBean? = null

    /**
     * Created lazily on first use. The first use is the onCreateV request or the initObserver
     * subscription, whichever runs first.
     */
    private val plateViewModel by lazy { PlateViewModel() }

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun getLayoutId(): Int = R.layout.activity_audit_start_hp

    /**
     * Chooses the panel for the next chart answer: 1 → setSecondData, 2 → setBasePan, any other
     * value → nothing drawn. It starts at 1 so the initial profile request in onCreateV fills
     * panel 1. If two requests overlap, both answers go to whichever panel was set last.
     */
    private var addPosition = 1

    /**
     * Registered as a field initializer, so the contract is registered before the activity reaches
     * STARTED, as the activity result API requires. A result other than RESULT_OK leaves both the
     * bean and addPosition unchanged.
     */
    private val addHpMsgLauncher1 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Set before createEightCharPlate, because the observer reads it only when the
                // answer comes back.
                addPosition = 1
                // With no "data" extra the cast gives null. createEightCharPlate then falls back
                // to the profile birthday, name and sex.
                platePostBean1 = result.data?.getSerializableExtra("data") as PlatePostBean?
                createEightCharPlate(platePostBean1, true)
            }
        }
    /**
     * Same as launcher 1, but it stores into platePostBean2 and routes the answer to panel 2
     * (setBasePan).
     */
    private val addHpMsgLauncher2 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                addPosition = 2
                platePostBean2 = result.data?.getSerializableExtra("data") as PlatePostBean?
                createEightCharPlate(platePostBean2, true)
            }
        }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Title text and white header styling only; no data is loaded until the
        // createEightCharPlate call at the end.
        sTitle("合盘")
        commonTitle.setTextColor(resources.getColor(R.color.white))
        commonImgBack.setImageResource(R.mipmap.img_back_white)
        toolbarLine.gone()
        // The close buttons only hide their panels. The stored beans stay set, so the start button
        // still sends their data.
        yIvClose.singleClickListener {
            cltDangAnBirth1.gone()
        }
        mIvClose.singleClickListener {
            cltDangAn2.gone()
        }
        // Each add button has its own launcher; that is how a result knows which panel and bean it
        // belongs to.
        llAdd.singleClickListener {
            addHpMsgLauncher1.launch(Intent(this@AuditStartHpActivity, AuditAddHpMsgActivity::class.java))
        }
        llAddDangAn.singleClickListener {
            addHpMsgLauncher2.launch(Intent(this@AuditStartHpActivity, AuditAddHpMsgActivity::class.java))
        }
        // Builds the extras for AuditHePanDetailActivity from both beans. It does not check that
        // either bean is set, so missing values go out as null.
        btnStartHp.singleClickListener {
            val mIntent = Intent(this@AuditStartHpActivity, AuditHePanDetailActivity::class.java)
            // Set outside the try, so this flag is put on the intent before anything in the try
            // can throw.
            mIntent.putExtra("isSample", false)
            try {
                mIntent.putExtra("name1", platePostBean1?.name)
                mIntent.putExtra("name2", platePostBean2?.name)
                // string2Millis parses the "yyyy-MM-dd HH:mm" text into epoch milliseconds.
                // Integer division by 1000 gives seconds, e.g. 1700000000123 ms → "1700000000". A
                // birthday in another format will not match this pattern.
                mIntent.putExtra("birthtime1", (TimeUtils.string2Millis(platePostBean1?.gl_birthday, "yyyy-MM-dd HH:mm") / 1000).toString())
                mIntent.putExtra("birthtime2", (TimeUtils.string2Millis(platePostBean2?.gl_birthday, "yyyy-MM-dd HH:mm") / 1000).toString())
                mIntent.putExtra("usex1", platePostBean1?.sex)
                mIntent.putExtra("usex2", platePostBean2?.sex)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            startActivity(mIntent)
        }
        // Called with no bean, so it uses profile values. Because addPosition is still 1, the
        // answer fills panel 1 and seeds platePostBean1.
        createEightCharPlate()
    }

    /**
     * Builds a form map for plateViewModel.startEightCharPlate from an optional bean. Birthday,
     * sex and name fall back to the stored profile. pid, sid, cid, zty and kindid fall back to "".
     */
    private fun getUserData(platePostBean: PlatePostBean? = null) {
        val map: MutableMap<String, String> = mutableMapOf()
        val gl_birthday: String = platePostBean?.gl_birthday ?: getG_BIRTHDAY(this@AuditStartHpActivity)
        map["gl_birthday"] = gl_birthday
        val usex = platePostBean?.sex ?: getG_SEX(this@AuditStartHpActivity)
        map["usex"] = usex
        // String interpolation of a null save (or a null bean) yields the text "null", not an
        // empty value.
        map["save"] = "${platePostBean?.save}"
        // mode is fixed at "1" for every call.
        map["mode"] = "1"
        map["pid"] = platePostBean?.pid ?: ""
        map["sid"] = platePostBean?.sid ?: ""
        map["cid"] = platePostBean?.cid ?: ""
        // The numeric fields are turned into text only when present; otherwise the key is still
        // sent with "".
        map["zty"] = platePostBean?.zty?.toString() ?: ""
        map["kindid"] = platePostBean?.kindid?.toString() ?: ""
        map["name"] = platePostBean?.name ?: getG_NICKNAME(this@AuditStartHpActivity)
        plateViewModel.startEightCharPlate(map)
    }

    /**
     * Builds the chart request as a GET URL plus a "set" form map, then starts it on
     * plateViewModel. A null bean means the profile birthday, nickname and sex are used, and every
     * other parameter is built from null. bol is passed through to startEightCharPlateAndSet
     * without being read here.
     */
    private fun createEightCharPlate(
        mPlatePostBean: PlatePostBean? = null,
        bol: Boolean = true
    ) {
        // Parameters are appended in a fixed order to this base. Only name and area are
        // URL-encoded; the other values go in as their raw text.
        var url = "https://api.service.example/index.php/Paipan/Bazi/index?"
        val gl_birthday = mPlatePostBean?.gl_birthday ?: getG_BIRTHDAY(this@AuditStartHpActivity)
        url += "gl_birthday=${gl_birthday}"
        val appendName = mPlatePostBean?.name ?: getG_NICKNAME(this@AuditStartHpActivity)
        // toString keeps a null nickname from failing here; it becomes the text "null" before
        // encoding.
        url += "&name=${URLEncoder.encode(appendName.toString(), "UTF-8")}"
        val appendSex = mPlatePostBean?.sex ?: getG_SEX(this@AuditStartHpActivity)
        url += "&usex=${appendSex}"
        // toString on a nullable value gives "null" when absent. With no bean the URL gets
        // "&datetype=null&zty=null&area=null…" and so on through plid.
        url += "&datetype=${mPlatePostBean?.datetype.toString()}"
        // ifrun is sent only when datetype is exactly 1. Any other datetype, or no bean, leaves
        // the parameter out.
        if (mPlatePostBean != null && mPlatePostBean.datetype == 1) {
            url += "&ifrun=${mPlatePostBean.ifrun.toString()}"
        }
        url += "&zty=${mPlatePostBean?.zty.toString()}"
        url += "&area=${URLEncoder.encode(mPlatePostBean?.area.toString(), "UTF-8")}"
        url += "&pid=${mPlatePostBean?.pid.toString()}"
        url += "&sid=${mPlatePostBean?.sid.toString()}"
        url += "&cid=${mPlatePostBean?.cid.toString()}"
        url += "&save=${mPlatePostBean?.save.toString()}"
        url += "&kindid=${mPlatePostBean?.kindid.toString()}"
        url += "&plid=${mPlatePostBean?.plid.toString()}"
        // glshengri repeats the same birthday value already sent as gl_birthday.
        url += "&glshengri=${gl_birthday}"
        // Stays "" when no setting JSON is stored, so the "set" field is then sent empty rather
        // than as "[]".
        var settingString = ""
        if (!TextUtils.isEmpty(getG_EC_SET(this))) {
            var settingList = arrayListOf<SaveSettingItemBean>()
            // The stored setting is JSON for a list of SaveSettingItemBean, read back with a
            // TypeToken so the element type survives generics erasure.
            settingList = GsonUtils.fromJson(
                getG_EC_SET(this),
                object : TypeToken<ArrayList<SaveSettingItemBean?>?>() {}.type
            )
            val newSettingList = arrayListOf<SaveSettingItemPostBean>()
            // For each entry, it counts the entries with the same name, itself included, so the
            // count is at least 1. Only entries with show "1" are kept. A name seen once is sent
            // with value "1"; a repeated name sends each shown entry with its own value. E.g.
            // A(show 1, v x), B(1, v2), B(0, v3), B(1, v4) → A:"1", B:"v2", B:"v4". The comparison
            // is O(n²) over the list.
            if (settingList.isNotEmpty()) {
                for (item in settingList) {
                    var sameCount = 0
                    for (set in settingList) {
                        if (TextUtils.equals(item.name, set.name)) {
                            sameCount++
                        }
                    }
                    if (sameCount == 1) {
                        if (TextUtils.equals("1", item.show)) {
                            val post = SaveSettingItemPostBean()
                            post.name = item.name
                            post.value = "1"
                            newSettingList.add(post)
                        }
                    } else if (sameCount > 1) {
                        if (TextUtils.equals("1", item.show)) {
                            val post = SaveSettingItemPostBean()
                            post.name = item.name
                            post.value = item.value
                            newSettingList.add(post)
                        }
                    }
                }
            }
            // An empty result list still serialises to "[]", unlike the "" used when nothing is
            // stored.
            settingString = GsonUtils.toJson(newSettingList)
        }
        val eightSettingMap: MutableMap<String, String> = mutableMapOf()
        // The settings travel in the form map, separately from the query string built above.
        eightSettingMap["set"] = settingString
        plateViewModel.startEightCharPlateAndSet(url, eightSettingMap, bol)
    }

    /**
     * Only PlateUiModel answers with a non-null eightCharPlateBean draw anything. Other UI models,
     * and a null bean, are ignored and leave both panels as they were.
     */
    override fun initObserver() {
        super.initObserver()
        plateViewModel.liveData.observe(this, Observer {
            when (it) {
                is PlateViewModel.PlateUiModel -> {
                    it.eightCharPlateBean?.let { bean ->
                        when (addPosition) {
                            1 -> {
                                setSecondData(bean)
                            }
                            2 -> {
                                setBasePan(bean)
                            }
                        }
                    }
                }
                else -> {

                }
            }
        })
    }

    /**
     * Fills panel 2 (the m-prefixed views) and makes it visible. It has the same layout logic as
     * setSecondData for panel 1, except that it never writes back into platePostBean2 and shows
     * bean.name without a fallback.
     */
    private fun setBasePan(bean: EightCharPlateBean) {
        cltDangAn2.visible()
        // The name and birthday share one text line. If name is null, string concatenation shows
        // the text "null".
        mTvTitle.setText(bean.name + "     公历生日：" + bean.glstr)
        // Each of ygz, mgz, dgz and hgz is split into its first and second character. These go to
        // the Gg and Dz view of columns 1 to 4, each through textAndColor.
        mTvGg1.textAndColor(bean.ygz.firstChar())
        mTvDz1.textAndColor(bean.ygz.secondChar())
        mTvGg2.textAndColor(bean.mgz.firstChar())
        mTvDz2.textAndColor(bean.mgz.secondChar())
        mTvGg3.textAndColor(bean.dgz.firstChar())
        mTvDz3.textAndColor(bean.dgz.secondChar())
        mTvGg4.textAndColor(bean.hgz.firstChar())
        mTvDz4.textAndColor(bean.hgz.secondChar())
        // shishen entries 0, 1 and 2 go to the left cells 1, 2 and 4; cell 3 is used for the sex
        // label instead.
        mTvTgLeft1.setText(bean.shishen?.get(0))
        mTvTgLeft2.setText(bean.shishen?.get(1))
        // Only sex "1" shows 男, in blue (#0000FF). Any other value, null included, shows 女 in red
        // (#FF0000).
        mTvTgLeft3.setText("元" + if (TextUtils.equals("1", bean.sex)) "男" else "女")
        mTvTgLeft3.setTextColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        bean.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )
        mTvTgLeft4.setText(bean.shishen?.get(2))
        // wxliutong is read as three rows: the top row fills 3 arrows, the center row 4 and the
        // bottom row 3. For each slot, an empty string hides the arrow with inVisible; any other
        // string is mapped through transToImgRes, and its result must not be null.
        if (!bean.wxliutong.isNullOrEmpty()) {
            val wxliutong1 = bean.wxliutong!![0] //上
            // When a row is null or empty, its arrows are not touched and keep the state from the
            // previous draw.
            if (!wxliutong1.isNullOrEmpty()) {
                if (TextUtils.isEmpty(wxliutong1[0])) {
                    mIvTopArrow1.inVisible()
                } else {
                    mIvTopArrow1.visible()
                    mIvTopArrow1.setImageResource(wxliutong1[0].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong1[1])) {
                    mIvTopArrow2.inVisible()
                } else {
                    mIvTopArrow2.visible()
                    mIvTopArrow2.setImageResource(wxliutong1[1].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong1[2])) {
                    mIvTopArrow3.inVisible()
                } else {
                    mIvTopArrow3.visible()
                    mIvTopArrow3.setImageResource(wxliutong1[2].transToImgRes()!!)
                }
            }

            // The center row is read from index 3 as well, so it needs four entries.
            val wxliutong2 = bean.wxliutong!![1] //中
            if (!wxliutong2.isNullOrEmpty()) {
                if (TextUtils.isEmpty(wxliutong2[0])) {
                    mIvCenterArrow1.inVisible()
                } else {
                    mIvCenterArrow1.visible()
                    mIvCenterArrow1.setImageResource(wxliutong2[0].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong2[1])) {
                    mIvCenterArrow2.inVisible()
                } else {
                    mIvCenterArrow2.visible()
                    mIvCenterArrow2.setImageResource(wxliutong2[1].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong2[2])) {
                    mIvCenterArrow3.inVisible()
                } else {
                    mIvCenterArrow3.visible()
                    mIvCenterArrow3.setImageResource(wxliutong2[2].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong2[3])) {
                    mIvCenterArrow4.inVisible()
                } else {
                    mIvCenterArrow4.visible()
                    mIvCenterArrow4.setImageResource(wxliutong2[3].transToImgRes()!!)
                }
            }

            val wxliutong3 = bean.wxliutong!![2] //下
            if (!wxliutong3.isNullOrEmpty()) {
                if (TextUtils.isEmpty(wxliutong3[0])) {
                    mIvBottomArrow1.inVisible()
                } else {
                    mIvBottomArrow1.visible()
                    mIvBottomArrow1.setImageResource(wxliutong3[0].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong3[1])) {
                    mIvBottomArrow2.inVisible()
                } else {
                    mIvBottomArrow2.visible()
                    mIvBottomArrow2.setImageResource(wxliutong3[1].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong3[2])) {
                    mIvBottomArrow3.inVisible()
                } else {
                    mIvBottomArrow3.visible()
                    mIvBottomArrow3.setImageResource(wxliutong3[2].transToImgRes()!!)
                }
            }
        }

        // canggansh holds one list per column, 0 to 3. In column c, entries 0, 1 and 2 go to
        // mTvIndex1c, 2c and 3c. Each is HTML: gan in the colour from colorConfig, then shen in
        // black. E.g. a column-0 list of size 2 shows Index11 and Index21 and hides Index31. An
        // empty list hides all three.
        if (!bean.canggansh?.get(0).isNullOrEmpty()) {
            // A null gan is written into both the colour attribute and the text as "null".
            val fontString1 =
                "<font color='${bean.canggansh!![0][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![0][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![0][0].shen + "</font>"
            mTvIndex11.setText(Html.fromHtml(fontString1))
            mTvIndex11.visible()
            if (bean.canggansh!![0].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![0][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![0][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![0][1].shen + "</font>"
                mTvIndex21.setText(Html.fromHtml(fontString2))
                mTvIndex21.visible()
                if (bean.canggansh!![0].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![0][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![0][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![0][2].shen + "</font>"
                    mTvIndex31.setText(Html.fromHtml(fontString3))
                    mTvIndex31.visible()
                } else {
                    mTvIndex31.inVisible()
                }
            } else {
                mTvIndex21.inVisible()
                mTvIndex31.inVisible()
            }
        } else {
            mTvIndex11.inVisible()
            mTvIndex21.inVisible()
            mTvIndex31.inVisible()
        }
        // Column 1 works the same way, filling mTvIndex12, 22 and 32.
        if (!bean.canggansh?.get(1).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![1][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![1][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![1][0].shen + "</font>"
            mTvIndex12.setText(Html.fromHtml(fontString1))
            mTvIndex12.visible()
            if (bean.canggansh!![1].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![1][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![1][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![1][1].shen + "</font>"
                mTvIndex22.setText(Html.fromHtml(fontString2))
                mTvIndex22.visible()
                if (bean.canggansh!![1].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![1][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![1][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![1][2].shen + "</font>"
                    mTvIndex32.setText(Html.fromHtml(fontString3))
                    mTvIndex32.visible()
                } else {
                    mTvIndex32.inVisible()
                }
            } else {
                mTvIndex22.inVisible()
                mTvIndex32.inVisible()
            }
        } else {
            mTvIndex12.inVisible()
            mTvIndex22.inVisible()
            mTvIndex32.inVisible()
        }
        // Column 2 works the same way, filling mTvIndex13, 23 and 33.
        if (!bean.canggansh?.get(2).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![2][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![2][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![2][0].shen + "</font>"
            mTvIndex13.setText(Html.fromHtml(fontString1))
            mTvIndex13.visible()
            if (bean.canggansh!![2].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![2][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![2][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![2][1].shen + "</font>"
                mTvIndex23.setText(Html.fromHtml(fontString2))
                mTvIndex23.visible()
                if (bean.canggansh!![2].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![2][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![2][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![2][2].shen + "</font>"
                    mTvIndex33.setText(Html.fromHtml(fontString3))
                    mTvIndex33.visible()
                } else {
                    mTvIndex33.inVisible()
                }
            } else {
                mTvIndex23.inVisible()
                mTvIndex33.inVisible()
            }
        } else {
            mTvIndex13.inVisible()
            mTvIndex23.inVisible()
            mTvIndex33.inVisible()
        }
        // Column 3 works the same way, filling mTvIndex14, 24 and 34.
        if (!bean.canggansh?.get(3).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![3][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![3][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![3][0].shen + "</font>"
            mTvIndex14.setText(Html.fromHtml(fontString1))
            mTvIndex14.visible()
            if (bean.canggansh!![3].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![3][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![3][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![3][1].shen + "</font>"
                mTvIndex24.setText(Html.fromHtml(fontString2))
                mTvIndex24.visible()
                if (bean.canggansh!![3].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![3][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![3][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![3][2].shen + "</font>"
                    mTvIndex34.setText(Html.fromHtml(fontString3))
                    mTvIndex34.visible()
                } else {
                    mTvIndex34.inVisible()
                }
            } else {
                mTvIndex24.inVisible()
                mTvIndex34.inVisible()
            }
        } else {
            mTvIndex14.inVisible()
            mTvIndex24.inVisible()
            mTvIndex34.inVisible()
        }

        // Builds one DaYanItemBeans per qy entry, numbered from 1. Values at the same index are
        // taken from the parallel sc, dy, ss, cs and dygzgx lists, with "岁" appended to sc. A
        // shorter or missing parallel list becomes "null" text (dygzgx stays null). The list is
        // local to this method.
        val daYanItemBeans = arrayListOf<DaYanItemBeans>()
        bean.dayunTwo?.qy?.forEachIndexed { index, string ->
            daYanItemBeans.add(DaYanItemBeans(index + 1, string, "${bean.dayunTwo?.sc?.get(index)}岁", "${bean.dayunTwo?.dy?.get(index)}", "${bean.dayunTwo?.ss?.get(index)}", "${bean.dayunTwo?.cs?.get(index)}", bean.dayunTwo?.dygzgx?.get(index)))
        }
    }

    /**
     * Fills panel 1 (the y-prefixed views) and makes it visible. This is the target for the first
     * profile request and for launcher 1.
     */
    private fun setSecondData(bean: EightCharPlateBean) {
        cltDangAnBirth1.visible()
        // The first profile answer arrives with platePostBean1 still null. Seeding it from the
        // answer (birthday glstr, sex defaulting to "1", name defaulting to "") gives the start
        // button person-1 data even if the user never picks one. A bean already chosen through
        // launcher 1 is left untouched.
        if (platePostBean1 == null) {
            platePostBean1 = PlatePostBean()
            platePostBean1?.gl_birthday = bean.glstr.toString()
            platePostBean1?.sex = bean.sex ?: "1"
            platePostBean1?.name = bean.name ?: ""
        }
        // Unlike panel 2, a null name shows 匿名 here instead of "null".
        yTvTitle.setText((bean.name ?: "匿名") + "       公历生日：" + bean.glstr)
        // Same pillar split as setBasePan, applied to the y-prefixed Gg and Dz views.
        yTvGg1.textAndColor(bean.ygz.firstChar())
        yTvDz1.textAndColor(bean.ygz.secondChar())
        yTvGg2.textAndColor(bean.mgz.firstChar())
        yTvDz2.textAndColor(bean.mgz.secondChar())
        yTvGg3.textAndColor(bean.dgz.firstChar())
        yTvDz3.textAndColor(bean.dgz.secondChar())
        yTvGg4.textAndColor(bean.hgz.firstChar())
        yTvDz4.textAndColor(bean.hgz.secondChar())

        // shishen is placed the same way as in panel 2: entries 0, 1 and 2 go to left cells 1, 2
        // and 4.
        yTvTgLeft1.setText(bean.shishen?.get(0))
        yTvTgLeft2.setText(bean.shishen?.get(1))
        // The same rule as panel 2: sex "1" shows 男 in blue, and any other value shows 女 in red.
        yTvTgLeft3.setText("元" + if (TextUtils.equals("1", bean.sex)) "男" else "女")
        yTvTgLeft3.setTextColor(
            Color.parseColor(
                if (TextUtils.equals(
                        "1",
                        bean.sex
                    )
                ) "#0000FF" else "#FF0000"
            )
        )
        yTvTgLeft4.setText(bean.shishen?.get(2))

        // The same three-row arrow layout (3, 4 and 3 slots) as setBasePan, drawn on the
        // y-prefixed arrows. A null or empty row leaves its arrows as they were.
        if (!bean.wxliutong.isNullOrEmpty()) {
            val wxliutong1 = bean.wxliutong!![0] //上
            if (!wxliutong1.isNullOrEmpty()) {
                if (TextUtils.isEmpty(wxliutong1[0])) {
                    yIvTopArrow1.inVisible()
                } else {
                    yIvTopArrow1.visible()
                    yIvTopArrow1.setImageResource(wxliutong1[0].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong1[1])) {
                    yIvTopArrow2.inVisible()
                } else {
                    yIvTopArrow2.visible()
                    yIvTopArrow2.setImageResource(wxliutong1[1].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong1[2])) {
                    yIvTopArrow3.inVisible()
                } else {
                    yIvTopArrow3.visible()
                    yIvTopArrow3.setImageResource(wxliutong1[2].transToImgRes()!!)
                }
            }

            val wxliutong2 = bean.wxliutong!![1] //中
            if (!wxliutong2.isNullOrEmpty()) {
                if (TextUtils.isEmpty(wxliutong2[0])) {
                    yIvCenterArrow1.inVisible()
                } else {
                    yIvCenterArrow1.visible()
                    yIvCenterArrow1.setImageResource(wxliutong2[0].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong2[1])) {
                    yIvCenterArrow2.inVisible()
                } else {
                    yIvCenterArrow2.visible()
                    yIvCenterArrow2.setImageResource(wxliutong2[1].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong2[2])) {
                    yIvCenterArrow3.inVisible()
                } else {
                    yIvCenterArrow3.visible()
                    yIvCenterArrow3.setImageResource(wxliutong2[2].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong2[3])) {
                    yIvCenterArrow4.inVisible()
                } else {
                    yIvCenterArrow4.visible()
                    yIvCenterArrow4.setImageResource(wxliutong2[3].transToImgRes()!!)
                }
            }

            val wxliutong3 = bean.wxliutong!![2] //下
            if (!wxliutong3.isNullOrEmpty()) {
                if (TextUtils.isEmpty(wxliutong3[0])) {
                    yIvBottomArrow1.inVisible()
                } else {
                    yIvBottomArrow1.visible()
                    yIvBottomArrow1.setImageResource(wxliutong3[0].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong3[1])) {
                    yIvBottomArrow2.inVisible()
                } else {
                    yIvBottomArrow2.visible()
                    yIvBottomArrow2.setImageResource(wxliutong3[1].transToImgRes()!!)
                }
                if (TextUtils.isEmpty(wxliutong3[2])) {
                    yIvBottomArrow3.inVisible()
                } else {
                    yIvBottomArrow3.visible()
                    yIvBottomArrow3.setImageResource(wxliutong3[2].transToImgRes()!!)
                }
            }
        }
        // The same canggansh column rule as setBasePan, writing to yTvIndex1c, 2c and 3c for
        // column c.
        if (!bean.canggansh?.get(0).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![0][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![0][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![0][0].shen + "</font>"
            yTvIndex11.setText(Html.fromHtml(fontString1))
            yTvIndex11.visible()
            if (bean.canggansh!![0].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![0][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![0][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![0][1].shen + "</font>"
                yTvIndex21.setText(Html.fromHtml(fontString2))
                yTvIndex21.visible()
                if (bean.canggansh!![0].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![0][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![0][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![0][2].shen + "</font>"
                    yTvIndex31.setText(Html.fromHtml(fontString3))
                    yTvIndex31.visible()
                } else {
                    yTvIndex31.inVisible()
                }
            } else {
                yTvIndex21.inVisible()
                yTvIndex31.inVisible()
            }
        } else {
            yTvIndex11.inVisible()
            yTvIndex21.inVisible()
            yTvIndex31.inVisible()
        }
        // Column 1 of panel 1, filling yTvIndex12, 22 and 32.
        if (!bean.canggansh?.get(1).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![1][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![1][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![1][0].shen + "</font>"
            yTvIndex12.setText(Html.fromHtml(fontString1))
            yTvIndex12.visible()
            if (bean.canggansh!![1].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![1][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![1][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![1][1].shen + "</font>"
                yTvIndex22.setText(Html.fromHtml(fontString2))
                yTvIndex22.visible()
                if (bean.canggansh!![1].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![1][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![1][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![1][2].shen + "</font>"
                    yTvIndex32.setText(Html.fromHtml(fontString3))
                    yTvIndex32.visible()
                } else {
                    yTvIndex32.inVisible()
                }
            } else {
                yTvIndex22.inVisible()
                yTvIndex32.inVisible()
            }
        } else {
            yTvIndex12.inVisible()
            yTvIndex22.inVisible()
            yTvIndex32.inVisible()
        }
        // Column 2 of panel 1, filling yTvIndex13, 23 and 33.
        if (!bean.canggansh?.get(2).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![2][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![2][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![2][0].shen + "</font>"
            yTvIndex13.setText(Html.fromHtml(fontString1))
            yTvIndex13.visible()
            if (bean.canggansh!![2].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![2][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![2][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![2][1].shen + "</font>"
                yTvIndex23.setText(Html.fromHtml(fontString2))
                yTvIndex23.visible()
                if (bean.canggansh!![2].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![2][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![2][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![2][2].shen + "</font>"
                    yTvIndex33.setText(Html.fromHtml(fontString3))
                    yTvIndex33.visible()
                } else {
                    yTvIndex33.inVisible()
                }
            } else {
                yTvIndex23.inVisible()
                yTvIndex33.inVisible()
            }
        } else {
            yTvIndex13.inVisible()
            yTvIndex23.inVisible()
            yTvIndex33.inVisible()
        }
        // Column 3 of panel 1, filling yTvIndex14, 24 and 34.
        if (!bean.canggansh?.get(3).isNullOrEmpty()) {
            val fontString1 =
                "<font color='${bean.canggansh!![3][0].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![3][0].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![3][0].shen + "</font>"
            yTvIndex14.setText(Html.fromHtml(fontString1))
            yTvIndex14.visible()
            if (bean.canggansh!![3].size > 1) {
                val fontString2 =
                    "<font color='${bean.canggansh!![3][1].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![3][1].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![3][1].shen + "</font>"
                yTvIndex24.setText(Html.fromHtml(fontString2))
                yTvIndex24.visible()
                if (bean.canggansh!![3].size > 2) {
                    val fontString3 =
                        "<font color='${bean.canggansh!![3][2].gan?.let { it.colorConfig() }}'>" + bean.canggansh!![3][2].gan + "</font>" + "<font color='#000000'>" + bean.canggansh!![3][2].shen + "</font>"
                    yTvIndex34.setText(Html.fromHtml(fontString3))
                    yTvIndex34.visible()
                } else {
                    yTvIndex34.inVisible()
                }
            } else {
                yTvIndex24.inVisible()
                yTvIndex34.inVisible()
            }
        } else {
            yTvIndex14.inVisible()
            yTvIndex24.inVisible()
            yTvIndex34.inVisible()
        }

        // The same per-qy construction as in setBasePan. Numbering starts at 1, missing parallel
        // values become "null" text, and the list stays local to this method.
        val daYanItemBeans = arrayListOf<DaYanItemBeans>()
        bean.dayunTwo?.qy?.forEachIndexed { index, string ->
            daYanItemBeans.add(DaYanItemBeans(index + 1, string, "${bean.dayunTwo?.sc?.get(index)}岁", "${bean.dayunTwo?.dy?.get(index)}", "${bean.dayunTwo?.ss?.get(index)}", "${bean.dayunTwo?.cs?.get(index)}", bean.dayunTwo?.dygzgx?.get(index)))
        }
    }

}

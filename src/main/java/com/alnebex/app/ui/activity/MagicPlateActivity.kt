/*
 * Shows one computed plate on screen. The activity reads a PlatePostBean from the launching intent
 * and asks PlateViewModel for the plate, using one of two requests. It then watches the model's
 * liveData, and when a MagicPlateBean arrives it fills the header text views and builds one cell
 * per qmpan entry into the three rows mLlQMLayout1 to mLlQMLayout3. mPlatePostBean is set in
 * fetchData and read again while drawing, because panmode picks both the cell layout and the order
 * in which cells are placed. mMagicPlateBean is stored just before showPlate runs, because
 * showPlate reads only that field.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel.PlateUiModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Request parameters from the intent extra "data". It is non-null after fetchData returns
     * normally, and showPlate reads its panmode.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Latest plate received from the view model. It is assigned in the observer right before
     * showPlate, which reads every header and cell value from it.
     */
    private var mMagicPlateBean: MagicPlateBean? = null

    /**
     * Builds the view model instance that getVm() hands back for both request calls and for the
     * liveData observed in initObserver.
     */
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the main refresh layout. Only the observer clears it with
        // hideViewLoadSir, so a result with a null magicPlateBean leaves it showing.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))
        // Without the extra the screen closes and no request is sent.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            // finish() does not stop this method, so the return is what keeps a request from being
            // built from a null bean.
            finish()
            return
        }

        // Only a fromHome of 0 sends the full parameter set. Any other value sends only the
        // opaque canshu value.
        if (mPlatePostBean?.fromHome == 0) {
            createMagicPlate()
        } else {
            createMagicPlatePost()
        }

    }

    /**
     * Sends a map with the single key canshu. Its value goes through unchanged, with no toString,
     * so the view model gets whatever the bean holds.
     */
    private fun createMagicPlatePost() {
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        getVm()?.startQMPlatePost(map as Map<String, Any>)
    }

    /**
     * Sets the screen title and hides the toolbar divider. The safe call skips the hide when the
     * layout has no toolbarLine view.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("奇门排盘（星盘通）")
        findViewById<View>(R.id.toolbarLine)?.gone()
    }

    /**
     * Builds the full request. Each value is turned into text with toString, so a null field is
     * sent as the text "null", not left out. With panmode 1 the map has 11 keys; with panmode 0 it
     * also gets fpsn, for 12.
     */
    private fun createMagicPlate() {
        val map = HashMap<String, Any?>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["qjumode"] = mPlatePostBean?.qjumode.toString()
        if (mPlatePostBean?.panmode == 0) {
            //飞盘模式
            map["fpsn"] = mPlatePostBean?.fpsn.toString()
        }
        // panmode is sent in every case, even when fpsn is left out.
        map["panmode"] = mPlatePostBean?.panmode.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        getVm()?.startQMPlate(map as Map<String, String>)
    }

    /**
     * Registers the single observer that turns a plate result into views. A result whose
     * magicPlateBean is null is ignored and leaves the loading state in place.
     */
    override fun initObserver() {
        super.initObserver()
        // Passing the activity as owner ties the observer to its lifecycle, so LiveData delivers
        // only while the screen is active and removes the observer on destroy.
        getVm()?.liveData?.observe(this@MagicPlateActivity, object : Observer<PlateUiModel?> {
            override fun onChanged(t: PlateUiModel?) {
                t?.magicPlateBean?.let {
                    // The loading state is cleared before drawing starts, so it goes away even
                    // when showPlate throws partway through.
                    hideViewLoadSir()
                    mMagicPlateBean = it
                    // Any exception from showPlate is logged and shown as a toast, including an
                    // unknown color in parseColor or an index outside board or jqstr. The cells
                    // added before the failure stay on screen.
                    try {
                        showPlate()
                    } catch (e: Exception) {
                        Log.e("MagicPlateActivity", "showPlate failed", e)
                        ToastUtils.showShort("数据异常")
                    }
                }
            }
        })
    }

    /**
     * Fills the header first, then the cells. The zty row is shown only when truedatestr is
     * neither null nor empty. Values read through safe calls go into string templates, where a
     * null shows up as the text "null".
     */
    private fun showPlate() {
        if (TextUtils.isEmpty(mMagicPlateBean?.truedatestr)) {
            findViewById<MyLinearLayout>(R.id.mZtyLayout).gone()
        } else {
            findViewById<MyLinearLayout>(R.id.mZtyLayout).visible()
            // The address is appended in full-width parentheses after the true date string, with
            // no check of its own, so a null address shows as "null" inside them.
            findViewById<MyTextView>(R.id.mTvTime1).setText(mMagicPlateBean?.truedatestr + "（" + mMagicPlateBean?.address + "）")
        }

        findViewById<MyTextView>(R.id.mTvTime2).setText(mMagicPlateBean?.glstr)
        findViewById<MyTextView>(R.id.mTvTime3).setText(mMagicPlateBean?.nlstr)
        // Only the exact text "1" picks the first label. Any other value, null included, picks the
        // second; TextUtils.equals accepts null.
        findViewById<MyTextView>(R.id.mTvSex).setText(if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女")

        findViewById<MyTextView>(R.id.mTvJQ1).setText("${mMagicPlateBean?.jqstr?.get(0)?.get(0)}：")
        // substring(5) drops the first five characters of the second entry, so "abcdefgh" shows as
        // "fgh". A string shorter than five characters throws, and the observer's catch handles
        // it.
        findViewById<MyTextView>(R.id.mTvTime4).setText(mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5))
        //jieqi
        findViewById<MyTextView>(R.id.mTvJQ2).setText("${mMagicPlateBean?.jqstr?.get(1)?.get(0)}：")
        findViewById<MyTextView>(R.id.mTvTime5).setText(mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5))

        //zhu
        findViewById<MyTextView>(R.id.mTvFourZhu1).setText(mMagicPlateBean?.ygz)
        findViewById<MyTextView>(R.id.mTvFourZhu2).setText(mMagicPlateBean?.mgz)
        findViewById<MyTextView>(R.id.mTvFourZhu3).setText(mMagicPlateBean?.dgz)
        findViewById<MyTextView>(R.id.mTvFourZhu4).setText(mMagicPlateBean?.hgz)

        //dxk hxk
        findViewById<MyTextView>(R.id.mTvXK1).setText("日空-${mMagicPlateBean?.dxk}")
        findViewById<MyTextView>(R.id.mTvXK2).setText("(甲${mMagicPlateBean?.dxs}旬)")
        findViewById<MyTextView>(R.id.mTvXK3).setText("时空-${mMagicPlateBean?.hxk}")
        findViewById<MyTextView>(R.id.mTvXK4).setText("(甲${mMagicPlateBean?.hxs}${mMagicPlateBean?.fushou})")

        findViewById<MyTextView>(R.id.mTvDJ1).setText(mMagicPlateBean?.dunju)
        findViewById<MyTextView>(R.id.mTvDJ2).setText("${mMagicPlateBean?.djumode}定局")
        findViewById<MyTextView>(R.id.mTvZH1).setText(mMagicPlateBean?.zhi?.zf)
        findViewById<MyTextView>(R.id.mTvZH2).setText("落${mMagicPlateBean?.zhi?.zfg}宫")

        findViewById<MyTextView>(R.id.mTvZS1).setText(mMagicPlateBean?.zhi?.zs)
        findViewById<MyTextView>(R.id.mTvZS2).setText("落${mMagicPlateBean?.zhi?.zsg}宫")

        // The label is chosen from the request bean, not from the result. panmode 0 gives the
        // first text and any other value the second.
        findViewById<MyTextView>(R.id.mTvPanStyle).setText("${if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘"}：")
        // A null qmpan leaves the rows empty while the header stays filled. Each entry is one
        // cell, and its index decides where that cell is placed.
        if (mMagicPlateBean?.qmpan != null) {
            mMagicPlateBean?.qmpan?.forEachIndexed { index, board ->

                if (mPlatePostBean?.panmode == 1) {
                    //make top item
                    val view = LayoutInflater.from(this@MagicPlateActivity)
                        .inflate(R.layout.layout_item_magic_top, null, false)
                    val mViewLeftTop = view.findViewById<MyLinearLayout>(R.id.mViewLeftTop)
                    val mView1 = view.findViewById<View>(R.id.mView1)
                    val mView2 = view.findViewById<MyLinearLayout>(R.id.mView2)
                    val mView3 = view.findViewById<View>(R.id.mView3)
                    val mView4 = view.findViewById<MyLinearLayout>(R.id.mView4)
                    val mView5 = view.findViewById<View>(R.id.mView5)
                    val mView6 = view.findViewById<MyLinearLayout>(R.id.mView6)
                    val mTvZnIndex = view.findViewById<MyTextView>(R.id.mTvZnIndex)
                    val mtVLeftTopText = view.findViewById<MyTextView>(R.id.mtVLeftTopText)
                    val mTvZnCenter = view.findViewById<MyTextView>(R.id.mTvZnCenter)
                    val mTvZnCenter1 = view.findViewById<MyTextView>(R.id.mTvZnCenter1)
                    val mZnPic1 = view.findViewById<MyImageView>(R.id.mZnPic1)
                    val mZnPic2 = view.findViewById<MyImageView>(R.id.mZnPic2)

                    val mTvZnTopText = view.findViewById<MyTextView>(R.id.mTvZnTopText)
                    val mTvZnLeftText = view.findViewById<MyTextView>(R.id.mTvZnLeftText)
                    val mTvZnRightText = view.findViewById<MyTextView>(R.id.mTvZnRightText)
                    val mTvZnLeftBottomText = view.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)
                    val mTvZnBottomText = view.findViewById<MyTextView>(R.id.mTvZnBottomText)
                    val mTvZnRightBottomText = view.findViewById<MyTextView>(R.id.mTvZnRightBottomText)
                    // each cell value is either plain text or "color|text"
                    if (index < 8) {
                        // Cells 0 to 7 read board indices 0 and 2 through 10, so each board needs
                        // at least 11 entries, and board[1] is never read here. The icons show
                        // only on an exact match with the given character.
                        if (TextUtils.equals("马", board[8])) {
                            mZnPic1.visible()
                        } else {
                            mZnPic1.gone()
                        }
                        if (TextUtils.equals("空", board[9])) {
                            mZnPic2.visible()
                        } else {
                            mZnPic2.gone()
                        }
                        // No try here: a color that parseColor rejects throws, leaving this cell
                        // unattached, and the catch in initObserver handles it.
                        if (board[0].contains("|")) {
                            val ts = board[0].split("|")
                            mTvZnTopText.text = ts[1]
                            mTvZnTopText.setTextColor(Color.parseColor(ts[0]))
                        } else {
                            mTvZnTopText.text = board[0]
                            mTvZnTopText.setTextColor(Color.BLACK)
                        }

                        // Only this field and board[3] fall back to a default color when
                        // parseColor throws. The other fields let the exception leave showPlate.
                        if (board[2].contains("|")) {
                            val ts = board[2].split("|")
                            mTvZnLeftText.text = ts[1]
                            try {
                                mTvZnLeftText.setTextColor(Color.parseColor(ts[0]))
                            } catch (e: Exception) {
                                mTvZnLeftText.setTextColor(Color.BLACK)
                            }
                        } else {
                            mTvZnLeftText.text = board[2]
                            mTvZnLeftText.setTextColor(Color.BLACK)
                        }
                        if (board[3].contains("|")) {
                            val ts = board[3].split("|")
                            // The center shows the text part passed through firstChar, in the
                            // parsed color, or in blue when that color cannot be parsed.
                            mTvZnCenter.text = ts[1].firstChar()
                            try {
                                mTvZnCenter.setTextColor(Color.parseColor(ts[0]))
                            } catch (e: Exception) {
                                mTvZnCenter.setTextColor(Color.BLUE)
                            }
                        } else {
                            mTvZnCenter.text = board[3].firstChar()
                            mTvZnCenter.setTextColor(Color.BLUE)
                        }
                        if (board[4].contains("|")) {
                            val ts = board[4].split("|")
                            mTvZnRightText.text = ts[1]
                            mTvZnRightText.setTextColor(Color.parseColor(ts[0]))
                        } else {
                            mTvZnRightText.text = board[4]
                            mTvZnRightText.setTextColor(Color.BLACK)
                        }

                        if (board[10].contains("|")) {
                            val ts = board[10].split("|")
                            mTvZnLeftBottomText.text = ts[1]
                            mTvZnLeftBottomText.setTextColor(Color.parseColor(ts[0]))
                        } else {
                            mTvZnLeftBottomText.text = board[10]
                            // When there is no color prefix, the left-bottom text gets the grey
                            // #aa9faa instead of black.
                            mTvZnLeftBottomText.setTextColor(Color.parseColor("#aa9faa"))
                        }

                        // An empty board[5] means the bottom line shows board[6] alone. Otherwise
                        // both values share one line as two colored spans.
                        if (TextUtils.isEmpty(board[5])) {
                            if (board[6].contains("|")) {
                                val ts = board[6].split("|")
                                mTvZnBottomText.text = ts[1]
                                mTvZnBottomText.setTextColor(Color.parseColor(ts[0]))
                            } else {
                                mTvZnBottomText.text = board[6]
                                mTvZnBottomText.setTextColor(Color.BLACK)
                            }
                        } else {
                            // Missing prefixes default to #000000. For board[6] "#ff0000|A" and
                            // board[5] "B", the markup becomes <font color='#ff0000'>(A through
                            // firstChar)</font><font color='#000000'>B</font>, which Html.fromHtml
                            // turns into styled text.
                            val color1 =
                                if (board[6].contains("|")) board[6].split("|")[0] else "#000000"
                            val string1 =
                                if (board[6].contains("|")) board[6].split("|")[1] else board[6]
                            val color2 =
                                if (board[5].contains("|")) board[5].split("|")[0] else "#000000"
                            val string2 =
                                if (board[5].contains("|")) board[5].split("|")[1] else board[5]
                            val str =
                                """<font color='$color1'>${string1.firstChar()}</font><font color='$color2'>$string2</font>"""
                            mTvZnBottomText.text = Html.fromHtml(str)
                        }
                        if (board[7].contains("|")) {
                            val ts = board[7].split("|")
                            mTvZnRightBottomText.text = ts[1]
                            mTvZnRightBottomText.setTextColor(Color.parseColor(ts[0]))
                        } else {
                            mTvZnRightBottomText.text = board[7]
                            mTvZnRightBottomText.setTextColor(Color.BLACK)
                        }
                    } else {
                        // Cell index 8 reads only board[0] and board[1], placed bottom-left and
                        // bottom-right, and hides the four side texts, so its board needs just two
                        // entries.
                        if (board[1].contains("|")) {
                            val ts = board[1].split("|")
                            mTvZnRightBottomText.text = ts[1]
                            mTvZnRightBottomText.setTextColor(Color.parseColor(ts[0]))
                        } else {
                            mTvZnRightBottomText.text = board[1]
                            mTvZnRightBottomText.setTextColor(Color.BLACK)
                        }

                        if (board[0].contains("|")) {
                            val ts = board[0].split("|")
                            mTvZnLeftBottomText.text = ts[1]
                            mTvZnLeftBottomText.setTextColor(Color.parseColor(ts[0]))
                        } else {
                            mTvZnLeftBottomText.text = board[0]
                            mTvZnLeftBottomText.setTextColor(Color.BLACK)
                        }
                        mTvZnBottomText.inVisible()
                        mTvZnTopText.inVisible()
                        mTvZnLeftText.inVisible()
                        mTvZnRightText.inVisible()

                    }


                    // Each case sets which divider views mView1 to mView6 show, the number and
                    // left-top label, and the target row. Case 8 leaves the dividers untouched, so
                    // they keep their layout defaults, and swaps mTvZnCenter for mTvZnCenter1.
                    when (index) {
                        0 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.gone()
                            mView2.visible()
                            mView3.visible()
                            mView4.visible()
                            mView5.gone()
                            mView6.gone()
                            mTvZnIndex.text = "1"
                            mtVLeftTopText.text = "坎"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view)
                        }
                        1 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.visible()
                            mView2.visible()
                            mView3.gone()
                            mView4.visible()
                            mView5.gone()
                            mView6.gone()
                            mTvZnIndex.text = "8"
                            mtVLeftTopText.text = "艮"
                            // Inserting at position 0 puts this cell before cell 0 in the same
                            // row, which is why the row reads 1, 0, 7 by index.
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view, 0)
                        }
                        2 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.gone()
                            mView2.visible()
                            mView3.gone()
                            mView4.visible()
                            mView5.visible()
                            mView6.gone()
                            mTvZnIndex.text = "3"
                            mtVLeftTopText.text = "震"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                        }
                        3 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.visible()
                            mView2.gone()
                            mView3.visible()
                            mView4.visible()
                            mView5.gone()
                            mView6.gone()
                            mTvZnIndex.text = "4"
                            mtVLeftTopText.text = "巽"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view)
                        }
                        4 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.visible()
                            mView2.visible()
                            mView3.visible()
                            mView4.gone()
                            mView5.gone()
                            mView6.gone()
                            mTvZnIndex.text = "9"
                            mtVLeftTopText.text = "離"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view)
                        }
                        5 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.gone()
                            mView2.visible()
                            mView3.gone()
                            mView4.visible()
                            mView5.gone()
                            mView6.visible()
                            mTvZnIndex.text = "2"
                            mtVLeftTopText.text = "坤"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view)
                        }
                        6 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.gone()
                            mView2.visible()
                            mView3.visible()
                            mView4.gone()
                            mView5.visible()
                            mView6.gone()
                            mTvZnIndex.text = "7"
                            mtVLeftTopText.text = "兌"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                        }
                        7 -> {
                            mViewLeftTop.visible()
                            mtVLeftTopText.visible()
                            mTvZnCenter.visible()
                            mTvZnCenter1.gone()
                            mView1.visible()
                            mView2.gone()
                            mView3.visible()
                            mView4.gone()
                            mView5.visible()
                            mView6.gone()
                            mTvZnIndex.text = "6"
                            mtVLeftTopText.text = "乾"
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view)
                        }
                        8 -> {
                            mViewLeftTop.gone()
                            mtVLeftTopText.gone()
                            mTvZnCenter.inVisible()
                            mTvZnCenter1.visible()
                            mTvZnIndex.text = "5"
                            // Starting from empty rows, the appends and inserts leave mLlQMLayout1
                            // with indices 3, 4, 5, mLlQMLayout2 with 2, 8, 6 (8 is inserted
                            // between the others), and mLlQMLayout3 with 1, 0, 7. The number
                            // labels then read 4 9 2, 3 5 7, 8 1 6.
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view, 1)
                        }
                    }
                    // This runs after addView, which gives a child without params a default set,
                    // so layoutParams is not null here. Copying them with weight 1 makes the three
                    // cells of a row share its space equally.
                    val layoutParams = view.layoutParams
                    val lp = LinearLayout.LayoutParams(layoutParams)
                    lp.weight = 1f
                    view.layoutParams = lp

                } else {
                    //make top item
                    val view = LayoutInflater.from(this@MagicPlateActivity)
                        .inflate(R.layout.layout_item_magic_top_1, null, false)
                    val mZnPic1 = view.findViewById<MyImageView>(R.id.mZnPic1)
                    val mZnPic2 = view.findViewById<MyImageView>(R.id.mZnPic2)
                    val mTvZnCenter = view.findViewById<MyTextView>(R.id.mTvZnCenter)
                    val mTvZnTopText = view.findViewById<MyTextView>(R.id.mTvZnTopText)
                    val mTvZnBottomText = view.findViewById<MyTextView>(R.id.mTvZnBottomText)
                    val mTvZnLeftText = view.findViewById<MyTextView>(R.id.mTvZnLeftText)
                    val mTvZnRightText = view.findViewById<MyTextView>(R.id.mTvZnRightText)
                    val mtVLeftTopText = view.findViewById<MyTextView>(R.id.mtVLeftTopText)
                    val mTvZnLeftBottomText =
                        view.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)

                    val mTvZnRightBottomText =
                        view.findViewById<MyTextView>(R.id.mTvZnRightBottomText)

                    val mTvZnTopRightText =
                        view.findViewById<MyTextView>(R.id.mTvZnTopRightText)
                    //set text
                    if (board[0].contains("|")) {
                        val split = board[0].split("|")
                        mtVLeftTopText.text = split[1]
                        mtVLeftTopText.setTextColor(Color.parseColor(split[0]))
                    } else {
                        mtVLeftTopText.text = board[0]
                        mtVLeftTopText.setTextColor(Color.BLACK)
                    }

                    if (board[1].contains("|")) {
                        val split = board[1].split("|")
                        mTvZnTopText.text = split[1]
                        mTvZnTopText.setTextColor(Color.parseColor(split[0]))
                    } else {
                        mTvZnTopText.text = board[1]
                        // An unprefixed top text gets the grey #aa9faa, the same default used for
                        // board[10] in the other layout.
                        mTvZnTopText.setTextColor(Color.parseColor("#aa9faa"))
                    }
                    if (board[2].contains("|")) {
                        val split = board[2].split("|")
                        mTvZnTopRightText.text = split[1]
                        mTvZnTopRightText.setTextColor(Color.parseColor(split[0]))
                    } else {
                        mTvZnTopRightText.text = board[2]
                        mTvZnTopRightText.setTextColor(Color.BLACK)
                    }
                    if (board[3].contains("|")) {
                        val split = board[3].split("|")
                        mTvZnCenter.text = split[1].firstChar()
                        try {
                            mTvZnCenter.setTextColor(Color.parseColor(split[0]))
                        } catch (e: Exception) {
                            mTvZnCenter.setTextColor(Color.BLUE)
                        }
                    } else {
                        mTvZnCenter.text = board[3].firstChar()
                        mTvZnCenter.setTextColor(Color.BLUE)
                    }
                    // Unlike the other layout, any non-empty value shows the icon; the text itself
                    // is not compared.
                    if (TextUtils.isEmpty(board[7])) {
                        mZnPic2.gone()
                    } else {
                        mZnPic2.visible()
                    }
                    if (TextUtils.isEmpty(board[8])) {
                        mZnPic1.gone()
                    } else {
                        mZnPic1.visible()
                    }
                    if (board[4].contains("|")) {
                        val split = board[4].split("|")
                        mTvZnLeftBottomText.text = split[1]
                        mTvZnLeftBottomText.setTextColor(Color.parseColor(split[0]))
                    } else {
                        mTvZnLeftBottomText.text = board[4]
                        mTvZnLeftBottomText.setTextColor(Color.BLACK)
                    }
                    if (board[5].contains("|")) {
                        val split = board[5].split("|")
                        mTvZnBottomText.text = split[1]
                        mTvZnBottomText.setTextColor(Color.parseColor(split[0]))
                    } else {
                        mTvZnBottomText.text = board[5]
                        mTvZnBottomText.setTextColor(Color.BLACK)
                    }
                    if (board[6].contains("|")) {
                        val split = board[6].split("|")
                        mTvZnRightBottomText.text = split[1]
                        mTvZnRightBottomText.setTextColor(Color.parseColor(split[0]))
                    } else {
                        mTvZnRightBottomText.text = board[6]
                        mTvZnRightBottomText.setTextColor(Color.BLACK)
                    }
                    // Starting from empty rows, this order leaves mLlQMLayout1 with indices 3, 8,
                    // 1, mLlQMLayout2 with 2, 4, 6 and mLlQMLayout3 with 7, 0, 5. Indices past 8
                    // are not attached.
                    when (index) {
                        0 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view)
                        }
                        1 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view)
                        }
                        2 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                        }
                        3 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view, 0)
                        }
                        4 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                        }
                        5 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view)
                        }
                        6 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                        }
                        7 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view, 0)
                        }
                        8 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view, 1)
                        }
                    }

                    // Same equal weighting as in the other layout, applied after the cell is in
                    // its row.
                    val layoutParams = view.layoutParams
                    val lp = LinearLayout.LayoutParams(layoutParams)
                    lp.weight = 1f
                    view.layoutParams = lp
                }

            }
        }
    }

    /**
     * Every findViewById in this activity that is not called on an inflated cell looks up views in
     * this layout, including the three cell rows.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_magic_plate
    }
}

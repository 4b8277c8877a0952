/*
 * Requests a plate from the view model using parameters passed in through the launching intent,
 * then renders the result. fetchData reads a PlatePostBean from the "data" extra, shows a loading
 * state over mainLayout and calls PlateViewModel. The call is either startLRPlate with a flat map
 * of request fields or startLRPlatePost with only canshu, depending on fromHome. The observer set
 * up in initObserver takes each emitted LRPlateBean, stores it in mLRPlateBean, clears the loading
 * state and calls showPlate. showPlate fills fixed text views and rebuilds three rows of cells and
 * a list of rows from the bean's lists. The stored bean is also read by the QR-code click handler
 * registered in onCreateV, which opens the image in LookImageActivity.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class LRenPlateActivity: BaseVmActivity<PlateViewModel>() {

    /**
     * Latest plate received from the view model. It is null until the first result arrives, so a
     * QR-code tap before then takes the empty-URL branch and shows a toast.
     */
    internal var mLRPlateBean:LRPlateBean?=null


    override fun fetchData() {
        super.fetchData()
        // The loading state covers mainLayout until the observer receives a non-null plate;
        // nothing else in this class hides it.
        val layout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(layout)
        mPlatePostBean= intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean==null){
            ToastUtils.showShort("数据异常")
            finish()
        }
        // A fromHome of exactly 0 sends the full set of birth and question fields. Any other
        // value, including the case where mPlatePostBean is null, sends only canshu.
        if (mPlatePostBean?.fromHome==0){
            createLRPlate()
        }else{
            createLRPlatePost()
        }

    }

    /**
     * Only the canshu key is sent, and its value is passed as is, without the toString conversion
     * used in createLRPlate.
     */
    private fun createLRPlatePost() {
        val data:MutableMap<String,Any?> =HashMap()
        data["canshu"] = mPlatePostBean?.canshu
        vm?.startLRPlatePost(data as Map<String, Any>)
    }

    /**
     * Each value goes through toString on a nullable receiver, so a missing bean or field is sent
     * as the text null rather than left out. Every one of the fourteen keys is always present in
     * the map.
     */
    private fun createLRPlate() {
        val data:MutableMap<String,String> =HashMap()
        data["usex"] = mPlatePostBean?.usex.toString()
        data["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        data["datetype"] = mPlatePostBean?.datetype.toString()
        data["zty"] = mPlatePostBean?.zty.toString()
        data["pid"] = mPlatePostBean?.pid.toString()
        data["sid"] = mPlatePostBean?.sid.toString()
        data["cid"] = mPlatePostBean?.cid.toString()
        data["birthyear"] = mPlatePostBean?.birthyear.toString()
        data["guimode"] = mPlatePostBean?.guimode.toString()
        data["zhouye"] = mPlatePostBean?.zhouye.toString()
        data["scpg"] = mPlatePostBean?.scpg.toString()
        data["paixyear"] = mPlatePostBean?.paixyear.toString()
        data["question"] = mPlatePostBean?.question.toString()
        data["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(data)
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun createVm(): PlateViewModel? {
        return PlateViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // Registered with this activity as lifecycle owner. Every emission carrying a non-null
        // lRPlateBean re-renders the whole plate, and emissions without one leave the loading
        // state and the views untouched.
        vm?.getLiveData()?.observe(this,object : Observer<PlateViewModel.PlateUiModel> {
            override fun onChanged(uiModel: PlateViewModel.PlateUiModel?) {
                uiModel?.let {
                    it.lRPlateBean?.let { bean ->
                        hideViewLoadSir()
                        mLRPlateBean=bean
                        // Any exception from showPlate is logged and shown as a toast; views set before
                        // the failing line keep their new values and the rest keep their old ones.
                        try {
                            showPlate()
                        } catch (e: Exception) {
                            Log.e("LRenPlateActivity", "showPlate failed", e)
                            ToastUtils.showShort("数据异常")
                        }
                    }
                }
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun showPlate() {
        // The true-time row depends on the request's zty flag, not on anything in the result. When
        // zty is 1, it shows truedatestr followed by the address in full-width parentheses.
        if (mPlatePostBean?.zty == 1) {
            findViewById<MyLinearLayout>(R.id.mLlZtysLayout).visible()
            findViewById<MyTextView>(R.id.mTvZtys).text=mLRPlateBean?.truedatestr+"（"+ mLRPlateBean?.address +"）"
        }else{
            findViewById<MyLinearLayout>(R.id.mLlZtysLayout).gone()
        }

        //四柱信息
        findViewById<MyTextView?>(R.id.mTvTime2)?.text = mLRPlateBean?.glstr
        // Only the exact text 1 in the result's canshu.sex yields the first label; null or any
        // other value yields the second.
        findViewById<MyTextView?>(R.id.mTvSex)?.text = if(TextUtils.equals("1",mLRPlateBean?.canshu?.sex)) "男" else "女"
        findViewById<MyTextView?>(R.id.mTvTime3)?.text = mLRPlateBean?.nlstr
        // qstr is split two characters from its end. For a value like abcdXY, mTvjq1 gets XY plus
        // a full-width colon and mTvTime4 gets abcd. Values of length two or less leave both views
        // as they were.
        mLRPlateBean?.qstr?.let { qstr ->
            if (qstr.length>2){
                findViewById<MyTextView?>(R.id.mTvjq1)?.let { view ->
                    val substring = qstr.substring(qstr.length - 2)
                    view.text= substring+"："

                }

                findViewById<MyTextView?>(R.id.mTvTime4)?.let { view ->
                    val substring = qstr.substring(0, qstr.length - 2)
                    view.text = substring

                }

            }
        }
        findViewById<MyTextView?>(R.id.mTvFourZhu1)?.text = mLRPlateBean?.ygz
        findViewById<MyTextView?>(R.id.mTvFourZhu2)?.text = mLRPlateBean?.mgz
        findViewById<MyTextView?>(R.id.mTvFourZhu3)?.text = mLRPlateBean?.dgz
        findViewById<MyTextView?>(R.id.mTvFourZhu4)?.text = mLRPlateBean?.hgz

        findViewById<MyTextView?>(R.id.mTvxk1)?.text = mLRPlateBean?.yxk
        findViewById<MyTextView?>(R.id.mTvxk2)?.text = mLRPlateBean?.mxk
        findViewById<MyTextView?>(R.id.mTvxk3)?.text = mLRPlateBean?.dxk
        findViewById<MyTextView?>(R.id.mTvxk4)?.text = mLRPlateBean?.hxk

        // A fixed suffix is appended to yuej before display.
        findViewById<MyTextView?>(R.id.mTvyj)?.text = mLRPlateBean?.yuej+"将"

        // An empty or null birygz hides both the label and value views; otherwise both are shown
        // and only mTvnm receives the text. The hangn block below follows the same rule with
        // mTvxm1 and mTvxm.
        if( TextUtils.isEmpty(mLRPlateBean?.birygz)){
            findViewById<MyTextView>(R.id.mTvnm).gone()
            findViewById<MyTextView>(R.id.mTvnm1).gone()
        }else{
            findViewById<MyTextView>(R.id.mTvnm).visible()
            findViewById<MyTextView>(R.id.mTvnm1).visible()
            findViewById<MyTextView>(R.id.mTvnm).text=mLRPlateBean?.birygz
        }

        if( TextUtils.isEmpty(mLRPlateBean?.hangn)){
            findViewById<MyTextView>(R.id.mTvxm1).gone()
            findViewById<MyTextView>(R.id.mTvxm).gone()
        }else{
            findViewById<MyTextView>(R.id.mTvxm1).visible()
            findViewById<MyTextView>(R.id.mTvxm).visible()
            findViewById<MyTextView>(R.id.mTvxm).text=mLRPlateBean?.hangn
        }
        //一宫
        findViewById<MyTextView?>(R.id.nTvGongOther0)?.text=mLRPlateBean?.guishens?.get(0);
        // Palace slot n shows guishens[n] together with tianpan[n + 1], so tianpan is shifted by
        // one: slot 0 gets tianpan[1] and slot 11 wraps round to tianpan[0]. Both lists need at
        // least twelve entries; with a shorter list get throws, the observer's catch shows a
        // toast, and later views keep their old values.
        findViewById<MyTextView?>(R.id.nTvGongCenter0)?.text=mLRPlateBean?.tianpan?.get(1);//地支

        //二宫
        findViewById<MyTextView?>(R.id.nTvGongOther1)?.text=mLRPlateBean?.guishens?.get(1);
        findViewById<MyTextView?>(R.id.nTvGongCenter1)?.text=mLRPlateBean?.tianpan?.get(2);//地支

        //三宫
        findViewById<MyTextView?>(R.id.nTvGongOther2)?.text=mLRPlateBean?.guishens?.get(2);
        findViewById<MyTextView?>(R.id.nTvGongCenter2)?.text=mLRPlateBean?.tianpan?.get(3);//地支

        //四宫
        findViewById<MyTextView?>(R.id.nTvGongOther3)?.text=mLRPlateBean?.guishens?.get(3);
        findViewById<MyTextView?>(R.id.nTvGongCenter3)?.text=mLRPlateBean?.tianpan?.get(4);//地支

        //五宫
        findViewById<MyTextView?>(R.id.nTvGongOther4)?.text=mLRPlateBean?.guishens?.get(4);
        findViewById<MyTextView?>(R.id.nTvGongCenter4)?.text=mLRPlateBean?.tianpan?.get(5);//地支

        //六宫
        findViewById<MyTextView?>(R.id.nTvGongOther5)?.text=mLRPlateBean?.guishens?.get(5);
        findViewById<MyTextView?>(R.id.nTvGongCenter5)?.text=mLRPlateBean?.tianpan?.get(6);//地支

        //七宫
        findViewById<MyTextView?>(R.id.nTvGongOther6)?.text=mLRPlateBean?.guishens?.get(6);
        findViewById<MyTextView?>(R.id.nTvGongCenter6)?.text=mLRPlateBean?.tianpan?.get(7);//地支

        //八宫
        findViewById<MyTextView?>(R.id.nTvGongOther7)?.text=mLRPlateBean?.guishens?.get(7);
        findViewById<MyTextView?>(R.id.nTvGongCenter7)?.text=mLRPlateBean?.tianpan?.get(8);//地支

        //九宫
        findViewById<MyTextView?>(R.id.nTvGongOther8)?.text=mLRPlateBean?.guishens?.get(8);
        findViewById<MyTextView?>(R.id.nTvGongCenter8)?.text=mLRPlateBean?.tianpan?.get(9);//地支

        //十宫
        findViewById<MyTextView?>(R.id.nTvGongOther9)?.text=mLRPlateBean?.guishens?.get(9);
        findViewById<MyTextView?>(R.id.nTvGongCenter9)?.text=mLRPlateBean?.tianpan?.get(10);//地支

        //十一宫
        findViewById<MyTextView?>(R.id.nTvGongOther10)?.text=mLRPlateBean?.guishens?.get(10);
        findViewById<MyTextView?>(R.id.nTvGongCenter10)?.text=mLRPlateBean?.tianpan?.get(11);//地支
        //十二宫
        findViewById<MyTextView?>(R.id.nTvGongOther11)?.text=mLRPlateBean?.guishens?.get(11);
        findViewById<MyTextView?>(R.id.nTvGongCenter11)?.text=mLRPlateBean?.tianpan?.get(0);//地支


        // gs, sk and xk each drive one row, mSkLayout1 to mSkLayout3. A null or empty list hides
        // the row. Otherwise old cells are removed, so a repeated emission does not append a
        // second set, and one cell is inflated per entry.
        mLRPlateBean?.sik?.gs.let {
            if (!it.isNullOrEmpty()){
                findViewById<MyLinearLayout>(R.id.mSkLayout1).visible()
                if (findViewById<MyLinearLayout>(R.id.mSkLayout1).childCount>0){
                    findViewById<MyLinearLayout>(R.id.mSkLayout1).removeAllViews()
                }

                for ((index, item) in it.withIndex()) {
                    val view = View.inflate(this, R.layout.layout_sk_item, null)
                    val mText = view.findViewById<MyTextView>(R.id.mText)
                    // Cells are filled in reverse, so the first cell shows the last entry. With
                    // four entries the cells read it[3], it[2], it[1], it[0].
                    mText.text=(it[it.size-1-index])
                    findViewById<MyLinearLayout>(R.id.mSkLayout1).addView(view)
                    // View.inflate with a null root gives the view no layout params, and addView
                    // assigns the parent's defaults. This read must therefore come after addView,
                    // or the copy constructor below would receive null.
                    val lp = view.layoutParams

                    val params = LinearLayout.LayoutParams(lp)
                    // The screen width minus 200.getDp() is split evenly among the entries. If
                    // getScreenWidth() is 1080 and 200.getDp() is 600, four entries get 120 each,
                    // and integer division drops any remainder.
                    params.width =  ((getScreenWidth()-200.getDp())/it.size)
                    params.height = 30.getDp()

                    view.layoutParams=params



                }
            }else{
                findViewById<MyLinearLayout>(R.id.mSkLayout1).gone()
            }
        }

        // Same rules as the gs row: reversed order, even widths and clearing before refill,
        // applied to mSkLayout2.
        mLRPlateBean?.sik?.sk.let {
            if (!it.isNullOrEmpty()){
                findViewById<MyLinearLayout>(R.id.mSkLayout2).visible()
                if (findViewById<MyLinearLayout>(R.id.mSkLayout2).childCount>0){
                    findViewById<MyLinearLayout>(R.id.mSkLayout2).removeAllViews()
                }

                for ((index, item) in it.withIndex()) {
                    val view = View.inflate(this, R.layout.layout_sk_item, null)
                    val mText = view.findViewById<MyTextView>(R.id.mText)
                    mText.text=(it[it.size-1-index])
                    findViewById<MyLinearLayout>(R.id.mSkLayout2).addView(view)
                    val lp = view.layoutParams

                    val params = LinearLayout.LayoutParams(lp)
                    params.width = ((getScreenWidth()-200.getDp())/it.size)
                    params.height = 30.getDp()
                    view.layoutParams=params



                }
            }else{
                findViewById<MyLinearLayout>(R.id.mSkLayout2).gone()
            }
        }


        // Same rules again for xk in mSkLayout3.
        mLRPlateBean?.sik?.xk.let {

            if (!it.isNullOrEmpty()){
                findViewById<MyLinearLayout>(R.id.mSkLayout3).visible()
                if (findViewById<MyLinearLayout>(R.id.mSkLayout3).childCount>0){
                    findViewById<MyLinearLayout>(R.id.mSkLayout3).removeAllViews()
                }
                for ((index, item) in it.withIndex()) {
                    val view = View.inflate(this, R.layout.layout_sk_item, null)
                    val mText = view.findViewById<MyTextView>(R.id.mText)
                    mText.text=(it[it.size-1-index])
                    findViewById<MyLinearLayout>(R.id.mSkLayout3).addView(view)
                    val lp = view.layoutParams
                    val params = LinearLayout.LayoutParams(lp)
                    params.width = ((getScreenWidth()-200.getDp())/it.size)
                    params.height = 30.getDp()
                    view.layoutParams=params

                }
            }else{
                findViewById<MyLinearLayout>(R.id.mSkLayout3).gone()
            }

        }

        // This list is cleared whether or not scname is present. A null scname therefore leaves it
        // empty without changing its visibility.
        val llScLayout = findViewById<MyLinearLayout>(R.id.mLlScLayout)
        if (llScLayout.childCount>0){
            findViewById<MyLinearLayout>(R.id.mLlScLayout).removeAllViews()
        }

        // Each scname entry becomes one row, and the same index is read from lq, sctg, chuan and
        // scgs. Those lists must be at least as long as scname, or get throws and the observer's
        // catch stops the rest of the rendering.
        mLRPlateBean?.scname?.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.layout_item_sc, null)
            val mName = view.findViewById<MyTextView>(R.id.mTVThreeText1)
            val mLq = view.findViewById<MyTextView>(R.id.mTVThreeText2)
            val mSctg = view.findViewById<MyTextView>(R.id.mTVThreeText3)
            val mChuan = view.findViewById<MyTextView>(R.id.mTVThreeText4)
            val mGs = view.findViewById<MyTextView>(R.id.mTVThreeText6)
            mName.text=s
            mLq.text=mLRPlateBean?.lq?.get(index)
            // Empty or null entries in sctg, chuan and scgs hide their view with inVisible instead
            // of gone; filled entries are made visible and set.
            if (TextUtils.isEmpty(mLRPlateBean?.sctg?.get(index))){
                mSctg.inVisible()
            }else{
                mSctg.visible()
                mSctg.text=mLRPlateBean?.sctg?.get(index)
            }
            if (TextUtils.isEmpty(mLRPlateBean?.chuan?.get(index))){
                mChuan.inVisible()
            }else{
                mChuan.visible()
                mChuan.text=mLRPlateBean?.chuan?.get(index)
            }
            if (TextUtils.isEmpty(mLRPlateBean?.scgs?.get(index))){
                mGs.inVisible()
            }else{
                mGs.visible()
                mGs.text=(mLRPlateBean?.scgs?.get(index))
            }
            findViewById<MyLinearLayout>(R.id.mLlScLayout).addView(view)
            val lp = view.layoutParams
            val params = LinearLayout.LayoutParams(lp)
            // Rows span the parent's width at a fixed height of 30.getDp(), using the same
            // addView-then-copy order as the sik cells.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = 30.getDp()
            view.layoutParams=params
        }
    }

    /**
     * Set in fetchData from the intent and read by both request builders, and by showPlate for the
     * zty flag.
     */
    private var mPlatePostBean: PlatePostBean?=null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六壬排盘（易百查）")
        findViewById<View?>(R.id.toolbarLine)?.gone()
        // The click reads mLRPlateBean at tap time, so it uses the plate current at that moment.
        // The URL is passed through fullImageUrl and sent both as aValue and as the single entry
        // of qValue.
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            if (!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)) {
                val mIntent = Intent(this, LookImageActivity::class.java)
                val bean = TransBean()
                val url = mLRPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val list = ArrayList<String>()
                list.add(url)
                bean.aValue = url
                bean.qValue = list
                mIntent.putExtra("data", bean as Serializable)
                ActivityUtils.startActivity(mIntent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
    }

    /**
     * Views looked up here with a non-nullable type, such as mLlZtysLayout, mTvnm, mIvQrCode and
     * the mSkLayout rows, are expected in this layout; calls on a missing one would fail inside
     * showPlate or onCreateV.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_lr_plate
    }
}

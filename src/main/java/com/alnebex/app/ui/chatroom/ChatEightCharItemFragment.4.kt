package com.alnebex.app.ui.chatroom

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.PlateTipItemBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlin.math.roundToInt

class ChatEightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var mEightPlateBean:EightCharPlateBean? = null

    //国学接口
    private var mGBookAdapter: BZGBookListAdapter? = null
    private var mPlateTipAdapter: PlateTipListAdapter? = null

    private var xysDataBean:XysDataBean? = null

    private var usingGodStr:String = ""


    override fun createObserver() {
        super.createObserver()
        // Tapping any row hides the whole tip layout.
        getPlateTipAdapter().setOnItemClickListener { _, _, _ ->
            requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).gone()
        }


        vm.eightPlateXysData.observe(viewLifecycleOwner){
            if(it.isSuccess){
                // Clears earlier rows so that a repeated result replaces the list instead of
                // adding to it.
                requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                xysDataBean = it.getOrNull()
                //五行占比
                xysDataBean?.wuxing?.let {
                    // Splits on the full-width comma. Each piece, such as "木", becomes one row and
                    // is used as the key into wuxingfen and wuxingshen.
                    it.split("，").forEach {item ->
                        createWxView(item)
                    }
                }
                //格局
                createGjView(0)
            }
        }

        vm.eightPlateXysGodData.observe(viewLifecycleOwner){
            if(it.isSuccess){
                // Shares the container and xysDataBean with the plain result, so whichever result
                // arrives last is the one shown.
                requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                xysDataBean = it.getOrNull()
                //五行占比
                xysDataBean?.wuxing?.let {
                    it.split("，").forEach {item ->
                        createWxView(item)
                    }
                }
                //格局
                createGjView(0)
            }
        }

        vm.mGBookData.observe(viewLifecycleOwner){
            if(it.isSuccess){
                val gbook = it.getOrNull()
                mGBookAdapter?.setList(gbook?.list)
            }
        }

        getEightCharXys()


    }

    //构建五行view
    private fun createWxView(value:String) {
        val wxView : View = View.inflate(mActivity,R.layout.layout_item_bl,null)
        val mTvWx = wxView.findViewById<MyTextView>(R.id.mTvWx)
        val mTvRight = wxView.findViewById<MyTextView>(R.id.mTvRight)
        val mTvPercent = wxView.findViewById<MyTextView>(R.id.mTvPercent)
        val mBar = wxView.findViewById<ProgressBar>(R.id.mPbStudy)
        mTvWx.text = value
        // Gives null when the element has no entry.
        val fen = xysDataBean?.wuxingXYS?.wuxingfen?.let { it[value] }
        val shen = xysDataBean?.wuxingXYS?.wuxingshen?.let { it[value] }
        // Any other name keeps the layout's default drawable.
        when(value){
            "木" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            "水" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            "火" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            "土" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            "金" -> mBar.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
        }
        try{
            mTvRight.text = shen
            val wuxingfen = fen?.toFloatOrNull() ?: 0f
            // Any numeric score is rounded, so "35.6" gives 36. A missing or non-numeric score
            // gives 0.
            mBar.progress = ((wuxingfen * 100 / 100f).roundToInt())
        }catch (e:Exception){
        }
        mTvPercent.text = "${fen}%"

        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(wxView)
    }

    //构建格局view
    private fun createGjView(flag:Int) {
        val gjView = View.inflate(mActivity,R.layout.layout_item_cg,null)
        val mTvContent = gjView.findViewById<MyTextView>(R.id.mTvContent)
        val mViewLiness = gjView.findViewById<View>(R.id.mViewLiness)
        val mLlClick= gjView.findViewById<View>(R.id.mLlClick)

        mTvContent.text = Html.fromHtml(if(flag==0) "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
        else "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>")
        // Only flag 0 shows the link row and the divider. Flag 1 hides both.
        mLlClick.visibility = if(flag==0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(mActivity, xysDataBean?.gejuURL)
        }
        mViewLiness.visibility = if(flag==1) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(gjView)
    }


    //八字line信息
    internal var sizhuStr:String = ""
    /**
     * 请求八字 xys 数据
     */
    private fun getEightCharXys(){
        val map =HashMap<String,String>()
        map["sizhu"] = sizhuStr
        // Falls back to "1" when there is no bean or no sex.
        map["usex"]=(mEightPlateBean?.sex?:"1")
        // When the bean or field is null, toString() sends the text "null".
        map["prejie"]  = mEightPlateBean?.prejq.toString()
        map["birthtime"]  = mEightPlateBean?.truedate.toString()
        map["usingGod"]  = usingGodStr
        vm?.getEightXys(map)
    }

    private fun getEightCharXysWithGod(){
        val map =HashMap<String,String>()
        map["sizhu"] = sizhuStr
        map["usex"]=(mEightPlateBean?.sex?:"1")
        map["prejie"]  = mEightPlateBean?.prejq.toString()
        map["birthtime"]  = mEightPlateBean?.truedate.toString()
        map["usingGod"]  = usingGodStr
        vm?.getEightCharXysWithGod(map)
    }

    var isFirstInitBook:Boolean = false


    private var checkGBookIndex:String = ""
    private fun getGBook(flag:String) {
        // Keeps the last requested flag after the call.
        checkGBookIndex = flag
        val map =HashMap<String,String>()
        map["sizhu"] = sizhuStr
        map["flag"] = checkGBookIndex
        map["usex"]=(mEightPlateBean?.sex?:"1")
        vm?.getGBook(map)
    }



    /**
     * Created once, so the row-click listener and showTipDialog always work on the same adapter.
     */
    private fun getPlateTipAdapter(): PlateTipListAdapter{
        if(mPlateTipAdapter == null){
            mPlateTipAdapter = PlateTipListAdapter()
        }
        return mPlateTipAdapter!!
    }

    //是否有原生报告
    private fun hasYsbg():Boolean{
        // Returns true at the first menu entry whose param is "baogao". A null bean or menu gives
        // false.
        mEightPlateBean?.menu?.forEach {
            if(TextUtils.equals("baogao",it.param)){
                return true
            }
        }
       return false

    }



    private fun showTipDialog(it:PlateTipBean){
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        val mTvTipTitle = requireView().findViewById<MyTextView>(R.id.mTvTipTitle)
        mTvTipTitle.text = it.title
        val list:MutableList<PlateTipItemBean> = mutableListOf()
        list.add(PlateTipItemBean().apply {
            this.index = 0
            this.name = ""
            // Turns literal backslash-n sequences into real line breaks.
            this.spell = it.content?.replace("\\n","\n")
        })
        // Item 0 is the content header, so tip items are renumbered from 1. This changes their
        // index fields in place.
        if(!it.list.isNullOrEmpty()) {
            it.list?.forEachIndexed { index, s ->
                s.index = index+1
                list.add(s)
            }
        }
        getPlateTipAdapter().setList(list)
    }


}

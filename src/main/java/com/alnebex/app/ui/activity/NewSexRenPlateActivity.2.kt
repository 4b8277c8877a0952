package com.alnebex.app.ui.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.lastColor
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.secondChar
import com.alnebex.app.ext.textAndColor
import com.alnebex.app.ext.textAndColor5
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView

 /**
  * Shows a plate built from mLRPlateBean together with the question held in mPlatePostBean.
  */
 class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Both beans must be assigned before showLRPlate runs. A null bean leaves most text empty and
     * most slots hidden.
     */
    var mLRPlateBean: LRPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null

    private var showSingleLine = true
    /**
     * Gates whether a non-empty sanchuan_lain entry is shown in mTvCenter.
     */
    private var isShowTongDao = false

    fun showLRPlate(){
        initSettingLayout()
        // Without chatMaster, the master head and name keep whatever they showed before.
        if (mLRPlateBean?.chatMaster!=null){
            findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mLRPlateBean?.chatMaster?.head)
            findViewById<MyTextView>(R.id.mTvMasterName).text = mLRPlateBean?.chatMaster?.name
        }
        // Each pillar string is split over two views, first character and second character, and
        // each is colored by textAndColor.
        findViewById<MyTextView>(R.id.mTvYear1).textAndColor(firstChar(mLRPlateBean?.ygz))
        findViewById<MyTextView>(R.id.mTvYear2).textAndColor(secondChar(mLRPlateBean?.ygz))

        findViewById<MyTextView>(R.id.mTvMonth1).textAndColor(firstChar(mLRPlateBean?.mgz))
        findViewById<MyTextView>(R.id.mTvMonth2).textAndColor(secondChar(mLRPlateBean?.mgz))

        findViewById<MyTextView>(R.id.mTvDay1).textAndColor(firstChar(mLRPlateBean?.dgz))
        findViewById<MyTextView>(R.id.mTvDay2).textAndColor(secondChar(mLRPlateBean?.dgz))

        findViewById<MyTextView>(R.id.mTvHour1).textAndColor(firstChar(mLRPlateBean?.hgz))
        findViewById<MyTextView>(R.id.mTvHour2).textAndColor(secondChar(mLRPlateBean?.hgz))

        // Only usex equal to 2 selects the "女问：" label in red. Any other value, including a null
        // bean, falls back to "男问：" in blue.
        if (mPlatePostBean?.usex==2){
            findViewById<MyTextView>(R.id.mTvUserAsk).text = "女问："
            findViewById<MyTextView>(R.id.mTvUserAsk).setTextColor(Color.parseColor("#FF0000"))
        }else{
            findViewById<MyTextView>(R.id.mTvUserAsk).text = "男问："
            findViewById<MyTextView>(R.id.mTvUserAsk).setTextColor(Color.parseColor("#0906D3"))
        }
        findViewById<MyTextView>(R.id.mTvAskContent).text = mPlatePostBean?.question
        // The editable title starts out as the question text.
        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)

        // The safe call lets the layout omit mTvGLContent, mTvNLContent, mTvYJ or mTvRK; when one
        // of these views is absent, its value is skipped. The other lookups in this method have no
        // such guard and expect their views to exist.
        findViewById<MyTextView>(R.id.mTvGLContent)?.run {
            text = mLRPlateBean?.glstr
        }

        findViewById<MyTextView>(R.id.mTvNLContent)?.run {
            text = mLRPlateBean?.nlstr
        }

        findViewById<MyTextView>(R.id.mTvYJ)?.run {
            text = mLRPlateBean?.yuej
        }

        findViewById<MyTextView>(R.id.mTvRK)?.run {
            text = mLRPlateBean?.dxk
        }

        val gs = mLRPlateBean?.sik?.gs
        val gsColor = mLRPlateBean?.sik?.gs_color
        // Up to four entries fill mTvLine4Txt1 to mTvLine4Txt4, and anything past the fourth is
        // ignored. An empty entry hides its slot, and every slot beyond the list size is hidden,
        // so text from an earlier call never stays visible. gs_color must hold a parseable color
        // at every index where gs has text. For example, gs of ["A", "", "B"] shows Txt1 and Txt3
        // and hides Txt2 and Txt4.
        if (!gs.isNullOrEmpty()){
            if (!TextUtils.isEmpty(gs[0])){
                findViewById<MyTextView>(R.id.mTvLine4Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine4Txt1).text = gs[0]
                findViewById<MyTextView>(R.id.mTvLine4Txt1).setTextColor(Color.parseColor(gsColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine4Txt1).inVisible()
            }

            if (gs.size>1){
                if (!TextUtils.isEmpty(gs[1])){
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).text = gs[1]
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).setTextColor(Color.parseColor(gsColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine4Txt2).inVisible()
                }

                if (gs.size>2){
                    if (!TextUtils.isEmpty(gs[2])){
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).visible()
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).text = gs[2]
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).setTextColor(Color.parseColor(gsColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
                    }

                    if (gs.size>3){
                        if (!TextUtils.isEmpty(gs[3])){
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).visible()
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).text = gs[3]
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).setTextColor(Color.parseColor(gsColor?.get(3)))
                        }else{
                            findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
                        }
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
                    findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine4Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine4Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine4Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine4Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine4Txt4).inVisible()
        }

        val sk = mLRPlateBean?.sik?.sk
        val skColor = mLRPlateBean?.sik?.sk_color
        // Same four-slot rule as gs, applied to sk and sk_color on line 5.
        if (!sk.isNullOrEmpty()){
            if (!TextUtils.isEmpty(sk[0])){
                findViewById<MyTextView>(R.id.mTvLine5Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine5Txt1).text = sk[0]
                findViewById<MyTextView>(R.id.mTvLine5Txt1).setTextColor(Color.parseColor(skColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine5Txt1).inVisible()
            }

            if (sk.size>1){
                if (!TextUtils.isEmpty(sk[1])){
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).text = sk[1]
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).setTextColor(Color.parseColor(skColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine5Txt2).inVisible()
                }

                if (sk.size>2){
                    if (!TextUtils.isEmpty(sk[2])){
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).visible()
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).text = sk[2]
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).setTextColor(Color.parseColor(skColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
                    }

                    if (sk.size>3){
                        if (!TextUtils.isEmpty(sk[3])){
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).visible()
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).text = sk[3]
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).setTextColor(Color.parseColor(skColor?.get(3)))
                        }else{
                            findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
                        }
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
                    findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine5Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine5Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine5Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine5Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine5Txt4).inVisible()
        }

        val xk = mLRPlateBean?.sik?.xk
        val xkColor = mLRPlateBean?.sik?.xk_color
        // Same four-slot rule as gs, applied to xk and xk_color on line 6.
        if (!xk.isNullOrEmpty()){
            if (!TextUtils.isEmpty(xk[0])){
                findViewById<MyTextView>(R.id.mTvLine6Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine6Txt1).text = xk[0]
                findViewById<MyTextView>(R.id.mTvLine6Txt1).setTextColor(Color.parseColor(xkColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine6Txt1).inVisible()
            }

            if (xk.size>1){
                if (!TextUtils.isEmpty(xk[1])){
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).text = xk[1]
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).setTextColor(Color.parseColor(xkColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine6Txt2).inVisible()
                }

                if (xk.size>2){
                    if (!TextUtils.isEmpty(xk[2])){
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).visible()
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).text = xk[2]
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).setTextColor(Color.parseColor(xkColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
                    }

                    if (xk.size>3){
                        if (!TextUtils.isEmpty(xk[3])){
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).visible()
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).text = xk[3]
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).setTextColor(Color.parseColor(xkColor?.get(3)))
                        }else{
                            findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
                        }
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
                    findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine6Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine6Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine6Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine6Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine6Txt4).inVisible()
        }

        val lq = mLRPlateBean?.lq
        // Column 1 of lines 1 to 3 takes up to three lq entries. Unlike gs, an empty string is not
        // hidden; its slot stays visible with empty text.
        if (!lq.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvLine1Txt1).visible()
            findViewById<MyTextView>(R.id.mTvLine1Txt1).text = lq[0]

            if (lq.size>1){
                findViewById<MyTextView>(R.id.mTvLine2Txt1).visible()
                findViewById<MyTextView>(R.id.mTvLine2Txt1).text = lq[1]

                if (lq.size>2){
                    findViewById<MyTextView>(R.id.mTvLine3Txt1).visible()
                    findViewById<MyTextView>(R.id.mTvLine3Txt1).text = lq[2]
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt1).inVisible()
                }

            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt1).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt1).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt1).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt1).inVisible()
        }

        val sctg = mLRPlateBean?.sctg
        // Column 2 takes up to three sctg entries through textAndColor5. Slots past the list size
        // are hidden, but empty strings are not.
        if (!sctg.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvLine1Txt2).visible()
            findViewById<MyTextView>(R.id.mTvLine1Txt2).textAndColor5(sctg[0])

            if (sctg.size>1){
                findViewById<MyTextView>(R.id.mTvLine2Txt2).visible()
                findViewById<MyTextView>(R.id.mTvLine2Txt2).textAndColor5(sctg[1])

                if (sctg.size>2){
                    findViewById<MyTextView>(R.id.mTvLine3Txt2).visible()
                    findViewById<MyTextView>(R.id.mTvLine3Txt2).textAndColor5(sctg[2])
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt2).inVisible()
                }

            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt2).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt2).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt2).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt2).inVisible()
        }

        val chuan = mLRPlateBean?.chuan
        // Column 3 follows the same three-slot rule for chuan.
        if (!chuan.isNullOrEmpty()){
            findViewById<MyTextView>(R.id.mTvLine1Txt3).visible()
            findViewById<MyTextView>(R.id.mTvLine1Txt3).textAndColor5(chuan[0])

            if (chuan.size>1){
                findViewById<MyTextView>(R.id.mTvLine2Txt3).visible()
                findViewById<MyTextView>(R.id.mTvLine2Txt3).textAndColor5(chuan[1])

                if (chuan.size>2){
                    findViewById<MyTextView>(R.id.mTvLine3Txt3).visible()
                    findViewById<MyTextView>(R.id.mTvLine3Txt3).textAndColor5(chuan[2])
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt3).inVisible()
                }

            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt3).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt3).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt3).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt3).inVisible()
        }

        val scgs = mLRPlateBean?.scgs
        val scgsColor = mLRPlateBean?.scgs_color
        // Column 4 takes up to three scgs entries. Empty entries are hidden, and scgs_color needs
        // a parseable color wherever scgs has text.
        if (!scgs.isNullOrEmpty()){
            if (!TextUtils.isEmpty(scgs[0])){
                findViewById<MyTextView>(R.id.mTvLine1Txt4).visible()
                findViewById<MyTextView>(R.id.mTvLine1Txt4).text = scgs[0]
                findViewById<MyTextView>(R.id.mTvLine1Txt4).setTextColor(Color.parseColor(scgsColor?.get(0)))
            }else{
                findViewById<MyTextView>(R.id.mTvLine1Txt4).inVisible()
            }

            if (scgs.size>1){
                if (!TextUtils.isEmpty(scgs[1])){
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).visible()
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).text = scgs[1]
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).setTextColor(Color.parseColor(scgsColor?.get(1)))
                }else{
                    findViewById<MyTextView>(R.id.mTvLine2Txt4).inVisible()
                }

                if (scgs.size>2){
                    if (!TextUtils.isEmpty(scgs[2])){
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).visible()
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).text = scgs[2]
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).setTextColor(Color.parseColor(scgsColor?.get(2)))
                    }else{
                        findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
                    }
                }else{
                    findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
                }
            }else{
                findViewById<MyTextView>(R.id.mTvLine2Txt4).inVisible()
                findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
            }
        }else{
            findViewById<MyTextView>(R.id.mTvLine1Txt4).inVisible()
            findViewById<MyTextView>(R.id.mTvLine2Txt4).inVisible()
            findViewById<MyTextView>(R.id.mTvLine3Txt4).inVisible()
        }

        mLRPlateBean?.run {
            tiangan?.run {
                for ((index, value) in tiangan!!.withIndex()) {
                    // Each entry gets a fresh item inflated without a parent. Its container is
                    // chosen by index below.
                    val v = View.inflate(this@NewSexRenPlateActivity, R.layout.item_nlr_plate_layout, null)
                    val mLlTopMLayout = v.findViewById<MyLinearLayout>(R.id.mLlTopMLayout)
                    val mTvBottom1 = v.findViewById<MyTextView>(R.id.mTvBottom1)
                    val mTvBottom2 = v.findViewById<MyTextView>(R.id.mTvBottom2)
                    val mTvBottom3 = v.findViewById<MyTextView>(R.id.mTvBottom3)
                    val mTvCenter1 = v.findViewById<MyTextView>(R.id.mTvCenter1)
                    val mTvCenter2 = v.findViewById<MyTextView>(R.id.mTvCenter2)
                    val mTvCenter = v.findViewById<MyTextView>(R.id.mTvCenter)

                    // guishens, guishens_color and tiangan_color are read by the same index as
                    // tiangan, so each must be at least as long as tiangan. A color entry must be
                    // a string Color.parseColor accepts, such as "#RRGGBB", or the call throws.
                    mTvCenter1.text = guishens?.get(index)
                    mTvCenter1.setTextColor(Color.parseColor(guishens_color?.get(index)))

                    mTvBottom2.text = value
                    mTvBottom2.setTextColor(Color.parseColor(tiangan_color?.get(index)))

                    // tianpan_color and tianpan_bg_color are read only when the tianpan entry has
                    // text, so they need valid colors just at those indices.
                    if (TextUtils.isEmpty(tianpan?.get(index))){
                        mTvBottom3.inVisible()
                    }else{
                        mTvBottom3.visible()
                        mTvBottom3.text = tianpan?.get(index)
                        mTvBottom3.setTextColor(Color.parseColor(tianpan_color?.get(index)))
                        val myGrad = GradientDrawable()
                        myGrad.setColor(Color.parseColor(tianpan_bg_color?.get(index)))
                        // cornerRadius is in pixels, not dp, so the rounding looks smaller on
                        // denser screens.
                        myGrad.cornerRadius = 3f
                        mTvBottom3.background = myGrad
                    }

                    mTvCenter2.text = twelve_gods_arr?.get(index)
                    mTvBottom1.text = land_lain_zhangsheng?.get(index)

                    // An index past the end of sanchuan_lain throws and is caught, which hides
                    // mTvCenter the same way an empty entry does. When the entry has text but
                    // isShowTongDao is false, mTvCenter keeps whatever visibility the item layout
                    // gives it.
                    try {
                        if (TextUtils.isEmpty(sanchuan_lain?.get(index))) {
                            mTvCenter.gone()
                        } else {
                            if (isShowTongDao) {
                                mTvCenter.visible()
                                mTvCenter.text = sanchuan_lain?.get(index)
                            }
                        }
                    } catch (e: Exception) {
                        mTvCenter.gone()
                    }

                    (god_msg?.getOrNull(index) ?: emptyList()).let {
                        val msgList = it
                        if (msgList.isNotEmpty()) {
                            mLlTopMLayout.visible()
                            // Any children defined in the item layout are dropped, so the
                            // container holds exactly one row per message.
                            if (mLlTopMLayout.childCount > 0) {
                                mLlTopMLayout.removeAllViews()
                            }

                            val widthPixels = resources.displayMetrics.widthPixels
                            val density = resources.displayMetrics.density

                            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                            msgList.forEach { content ->
                                val txt = View.inflate(this@NewSexRenPlateActivity, R.layout.item_nlr_plate_txt_layout, null)
                                txt.findViewById<MyTextView>(R.id.mTxt1).text = content
                                mLlTopMLayout.addView(txt, params)
                            }
                        } else {
                            mLlTopMLayout.gone()
                        }
                    }

                    // The message block spans the item's full width and grows in height with the
                    // number of message rows.
                    mLlTopMLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                    // Only indices 0 through 11 have a container. An item inflated for a higher
                    // index is built but never attached, so at most twelve tiangan entries appear.
                    // Each container is emptied first, so calling showLRPlate again replaces the
                    // item instead of stacking a second one on top.
                    when (index) {
                        0 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout0).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout0).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout0).addView(v)
                        }
                        1 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout1).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout1).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout1).addView(v)
                        }
                        2 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout2).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout2).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout2).addView(v)
                        }
                        3 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout3).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout3).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout3).addView(v)
                        }
                        4 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout4).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout4).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout4).addView(v)
                        }
                        5 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout5).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout5).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout5).addView(v)
                        }
                        6 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout6).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout6).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout6).addView(v)
                        }
                        7 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout7).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout7).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout7).addView(v)
                        }
                        8 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout8).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout8).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout8).addView(v)
                        }
                        9 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout9).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout9).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout9).addView(v)
                        }
                        10 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout10).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout10).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout10).addView(v)
                        }
                        11 -> {
                            if (findViewById<MyFrameLayout>(R.id.mPlateLayout11).childCount>0){
                                findViewById<MyFrameLayout>(R.id.mPlateLayout11).removeAllViews()
                            }
                            findViewById<MyFrameLayout>(R.id.mPlateLayout11).addView(v)
                        }
                    }
                }
            }
        }

        // Solid and dashed lines share drawPlateLine. The boolean tells it which list it is
        // drawing: true for line, false for dashed. Nothing is drawn for a null or empty list.
        val line = mLRPlateBean?.line
        if (!line.isNullOrEmpty()){
            drawPlateLine(line,true)
        }

        val dashed = mLRPlateBean?.dashed
        if (!dashed.isNullOrEmpty()){
            drawPlateLine(dashed,false)
        }

        // Both tag rows are cleared before refilling, so repeated calls rebuild the tags instead
        // of appending to them.
        if (findViewById<FlexboxLayout>(R.id.mTagLayout).childCount>0){
            findViewById<FlexboxLayout>(R.id.mTagLayout).removeAllViews()
        }
        if (findViewById<MyLinearLayout>(R.id.mTagLayout2).childCount>0){
            findViewById<MyLinearLayout>(R.id.mTagLayout2).removeAllViews()
        }

        mLRPlateBean?.head_arr?.run {
            // key is the position in head_arr, not value.key. It decides which entries are also
            // copied into mTagLayout2.
            for ((key,value) in this.withIndex()){
                val headV = View.inflate(this@NewSexRenPlateActivity, R.layout.item_lr_flex_layout, null)
                val mTvFlexText = headV.findViewById<MyTextView>(R.id.mTvFlexText)
                val mLlContainLayout = headV.findViewById<MyLinearLayout>(R.id.mLlContainLayout)

                // value.key goes through a string template, so a null key shows as the text
                // "null".
                mTvFlexText.text = "${value.key}"
                value.list?.run {
                    forEach {
                        val arrowV = View.inflate(this@NewSexRenPlateActivity, R.layout.item_jkj_arrow_text, null)
                        val mTvStr = arrowV.findViewById<MyTextView>(R.id.mTvStr)
                        mTvStr.text = firstChar(it)
                        mTvStr.setTextColor(Color.parseColor(lastColor(it)))
                        mLlContainLayout.addView(arrowV)
                        // Width and height are set only after addView. A view inflated with a null
                        // root has no layout params until its parent assigns default ones, so
                        // touching layoutParams before addView would hit a null reference. Each
                        // arrow is 20dp wide and 22dp tall.
                        arrowV.layoutParams.width = getDp(20)
                        arrowV.layoutParams.height = getDp(22)
                    }
                }

                // Each tag is 22dp tall, with a 15dp right margin and a 10dp bottom margin that
                // space the tags when mTagLayout wraps them.
                val flexClass = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(22)).apply {
                    setMargins(0, 0, getDp(15), getDp(10))
                }

                findViewById<FlexboxLayout>(R.id.mTagLayout).addView(headV,flexClass)

                // the first three entries are also shown in the second tag row
                if (key<3){
                    // A second copy is inflated instead of reusing headV, because a view can have
                    // only one parent and headV is already attached to mTagLayout.
                    val sub_list = View.inflate(this@NewSexRenPlateActivity, R.layout.item_lr_flex_layout, null)
                    val subTvFlexText = sub_list.findViewById<MyTextView>(R.id.mTvFlexText)
                    val subLlContainLayout = sub_list.findViewById<MyLinearLayout>(R.id.mLlContainLayout)

                    subTvFlexText.text = "${value.key}"
                    value.list?.run{
                        forEach {
                            val arrowV = View.inflate(this@NewSexRenPlateActivity, R.layout.item_jkj_arrow_text, null)
                            val mTvStr = arrowV.findViewById<MyTextView>(R.id.mTvStr)
                            mTvStr.text = firstChar(it)
                            mTvStr.setTextColor(Color.parseColor(lastColor(it)))
                            subLlContainLayout.addView(arrowV)
                            arrowV.layoutParams.width = getDp(20)
                            arrowV.layoutParams.height = getDp(22)
                        }
                    }

                    val subFlexClass = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(22)).apply {
                        setMargins(0, 0, getDp(15), getDp(10))
                    }

                    findViewById<MyLinearLayout>(R.id.mTagLayout2).addView(sub_list,subFlexClass)
                }
            }
        }

        //切换为单线显示
        showSingleLine = false
        // showSingleLine is forced to false right before this call, so the result never depends on
        // the flag's earlier state.
        switchSingleLine()

        // The method ends with mConBottom shown and mConBottom2 hidden. mTvYSCanKao is styled as
        // selected and mTvShowSet as unselected.
        findViewById<ConstraintLayout>(R.id.mConBottom).visible()
        findViewById<MyLinearLayout>(R.id.mConBottom2).gone()
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvShowSet).setTextColor(Color.parseColor("#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor("#ffffff"))
    }

}

package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.setTextAndColorView
import com.alnebex.app.ext.setTextAndViewAndBol
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import kotlin.jvm.internal.Ref

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var isFuzhu: Boolean = true

    var mPlatePostBean: PlatePostBean? = null
    var mMagicPlateBean: MagicPlateBean? = null

    private var showGj: Boolean = true
    private var showCs: Boolean = true
    private var showWs: Boolean = true



    /**
     * Rebuilds the plate grid from mMagicPlateBean, one cell per list entry. Any exception ends
     * the rebuild silently, so a bad entry can leave a partly drawn plate.
     */
    fun updatePlateLayout() {
        try {
            // The three rows are cleared first so that calling this again replaces the cells
            // instead of adding a second set.
            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).removeAllViews()
            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).removeAllViews()

            // isFuzhu picks the detailed list (qmpan) or the simple one (simpleQiMen). If the bean
            // or the chosen list is null, this returns right after the rows were cleared, leaving
            // them empty.
            for ((i,qmL) in (if (isFuzhu) mMagicPlateBean?.qmpan else mMagicPlateBean?.simpleQiMen)?.withIndex()
                ?: return) {
                // panmode is checked for every cell, so the grid containers are toggled again on
                // each pass of the loop.
                if (mPlatePostBean?.panmode == 1) {
                    switchYsLayout()
                    visible(findViewById<ConstraintLayout>(R.id.mLayoutZp))
                    visible(findViewById<ConstraintLayout>(R.id.mLayoutZp1))
                    gone(findViewById<MyLinearLayout>(R.id.mLayoutFp))

                    val zlView =
                        LayoutInflater.from(this).inflate(if (isFuzhu) R.layout.layout_new_qm_zp_item else R.layout.layout_new_qm_zp_jianjie_item, null, false)
                    val kwText1 = zlView.findViewById<MyTextView>(R.id.mTvkWText1)
                    val kwText2 = zlView.findViewById<MyTextView>(R.id.mTvkWText2)
                    val topLeft = zlView.findViewById<MyTextView>(R.id.mTvTopLeft)
                    val topCenter = zlView.findViewById<MyTextView>(R.id.mTvTopCenter)
                    val topCenter1 = zlView.findViewById<MyTextView>(R.id.mTvTopCenter1)
                    val topLeft1 = zlView.findViewById<MyTextView>(R.id.mTvTopLeft1)
                    val topLeft1Right = zlView.findViewById<MyTextView>(R.id.mTvTopLeft1Right)
                    val topRight = zlView.findViewById<MyTextView>(R.id.mTvTopRight)

                    val bottomCenter = zlView.findViewById<MyTextView>(R.id.mTvBottomCenter)
                    val bottomCenterRight = zlView.findViewById<MyTextView>(R.id.mTvBottomCenterRight)
                    val bottomLeft = zlView.findViewById<MyTextView>(R.id.mTvBottomLeft)
                    val bottomRight = zlView.findViewById<MyTextView>(R.id.mTvBottomRight)
                    val bottomRightRight = zlView.findViewById<MyTextView>(R.id.mTvBottomRightRight)
                    val centerCenter = zlView.findViewById<MyTextView>(R.id.mTvCenterCenter)
                    val centerCenter1 = zlView.findViewById<MyTextView>(R.id.mTvCenterCenter1)
                    val centerCenterLayout = zlView.findViewById<MyLinearLayout>(R.id.mLlCenterCenter)
                    val centerCenterLeft = zlView.findViewById<MyTextView>(R.id.mTvCenterCenterLeft)
                    val centerCenterRight = zlView.findViewById<MyTextView>(R.id.mTvCenterCenterRight)
                    val centerRightRight = zlView.findViewById<MyTextView>(R.id.mTvCenterRightRight)
                    val centerRight = zlView.findViewById<MyTextView>(R.id.mTvCenterRight)
                    val centerLeft = zlView.findViewById<MyTextView>(R.id.mTvCenterLeft)
                    val centerLeftRight = zlView.findViewById<MyTextView>(R.id.mTvCenterLeftRight)
                    val lastTxtLeft = zlView.findViewById<MyTextView>(R.id.mTvLastTxtLeft)
                    val lastTxtRight = zlView.findViewById<MyTextView>(R.id.mTvLastTxtRight)

                    val line1 = zlView.findViewById<View>(R.id.mLine1)
                    val line2 = zlView.findViewById<View>(R.id.mLine2)

                    // Entries 12 to 23 are read in this mode, so each qmL needs at least 24 items.
                    // A shorter list throws and the outer catch stops the loop.
                    setTextAndViewAndBol(topLeft,qmL[12],showGj)
                    setTextAndViewAndBol(topCenter,qmL[13],showGj)
                    setTextAndViewAndBol(topRight,qmL[14],showGj)

                    setTextAndViewAndBol(topLeft1Right,qmL[18],showCs)
                    setTextAndViewAndBol(centerLeftRight,qmL[17],showCs)
                    setTextAndViewAndBol(centerCenterLeft,qmL[20],showWs)
                    setTextAndViewAndBol(centerCenterRight,qmL[19],showWs)
                    setTextAndViewAndBol(centerRightRight,qmL[15],showCs)
                    setTextAndViewAndBol(bottomCenterRight,qmL[21],showWs)
                    setTextAndViewAndBol(bottomRightRight,qmL[16],showCs)
                    setTextAndViewAndBol(lastTxtRight,qmL[23],showCs)

                    // Under isFuzhu, a title containing either of these two names is replaced with
                    // a fixed "colour|text" value, whatever colour the data carried.
                    var showTitle = qmL[0]
                    if (isFuzhu) {
                        if(showTitle.contains("勾陈")){
                            showTitle = "#8B4513|勾陈"
                        }
                        if(showTitle.contains("朱雀")){
                            showTitle = "#FF0000|朱雀"
                        }
                    }

                    setTextAndColorView(topCenter1,showTitle)
                    setTextAndColorView(topLeft1,qmL[2])
                    setTextAndColorView(centerLeft,qmL[10])
                    setTextAndColorView(centerRight,qmL[4])
                    setTextAndColorView(bottomLeft,qmL[11])
                    setTextAndColorView(bottomCenter,qmL[3])
                    setTextAndColorView(bottomRight,qmL[7])
                    setTextAndColorView(lastTxtLeft,qmL[22])


                    // An empty slot hides its badge. "马" gets its own background, and any other
                    // text gets the second background.
                    if (TextUtils.isEmpty(qmL[8])) {
                        gone(kwText2)
                    } else {
                        visible(kwText2)
                        kwText2.text = qmL[8]
                        if(TextUtils.equals("马",qmL[8])){
                            kwText2.setBackgroundResource(R.drawable.shape_ma_item_bg)
                        }else{
                            kwText2.setBackgroundResource(R.drawable.shape_kong_item_bg)
                        }
                    }
                    if (TextUtils.isEmpty(qmL[9])) {
                        gone(kwText1)
                    } else {
                        visible(kwText1)
                        kwText1.text = qmL[9]
                        if(TextUtils.equals("马",qmL[9])){
                            kwText1.setBackgroundResource(R.drawable.shape_ma_item_bg)
                        }else{
                            kwText1.setBackgroundResource(R.drawable.shape_kong_item_bg)
                        }
                    }
                    // line2 marks the cell whose qmL[1] equals zsg. Its colour is the part of
                    // qmL[3] before "|", or black when there is no "|". A colour that
                    // Color.parseColor rejects throws and ends the whole rebuild.
                    val zsg = mMagicPlateBean?.zhi?.zsg
                    if(TextUtils.equals(zsg,qmL[1])){
                        visible(line2)
                        if (qmL[3].contains("|")) {
                            line2.setBackgroundColor(Color.parseColor(qmL[3].split("|")[0]))
                        } else {
                            line2.setBackgroundColor(Color.BLACK)
                        }
                    }else{
                        gone(line2)
                    }
                    // INVISIBLE rather than GONE, so the cell keeps the space of the empty middle
                    // block.
                    if (TextUtils.isEmpty(qmL[5])&&TextUtils.isEmpty(qmL[6])) {
                        inVisible(centerCenterLayout)
                    } else {
                        visible(centerCenterLayout)
                        if (TextUtils.isEmpty(qmL[5])) {
                            gone(centerCenter)
                        } else {
                            setTextAndColorView(centerCenter,qmL[5])
                        }
                        if (TextUtils.isEmpty(qmL[6])) {
                            gone(centerCenter1)
                        } else {
                            visible(centerCenter1)
                            setTextAndColorView(centerCenter1,qmL[6])
                        }
                        // In this branch at least one of qmL[5] and qmL[6] is non-empty, so s
                        // takes its colour from qmL[5] first, then qmL[6].
                        val zfg = mMagicPlateBean?.zhi?.zfg
                        if(TextUtils.equals(zfg,qmL[1])){
                            visible(line1)
                            val s = when {
                                TextUtils.isEmpty(qmL[5]).not() -> {
                                    qmL[5]
                                }
                                TextUtils.isEmpty(qmL[6]).not() -> {
                                    qmL[6]
                                }
                                else -> {
                                    ""
                                }
                            }
                            if (s.contains("|")) {
                                line1.setBackgroundColor(Color.parseColor(s.split("|")[0]))
                            } else {
                                line1.setBackgroundColor(Color.BLACK)
                            }
                        }else{
                            gone(line1)
                        }
                    }
                    // Only the simple layout enlarges these two texts, and only for index 8, the
                    // cell placed in the middle of the centre row.
                    if(!isFuzhu){
                        if(i == 8){
                            centerLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                            bottomLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                        }
                    }
                    var weizhiText = ""
                    // The row order depends on the loop running from 0 to 8, because some inserts
                    // use positions that only exist after earlier cells were added. Bottom becomes
                    // [1, 0, 7] (艮8, 坎1, 乾6), centre [2, 8, 6] (震3, 中5, 兌7), and top [3, 4, 5]
                    // (巽4, 离9, 坤2).
                    when (i) {
                        0 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(zlView)
                            weizhiText = "坎1宫"
                        }

                        1 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(zlView, 0)
                            weizhiText = "艮8宫"
                        }

                        2 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(zlView)
                            weizhiText = "震3宫"
                        }

                        3 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(zlView)
                            weizhiText = "巽4宫"
                        }

                        4 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(zlView)
                            weizhiText = "离9宫"
                        }

                        5 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(zlView)
                            weizhiText = "坤2宫"
                        }

                        6 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(zlView)
                            weizhiText = "兌7宫"
                        }

                        7 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(zlView)
                            weizhiText = "乾6宫"
                        }

                        8 -> {
                            findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(zlView, 1)
                            weizhiText = "中5宫"
                        }
                    }
                    //修改宫位宽高
                    val zlLayoutParams = zlView.layoutParams
                    // zlView was inflated without a parent, so its layoutParams come from the
                    // addView call above. This copy must stay after addView. An index outside 0..8
                    // is never added, and its null params make the copy throw.
                    val zlParams = LinearLayout.LayoutParams(zlLayoutParams)
                    // Three cells fill the screen width minus 4dp, and the height is that same
                    // span divided by 3.75. For example, with a 1080px screen and getDp(4) at
                    // 12px: width 1068 / 3 = 356, height 1068 / 3.75 = 284.8, truncated to 284.
                    zlParams.height = ((getScreenWidth(this)-getDp(4))/3.75).toInt()
                    zlParams.width = (getScreenWidth(this)-getDp(4))/3
                    // 设置布局参数
                    zlView.layoutParams = zlParams

                    zlView.setOnClickListener(PlateItemClickListener(i,zlView,qmL,this))
                    // The palace label is passed wrapped in a Ref.ObjectRef rather than as a plain
                    // String.
                    zlView.setOnLongClickListener(PlateItemLongClickListener(qmL,Ref.ObjectRef<String>().apply { element = weizhiText },this))

                    // Skips the flat-layout code below, which serves every panmode other than 1.
                    continue
                }

                // The flat layout also hides the bottom blocks (mLlZpBottom, mConBottom), which
                // the panmode 1 branch never changes.
                gone(findViewById<ConstraintLayout>(R.id.mLayoutZp))
                gone(findViewById<ConstraintLayout>(R.id.mLayoutZp1))
                gone(findViewById<MyLinearLayout>(R.id.mLlZpBottom))
                gone(findViewById<ConstraintLayout>(R.id.mConBottom))
                visible(findViewById<MyLinearLayout>(R.id.mLayoutFp))

                val itemView =
                    LayoutInflater.from(this).inflate(R.layout.layout_item_magic_top_1, null, false)
                val zhiPic1 = itemView.findViewById<MyImageView>(R.id.mZnPic1)
                val zhiPic2 = itemView.findViewById<MyImageView>(R.id.mZnPic2)
                val centerText = itemView.findViewById<MyTextView>(R.id.mTvZnCenter)
                val topText = itemView.findViewById<MyTextView>(R.id.mTvZnTopText)
                val bottomText = itemView.findViewById<MyTextView>(R.id.mTvZnBottomText)
                val leftText = itemView.findViewById<MyTextView>(R.id.mTvZnLeftText)
                val rightText = itemView.findViewById<MyTextView>(R.id.mTvZnRightText)
                val leftTopText = itemView.findViewById<MyTextView>(R.id.mtVLeftTopText)
                val leftBottomText = itemView.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)
                val rightBottomText = itemView.findViewById<MyTextView>(R.id.mTvZnRightBottomText)
                val topRightText = itemView.findViewById<MyTextView>(R.id.mTvZnTopRightText)

                try {
                    // Cell strings are either "colour|text" or plain text. Index 0 of the split is
                    // the colour and index 1 is the text. Plain text falls back to black, or
                    // #aa9faa for topText.
                    if (qmL[0].contains("|")) {
                        leftTopText.text = qmL[0].split("|")[1]
                        leftTopText.setTextColor(Color.parseColor(qmL[0].split("|")[0]))
                    } else {
                        leftTopText.text = qmL[0]
                        leftTopText.setTextColor(Color.BLACK)
                    }
                    if (qmL[1].contains("|")) {
                        topText.text = qmL[1].split("|")[1]
                        topText.setTextColor(Color.parseColor(qmL[1].split("|")[0]))
                    } else {
                        topText.text = qmL[1]
                        topText.setTextColor(Color.parseColor("#aa9faa"))
                    }
                    if (qmL[2].contains("|")) {
                        topRightText.text = qmL[2].split("|")[1]
                        topRightText.setTextColor(Color.parseColor(qmL[2].split("|")[0]))
                    } else {
                        topRightText.text = qmL[2]
                        topRightText.setTextColor(Color.BLACK)
                    }
                    // Without "|", qmL[3] defaults to blue. Only its first character is shown.
                    val zy11 = if (qmL[3].contains("|")) {
                        qmL[3].split("|")
                    } else {
                        listOf("#0000FF", qmL[3])
                    }

                    val zy22 = zy11[1]
                    centerText.text = zy22.firstChar()

                    centerText.setTextColor(
                        try {
                            Color.parseColor(zy11[0])
                        } catch (e: Exception) {
                            Color.parseColor("#0000FF")
                        }
                    )
                    // qmL[7] and qmL[8] only decide whether the two pictures show. Their text is
                    // never displayed.
                    if (TextUtils.isEmpty(qmL[7])) {
                        gone(zhiPic2)
                    } else {
                        visible(zhiPic2)

                    }
                    if (TextUtils.isEmpty(qmL[8])) {
                        gone(zhiPic1)
                    } else {
                        visible(zhiPic1)
                    }
                    if (qmL[4].contains("|")) {
                        leftBottomText.text = qmL[4].split("|")[1]
                        leftBottomText.setTextColor(Color.parseColor(qmL[4].split("|")[0]))
                    } else {
                        leftBottomText.text = qmL[4]
                        leftBottomText.setTextColor(Color.BLACK)
                    }
                    if (qmL[5].contains("|")) {
                        bottomText.text = qmL[5].split("|")[1]
                        bottomText.setTextColor(Color.parseColor(qmL[5].split("|")[0]))
                    } else {
                        bottomText.text = qmL[5]
                        bottomText.setTextColor(Color.BLACK)
                    }
                    if (qmL[6].contains("|")) {
                        rightBottomText.text = qmL[6].split("|")[1]
                        rightBottomText.setTextColor(Color.parseColor(qmL[6].split("|")[0]))
                    } else {
                        rightBottomText.text = qmL[6]
                        rightBottomText.setTextColor(Color.BLACK)
                    }

                    // This arrangement differs from the panmode 1 grid. Layout1 becomes [3, 8, 1],
                    // Layout2 [2, 4, 6] and Layout3 [7, 0, 5], again relying on the 0 to 8 order
                    // for the positional inserts.
                    when (i) {
                        0 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(itemView)

                        }

                        1 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(itemView)

                        }

                        2 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(itemView)

                        }
                        3 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(itemView,0)

                        }
                        4 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(itemView)

                        }

                        5 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(itemView)

                        }

                        6 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(itemView)

                        }

                        7 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(itemView,0)

                        }

                        8 -> {
                            findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(itemView,1)

                        }
                    }
                } catch (e: Exception) {
                    // A failure in one cell stops the loop, leaving the cells already added in
                    // place.
                    break
                }

                try { //修改宫位宽高
                    val viewLayoutParams = itemView.layoutParams
                    val viewParams = LinearLayout.LayoutParams(viewLayoutParams)
                    // A weight of 1 makes the cells in a row share its width equally.
                    viewParams.weight = 1f

                    // 设置布局参数
                    itemView.layoutParams = viewParams
                } catch (e: Exception) {
                    break
                }
            }
        } catch (e: Exception) {
            return
        }
    }


}

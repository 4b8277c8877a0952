package com.alnebex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.setTextAndColorView
import com.alnebex.app.ext.setTextAndViewAndBol
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var mMagicPlateBean: MagicPlateBean? = null
    var showGj = true
    var showCs = true // 显示长生
    var showWs = true // 显示五神

    // Fills the enlarged plate cell from its list of display strings
    private fun showBigPanLayout(beanList: List<String>, title: String) {

        // beanList is read at indices 0 to 23, so it needs at least 24 entries or this throws
        // IndexOutOfBoundsException.
        visible(findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout))
        findViewById<MyTextView>(R.id.mTvGuaTxt).text = title
        // The showGj, showCs and showWs flags pick which groups of cells are shown; they are
        // passed through with each value.
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvTopLeft), beanList[12], showGj)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvTopCenter), beanList[13], showGj)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvTopRight), beanList[14], showGj)

        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvTopLeft1Right), beanList[18], showCs) // 长生
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvCenterLeftRight), beanList[17], showCs)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvCenterCenterLeft), beanList[20], showWs)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvCenterCenterRight), beanList[19], showWs)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvCenterRightRight), beanList[15], showCs)

        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvBottomCenterRight), beanList[21], showWs)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvBottomRightRight), beanList[16], showCs)
        setTextAndViewAndBol(findViewById<MyTextView>(R.id.qmTvBottomLastRight), beanList[23], showCs)


        // Any entry naming 勾陈 or 朱雀 is replaced with a fixed "color|text" pair. The 朱雀 check runs
        // second, so it wins if both appear.
        var topCenter1 = beanList[0]
        if (topCenter1.contains("勾陈")) {
            topCenter1 = "#8B4513|勾陈"
        }
        if (topCenter1.contains("朱雀")) {
            topCenter1 = "#FF0000|朱雀"
        }
        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvTopCenter1), topCenter1)

        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvTopLeft1), beanList[2])

        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvCenterLeft), beanList[10])
        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvCenterRight), beanList[4])
        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvBottomLeft), beanList[11])
        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvBottomLastLeft), beanList[22])
        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvBottomCenter), beanList[3])
        setTextAndColorView(findViewById<MyTextView>(R.id.qmTvBottomRight), beanList[7])

        // 空亡
        if (TextUtils.isEmpty(beanList[8])) {
            gone(findViewById<MyTextView>(R.id.qmTvkWText2))
        } else {
            visible(findViewById<MyTextView>(R.id.qmTvkWText2))
            findViewById<MyTextView>(R.id.qmTvkWText2).text = beanList[8]
            // Only an exact "马" gets the ma background; any other non-empty value uses the kong
            // background.
            if (TextUtils.equals("马", beanList[8])) {
                findViewById<MyTextView>(R.id.qmTvkWText2).setBackgroundResource(R.drawable.shape_ma_item_bg)
            } else {
                findViewById<MyTextView>(R.id.qmTvkWText2).setBackgroundResource(R.drawable.shape_kong_item_bg)
            }
        }

        if (TextUtils.isEmpty(beanList[9])) {
            gone(findViewById<MyTextView>(R.id.qmTvkWText1))
        } else {
            visible(findViewById<MyTextView>(R.id.qmTvkWText1))
            findViewById<MyTextView>(R.id.qmTvkWText1).text = beanList[9]
            if (TextUtils.equals("马", beanList[9])) {
                findViewById<MyTextView>(R.id.qmTvkWText1).setBackgroundResource(R.drawable.shape_ma_item_bg)
            } else {
                findViewById<MyTextView>(R.id.qmTvkWText1).setBackgroundResource(R.drawable.shape_kong_item_bg)
            }
        }

        // 1-9
        if (TextUtils.equals(mMagicPlateBean?.zhi?.zsg, beanList[1])) {
            // A null bean or zhi never matches here, because list entries are non-null strings, so
            // the line stays gone.
            visible(findViewById<View>(R.id.qmLine2))
            if (beanList[3].contains("|")) {
                val split = beanList[3].split("|")
                // The line takes the color before "|" in beanList[3], the same entry shown in
                // qmTvBottomCenter. For "#FF0000|朱雀" that is "#FF0000". A prefix that isn't a
                // valid color makes parseColor throw.
                findViewById<View>(R.id.qmLine2).setBackgroundColor(Color.parseColor(split[0]))
            } else {
                findViewById<View>(R.id.qmLine2).setBackgroundColor(Color.parseColor("#000000"))
            }

        } else {
            gone(findViewById<View>(R.id.qmLine2))
        }

        if (TextUtils.isEmpty(beanList[5]) && TextUtils.isEmpty(beanList[6])) {
            // Invisible rather than gone, so the empty center still keeps its space in the layout.
            inVisible(findViewById<MyLinearLayout>(R.id.qmLlCenterCenter))
        } else {
            visible(findViewById<MyLinearLayout>(R.id.qmLlCenterCenter))
            if (!TextUtils.isEmpty(beanList[5])) {
                setTextAndColorView(findViewById<MyTextView>(R.id.qmTvCenterCenter), beanList[5])
            } else {
                gone(findViewById<MyTextView>(R.id.qmTvCenterCenter))
            }
            if (!TextUtils.isEmpty(beanList[6])) {
                visible(findViewById<MyTextView>(R.id.qmTvCenterCenter1))
                setTextAndColorView(findViewById<MyTextView>(R.id.qmTvCenterCenter1), beanList[6])
            } else {
                gone(findViewById<MyTextView>(R.id.qmTvCenterCenter1))
            }

            // 1-1
            if (TextUtils.equals(mMagicPlateBean?.zhi?.zfg, beanList[1])) {
                visible(findViewById<View>(R.id.qmLine1))
                // Entry 5 wins over entry 6. The empty fallback is never reached, because this
                // branch runs only when at least one of them is non-empty.
                val colorStr = if (!TextUtils.isEmpty(beanList[5])) {
                    beanList[5]
                } else if (!TextUtils.isEmpty(beanList[6])) {
                    beanList[6]
                } else {
                    ""
                }

                if (colorStr.contains("|")) {
                    val split = colorStr.split("|")
                    findViewById<View>(R.id.qmLine1).setBackgroundColor(Color.parseColor(split[0]))
                } else {
                    findViewById<View>(R.id.qmLine1).setBackgroundColor(Color.parseColor("#000000"))
                }
            } else {
                gone(findViewById<View>(R.id.qmLine1))
            }
        }

    }

}

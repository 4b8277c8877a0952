package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.CoordinateBean
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.LRPlateDashLineView
import com.alnebex.app.view.LRPlateLineView
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import java.util.ArrayList
import java.util.HashMap

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Both sizes start from the screen width minus 8dp. For 1000px that gives lineWidth 750 and
     * lineHeight 1000.
     */
    private var lineWidth: Float = (getScreenWidth(this) - getDp(8)) * 3 / 4f
    private var lineHeight: Float = (getScreenWidth(this) - getDp(8)).toFloat()

    var mLRPlateBean: LRPlateBean? = null

    private var isShowTongDao = false

    private fun drawPlateLine(list: List<String>?, bol: Boolean) {
        if (isShowTongDao) {
            if (!list.isNullOrEmpty()) {
                val mList = ArrayList<Float>()
                for (s in list) {
                    // Each entry "a,b" names two border points and adds one segment as four floats
                    // (x1, y1, x2, y2), the flat layout both line views get. Entries without a
                    // comma or with one part are skipped, and a non-numeric part makes toInt()
                    // throw.
                    if (!TextUtils.isEmpty(s) && s.contains(",")) {
                        val mArray = s.split(",")
                        if (mArray.size > 1) {
                            val firstBean = returnCoordinateBean(mArray[0].toInt())
                            mList.add(firstBean.x)
                            mList.add(firstBean.y)

                            val secondBean = returnCoordinateBean(mArray[1].toInt())
                            mList.add(secondBean.x)
                            mList.add(secondBean.y)
                        }
                    }
                }
                // bol picks the solid view (true) or the dashed view (false). An empty list hides
                // only the chosen view, leaving the other as it was.
                if (bol) {
                    visible(findViewById<LRPlateLineView>(R.id.mPlateLineView))
                    findViewById<LRPlateLineView>(R.id.mPlateLineView).startDrawLines(mList.toFloatArray())
                } else {
                    visible(findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView))
                    findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).startDrawLines(mList.toFloatArray())
                }
            } else {
                if (bol) {
                    gone(findViewById<LRPlateLineView>(R.id.mPlateLineView))
                } else {
                    gone(findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView))
                }
            }
        } else {
            gone(findViewById<LRPlateLineView>(R.id.mPlateLineView))
            gone(findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView))
        }
    }

    // Indexes 0-11 walk the border of the plate, three points per side,
    // starting at the corner (lineWidth, lineHeight).
    private fun returnCoordinateBean(index: Int): CoordinateBean {
        val bean = CoordinateBean()
        // For example, with lineHeight 1000, index 4 maps to (0, 666.67) and index 10 to
        // (lineWidth, 333.33). An index outside 0-11 returns the bean without setting x or y here.
        when (index) {
            0 -> {
                bean.x = lineWidth
                bean.y = lineHeight
            }

            1 -> {
                bean.x = lineWidth * 2 / 3
                bean.y = lineHeight
            }

            2 -> {
                bean.x = lineWidth * 1 / 3
                bean.y = lineHeight
            }

            3 -> {
                bean.x = 0f
                bean.y = lineHeight
            }

            4 -> {
                bean.x = 0f
                bean.y = lineHeight * 2 / 3
            }

            5 -> {
                bean.x = 0f
                bean.y = lineHeight * 1 / 3
            }

            6 -> {
                bean.x = 0f
                bean.y = 0f
            }

            7 -> {
                bean.x = lineWidth * 1 / 3
                bean.y = 0f
            }

            8 -> {
                bean.x = lineWidth * 2 / 3
                bean.y = 0f
            }

            9 -> {
                bean.x = lineWidth
                bean.y = 0f
            }

            10 -> {
                bean.x = lineWidth
                bean.y = lineHeight * 1 / 3
            }

            11 -> {
                bean.x = lineWidth
                bean.y = lineHeight * 2 / 3
            }
        }
        return bean
    }

    var lymhOptionsItems = mutableListOf<String>()

    private var isPublic = true

    private var showCanKao = true

    private fun getPlateList(name: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        getVm()?.getPlateList(map, false)
    }

    private fun startCreateChatOrder() {
        // Both a missing chatMaster and an empty muid show the same message and start nothing.
        if (mLRPlateBean?.chatMaster != null) {
            if (!TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)) {
                // mFlJpLayout is hidden before the order screen opens, so it stays hidden when the
                // user returns.
                gone(findViewById<MyFrameLayout>(R.id.mFlJpLayout))
                val it = Intent(
                    this@NewSexRenPlateActivity, ConfirmMasterOrderActivity::class.java
                )
                val bean = TransBean()
                // A null muid or dpid turns into the text "null" through toString(), so an empty
                // dpid still passes.
                bean.aValue = mLRPlateBean?.chatMaster?.muid.toString()
                bean.bValue = mLRPlateBean?.chatMaster?.dpid.toString()
                bean.cValue = ""
                bean.fValue = GsonUtils.toJson(mLRPlateBean?.canshu)
                bean.gValue = "LR"
                it.putExtra("data", bean)
                ActivityUtils.startActivity(it)
            } else {
                showShortMsg(this, "暂无大师信息")
            }
        } else {
            showShortMsg(this, "暂无大师信息")
        }
    }

    private fun clearNoteDialog() {
        // The reset turns the note to not public and sets the counter back to "0" to match the
        // cleared text.
        isPublic = false
        val mIvPublic = findViewById<MyImageView>(R.id.mIvPublic)
        mIvPublic.isSelected = false
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        val mTvNumber = findViewById<MyTextView>(R.id.mTvRightNum)
        mTvNumber.text = "0"
    }

    private var isGlDa: Boolean = false
    private fun switchGlLayout() {
        // The two check images always mirror each other, so ds_fw_yx shows on exactly one of them.
        findViewById<MyImageView>(R.id.mIvDaCheck1).setImageResource(
            if (isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx
        )
        findViewById<MyImageView>(R.id.mIvDaCheck2).setImageResource(
            if (isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz
        )
        // The three rows are shown only while isGlDa is true.
        if (isGlDa) {
            visible(findViewById<MyLinearLayout>(R.id.mLlSaveName))
            visible(findViewById<MyLinearLayout>(R.id.mLlGlUser))
            visible(findViewById<MyLinearLayout>(R.id.mLlAddUser))
        } else {
            gone(findViewById<MyLinearLayout>(R.id.mLlSaveName))
            gone(findViewById<MyLinearLayout>(R.id.mLlGlUser))
            gone(findViewById<MyLinearLayout>(R.id.mLlAddUser))
        }
    }

    private fun switchYsLayout() {
        // The text colour, the background and the bottom panel all follow showCanKao together.
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(
            Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F")
        )
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(
            if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
        findViewById<ConstraintLayout>(R.id.mConBottom).visibility =
            if (showCanKao) View.VISIBLE else View.GONE
    }
}

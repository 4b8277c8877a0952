package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var isGlDa = false
    internal var mMagicPlateBean: YinMagicPlateBean? = null
    internal var showCanKao = false


    /**
     * Every cell in all three plate rows goes back to the same default background.
     */
    private fun resetPlateBg(){
        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).children.forEach {
            it.setBackgroundResource(R.drawable.shape_qm_gong_bg)
        }
    }

    internal fun setCanKao() {
        // Reads showCanKao, so set that flag before calling. The bottom layout and its title row
        // are always shown or hidden together.
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(
            if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg
            else R.drawable.shape_plate_bottom_item_bg
        )
        findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (showCanKao) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlBottomTitleLayout).visibility = if (!showCanKao) View.GONE else View.VISIBLE
    }

    private fun switchBottomLayout(index: Int) {
        // Index 0, 1 and 2 map to mTvFindThing, mTvEmotion and mTvWork. Only the selected tab gets
        // red text and the light background; the others get a transparent background.
        findViewById<MyTextView>(R.id.mTvFindThing).setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvFindThing).setBackgroundColor(Color.parseColor(if (index == 0) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvEmotion).setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvEmotion).setBackgroundColor(Color.parseColor(if (index == 1) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvWork).setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvWork).setBackgroundColor(Color.parseColor(if (index == 2) "#F2EFE7" else "#00000000"))
        // Any index other than 0, 1 or 2 shows find_thing, but leaves no tab highlighted.
        findViewById<MyTextView>(R.id.mTvBottomContent).text = when (index) {
            0 -> {
                mMagicPlateBean?.find_thing
            }

            1 -> {
                mMagicPlateBean?.emotion
            }

            2 -> {
                mMagicPlateBean?.work
            }

            else -> {
                mMagicPlateBean?.find_thing
            }
        }
    }


    private fun startCreateChatOrder() {
        // A master counts only when chatMaster is present and its muid is non-empty; any other
        // case skips to the "no master" toast.
        if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            val intent = Intent(this@MingLiMagicPlateActivity, ConfirmMasterOrderActivity::class.java)
            val bean = TransBean().apply {
                aValue = mMagicPlateBean?.chatMaster?.muid.toString()
                // Kotlin's nullable toString() turns a null dpid into the text "null", not an
                // empty value.
                bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
                cValue = ""
                fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
                gValue = "QM"
            }
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            // Returning here keeps the toast for the case with no master.
            return
        }
        showShortMsg("暂无大师信息")
    }


    // isGlDa shows the name saving and user management rows
    private fun switchGlLayout(){
        // The two check icons always show opposite images, so only one option looks selected.
        findViewById<MyImageView>(R.id.mIvDaCheck1).setImageResource(if(isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        findViewById<MyImageView>(R.id.mIvDaCheck2).setImageResource(if(isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
        if(isGlDa){
            findViewById<MyLinearLayout>(R.id.mLlSaveName).visible()
            findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
        } else {
            findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
        }
    }

}

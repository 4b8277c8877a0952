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
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var mMagicPlateBean: MagicPlateBean? = null

    var isFuzhu: Boolean = true
    private var showCanKao = false

    private var checkZpIndex = -1
    private var isGlDa = false

    /**
     * 排盘
     */
    private fun getPlateList(liuyao: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = liuyao

        getVm()?.getPlateList(map, false)
    }


    // 右侧列表的展示和选择逻辑
    private fun initSettingLayout() {
        val mSettingDatas = mutableListOf<PlateSettingBean>()
        val item0 = PlateSettingBean()
        item0.name = "问事记录"
        item0.param = "1"
        mSettingDatas.add(item0)
        // 添加排盘右侧列表数据
        if (!mMagicPlateBean?.menu.isNullOrEmpty()) {
            mSettingDatas.addAll(mMagicPlateBean?.menu!!)
        }
        val item = PlateSettingBean()
        item.name = "解盘笔记"
        item.param = "10"
        mSettingDatas.add(item)
        // The rows are rebuilt on each call, so old rows are removed first to avoid duplicates.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        // 分享 must stay the final entry, because the divider rule and the click dispatch both treat
        // the last index as 分享.
        val item2 = PlateSettingBean()
        item2.name = "分享"
        item2.param = "11"
        mSettingDatas.add(item2)
        mSettingDatas.forEachIndexed { index, model ->
            val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = itemView.findViewById<View>(R.id.mViewItem)
            // 最后一项不显示分隔线
            if (index == mSettingDatas.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = model.name
            itemView.singleClickListener {
                // The index is matched as text against 0, size - 2 and size - 1, so this dispatch
                // relies on the order built above. With no menu items the list has three entries,
                // and 解盘笔记 sits at 1.
                when (mSettingDatas.indexOf(model).toString()) {
                    // 问事记录
                    "0" -> {}
                    // 解盘笔记
                    "${mSettingDatas.size - 2}" -> {}
                    // 分享
                    "${mSettingDatas.size - 1}" -> {
                    }

                    else -> {
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(itemView)
        }
    }


    private fun switchYsLayout() {
        // Switching the reference view clears any current selection back to -1, the starting
        // value.
        checkZpIndex = -1
        resetGongMsg()

        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCanKao) "#ffffff" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)

        // 底部参考栏和标题列表随参考开关显示
        findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (showCanKao) View.VISIBLE else View.GONE
        findViewById<MyEpoxyRecyclerView>(R.id.mRcv_title).visibility =
            if (showCanKao) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        // 读取中气地支的显示设置
        try {
            val isShowZq = mMagicPlateBean?.show_center_lain
            // toIntOrNull gives null for a missing or non-numeric value instead of throwing.
            val isShow =
                isShowZq?.toIntOrNull()
        } catch (e: Exception) {
        }
    }

    private fun switchBottomLayout(yon: YongShenBean) {
        val isYsSpell = yon.list.isNullOrEmpty()
        var yongDiZhi = ""
        if (!isYsSpell) {
            // The spells are joined with no separator. An empty or null list leaves only the
            // content text.
            for (yongshen in yon.list!!) {
                yongDiZhi += yongshen.spell
            }
        }
        findViewById<MyTextView>(R.id.mTvBottomContent).text = "${yon.content}${yongDiZhi}"
    }

    private fun startCreateChatOrder() {
        // The order needs both a master and a non-empty muid; otherwise a message is shown and no
        // page opens.
        if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val transBean = TransBean()
            // The whole chain is nullable, so a missing value is passed on as the text "null", not
            // as an empty string.
            transBean.aValue = mMagicPlateBean?.chatMaster?.muid.toString()
            transBean.bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
            transBean.cValue = ""
            transBean.fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
            transBean.gValue = "QM"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        } else {
            showShortMsg("暂无大师信息")
        }
    }

    // 按 isGlDa 切换勾选图标及相关栏的显示
    private fun switchGlLayout() {
        // The two icons always show opposite images, so exactly one option looks selected.
        findViewById<MyImageView>(R.id.mIvDaCheck1).setImageResource(if (isGlDa) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        findViewById<MyImageView>(R.id.mIvDaCheck2).setImageResource(if (isGlDa) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)

        if (isGlDa) {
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

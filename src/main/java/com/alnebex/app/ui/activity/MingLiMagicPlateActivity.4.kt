package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.setG_JP_IS_EXPAND
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class MingLiMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var isPublic = false
    private var noteTitle = ""
    private var isGlDa = false
    var checkUser: PlateItemBean? = null
    private var checkSex = 1
    var mMagicPlateBean: YinMagicPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var changeHour = 0
    private var nsBean: MyTimeUtils.NSStringBean? = null
    var showCanKao = false
    private var showCs = false
    private var showGj = false
    private var showWs = false
    private var showTianMenDiHu = true

    private fun initListener() {
        switchGlLayout()
        findViewById<MyLinearLayout>(R.id.mLlDaCheck1)
            .setOnClickListener {
                isGlDa = true
                switchGlLayout()
            }
        findViewById<MyLinearLayout>(R.id.mLlDaCheck2)
            .setOnClickListener {
                isGlDa = false
                switchGlLayout()
            }

        findViewById<MyTextView>(R.id.mTvNoteDialogCancel)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).gone()
                KeyboardUtils.hideSoftInput(this@MingLiMagicPlateActivity)
            }

        // 切换天门地户的显示
        findViewById<MyTextView>(R.id.mTvJpNote)
            .setOnClickListener {
                showTianMenDiHu = !showTianMenDiHu
                findViewById<MyTextView>(R.id.mTvJpNote)
                    .setTextColor(Color.parseColor(if (showTianMenDiHu) "#ffffff" else "#2F2F2F"))
                findViewById<MyTextView>(R.id.mTvJpNote)
                    .setBackgroundResource(if (showTianMenDiHu) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                findViewById<LinearLayout>(R.id.mLayoutTianTop).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
                findViewById<LinearLayout>(R.id.mLayoutTianBottom).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
                findViewById<LinearLayout>(R.id.mLayoutTianLeft).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
                findViewById<LinearLayout>(R.id.mLayoutTianRight).visibility =
                    if (showTianMenDiHu) View.VISIBLE else View.INVISIBLE
            }

        // 盘未保存时先弹出保存框，已保存则查看笔记
        findViewById<MyTextView>(R.id.mTvContent)
            .setOnClickListener {
                if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                    if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                        findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                        findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                        findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    }
                    findViewById<MyEditText>(R.id.mEtInputTitle).requestFocus()
                } else {
                    showPlateNote()
                }
                KeyboardUtils.showSoftInput(this@MingLiMagicPlateActivity)
            }

        findViewById<Switch>(R.id.sw_click)
            .setOnCheckedChangeListener { _, isChecked ->
                isPublic = isChecked
                findViewById<MyEditText>(R.id.mEtJianJie).visibility =
                    if (isPublic) View.VISIBLE else View.GONE
            }

        findViewById<MyEditText>(R.id.mEtContent)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val content = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                    findViewById<MyTextView>(R.id.mTvNoteDialogCommit).isEnabled = content.isNotEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        findViewById<MyTextView>(R.id.mTvNoteDialogCommit)
            .singleClickListener {
                val summary = findViewById<MyEditText>(R.id.mEtJianJie).text.toString()
                if (isPublic && TextUtils.isEmpty(summary)) {
                    showShortMsg("请输入所问何事")
                    return@singleClickListener
                }
                val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
                if (TextUtils.isEmpty(content)) {
                    showShortMsg("请输入笔记内容")
                    return@singleClickListener
                }
                val paramMap: HashMap<String, Any?> = HashMap()
                paramMap["type"] = "1"
                paramMap["kind"] = "2"
                paramMap["termid"] = "QM"
                if (isPublic) {
                    paramMap["summary"] = summary
                    paramMap["open"] = "1"
                } else {
                    paramMap["open"] = "0"
                }
                paramMap["content"] = content
                paramMap["title"] = "${mPlatePostBean?.name}-$noteTitle"
                paramMap["ppinfo"] = mMagicPlateBean?.canshu
                paramMap["logid"] = mPlatePostBean?.pzlid
                vm?.operateNoteAndOther(paramMap)
            }

        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp)
            .setOnSingleTapUp(View.OnClickListener {
                if (mMagicPlateBean?.chatMaster != null && !TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
                    findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
                } else showShortMsg("暂无大师信息")
            })
        findViewById<MyFrameLayout>(R.id.mFlJpLayout).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
        }
        findViewById<MyImageView>(R.id.mTvJpChat)
            .setOnClickListener {
                startCreateChatOrder()
            }
        findViewById<MyImageView>(R.id.mIvOnlineJp3)
            .setOnClickListener {
                findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
                findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
                findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).visible()
                setG_JP_IS_EXPAND("0")
            }
        findViewById<HandScrollLinearLayout>(R.id.hs_qm_close)
            .setOnSingleTapUp(View.OnClickListener {
                findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
                findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
                findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).gone()
                setG_JP_IS_EXPAND("1")
            })

        // 查看参考
        findViewById<MyTextView>(R.id.mTvYSCanKao)
            .setOnClickListener {
                showCanKao = !showCanKao
                jumpPlateActivity("ZW")
            }

        findViewById<MyTextView>(R.id.mTvFindThing)
            .setOnClickListener {
                switchBottomLayout(0)
            }

        // 情感分析
        findViewById<MyTextView>(R.id.mTvEmotion)
            .setOnClickListener {
                switchBottomLayout(1)
            }

        // 事业判断
        findViewById<MyTextView>(R.id.mTvWork)
            .setOnClickListener {
                switchBottomLayout(2)
            }

        // 关闭排盘详情
        findViewById<MyImageView>(R.id.mIvClosePan)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).gone()
            }

        findViewById<MyFrameLayout>(R.id.mFlTitleMore)
            .singleClickListener {
                if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE)
                    findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                else
                    findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }

        findViewById<MyTextView>(R.id.mTvSavePlate)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
            }

        findViewById<MyImageView>(R.id.mIvCloseNewDialog)
            .singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                KeyboardUtils.hideSoftInput(this@MingLiMagicPlateActivity)
            }
        findViewById<MyTextView>(R.id.mTvSearch)
            .singleClickListener {
                KeyboardUtils.hideSoftInput(this)
                val inputName =
                    findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()

                checkUser = null
                if (TextUtils.isEmpty(inputName)) {
                    ToastUtils.showShort("请输入姓名")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                } else {
                    getPlateList(inputName)
                }
            }

        findViewById<MyLinearLayout>(R.id.mLlBoy)
            .setOnClickListener {
                checkSex = 1
                findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)//男
                findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)//女
            }
        findViewById<MyLinearLayout>(R.id.mLlGirl)
            .setOnClickListener {
                checkSex = 2
                findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)//男
                findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)//女
            }

        findViewById<MyTextView>(R.id.mTvDialogSure)
            .singleClickListener {
                val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort("请输入所问何事")
                    return@singleClickListener
                }
                noteTitle = title
                val paramMap: HashMap<String, Any?> = HashMap()
                paramMap["termid"] = "QM"
                paramMap["question"] = title
                paramMap["canshu"] = mMagicPlateBean?.canshu
                paramMap["defaultType"] = "1"
                paramMap["yinpanmode"] = mPlatePostBean?.panmode
                if (isGlDa) {
                    if (TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                        if (checkUser == null) {
                            val inputName =
                                findViewById<MyEditText>(R.id.mEtInputName).text.toString()
                                    .trim()
                            if (TextUtils.isEmpty(inputName)) {
                                ToastUtils.showShort("请输入姓名")
                                return@singleClickListener
                            }
                            paramMap["name"] = inputName
                            paramMap["usex"] = checkSex.toString()
                            if (nsBean == null) {
                                ToastUtils.showShort("请选择生辰")
                                return@singleClickListener
                            }
                            paramMap["gl_birthday"] = nsBean?.getSubmitCalendarString().toString()
                            paramMap["datetype"] = "0"
                        } else {
                            paramMap["plid"] = checkUser?.PLID.toString()
                        }
                    }
                    /** 已保存 */
                    else {
                        paramMap["plid"] = mMagicPlateBean?.data?.PZLID.toString()
                    }
                }
                /** 我自己 */
                else {
                    paramMap["isme"] = "1"
                }

                vm?.savePlateResult(paramMap)
            }
        findViewById<MyLinearLayout>(R.id.mLlAddUser)
            .setOnClickListener {
                checkUser = null
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
                findViewById<MyLinearLayout>(R.id.mLlSex).visible()
            }
        findViewById<MyLinearLayout>(R.id.mLlGlUser)
            .singleClickListener(clickListener = GlUserClickListener(this))

        findViewById<MyTextView>(R.id.mTvTab1)
            .setOnClickListener {
                showCs = !showCs
                findViewById<MyTextView>(R.id.mTvTab1)
                    .setBackgroundResource(if (showCs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                updatePlateLayout()
            }
        findViewById<MyTextView>(R.id.mTvTab2)
            .setOnClickListener {
                showWs = !showWs
                findViewById<MyTextView>(R.id.mTvTab2)
                    .setBackgroundResource(if (showWs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                updatePlateLayout()
            }
        findViewById<MyTextView>(R.id.mTvTab3)
            .setOnClickListener {
                showGj = !showGj
                findViewById<MyTextView>(R.id.mTvTab3)
                    .setBackgroundResource(if (showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                updatePlateLayout()
            }
        findViewById<MyTextView>(R.id.mTvTab4)
            .setOnClickListener {
                changeHour--;
                updateDayPlate()
            }
        findViewById<MyTextView>(R.id.mTvTab5)
            .setOnClickListener {
                changeHour++;
                updateDayPlate()
            }
        findViewById<MyImageView>(R.id.mIvQrCode)
            .singleClickListener {
                if (!mMagicPlateBean?.qrcodeURL.isNullOrEmpty()) {
                    ActivityUtils.startActivity(Intent(
                        this@MingLiMagicPlateActivity,
                        LookImageActivity::class.java
                    ).putExtra("data", TransBean().apply {
                        val url = mMagicPlateBean?.qrcodeURL?.fullImageUrl().toString()
                        this.aValue = url
                        val urlList = ArrayList<String>()
                        urlList.add(url)
                        this.qValue = urlList
                    })
                    )
                } else ToastUtils.showShort("图片异常")
            }
    }
}

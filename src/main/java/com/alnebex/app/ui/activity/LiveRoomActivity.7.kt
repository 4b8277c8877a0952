package com.alnebex.app.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.alnebex.app.entity.AskUserBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.CreateMasterSayQaBean
import com.alnebex.app.entity.LivePicItemBean
import com.alnebex.app.entity.MasterSayTopBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback
import com.alnebex.app.view.player.MyVideoView

class LiveRoomActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener,
    ILiveRoomVideoControllerCallback {
    var shareBean: MasterSayTopBean? = null
    var mScanQAPayBean: CreateMasterSayQaBean? = null
    var checkPicBean: LivePicItemBean? = null
    var askUserBean: AskUserBean? = null
    var examinationBean: CreateDownloadOrderBean? = null
    var mCreateTopicBean: CreateMasterSayQaBean? = null
    private var mBolAddPic = false

    /**
     * Each slot keeps a local path and an uploaded address. The 1, 2, 3 fields belong to the
     * mIvAddPic views, and the 11, 22, 33 fields belong to the mIvAddPicture views.
     */
    private var imagePath1: String = ""
    private var imagePath2: String = ""
    private var imagePath3: String = ""
    private var netWorkImagePath1: String = ""
    private var netWorkImagePath2: String = ""
    private var netWorkImagePath3: String = ""
    private var imagePath11: String = ""
    private var imagePath22: String = ""
    private var imagePath33: String = ""
    private var netWorkImagePath11: String = ""
    private var netWorkImagePath22: String = ""
    private var netWorkImagePath33: String = ""
    private var isVoicePlay = false

    private fun initListener() {

        // A tap is accepted only in the centre of the view, the middle third across and the middle
        // half down. For a 300×200 view that means x from 100 to 200 and y from 50 to 150, using
        // integer division. Every other event is consumed and ignored.
        findViewById<ImageView>(R.id.iv_player_zg).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                v ?: return@setOnTouchListener true
                val x = event.x
                val y = event.y
                val w = v.width
                val h = v.height
                if ((x < w / 3
                            || x > w * 2 / 3)
                    || (y < h / 4
                            || y > h * 3 / 4)
                )
                    return@setOnTouchListener true
                // The overlay is hidden before the player starts.
                findViewById<ImageView>(R.id.iv_player_zg).gone()
                initPlayer()
            }
            true
        }
        // A tap on the dim background closes the dialog, the same as the close icon.
        findViewById<View>(R.id.mFlDialogAddPicLayout).setOnClickListener {
            findViewById<View>(R.id.mFlDialogAddPicLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlDialogAddPicLayout).gone()
        }
        findViewById<MyImageView>(R.id.mIvDialogCloseAddPlateDialog).setOnClickListener {
            findViewById<View>(R.id.mFlDialogAddPicLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlDialogAddPicLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvControlAddPic).singleClickListener {
            findViewById<View>(R.id.mFlDialogAddPicLayout).visible()
            findViewById<MyLinearLayout>(R.id.mLlDialogAddPicLayout).visible()
        }
        // Only uploaded addresses from the second picture set (11, 22, 33) are sent, and empty
        // slots are skipped. With slots 1 and 3 filled, the list holds two items in slot order.
        // Pictures are checked before the title.
        findViewById<MyTextView>(R.id.mTvDialogAddPicSubmit).singleClickListener {
            val imageList = mutableListOf<String>()
            if (!TextUtils.isEmpty(netWorkImagePath11)) {
                imageList.add(netWorkImagePath11)
            }
            if (!TextUtils.isEmpty(netWorkImagePath22)) {
                imageList.add(netWorkImagePath22)
            }
            if (!TextUtils.isEmpty(netWorkImagePath33)) {
                imageList.add(netWorkImagePath33)
            }
            if (imageList.isEmpty()) {
                showShortMsg("请添加图片")
                return@singleClickListener
            }
            val mEtAddPlateContent =
                findViewById<MyEditText>(R.id.mEtAddPlateContent5).text.toString()
                    .trim()
            if (TextUtils.isEmpty(mEtAddPlateContent)) {
                showShortMsg("请输入标题")
                return@singleClickListener
            }
            teacherAddSolvePic(imageList, mEtAddPlateContent)
        }

        findViewById<MyImageView?>(R.id.mIvAddPicture1)?.singleClickListener {
            checkPicFromLocal2(0)
        }
        findViewById<MyImageView?>(R.id.mIvAddPicture2)?.singleClickListener {
            checkPicFromLocal2(1)
        }
        findViewById<MyImageView?>(R.id.mIvAddPicture3)?.singleClickListener {
            checkPicFromLocal2(2)
        }

        findViewById<ConstraintLayout>(R.id.mConSharePicLayout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConSharePicLayout).gone()
        }
        // Hiding the preview also clears the chosen picture.
        findViewById<MyImageView>(R.id.mIvShareClose).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConSharePicLayout).gone()
            findViewById<MyImageView?>(R.id.mIvSharePic).gone()
            checkPicBean = null
        }
        findViewById<MyTextView>(R.id.mTvShareSend).singleClickListener {
            startShowPic()
        }

        // 手动排盘
        findViewById<View>(R.id.mFlAddPlateLayout).setOnClickListener {
            findViewById<View>(R.id.mFlAddPlateLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddPlateLayout).gone()
        }
        findViewById<MyImageView>(R.id.mIvCloseAddPlateDialog).setOnClickListener {
            findViewById<View>(R.id.mFlAddPlateLayout).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddPlateLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvControlAddPlate).singleClickListener {
            findViewById<View>(R.id.mFlAddPlateLayout).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddPlateLayout).visible()
        }
        findViewById<MyTextView>(R.id.mTvAddPlateSubmit).singleClickListener {
            val mEtAddPlateContent =
                findViewById<MyEditText>(R.id.mEtAddPlateContent).text.toString().trim()
            if (TextUtils.isEmpty(mEtAddPlateContent)) {
                showShortMsg("请输入排盘案例")
                return@singleClickListener
            }
            teacherAddSolvePlate(mEtAddPlateContent)
        }
        findViewById<MyTextView>(R.id.mTvControlTitle1).setOnClickListener {
            switchControlType(0)
        }
        findViewById<MyTextView>(R.id.mTvControlTitle2).setOnClickListener {
            switchControlType(1)
        }

        // 拦截点击，防止穿透到下层
        findViewById<MyFrameLayout?>(R.id.mFlPayDialog)!!.setOnClickListener {
        }

        // An empty listener, as on mFlPayDialog. A tap on the dim background does not close this
        // dialog.
        findViewById<View>(R.id.mFlTermLayout).setOnClickListener {
        }
        findViewById<View>(R.id.mFlWebLayout).setOnClickListener {
        }
        findViewById<View>(R.id.mFlAskLayout).setOnClickListener {
        }

        findViewById<MyImageView>(R.id.mIvCloseAskLayout).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
            findViewById<MyImageView>(R.id.mConAskLayout1).gone()
        }
        // Both ask views toggle together, driven by mConAskLayout's visibility.
        findViewById<MyTextView>(R.id.mTvOpenAsk).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.mConAskLayout).isVisible) {
                findViewById<ConstraintLayout>(R.id.mConAskLayout).gone()
                findViewById<MyImageView>(R.id.mConAskLayout1).gone()
            } else {
                findViewById<ConstraintLayout>(R.id.mConAskLayout).visible()
                findViewById<MyImageView>(R.id.mConAskLayout1).visible()
            }
        }

        // Once askUserBean is cleared, the next text message is sent with no user attached.
        findViewById<MyImageView>(R.id.mIvCloseAsk).setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlAskLayout).gone()
            askUserBean = null
        }
        // setMute receives isVoicePlay directly, so true means muted and the pause icon is shown.
        findViewById<MyImageView>(R.id.mIvSwitchVoice).setOnClickListener {
            isVoicePlay = !isVoicePlay
            findViewById<MyImageView>(R.id.mIvSwitchVoice).setImageResource(
                if (isVoicePlay) R.mipmap.ic_live_room_voic_pause else R.mipmap.ic_live_room_voic_start
            )
            findViewById<MyVideoView>(R.id.mVideoLayouts).setMute(isVoicePlay)
        }
        // Only one order is paid per tap. examinationBean wins over mScanQAPayBean, and that wins
        // over mCreateTopicBean. A price or balance that will not parse counts as 0. So a missing
        // price never blocks payment, and a missing balance blocks any price above 0. For example,
        // credit "5.5" against needCredit "6" opens the recharge page.
        findViewById<MyTextView?>(R.id.mTvSubmit4)!!.singleClickListener {
            if (examinationBean != null) {
                val own = examinationBean?.credit?.toFloatOrNull() ?: 0F
                val money = examinationBean?.needCredit?.toFloatOrNull() ?: 0F
                if (money > own) {
                    showShortMsg("易铢余额不足")
                    // This branch passes the raw credit string, which can be "null". The other two
                    // branches pass the parsed float, such as "5.5" or "0.0".
                    goChongZhi(examinationBean?.credit.toString())
                    return@singleClickListener
                }
                val downloadMap = HashMap<String, String>()
                // If shareBean is null, the map gets the text "null" as tid.
                downloadMap["tid"] = "${shareBean?.tid}"
                getBookViewModel().tagDownload(downloadMap)
            } else if (mScanQAPayBean != null) {
                val own = mScanQAPayBean?.credit?.toFloatOrNull() ?: 0F
                val money = mScanQAPayBean?.amount?.toFloatOrNull() ?: 0F
                if (money > own) {
                    showShortMsg("易铢余额不足")
                    goChongZhi("$own")
                    return@singleClickListener
                }
                val downloadMap = HashMap<String, String>()
                downloadMap["tqid"] = "${mScanQAPayBean?.tqid}"
                getVm()?.masterSayQACreditPay(downloadMap)
            } else if (mCreateTopicBean != null) {
                // 创建topic支付
                val own = mCreateTopicBean?.credit?.toFloatOrNull() ?: 0F
                val money = mCreateTopicBean?.amount?.toFloatOrNull() ?: 0F
                if (money > own) {
                    showShortMsg("易铢余额不足")
                    goChongZhi("$own")
                    return@singleClickListener
                }
                val downloadMap = HashMap<String, String>()
                downloadMap["tqid"] = "${mCreateTopicBean?.tqid}"
                getVm()?.masterSayQACreditPay(downloadMap)
            } else {
                showShortMsg("支付异常")
            }
        }
        findViewById<MyImageView?>(R.id.mIvClose4)!!.singleClickListener {
            findViewById<MyFrameLayout?>(R.id.mFlPayDialog)!!.gone()
        }

        findViewById<MyFrameLayout?>(R.id.mFlGoCharge)!!.singleClickListener {
            val vipIntent = Intent(this, NewMemberDetailsActivity::class.java)
            val mTransBean = TransBean()
            // The order type picks the value: "1" for an exam download, "2" for a topic. A scan QA
            // payment leaves it unset.
            if (examinationBean != null) {
                mTransBean.setAValue("1")
            } else {
                if (mCreateTopicBean != null) {
                    mTransBean.setAValue("2")
                }
            }
            vipIntent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(vipIntent)
            findViewById<MyFrameLayout?>(R.id.mFlPayDialog)!!.gone()
        }

        findViewById<MyImageView?>(R.id.mIvCloseTermDialog)!!.setOnClickListener {
            findViewById<View?>(R.id.mFlTermLayout)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlTermLayout)!!.gone()
        }
        findViewById<MyImageView?>(R.id.mIvCloseWebDialog)!!.setOnClickListener {
            findViewById<View?>(R.id.mFlWebLayout)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlWebLayout)!!.gone()
        }
        // The keyboard is hidden before the panel opens, so the two do not stack. mLineTemp always
        // follows the panel's visibility.
        findViewById<MyImageView?>(R.id.mIvChatAdd)!!.setOnClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlMoreLayout).isVisible) {
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
                findViewById<View>(R.id.mLineTemp).gone()
            } else {
                KeyboardUtils.hideSoftInput(this)
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.visible()
                findViewById<View>(R.id.mLineTemp).visible()
            }
        }
        findViewById<MyImageView?>(R.id.mIvPageBack)!!.singleClickListener {
            exitMasterSay()
        }

        findViewById<MyImageView?>(R.id.mTvShare)!!.singleClickListener {
            showShareDialog()
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex1)!!.setOnClickListener {
            switchType(0)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex2)!!.setOnClickListener {
            switchType(1)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex3)!!.setOnClickListener {
            switchType(2)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex4)!!.setOnClickListener {
            switchType(3)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex5)!!.setOnClickListener {
            switchType(4)
        }
        findViewById<MyLinearLayout?>(R.id.mLlIndex6)!!.setOnClickListener {
            switchType(5)
        }
        findViewById<MyTextView?>(R.id.mTvAll)!!.setOnClickListener {
            switchQaType(0)
        }
        findViewById<MyTextView?>(R.id.mTvMy)!!.setOnClickListener {
            switchQaType(1)
        }
        findViewById<MyImageView?>(R.id.mIvCloseAskDialog)!!.setOnClickListener {
            findViewById<View?>(R.id.mFlAskLayout)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlAskLayouts)!!.gone()
        }
        // The ask dialog opens on a single tap only.
        findViewById<HandScrollLinearLayout>(R.id.mIvAskAndAnswer).setOnSingleTapUp {
            findViewById<View>(R.id.mFlAskLayout).visible()
            findViewById<MyLinearLayout?>(R.id.mLlAskLayouts).visible()
        }
        findViewById<MyImageView?>(R.id.mIvAddPlate)!!.singleClickListener {
            startCheckPlate()
        }
        findViewById<MyImageView?>(R.id.mIvAddPlate2)!!.singleClickListener {
            startCheckPlate2()
        }
        findViewById<MyTextView?>(R.id.mTvAddPlateResult)!!.singleClickListener {
            startCheckPlate()
        }
        findViewById<MyTextView?>(R.id.mTvAddPlateResult2)!!.singleClickListener {
            startCheckPlate2()
        }
        findViewById<MyEditText>(R.id.mEtAddPlateContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                // The counter shows the length of the trimmed text, so leading and trailing spaces
                // are not counted. For "  ab " it shows 2.
                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtAddPlateContent).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvRightNum2).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvRightNum2).text =
                            "0"
                    }
                }

            })
        findViewById<MyEditText>(R.id.mEtAddPlateContent5)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtAddPlateContent5).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvRightNum5).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvRightNum5).text =
                            "0"
                    }
                }

            })
        findViewById<MyEditText>(R.id.mEtXdContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtXdContent).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvXdRightNum).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvXdRightNum).text =
                            "0"
                    }
                }

            })
        findViewById<MyEditText>(R.id.mEtContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    val mEtAddPlateContent =
                        findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                    if (mEtAddPlateContent.isNotEmpty()) {
                        findViewById<MyTextView>(R.id.mTvRightNum).text =
                            "${mEtAddPlateContent.length}"
                    } else {
                        findViewById<MyTextView>(R.id.mTvRightNum).text =
                            "0"
                    }
                }

            })
        // mBolAddPic, the icon's selected state and the panel's visibility always change together.
        findViewById<MyLinearLayout?>(R.id.mLlAddPic)!!.setOnClickListener {
            mBolAddPic = !mBolAddPic
            findViewById<MyImageView?>(R.id.mIvAddPic)!!.isSelected = mBolAddPic
            findViewById<MyFrameLayout?>(R.id.mFlAddPicLayout)!!.visibility =
                if (mBolAddPic) View.VISIBLE else View.GONE
        }
        findViewById<MyImageView?>(R.id.mIvAddPic1)?.singleClickListener {
            checkPicFromLocal(0)
        }
        findViewById<MyImageView?>(R.id.mIvAddPic2)?.singleClickListener {
            checkPicFromLocal(1)
        }
        findViewById<MyImageView?>(R.id.mIvAddPic3)?.singleClickListener {
            checkPicFromLocal(2)
        }
        // Both the local path and the uploaded address are cleared, so the slot is neither shown
        // nor submitted. showDeleteLayout serves this first set.
        findViewById<MyImageView>(R.id.mIvDeletePic1)?.singleClickListener {
            imagePath1 = ""
            netWorkImagePath1 = ""
            findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        // Belongs to the second set, so it clears the 11 fields and calls showDeleteLayout2.
        findViewById<MyImageView>(R.id.mIvDeletePicture1)?.singleClickListener {
            imagePath11 = ""
            netWorkImagePath11 = ""
            findViewById<MyImageView>(R.id.mIvAddPicture1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout2()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic2)?.singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            findViewById<MyImageView>(R.id.mIvAddPic2).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePicture2)?.singleClickListener {
            imagePath22 = ""
            netWorkImagePath22 = ""
            findViewById<MyImageView>(R.id.mIvAddPicture2).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout2()
        }
        findViewById<MyImageView>(R.id.mIvDeletePic3)?.singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            findViewById<MyImageView>(R.id.mIvAddPic3).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        findViewById<MyImageView>(R.id.mIvDeletePicture3)?.singleClickListener {
            imagePath33 = ""
            netWorkImagePath33 = ""
            findViewById<MyImageView>(R.id.mIvAddPicture3).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout2()
        }

        findViewById<MyTextView?>(R.id.mTvAskSubmit)!!.singleClickListener {
            createQA()
        }
        findViewById<MyTextView?>(R.id.mTvXdRightSave)!!.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val content = findViewById<MyEditText>(R.id.mEtXdContent).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请先输入心得")
                return@singleClickListener
            } else {
                operateMasterSayNote(content)
            }
        }

        // edittext
        findViewById<MyEditText?>(R.id.mEtInput)!!
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int, i1: Int, i2: Int
                ) {
                }

                // The add and send icons are never shown together. Text made only of spaces counts
                // as empty and keeps the add icon.
                override fun afterTextChanged(editable: Editable?) {
                    val msg =
                        findViewById<MyEditText?>(R.id.mEtInput)!!.text.toString().trim()
                    if (TextUtils.isEmpty(msg)) {
                        findViewById<MyImageView?>(R.id.mIvChatAdd)!!.visible()
                        findViewById<MyImageView?>(R.id.mIvChatSend)!!.gone()
                    } else {
                        findViewById<MyImageView?>(R.id.mIvChatAdd)!!.gone()
                        findViewById<MyImageView?>(R.id.mIvChatSend)!!.visible()
                    }
                }

            })
        // Tapping the input closes both panels to make room for the keyboard.
        findViewById<MyEditText?>(R.id.mEtInput)!!.setOnClickListener {
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<View?>(R.id.mLineTemp)!!.gone()
        }
        // Opening the emoji menu closes the more panel but keeps mLineTemp, since the line
        // separates either panel. Closing hides all three views.
        findViewById<MyImageView?>(R.id.mIvChatBq)!!.setOnClickListener {
            if (findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.isVisible) {
                findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
                findViewById<View?>(R.id.mLineTemp)!!.gone()
            } else {
                findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.visible()
                findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
                findViewById<View?>(R.id.mLineTemp)!!.visible()
                KeyboardUtils.hideSoftInput(this)
            }
        }
        findViewById<MyImageView?>(R.id.mIvChatSend)!!.singleClickListener {
            val msg =
                findViewById<MyEditText?>(R.id.mEtInput)!!.text.toString().trim()
            if (TextUtils.isEmpty(msg)) {
                showShortMsg("请输入内容")
                return@singleClickListener
            }
            // The timestamp is taken once and passed along with the text and the current
            // askUserBean.
            val sendTime = System.currentTimeMillis()
            sendTxtMessage(0, msg,sendTime, askUserBean)
            KeyboardUtils.hideSoftInput(this)
            // Clearing the input fires the watcher, which brings back the add icon.
            findViewById<MyEditText?>(R.id.mEtInput)!!.setText("")
        }

        findViewById<MyLinearLayout?>(R.id.mLlCamera)!!.singleClickListener {
            choosePhotoOrCamera(0)
        }
        findViewById<MyLinearLayout?>(R.id.mLlPhoto)!!.singleClickListener {
            choosePhotoOrCamera(1)
        }
        // This always passes "1" and closes every chat panel before leaving.
        findViewById<MyLinearLayout?>(R.id.mLlVip)!!.singleClickListener {
            val vipIntent = Intent(this, NewMemberDetailsActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.setAValue("1")
            vipIntent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(vipIntent)
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<View?>(R.id.mLineTemp)!!.gone()
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
        }
        // Switches back to text input. The text views and the voice views are never shown at the
        // same time, and each switch also closes both panels.
        findViewById<MyImageView?>(R.id.mIvTxt)!!.setOnClickListener {
            findViewById<MyImageView?>(R.id.mIvChatVoice)!!.visible()
            findViewById<MyImageView?>(R.id.mIvTxt)!!.gone()
            findViewById<MyTextView?>(R.id.mTvLongTab)!!.gone()
            findViewById<MyEditText?>(R.id.mEtInput)!!.visible()
            findViewById<MyImageView?>(R.id.mIvChatBq)!!.visible()

            findViewById<View?>(R.id.mLineTemp)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
        }
        // Consumes every touch, so the view never sees a normal click or long press. It calls
        // performClick itself on release. Distances are in pixels, measured from the view's own
        // top edge: a motionEvent.y of -250 or 260 counts as cancel, while 150 sends the
        // recording.
        findViewById<MyTextView?>(R.id.mTvLongTab)!!.setOnTouchListener { view, motionEvent ->
            val tabView = view as MyTextView
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    val rect = Rect()
                    view.getHitRect(rect)
                    // getHitRect fills the rect in parent coordinates, but the event x and y are
                    // local to this view, so the two are compared across different origins.
                    if (rect.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
                        if (motionEvent.y < 0) {
                            view.isSelected = motionEvent.y <= -200   //上滑后松手，取消录音，不发送录音信息
                        } else {
                            view.isSelected = motionEvent.y >= 200
                        }
                        view.performClick()
                        if (view.isSelected) {
                            // While the popup is up, it shows "无效区域" for 500 ms before closing, so
                            // the cancel hint stays visible briefly.
                            if (imPopupWindow != null && imPopupWindow?.isShowing == true) {
                                findViewById<MyTextView>(R.id.mTvVoiceTab).text = "无效区域"
                                mHandler.postDelayed({
                                    imPopupWindow?.dismiss()
                                }, 500)
                            } else {
                                imPopupWindow?.dismiss()
                            }
                            tabView.text = "长按说话"
                            myEaseVoiceRecorderCallback?.onVoiceRecordCanceled()
                        } else {
                            // The flag is cleared before the callback, so a second up event for
                            // the same press cannot report the recording as complete twice.
                            if (isRecoding) {
                                isRecoding = false
                                myEaseVoiceRecorderCallback?.onVoiceRecordComplete(
                                    mEaseVoiceRecorderView.filePath, mEaseVoiceRecorderView.timeLength
                                )
                            }
                            tabView.text = "长按说话"
                            imPopupWindow?.dismiss()
                        }
                    } else {
                        view.isSelected = false            //不在view 的触摸范围之内，这不处理
                        tabView.text = "长按说话"
                        myEaseVoiceRecorderCallback?.onVoiceRecordCanceled()
                        imPopupWindow?.dismiss()
                    }
                }
                // The label changes to "松开结束" even when the permission is missing. In that case no
                // recording starts, and the later up event only resets the label.
                MotionEvent.ACTION_DOWN -> {
                    tabView.text = "松开结束"
                    //长按录音
                    if (ContextCompat.checkSelfPermission(
                            mContext, Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        isRecoding = true
                        myEaseVoiceRecorderCallback?.onVoiceRecordStarted(mEaseVoiceRecorderView)
                        view.isSelected = false                   //进行正常录音
                        // The popup sits a third of the screen height above mTvVoiceTab. On a 1920
                        // px tall screen the y offset is -640. If it is already showing, update
                        // also stretches it to the full screen width.
                        imPopupWindow?.apply {
                            if (!isShowing) {
                                val height = ScreenUtils.getScreenHeight()
                                showAsDropDown(
                                    findViewById<MyTextView>(R.id.mTvVoiceTab),
                                    0,
                                    -height / 3,
                                    Gravity.CENTER_HORIZONTAL
                                )
                            } else {
                                val width = ScreenUtils.getScreenWidth()
                                val height = ScreenUtils.getScreenHeight()
                                update(
                                    findViewById<MyTextView>(R.id.mTvVoiceTab),
                                    0,
                                    -height / 3,
                                    width,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        }
                    } else {
                        // The permission request uses code 111 and is made only above LOLLIPOP.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            requestPermissions(
                                arrayOf(Manifest.permission.RECORD_AUDIO), 111
                            )
                        }
                    }
                }
                // Haptic feedback fires on every move event, whatever the system or view settings
                // say.
                MotionEvent.ACTION_MOVE -> {
                    tabView.text = "松开结束"
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                                or HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                    // Without a popup, a move event only resets the label and skips the
                    // cancel-zone check.
                    if (imPopupWindow == null) {
                        return@setOnTouchListener true
                    }
                    // Uses the same ±200 px threshold as the up event, so the hint matches what
                    // happens on release.
                    if (motionEvent.y < 0) {
                        view.isSelected = motionEvent.y <= -200
                    } else {
                        view.isSelected = motionEvent.y >= 200
                    }
                    if (view.isSelected) {
                        if (imPopupWindow?.isShowing == true) {
                            findViewById<MyTextView?>(R.id.mTvVoiceTab)?.text = "无效区域"
                        }
                    } else {
                        if (imPopupWindow?.isShowing == true) {
                            findViewById<MyTextView?>(R.id.mTvVoiceTab)?.text = "松手结束"
                        }
                    }
                }
            }
            true
        }
        findViewById<MyImageView?>(R.id.mIvChatVoice)!!.setOnClickListener {
            findViewById<MyImageView?>(R.id.mIvChatVoice)!!.gone()
            findViewById<MyEditText?>(R.id.mEtInput)!!.gone()
            findViewById<MyImageView?>(R.id.mIvChatBq)!!.gone()

            findViewById<MyImageView?>(R.id.mIvTxt)!!.visible()
            findViewById<MyTextView?>(R.id.mTvLongTab)!!.visible()

            findViewById<View?>(R.id.mLineTemp)!!.gone()
            findViewById<MyLinearLayout?>(R.id.mLlMoreLayout)!!.gone()
            findViewById<FrameLayout?>(R.id.extendMenuContainer)!!.gone()
        }
    }
}

package com.alnebex.app.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.HomeDataBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.BooleanExt
import com.alnebex.app.ext.OtherWise
import com.alnebex.app.ext.Success
import com.alnebex.app.ext.g_SHOW_ZYWNL
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.singleNormalClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.CourseListActivity
import com.alnebex.app.ui.activity.EightCharHPActivity
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.activity.PlateSettingActivity
import com.alnebex.app.ui.searchall.SearchInAppActivity
import com.alnebex.app.util.MyTimeUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyScrollView
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.NoSpaceTextView
import java.util.Date

/**
 * Home screen fragment. Its listener wiring reads views through requireView(), so initListener
 * must run only once the fragment's view exists; otherwise requireView() throws
 * IllegalStateException.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Cleared by the restart button so that the next query is treated as a new one.
     */
    internal var hasPostHwData = false
    internal var mHomeData: HomeDataBean? = null
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    private var mBolAddPic = false
    /**
     * The plate picked for deletion. The confirm button sends a request only while this is
     * non-null, and both ways of dismissing the dialog reset it.
     */
    internal var checkPlateBean: PlateItemBean? = null
    private var checkSave = false
    private var checkUse = false
    private var checkDB = false
    private var checkTrueSun = false
    private var checkHwSave = false
    private var checkHwUse = false
    private var checkMHDouble = false
    private var checkMHSingle = false
    private var checkRankYear = false
    private var checkGRStyle = false
    private var checkSCStyle = false
    private var checkHJStyle = false
    private var checkTHStyle = false

    /**
     * Starts at 0, meaning no option chosen, so the first tap on any of options 1..6 always
     * applies.
     */
    private var mhBoSettingIndex = 0
    private var  mPanIndex = 0
    private var  mPanName = ""

    /**
     * Index 0 is the "unselected" entry used when slots are cleared. Indexes 1..4 hold roll
     * outcomes, so this list needs at least 5 entries.
     */
    private val lyList = ArrayList<String>()
    /**
     * The step counter of the roll sequence. Each roll start raises it, and values 2..7 fill slots
     * 1..6 in turn.
     */
    private var clickNum = 0
    /**
     * True while a roll is spinning. The same button starts a roll when this is false and stops it
     * when true.
     */
    private var rollBol = false
    /**
     * Slot results run from 0 (not rolled) to 4. Each one indexes both lyList and colorList.
     */
    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0
    /**
     * Indexed in parallel with lyList, so it needs the same length. Every entry must be a colour
     * string Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    private val colorList = ArrayList<String>()
    /**
     * Each local path pairs with the network path of the same slot. An empty string means the slot
     * has no picture.
     */
    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    private fun initListener() {
        // The guide image is shown only while the shared flag is set. Tapping it clears the flag,
        // so later calls to this method leave it hidden.
        if (g_SHOW_ZYWNL) {
            requireView().findViewById<ImageView>(R.id.iv_zhiyin).visible()
        }
        requireView().findViewById<ImageView>(R.id.iv_zhiyin).singleClickListener {
            g_SHOW_ZYWNL = false
            requireView().findViewById<ImageView>(R.id.iv_zhiyin).gone()
        }
        // The current hint text is passed as the initial search word.
        requireView().findViewById<LinearLayout>(R.id.ll_search).singleClickListener {
            ActivityUtils.startActivity(
                Intent(
                    mActivity,
                    SearchInAppActivity::class.java
                )
                    .putExtra(
                        "search_word",
                        requireView().findViewById<TextView>(R.id.tvSearchHint).text
                    )
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_wannianli).singleClickListener(block = wanNianLiListener)
        requireView().findViewById<MyLinearLayout>(R.id.ll_current_time)
            .singleClickListener(block = currentTimeListener)

        requireView().findViewById<MyLinearLayout>(R.id.mLlJilu).singleClickListener {
            jump2NextPage(mActivity, "30")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_change_time)
            .singleClickListener(block = changeTimeListener())

        requireView().findViewById<ImageView>(R.id.iv_go_rl).singleClickListener(block = goRlListener)

        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao1).setOnClickListener {
            switchLYYao(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao2).setOnClickListener {
            switchLYYao(2)
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao3).setOnClickListener {
            switchLYYao(3)
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao4).setOnClickListener {
            switchLYYao(4)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao1).setOnClickListener {
            switchMHYao(1)
        }
        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao2).setOnClickListener {
            switchMHYao(2)
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).singleClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout)
                .gone()
        }

        // The counter shows the trimmed length against 30. Input is not cut at 30 here.
        requireView().findViewById<MyEditText>(R.id.mEtAliAccount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val mContent =
                    requireView().findViewById<MyEditText>(R.id.mEtAliAccount).text.toString()
                val tvHwTwtCount =
                    requireView().findViewById<MyTextView>(R.id.mTvHwTwtCount)
                tvHwTwtCount.text = "${mContent.trim().length}/30"
            }
        })

        // A lookup with ?. skips wiring when the id is absent from the layout. Plain lookups would
        // throw a NullPointerException on such an id.
        requireView().findViewById<MyTextView>(R.id.mTvPay)?.singleClickListener {
            //判断是否登陆
            if (needLoginIISuccessCallback()) return@singleClickListener

            KeyboardUtils.hideSoftInput(mActivity)
            val mContent =
                requireView().findViewById<MyEditText>(R.id.mEtAliAccount).text.toString()
            // Whitespace-only input counts as empty and is rejected with a toast.
            if (TextUtils.isEmpty(mContent.trim())) {
                ToastUtils.showShort("请输入问答内容")
                return@singleClickListener
            }
            // Only slots with a network path are sent, in slot order, with gaps skipped. For
            // example, pictures in slots 1 and 3 give a two-element list. Local paths are never
            // sent.
            val mListPath = ArrayList<String?>()
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                mListPath.add(netWorkImagePath1)
            }
            if (!TextUtils.isEmpty(netWorkImagePath2)) {
                mListPath.add(netWorkImagePath2)
            }
            if (!TextUtils.isEmpty(netWorkImagePath3)) {
                mListPath.add(netWorkImagePath3)
            }
            createQA(mListPath)
        }
        requireView().findViewById<MyImageView>(R.id.mIvAddPic1)?.singleClickListener {
            extracted(0)
        }
        requireView().findViewById<MyImageView>(R.id.mIvAddPic2)?.singleClickListener {
            extracted(1)
        }
        requireView().findViewById<MyImageView>(R.id.mIvAddPic3)?.singleClickListener {
            extracted(2)
        }
        // Both paths are cleared, so the removed picture is neither shown nor submitted.
        requireView().findViewById<MyImageView>(R.id.mIvDeletePic1)
            ?.singleClickListener {
                imagePath1 = ""
                netWorkImagePath1 = ""
                requireView().findViewById<MyImageView>(R.id.mIvAddPic1)
                    .setImageResource(R.mipmap.hd_ft_zp)
                showDeleteLayout()
            }
        requireView().findViewById<MyImageView>(R.id.mIvDeletePic2)
            ?.singleClickListener {
                imagePath2 = ""
                netWorkImagePath2 = ""
                requireView().findViewById<MyImageView>(R.id.mIvAddPic2)
                    .setImageResource(R.mipmap.hd_ft_zp)
                showDeleteLayout()
            }
        requireView().findViewById<MyImageView>(R.id.mIvDeletePic3)
            ?.singleClickListener {
                imagePath3 = ""
                netWorkImagePath3 = ""
                requireView().findViewById<MyImageView>(R.id.mIvAddPic3)
                    .setImageResource(R.mipmap.hd_ft_zp)
                showDeleteLayout()
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlAddPic)
            .setOnClickListener {
                mBolAddPic = !mBolAddPic
                requireView().findViewById<MyImageView>(R.id.mIvAddPic)
                    .isSelected = mBolAddPic
                // Picture layout is visible (0) while adding pictures is on, otherwise gone (8)
                val addPicVisibility: BooleanExt<Int> = if (mBolAddPic) Success(0) else OtherWise
                requireView().findViewById<MyFrameLayout>(R.id.mFlAddPicLayout).visibility =
                    when (addPicVisibility) {
                        is Success -> addPicVisibility.data
                        OtherWise -> 8
                    }
            }
        requireView().findViewById<MyTextView>(R.id.mTvHwStartCxBtn)
            .singleClickListener {
                startHwPaiPan()
            }
        // The flag is reset before the layout and type are switched back to 0, so the screen
        // starts over as a fresh query. It then scrolls back to the top.
        requireView().findViewById<MyTextView>(R.id.mTvHwReStartCxBtn)
            .singleClickListener {
                hasPostHwData = false
                switchHwLayout(0)
                switchTypeIndex(0)
                requireView().findViewById<MyScrollView>(R.id.mHomeScrollView)
                    .scrollTo(0, 0)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1)
            .setOnClickListener {
                switchHwLayout(0)
            }
        // Requires login. The cast to MainActivity throws ClassCastException if another activity
        // hosts this fragment.
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).setOnClickListener {
            if (needLoginIISuccessCallback()) return@setOnClickListener
            (mActivity as MainActivity).clickButton1()
        }
        requireView().findViewById<ImageView>(R.id.iv_home_add).singleClickListener(block = homeAddListener())

        // Tapping the backdrop cancels the deletion, the same as the cancel button.
        requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            checkPlateBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        requireView().findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            checkPlateBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        requireView().findViewById<MyTextView>(R.id.mTvSure12).singleClickListener {
            if (checkPlateBean != null) {
                val mapUsers = HashMap<String, String>()
                // The request carries the selected plate's PLID under the key "plid". The null
                // check above keeps a null plate from being sent.
                mapUsers["plid"] = checkPlateBean?.PLID.toString()
                plateViewModel.deletePlateItem(mapUsers)
            }
        }

        requireView().findViewById<MyLinearLayout>(R.id.moreBdView)
            .setOnClickListener(moreBdListener)

        // The tabs work in pairs: 1/5, 2/6, 3/7 and 4/8 open and close the same panel. Only the
        // opening tabs 2, 3 and 4 require login.
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_1)
            .singleClickListener {
                switchPaiPan(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5)
            .singleClickListener {
                switchPaiPan(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.mCLss)
                .visibility = View.VISIBLE
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlss1).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.mCLss)
                .visibility = View.GONE
        }
        requireView().findViewById<MyTextView>(R.id.mTvNotice)?.singleClickListener {
            startWebViewActivity(mActivity as Context, mHomeData?.notice?.linkURL)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlPan1)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan2)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan3)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan4)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan5)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan6)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlPan7)
            .singleNormalClickListener(onPanClickListener)
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure)
        ?.singleClickListener {
            startPaiPan(true)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_2)
            .setOnClickListener {
                if (needLoginIISuccessCallback()) return@setOnClickListener
                // In audit mode this tab leads to the question bank instead of the master list.
                if (isAuditSwitch()) {
                    (mActivity as MainActivity).goQuestionBankFragment()
                } else {
                    switchMasterList(true)
                }
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6)
            .setOnClickListener {
                switchMasterList(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_3)
            .setOnClickListener {
                if (needLoginIISuccessCallback()) return@setOnClickListener
                switchBdList(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7)
            .setOnClickListener {
                switchBdList(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_4)
            .setOnClickListener {
                if (needLoginIISuccessCallback()) return@setOnClickListener
                switchRoomList(true)
                // Opening the room list also requests the plate list.
                getPlateList(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8)
            .setOnClickListener {
                switchRoomList(false)
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh)
            .singleNormalClickListener(onStudyClickListener)
        requireView().findViewById<MyImageView>(R.id.mIvTemp1)
            .singleNormalClickListener(onStudyClickListener)
        requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ)
            .singleNormalClickListener(onStudyClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType1)
            .singleNormalClickListener(onQPSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvQPType2)
            .singleNormalClickListener(onQPSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvQPType3)
            .singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4)
            .singleNormalClickListener(onLBSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5)
            .singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5)
            .singleNormalClickListener(onMHSettingClickListener)
        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6)
            .singleNormalClickListener(onMHSettingClickListener)

        // Clearing works even mid-roll. It stops the spin first, then resets the counter to 1 and
        // every slot to the unselected entry at index 0.
        requireView().findViewById<MyImageView>(R.id.mLyPlateClear)
            .setOnClickListener {
                clickNum = 1
                rollBol = false
                endRotation()
                requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                    .text = "点击开始摇卦"
                lyClick1 = 0
                lyClick2 = 0
                lyClick3 = 0
                lyClick4 = 0
                lyClick5 = 0
                lyClick6 = 0
                requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo1)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo2)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo3)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo4)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo5)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo6)
                    .setTextColor(Color.parseColor(colorList[0]))
            }
        // The button alternates between start and stop. Starting raises clickNum, and stopping
        // writes a random 1..4 into slot clickNum - 1. For example, the third stop runs with
        // clickNum 4 and fills slot 3. Once clickNum reaches 7, the next start resets everything
        // instead of rolling.
        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
            .setOnClickListener {
                // Stopping branch: the label is set first, then the spin ends and a result is
                // drawn.
                if (rollBol) {
                    // clickNum 7 means slot 6 is being filled, so the sequence is complete.
                    if (clickNum >= 7) {
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "再摇一次"
                        showShortMsg("已完成")
                    } else {
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "点击第${clickNum}次"
                    }
                    rollBol = false
                    endRotation()
                    // A value from 1 to 4, never 0, so a rolled slot is never shown as unselected.
                    val mNum = (1..4).random()
                    // Only clickNum 2..7 match a slot. Any other value draws a number and discards
                    // it.
                    when (clickNum) {
                        2 -> {
                            lyClick1 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo1).text =
                                lyList[lyClick1]
                            requireView().findViewById<MyTextView>(R.id.mTvBo1)
                                .setTextColor(Color.parseColor(colorList[lyClick1]))
                            setImageLiuYaoBg(lyClick1)
                        }
                        3 -> {
                            lyClick2 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo2).text =
                                lyList[lyClick2]
                            requireView().findViewById<MyTextView>(R.id.mTvBo2)
                                .setTextColor(Color.parseColor(colorList[lyClick2]))
                            setImageLiuYaoBg(lyClick2)
                        }
                        4 -> {
                            lyClick3 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo3).text =
                                lyList[lyClick3]
                            requireView().findViewById<MyTextView>(R.id.mTvBo3)
                                .setTextColor(Color.parseColor(colorList[lyClick3]))
                            setImageLiuYaoBg(lyClick3)
                        }
                        5 -> {
                            lyClick4 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo4).text =
                                lyList[lyClick4]
                            requireView().findViewById<MyTextView>(R.id.mTvBo4)
                                .setTextColor(Color.parseColor(colorList[lyClick4]))
                            setImageLiuYaoBg(lyClick4)
                        }
                        6 -> {
                            lyClick5 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo5).text =
                                lyList[lyClick5]
                            requireView().findViewById<MyTextView>(R.id.mTvBo5)
                                .setTextColor(Color.parseColor(colorList[lyClick5]))
                            setImageLiuYaoBg(lyClick5)
                        }
                        7 -> {
                            lyClick6 = mNum
                            requireView().findViewById<MyTextView>(R.id.mTvBo6).text =
                                lyList[lyClick6]
                            requireView().findViewById<MyTextView>(R.id.mTvBo6)
                                .setTextColor(Color.parseColor(colorList[lyClick6]))
                            setImageLiuYaoBg(lyClick6)
                        }
                    }
                } else {
                    // Starting branch: a new roll begins only while fewer than six slots are
                    // filled.
                    if (clickNum < 7) {
                        clickNum += 1
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "停止"
                        rollBol = true
                        startRotation()
                    } else {
                        // After a completed sequence, a tap resets the counter and slots without
                        // starting a roll, so the user must tap again to roll.
                        clickNum = 1
                        requireView().findViewById<MyTextView>(R.id.mTvClickNum)
                            .text = "点击第1次"
                        lyClick1 = 0
                        lyClick2 = 0
                        lyClick3 = 0
                        lyClick4 = 0
                        lyClick5 = 0
                        lyClick6 = 0
                        requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo1)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo2)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo3)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo4)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo5)
                            .setTextColor(Color.parseColor(colorList[0]))
                        requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
                        requireView().findViewById<MyTextView>(R.id.mTvBo6)
                            .setTextColor(Color.parseColor(colorList[0]))
                    }
                }
            }
        // The three buttons pass their indexes in reverse order: button 1 gives 2 and button 3
        // gives 0. The same holds for the JKJ buttons below.
        requireView().findViewById<MyTextView>(R.id.mTvLRType1)
            .setOnClickListener {
                switchLRType(2)
            }
        requireView().findViewById<MyTextView>(R.id.mTvLRType2)
            .setOnClickListener {
                switchLRType(1)
            }
        requireView().findViewById<MyTextView>(R.id.mTvLRType3)
            .setOnClickListener {
                switchLRType(0)
            }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1)
            .setOnClickListener {
                switchJKJType(2)
            }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2)
            .setOnClickListener {
                switchJKJType(1)
            }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3)
            .setOnClickListener {
                switchJKJType(0)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlBoyCheck)
            .setOnClickListener { switchSex(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwBoyCheck)
            .setOnClickListener { switchHwSex(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGirlCheck)
            .setOnClickListener { switchSex(2) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwGirlCheck)
            .setOnClickListener { switchHwSex(2) }

        // Button positions do not match the indexes passed: button 1 gives 1, button 2 gives 0 and
        // button 3 gives 2.
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa1)
            .setOnClickListener { switchPanFa(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa2)
            .setOnClickListener { switchPanFa(0) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa3)
            .setOnClickListener { switchPanFa(2) }

        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting1)
            .setOnClickListener { switchFPSetting(1) }
        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting2)
            .setOnClickListener { switchFPSetting(2) }

        // Each checkbox row passes the negation of its current flag.
        requireView().findViewById<MyLinearLayout>(R.id.mLlSaveList)
            .setOnClickListener {
                switchSaveList(!checkSave)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwSaveList)
            .setOnClickListener {
                switchHwSaveList(!checkHwSave)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlUse)
            .setOnClickListener {
                switchUse(!checkUse)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwUse)
            .setOnClickListener {
                switchHwUse(!checkHwUse)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckTrueSun)
            .setOnClickListener {
                switchTrueSun(!checkTrueSun)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckDB)
            .setOnClickListener {
                switchDB(!checkDB)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHDouble)
            .setOnClickListener {
                switchMHDouble(!checkMHDouble)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHSingle)
            .setOnClickListener {
                switchMHSingle(!checkMHSingle)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckRankYear)
            .setOnClickListener {
                switchRankYear(!checkRankYear)
            }
        // Each style pair works like a radio group. Tapping the option already selected returns
        // early, so the switch does not run again.
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle1)
            .setOnClickListener {
                if (checkGRStyle) return@setOnClickListener
                switchGRStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle2)
            .setOnClickListener {
                if (!checkGRStyle) return@setOnClickListener
                switchGRStyle(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle1)
            .setOnClickListener {
                if (checkSCStyle) return@setOnClickListener
                switchSCStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle2)
            .setOnClickListener {
                if (!checkSCStyle) return@setOnClickListener
                switchSCStyle(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle1)
            .setOnClickListener {
                if (checkHJStyle) return@setOnClickListener
                switchHJStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle2)
            .setOnClickListener {
                if (!checkHJStyle) return@setOnClickListener
                switchHJStyle(false)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlTHStyle1)
            .setOnClickListener {
                if (checkTHStyle) return@setOnClickListener
                switchTHStyle(true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlTHStyle2)
            .setOnClickListener {
                if (!checkTHStyle) return@setOnClickListener
                switchTHStyle(false)
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle)
            .singleClickListener(block = dfzStyleListener())
        requireView().findViewById<MyLinearLayout>(R.id.mLlDFStyle)
            .singleClickListener(block = dfStyleListener())
        requireView().findViewById<MyLinearLayout>(R.id.mLlNLYear)
            .singleClickListener(block = nlYearListener())

        requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
            .singleClickListener(block = chooseAddressListener())
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwChoseAddress)
            .singleClickListener(block = hwChooseAddressListener())
        requireView().findViewById<MyTextView>(R.id.mTvCheckAddress)
            .singleClickListener(block = checkAddressListener())

        requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
            .singleClickListener(block = birthLayoutListener())
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwBirthLayout)
            .singleClickListener(block = hwBirthLayoutListener())

        requireView().findViewById<MyLinearLayout>(R.id.mLlQPTime)
            .singleClickListener(block = qpTimeListener())

        // All twelve slot views share one listener, which has to tell them apart by the view it
        // receives.
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo11)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo21)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo31)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo41)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo51)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo61)
            .singleNormalClickListener(onLYItemClickListener)

        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1)
            .singleNormalClickListener(onLYItemClickListener)

        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5)
            .singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6)
            .singleNormalClickListener(onLYItemClickListener)

        // The team picker drops down under the tapped row, 2dp below it.
        requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ)
            ?.singleClickListener {
                mTeamWindow.showAsDropDown(
                    requireView().findViewById<MyLinearLayout>(R.id.mLlNameFZ),
                    0,
                    getDp(2)
                )
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlHwNameFZ)
            ?.singleClickListener {
                mTeamWindow.showAsDropDown(
                    requireView().findViewById<MyLinearLayout>(R.id.mLlHwNameFZ),
                    0,
                    getDp(2)
                )
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHePlate)
            ?.singleClickListener {
                ActivityUtils.startActivity(Intent(mActivity, EightCharHPActivity::class.java))
            }
        // Both buttons plot for the current moment and pass the same arguments to startPaiPan.
        requireView().findViewById<MyLinearLayout>(R.id.mLlNowSZ)
            ?.singleClickListener {
                nsBean = MyTimeUtils.getTimeByDate(Date(), false)
                startPaiPan(false,true)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlNowZW)
            ?.singleClickListener {
                nsBean = MyTimeUtils.getTimeByDate(Date(), false)
                startPaiPan(false,true)
            }
        // The current index, as a string, and the name go to plate settings as the A and B values.
        requireView().findViewById<MyLinearLayout>(R.id.mLlPlateSet)
            ?.singleClickListener {
                ActivityUtils.startActivity(
                    Intent(
                        mActivity,
                        PlateSettingActivity::class.java
                    ).putExtra("data", TransBean().apply{
                        setAValue(mPanIndex.toString())
                        setBValue(mPanName.toString())
                    })
                )
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlCourse)
            ?.singleClickListener {
                // Requires login. The course list opens with A value "0".
                if (needLoginIISuccessCallback()) return@singleClickListener
                ActivityUtils.startActivity(
                    Intent(
                        mActivity,
                        CourseListActivity::class.java
                    ).putExtra("data", TransBean().apply {
                        setAValue("0")
                    })
                )
            }

        // Options 1..6 change only when they differ from the current index, so tapping the
        // selected option does nothing.
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting1)
            .setOnClickListener {
                if (mhBoSettingIndex != 1) switchMHBoSettingIndex(1)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting2)
            .setOnClickListener {
                if (mhBoSettingIndex != 2) switchMHBoSettingIndex(2)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting3)
            .setOnClickListener {
                if (mhBoSettingIndex != 3) switchMHBoSettingIndex(3)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting4)
            .setOnClickListener {
                if (mhBoSettingIndex != 4) switchMHBoSettingIndex(4)
            }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting5)
            .setOnClickListener {
                if (mhBoSettingIndex != 5) switchMHBoSettingIndex(5)
            }

        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting6)
            .setOnClickListener {
                if (mhBoSettingIndex != 6) switchMHBoSettingIndex(6)
            }
    }
}

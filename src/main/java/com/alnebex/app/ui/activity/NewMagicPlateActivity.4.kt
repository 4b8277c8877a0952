package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Switch
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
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

// This file shows part 4 of 9 of the NewMagicPlateActivity class. This part sets up the
// click, text and switch listeners of the screen. The listed members are declared in other parts:
//   private fun getPlateList(name: String)
//   private fun switchYsLayout()
//   private fun switchBottomLayout(bean: YongShenBean)
//   private fun startCreateChatOrder()
//   private fun switchGlLayout()
//   fun showPlateNote()
//   private fun updateDayPlate()
//   fun updatePlateLayout()
//   fun getYongShenController(): YongShenCanKaoTitleController
class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    companion object {
        //点击处理方法
        private fun initListener3(activity: NewMagicPlateActivity) = View.OnClickListener {
            // Reached from mTvJpNote. A plate with no pzlid has not been saved yet, so the save
            // dialog opens first. Once saved, the note is shown instead.
            if (TextUtils.isEmpty(activity.mPlatePostBean?.pzlid)) {
                activity.findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)
                    .visible()
                // When the plate already has a PZLID, the person-related rows are hidden and only
                // the question title is asked for. The save request then sends that PZLID as plid.
                if (!TextUtils.isEmpty(activity.mMagicPlateBean?.data?.PZLID)) {
                    activity.findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    activity.findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
                activity.findViewById<MyEditText>(R.id.mEtInputTitle)
                    .requestFocus()
            } else {
                activity.showPlateNote()
            }
            // The keyboard is shown in both branches, for the title field or for the note.
            KeyboardUtils.showSoftInput(activity)
        }
        //点击处理方法
        private fun initListener23(activity: NewMagicPlateActivity): (View) -> Unit = {
            if (activity.nsBean == null) {
                activity.startActivityWithResult(
                    11,
                    NSSelectActivity::class.java,
                )
            } else {
                activity.startActivityWithResult(
                    11,
                    NSSelectActivity::class.java,
                    Pair("data", activity.nsBean)
                )
            }
        }
        //点击处理方法
        private fun initListener26(activity: NewMagicPlateActivity): (View) -> Unit = {
            activity.startActivityWithResult(
                10,
                PlateUserListActivity::class.java,
                Pair("glName", "")
            )
        }
    }
    var mJKJYongshen: MutableList<YongShenBean>? = null
    var showCanKao = false
    var showGj = true
    var showCs = true
    var showWs = true
    private var isGlDa = false
    var mMagicPlateBean: MagicPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    var nsBean: MyTimeUtils.NSStringBean? = null
    private var noteTitle = ""
    private var isPublic = false
    private var changeHour = 0

    var checkUser: PlateItemBean? = null
    private var checkSex = 1 //1 男，2 女

    //页面点击监听
    private fun initListener() {
        // Applied once before any click, so the layout matches the initial isGlDa = false.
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
        findViewById<MyTextView>(R.id.mTvJpNote)
            .setOnClickListener(initListener3(this))
        findViewById<MyTextView>(R.id.mTvContent)
            .setOnClickListener {
                // Same branching as initListener3: an unsaved plate opens the save dialog, a saved
                // one shows the note.
                if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout)
                        .visible()
                    if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                        findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                        findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                        findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                        findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                    }
                    findViewById<MyEditText>(R.id.mEtInputTitle)
                        .requestFocus()
                } else {
                    showPlateNote()
                }
                KeyboardUtils.showSoftInput(this)
            }
        findViewById<MyTextView>(R.id.mTvNoteDialogCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlInputPlateNoteLayout).gone()
            KeyboardUtils.hideSoftInput(this)
        }

        // The summary field is shown only for public notes, and the commit check below requires it
        // only then.
        findViewById<Switch>(R.id.sw_click).setOnCheckedChangeListener { _, isChecked ->
            isPublic = isChecked
            findViewById<MyEditText>(R.id.mEtJianJie).visibility =
                if (isPublic) View.VISIBLE else View.GONE
        }
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(object :
                TextWatcher {
                // Commit stays disabled while the trimmed content is empty, so whitespace-only
                // text cannot be sent.
                override fun afterTextChanged(s: Editable?) {
                    val s = findViewById<MyEditText>(R.id.mEtContent).text.toString()
                        .trim()
                    findViewById<MyTextView>(R.id.mTvNoteDialogCommit).isEnabled =
                        s.isNotEmpty()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })
        findViewById<MyTextView>(R.id.mTvNoteDialogCommit).singleClickListener {
            val summary = findViewById<MyEditText>(R.id.mEtJianJie).text.toString()
            // A recommendation text is mandatory only when the note is public.
            if (isPublic && summary.isNullOrEmpty()) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            // type, kind and termid are fixed for every note sent from this screen. Only open, and
            // summary when public, depend on the switch.
            val map = HashMap<String, String?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "QM"
            if (isPublic) {
                map["summary"] = summary
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = content
            // noteTitle is set only by mTvDialogSure. Example: name "A" and noteTitle "B" give
            // "A-B".
            map["title"] = mPlatePostBean?.name + "-" + noteTitle
            map["ppinfo"] = mMagicPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map)
        }
        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp)
            .setOnSingleTapUp {
                // The online panel opens only when a master muid is present.
                if (TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
                    showShortMsg("暂无大师信息")
                } else {
                    findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
                }
            }
        // Tapping the overlay itself dismisses it.
        findViewById<MyFrameLayout>(R.id.mFlJpLayout)
            .setOnClickListener { findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone() }
        findViewById<MyImageView>(R.id.mTvJpChat)
            .setOnClickListener {
                startCreateChatOrder()
            }
        // Collapse and expand swap the same views in opposite directions. The state is stored as
        // "0" collapsed and "1" expanded.
        findViewById<MyImageView>(R.id.mIvOnlineJp3).setOnClickListener {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
            findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).visible()
            setG_JP_IS_EXPAND("0")
        }
        findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).setOnSingleTapUp {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
            findViewById<HandScrollLinearLayout>(R.id.hs_qm_close).gone()
            setG_JP_IS_EXPAND("1")
        }

        findViewById<MyTextView>(R.id.mTvYSCanKao).setOnClickListener {
            // The flag flips before the layout switch. The reference list is fetched only when it
            // is null or empty, so switchYsLayout may run before the data arrives.
            showCanKao = !showCanKao
            if (mJKJYongshen.isNullOrEmpty()) {
                vm?.getYongShenCanKaoQMP()
            }
            switchYsLayout()
        }
        getYongShenController().setBlock {
            switchBottomLayout(it)
        }
        findViewById<MyImageView>(R.id.mIvClosePan).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlShowPanItemLayout).gone()
        }
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }
        }
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
            if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
            KeyboardUtils.hideSoftInput(this)
        }
        // The earlier selection is cleared on every search, so an old person is never submitted
        // for a new name. An empty name resets the dialog to the pick/add rows.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            } else {
                getPlateList(name)
            }
        }
        // checkSex is later sent as usex. The two handlers keep exactly one icon checked.
        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            this.checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            this.checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(R.mipmap.icon_save_magic_check)
        }
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener { initListener23(this)(it) }
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            // The title is required on every path. It is kept in noteTitle for later note titles.
            val title = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            noteTitle = title
            findViewById<MyTextView>(R.id.mTvQuestion).text = title
            val map = HashMap<String, String?>()
            map["termid"] = "QM"
            map["question"] = title
            map["canshu"] = mMagicPlateBean?.canshu
            // Field selection, in order:
            if (isGlDa) {
                if (TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    if (checkUser == null) {
                        val name =
                            findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                        // The name is read again here because checkUser is null, even when a
                        // search had run.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        }
                        map["name"] = name
                        map["usex"] = checkSex.toString()
                        // The birth time is checked only after name and sex are placed in the map.
                        // Returning early drops the map anyway, so nothing partial is sent.
                        if (nsBean == null) {
                            ToastUtils.showShort("请选择生辰")
                            return@singleClickListener
                        }
                        map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                        map["datetype"] = "0"
                    } else {
                        map["plid"] = checkUser?.PLID.toString()
                    }
                } else {
                    map["plid"] = mMagicPlateBean?.data?.PZLID.toString()
                }
            } else {
                map["isme"] = "1"
            }
            vm?.savePlateResult(map)
        }
        // Choosing "add" clears any picked person and swaps the pick rows for the birthday and sex
        // inputs. This makes the new-person branch in mTvDialogSure apply.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener { initListener26(this)(it) }
        //底部tab点击
        findViewById<MyTextView>(R.id.mTvTab1).setOnClickListener {
            // Tabs 1 to 3 each toggle one layer flag. The background reflects the flag, and
            // updatePlateLayout redraws with all three flags.
            showCs = !showCs
            findViewById<MyTextView>(R.id.mTvTab1)
                .setBackgroundResource(
                    if (showCs)
                        R.drawable.shape_plate_bottom_item_select_bg
                    else
                        R.drawable.shape_plate_bottom_item_bg
                )
            updatePlateLayout()
        }
        findViewById<MyTextView>(R.id.mTvTab2).setOnClickListener {
            showWs = !showWs
            findViewById<MyTextView>(R.id.mTvTab2)
                .setBackgroundResource(
                    if (showWs)
                        R.drawable.shape_plate_bottom_item_select_bg
                    else
                        R.drawable.shape_plate_bottom_item_bg
                )
            updatePlateLayout()
        }
        findViewById<MyTextView>(R.id.mTvTab3).setOnClickListener {
            showGj = !showGj
            findViewById<MyTextView>(R.id.mTvTab3)
                .setBackgroundResource(
                    if (showGj)
                        R.drawable.shape_plate_bottom_item_select_bg
                    else
                        R.drawable.shape_plate_bottom_item_bg
                )
            updatePlateLayout()
        }
        findViewById<MyTextView>(R.id.mTvTab4).setOnClickListener {
            // changeHour has no bound in either direction. Each tap moves it by one, and
            // updateDayPlate rebuilds from the new offset.
            changeHour -= 1
            updateDayPlate()
        }
        findViewById<MyTextView>(R.id.mTvTab5).setOnClickListener {
            changeHour += 1
            updateDayPlate()
        }

        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            // The viewer gets a one-item list whose only entry is also the current image.
            if (!TextUtils.isEmpty(mMagicPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val aValue = mMagicPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val qValue = ArrayList<String>()
                qValue.add(aValue)
                val bean = TransBean()
                bean.aValue = aValue
                bean.qValue = qValue
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)

            } else {
                ToastUtils.showShort("图片异常")
            }
        }
    }
}

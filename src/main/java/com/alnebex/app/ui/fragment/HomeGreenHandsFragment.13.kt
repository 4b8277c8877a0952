package com.alnebex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.dialog.InputBirthdayDialog
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.entity.MonthBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.StudyCourseActivity
import kotlinx.android.synthetic.main.fragment_home_green_hands.*

// Excerpt: this file shows part of the class HomeGreenHandsFragment. It covers the
// time picker, the panel layout and styling helpers, the study and review
// navigation, and the fragment's simple overrides.
// Members used here, declared in other parts:
//   val optionsTimeItems: List<String>
class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    private var mhBoSettingIndex = 0
    private var mHomeData: OrdinaryBean? = null

    private var inputBirthDialog: InputBirthdayDialog? = null
    private val addIconDialog by lazy {
        // Created on first use, and that first use throws if mActivity is still null.
        AddIconDialog(requireContext(), mActivity!!) {
            getDataByPop(it)
        }
    }

    private var timeOptions: OptionsPickerView<String>? = null

    private var isQiMenYangPan = true

    private val dunJuDialog by lazy {
        SelectDunJuDialog(requireContext())
    }

    private fun showTimePick() {
        if (null == timeOptions) {
            // Built only once and reused on later calls. The callback turns the zero-based row
            // into a one-based month number, so row 0 gives 1 and row 11 gives 12, paired with
            // that row's label.
            timeOptions = OptionsPickerBuilder(context) { options1, option2, options3, v ->
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[options1], options1 + 1))
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x01000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        // Items are bound again on every show, so the picker always lists the current
        // optionsTimeItems even though it was built earlier.
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }


    private fun setQiMenUi(type: Int) {
        qmDefaultPan.visibility = if (type == 3) View.VISIBLE else View.GONE
        // Only type 3 shows the panel. isQiMenYangPan then decides whether mLlQPType or mLlPanFa3
        // is shown.
        if (type == 3) {
            if (!isQiMenYangPan) {
                mLlPanFa3.visibility = View.VISIBLE
                mLlQPType.visibility = View.GONE
            } else {
                mLlQPType.visibility = View.VISIBLE
                mLlPanFa3.visibility = View.GONE
            }
        } else {
            // INVISIBLE keeps mLlPanFa3's space in the layout, unlike the GONE used for mLlQPType.
            mLlPanFa3.visibility = View.INVISIBLE
            mLlQPType.visibility = View.GONE
        }
    }


    private fun switchBg(index: Int) {
        // Indices outside 2–7 keep this default background.
        var drawableId = R.drawable.shape_home_pan_sure_bg
        when (index) {
            2 -> drawableId = R.drawable.shape_home_pan_sure_1_bg
            3 -> drawableId = R.drawable.shape_home_pan_sure_9_bg
            4 -> drawableId = R.drawable.shape_home_pan_sure_2_bg
            5 -> drawableId = R.drawable.shape_home_pan_sure_3_bg
            6 -> drawableId = R.drawable.shape_home_pan_sure_4_bg
            7 -> drawableId = R.drawable.shape_home_pan_sure_7_bg
        }
        mLlStartSure.background = ResourcesCompat.getDrawable(resources, drawableId, null)
        mTvPaiPanBtn.setTextColor(Color.WHITE)

    }

    private fun switchMHBoSettingIndex(index: Int) {
        // The stored index is one-based. Index 3 marks the third icon with ds_fw_xz and the rest
        // with ds_fw_yx, while 0 or anything above 6 leaves none selected.
        mhBoSettingIndex = index
        listOf(
            mIvMHSetting1,
            mIvMHSetting2,
            mIvMHSetting3,
            mIvMHSetting4,
            mIvMHSetting5,
            mIvMHSetting6,
        ).forEachIndexed { index1, iv ->
            iv.setImageResource(if (index1 + 1 == mhBoSettingIndex) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_green_hands
    }

    override fun initObserver() {
        super.initObserver()
        // Observes with this fragment as the lifecycle owner.
        vm?.liveData?.observe(this, HomeUiObserver(this))
    }


    override fun fetchData() {
    }


    /**
     * 进入课程学习
     */
    private fun goToStudyEnter() {
        // Stops here whenever the login check returns true.
        if (needLoginIISuccessCallback())
            return
        // Each branch either yields the Intent started at the end or returns early. LIST jumps to
        // page "87", and any other or null target does nothing.
        val entity = when (mHomeData?.courseNow?.buttonTarget) {
            "LIST" -> {
                mActivity.jump2NextPage("87")
                return
            }

            "INFO" -> {
                if (mHomeData?.courseNow?.courseVersion == "1") {
                    Intent(mActivity, CourseVerticalDetailsActivity::class.java).apply {
                        val transBean = TransBean()
                        transBean.aValue = mHomeData?.courseNow?.CID.toString()
                        putExtra("data", transBean)
                    }
                } else {
                    Intent(mActivity, CourseDetailsActivity::class.java).apply {
                        val transBean = TransBean()
                        transBean.aValue = mHomeData?.courseNow?.CID.toString()
                        putExtra("data", transBean)
                    }
                }
            }

            "CHAT" -> {
                // For version "1" the chapter is requested through the view model, and no activity
                // is started from here.
                if (mHomeData?.courseNow?.courseVersion == "1") {
                    getCourserChapter(
                        mHomeData?.courseNow?.CID.toString(),
                        mHomeData?.courseNow?.CCID.toString()
                    )
                    return
                }
                Intent(mActivity, StudyCourseActivity::class.java).apply {
                    val transBean = TransBean()
                    transBean.aValue = mHomeData?.courseNow?.CID.toString()
                    transBean.bValue = mHomeData?.courseNow?.CCID.toString()
                    // An empty CCRID or the literal "undefined" becomes an empty string.
                    transBean.cValue = mHomeData?.courseNow?.CCRID.toString().takeIf { !TextUtils.isEmpty(it) && !TextUtils.equals("undefined",it) } ?:  ""
                    putExtra("data", transBean)
                }
            }

            else -> return
        }
        ActivityUtils.startActivity(entity)
    }

    /**
     * 复习课程
     */
    private fun goReverseEnter() {
        if (needLoginIISuccessCallback())
            return

        // A null, empty or "0" CID means no current course, so review is refused with a toast.
        if (TextUtils.isEmpty(mHomeData?.courseNow?.CID) || "0" == mHomeData?.courseNow?.CID) {
            ToastUtils.showShort("请先学课程后再复习")
            return
        }

        //复习页面
        val entity = Intent(mActivity, ReviewClassActivity::class.java).apply {
            val transBean = TransBean()
            transBean.aValue = mHomeData?.courseNow?.CID.toString()
            transBean.bValue = mHomeData?.courseNow?.CCID.toString()
            transBean.cValue = "-100"
            transBean.iValue = 0
            putExtra("data", transBean)
        }

        ActivityUtils.startActivity(entity)
    }

    private fun getCourserChapter(cid: String, ccid: String) {
        val map = HashMap<String, String>()
        map["ccid"] = ccid
        map["cid"] = cid
        vm?.getCourserChapter(map)
    }


    override fun onShow(show: Boolean) {

    }

}

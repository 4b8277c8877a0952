package com.alnebex.app.ui.fragment

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alnebex.app.R
import com.alnebex.app.adapter.NewHomeBannerAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.dialog.AddIconDialog
import com.alnebex.app.dialog.DownloadImageDialog
import com.alnebex.app.dialog.PayDialog
import com.alnebex.app.dialog.QianDaoDialog
import com.alnebex.app.dialog.YiZhuPayDialogTupian
import com.alnebex.app.dialog.home.SelectDunJuDialog
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.HomeBannerItemBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.setG_IS_STUDY_PLAN
import com.alnebex.app.ext.setG_LAST_PAN_INDEX
import com.alnebex.app.ext.setG_LAST_PAN_NAME
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Coroutines started from this scope run on the main thread, so they may touch views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var isQiMenYangPan = true
    /**
     * Created on first access, so mActivity is only read once the dialog is actually needed, not
     * when the fragment is constructed.
     */
    private val dunJuDialog: SelectDunJuDialog by lazy { SelectDunJuDialog.getInstance(mActivity) }
    private val homeIconListController by lazy { HomeIconListController() }
    private val yiZhuPayDialog: YiZhuPayDialogTupian by lazy { YiZhuPayDialogTupian.getInstance(mActivity) }
    private val biZhiController by lazy { BiZhiController() }

    private val downloadImageDialog: DownloadImageDialog by lazy { DownloadImageDialog(mActivity) }


    /**
     * 24节气
     */
    val mTermList: ArrayList<TermItemBean> = ArrayList<TermItemBean>()

    /**
     * Pan index in 1..7, matching onPanClickListener; mPanName stays empty until the index first
     * changes there.
     */
    private var mPanIndex = 1
    private var mPanName = ""

    val bannerList: ArrayList<HomeBannerItemBean> = ArrayList()

    private val homeBannerAdapter by lazy { NewHomeBannerAdapter(context = mActivity) }


    private val yearList: ArrayList<String> = ArrayList<String>()
    var yearStr = ""
    var yearOptionsItems: List<String> = ArrayList<String>()//字符集合

    private var currentTime: String = ""
    private var currentTimeStr: String = ""

    private val lyList: ArrayList<String> = ArrayList()
    private var lyOptionsItems: List<String> = java.util.ArrayList<String>()//六爻起卦参数字符集合


    private val lymhList: ArrayList<String> = ArrayList()
    private var lymhOptionsItems: List<String> = java.util.ArrayList<String>()//梅花易数起卦参数字符集合


    private val dfStyleList: ArrayList<String> = ArrayList()
    var dfStyleStr = "选定"
    private var dfStyleOptionsItems: List<String> = java.util.ArrayList<String>()//断法字符集合

    private val dfValueList: ArrayList<String> = ArrayList()
    var dfValueStr = "-1"
    var dfValueOptionsItems: List<String> = java.util.ArrayList<String>()//断法字符集合


    private var areaListData: ArrayList<CitysBean> = ArrayList<CitysBean>() //省市区数据
    private var options1Items: List<String> = java.util.ArrayList<String>()//地址选择器一级数据
    private var options2Items: List<List<String>> = java.util.ArrayList()//地址选择器二级数据
    private var options3Items: List<List<List<String>>> = java.util.ArrayList()//地址选择器三级数据


    var addressStr = ""
    var addressHwStr = ""
    var qpAddress = ""

    //八字排盘 时间选择器 年
    private var optionsYearItems1: List<String> = java.util.ArrayList<String>()
    private var optionsYearItems2: List<String> = java.util.ArrayList<String>()
    private var optionsYearItems3: List<String> = java.util.ArrayList<String>()
    private var optionsYearItems4: List<String> = java.util.ArrayList<String>()

    //八字排盘 时间选择器 月
    private var optionsGlMonthItems1: List<String> = java.util.ArrayList<String>()
    private var optionsYlMonthItems1: List<String> = java.util.ArrayList<String>()

    //八字排盘 时间选择器 日
    private var optionsDayItems: List<String> = java.util.ArrayList<String>()

    //八字排盘 时间选择器 时间(子时，丑时...)
    private var optionsTimeItems: List<String> = java.util.ArrayList<String>()

    var isBirthdayCheck = true
    private var isHwBirthdayCheck = true


    private var qpStyle: Int = 0

    private var mZhouye: Int = 2
    private var mJkjZhouye: Int = 2

    private val qaViewModel by lazy { QaViewModel() }


    private val addIconDialog: AddIconDialog by lazy { AddIconDialog(getMActivity() as Context) }

    private val qiandaoDialog: QianDaoDialog by lazy { QianDaoDialog(getMActivity() as Context) }

    private var checkSex = 1
    private var checkHwSex = 1

    private var checkPanFa = 1
    private var checkFPSetting = 1

    private var checkSave = true
    private var checkDB = true
    private var checkMHDouble = true
    private var checkMHSingle = true

    private var checkGRStyle = true
    private var checkSCStyle = true
    private var checkHJStyle = true
    private var checkTHStyle = true

    private var clickNum = 1


    private val mFortuneAdapter by lazy { FortuneAdapter() }

    private val masterViewModel by lazy { MasterViewModel() }
    private val bookViewModel by lazy { BookViewModel() }
    private val plateViewModel by lazy { PlateViewModel() }


    private val mineViewModel by lazy { MineViewModel() }


    /**
     * toInt() applies to 2F alone, so the divisor is the Int 2; when the left side is an Int the
     * half is rounded down, e.g. 1001 gives 500.
     */
    val mWidth = (getScreenWidth() - 36.getDp()) / 2F.toInt()


    private val payDialog: PayDialog by lazy { PayDialog.getInstance(getMActivity() as Context) }


    private val homeTimer by lazy { HomeTimer() }

    private val timerTask by lazy { TimerTask(this) }


    private var imagePath1 = ""
    private var imagePath2 = ""
    private var imagePath3 = ""

    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""


    private val imageUploadViewModel by lazy { ImageUploadViewModel() }


    private val colorList = arrayListOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")

    private val colorList1 = arrayListOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")

    /**
     * Defaults point at the first item of each range: 1 for the 六爻 yao views, 11 for the 梅花 ones.
     */
    private var currentLYCheckIndex = 1
    private var currentMHCheckIndex = 11

    /**
     * Maps each yao view to an index, 1..6 for the 六爻 row and 11..16 for the 梅花 row, so the two
     * groups never overlap. Any other view falls back to 1.
     */
    private val onLYItemClickListener = View.OnClickListener {

        var index = when (it)





        {
            mFlBo11 -> 1
            mFlBo21 -> 2
            mFlBo31 -> 3
            mFlBo41 -> 4
            mFlBo51 -> 5
            mFlBo61 -> 6
            mLlMHBo1 -> 11
            mLlMHBo2 -> 12
            mLlMHBo3 -> 13
            mLlMHBo4 -> 14
            mLlMHBo5 -> 15
            mLlMHBo6 -> 16
            else -> 1
        }

        // Indices below 10 belong to the 六爻 row, the rest to 梅花.
        if (index < 10) {
            // Only when setPreYao returns false is the check panel shown and the index remembered;
            // on true nothing else changes.
            if (setPreYao(index)) {

            } else {
                mFlLYCheckYao.visible()
                currentLYCheckIndex = index
            }
        } else {
            if (setPreYao(index)) {

            } else {
                mFlMHCheckYao.visible()
                currentMHCheckIndex = index
            }
        }
    }

    private var plid: String = ""
    /**
     * Maps the seven pan tabs to 1..7; an unknown view counts as 1.
     */
    private val onPanClickListener = View.OnClickListener {

        var index = when (it)





        {
            mLlPan1 -> 1
            mLlPan2 -> 2
            mLlPan3 -> 3
            mLlPan4 -> 4
            mLlPan5 -> 5
            mLlPan6 -> 6
            mLlPan7 -> 7
            else -> 1
        }
        // Tapping the pan already selected does nothing, so nothing is saved or switched twice.
        if (mPanIndex != index) {
            mPanIndex = index
            // Runs before mPanName is updated and before the new index is persisted.
            switchSavePlate()
            when (index) {
                1 -> {
                    mPanName = "四柱盘"
                }
                2 -> {
                    mPanName = "紫薇盘"
                }
                3 -> {
                    mPanName = "奇门盘"
                }
                4 -> {
                    mPanName = "六爻盘"
                }
                5 -> {
                    mPanName = "梅花盘"
                }
                6 -> {
                    mPanName = "六壬盘"
                }
                7 -> {
                    mPanName = "金口诀"
                }
            }
            // Index and name are passed on before switchPan, so both are already set when the new
            // pan is shown.
            setG_LAST_PAN_INDEX(mPanIndex)
            setG_LAST_PAN_NAME(mPanName)
            switchPan(mPanIndex)
        }
    }

    /**
     * mIvTemp1 and mTvSZ store "1" and show the mTvJh texts; mLlCloseJh stores "2" and hides them.
     * Any other view hides them without storing anything.
     */
    private val onStudyClickListener = View.OnClickListener {
        var isShowPlan = false
        when (it) {

            mIvTemp1 -> {
                setG_IS_STUDY_PLAN("1")
                isShowPlan = false
            }
            mLlCloseJh -> {
                setG_IS_STUDY_PLAN("2")
                isShowPlan = true
            }
            mTvSZ -> {
                setG_IS_STUDY_PLAN("1")
                isShowPlan = false
            }
            else -> {
                isShowPlan = true
            }
        }
        // isShowPlan true hides the mTvJh texts and shows mIvTemp1 and mTvSZ, so switchStudyJH
        // receives the negation.
        switchStudyJH(!isShowPlan)
        mTvJh1.visibility = if (isShowPlan) View.GONE else View.VISIBLE
        mTvJh2.visibility = if (isShowPlan) View.GONE else View.VISIBLE
        mTvJh3.visibility = if (isShowPlan) View.GONE else View.VISIBLE

        // These two are the opposite of the mTvJh texts, so exactly one group is visible after
        // each tap.
        mIvTemp1.visibility = if (isShowPlan) View.VISIBLE else View.GONE
        mTvSZ.visibility = if (isShowPlan) View.VISIBLE else View.GONE
    }

    private var mhSettingIndex = 1
    private val onMHSettingClickListener = View.OnClickListener {

        var index = when (it)








        {
            mTvMHSetting1 -> 1
            mTvMHSetting2 -> 2
            mTvMHSetting3 -> 3
            mTvMHSetting4 -> 4
            mTvMHSetting5 -> 5
            mTvMHSetting6 -> 6
            else -> 1
        }
        mhSettingIndex = index
        // Backgrounds: [0] rounded left for the first tab, [1] plain for middle tabs, [2]
        // transparent for unselected ones, [3] rounded right for the last tab.
        val arrayOf = arrayOf(
            R.drawable.shape_zong_round_left_5,
            R.drawable.shape_zong_1,
            R.drawable.shape_transparent,
            R.drawable.shape_zong_round_right_5
        )
        mTvMHSetting1.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 1) arrayOf[0] else arrayOf[2]))
        mTvMHSetting2.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 2) arrayOf[1] else arrayOf[2]))
        mTvMHSetting3.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 3) arrayOf[1] else arrayOf[2]))
        mTvMHSetting4.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 4) arrayOf[1] else arrayOf[2]))
        mTvMHSetting5.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 5) arrayOf[1] else arrayOf[2]))
        mTvMHSetting6.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 6) arrayOf[3] else arrayOf[2]))

        // Only settings 2, 4, 5 and 6 have a content panel; choosing 1 or 3 hides all four.
        mLlMHContent1.visibility = if (index == 2) View.VISIBLE else View.GONE
        mLlMHContent2.visibility = if (index == 4) View.VISIBLE else View.GONE
        mLlMHContent3.visibility = if (index == 5) View.VISIBLE else View.GONE
        mLlMHContent4.visibility = if (index == 6) View.VISIBLE else View.GONE

        // Both entries are the same color, so the text color stays the same whichever tab is
        // selected.
        val arrayOf2 = arrayOf(
            R.color.black333,
            R.color.black333,
        )

        mTvMHSetting1.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 1) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting2.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 2) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting3.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 3) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting4.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 4) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting5.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 5) arrayOf2[0] else arrayOf2[1]))
        mTvMHSetting6.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 6) arrayOf2[0] else arrayOf2[1]))

    }

    private val onQPSettingClickListener = View.OnClickListener {

        var index = when (it)






        {
            mTvQPType1 -> 1
            mTvQPType2 -> 2
            mTvQPType3 -> 3
            else -> 1
        }
        // qpStyle is 0-based: the three type tabs give 0, 1 and 2, and an unknown view gives 0.
        qpStyle = index - 1
        val arrayOf = arrayOf(
            R.drawable.shape_yellow_1_round_left_5,
            R.drawable.shape_yellow_1,
            R.drawable.shape_transparent,
            R.drawable.shape_yellow_1_round_right_5
        )
        val arrayOf2 = arrayOf(
            R.color.black333,
            R.color.black333,
        )
        mTvQPType1.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 1) arrayOf[0] else arrayOf[2]))
        mTvQPType2.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 2) arrayOf[1] else arrayOf[2]))
        mTvQPType3.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 3) arrayOf[3] else arrayOf[2]))

        mTvQPType1.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 1) arrayOf2[0] else arrayOf2[1]))
        mTvQPType2.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 2) arrayOf2[0] else arrayOf2[1]))
        mTvQPType3.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 3) arrayOf2[0] else arrayOf2[1]))

    }
    private var lbSettingIndex = 1
    private val onLBSettingClickListener = View.OnClickListener {

        var index = when (it)






        {
            mTvLBSetting1 -> 1
            mTvLBSetting2 -> 2
            mTvLBSetting3 -> 3
            mTvLBSetting4 -> 4
            mTvLBSetting5 -> 5
            else -> 1
        }
        lbSettingIndex = index
        // Same background layout as the 梅花 tabs, here with five tabs, so tab 5 takes the
        // rounded-right end.
        val arrayOf = arrayOf(
            R.drawable.shape_green_round_left_5,
            R.drawable.shape_green_1,
            R.drawable.shape_transparent,
            R.drawable.shape_green_round_right_5
        )
        val arrayOf2 = arrayOf(
            R.color.black333,
            R.color.black333,
        )
        mTvLBSetting1.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 1) arrayOf[0] else arrayOf[2]))
        mTvLBSetting2.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 2) arrayOf[1] else arrayOf[2]))
        mTvLBSetting3.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 3) arrayOf[1] else arrayOf[2]))
        mTvLBSetting4.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 4) arrayOf[1] else arrayOf[2]))
        mTvLBSetting5.setBackground(AppCompatResources.getDrawable(getMActivity() as Context, if (index == 5) arrayOf[3] else arrayOf[2]))

        // The panels appear only while the 六爻盘 (index 4) is selected; setting 2 shows both the
        // first and second panel.
        mLlLBSettingContent1.visibility = if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        mLlLBSettingContent2.visibility = if (mPanIndex == 4 && index == 2) View.VISIBLE else View.GONE
        // Setting 3 shows panel 4 and setting 4 shows panel 3; settings 1 and 5 show none.
        mLlLBSettingContent4.visibility = if (mPanIndex == 4 && index == 3) View.VISIBLE else View.GONE
        mLlLBSettingContent3.visibility = if (mPanIndex == 4 && index == 4) View.VISIBLE else View.GONE

        mTvLBSetting1.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 1) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting2.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 2) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting3.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 3) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting4.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 4) arrayOf2[0] else arrayOf2[1]))
        mTvLBSetting5.setTextColor(ContextCompat.getColor(getMActivity() as Context, if (index == 5) arrayOf2[0] else arrayOf2[1]))

    }


}

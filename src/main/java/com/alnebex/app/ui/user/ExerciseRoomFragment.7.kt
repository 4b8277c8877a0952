package com.alnebex.app.ui.user

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.ZodiacItemAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.entity.GanZhiItemSxBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.ZodiacBean
import com.alnebex.app.epoxy.controller.AskQuestionListController
import com.alnebex.app.epoxy.controller.HPPlateRoomController
import com.alnebex.app.epoxy.controller.PlateListController
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getScreenWidth
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

class ExerciseRoomFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Same as createFlowLayout but with a different item layout and a square size taken from the
     * screen width.
     */
    private fun createFlowLayout1(tabLayout: FlexboxLayout, bean: GanZhiItemSxBean, type: Int) {
        val view = View.inflate(mActivity, R.layout.layout_plate_sx_flow_item1, null)
        val mText = view.findViewById<MyTextView>(R.id.mText);
        mText.text = bean.str;
        // Types 0 and unknown values share the normal background; only type 1 differs.
        mText.background = resources.getDrawable(
            when (type) {
                0 -> R.drawable.shape_sx_normal_normal_bg
                1 -> R.drawable.shape_f4_round_3
                else -> R.drawable.shape_sx_normal_normal_bg
            }
        );
        view.setOnClickListener {
            sendToGZList(bean);
        }

        tabLayout.addView(view)
        val params = FrameLayout.LayoutParams(mText.layoutParams);
        // If the screen is 1080 and getDp(150) gives 450, each item is (1080 - 450) / 10 = 63 on
        // both sides.
        val width = (getScreenWidth() - getDp(150)) / 10
        val height = width
        params.width = width
        params.height = height
        // The size is applied after addView and replaces the params that addView attached.
        mText.layoutParams = params
    }

    private fun createFlowLayout(tabLayout: FlexboxLayout, bean: GanZhiItemSxBean, type: Int) {
        val view = View.inflate(mActivity, R.layout.layout_plate_sx_flow_item, null)
        val mText = view.findViewById<MyTextView>(R.id.mText);
        mText.text = bean.str;
        mText.background = resources.getDrawable(
            when (type) {
                0 -> R.drawable.shape_sx_normal_normal_bg
                1 -> R.drawable.shape_f4_round_3
                else -> R.drawable.shape_sx_normal_normal_bg
            }
        );
        view.setOnClickListener {
            sendToGZList(bean);
        }
        tabLayout.addView(view)

    }

    /**
     * Adds a chosen item to the selection. Duplicates are matched by exact string, so "寅亥" picked
     * from two different lists counts as the same choice. The selection holds at most 6 characters
     * in total.
     */
    private fun sendToGZList(bean: GanZhiItemSxBean) {
        var numCount: Int = 0
        // The return inside this lambda leaves sendToGZList itself, because forEachIndexed is
        // inline, so a duplicate adds nothing and shows only the toast.
        checkGZDataList.forEachIndexed { _, ganZhiItemSxBean ->
            if (TextUtils.equals(ganZhiItemSxBean.str, bean.str)) {
                ToastUtils.showShort("请勿重复选择");
                return;
            }
            // Only the text before the full-width "（" counts, so "寅丑（暗）" counts as 2 characters,
            // not 5.
            numCount += ganZhiItemSxBean.str.split("（")[0].length
        }
        numCount += bean.str.split("（")[0].length
        // For example, "申子辰" plus "巳酉丑" makes 6 and is accepted, but adding "子丑" after them makes
        // 8 and is rejected.
        if (numCount > 6) {
            ToastUtils.showShort("最多选择6个字");
            return
        }
        checkGZDataList.add(bean)
        // The hint is hidden because at least one item is now selected.
        requireView().findViewById<MyTextView>(R.id.mAddHInt).gone()
        val view = View.inflate(mActivity, R.layout.layout_gan_zhi_item_layout, null)
        val mText = view.findViewById<MyTextView>(R.id.mText);
        // The chip shows the text without the "（暗）" style suffix, matching what is counted and
        // posted.
        mText.text = bean.str.split("（")[0]
        // Tapping a chip removes it from the list and the layout, brings the hint back when
        // nothing is left, and posts the reduced selection.
        view.setOnClickListener {
            checkGZDataList.remove(bean)
            requireView().findViewById<MyLinearLayout>(R.id.mLlAddLayout).removeView(view);
            if (checkGZDataList.size == 0) {
                requireView().findViewById<MyTextView>(R.id.mAddHInt).visible()
            } else {
                requireView().findViewById<MyTextView>(R.id.mAddHInt).gone();
            }
            addGanZhiData();
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlAddLayout).addView(view)

        addGanZhiData();
    }

    /**
     * Rebuilds gan and zhi from the current selection, in the order the items were picked, and
     * then refreshes. For example, "甲己" (type 0) and "子丑" (type 1) give gan "甲己" and zhi "子丑".
     */
    private fun addGanZhiData() {
        var gan = "";
        var zhi = "";
        checkGZDataList.forEachIndexed { _, bean ->
            if (bean.type == 0) {
                gan += bean.str.split("（")[0]
            } else {
                zhi += bean.str.split("（")[0]
            }
        }
        mPlatePostBean.gan = gan;
        mPlatePostBean.zhi = zhi;
        refresh(false)
    }

    private val mGanZhiList = ArrayList<GanZhiItemSxBean>()
    private val mTGList = ArrayList<GanZhiItemSxBean>()
    private val mDZList = ArrayList<GanZhiItemSxBean>()
    private val mDZ3List = ArrayList<GanZhiItemSxBean>()
    private val mDZ3List2 = ArrayList<GanZhiItemSxBean>()
    private val mDZListXing = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix1 = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix2 = ArrayList<GanZhiItemSxBean>()
    private val mDZListSix3 = ArrayList<GanZhiItemSxBean>()

    private fun initListData() {
        zList.clear();
        // The first entry is the header, the only one created with 1 as its third argument.
        zList.add(ZodiacBean(0, "生肖", 1))
        zList.add(ZodiacBean(1, "鼠", 0))
        zList.add(ZodiacBean(2, "牛", 0))
        zList.add(ZodiacBean(3, "虎", 0))
        zList.add(ZodiacBean(4, "兔", 0))
        zList.add(ZodiacBean(5, "龙", 0))
        zList.add(ZodiacBean(6, "蛇", 0))
        zList.add(ZodiacBean(7, "马", 0))
        zList.add(ZodiacBean(8, "羊", 0))
        zList.add(ZodiacBean(9, "猴", 0))
        zList.add(ZodiacBean(10, "鸡", 0))
        zList.add(ZodiacBean(11, "狗", 0))
        zList.add(ZodiacBean(12, "猪", 0))

        dList.clear();
        dList.add(ZodiacBean(0, "日主", 1))
        dList.add(ZodiacBean(1, "甲", 0))
        dList.add(ZodiacBean(2, "乙", 0))
        dList.add(ZodiacBean(3, "丙", 0))
        dList.add(ZodiacBean(4, "丁", 0))
        dList.add(ZodiacBean(5, "戊", 0))
        dList.add(ZodiacBean(6, "己", 0))
        dList.add(ZodiacBean(7, "庚", 0))
        dList.add(ZodiacBean(8, "辛", 0))
        dList.add(ZodiacBean(9, "壬", 0))
        dList.add(ZodiacBean(10, "癸", 0))

        mGanZhiList.clear()
        mGanZhiList.add(GanZhiItemSxBean(0, "甲"))
        mGanZhiList.add(GanZhiItemSxBean(0, "乙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丙"))
        mGanZhiList.add(GanZhiItemSxBean(0, "丁"))
        mGanZhiList.add(GanZhiItemSxBean(0, "戊"))
        mGanZhiList.add(GanZhiItemSxBean(0, "己"))
        mGanZhiList.add(GanZhiItemSxBean(0, "庚"))
        mGanZhiList.add(GanZhiItemSxBean(0, "辛"))
        mGanZhiList.add(GanZhiItemSxBean(0, "壬"))
        mGanZhiList.add(GanZhiItemSxBean(0, "癸"))

        mGanZhiList.add(GanZhiItemSxBean(1, "子"))
        mGanZhiList.add(GanZhiItemSxBean(1, "丑"))
        mGanZhiList.add(GanZhiItemSxBean(1, "寅"))
        mGanZhiList.add(GanZhiItemSxBean(1, "卯"))
        mGanZhiList.add(GanZhiItemSxBean(1, "辰"))
        mGanZhiList.add(GanZhiItemSxBean(1, "巳"))
        mGanZhiList.add(GanZhiItemSxBean(1, "午"))
        mGanZhiList.add(GanZhiItemSxBean(1, "未"))
        mGanZhiList.add(GanZhiItemSxBean(1, "申"))
        mGanZhiList.add(GanZhiItemSxBean(1, "酉"))
        mGanZhiList.add(GanZhiItemSxBean(1, "戌"))
        mGanZhiList.add(GanZhiItemSxBean(1, "亥"))

        mTGList.clear()
        mTGList.add(GanZhiItemSxBean(0, "甲己"))
        mTGList.add(GanZhiItemSxBean(0, "乙庚"))
        mTGList.add(GanZhiItemSxBean(0, "丙辛"))
        mTGList.add(GanZhiItemSxBean(0, "丁壬"))
        mTGList.add(GanZhiItemSxBean(0, "戊癸"))


        mDZList.clear()
        mDZList.add(GanZhiItemSxBean(1, "子丑"))
        mDZList.add(GanZhiItemSxBean(1, "寅亥"))
        mDZList.add(GanZhiItemSxBean(1, "卯戌"))
        mDZList.add(GanZhiItemSxBean(1, "辰酉"))
        mDZList.add(GanZhiItemSxBean(1, "巳申"))
        mDZList.add(GanZhiItemSxBean(1, "午未"))
        // The part in "（）" is a tag that sendToGZList and addGanZhiData cut off, leaving only the
        // two branches.
        mDZList.add(GanZhiItemSxBean(1, "寅丑（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "卯申（暗）"))
        mDZList.add(GanZhiItemSxBean(1, "午亥（暗）"))

        mDZ3List.clear()
        mDZ3List.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List.add(GanZhiItemSxBean(1, "巳酉丑"))
        mDZ3List.add(GanZhiItemSxBean(1, "寅午戌"))
        mDZ3List.add(GanZhiItemSxBean(1, "亥卯未"))

        mDZ3List2.clear()
        mDZ3List2.add(GanZhiItemSxBean(1, "申子辰"))
        mDZ3List2.add(GanZhiItemSxBean(1, "巳午未"))
        mDZ3List2.add(GanZhiItemSxBean(1, "申酉戌"))
        mDZ3List2.add(GanZhiItemSxBean(1, "亥子丑"))

        mDZListXing.clear()
        mDZListXing.add(GanZhiItemSxBean(1, "子卯"))
        mDZListXing.add(GanZhiItemSxBean(1, "辰辰"))
        mDZListXing.add(GanZhiItemSxBean(1, "午午"))
        mDZListXing.add(GanZhiItemSxBean(1, "酉酉"))
        mDZListXing.add(GanZhiItemSxBean(1, "亥亥"))
        mDZListXing.add(GanZhiItemSxBean(1, "寅巳申"))
        mDZListXing.add(GanZhiItemSxBean(1, "丑戌未"))

        mDZListSix1.clear()

        mDZListSix1.add(GanZhiItemSxBean(1, "子午"))
        mDZListSix1.add(GanZhiItemSxBean(1, "丑未"))
        mDZListSix1.add(GanZhiItemSxBean(1, "寅申"))
        mDZListSix1.add(GanZhiItemSxBean(1, "卯酉"))
        mDZListSix1.add(GanZhiItemSxBean(1, "辰戌"))
        mDZListSix1.add(GanZhiItemSxBean(1, "巳亥"))

        mDZListSix2.clear()
        mDZListSix2.add(GanZhiItemSxBean(1, "子酉"))
        mDZListSix2.add(GanZhiItemSxBean(1, "卯午"))
        mDZListSix2.add(GanZhiItemSxBean(1, "申巳"))
        mDZListSix2.add(GanZhiItemSxBean(1, "寅亥"))
        mDZListSix2.add(GanZhiItemSxBean(1, "辰丑"))
        mDZListSix2.add(GanZhiItemSxBean(1, "未戌"))

        mDZListSix3.clear()
        mDZListSix3.add(GanZhiItemSxBean(1, "子未"))
        mDZListSix3.add(GanZhiItemSxBean(1, "丑午"))
        mDZListSix3.add(GanZhiItemSxBean(1, "寅巳"))
        mDZListSix3.add(GanZhiItemSxBean(1, "申亥"))
        mDZListSix3.add(GanZhiItemSxBean(1, "卯丑"))
        mDZListSix3.add(GanZhiItemSxBean(1, "戌酉"))

        szList.clear()
        // "-" is the first option, ahead of the real values.
        szList.add("-")
        szList.add("甲")
        szList.add("乙")
        szList.add("丙")
        szList.add("丁")
        szList.add("戊")
        szList.add("己")
        szList.add("庚")
        szList.add("辛")
        szList.add("壬")
        szList.add("癸")
        for (x in szList) {
            szOptionsItems.add(x);
        }

        wxList.clear()
        wxList.add("-")
        wxList.add("金")
        wxList.add("木")
        wxList.add("水")
        wxList.add("火")
        wxList.add("土")
        for (x in wxList) {
            wxOptionsItems.add(x);
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_exercise_room
    }

    override fun onShow(show: Boolean) {}

    private val szList = ArrayList<String>();
    private var szOptionsItems: MutableList<String> = ArrayList();
    private val wxList = ArrayList<String>();
    private var wxOptionsItems: MutableList<String> = ArrayList();


    private var areaListData: ArrayList<CitysBean> = ArrayList()
    private var options1Items = mutableListOf<String>()
    private var options2Items = mutableListOf<MutableList<String>>()
    private var options3Items = mutableListOf<MutableList<MutableList<String>>>()

    /**
     * Builds the three picker levels by index: options2Items[i] and options3Items[i] belong to
     * options1Items[i], and options3Items[i][j] belongs to options2Items[i][j].
     */
    internal fun initAreaBean() {
        // 添加一级数据
        areaListData.forEachIndexed { index, areaBean ->
            options1Items.add(areaBean.name ?: "")
        }

        // 添加二级数据
        areaListData.forEachIndexed { index, areaBean ->
            val options2ItemsTemp = mutableListOf<String>()
            // 添加三级数据
            val options3ItemsTemp1 = mutableListOf<MutableList<String>>()

            // A province with no city list gets an empty second level and an empty third level, so
            // all three lists keep the same length.
            val size1 = areaListData[index].city?.size ?: 0
            for (j in 0 until size1) {
                // A null name becomes an empty string, so a row keeps its position in the list.
                options2ItemsTemp.add(areaListData[index].city?.get(j)?.name ?: "")

                val temp1 = mutableListOf<String>()
                temp1.addAll(areaListData[index].city?.get(j)?.area ?: mutableListOf())
                options3ItemsTemp1.add(temp1)
            }

            options2Items.add(options2ItemsTemp)
            options3Items.add(options3ItemsTemp1)
        }

    }

    val mPlatePostBean = PlatePostBean();
    /**
     * Selected items in pick order, kept in step with the chips in mLlAddLayout.
     */
    private val checkGZDataList = ArrayList<GanZhiItemSxBean>()


    val controller by lazy {
        PlateListController()
    }

    val zList = ArrayList<ZodiacBean>();
    val dList = ArrayList<ZodiacBean>();

    private val zAdapter by lazy {
        ZodiacItemAdapter()
    }

    private val dAdapter by lazy {
        ZodiacItemAdapter()
    }

    private val controller1 by lazy {
        AskQuestionListController()
    }

    private val controller2 by lazy {
        HPPlateRoomController()
    }

}

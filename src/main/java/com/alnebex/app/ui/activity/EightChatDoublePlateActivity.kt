/*
 * Shows one to three chart plates as pages of a ViewPager with a custom tab strip, and sends the
 * selected plate's data to report, note and settings screens. fetchData builds the first page and
 * its tab from the intent. onActivityResult appends the plates returned by InputRecordsActivity
 * and reveals the tabs. plateFragmentList is the shared state: the adapter reads it for its pages,
 * and every click handler indexes it by mMainVPLayout.currentItem, so a page and its tab must be
 * added together and in the same order. A stored flag decides whether the report banner starts
 * expanded or collapsed.
 */
package com.alnebex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.PlateSettingBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.getG_USER_TYPE
import com.alnebex.app.ext.getG_YS_IS_EXPAND
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.setG_YS_IS_EXPAND
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.baogao.FortuneReportAdvertisementActivity
import com.alnebex.app.ui.fragment.EightCharItemFragment
import com.alnebex.app.view.EBTabLayout
import com.alnebex.app.view.HandScrollLinearLayout
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_eight_char_double_plate.*

class EightChatDoublePlateActivity : BaseVmActivity<PlateViewModel>() {

    // Set once from the launching intent: the first plate. Birthday, sex and ishome sent to the
    // report screens are read from the selected plate.
    var mPlatePostBean: PlatePostBean? = null
    // Pages in tab order, so an index here is both the tab position and the ViewPager item. It
    // holds only EightCharItemFragment instances, which is why the handlers below can cast without
    // checking. The add-plate button keeps its size at three or less.
    val plateFragmentList = ArrayList<Fragment>()
    // Created on first use in onCreateV. It reads plateFragmentList directly, so anything that
    // appends pages must call notifyDataSetChanged afterwards.
    private val mTabLayoutAdapter: PlateViewPagerAdapter by lazy {
        PlateViewPagerAdapter()
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun needUseSoftInput(): Boolean {
        return true;
    }

    override fun fetchData() {
        super.fetchData()
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // The first plate becomes page 0. While it is the only plate, the tab strip stays hidden
        // and the common title bar is shown instead.
        plateFragmentList.add(EightCharItemFragment.createInstance(mPlatePostBean!!))
        plateTabLayout.gone()
        commonTitle.visible()
        // The single tab is given the selected style (dark text and visible indicator) by hand,
        // because it is current from the start.
        val tabItem = plateTabLayout.newTab();
        tabItem.setCustomView(R.layout.layout_item_plate_tab);
        val tvDefIndex: MyTextView? = tabItem.customView?.findViewById<MyTextView>(R.id.tv_index)
        val ivDefIndex: MyImageView? = tabItem.customView?.findViewById<MyImageView>(R.id.iv_index)
        // Builds the label "盘1". Plates added later are numbered after it.
        tvDefIndex?.text = "盘" + 1;
        tvDefIndex?.setTextColor(Color.parseColor("#333333"));
        ivDefIndex?.visibility = View.VISIBLE;
        plateTabLayout.addTab(tabItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 2345, which the add-plate button sends, together with result code 4321 is
        // handled. The "data" extra is read as a list of plates.
        if (requestCode == 2345 && resultCode == 4321) {
            try {
                val postBeans: MutableList<PlatePostBean> =
                    data?.getSerializableExtra("data") as MutableList<PlatePostBean>
                // One-based number of the first new plate. For example, with one page already open
                // index is 2, so two returned plates are labelled "盘2" and "盘3".
                val index = plateFragmentList.size + 1
                for ((i: Int, it: PlatePostBean) in postBeans.withIndex()) {
                    plateFragmentList.add(EightCharItemFragment.createInstance(it))
                    val tab = plateTabLayout.newTab();
                    tab.setCustomView(R.layout.layout_item_plate_tab);
                    val tvIndex: MyTextView? = tab.customView?.findViewById<MyTextView>(R.id.tv_index)
                    val ivIndex: MyImageView? = tab.customView?.findViewById<MyImageView>(R.id.iv_index)
                    tvIndex?.text = "盘" + (i + index)
                    // New tabs start in the unselected style. Moving the pager at the end of this
                    // block triggers the selection listener, which restyles the current tab.
                    tvIndex?.setTextColor(Color.parseColor("#B0B0B0"))
                    ivIndex?.visibility = View.INVISIBLE
                    plateTabLayout.addTab(tab)
                }
                // With more than one plate the tab strip replaces the common title bar.
                plateTabLayout.visible()
                commonTitle.gone()
                // The adapter has to learn about the new pages before currentItem is set.
                // Otherwise the pager would still report the old count.
                mTabLayoutAdapter.notifyDataSetChanged()
                // index - 1 is the zero-based position of the first added plate, for example 1 for
                // "盘2".
                mMainVPLayout.currentItem = index - 1
            } catch (e: Exception) {
                // A failed cast or an unexpected payload ends the block with a short message
                // instead of a crash.
                showShortMsg("数据异常")
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_double_plate
    }

    // The pager and the tabs are linked in both directions. Swipes update the tab through
    // FixedTabLayoutOnPageChangeListener, and tab taps move the pager in onTabSelected.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查-四柱排盘")
        initXBView()
        val toolbarLine = findViewById<View>(R.id.toolbarLine)
        if (toolbarLine != null) {
            toolbarLine.gone()
        }
        mFlAddPlate.visible()
        mFlTitleMore.visible()
        mMainVPLayout.adapter = mTabLayoutAdapter;
        mMainVPLayout.addOnPageChangeListener(object: EBTabLayout.FixedTabLayoutOnPageChangeListener(plateTabLayout) {})
        plateTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Unselected style: grey text and a hidden indicator. INVISIBLE keeps the tab's layout
            // size unchanged.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.apply {
                    val tvIndex: MyTextView? =
                        customView?.findViewById<MyTextView>(R.id.tv_index)
                    val ivIndex: MyImageView? =
                        customView?.findViewById<MyImageView>(R.id.iv_index)
                    tvIndex?.setTextColor(Color.parseColor("#B0B0B0"))
                    ivIndex?.visibility = View.INVISIBLE
                }
            }

            // Selected style: dark text and a visible indicator. The pager then moves to the tab's
            // position so both stay in step.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    val tvIndex: MyTextView? =
                        customView?.findViewById<MyTextView>(R.id.tv_index)
                    val ivIndex: MyImageView? =
                        customView?.findViewById<MyImageView>(R.id.iv_index)
                    tvIndex?.setTextColor(Color.parseColor("#333333"))
                    ivIndex?.visibility = View.VISIBLE
                    mMainVPLayout.currentItem = position
                }
            }

        })
        initListener()

        // The stored value "1" means the banner was left expanded. Any other value, including an
        // empty one, shows the collapsed hs_new strip.
        if (TextUtils.equals("1", getG_YS_IS_EXPAND(this))) {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            hs_new.gone()
        } else {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            hs_new.visible()
        }
    }


    // The llXBButton row appears only when the stored user type is "1". Otherwise it is hidden and
    // its buttons get no listeners.
    private fun initXBView() {
        if (TextUtils.equals("1", getG_USER_TYPE(this))) {
            findViewById<LinearLayout>(R.id.llXBButton).visible()
            findViewById<TextView>(R.id.tvYS).singleClickListener {
                val intent = Intent(this, FortuneReportAdvertisementActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "Bazi"
                transBean.bValue = "3"
                // The plate is taken from the page currently shown, so the report always matches
                // the visible tab.
                val currentPostBean = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).getPlatePostBean()
                transBean.cValue = currentPostBean?.gl_birthday
                val sizhuStr =
                    (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateSizhuStr
                transBean.dValue = sizhuStr
                transBean.eValue = currentPostBean?.usex.toString()
                val resultBean =
                    (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateResultBean
                val plid: String? = resultBean?.data?.pLID
                // If the result or its pLID is null, toString() produces the text "null" rather
                // than a null value. The same applies to hValue and eValue.
                transBean.fValue = plid.toString()
                transBean.hValue = resultBean?.prejq.toString()
                // True only when ishome equals 1. A missing plate gives false.
                transBean.showJL = currentPostBean?.ishome == 1
                val canshu: HashMap<String, String>? = resultBean?.canshu
                val jsonObject = JSONObject()
                // The extra parameters are copied into a fastjson object and sent as a JSON
                // string. A null map becomes "{}".
                for ((key, value) in canshu.orEmpty()) {
                    jsonObject[key] = value
                }
                transBean.gValue = jsonObject.toString()
                transBean.mPlatePostBean = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).getPlatePostBean()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            findViewById<TextView>(R.id.tvJH).singleClickListener {
                jump2NextPage("84")
            }
        } else {
            llXBButton.gone()
        }
    }


    private fun initListener() {
        findViewById<MyFrameLayout>(R.id.mFlAddPlate).singleClickListener {
            // Caps the count at three plates. iValue receives size - 1, for example 0 when one
            // plate is open.
            if (plateFragmentList.size >= 3) {
                showShortMsg("最多支持三个排盘")
            } else {
                val intent = Intent(this, InputRecordsActivity::class.java)
                val transBean = TransBean()
                transBean.iValue = plateFragmentList.size - 1
                intent.putExtra("data", transBean)
                // Request code 2345 is the one onActivityResult checks for.
                ActivityUtils.startActivityForResult(this, intent, 2345)
            }
        }
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            // Toggles the menu. It is rebuilt every time it opens, so its entries and the banner
            // follow whichever plate is current.
            if (mLlRwList.visibility == View.VISIBLE) {
                //隐藏
                mLlRwList.gone()
            } else {
                //显示
                initSettingLayout()
                mLlRwList.visible()

            }
        }
        // Collapses the banner and stores "0", so the next launch starts collapsed.
        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            hs_new.visible()
            setG_YS_IS_EXPAND(this, "0")
        }
        // Opens the report screen with the same plate fields as tvYS, but without gValue or the
        // plate object.
        mLinYsbg.setOnSingleTapUp{
            val intent = Intent(this@EightChatDoublePlateActivity, NewYunShiReportActivity::class.java)
            val transBean0 = TransBean()
            transBean0.aValue = "Bazi"
            transBean0.bValue = "3"
            val currentPostBean = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).getPlatePostBean()
            transBean0.cValue = currentPostBean?.gl_birthday
            transBean0.dValue = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateSizhuStr
            transBean0.eValue = currentPostBean?.usex.toString()
            transBean0.fValue = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateResultBean?.data?.pLID.toString()
            transBean0.hValue = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateResultBean?.prejq.toString()
            transBean0.showJL = currentPostBean?.ishome == 1
            intent.putExtra("data", transBean0)
            ActivityUtils.startActivity(intent)
        }
        (hs_new as HandScrollLinearLayout).setOnSingleTapUp {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            hs_new.gone()
            setG_YS_IS_EXPAND(this@EightChatDoublePlateActivity, "1")
        }
    }

    // Replaces the text that the expanded banner shows.
    fun setPersonMsg(msg: String) {
        mTvYsbg.text = msg
    }




    // Builds the dropdown rows for the current plate. "档案室" (1) and "设置" (2) come first, then the
    // menu entries from the server result, and "解盘笔记" (10) always comes last.
    @SuppressLint("InflateParams")
    private fun initSettingLayout() {
        val plateFragment =
            plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment
        val plateResultBean = plateFragment.plateResultBean
        var haveBaogao = false
        // The report banner is shown only when the server menu has an entry whose param is
        // "baogao".
        plateResultBean?.menu?.apply {
            forEach {
                if (TextUtils.equals("baogao", it.param)) {
                    haveBaogao = true
                }
            }
        }
        if (haveBaogao) mLinYsbg.visible() else mLinYsbg.gone()
        // Joins the four pillar fields with "|". Null fields turn into the text "null", so a
        // missing result gives "null|null|null|null".
        val sizhuStr =
            plateResultBean?.ygz + "|" + plateResultBean?.mgz + "|" + plateResultBean?.dgz + "|" + plateResultBean?.hgz
        val adapterData = mutableListOf<PlateSettingBean>()
        adapterData.add(PlateSettingBean().apply {
            name = "档案室"
            param = "1"
        })
        adapterData.add(PlateSettingBean().apply {
            name = "设置"
            param = "2"
        })


        plateResultBean?.menu?.apply {
            if (this != null && this.isNotEmpty()) {
                adapterData.addAll(this)
            }
        }
        adapterData.add(PlateSettingBean().apply {
            name = "解盘笔记"
            param = "10"
        })
        // Clears the old rows so that reopening the menu does not show duplicates.
        if (mLlRwList.childCount > 0)
            mLlRwList.removeAllViews()
        adapterData.forEachIndexed { index, plateSettingBean ->
            if (!TextUtils.isEmpty(plateSettingBean.param)) {
                val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
                val tvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
                val viewItem = itemView.findViewById<View>(R.id.mViewItem)
                if (index == adapterData.size - 1) {
                    //最后一个
                    viewItem.gone()
                } else {
                    viewItem.visible()
                }
                tvItem.text = plateSettingBean.name
                itemView.singleClickListener {
                    mLlRwList.gone()
                    // Each click hides the menu first. A param starting with "http" opens a web
                    // view, and any other param is dispatched by value below.
                    if (plateSettingBean.param?.startsWith("http") == true) {
                        startWebViewActivity(this, plateSettingBean.param)
                    } else {
                        // "baogao" and "jiedu" open report screens with type "3" and "2". Only
                        // "baogao" also passes showJL. "11" shares the current plate, and unknown
                        // params do nothing.
                        when (plateSettingBean.param) {
                            "1" -> {
                                ActivityUtils.startActivity(
                                    Intent(
                                        this,
                                        ExerciseRoomActivity::class.java
                                    )
                                )
                            }

                            "2" -> {
                                val intent =
                                    Intent(this, PlateSettingActivity::class.java)
                                val transBean0 = TransBean()
                                // aValue "1" is the only value this screen sends to
                                // PlateSettingActivity.
                                transBean0.aValue = "1"
                                intent.putExtra("data", transBean0)
                                ActivityUtils.startActivity(intent)
                            }

                            "baogao" -> {
                                val intent =
                                    Intent(this, NewYunShiReportActivity::class.java)
                                val transBean = TransBean()
                                transBean.aValue = "Bazi"
                                transBean.bValue = "3"
                                transBean.cValue = plateFragment.getPlatePostBean()?.gl_birthday
                                transBean.dValue = sizhuStr
                                transBean.eValue = plateFragment.getPlatePostBean()?.usex.toString()
                                transBean.fValue = plateResultBean?.data?.pLID.toString()
                                transBean.hValue = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateResultBean?.prejq.toString()
                                transBean.showJL = plateFragment.getPlatePostBean()?.ishome == 1
                                intent.putExtra("data", transBean)
                                ActivityUtils.startActivity(intent)
                            }

                            "jiedu" -> {
                                val intent =
                                    Intent(this, FortuneReportActivity::class.java)
                                val transBean = TransBean()
                                transBean.aValue = "Bazi"
                                transBean.bValue = "2"
                                transBean.cValue = plateFragment.getPlatePostBean()?.gl_birthday
                                transBean.dValue = sizhuStr
                                transBean.eValue = plateFragment.getPlatePostBean()?.usex.toString()
                                transBean.fValue = plateResultBean?.data?.pLID.toString()
                                transBean.hValue = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).plateResultBean?.prejq.toString()
                                intent.putExtra("data", transBean)
                                ActivityUtils.startActivity(intent)
                            }
                            "10" -> {
                                //解盘笔记
                                val intent =
                                    Intent(this, MyNoteListActivity::class.java)
                                val transBean = TransBean()
                                // "BZ" is the value this screen sends to MyNoteListActivity.
                                transBean.aValue = "BZ"
                                intent.putExtra("data", transBean)
                                ActivityUtils.startActivity(intent)
                            }
                            "11" -> {
                                //分享相关的
                                (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).sharePan()
                            }
                            else -> {

                            }
                        }
                    }
                }

                // Rows are added in list order, so the fixed entries stay around the server ones.
                mLlRwList.addView(itemView)
            }
        }





    }


    /**
     * tab 适配器
     */
    inner class PlateViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {


        /**
         * Reads the list size live, which is why the append path calls notifyDataSetChanged.
         * destroyItem is overridden with an empty body and never calls super, so
         * FragmentPagerAdapter never detaches pages that scroll off screen.
         */
        override fun getCount(): Int {
            return plateFragmentList.size
        }

        /**
         * Position maps straight to the list index, which matches the tab order.
         */
        override fun getItem(position: Int): Fragment {
            return plateFragmentList[position]
        }


        //页面不销毁
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

    }

}

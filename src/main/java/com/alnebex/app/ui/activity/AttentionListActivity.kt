/*
 * Shows followed and collected content as tabs over a ViewPager. titleList holds the tab labels
 * and arrayFragment holds the pages, and both must match in order and count. When isAuditSwitch is
 * true there are 2 entries (术语, 宝典); otherwise there are 7. initView builds custom tab views that
 * style themselves on selection. A tab selection moves the pager, and the pager's page changes go
 * to EBTabLayout's listener. The TransBean passed as data sets firstIndex, which firstClick then
 * shows.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.ui.dssfragment.AnLiYanJiuSCFragment
import com.alnebex.app.ui.dssfragment.DianZiBookSCFragment
import com.alnebex.app.ui.fragment.BookFragment
import com.alnebex.app.ui.fragment.CourseFragment
import com.alnebex.app.ui.fragment.MasterFragment
import com.alnebex.app.ui.fragment.QaItemFragment
import com.alnebex.app.ui.fragment.SYFragment
import com.alnebex.app.view.EBTabLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView
import com.google.android.material.tabs.TabLayout

/**
 * Des.我的关注Activity
 */

class AttentionListActivity : BaseVmActivity<MineViewModel>() {
    //第一个选中tap
    var firstIndex: Int = 0

    /**
     * Read from the data extra. Its aValue, as an int, becomes the tab that opens first.
     */
    private var mTransBean: TransBean? = null
    /**
     * Each entry must sit at the same index as its fragment in arrayFragment, because a tab's
     * position is used as the pager item.
     */
    private val titleList: ArrayList<String> = if (isAuditSwitch(this)) {
        arrayListOf("术语", "宝典")
    } else {
        arrayListOf("术语", "问答", "课程", "老师", "宝典", "解盘案例", "电子书")
    }

    private val arrayFragment = arrayListOf<Fragment>()
    private val mTabLayoutAdapter: MyViewPagerAdapter by lazy {
        MyViewPagerAdapter()
    }

    override fun fetchData() {
        if (intent.getSerializableExtra("data") != null) {
            mTransBean = intent.getSerializableExtra("data") as TransBean
            if (mTransBean != null) {
                // Without a data extra, firstIndex stays 0 and the first tab opens.
                firstIndex = mTransBean?.aValue?.toInt()!!
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again each time the screen resumes, so the shared value is this screen's whenever it
        // is in front.
        MyConstants.PAY_CHANNEL = "app-collect-master"
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("关注收藏")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initView()
    }

    private fun initView() {
        // The order of these adds mirrors titleList in both modes: SY and Book in audit mode, and
        // all seven otherwise.
        arrayFragment.add(SYFragment.createInstance())
        //问答
        if (!isAuditSwitch(this)) {
            arrayFragment.add(QaItemFragment.createInstance())
            //课程
            arrayFragment.add(CourseFragment.createInstance())
            //老师
            arrayFragment.add(MasterFragment.createInstance())
        }

        //宝典
        arrayFragment.add(BookFragment.createInstance())
        if (!isAuditSwitch(this)) {
            //案例
            arrayFragment.add(AnLiYanJiuSCFragment())
            //电子书
            arrayFragment.add(DianZiBookSCFragment())
        }
        if (findViewById<EBTabLayout>(R.id.tab_layout).tabCount > 0) {
            findViewById<EBTabLayout>(R.id.tab_layout).removeAllViews()
        }
        titleList.forEachIndexed { index, s ->
            val tabItem =
                findViewById<EBTabLayout>(R.id.tab_layout).newTab()
            tabItem.setCustomView(R.layout.layout_item_attention_tab)
            val mTv = tabItem.customView?.findViewById<MyTextView>(R.id.tv_index)
            val mLin = tabItem.customView?.findViewById<MyImageView>(R.id.iv_index)
            mTv?.text = s
            // The first tab starts in the selected colour, which matches the tab TabLayout selects
            // when the first tab is added.
            mTv?.setTextColor(if (index == 0) Color.parseColor("#7049f3") else Color.parseColor("#8E8D93"))
            mLin?.visibility = View.INVISIBLE
            // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so this is just the
            // measured text width in pixels.
            val width = mTv?.paint?.measureText(s)?.toInt()
            val dip2px = width?.toFloat()?.let {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, it, resources.displayMetrics
                ).toInt()
            }

            val mLayoutParams = mTv?.layoutParams
            if (dip2px != null && mLayoutParams != null) {
                // Widens the label 30 px past its text. For example, text measured at 56.7 px
                // becomes 56 + 30 = 86.
                mLayoutParams.width = dip2px + 30
            }
            mTv?.layoutParams = mLayoutParams
            findViewById<EBTabLayout>(R.id.tab_layout).addTab(tabItem)
        }
        findViewById<EBTabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val mTv = it.customView?.findViewById<MyTextView>(R.id.tv_index)
                    val mLin = it.customView?.findViewById<MyImageView>(R.id.iv_index)
                    mTv?.setTextColor(Color.parseColor("#8E8D93"))
                    mLin?.visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val mTv = it.customView?.findViewById<MyTextView>(R.id.tv_index)
                    val mLin = it.customView?.findViewById<MyImageView>(R.id.iv_index)
                    mTv?.setTextColor(Color.parseColor("#7049f3"))
                    mLin?.visibility = View.VISIBLE
                    // Keeps the pager in step when the user taps a tab.
                    findViewById<ViewPager>(R.id.content_layout).setCurrentItem(it.position)
                }
            }
        })

        findViewById<ViewPager>(R.id.content_layout).adapter = mTabLayoutAdapter
        // Hands the tab layout to EBTabLayout.FixedTabLayoutOnPageChangeListener, which receives
        // the pager's page changes.
        findViewById<ViewPager>(R.id.content_layout).addOnPageChangeListener(object :
            EBTabLayout.FixedTabLayoutOnPageChangeListener(findViewById<EBTabLayout>(R.id.tab_layout)) {

        })
        // Exceptions from firstClick are swallowed. An example is a firstIndex with no tab, such
        // as 3 in audit mode, where tab!! throws; the screen then stays on the first tab.
        try {
            firstClick()
        } catch (e: Exception) {

        }

    }

    /**
     * Styles the tab at firstIndex directly before selecting it. When firstIndex is 0, that tab is
     * already selected, so select() reaches the empty onTabReselected and this styling is what
     * shows the indicator. For any other index, select() also runs onTabUnselected, which greys
     * out the first tab.
     */
    private fun firstClick() {
        val tab = findViewById<EBTabLayout>(R.id.tab_layout).getTabAt(firstIndex)
        val mTv = tab?.customView?.findViewById<MyTextView>(R.id.tv_index)
        val mLin = tab?.customView?.findViewById<MyImageView>(R.id.iv_index)
        mTv?.setTextColor(Color.parseColor("#7049f3"))
        mLin?.visibility = View.VISIBLE
        findViewById<ViewPager>(R.id.content_layout).setCurrentItem(tab!!.position)
        findViewById<EBTabLayout>(R.id.tab_layout).getTabAt(firstIndex)!!.select()
    }

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_attention_list

    inner class MyViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        /**
         * The position equals the tab index, so this relies on arrayFragment lining up with
         * titleList.
         */
        override fun getItem(position: Int): Fragment {
            return arrayFragment[position]
        }

        override fun getCount(): Int {
            return arrayFragment.size
        }

        // Fragments are kept alive instead of being destroyed when paged away
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

    }
}

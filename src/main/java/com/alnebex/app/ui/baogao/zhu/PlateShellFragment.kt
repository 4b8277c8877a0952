/*
 * Shows a PlatePostBean read from the arguments in a ViewPager with two pages: an
 * EightCharItemFragment page and a LifeAnalyzingFragment page, which is added only when
 * isAuditSwitch() is false. onCreateV gives each page its own Gson copy of the bean and fills the
 * adapter. In audit mode it also hides the tab row and the hs_new button and moves the pager to
 * the top. initView then picks the start page and wires the tabs, the hs_new tap and swipes. Each
 * of these updates currentindex and calls setPage, which restyles the tab labels and underlines.
 */
package com.alnebex.app.ui.baogao.zhu

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.getG_USER_TYPE
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.ui.fragment.EightCharItemFragment
import com.alnebex.app.view.HandScrollLinearLayout

class PlateShellFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Built on childFragmentManager, so the page fragments belong to this fragment and not to the
     * activity.
     */
    private val pageAdapter: MyPageFragmentAdapterNew by lazy { MyPageFragmentAdapterNew(childFragmentManager) }
    /**
     * Index of the visible page, 0 or 1. Every tab handler, the hs_new tap and onPageSelected
     * write it, and getShowIndex reads it.
     */
    private var currentindex = 0

    private var param: PlatePostBean? = null

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_plate_shell
    }

    override fun fetchData() {

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        arguments?.let {
            // The key must match the one newInstance writes. If there are no arguments, param
            // stays null.
            param = it.getSerializable("platePostBean") as PlatePostBean
        }

        // Separate copies keep a change made by one page to its bean from showing up in the other
        // page.
        val post1 = deepCopy(param!!)
        val post2 = deepCopy(param!!)

        // ✅ 每个页面传独立副本
        pageAdapter.addFragment({ EightCharItemFragment.createInstance(post1) }, "")
        // In audit mode the adapter holds a single page, so index 1 never exists there.
        if(!isAuditSwitch()){
            pageAdapter.addFragment({ LifeAnalyzingFragment.newInstance(post2) }, "")
        }
        
        requireView().findViewById<ViewPager>(R.id.vp_dashshuo).adapter = pageAdapter
        // ViewPager raises any limit below 1 to 1, so with two pages the neighbour page stays
        // attached.
        requireView().findViewById<ViewPager>(R.id.vp_dashshuo).offscreenPageLimit = 0

        // Audit layout: the parent of llTop1 is hidden, and the hs_new button is hidden too.
        if(isAuditSwitch()){
            // 隐藏顶部tab栏
            (requireView().findViewById<LinearLayout>(R.id.llTop1).parent as? View)?.visibility = View.GONE

            // ViewPager 上移到顶部
            val vpDashshuo = requireView().findViewById<ViewPager>(R.id.vp_dashshuo)
            (vpDashshuo.layoutParams as? FrameLayout.LayoutParams)?.let {
                // The margin is cleared only when the pager sits in a FrameLayout. Assigning the
                // params back makes the change take effect.
                it.topMargin = 0
                vpDashshuo.layoutParams = it
            }

            // 隐藏横向按钮
            requireView().findViewById<HandScrollLinearLayout>(R.id.hs_new).visibility = View.GONE
        }

        initView()
    }

    private fun initView() {
        // Start page: audit mode always gives 0. A user type of "1" with notJiShiPan true gives 1.
        // Otherwise a null param or an empty baogaoType gives 0, and any other baogaoType such as
        // "x" gives 1.
        if (isAuditSwitch()) {
            currentindex = 0
            requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 0
            setPage(0)
        } else {
            // 用户类型为 "1" 且非即时盘时默认显示第二页
            val isTypeOneUser = getG_USER_TYPE() == "1"
            
            if (isTypeOneUser && param != null && param!!.notJiShiPan) {
                requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 1
                currentindex = 1
                setPage(currentindex)
            } else {
                // 正常逻辑
                if (param?.baogaoType.isNullOrEmpty()) {
                    requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 0
                    currentindex = 0
                    setPage(currentindex)
                } else {
                    requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 1
                    currentindex = 1
                    setPage(currentindex)
                }
            }
        }

        // Tab taps are ignored in audit mode and when the tab's page is already shown.
        requireView().findViewById<LinearLayout>(R.id.llTop2).singleClickListener {
            if (isAuditSwitch()) return@singleClickListener

            if (currentindex == 1) return@singleClickListener
            currentindex = 1
            // Changing currentItem also fires onPageSelected, which sets the same index and runs
            // setPage a second time with the same value.
            requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 1
            setPage(currentindex)
        }
        requireView().findViewById<LinearLayout>(R.id.llTop1).singleClickListener {
            if (isAuditSwitch()) return@singleClickListener

            if (currentindex == 0) return@singleClickListener
            currentindex = 0
            requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 0
            setPage(currentindex)
        }

        requireView().findViewById<ViewPager>(R.id.vp_dashshuo).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Swipes reach the same state as taps through this path.
                override fun onPageSelected(position: Int) {
                    currentindex = position
                    setPage(currentindex)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        // Tapping hs_new jumps to page 1, the same as tapping llTop2.
        requireView().findViewById<HandScrollLinearLayout>(R.id.hs_new).setOnSingleTapUp {
            if (isAuditSwitch()) return@setOnSingleTapUp

            if (currentindex == 1) return@setOnSingleTapUp
            currentindex = 1
            requireView().findViewById<ViewPager>(R.id.vp_dashshuo).currentItem = 1
            setPage(currentindex)
        }
    }

    /**
     * Index 0 highlights tvTop1 and vLine1 and shows hs_new outside audit mode. Index 1 highlights
     * tvTop2 and vLine2 and hides hs_new. Any other index changes nothing.
     */
    private fun setPage(i: Int) {
        when (i) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tvTop1)
                    .setTextColor(Color.parseColor("#ff7049f3"))
                requireView().findViewById<TextView>(R.id.tvTop2)
                    .setTextColor(Color.parseColor("#ff5d5d5d"))
                requireView().findViewById<View>(R.id.vLine1).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.vLine2).visibility = View.INVISIBLE
                requireView().findViewById<HandScrollLinearLayout>(R.id.hs_new).visibility =
                    if(isAuditSwitch()){
                        View.GONE
                    }else{
                        View.VISIBLE
                    }
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tvTop2)
                    .setTextColor(Color.parseColor("#ff7049f3"))
                requireView().findViewById<TextView>(R.id.tvTop1)
                    .setTextColor(Color.parseColor("#ff5d5d5d"))
                requireView().findViewById<View>(R.id.vLine2).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.vLine1).visibility = View.INVISIBLE
                requireView().findViewById<HandScrollLinearLayout>(R.id.hs_new).visibility = View.GONE
            }
        }
    }

    override fun onShow(showFragment: Boolean) {

    }

    /**
     * 通过创建函数按需生成 Fragment 实例
     */
    class MyPageFragmentAdapterNew(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        // ✅ 用懒加载函数代替直接实例化
        private val fragmentCreators = mutableListOf<() -> Fragment>()

        // 缓存已经创建的 fragment（避免重复实例化）
        private val fragments = mutableMapOf<Int, Fragment>()

        /**
         * The creator is stored but not called yet, and title goes unused. notifyDataSetChanged
         * lets the pager pick up the new count.
         */
        fun addFragment(creator: () -> Fragment, title: String = "") {
            fragmentCreators.add(creator)
            notifyDataSetChanged()
        }

        /**
         * getOrPut calls each creator at most once per position and then returns the cached
         * instance.
         */
        override fun getItem(position: Int): Fragment {
            return fragments.getOrPut(position) { fragmentCreators[position]() }
        }

        /**
         * The count is the number of creators added, not the number of fragments already built.
         */
        override fun getCount(): Int = fragmentCreators.size
    }

    companion object {
        /**
         * The bean is stored under the key that onCreateV reads back.
         */
        @JvmStatic
        fun newInstance(platePostBean: PlatePostBean) =
            PlateShellFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("platePostBean", platePostBean)
                }
            }
    }

    /**
     * Returns the last index set by setPage's callers. It is 0 until onCreateV runs.
     */
    fun getShowIndex(): Int {
        return currentindex
    }

    /**
     * The copy is a round trip through JSON, so fields that Gson skips, such as transient fields,
     * come back with default values.
     */
    private fun deepCopy(plate: PlatePostBean): PlatePostBean {
        val json = GsonUtils.toJson(plate)
        return GsonUtils.fromJson(json, PlatePostBean::class.java)
    }

}

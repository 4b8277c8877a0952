/*
 * Hosts a two-page ViewPager under a custom two-tab header and keeps the header styling in step
 * with the visible page. Taps on either tab and swipes both set currentindex and restyle the
 * header through setPage, so the header follows the pager whichever way the page changes. refresh
 * lets a caller reload the fragment at position 0.
 */
package com.alnebex.app.ui.xuexi

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alnebex.app.R
import com.alnebex.app.adapter.MyPageFragmentAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.DaShiShuoViewModel
import com.alnebex.app.ui.fragment.QuestionBankEnthusiastsFragment
import kotlinx.android.synthetic.main.fragment_study_home.*

class StudyHomeFragment : BaseVmFragment<DaShiShuoViewModel>(){
    // Index of the tab shown as selected. It starts at 0, and setPage is not called at start, so
    // the layout decides the header's first look.
    private var currentindex = 0
    private val pageAdapter: MyPageFragmentAdapter by lazy {
        MyPageFragmentAdapter(childFragmentManager)
    }


    override fun createVm(): DaShiShuoViewModel {
        return DaShiShuoViewModel()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_study_home
    }
    override fun onShow(show: Boolean) {
    }
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }
    private fun initView() {
        pageAdapter.addFragment(QuestionBankEnthusiastsFragment(), "海量题库")
        pageAdapter.addFragment(StudyFragment(), "专业课程")
        vp_dashshuo.adapter=pageAdapter
        llTop2.singleClickListener {
            // A tap on the tab already selected does nothing. Otherwise the pager moves, and
            // onPageSelected may call setPage again with the same index, which sets the same
            // values.
            if (currentindex==1){
                return@singleClickListener
            }
            currentindex=1
            vp_dashshuo.currentItem=1
            setPage(1)
        }
        llTop1.singleClickListener {
            if (currentindex==0){
                return@singleClickListener
            }
            currentindex=0
            vp_dashshuo.currentItem=0
            setPage(0)
        }
        vp_dashshuo.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            override fun onPageSelected(position: Int) {
                currentindex = position
                setPage(position)
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }
    private fun setPage(i: Int) {
        // Only 0 and 1 are handled, and any other index leaves the header as it is. The selected
        // tab gets the first colour and a visible underline. The other tab gets the second colour
        // and an INVISIBLE underline that still takes up its space.
        when(i){
            0->{
                tvTop1.setTextColor(Color.parseColor("#ff7049f3"))
                tvTop2.setTextColor(Color.parseColor("#ff5d5d5d"))
                vLine1.visibility = View.VISIBLE
                vLine2.visibility = View.INVISIBLE
            }
            1->{
                tvTop2.setTextColor(Color.parseColor("#ff7049f3"))
                tvTop1.setTextColor(Color.parseColor("#ff5d5d5d"))
                vLine2.visibility = View.VISIBLE
                vLine1.visibility = View.INVISIBLE
            }
        }
    }
    fun refresh(){
        // Any exception from the lookup, the cast or the child's refresh is caught and dropped, so
        // none of them reaches the caller.
        try {
            (pageAdapter.getItem(0) as QuestionBankEnthusiastsFragment).refresh()

        } catch (e: Exception) {

        }
    }
    override fun fetchData() {
    }

}

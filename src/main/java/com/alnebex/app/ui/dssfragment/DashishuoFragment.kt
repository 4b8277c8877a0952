/*
 * Hosts four child pages in a ViewPager and keeps a RadioGroup tab bar in step with it in both
 * directions. Tapping a radio button moves the pager, and swiping the pager checks the matching
 * button. onCreateV must run first: it adds the pages, wires both listeners, shows the stored
 * start page and then registers for EventBus messages, which onDestroy unregisters. setPage may be
 * called before or after the view exists. An EventBus message whose status is "30001" makes three
 * of the child pages reload their data.
 */
package com.alnebex.app.ui.dssfragment

import android.os.Bundle
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.alnebex.app.R
import com.alnebex.app.adapter.MyPageFragmentAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.mvvm.vm.DaShiShuoViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashishuoFragment : BaseVmFragment<DaShiShuoViewModel>() {
    /**
     * Created lazily with the child fragment manager so the pages are owned by this fragment
     * rather than by the activity.
     */
    private val pageAdapter: MyPageFragmentAdapter by lazy {
        MyPageFragmentAdapter(childFragmentManager)
    }
    override fun onShow(show: Boolean) {}

    override fun createVm(): DaShiShuoViewModel {
        return DaShiShuoViewModel()
    }

    override fun getLayoutId()=R.layout.fragment_dashishuo

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this)
            }
        }catch (e:Exception){}
    }
    private fun initView() {
        // The order pages are added fixes their pager indexes 0 to 3, which the radio listeners,
        // choosePage and the casts in receiveTermChangeNotice all rely on.
        pageAdapter.addFragment(AnLiYanJiuFragment(), "案例调查")
        pageAdapter.addFragment(DianZiBookFragment(), "电子书籍")
        pageAdapter.addFragment(DassOpenSubjectFragment(), "公开课")
        pageAdapter.addFragment(VideoBaodianFragment(), "视频宝典")
        // With four pages, a limit of three on each side of the current page keeps every page
        // alive while swiping.
        requireView().findViewById<ViewPager>(R.id.vp_dashshuo).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.vp_dashshuo).adapter = pageAdapter
        // Each button maps to one pager index. The page listener below then checks the same button
        // again, but RadioGroup.check does nothing for the id already checked, so the two
        // listeners do not loop.
        requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_anli -> requireView().findViewById<ViewPager>(R.id.vp_dashshuo)
                        .setCurrentItem(0)
                    R.id.rb_book -> requireView().findViewById<ViewPager>(R.id.vp_dashshuo)
                        .setCurrentItem(1)
                    R.id.rb_kecheng -> requireView().findViewById<ViewPager>(R.id.vp_dashshuo)
                        .setCurrentItem(2)
                    R.id.rb_video -> requireView().findViewById<ViewPager>(R.id.vp_dashshuo)
                        .setCurrentItem(3)
                }
            }
        requireView().findViewById<ViewPager>(R.id.vp_dashshuo).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the tab bar right when the user swipes instead of tapping. Positions outside 0
            // to 3 are ignored.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                        .check(R.id.rb_anli)
                    1 -> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                        .check(R.id.rb_book)
                    2 -> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                        .check(R.id.rb_kecheng)
                    3 -> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                        .check(R.id.rb_video)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Applies needshowpage once everything is wired, so the check goes through the radio
        // listener and also moves the pager.
        choosePage()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveTermChangeNotice(messageBean: EventMessageBean) {
        // Only status "30001" is handled, and all other messages are ignored. Page 2 is not asked
        // to update.
        when(messageBean.status){
            "30001"->{
                // The casts depend on the page order set in initView. If a cast or an update
                // throws, the exception is swallowed, so the pages are left as they were without
                // any error.
                try {
                    (pageAdapter.getItem(0) as AnLiYanJiuFragment).updateData()
                    (pageAdapter.getItem(1) as DianZiBookFragment).updateData()
                    (pageAdapter.getItem(3) as VideoBaodianFragment).updateData()
                }catch (e:Exception){}
            }
        }
    }
    /**
     * Index of the page to show, from 0 to 3. It defaults to 2, so the third page opens first
     * unless setPage says otherwise.
     */
    private var needshowpage = 2
    /**
     * Checks a radio button rather than setting the pager directly, and the listener turns that
     * into a page change. For example, needshowpage = 1 checks rb_book, which calls
     * setCurrentItem(1). Values outside 0 to 3 change nothing.
     */
    private  fun choosePage(){
        when(needshowpage){
            0-> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                .check(R.id.rb_anli)
            1-> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                .check(R.id.rb_book)
            2-> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                .check(R.id.rb_kecheng)
            3-> requireView().findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)
                .check(R.id.rb_video)
        }
    }
    fun setPage(p:Int){
        needshowpage=p
        // Before the view exists the page is only stored; choosePage() applies it in initView()
        if(view?.findViewById<RadioGroup>(R.id.rg_dashishuo_chage_page)!=null){
            choosePage()
        }
    }

    /**
     * Undoes the registration made in onCreateV, so the bus stops delivering messages to a
     * destroyed fragment.
     */
    override fun onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()

    }
    override fun fetchData() {}
}

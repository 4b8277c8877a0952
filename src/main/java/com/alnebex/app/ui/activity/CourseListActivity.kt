/*
 * Shows a paged list of courses under a banner and an icon grid, in either "my courses" or "all
 * courses" mode. The mode comes from the aValue of the TransBean passed under "data", where "1"
 * means my courses. fetchData reads that bean, requests the banner and the first page, and the
 * view model's single LiveData delivers every response to initObserver. initObserver fills the
 * list, banner, icon grid and instructor dialog. The shared currentPage counter links load, which
 * sends requests, to the observer, which decides between replacing and appending list data.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.bean.kecbean.Icon
import com.alnebex.app.entity.CourseItemBean
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.CourseImgBannerAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.InstructorDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.CourseIconListController
import com.alnebex.app.epoxy.controller.CourseListController
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.jumpNextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.util.ClipboardUtils
import com.alnebex.app.util.ShareUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.banner.Banner
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CourseListActivity : BaseVmActivity<CourseViewModel>() {
    /**
     * Stays null until fetchData reads the intent. When it is null, aValue.toString() in onCreateV
     * gives the string "null".
     */
    private var mTransBean: TransBean? = null

    /**
     * Built lazily, and used only when a banner response carries a non-null icon list.
     */
    private val courseIconListController by lazy {
        CourseIconListController()
    }
    /**
     * Created at the end of onCreateV, and filled and shown whenever the observer receives an
     * instructor payload.
     */
    var instructorDialog: InstructorDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_course_list

    }

   /**
    * The loading state covers the refresh layout until the observer's first list response calls
    * hideViewLoadSir. refresh sets the page to 0, so load asks for page 1.
    */
   override fun fetchData() {
        super.fetchData()
       val layout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
       showViewLoadSir(layout)
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
       getBanner()
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // An aValue of exactly "1" gives the my-courses title; any other value or a null bean
        // gives the all-courses title.
        sTitle(if (TextUtils.equals("1", mTransBean?.aValue)) "我的课程" else "全部课程")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { load() }
        // On tablets only, the banner height is raised to 200dp, converted to pixels by getDp.
        if (isTablet()){
            val layoutParams = findViewById<Banner>(R.id.mHomeBanner).layoutParams
            layoutParams.height = getDp(200)
        }
        // When the returned url is empty, the assistant button is hidden and isShowOpenWX is
        // cleared; otherwise it is shown. The click handler is attached in both cases and opens
        // that url.
        ShareUtils().addWorkWx("7"){ workWxBean ->
            findViewById<Button>(R.id.btn_add_assistant).text  = workWxBean.btn_name?:"添加专属1v1学习助教"
            if(workWxBean.url.isNullOrEmpty()){
                isShowOpenWX = false
                findViewById<Button>(R.id.btn_add_assistant).gone()

            }else{
                findViewById<Button>(R.id.btn_add_assistant).visible()
            }
            findViewById<Button>(R.id.btn_add_assistant).singleClickListener {
                jump2NextPage(workWxBean.url)
            }
        }
        // Pull-to-refresh restarts at page 1 and load-more asks for the next page; both go through
        // load.
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(mCourseListController)
        mCourseListController.setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // A courseVersion of "1" opens the vertical detail screen, and any other value, null
        // included, opens the horizontal one. Each passes the course cid as aValue under the same
        // "data" key this activity reads.
        mCourseListController.setBlock {
            if (it.courseVersion != null && it.courseVersion == "1") {//竖版课程
                val intent = Intent(this, CourseVerticalDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = it.cid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            } else {//默认横版课程

                val intent = Intent(this, CourseDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = it.cid
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        }
        mCourseListController.setClassType(mTransBean?.aValue.toString())
        instructorDialog =  InstructorDialog(this)

    }


    override fun createVm(): CourseViewModel? = CourseViewModel()


    override fun initObserver() {
        super.initObserver()
      // A single emission can carry several parts: a course list, a my-course list, a banner and
      // an instructor. Each non-null part is handled on its own.
      vm?.liveData?.observe(this, Observer {
          it?.courseListBean?.let { bean ->
              hideViewLoadSir()
              // For example, with currentPage 3 and pages 3, the controller is told that page 3 of
              // 3 has arrived.
              mCourseListController.showNoMore(currentPage,bean.pages)
              // Page 2 or later appends to the list. Page 1 replaces the list and scrolls to the
              // top inside post, so the scroll runs after the new models are laid out.
              if (currentPage > 1) {
                  mCourseListController.addData(bean.list)
              } else {
                  mCourseListController.setData(bean.list as MutableList<CourseItemBean>?)
                  findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                      findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                  }
              }
          }
            // Same handling as the course list above, but for the my-course response.
            it?.myCourseListBean?.let { bean ->
                hideViewLoadSir()
                mCourseListController.showNoMore(currentPage,bean.pages)
                if (currentPage > 1) {
                    mCourseListController.addData(bean.list)
                } else {
                    mCourseListController.setData(bean.list as MutableList<CourseItemBean>?)
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }
           it?.banner?.let {
               run {
                   // A null or empty banner list hides the banner view instead of setting an
                   // adapter. A tapped item with no url passes an empty string to jump2NextPage.
                   if ( it.banner != null && !it.banner!!.isEmpty()) {
                       val homeBannerAdapter = CourseImgBannerAdapter(this@CourseListActivity)
                       homeBannerAdapter.setData(it.banner!!)
                       findViewById<Banner>(R.id.mHomeBanner).setAdapter(homeBannerAdapter)
                       homeBannerAdapter.setOnBannerItemClickListener { _, bannerItem ->
                           jump2NextPage(
                               bannerItem?.url?:""
                           )
                       }
                   } else {
                       findViewById<Banner>(R.id.mHomeBanner).visibility = View.GONE
                   }
                   // Icons appear in a 4-column vertical staggered grid. A click uses the in-app
                   // page route when pageType is non-empty, otherwise a web view when the url is
                   // non-empty, and otherwise does nothing.
                   if (it.icons != null) {
                       courseIconListController.setData(it.icons!! as MutableList<Icon>?)
                       findViewById<MyEpoxyRecyclerView>(R.id.m_home_icon).setControllerAndBuildModels(courseIconListController)
                       findViewById<MyEpoxyRecyclerView>(R.id.m_home_icon).layoutManager =
                           StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
                       courseIconListController.setBlock {
                           if (it.pageType.isNotEmpty()) {
                               jumpNextPage(it.idSTR,it.pageType.toString())
                           }else {
                               if (it.url.isNotEmpty() ){
                                   startWebViewActivity(this@CourseListActivity,it.url)
                               }
                           }
                       }
                   }  else {
                       findViewById<MyEpoxyRecyclerView>(R.id.m_home_icon).gone()
                   }
               } ?: run {
                   findViewById<MyLinearLayout>(R.id.mll_course).visibility = View.GONE
               }
           }
            it?.instructor?.let { instructor->
                if (instructor !=null){
                    instructorDialog?.setDialogCallBack(object :InstructorDialog.OnDialogCallBack{
                        override fun pay() {
                            instructorDialog?.dismiss()
                            // A word containing "http" is treated as a link. If it also contains
                            // "weixin", it goes to the system as an ACTION_VIEW intent; otherwise
                            // it opens in the in-app web view. Any other word is copied to the
                            // clipboard before the app named in the code is launched.
                            try { //开启APP
                                if (instructor.word.contains("http")) {
                                    //跳转落地页
                                    if(instructor.word.contains("weixin")){
                                        val intent = Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(instructor.word)
                                        )
                                        startActivity(intent)
                                    }else{
                                        startWebViewActivity(this@CourseListActivity, instructor.word)
                                    }
                                }else{
                                    ClipboardUtils.copyTextToClipboard(this@CourseListActivity, instructor.word)
                                    val packageManager: PackageManager = packageManager
                                    // getLaunchIntentForPackage returns null when that package is
                                    // not installed. Any exception thrown while starting the
                                    // activity is caught by the empty catch below.
                                    val intent: Intent? = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                                    startActivity(intent)
                                }
                            } catch (e: Exception) {
                                //启动失败时忽略
                            }

                        }

                        override fun close() {
                            instructorDialog?.dismiss()

                        }

                    })
                    // The dialog is filled with the picture and the word before it is shown, and
                    // the callback set above decides what its two buttons do.
                    instructorDialog?.setData(instructor.pic, instructor.word)
                    instructorDialog?.show()
                }

            }
        }
      )
    }
    private val mCourseListController by lazy {
        CourseListController()
    }
    /**
     * Holds the page number of the latest request. For example, refresh sets it to 0 and load
     * raises it to 1, then each load-more raises it to 2, 3 and so on. The observer compares it
     * with 1 to choose between replacing and appending.
     */
    internal var currentPage = 1
    /**
     * Starts true, and is set to false only by the assistant callback when the returned url is
     * empty.
     */
    internal var isShowOpenWX = true
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * The counter is raised before the request is built, so the request and the later response
     * both see the new page number.
     */
    fun load() {
        currentPage++
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            getMyCourseList()
        } else {
            getAllCourseList()
        }

    }

    /**
     * Sends a fixed status of 1 and a showPage of 1, together with the current page number as p.
     */
    private fun getAllCourseList() {
        val mMap: MutableMap<String, String> = HashMap()
        mMap["status"] = "1"
        mMap["p"] = "$currentPage"
        mMap["showPage"] = "1"
        vm?.getCourseList(mMap)
    }
    /**
     * Sends no parameters; the reply reaches the observer's banner branch.
     */
    private fun getBanner() {
        val mMap: MutableMap<String, String> = HashMap()
        vm?.getCourseBanner(mMap)
    }

    /**
     * Sends only the page number as p, with none of the all-courses filters.
     */
    private fun getMyCourseList() {
        val mMap: MutableMap<String, String> = HashMap()
        mMap["p"] = "$currentPage"
        vm?.getMyCourseList(mMap)
    }
    /**
     * The reply arrives through the observer's instructor branch, which fills and shows
     * instructorDialog.
     */
    fun getCourseInstructor() {
        val mMap: MutableMap<String, String> = HashMap()
        vm?.getCourseInstructor(mMap)
    }
}

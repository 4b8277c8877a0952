/*
 * Hosts a question flow in a ViewPager2 that users cannot swipe, with one DynamicQuestionFragment
 * page per KnowledgeEntity. The intent's "type" extra picks which view-model request loads the
 * list. The LiveData observer then refills beanList, installs a fresh SplashPagerAdapter, and
 * passes later save results to the fragment at the last index. Fragments drive the flow through
 * the OnPageChangeListener callbacks nextPage, pauseTime, submitBirthday and saveAnswerCallBack. A
 * main-thread Handler changes timeElapsed once a second until addCourseContent stops it and sends
 * the final request or closes the screen.
 */
package com.alnebex.app.ui.zdx_course

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.ext.G_TILI
import com.alnebex.app.ext.IS_COMPLETE_GUIDE
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.MainActivity
import com.alnebex.app.ui.zdx_course.entity.KnowledgeEntity
import com.alnebex.app.ui.zdx_course.entity.NewSplashBean
import com.alnebex.app.ui.zdx_course.entity.SaveQuestionAnswerEntity
import com.alnebex.app.ui.zdx_course.entity.ZdxKnowledgeEntity
import com.alnebex.app.ui.zdx_course.model.NewSplashModel
import com.alnebex.app.util.TimeUtils
import kotlinx.android.synthetic.main.activity_new_question.*

class NewQuestionActivity : BaseVmActivity<NewSplashModel>(), DynamicQuestionFragment.OnPageChangeListener {
    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }
    private var pagerAdapter: SplashPagerAdapter? = null

    // Set from the "isTest" extra. It switches to the star-threshold progress bar, adds a leading
    // page to the list and marks course submissions with istest.
    private var isTest = false
    // Read from the intent only in test mode. Every fragment receives it, and it supplies the
    // starting number of seconds for the clock.
    private var knowledge: ZdxKnowledgeEntity? = null

    override fun fetchData() {
        super.fetchData()

    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Two offscreen pages keep their neighbours alive. Turning off user input means pages
        // change only through nextPage.
        viewPager.offscreenPageLimit = 2
        viewPager.isUserInputEnabled = false
        pageType = intent.getStringExtra("type")
        val tiLi= intent.getStringExtra("PowerNumber")
        // Falls back to the shared G_TILI value when the extra is missing or empty.
        val tiLi2= if (TextUtils.isEmpty(tiLi)) G_TILI else tiLi
        tv_count.text = tiLi2.toString()
        isTest = intent.getBooleanExtra("isTest", false)
        if (isTest) {
            test_top_progress.visible()
            top_progress.gone()
            knowledge =  intent.getSerializableExtra("knowledge") as ZdxKnowledgeEntity
            // A missing or non-numeric timerseconds starts the clock at 0.
            timeElapsed = if (knowledge?.timerseconds?.toIntOrNull()!= null) {
                knowledge?.timerseconds?.toIntOrNull()!!
            } else {
                0
            }
            tv_time.text = TimeUtils.convertSecondsToMMSS(timeElapsed)
        }
        // A single placeholder entry gives the pager one page to show until setKnowledgeUi
        // replaces the contents of beanList.
        beanList.add(KnowledgeEntity(keywrods = 10002))
        pagerAdapter = SplashPagerAdapter(
            this, beanList, pageType?:"splash",intent.getStringExtra("CSID")?:"",knowledge, newSplashEntity
        )


        viewPager.adapter = pagerAdapter
        // Any other type, or none, is treated as the splash flow and set to "splash", so the
        // adapter and later string checks see that value.
        when (pageType) {
            "chuang" -> {
                isSplash = false
                val map = mutableMapOf<String, String>()
                vm?.getTrainQuestion(map)
             }
            "wrong"->{
                isSplash = false
                val map = mutableMapOf<String, String>()
                vm?.getWrongQuestion(map)
            }
            "course"->{
                isSplash = false
                val map =  mutableMapOf<String,String>()
                map["CSID"] = intent.getStringExtra("CSID")?:""
                map["IsSKip"] = intent.getIntExtra("IsSKip",0).toString()
                vm?.getContent(map)
            }
            else -> {
                pageType = "splash"
                isSplash = true
                top_progress_layout.gone()
                vm?.getSplashList()
            }
        }

        iv_close.singleClickListener {
            finish()
        }
        test_iv_close.singleClickListener {
            finish()
        }
    }


    override fun initObserver() {
        super.initObserver()
        // Each branch handles one field of the result. If one emission carries several fields, the
        // branches run in this order.
        vm?.liveData?.observe(this) { result ->
            result?.savePracticeQuestionEntity?.let { entity->
                val currentFragment = (viewPager.adapter as SplashPagerAdapter).getFragment(beanList.lastIndex)
                // 检查 currentFragment 是否为 DynamicQuestionFragment 的实例
                if (currentFragment is DynamicQuestionFragment) {   // 安全调用该方法
                    currentFragment.chuangGuanLayout(entity,timeElapsed)
                }

            }
            result?.newSplashBean?.let {
                // Stored before setKnowledgeUi so the new adapter can pass its star requirements,
                // bottom tip and star texts to the fragments.
                newSplashEntity = it
                it.list?.let { list->
                    setKnowledgeUi(list, it.starRequirements)
                }
            }
            result?.splashList?.let {
                setKnowledgeUi(it)
            }
            result?.finishEntity?.let {
                val currentFragment = (viewPager.adapter as SplashPagerAdapter).getFragment(beanList.lastIndex)
                if (currentFragment is DynamicQuestionFragment) {   // 安全调用该方法
                    currentFragment.setTestLayout(it,timeElapsed)
                }
            }

        }

    }

    private fun setKnowledgeUi(knowledgeEntity: List<KnowledgeEntity>, starRequirements: List<String>? = null){
        beanList.clear()
        beanList.addAll(knowledgeEntity)
        // In test mode a marker entry goes in front of a non-empty list, which moves every
        // question page up by one index.
        if (isTest && beanList.isNotEmpty()) {
             beanList.add(0, KnowledgeEntity(keywrods = 10001))

        }
        if (beanList.size>0) {
            if (isTest) {
                // The third star requirement is the bar's total. With fewer than three entries or
                // a non-numeric value it is 0, and the guidelines are left where they are. For
                // ["3","6","10"] the bar runs to 10 and the guidelines sit at 0.3 and 0.6.
                val totalProgress = starRequirements?.takeIf { it.size > 2 }
                    ?.get(2)?.toIntOrNull() ?: 0
                test_pb_progress.max = totalProgress
                test_pb_progress.progress = 0
                if (starRequirements!=null&&starRequirements.size>2&&totalProgress!=0) {
                    guideline_third.setGuidelinePercent(starRequirements[0].toFloat()/totalProgress.toFloat())
                    guideline_two_thirds.setGuidelinePercent(starRequirements[1].toFloat()/totalProgress.toFloat())
                }
            } else {
                // Outside test mode the bar counts pages, starting with the first page already
                // shown.
                pb_progress.max = beanList.size
                pb_progress.progress = 1
            }
            // A new adapter is built instead of updating the old one, so all fragments and the
            // adapter's fragment map are created again for the new list.
            val plAdapter = SplashPagerAdapter(
                this,beanList ,pageType?:"splash",intent.getStringExtra("CSID")?:"", knowledge, newSplashEntity
            )
            viewPager.adapter = plAdapter
            // Only the "chuang" flow starts the clock here, counting up from the current
            // timeElapsed.
            if (TextUtils.equals(pageType, "chuang")) {
                startTime()
            }
        }


    }
    var isShowStar1 = true
    var isShowStar2 = true
    var isShowStar3 = true

    private var pageType:String? = null
    private var timeElapsed = 0 // 计时的秒数
    private var isPaused = false // 标记计时是否暂停
    // Runs on the main looper so each tick can change views directly. stopTime clears every
    // pending message on this handler.
    private var handler = Handler(Looper.getMainLooper())

    // One runnable posts itself again each second while timeElapsed is not negative. In "chuang"
    // it counts up without updating tv_time and keeps going until stopTime. Otherwise, unless
    // paused, it counts down, shows the time, and at 0 submits for the last page.
    fun startTime() {
        handler.post(object : Runnable {
            override fun run() {
                if (TextUtils.equals(pageType,"chuang")){
                     timeElapsed++
                } else if (!isPaused) {
                    timeElapsed--
                    if (timeElapsed>=0) {
                        tv_time.text =  TimeUtils.convertSecondsToMMSS(timeElapsed)
                    }
                    if (timeElapsed<=0) {
                        val currentPosition = beanList.size - 1
                        addCourseContent(currentPosition)
                        handler.removeCallbacksAndMessages(null)
                    }
                }
                if (timeElapsed>=0) {
                    handler.postDelayed(this, 1000)
                }
            }
        })
    }

    private fun stopTime() {
         handler.removeCallbacksAndMessages(null)
    }

    private var isSplash = true
    private var  beanList: MutableList<KnowledgeEntity> = mutableListOf()
    var correctCount = 0
    // Pausing freezes only the countdown branch of startTime; nextPage starts it again.
    override fun pauseTime() {
        isPaused = true
    }

    // Removing pending ticks stops the runnable from touching the views of a destroyed activity.
    override fun onDestroy() {
         stopTime()
        super.onDestroy()
    }

    // position is the index of the page to show next, and integer equal to 1 ends the flow early.
    // With five pages, position 5 is past the end, so the flow completes and addCourseContent(4)
    // submits the last page's unit.
    override fun nextPage(position: Int, integer: Int?) {
        isPaused = false
        if (integer!=null&&integer == 1) {
            // 完成课程
            IS_COMPLETE_GUIDE = true
            if (isSplash) {
                ActivityUtils.startActivity(MainActivity::class.java)
                finish()
            } else {
                addCourseContent(position-1)
            }

        } else {
            if (position >= beanList.size) {
                // 完成课程
                if (isSplash) {
                    IS_COMPLETE_GUIDE = true
                    ActivityUtils.startActivity(MainActivity::class.java)
                    finish()
                } else {
                    addCourseContent(position-1)
                }
            } else {
                // 跳转到下一页
                viewPager.currentItem = position
            }
        }
        // Runs on every call, including when the flow has just ended.
        pb_progress.progress = position + 1
    }

    // Sends the result for the current flow type. For "course", position must be a valid index
    // into beanList, because beanList[position] is read directly.
    private fun addCourseContent(position:Int){
        // 停止计时
        stopTime()
            when(pageType){
                "chuang"->{
                    val map = mutableMapOf<String,String>()
                    // Sends the seconds counted by startTime.
                    map["TimeLength"] = timeElapsed.toString()
                    vm?.savePracticeQuestion(map)
                }
                "course"->{
                    val map = mutableMapOf<String,String>()
                    map["CSID"] = intent.getStringExtra("CSID")?:""
                    map["Unit"] = beanList[position].unit ?: ""
                    map["IsSKip"] = intent.getIntExtra("IsSKip",0).toString()
                    if (isTest) {
                        map["istest"] = "1"
                    }

                    vm?.addCourseContent(map)
                }
                else -> {
                    finish()
                }
            }
    }

    // Builds one DynamicQuestionFragment per entry and records it by position so the activity can
    // reach it. lifecycleOwner must be a FragmentActivity, because it is cast to one for
    // FragmentStateAdapter.
    class SplashPagerAdapter(
        private val lifecycleOwner: LifecycleOwner,
        private val beanList: List<KnowledgeEntity>,
        private val pegeType:String,
        private val csid:String,
        val knowledge: ZdxKnowledgeEntity? = null,
        val splashEntity: NewSplashBean? = null
    ) :
        FragmentStateAdapter(lifecycleOwner as FragmentActivity) {
        /**
         * Keeps the most recently created fragment for each position. A recreated page overwrites
         * its entry, and entries are never removed when fragments are destroyed.
         */
        private val fragments = SparseArray<DynamicQuestionFragment>()
        fun getFragment(position: Int): DynamicQuestionFragment? {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return beanList.size
        }

        override fun createFragment(position: Int): Fragment {
            val entity = beanList[position]
            val fragment =  DynamicQuestionFragment.newInstance(
                entity, position,pegeType, csid, knowledge,
                splashEntity?.starRequirements, splashEntity?.bottomTip,
                splashEntity?.starTexts)
            fragments.put(position, fragment) // 存储 Fragment 实例
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_question
    }

    var newSplashEntity: NewSplashBean? = null
    // Passes the map a fragment collects to the view model's postSplashList.
    override fun submitBirthday(map: Map<String, String>) {
            vm?.postSplashList(map)
    }

    override fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity) {
         tv_count.text = saveEntity.powerNumber.toString()
        // A null powerNumber gives null here, which TextUtils.isEmpty treats as empty, so G_TILI
        // is kept.
        if(!TextUtils.isEmpty(saveEntity.powerNumber?.toString())){
            G_TILI = saveEntity.powerNumber.toString()
        }
        if (isTest) {
              newSplashEntity?.let {
                  val startList = it.starRequirements
                  // Stars change only when there are at least three requirements.
                  var requestList = if (startList!=null&&startList.size>=3) {
                      startList
                  } else {
                      null
                  }
                  requestList?.let { list->
                      val intList = list.mapNotNull {
                              string -> string.toIntOrNull()
                      }
                      val firstStarLimit = intList.getOrNull(0) ?: 0
                      val secondStarLimit = intList.getOrNull(1) ?: 0
                      val thirdStarLimit = intList.getOrNull(2) ?: 0
                      test_pb_progress.progress = correctCount
                      // Each call marks at most one star. With limits 3, 6 and 10, a count of 7
                      // marks star2, 4 marks star1 and 10 marks star3; a count below 3 changes
                      // nothing. This class only reads correctCount, a public counter.
                      if (secondStarLimit<=correctCount && thirdStarLimit>correctCount) {
                          star2.setImageResource(R.mipmap.star_finish)
                      } else if (firstStarLimit<=correctCount && secondStarLimit>correctCount) {
                          star1.setImageResource(R.mipmap.star_finish)

                      } else if (correctCount>=thirdStarLimit) {
                          star3.setImageResource(R.mipmap.star_finish)
                      }
                  }
              }
        }
    }


}

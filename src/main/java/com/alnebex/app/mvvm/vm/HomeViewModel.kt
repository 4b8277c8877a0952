/*
 * Fetches home-screen data from HomeRepository and hands each result to the UI. Most request
 * methods start a coroutine through launch, pass the caller's string map to one repository call,
 * and convert the response with convertBean. The result goes into a new HomeUiModel with only its
 * own field set, which is then assigned to liveData. All results share that one LiveData, so
 * observers tell them apart by which field is non-null, and each emission replaces the previous
 * one. getEightBirthdayNew instead passes its result to a callback, qianDao reports only the
 * code200 check, and getQianDaoData also updates the global MyApplication.todaySign.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.MyApplication
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
import com.alnebex.app.bean.HPHomeBean
import com.alnebex.app.bean.HPSampleBean
import com.alnebex.app.bean.QiandaoBean
import com.alnebex.app.bean.WallpaperBean
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.EightBirthdayResultBean
import com.alnebex.app.entity.HomeDataBean
import com.alnebex.app.entity.HomeSZBean
import com.alnebex.app.entity.ImStatusBean
import com.alnebex.app.entity.NewTermListBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicTermListBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.HomeRepository
import com.alnebex.app.ui.riadcalendar.CalendarYJMenuBean
import com.alnebex.app.ui.riadcalendar.SolarDetialBean

/**
 * 首页
 */
class HomeViewModel : BaseAppViewModel() {
    /**
     * Created on first use and shared by every request method; each method makes exactly one call
     * on it per invocation.
     */
    private val homeRepository: HomeRepository by lazy {
        HomeRepository()
    }

    /**
     * Single channel for every result except getEightBirthdayNew's. It holds only the latest
     * model, so an observer that attaches late, or is inactive while several requests finish,
     * receives just the last one.
     */
    val liveData: MutableLiveData<HomeUiModel> by lazy {
        MutableLiveData<HomeUiModel>()
    }

    /**
     * Kotlin already gives the liveData property a JVM getter named getLiveData, so this function
     * would clash with it without the rename. Kotlin callers still write getLiveData(); Java
     * callers see this function as liveDataOf().
     */
    @JvmName("liveDataOf")
    fun getLiveData() = liveData

    /**
     * Every field is nullable and starts as null, and each request method sets at most one of
     * them. If convertBean yields null, the emitted model has every field null and gives no sign
     * of which request produced it.
     */
    class HomeUiModel : BaseViewModel.BaseModelBean() {

        /**
         * 命理 首页数据
         */
        var homeDataBean: HomeDataBean? = null

        /**
         * 签到数据
         */
        var qiandaoDataBean: QiandaoBean? = null

        /**
         * 是否签到成功
         */
        var qiandao: Boolean? = null

        /**
         * 壁纸
         */
        var wallpaperBean: WallpaperBean? = null

        /**
         * 是否开启私聊
         */
        var imStatusBean: ImStatusBean? = null

        /**
         * 标准时间数据
         */
        var homeSZBean: HomeSZBean? = null

        /**
         * 八字排盘
         */
        var eightBirthdayBean: EightBirthdayResultBean? = null

        /**
         * 四柱数据
         */
        var eightXysBean: XysDataBean? = null

        /**
         * 黄历
         */
        var calendarYJMenuBean: CalendarYJMenuBean? = null

        /**
         * 节气数据
         */
        var termList: List<TermItemBean>? = null

        /**
         * 节气组数据-套课
         */
        var topicTermListBean: TopicTermListBean? = null

        /**
         * 节气可加入节气数据
         */
        var termInfoList: BaseListBean<TermItemBean>? = null

        /**
         * 正课
         */
        var normalTermInfoList: BaseListBean<TermItemBean>? = null

        /**
         * 进阶课
         */
        var jpTermInfoList: BaseListBean<TermItemBean>? = null

        /**
         * 新节气加入
         */
        var newTermInfoList: NewTermListBean? = null

        /**
         * 章节数据
         */
        var courserChapter: Chapter? = null

        /**
         * 星盘数据
         */
        var ordinaryBean: OrdinaryBean? = null

        /**
         * 合盘首页
         */
        var hePanBean: HPHomeBean? = null

        /**
         * 合盘结果 / 合盘案例
         */
        var hpSampleBean: HPSampleBean? = null

        /**
         * 太阳历
         */
        var solarList: List<SolarDetialBean>? = null

        /**
         * 数字数组
         */
        var arrayBean: List<Int>? = null

        /**
         * dialog弹窗内容
         */
        var dialogContentList: List<String>? = null


    }

    /**
     * 八字排盘，结果交给回调而不是 liveData
     */
    fun getEightBirthdayNew(
        map: Map<String, String> = HashMap<String, String>(),
        callback: ((EightBirthdayResultBean?) -> Unit)? = null
    ) {
        // Uses the same repository call and conversion as getEightBirthday; only the way the
        // result is delivered differs.
        launch(type = 2) {
            val bean = homeRepository.getEightBirthday(map)
                .convertBean<EightBirthdayResultBean>()
            // With a null callback the request still runs and its result is dropped. The callback
            // can also receive null, so it must handle that case.
            callback?.invoke(bean)
        }
    }

    fun getWallpaper(map: Map<String, String> = HashMap<String, String>()) {
        // Same pattern as the methods below: fetch, convert, wrap in a fresh model, assign.
        // Assigning value calls LiveData's setValue, which is allowed only on the main thread, so
        // the block that launch runs must execute there.
        launch(type = 2) {
            val bean = homeRepository.getWallpaper(map)
                .convertBean<WallpaperBean>()
            val uiModel = HomeUiModel()
            uiModel.wallpaperBean = bean
            liveData.value = uiModel
        }
    }

    fun postUpdateTeamId(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.postUpdateTeamId(map)
                .convertBean<List<Int>>()
            val uiModel = HomeUiModel()
            uiModel.arrayBean = bean
            liveData.value = uiModel
        }
    }

    fun getQuestionTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getQuestionTermList(map)
                .convertBean<List<TermItemBean>>()
            val uiModel = HomeUiModel()
            // getHomeTermList also fills termList, so an observer cannot tell from the model which
            // of the two requests answered and must track which one it started.
            uiModel.termList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 命理 首页数据
     */
    fun getHomeData(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getHomeData(map)
                .convertBean<HomeDataBean>()
            val uiModel = HomeUiModel()
            // The observer receives a model in which only homeDataBean may be set; every other
            // field stays null.
            uiModel.homeDataBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 黄历数据
     */
    fun getCalendarData(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getCalendarData(map)
                .convertBean<CalendarYJMenuBean>()
            val uiModel = HomeUiModel()
            uiModel.calendarYJMenuBean = bean
            liveData.value = uiModel
        }
    }

    fun getQianDaoData(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getQianDaoData(map)
                .convertBean<QiandaoBean>()
            // Updates the global flag only when a bean arrives: isSign 1 sets todaySign to true, 0
            // or any other value sets it to false, and a null bean leaves the previous value in
            // place.
            if (bean != null) MyApplication.todaySign = bean.isSign == 1
            val uiModel = HomeUiModel()
            uiModel.qiandaoDataBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 签到，结果为是否成功
     */
    fun qianDao(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.qianDao(map)
            // Three outcomes reach the observer: true or false from code200 when a response
            // arrives, and null when the response itself is null. This response is never passed
            // through convertBean.
            val qiandao = bean?.code200()
            val uiModel = HomeUiModel()
            uiModel.qiandao = qiandao
            liveData.value = uiModel
        }
    }

    fun getImStatus(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getImStatus(map)
                .convertBean<ImStatusBean>()
            val uiModel = HomeUiModel()
            // Read by the observer through imStatusBean, which no other method sets.
            uiModel.imStatusBean = bean
            liveData.value = uiModel
        }
    }

    fun getHomeSZTime(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getHomeSZTime(map)
                .convertBean<HomeSZBean>()
            val uiModel = HomeUiModel()
            // homeSZBean is filled only by this method.
            uiModel.homeSZBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 太阳历列表
     */
    fun getSolarList(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getSolarList(map)
                .convertBean<List<SolarDetialBean>>()
            val uiModel = HomeUiModel()
            // Read as a plain list, not a BaseListBean, and stored in solarList.
            uiModel.solarList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 合盘首页
     */
    fun getHePanHome(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getHePanHome(map)
                .convertBean<HPHomeBean>()
            val uiModel = HomeUiModel()
            uiModel.hePanBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 两人合盘，结果与合盘案例同放在 hpSampleBean
     */
    fun getHePan(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getHePan(map)
                .convertBean<HPSampleBean>()
            val uiModel = HomeUiModel()
            // getHePanSample writes the same field, so whichever of the two finishes last decides
            // what the observer sees.
            uiModel.hpSampleBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 合盘案例
     */
    fun getHePanSample(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getHePanSample(map)
                .convertBean<HPSampleBean>()
            val uiModel = HomeUiModel()
            uiModel.hpSampleBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * Delivers the same result as getEightBirthdayNew, but through liveData via eightBirthdayBean.
     */
    fun getEightBirthday(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getEightBirthday(map)
                .convertBean<EightBirthdayResultBean>()
            val uiModel = HomeUiModel()
            uiModel.eightBirthdayBean = bean
            liveData.value = uiModel
        }
    }

    fun getEightXys(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getEightXys(map)
                .convertBean<XysDataBean>()
            val uiModel = HomeUiModel()
            // Stored in eightXysBean, separate from the eightBirthdayBean written by
            // getEightBirthday.
            uiModel.eightXysBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 首页 可加入的节气
     */
    fun getHomeTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getHomeTermList(map)
                .convertBean<List<TermItemBean>>()
            val uiModel = HomeUiModel()
            // Shares termList with getQuestionTermList; see the note there.
            uiModel.termList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 套课 获取产品数据
     */
    fun getSetTopicTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            // The response is read as a TopicTermListBean rather than as a list of term items.
            val bean = homeRepository.getSetTopicTermList(map)
                .convertBean<TopicTermListBean>()
            val uiModel = HomeUiModel()
            uiModel.topicTermListBean = bean
            liveData.value = uiModel
        }
    }

    /**
     * 首页 节气列表
     */
    fun getTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getTermList(map)
                .convertBean<BaseListBean<TermItemBean>>()
            val uiModel = HomeUiModel()
            uiModel.termInfoList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 获取节气组数据-正课
     */
    fun getNormalTermList(map: Map<String, String> = HashMap<String, String>()) {
        // Passes type = 1 to launch while almost every other method passes 2; how the two values
        // differ is decided inside launch.
        launch(type = 1) {
            val bean = homeRepository.getNormalTermList(map)
                .convertBean<BaseListBean<TermItemBean>>()
            val uiModel = HomeUiModel()
            uiModel.normalTermInfoList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 获取节气组数据-进阶
     */
    fun getJPTermList(map: Map<String, String> = HashMap<String, String>()) {
        // Like getNormalTermList, this uses type = 1, but it stores the result in jpTermInfoList
        // so observers can tell the two apart.
        launch(type = 1) {
            val bean = homeRepository.getJPTermList(map)
                .convertBean<BaseListBean<TermItemBean>>()
            val uiModel = HomeUiModel()
            uiModel.jpTermInfoList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 首页 新节气
     */
    fun getNewTermList(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            // Read as NewTermListBean, a different type from the other term requests, and stored
            // in newTermInfoList.
            val bean = homeRepository.getNewTermList(map)
                .convertBean<NewTermListBean>()
            val uiModel = HomeUiModel()
            uiModel.newTermInfoList = bean
            liveData.value = uiModel
        }
    }

    /**
     * 章节数据
     */
    fun getCourserChapter(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            // Stored in courserChapter, which only this method sets.
            val bean = homeRepository.getCourserChapter(map)
                .convertBean<Chapter>()
            val uiModel = HomeUiModel()
            uiModel.courserChapter = bean
            liveData.value = uiModel
        }
    }

    /**
     * 弹窗内容
     */
    fun getPopContent(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            // The response is read as a list of strings and surfaces through dialogContentList.
            val bean = homeRepository.getPopContent(map)
                .convertBean<List<String>>()
            val uiModel = HomeUiModel()
            uiModel.dialogContentList = bean
            liveData.value = uiModel
        }
    }

    fun getOrdinaryHome(map: Map<String, String> = HashMap<String, String>()) {
        launch(type = 2) {
            val bean = homeRepository.getOrdinaryHome(map)
                .convertBean<OrdinaryBean>()
            val uiModel = HomeUiModel()
            // ordinaryBean is set only here; like every other request, a null result still
            // produces an emission.
            uiModel.ordinaryBean = bean
            liveData.value = uiModel
        }
    }

}

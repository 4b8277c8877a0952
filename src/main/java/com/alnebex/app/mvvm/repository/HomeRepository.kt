/*
 * Wraps server endpoints for the home screen, check-in, calendar, chart matching, term lists and
 * course chapters as suspend functions. Each method hands safeApiCall, inherited from
 * BaseRepository, an endpoint path string, the caller's parameter map and a short label, plus a
 * lambda that makes the matching apiService call; the method returns whatever BaseBean safeApiCall
 * returns. Most methods pass the map straight to apiService, while qianDao and postUpdateTeamId
 * first turn it into a request body with toReqBodyAny. The class declares no fields, so its
 * methods share no state and may be called in any order.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.HPHomeBean
import com.alnebex.app.bean.HPSampleBean
import com.alnebex.app.bean.QiandaoBean
import com.alnebex.app.bean.WallpaperBean
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.EightBirthdayResultBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.HomeDataBean
import com.alnebex.app.entity.HomeSZBean
import com.alnebex.app.entity.ImStatusBean
import com.alnebex.app.entity.NewTermListBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TopicTermListBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.toReqBodyAny
import com.alnebex.app.ui.riadcalendar.CalendarYJMenuBean
import com.alnebex.app.ui.riadcalendar.SolarDetialBean

class HomeRepository : BaseRepository() {

    //获取首页壁纸
    suspend fun getWallpaper(map: Map<String, String>): BaseBean<WallpaperBean> {
        // The same map goes to safeApiCall and to apiService, so the wrapper receives exactly the
        // parameters the request uses.
        return safeApiCall("Course/Tags/bizhiList", map, "get:首页壁纸") {
            apiService.getWallpaper(map)
        }
    }

    //获取首页 每日签到数据
    suspend fun getQianDaoData(map: Map<String, String>): BaseBean<QiandaoBean> {
        // Shares its path with qianDao. The arguments to safeApiCall differ only in the label
        // prefix, "get:" here versus "post:" there. The request differs because qianDao converts
        // the map to a body, while this call passes the map as it is.
        return safeApiCall("Consult/Index/setgetQiandao", map, "get:签到") {
            apiService.getQianDao(map)
        }
    }

    //签到
    suspend fun qianDao(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall("Consult/Index/setgetQiandao", map, "post:签到") {
            // The conversion sits inside the lambda, so it runs only when safeApiCall invokes the
            // block, not when qianDao is entered.
            val body = map.toReqBodyAny()
            apiService.qianDao(body)
        }
    }

    //获取首页数据
    suspend fun getHomeData(map: Map<String, String>): BaseBean<HomeDataBean> {
        return safeApiCall("Consult/Index/home", map, "get:获取首页数据") {
            apiService.getHomeData(map)
        }
    }

    //获取万年历数据
    suspend fun getCalendarData(map: Map<String, String>): BaseBean<CalendarYJMenuBean> {
        return safeApiCall("Consult/Calendar/index", map, "get:获取万年历数据") {
            apiService.getCalendarData(map)
        }
    }

    //获取IM状态
    suspend fun getImStatus(map: Map<String, String>): BaseBean<ImStatusBean> {
        // Unlike the other calls in this class, the label here is the bare "get" with no
        // description after the colon.
        return safeApiCall("Consult/Index/getImstatus", map, "get") {
            apiService.getImstatus(map)
        }
    }

    //保存选择的术语
    suspend fun postUpdateTeamId(map: Map<String, String>): BaseBean<List<Int>> {
        return safeApiCall("Consult/Users/updateTeamId", map, "post:保存选择的术语到服务器") {
            val body = map.toReqBodyAny()
            apiService.postUpdateTeamId(body)
        }
    }

    //获取题库术语列表
    suspend fun getQuestionTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        // getHomeTermList and getSetTopicTermList use this same path. The three differ only in the
        // apiService method called, the label and the result type. This method and getHomeTermList
        // expect a list of TermItemBean, while getSetTopicTermList expects a TopicTermListBean.
        return safeApiCall("Question/Question/category", map, "get:获取题库术语列表") {
            apiService.getQuestionTermList(map)
        }
    }

    //获取首页八字数据
    suspend fun getHomeSZTime(map: Map<String, String>): BaseBean<HomeSZBean> {
        return safeApiCall("Paipan/Bazi/getSizhu", map, "get:获取首页八字数据") {
            apiService.getHomeSZTime(map)
        }
    }

    //获取节气数据
    suspend fun getSolarList(map: Map<String, String>): BaseBean<List<SolarDetialBean>> {
        return safeApiCall("Consult/Season/index", map, "get:获取气节数据") {
            apiService.getSolarList(map)
        }
    }

    //合盘首页
    suspend fun getHePanHome(map: Map<String, String>): BaseBean<HPHomeBean> {
        return safeApiCall("Paipan/Hepan/getHePanHome", map, "get:合盘首页") {
            apiService.getHePanHome(map)
        }
    }

    //两人合盘
    suspend fun getHePan(map: Map<String, String>): BaseBean<HPSampleBean> {
        // getHePan and getHePanSample both return HPSampleBean, so one model serves both the
        // two-person analysis and the sample case.
        return safeApiCall("Paipan/Hepan/getHePan", map, "get:合盘分析") {
            apiService.getHePan(map)
        }
    }

    //合盘案例
    suspend fun getHePanSample(map: Map<String, String>): BaseBean<HPSampleBean> {
        return safeApiCall("Paipan/Hepan/getHePanSample", map, "get:合盘案例") {
            apiService.getHePanSample(map)
        }
    }

    //获取八字 获取生日
    suspend fun getEightBirthday(map: Map<String, String>): BaseBean<EightBirthdayResultBean> {
        return safeApiCall("Paipan/Bazi/fantui", map, "get:获取八字获取生日") {
            apiService.getEightBirthday(map)
        }
    }

    //八字 喜用神
    suspend fun getEightXys(map: Map<String, String>): BaseBean<XysDataBean> {
        return safeApiCall("Paipan/Bazi/baziXiyong", map, "get:八字喜用神") {
            apiService.getEightXys(map)
        }
    }

    //获取首页右上角技能
    suspend fun getHomeTermList(map: Map<String, String>): BaseBean<List<TermItemBean>> {
        return safeApiCall(
            "Question/Question/category",
            map,
            "get:获取首页右上角术数列表 简易问答item"
        ) {
            apiService.getHomeTermList(map)
        }
    }

    //获取创建题目和提问的技能
    suspend fun getSetTopicTermList(map: Map<String, String>): BaseBean<TopicTermListBean> {
        return safeApiCall(
            "Question/Question/category",
            map,
            "get:获取创建题目和提问的术数列表"
        ) {
            apiService.getSetTopicTermList(map)
        }
    }

    //获取术数
    suspend fun getTermList(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        // Course/Tags/tagList also backs getNormalTermList, getJPTermList and getNewTermList. This
        // method and the next two also pass an identical label, so only the apiService method
        // tells them apart. getNewTermList alone returns NewTermListBean instead of BaseListBean
        // of TermItemBean.
        return safeApiCall("Course/Tags/tagList", map, "get:获取术数列表") {
            apiService.getTermList(map)
        }
    }

    //获取pop内容
    suspend fun getPopContent(map: Map<String, String>): BaseBean<List<String>> {
        return safeApiCall("Consult/Register/pop", map, "get:获取pop内容") {
            apiService.getPopContent(map)
        }
    }

    //获取课程章节详情
    suspend fun getCourserChapter(map: Map<String, String>): BaseBean<Chapter> {
        return safeApiCall(
            "Course/Coursenew/getLessonDetail",
            map,
            "get:获取课程章节详情"
        ) {
            apiService.getCourserChapter(map)
        }
    }

    //获取常规技能
    suspend fun getNormalTermList(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall("Course/Tags/tagList", map, "get:获取术数列表") {
            apiService.getNormalTermList(map)
        }
    }

    //获取技能
    suspend fun getJPTermList(map: Map<String, String>): BaseBean<BaseListBean<TermItemBean>> {
        return safeApiCall("Course/Tags/tagList", map, "get:获取术数列表") {
            apiService.getJPTermList(map)
        }
    }

    //获取技能 新
    suspend fun getNewTermList(map: Map<String, String>): BaseBean<NewTermListBean> {
        return safeApiCall("Course/Tags/tagList", map, "get:获取新的术数列表") {
            apiService.getNewTermList(map)
        }
    }



    //获取小白首页
    suspend fun getOrdinaryHome(map: Map<String, String>): BaseBean<OrdinaryBean> {
        // The result type OrdinaryBean is the only one in this class imported from the bean.user
        // package.
        return safeApiCall(
            "Consult/Ordinaryindex/indexHome",
            map,
            "get:获取小白首页"
        ) {
            apiService.getOrdinaryHome(map)
        }
    }
}

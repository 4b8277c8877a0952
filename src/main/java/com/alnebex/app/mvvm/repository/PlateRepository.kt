/*
 * Wraps each server call for chart casting, saved chart records, fortune readings, reports and
 * report orders as a suspend function, so callers must run it inside a coroutine. Each method
 * hands safeApiCall from BaseRepository an endpoint path, a parameter map or null, and a label,
 * together with a block that makes the real request through apiService or, for the two personal
 * fortune calls, through sfApiService. Methods that pass the map straight to the service send it
 * as is; the others first build a request body with toReqBody for string maps or toReqBodyAny for
 * maps holding Any values. The class declares no fields, so no call depends on an earlier one.
 * Several paths are shared by more than one method, and those methods differ only in the map they
 * send and the bean type they expect back.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.bean.YongShenBean
import com.alnebex.app.bean.user.IMTalkBean
import com.alnebex.app.bean.user.XiaoBaiYunShiBean
import com.alnebex.app.bean.wd.LineData
import com.alnebex.app.bean.wd.YunShiBean
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.BZGBookBean
import com.alnebex.app.entity.BZGuaYunBean
import com.alnebex.app.entity.BaseListBean
import com.alnebex.app.entity.BasicLearnItemBean
import com.alnebex.app.entity.EightBirthdayResultBean
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.FortuneReportBean
import com.alnebex.app.entity.HPAnalyseBean
import com.alnebex.app.entity.HPListBean
import com.alnebex.app.entity.JKJPlateBean
import com.alnebex.app.entity.LRPlateBean
import com.alnebex.app.entity.LYPlateBean
import com.alnebex.app.entity.MHPlateBean
import com.alnebex.app.entity.MagicGongItemBean
import com.alnebex.app.entity.MagicPlateBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlateSettingItemBean
import com.alnebex.app.entity.PlateTipBean
import com.alnebex.app.entity.RemarkResultBean
import com.alnebex.app.entity.SaveOtherPlateBean
import com.alnebex.app.entity.SavePlateBean
import com.alnebex.app.entity.SaveXysBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.entity.YinMagicPlateBean
import com.alnebex.app.entity.ZWGeJuBean
import com.alnebex.app.entity.ZWPlateBean
import com.alnebex.app.entity.ZWShowItemBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.sfApiService
import com.alnebex.app.ext.toReqBody
import com.alnebex.app.ext.toReqBodyAny
import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.bean.baogao.AnnualFortuneBean
import com.alnebex.app.bean.baogao.FutureFortuneBean
import com.alnebex.app.bean.baogao.HunlianDetailBean
import com.alnebex.app.bean.baogao.MarriageCareerAndWealthBean
import com.alnebex.app.bean.baogao.NameJDBean
import com.alnebex.app.bean.baogao.PhoneDetailBean
import com.alnebex.app.bean.baogao.NewPPReportMu
import com.alnebex.app.bean.baogao.XinbanYunshiBean

/**
 * Every method returns the BaseBean that safeApiCall yields for its block, typed by the bean the
 * matching service method declares, so callers read both the data and the outcome from that
 * wrapper.
 */
class PlateRepository : BaseRepository() {
    suspend fun getEightBirthday(map: Map<String, String>): BaseBean<EightBirthdayResultBean> {
        return safeApiCall("Paipan/Bazi/fantui", map, "get:获取八字获取生日") {
            // The caller's map goes unchanged both to safeApiCall and to the service, so its keys
            // must already be the ones Paipan/Bazi/fantui expects.
            apiService.getEightBirthday(map)
        }
    }

    suspend fun startQMPlate(map: Map<String, String>): BaseBean<MagicPlateBean> {
        // Paipan/Qimen/index is also the path of startYinQMPlate, startQMPlatePost and
        // startNewQMPlatePost; only the service method and the result bean differ, MagicPlateBean
        // here.
        return safeApiCall("Paipan/Qimen/index", map, "get") {
            apiService.startQMPlate(map)
        }
    }
    suspend fun startYinQMPlate(map: Map<String, String>): BaseBean<YinMagicPlateBean> {
        // Same path and same map as startQMPlate, but the call goes through
        // apiService.startYQMPlate and yields YinMagicPlateBean, so the caller chooses the result
        // shape by choosing the method, not through a parameter.
        return safeApiCall("Paipan/Qimen/index", map, "get") {
            apiService.startYQMPlate(map)
        }
    }


    suspend fun getBasicLearnList(map: Map<String, String>): BaseBean<List<BasicLearnItemBean>> {
        // The reply is a plain list of BasicLearnItemBean inside BaseBean, with no BaseListBean
        // paging wrapper, unlike getPlateList.
        return safeApiCall("Paipan/Bazi/newsList", map, "get") {
            apiService.getBasicLearnList(map)
        }
    }

    //奇门宫位资料
    suspend fun getQMItemInfo(map: Map<String, String>): BaseBean<List<MagicGongItemBean>> {
        // Returns one MagicGongItemBean per entry; the same element type comes back from
        // startLYPlateCK, startMHPlateCK, clickKJPlate and clickLRPlate.
        return safeApiCall("Paipan/Qimen/gongweiInfo", map, "get") {
            apiService.getQMItemInfo(map)
        }
    }

    //用户是否购买报告
    suspend fun buyReport(map: Map<String, String>): BaseBean<IMTalkBean> {
        // The answer arrives as an IMTalkBean inside BaseBean, and the map is sent unchanged to
        // both safeApiCall and the service.
        return safeApiCall("Consult/Consultpreorders/buyReport", map, "get:用户是否购买报告") {
            apiService.buyReport(map)
        }
    }


    /**
     * This method and getPersonalFortune are the only ones here that use sfApiService instead of
     * apiService, and both accept maps whose values may be null.
     */
    suspend fun getPersonalFortuneCount(map: Map<String, Any?>): BaseBean<YunShiBean> {
        // Null values are dropped only from the copy given to safeApiCall; the request body is
        // built from the full map, so what happens to null entries there depends on toReqBodyAny.
        // Example: mapOf("a" to 1, "b" to null) reaches safeApiCall as {a=1}, while toReqBodyAny
        // still receives both keys.
        return safeApiCall(
            "Paipan/Alnebex/report",
            map.filterValues { it != null },
            "post：小白个人运势内容"
        ) {
            sfApiService.getPersonalFortuneCount(map.toReqBodyAny())
        }
    }

    //小白个人运势
    suspend fun getPersonalFortune(map: Map<String, Any?>): BaseBean<LineData> {
        // Same pattern as getPersonalFortuneCount, with the path Paipan/Alnebex/line and a
        // LineData reply; the null filtering again affects only the copy for safeApiCall.
        return safeApiCall(
            "Paipan/Alnebex/line",
            map.filterValues { it != null },
            "post：小白个人运势"
        ) {
            sfApiService.getPersonalFortune(map.toReqBodyAny())
        }
    }

    /**
     * Because the parameter is declared Map<String, Any>, it cannot hold null values, so
     * filterValues keeps every entry; toReqBodyAny is used because the values need not be strings.
     */
    suspend fun startQMPlatePost(map: Map<String, Any>): BaseBean<MagicPlateBean> {
        return safeApiCall("Paipan/Qimen/index", map.filterValues { it != null }, "post") {
            apiService.startQMPlatePost(map.toReqBodyAny())
        }
    }
    /**
     * POST counterpart of startYinQMPlate: same path, YinMagicPlateBean result, and a body built
     * with toReqBodyAny from the caller's map.
     */
    suspend fun startNewQMPlatePost(map: Map<String, Any>): BaseBean<YinMagicPlateBean> {
        return safeApiCall("Paipan/Qimen/index", map.filterValues { it != null }, "post") {
            apiService.startNewQMPlatePost(map.toReqBodyAny())
        }
    }

    suspend fun savePlateResult(map: Map<String, Any?>): BaseBean<SaveOtherPlateBean> {
        // Paipan/Bazi/saveZhanbu is also the path of saveOtherPlateResult; the two differ only in
        // the service method, and both return SaveOtherPlateBean.
        return safeApiCall("Paipan/Bazi/saveZhanbu", map.filterValues { it != null }, "post") {
            apiService.savePlateResult(map.toReqBodyAny())
        }
    }

    //小白免费首页运势数据
    suspend fun getFreeYunShi(map: Map<String, String>): BaseBean<XiaoBaiYunShiBean> {
        // The map is passed to apiService.getFreeYunShi as is, not as a body, and because its
        // values are non-null Strings, the filterValues call leaves it unchanged.
        return safeApiCall(
            "Consult/Fate/index",
            map.filterValues { it != null },
            "post：小白免费首页运势数据"
        ) {
            apiService.getFreeYunShi(map)
        }
    }

    //保存其他排盘结果正式
    suspend fun saveOtherPlateResult(map: Map<String, Any?>): BaseBean<SaveOtherPlateBean> {
        // Nulls are stripped only from the copy handed to safeApiCall; toReqBodyAny receives the
        // map with its null entries still present.
        return safeApiCall("Paipan/Bazi/saveZhanbu", map.filterValues { it != null }, "post") {
            apiService.saveOtherPlateResult(map.toReqBodyAny())
        }
    }

    //保存八字排盘结果正式
    suspend fun saveBZPlateResult(map: Map<String, Any?>): BaseBean<SavePlateBean> {
        // Differs from the two saveZhanbu methods in its path, Paipan/Bazi/savePaipan, and in
        // returning SavePlateBean.
        return safeApiCall("Paipan/Bazi/savePaipan", map.filterValues { it != null }, "post") {
            apiService.saveBZPlateResult(map.toReqBodyAny())
        }
    }

    //八字喜用神
    suspend fun getEightXys(map: Map<String, String>): BaseBean<XysDataBean> {
        // Sends the map unchanged and returns an XysDataBean inside BaseBean.
        return safeApiCall("Paipan/Bazi/baziXiyong", map, "get：八字喜用神") {
            apiService.getEightXys(map)
        }
    }

    //获取/保存用户自己设定的八字喜用神
    suspend fun setPaiPanLog(map: Map<String, String>): BaseBean<SaveXysBean> {
        // Paipan/Bazi/setPaipanLog is also the path of submitRemark and setStarStatePlate; this
        // variant takes only String values, builds the body with toReqBody and expects SaveXysBean
        // back.
        return safeApiCall("Paipan/Bazi/setPaipanLog", map, "post：用户自己设定喜用神") {
            apiService.setPaiPanLog(map.toReqBody())
        }
    }

    //获取八字古籍
    suspend fun getGBook(map: Map<String, String>): BaseBean<BZGBookBean> {
        // Sends the map unchanged and returns a BZGBookBean inside BaseBean.
        return safeApiCall("Paipan/Bazi/baziGuji", map, "get:八字古籍") {
            apiService.getGBook(map)
        }
    }

    //六壬排盘
    suspend fun startLRPlate(map: Map<String, String>): BaseBean<LRPlateBean> {
        // Only the path and the map are given, so the label argument takes safeApiCall's default
        // value.
        return safeApiCall("Paipan/Liuren/index", map) {
            apiService.startLRPlate(map)
        }
    }

    //六壬排盘Post
    suspend fun startLRPlatePost(map: Map<String, Any>): BaseBean<LRPlateBean> {
        // Only the path is given, so the map and the label take safeApiCall's defaults; the
        // caller's values reach the server only through the body that toReqBodyAny builds.
        return safeApiCall("Paipan/Liuren/index") {
            apiService.startLRPlatePost(map.toReqBodyAny())
        }
    }

    //六爻排盘
    suspend fun startLYPlate(map: Map<String, String>): BaseBean<LYPlateBean> {
        // Sends the map as is and returns an LYPlateBean inside BaseBean.
        return safeApiCall("Paipan/Liuyao/index", map, "get:六壬排盘") {
            apiService.startLYPlate(map)
        }
    }

    //六爻排盘Post
    suspend fun startLYPlatePost(map: Map<String, Any>): BaseBean<LYPlateBean> {
        // Passes null in place of the parameter map, so safeApiCall gets no copy of what is sent;
        // the request content exists only in the body built by toReqBodyAny.
        return safeApiCall("Paipan/Liuyao/index", null, "post:六爻排盘") {
            apiService.startLYPlatePost(map.toReqBodyAny())
        }
    }

    //点击六爻排盘用神参考
    suspend fun startLYPlateCK(map: Map<String, String>): BaseBean<List<MagicGongItemBean>> {
        // Returns a list of MagicGongItemBean, the same element type used for the palace and
        // reference lookups of the other chart kinds.
        return safeApiCall("Paipan/Liuyao/yongshenCankao", map, "get:六爻排盘用神参考") {
            apiService.startLYPlateCK(map)
        }
    }

    //梅花易数体用参考
    suspend fun startMHPlateCK(map: Map<String, String>): BaseBean<List<MagicGongItemBean>> {
        // Same list shape as startLYPlateCK, read from Paipan/Meihua/tiyongCankao with the map
        // passed as is.
        return safeApiCall("Paipan/Meihua/tiyongCankao", map, "get:梅花易数体用参考") {
            apiService.startMHPlateCK(map)
        }
    }

    //梅花排盘
    suspend fun startMHPlate(map: Map<String, String>): BaseBean<MHPlateBean> {
        // The map goes to the service unconverted; startMHPlatePost and its overloads below post
        // to the same path with a body instead.
        return safeApiCall("Paipan/Meihua/index", map, "get:梅花排盘") {
            apiService.startMHPlate(map)
        }
    }

    //金口诀排盘
    suspend fun startJKJPlate(map: Map<String, String>): BaseBean<JKJPlateBean> {
        // Sends the map as is; startJKJPlatePost sends to the same path with a body built by
        // toReqBodyAny.
        return safeApiCall("Paipan/Jinkoujue/index", map, "get:金口诀排盘") {
            apiService.startJKJPlate(map)
        }
    }

    //金口诀点击宫位排盘
    suspend fun clickKJPlate(map: Map<String, String>): BaseBean<List<MagicGongItemBean>> {
        // Returns a list of MagicGongItemBean for the chosen palace; which palace is chosen
        // depends entirely on the caller's map.
        return safeApiCall("Paipan/Jinkoujue/gongweiInfo", map, "get:金口诀点击宫位排盘") {
            apiService.clickKJPlate(map)
        }
    }

    //点击六壬排盘宫位
    suspend fun clickLRPlate(map: Map<String, String>): BaseBean<List<MagicGongItemBean>> {
        // Same list shape as clickKJPlate, read from Paipan/Liuren/gongweiInfo.
        return safeApiCall("Paipan/Liuren/gongweiInfo", map, "get:六壬点击宫位排盘") {
            apiService.clickLRPlate(map)
        }
    }

    //梅花排盘
    suspend fun startMHPlatePost(map: Map<String, Any>): BaseBean<MHPlateBean> {
        // One of three ways to post to the service's startMHPlatePost: this one uses a fixed path,
        // the overload below takes the url from the caller, and startMHPlatePost2 passes nothing
        // but the block; all three yield MHPlateBean.
        return safeApiCall("Paipan/Meihua/index", null, "post:梅花排盘") {
            apiService.startMHPlatePost(map.toReqBodyAny())
        }
    }

    suspend fun startMHPlatePost(url: String, map: Map<String, String?>): BaseBean<MHPlateBean> {
        // The caller's url goes to both safeApiCall and the service, so the two always agree; the
        // label is passed by name as isPost, and the map may hold nulls because toReqBodyAny takes
        // Any values.
        return safeApiCall(url, map, isPost = "post:梅花排盘") {
            apiService.startMHPlatePost(url, map.toReqBodyAny())
        }
    }

    suspend fun startMHPlatePost2(map: Map<String, Any?>): BaseBean<MHPlateBean> {
        // safeApiCall receives only the block, so the path, the map and the label all take their
        // defaults; the body goes to the same one-argument service call as the first overload, and
        // the map may contain nulls.
        return safeApiCall() {
            apiService.startMHPlatePost(map.toReqBodyAny())
        }
    }

    //金口诀排盘
    suspend fun startJKJPlatePost(map: Map<String, Any>): BaseBean<JKJPlateBean> {
        // Passes null for the map, as startLYPlatePost does, and sends the values only in the body
        // built by toReqBodyAny.
        return safeApiCall("Paipan/Jinkoujue/index", null, "post:金口金排盘") {
            apiService.startJKJPlatePost(map.toReqBodyAny())
        }
    }

    /**
     * 开始四柱排盘
     */
    suspend fun startEightCharPlate(map: Map<String, String>): BaseBean<EightCharPlateBean> {
        // Sends the map unchanged; startEightCharPlateAndSet and startSimpleEightCharPlateAndSet
        // return the same EightCharPlateBean but post to a url the caller supplies.
        return safeApiCall("Paipan/Bazi/index", map, "get:四柱排盘") {
            apiService.startEightCharPlate(map)
        }
    }

    /**
     * 获取合盘数据
     */
    suspend fun getHPAnalyseDetails(map: Map<String, String>): BaseBean<HPAnalyseBean> {
        return safeApiCall("Paipan/Bazi/getHepan", map, "get:获取合盘数据") {
            // Paipan/Bazi/getHepan is shared with postHPAnalyseDetails: this method sends the map
            // as is, while that one sends it as a toReqBody body; both yield HPAnalyseBean.
            apiService.getHPAnalyseDetails(map)
        }
    }

    /**
     * 获取合盘详情
     */
    suspend fun postHPAnalyseDetails(map: Map<String, String>): BaseBean<HPAnalyseBean> {
        return safeApiCall("Paipan/Bazi/getHepan", map, "post:获取合盘详情") {
            // Same path and result type as getHPAnalyseDetails, but the map is turned into a
            // request body with toReqBody.
            apiService.postHPAnalyseDetails(map.toReqBody())
        }
    }

    suspend fun getUserHepanList(map: Map<String, String>): BaseBean<HPListBean> {
        // Returns an HPListBean inside BaseBean, with the map sent unchanged.
        return safeApiCall("Paipan/Bazi/userHepanList", map, "get:获取合盘列表") {
            apiService.getUserHepanList(map)
        }
    }

    suspend fun delHepanLog(map: Map<String, String>): BaseBean<EmptyBean> {
        // The label is passed by name as isPost, and the map is sent as a toReqBody body; the
        // EmptyBean reply means the caller learns only the outcome from BaseBean.
        return safeApiCall("Paipan/Bazi/delHepanLog", map, isPost = "post:") {
            apiService.delHepanLog(map.toReqBody())
        }
    }

    /**
     * 开始四柱排盘和设置
     */
    suspend fun startEightCharPlateAndSet(
        url: String,
        map: Map<String, String>
    ): BaseBean<EightCharPlateBean> {
        // The url chosen by the caller goes unchanged to both safeApiCall and the service, so one
        // method covers every endpoint that returns EightCharPlateBean for a posted string map.
        return safeApiCall(url, map, "post:四柱排盘和设置") {
            apiService.startEightCharPlateAndSet(url, map.toReqBody())
        }
    }

    /**
     * 开始四柱排盘和设置
     */
    suspend fun startSimpleEightCharPlateAndSet(
        url: String,
        map: Map<String, String>
    ): BaseBean<EightCharPlateBean> {
        // Identical to startEightCharPlateAndSet except that it calls
        // apiService.startSimpleEightCharPlateAndSet.
        return safeApiCall(url, map, "post:四柱排盘和设置") {
            apiService.startSimpleEightCharPlateAndSet(url, map.toReqBody())
        }
    }


    suspend fun getTagContent(map: Map<String, String>): BaseBean<PlateTipBean> {
        // Reads from Course/Tags/tagSummary, the only Course/Tags call in this class, and returns
        // a PlateTipBean.
        return safeApiCall("Course/Tags/tagSummary", map, "get:术语简介") {
            apiService.getTagContent(map)
        }
    }

    /**
     * 获取八字排盘设置
     */
    suspend fun getEightCharPlateSetting(map: Map<String, String>): BaseBean<List<PlateSettingItemBean>> {
        // Returns the settings as a list of PlateSettingItemBean; getZWCharPlateSetting returns
        // the same element type from the Ziwei path.
        return safeApiCall("Paipan/Bazi/set", map, "get:四柱排盘设置") {
            apiService.getEightCharPlateSetting(map)
        }
    }

    /**
     * 获取紫微排盘设置
     */
    suspend fun getZWCharPlateSetting(map: Map<String, String>): BaseBean<List<PlateSettingItemBean>> {
        // Same list shape as getEightCharPlateSetting, read from Paipan/Ziwei/set.
        return safeApiCall("Paipan/Ziwei/set", map, "get:紫微排盘设置") {
            apiService.getZWCharPlateSetting(map)
        }
    }

    /**
     * 开始紫微排盘 解析
     */
    suspend fun startZWCharPlate(map: Map<String, String>): BaseBean<ZWPlateBean> {
        // Null goes to safeApiCall in place of the map, and the map is passed to the service
        // unconverted, unlike startZWPlateAndSet, which builds a toReqBody body for a
        // caller-chosen url.
        return safeApiCall("Paipan/Ziwei/index", null, "post:紫微排盘") {
            apiService.startZWCharPlate(map)
        }
    }

    /**
     * 紫微排盘双击宫位后显示的详情
     */
    suspend fun startZWShowItem(map: Map<String, String>): BaseBean<List<ZWShowItemBean>> {
        // Null replaces the map for safeApiCall, and the reply is a list of ZWShowItemBean rather
        // than MagicGongItemBean.
        return safeApiCall("Paipan/Ziwei/gongweiInfo", null, "get:紫微排盘双击宫位后显示的详情") {
            apiService.startZWShowItem(map)
        }
    }

    /**
     * 开始紫微排盘 解析和设置
     */
    suspend fun startZWPlateAndSet(url: String, map: Map<String, String>): BaseBean<ZWPlateBean> {
        // The caller's url goes to both safeApiCall and the service, and the string map is sent as
        // a toReqBody body.
        return safeApiCall(url, map, "post:设置") {
            apiService.startZWPlateAndSet(url, map.toReqBody())
        }
    }

    /**
     * 获取紫薇格局
     */
    suspend fun postZWGeJu(map: Map<String, String>): BaseBean<ZWGeJuBean> {
        // Null replaces the map for safeApiCall, while the service receives the values as a
        // toReqBody body.
        return safeApiCall("Paipan/Ziwei/getGeju", null, "post:获取紫薇格局") {
            apiService.postZWGeJu(map.toReqBody())
        }
    }

    /**
     * 获取排盘记录
     */
    suspend fun getPlateList(map: Map<String, String>): BaseBean<BaseListBean<PlateItemBean>> {
        // The rows come wrapped in BaseListBean of PlateItemBean; the map goes to the service as
        // is, and safeApiCall gets null in its place.
        return safeApiCall("Paipan/Bazi/userList", null, "get:获取排盘记录") {
            apiService.getPlateList(map)
        }
    }

    /**
     * 获取用户问事记录
     */
    suspend fun getUserAskPlateList(map: Map<String, String>): BaseBean<BaseListBean<AskQuestionItemBean>> {
        // Same shape as getPlateList, but with AskQuestionItemBean rows read from
        // Paipan/Bazi/userZhanbuList.
        return safeApiCall("Paipan/Bazi/userZhanbuList", null, "get:获取问事记录") {
            apiService.getUserAskPlateList(map)
        }
    }

    /**
     * 获取用户排盘备注
     */
    suspend fun getPlateRemark(map: Map<String, String>): BaseBean<RemarkResultBean> {
        // The map goes to the service unconverted; safeApiCall gets null instead of the map.
        return safeApiCall("Paipan/Bazi/userPaipanInfo", null, "get:获取排盘备注") {
            apiService.getPlateRemark(map)
        }
    }

    /**
     * 提交排盘记录
     */
    suspend fun submitRemark(map: Map<String, Any>): BaseBean<EmptyBean> {
        // Third user of Paipan/Bazi/setPaipanLog, alongside setPaiPanLog and setStarStatePlate; it
        // accepts non-string values via toReqBodyAny and expects an EmptyBean.
        return safeApiCall("Paipan/Bazi/setPaipanLog", null, "post:提交排盘记录") {
            apiService.submitRemark(map.toReqBodyAny())
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun bzPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Seven methods post to a zhuanyeJiedu path, one for each of the Bazi, Ziwei, Qimen,
        // Liuyao, Meihua, Liuren and Jinkoujue paths; each passes null for the map, sends a
        // toReqBodyAny body and returns FortuneReportBean.
        return safeApiCall("Paipan/Bazi/zhuanyeJiedu", null, "post:八字排盘结果页专业解读") {
            apiService.bzPlateMenuShow(map.toReqBodyAny())
        }
    }

    /**
     * gua运势
     */
    suspend fun getXianhouGua(map: Map<String, String>): BaseBean<BZGuaYunBean> {
        // Null replaces the map for safeApiCall, and the map is passed to the service as is.
        return safeApiCall("Paipan/Bazi/getXianhouGua", null, "get:八字排盘获取卦运") {
            apiService.getXianhouGua(map)
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun zwPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Ziwei member of the zhuanyeJiedu group; it is the same in every respect except the path
        // and the service method.
        return safeApiCall("Paipan/Ziwei/zhuanyeJiedu", null, "post:紫薇排盘结果页专业解读") {
            apiService.zwPlateMenuShow(map.toReqBodyAny())
        }
    }


    /**
     * 编辑修改、创建宝典、解盘笔记、电子书
     */
    suspend fun operateNoteAndOther(map: Map<String, Any>): BaseBean<EmptyBean> {
        // Posts to Course/News/newsInfo with a toReqBodyAny body; the EmptyBean reply means
        // success or failure is read only from BaseBean.
        return safeApiCall(
            "Course/News/newsInfo",
            null,
            "post:编辑修改、创建宝典、解盘笔记、电子书"
        ) {
            apiService.operateNoteAndOther(map.toReqBodyAny())
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun qmPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Qimen member of the zhuanyeJiedu group.
        return safeApiCall("Paipan/Qimen/zhuanyeJiedu", null, "post:奇门排盘结果页专业解读") {
            apiService.qmPlateMenuShow(map.toReqBodyAny())
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun lyPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Liuyao member of the zhuanyeJiedu group.
        return safeApiCall("Paipan/Liuyao/zhuanyeJiedu", null, "post:六爻排盘结果页专业解读") {
            apiService.lyPlateMenuShow(map.toReqBodyAny())
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun mhPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Meihua member of the zhuanyeJiedu group.
        return safeApiCall("Paipan/Meihua/zhuanyeJiedu", null, "post:梅花排盘结果页专业解读") {
            apiService.mhPlateMenuShow(map.toReqBodyAny())
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun lrPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Liuren member of the zhuanyeJiedu group.
        return safeApiCall("Paipan/Liuren/zhuanyeJiedu", null, "post:六壬排盘结果页专业解读") {
            apiService.lrPlateMenuShow(map.toReqBodyAny())
        }
    }

    /**
     * 提交看运势菜单
     */
    suspend fun jKjPlateMenuShow(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Jinkoujue member of the zhuanyeJiedu group.
        return safeApiCall("Paipan/Jinkoujue/zhuanyeJiedu", null, "post:金口诀排盘结果页专业解读") {
            apiService.jKjPlateMenuShow(map.toReqBodyAny())
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun bzPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Seven methods post to a yunshiBaogao path, one for each chart path; like the
        // zhuanyeJiedu group, each passes null for the map, sends a toReqBodyAny body and returns
        // FortuneReportBean.
        return safeApiCall("Paipan/Bazi/yunshiBaogao", null, "post:八字排盘结果页运势报告") {
            apiService.bzPlateReport(map.toReqBodyAny())
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun zwPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Ziwei member of the yunshiBaogao group.
        return safeApiCall("Paipan/Ziwei/yunshiBaogao", null, "post:紫薇排盘结果页运势报告") {
            apiService.zwPlateReport(map.toReqBodyAny())
        }
    }

    /**
     * 大运流年 八字
     */
    suspend fun getDayunLiunian(map: Map<String, String>): BaseBean<FortuneReportBean> {
        // Also returns FortuneReportBean, but unlike the posting report methods around it, it
        // hands the map both to safeApiCall and unchanged to the service.
        return safeApiCall(
            "Paipan/Bazi/getDayunLiunian",
            map,
            "GET:获取运势报告折线图数据"
        ) {
            apiService.getDayunLiunian(map)
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun qmPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Qimen member of the yunshiBaogao group.
        return safeApiCall("Paipan/Qimen/yunshiBaogao", null, "post:奇门排盘结果页运势报告") {
            apiService.qmPlateReport(map.toReqBodyAny())
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun lyPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Liuyao member of the yunshiBaogao group.
        return safeApiCall("Paipan/Liuyao/yunshiBaogao", null, "post:六爻排盘结果页运势报告") {
            apiService.lyPlateReport(map.toReqBodyAny())
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun mhPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Meihua member of the yunshiBaogao group.
        return safeApiCall("Paipan/Meihua/yunshiBaogao", null, "post:木函排盘结果页运势报告") {
            apiService.mhPlateReport(map.toReqBodyAny())
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun lrPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Liuren member of the yunshiBaogao group.
        return safeApiCall("Paipan/Liuren/yunshiBaogao", null, "post:六壬排盘结果页运势报告") {
            apiService.lrPlateReport(map.toReqBodyAny())
        }
    }

    /**
     * 获取运势报告
     */
    suspend fun jKjPlateReport(map: Map<String, Any>): BaseBean<FortuneReportBean> {
        // Jinkoujue member of the yunshiBaogao group.
        return safeApiCall("Paipan/Jinkoujue/yunshiBaogao", null, "post:金口金盘") {
            apiService.jKjPlateReport(map.toReqBodyAny())
        }
    }


    /**
     * 删除单个盘记录
     */
    suspend fun deletePlateItem(map: Map<String, String>): BaseBean<EmptyBean> {
        // The string map is sent as a toReqBody body and also given to safeApiCall; the reply
        // carries no data beyond BaseBean.
        return safeApiCall("Paipan/Bazi/delLog", map, "post:删除某个盘记录") {
            apiService.deletePlateItem(map.toReqBody())
        }
    }

    /**
     * 删除单个问事记录
     */
    suspend fun deleteAskPlateItem(map: Map<String, String>): BaseBean<EmptyBean> {
        // Same pattern as deletePlateItem, with the path Paipan/Bazi/delZhanbuLog.
        return safeApiCall("Paipan/Bazi/delZhanbuLog", map, "post:删除某个问事记录") {
            apiService.deleteAskPlateItem(map.toReqBody())
        }
    }

    /**
     * 星标置顶
     */
    suspend fun setStarStatePlate(map: Map<String, String>): BaseBean<EmptyBean> {
        // Shares Paipan/Bazi/setPaipanLog with setPaiPanLog and submitRemark, so only the keys in
        // the map set this request apart from theirs.
        return safeApiCall("Paipan/Bazi/setPaipanLog", map, "post:星标置顶") {
            apiService.setStarStatePlate(map.toReqBody())
        }
    }


    /**
     * 保存单个问事记录
     */
    suspend fun saveAskPlateItem(map: Map<String, String>): BaseBean<EmptyBean> {
        // Posts the string map as a toReqBody body to Paipan/Bazi/setPaipanZhanbuLog and expects
        // an EmptyBean.
        return safeApiCall("Paipan/Bazi/setPaipanZhanbuLog", map, "post:保存某个问事记录") {
            apiService.saveAskPlateItem(map.toReqBody())
        }
    }


    /**
     * 获取金口诀用神参考
     */
    suspend fun getJKJYongShenCanKao(map: Map<String, String>): BaseBean<List<YongShenBean>> {
        // The repository name differs from the service method it calls, getJKJYongshen; the reply
        // is a list of YongShenBean.
        return safeApiCall("Paipan/Jinkoujue/yongshen", map, "get:金口诀用神参考") {
            apiService.getJKJYongshen(map)
        }
    }

    /**
     * 获取奇门用神参考
     */
    suspend fun getYongShenCanKaoQMP(map: Map<String, String>): BaseBean<List<YongShenBean>> {
        // Same list shape as getJKJYongShenCanKao, read from Paipan/Qimen/yongshen through
        // apiService.getQMYongshen.
        return safeApiCall("Paipan/Qimen/yongshen", map, "get:奇门用神参考") {
            apiService.getQMYongshen(map)
        }
    }

    /**
     * 获取六壬用神参考
     */
    suspend fun getYongShenCanKaoLiuren(map: Map<String, String>): BaseBean<List<YongShenBean>> {
        // Same list shape, read from Paipan/Liuren/yongshen through apiService.getLiurenYongshen.
        return safeApiCall("Paipan/Liuren/yongshen", map, "get:六壬用神参考") {
            apiService.getLiurenYongshen(map)
        }
    }

    // 报告详情：付费版与样例各一个接口，按 type 区分报告
    suspend fun getReportOrderDetailLN(map: Map<String, String>): BaseBean<AnnualFortuneBean> {
        // Consult/Baogao/orderDetail serves every paid report kind below, so the bean the reply is
        // read into is fixed by the method the caller picks, AnnualFortuneBean here; each paid
        // method has a sampleDetail twin returning the same bean.
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:年运报告") {
            apiService.getReportOrderDetailLN(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailLN: same map and bean, but the path is
     * Consult/Baogao/sampleDetail.
     */
    suspend fun getReportOrderDetailLNFree(map: Map<String, String>): BaseBean<AnnualFortuneBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:年运报告样例") {
            apiService.getReportOrderDetailLNFree(map)
        }
    }

    /**
     * orderDetail read into FortuneReportBean, the same bean the chart report methods above
     * return.
     */
    suspend fun getReportOrderDetailYL(map: Map<String, String>): BaseBean<FortuneReportBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:大运报告") {
            apiService.getReportOrderDetailYL(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailYL.
     */
    suspend fun getReportOrderDetailYLFree(map: Map<String, String>): BaseBean<FortuneReportBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:大运报告样例") {
            apiService.getReportOrderDetailYLFree(map)
        }
    }

    /**
     * orderDetail read into FutureFortuneBean.
     */
    suspend fun getReportOrderDetailFN(map: Map<String, String>): BaseBean<FutureFortuneBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:未来运势报告") {
            apiService.getReportOrderDetailFN(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailFN.
     */
    suspend fun getReportOrderDetailFNFree(map: Map<String, String>): BaseBean<FutureFortuneBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:未来运势报告样例") {
            apiService.getReportOrderDetailFNFree(map)
        }
    }

    /**
     * orderDetail read into HunlianDetailBean.
     */
    suspend fun getReportOrderDetailHL(map: Map<String, String>): BaseBean<HunlianDetailBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:婚恋报告") {
            apiService.getReportOrderDetailHL(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailHL.
     */
    suspend fun getReportOrderDetailHLFree(map: Map<String, String>): BaseBean<HunlianDetailBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:婚恋报告样例") {
            apiService.getReportOrderDetailHLFree(map)
        }
    }

    /**
     * orderDetail read into MarriageCareerAndWealthBean.
     */
    suspend fun getReportOrderDetailMCAW(map: Map<String, String>): BaseBean<MarriageCareerAndWealthBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:婚姻事业财运报告") {
            apiService.getReportOrderDetailMCAW(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailMCAW.
     */
    suspend fun getReportOrderDetailMCAWFree(map: Map<String, String>): BaseBean<MarriageCareerAndWealthBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:婚姻事业财运报告样例") {
            apiService.getReportOrderDetailMCAWFree(map)
        }
    }

    /**
     * orderDetail read into NameJDBean.
     */
    suspend fun getReportOrderDetailName(map: Map<String, String>): BaseBean<NameJDBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:姓名报告") {
            apiService.getReportOrderDetailName(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailName.
     */
    suspend fun getReportOrderDetailNameFree(map: Map<String, String>): BaseBean<NameJDBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:姓名报告样例") {
            apiService.getReportOrderDetailNameFree(map)
        }
    }

    /**
     * orderDetail read into PhoneDetailBean.
     */
    suspend fun getReportOrderDetailPhone(map: Map<String, String>): BaseBean<PhoneDetailBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:手机号报告") {
            apiService.getReportOrderDetailPhone(map)
        }
    }

    /**
     * Sample twin of getReportOrderDetailPhone.
     */
    suspend fun getReportOrderDetailPhoneFree(map: Map<String, String>): BaseBean<PhoneDetailBean> {
        return safeApiCall("Consult/Baogao/sampleDetail", map, "get:手机号报告样例") {
            apiService.getReportOrderDetailPhoneFree(map)
        }
    }

    /**
     * The only orderDetail method here with no sampleDetail twin; it reuses HPAnalyseBean, the
     * bean the getHepan calls return.
     */
    suspend fun getReportOrderDetailHP(map: Map<String, String>): BaseBean<HPAnalyseBean> {
        return safeApiCall("Consult/Baogao/orderDetail", map, "get:合盘报告") {
            apiService.getReportOrderDetailHP(map)
        }
    }

    //报告下单
    suspend fun createBaogaoOrder(map: Map<String, String>): BaseBean<BaogaoOrderBean> {
        // Sends the map as is and returns a BaogaoOrderBean, the same type createBaogaoFreeOrder
        // yields from Consult/Baogao/createFreeOrder.
        return safeApiCall("Consult/Baogao/createOrder", map, "get:报告下单") {
            apiService.createBaogaoOrder(map)
        }
    }

    //免费报告下单
    suspend fun createBaogaoFreeOrder(map: Map<String, String>): BaseBean<BaogaoOrderBean> {
        // Same shape as createBaogaoOrder, differing only in the path and the service method.
        return safeApiCall("Consult/Baogao/createFreeOrder", map, "get:免费报告下单") {
            apiService.createBaogaoFreeOrder(map)
        }
    }

    //排盘后的报告目录
    suspend fun getPPYunShi(map: Map<String, String>): BaseBean<NewPPReportMu> {
        // Sends the map as is and reads the reply into NewPPReportMu.
        return safeApiCall("Consult/Baogao/reportList", map, "get:报告目录") {
            apiService.getPPYunShi(map)
        }
    }

    //报告主页（命盘、报告菜单与档案）
    suspend fun getBaseYunShi(map: Map<String, String>): BaseBean<XinbanYunshiBean> {
        // Sends the map as is and reads the reply into XinbanYunshiBean.
        return safeApiCall("Consult/Baogao/getBaseYunShi", map, "get:报告主页") {
            apiService.getBaseYunShi(map)
        }
    }

    //记下排出的命盘与名字
    suspend fun saveLogJson(map: Map<String, String?>): BaseBean<EmptyBean> {
        // The map may hold null values, and unlike the nullable-map methods above, nothing is
        // filtered: the same map goes to safeApiCall and to toReqBodyAny.
        return safeApiCall("Paipan/Bazi/saveLogJson", map, "post:保存命盘记录") {
            apiService.saveLogJson(map.toReqBodyAny())
        }
    }
}

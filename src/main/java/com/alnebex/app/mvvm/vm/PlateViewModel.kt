/*
 * Connects the chart, archive and report pages to PlateRepository. A request method runs one
 * repository call inside launch and turns the answer into a bean with convertBean or into a
 * Boolean with code200. It then posts a new PlateUiModel to liveData with only the matching field
 * filled. Observers therefore tell results apart by which field is non-null. A field shared by
 * several methods, such as fortuneReportBean, plateCKBean or mHPlateBean, does not say which
 * request filled it. Each post is a fresh model, so no value carries over from an earlier post.
 * The MVC variants, delPlate and saveLogJson skip liveData and hand their outcome to a callback
 * instead.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.base.BaseViewModel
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
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.PlateRepository
import com.alnebex.app.bean.baogao.BaogaoOrderBean
import com.alnebex.app.bean.baogao.AnnualFortuneBean
import com.alnebex.app.bean.baogao.FutureFortuneBean
import com.alnebex.app.bean.baogao.HunlianDetailBean
import com.alnebex.app.bean.baogao.MarriageCareerAndWealthBean
import com.alnebex.app.bean.baogao.NameJDBean
import com.alnebex.app.bean.baogao.PhoneDetailBean
import com.alnebex.app.bean.baogao.NewPPReportMu
import com.alnebex.app.bean.baogao.XinbanYunshiBean
import com.alnebex.app.entity.ErrorBean

/**
 * The charts (排盘), their archive and reports. Each request posts a new PlateUiModel with only the
 * field of its result set.
 */
class PlateViewModel : BaseAppViewModel() {
    /**
     * Created on the first request that uses it; every method of this view model then shares this
     * one repository instance.
     */
    private val plateRepository: PlateRepository by lazy { PlateRepository() }

    /**
     * No method here sets a PlateType. The values only give PlateUiModel.type its range, and
     * whoever assigns type decides what each value means.
     */
    enum class PlateType {
        BAZI_NAME, BAZI_TWO_NAME, HEPAN, HEPAN_ORDER, HEPAN_ORDER_ALL
    }

    /**
     * One result carrier for all requests. Every field starts null and a request method fills one
     * of them: createBaogaoOrder fills two and postReportError fills one of three. An observer
     * checks the fields it cares about for non-null values.
     */
    class PlateUiModel : BaseViewModel.BaseModelBean() {
        //四柱排盘
        var eightCharPlateBean: EightCharPlateBean? = null

        //只取排盘结果
        var simpleEightCharPlateBean: EightCharPlateBean? = null

        //四柱反推生日
        var eightBirthdayBean: EightBirthdayResultBean? = null

        //奇门排盘
        var magicPlateBean: MagicPlateBean? = null

        //奇门阴盘排盘
        var yinMagicPlateBean: YinMagicPlateBean? = null

        //奇门宫位资料
        var magicPlateItemBean: List<MagicGongItemBean>? = null

        //奇门用神参考
        var qmYongshen: List<YongShenBean>? = null

        //六壬排盘
        var lRPlateBean: LRPlateBean? = null

        //六壬宫位资料
        var mlrPlateClickListBean: List<MagicGongItemBean>? = null

        //六壬用神参考
        var liurenyongshen: List<YongShenBean>? = null

        //六爻排盘
        var lYPlateBean: LYPlateBean? = null

        //六爻/梅花参考
        var plateCKBean: List<MagicGongItemBean>? = null

        //梅花排盘
        var mHPlateBean: MHPlateBean? = null

        //金口诀排盘
        var mjkjPlateBean: JKJPlateBean? = null

        //金口诀宫位资料
        var mjkjPlateClickListBean: List<MagicGongItemBean>? = null

        //金口诀用神参考
        var jkJyongshen: List<YongShenBean>? = null

        //紫微排盘
        var zwPlateBean: ZWPlateBean? = null

        //紫微格局
        var zwGeJuBean: ZWGeJuBean? = null

        //紫微宫位资料
        var zwPlateListBean: List<ZWShowItemBean>? = null

        //八字喜用神
        var eightXysBean: XysDataBean? = null

        //选神后的八字喜用神
        var eightXysBeanWithGod: XysDataBean? = null

        //排盘记录
        var setPaiPanBean: SaveXysBean? = null

        //古籍
        var bZGBookBean: BZGBookBean? = null

        //先后天卦
        var bzGuaYunBean: BZGuaYunBean? = null

        //标签说明
        var tagContentBean: PlateTipBean? = null

        //保存八字排盘
        var saveBzPlateBean: SavePlateBean? = null

        //保存其他排盘
        var saveOtherPlateBean: SaveOtherPlateBean? = null

        //保存排盘
        var savePlateBean: SaveOtherPlateBean? = null

        //档案列表
        var plateListBean: BaseListBean<PlateItemBean>? = null

        //提问排盘列表
        var askListBean: BaseListBean<AskQuestionItemBean>? = null

        //排盘备注
        var remarkResultBean: RemarkResultBean? = null

        //提交备注
        var emptyBean: EmptyBean? = null

        //笔记等操作
        var operateNoteBean: Boolean? = null

        //删除档案
        var deletePlateBean: EmptyBean? = null

        //删除提问档案
        var deleteAskPlateBean: EmptyBean? = null

        //档案星标
        var switchPlateStarBean: Boolean? = null

        //保存提问档案
        var saveAskPlateBean: EmptyBean? = null

        //删除合盘记录
        var deleteHPItemBean: EmptyBean? = null

        //合盘记录
        var hpListBean: HPListBean? = null

        //合盘分析
        var hpAnalyseDetailsBean: HPAnalyseBean? = null

        //专业解读/运势报告
        var fortuneReportBean: FortuneReportBean? = null

        //购买报告
        var imTalkBean: IMTalkBean? = null

        //运势次数
        var yunShiBean: YunShiBean? = null

        //运势折线
        var lineData: LineData? = null

        //免费运势
        var xiaoBaiYunShiBean: XiaoBaiYunShiBean? = null

        //基础学习
        var basicLearnListBean: List<BasicLearnItemBean>? = null

        //八字排盘设置
        var eightCharPlateSettingBean: List<PlateSettingItemBean>? = null

        //紫微排盘设置
        var zwPlateSettingBean: List<PlateSettingItemBean>? = null

        // 同一个六壬排盘结果
        var lrPlateBean: LRPlateBean?
            get() = lRPlateBean
            set(value) {
                // The alias has no storage of its own. Writing lrPlateBean stores into lRPlateBean
                // and reading it returns lRPlateBean, so startLRPlate results are visible under
                // both names.
                lRPlateBean = value
            }

        // 同一个古籍结果
        @get:JvmName("getBZGBookBeanAlias") @set:JvmName("setBZGBookBeanAlias")
        var BZGBookBean: BZGBookBean?
            get() = bZGBookBean
            set(value) {
                // On the JVM both this property and bZGBookBean would get the accessor name
                // getBZGBookBean, so the JvmName annotations rename this pair. Like lrPlateBean,
                // it only forwards to bZGBookBean, which getGBook fills.
                bZGBookBean = value
            }

        /**
         * No request method in this class sets type or any; they stay null unless a caller assigns
         * them on a model it builds itself.
         */
        var type: PlateType? = null
        var any: Any? = null

        // 报告详情与报告订单
        var annualFortuneBean: AnnualFortuneBean? = null
        /**
         * Holds a FortuneReportBean like fortuneReportBean and plateLineDataBean, but only the
         * paid and free YL report detail requests fill it. The report page can watch this field
         * without picking up menu or chart results.
         */
        var bigDestinyBean: FortuneReportBean? = null
        var futureFortuneBean: FutureFortuneBean? = null
        var hunlianBean: HunlianDetailBean? = null
        var marriageCareerAndWealthBean: MarriageCareerAndWealthBean? = null
        var nameJDDetailBean: NameJDBean? = null
        var phoneDetailBean: PhoneDetailBean? = null
        /**
         * Filled only by getReportOrderDetailHP; hpAnalyseDetailsBean, of the same type, is filled
         * by postHPAnalyseDetails instead.
         */
        var hpFreeBean: HPAnalyseBean? = null
        /**
         * Set by createBaogaoOrder together with baogaoOrderError; baogaofreeOrder comes from
         * createBaogaoFreeOrder alone, which posts no error field.
         */
        var baogaoOrder: BaogaoOrderBean? = null
        var baogaofreeOrder: BaogaoOrderBean? = null
        var newPPReportMuBean: NewPPReportMu? = null
        // 大运流年图表（getDayunLiunian）
        var plateLineDataBean: FortuneReportBean? = null
        // 报告主页（getBaseYunShi）
        var xinbanYunshiBean: XinbanYunshiBean? = null
        // 姓名报告请求的失败（信息给用户）、登录失效（code 40001）、账号被退出（44001/44002，需关闭页面）
        var showError: String? = null
        /**
         * showErrorLogin carries the server message for code 40001; showError carries it for every
         * other code that goes through postReportError.
         */
        var showErrorLogin: String? = null
        /**
         * Only ever set to true, for codes 44001 and 44002; null means no exit was asked for, so
         * observers test it against true.
         */
        var showExit: Boolean? = null
        // 报告下单失败（付款弹窗可再点）
        var baogaoOrderError: ErrorBean? = null
    }

    /**
     * LiveData keeps only the latest model. An observer that is inactive while several requests
     * finish receives just the last one when it becomes active, so earlier single-field results
     * can be skipped. Assigning value is allowed only on the main thread.
     */
    val liveData: MutableLiveData<PlateUiModel> by lazy {
        MutableLiveData<PlateUiModel>()
    }

    /**
     * Kotlin already gives the liveData property a JVM getter named getLiveData, so this function
     * needs another JVM name; it returns the same MutableLiveData object as the property.
     */
    @JvmName("liveDataOf")
    fun getLiveData() = liveData

    /**
     * The map goes to the repository unchanged, and whatever convertBean returns is posted in
     * eightBirthdayBean.
     */
    fun getEightBirthday(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getEightBirthday(map).convertBean()
        liveData.value = PlateUiModel().apply { eightBirthdayBean = bean }
    }

    /**
     * needLoading only chooses the argument of launch: true passes 2, false passes 1.
     * startYQMPlate, startEightCharPlateAndSet and getPlateList use the same switch.
     */
    fun startQMPlate(map: Map<String, String>, needLoading: Boolean = true) = launch(if (needLoading) 2 else 1) {
        val bean = plateRepository.startQMPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { magicPlateBean = bean }
    }

    /**
     * The POST form fills the same magicPlateBean as startQMPlate, so an observer cannot tell from
     * the model which of the two calls answered.
     */
    fun startQMPlatePost(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.startQMPlatePost(map).convertBean()
        liveData.value = PlateUiModel().apply { magicPlateBean = bean }
    }

    /**
     * Calls the repository's startYinQMPlate; the result goes to yinMagicPlateBean, a field kept
     * apart from magicPlateBean.
     */
    fun startYQMPlate(map: Map<String, String>, needLoading: Boolean = true) = launch(if (needLoading) 2 else 1) {
        val bean = plateRepository.startYinQMPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { yinMagicPlateBean = bean }
    }

    /**
     * Also fills yinMagicPlateBean, so startYQMPlate and this POST variant feed the same observer
     * branch.
     */
    fun startNewQMPlatePost(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.startNewQMPlatePost(map).convertBean()
        liveData.value = PlateUiModel().apply { yinMagicPlateBean = bean }
    }

    /**
     * The 奇门 palace details arrive as a list in magicPlateItemBean. The 六壬 and 金口诀 details use
     * their own list fields of the same item type.
     */
    fun getQMItemInfo(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getQMItemInfo(map).convertBean()
        liveData.value = PlateUiModel().apply { magicPlateItemBean = bean }
    }

    /**
     * No default map here, unlike the 用神 reference methods, so callers always pass one; the list
     * is posted in basicLearnListBean.
     */
    fun getBasicLearnList(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getBasicLearnList(map).convertBean()
        liveData.value = PlateUiModel().apply { basicLearnListBean = bean }
    }

    /**
     * With no argument the call sends an empty HashMap; the answer is posted in imTalkBean.
     */
    fun buyReport(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.buyReport(map).convertBean()
        liveData.value = PlateUiModel().apply { imTalkBean = bean }
    }

    /**
     * The map may hold null values and is passed on as it is, unlike startEightCharPlateMVC, which
     * strips nulls before its call.
     */
    fun getPersonalFortuneCount(map: Map<String, Any?>) = launch(2) {
        val bean = plateRepository.getPersonalFortuneCount(map).convertBean()
        liveData.value = PlateUiModel().apply { yunShiBean = bean }
    }

    /**
     * The fortune line goes to lineData, while getDayunLiunian posts its chart data in
     * plateLineDataBean, a different field and type.
     */
    fun getPersonalFortune(map: Map<String, Any?>) = launch(2) {
        val bean = plateRepository.getPersonalFortune(map).convertBean()
        liveData.value = PlateUiModel().apply { lineData = bean }
    }

    /**
     * Sends an empty map when none is given and posts the answer in xiaoBaiYunShiBean.
     */
    fun getFreeYunShi(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.getFreeYunShi(map).convertBean()
        liveData.value = PlateUiModel().apply { xiaoBaiYunShiBean = bean }
    }

    /**
     * savePlateResult and saveOtherPlateResult both answer with a SaveOtherPlateBean but post it
     * in different fields. The observer must watch the field that matches the call it made.
     */
    fun savePlateResult(map: Map<String, Any?>) = launch(2) {
        val bean = plateRepository.savePlateResult(map).convertBean()
        liveData.value = PlateUiModel().apply { savePlateBean = bean }
    }

    fun saveOtherPlateResult(map: Map<String, Any?>) = launch(2) {
        val bean = plateRepository.saveOtherPlateResult(map).convertBean()
        liveData.value = PlateUiModel().apply { saveOtherPlateBean = bean }
    }

    /**
     * The 八字 save has its own bean type and its own field, saveBzPlateBean.
     */
    fun saveBZPlateResult(map: Map<String, Any?>) = launch(2) {
        val bean = plateRepository.saveBZPlateResult(map).convertBean()
        liveData.value = PlateUiModel().apply { saveBzPlateBean = bean }
    }

    /**
     * The result goes to eightXysBean; getEightCharXysWithGod below makes the same repository
     * call.
     */
    fun getEightXys(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getEightXys(map).convertBean()
        liveData.value = PlateUiModel().apply { eightXysBean = bean }
    }

    /**
     * Same repository call as getEightXys; only the target field differs. The result goes to
     * eightXysBeanWithGod, so an observer can handle the two answers separately.
     */
    fun getEightCharXysWithGod(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getEightXys(map).convertBean()
        liveData.value = PlateUiModel().apply { eightXysBeanWithGod = bean }
    }

    /**
     * The server's SaveXysBean for the recorded chart is posted in setPaiPanBean.
     */
    fun setPaiPanLog(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.setPaiPanLog(map).convertBean()
        liveData.value = PlateUiModel().apply { setPaiPanBean = bean }
    }

    /**
     * Fills bZGBookBean, which the BZGBookBean alias also reads.
     */
    fun getGBook(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getGBook(map).convertBean()
        liveData.value = PlateUiModel().apply { bZGBookBean = bean }
    }

    fun getXianhouGua(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getXianhouGua(map).convertBean()
        liveData.value = PlateUiModel().apply { bzGuaYunBean = bean }
    }

    fun getTagContent(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getTagContent(map).convertBean()
        liveData.value = PlateUiModel().apply { tagContentBean = bean }
    }

    /**
     * Sets lRPlateBean directly; the lrPlateBean alias reads the same value.
     */
    fun startLRPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startLRPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { lRPlateBean = bean }
    }

    /**
     * POST variant that posts into the same lRPlateBean; an empty map is sent when none is given.
     */
    fun startLRPlatePost(map: Map<String, Any> = HashMap()) = launch(2) {
        val bean = plateRepository.startLRPlatePost(map).convertBean()
        liveData.value = PlateUiModel().apply { lRPlateBean = bean }
    }

    /**
     * The clicked 六壬 palace details go to mlrPlateClickListBean, kept apart from the 奇门 and 金口诀
     * lists.
     */
    fun clickLRPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.clickLRPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { mlrPlateClickListBean = bean }
    }

    /**
     * Defaults to an empty map; the 六壬 reference list is posted in liurenyongshen.
     */
    fun getYongShenCanKaoLiuren(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.getYongShenCanKaoLiuren(map).convertBean()
        liveData.value = PlateUiModel().apply { liurenyongshen = bean }
    }

    fun startLYPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startLYPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { lYPlateBean = bean }
    }

    fun startLYPlatePost(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.startLYPlatePost(map).convertBean()
        liveData.value = PlateUiModel().apply { lYPlateBean = bean }
    }

    /**
     * startLYPlateCK and startMHPlateCK both post into plateCKBean, so only the page that made the
     * request knows which chart the list belongs to.
     */
    fun startLYPlateCK(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startLYPlateCK(map).convertBean()
        liveData.value = PlateUiModel().apply { plateCKBean = bean }
    }

    fun startMHPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startMHPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { mHPlateBean = bean }
    }

    fun startMHPlatePost(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.startMHPlatePost(map).convertBean()
        liveData.value = PlateUiModel().apply { mHPlateBean = bean }
    }

    /**
     * Unlike the two methods above, this one also passes a url, to a repository overload of
     * startMHPlatePost. The map may hold null values. The result still lands in mHPlateBean.
     */
    fun startMHPlatePost2(url: String, map: Map<String, String?>) = launch(2) {
        val bean = plateRepository.startMHPlatePost(url, map).convertBean()
        liveData.value = PlateUiModel().apply { mHPlateBean = bean }
    }

    fun startMHPlateCK(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startMHPlateCK(map).convertBean()
        liveData.value = PlateUiModel().apply { plateCKBean = bean }
    }

    fun startJKJPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startJKJPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { mjkjPlateBean = bean }
    }

    fun startJKJPlatePost(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.startJKJPlatePost(map).convertBean()
        liveData.value = PlateUiModel().apply { mjkjPlateBean = bean }
    }

    /**
     * The 金口诀 palace list is posted in mjkjPlateClickListBean.
     */
    fun clickKJPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.clickKJPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { mjkjPlateClickListBean = bean }
    }

    /**
     * Calls the repository's getJKJYongShenCanKao and posts the list in jkJyongshen.
     */
    fun getYongShenCanKao(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.getJKJYongShenCanKao(map).convertBean()
        liveData.value = PlateUiModel().apply { jkJyongshen = bean }
    }

    /**
     * The 奇门 reference list goes to qmYongshen. All three reference methods default to an empty
     * map.
     */
    fun getYongShenCanKaoQMP(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.getYongShenCanKaoQMP(map).convertBean()
        liveData.value = PlateUiModel().apply { qmYongshen = bean }
    }

    /**
     * Posts in eightCharPlateBean, the same field startEightCharPlateAndSet fills.
     * startEightCharPlateMVC makes this same repository call but returns through its callback.
     */
    fun startEightCharPlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startEightCharPlate(map).convertBean()
        liveData.value = PlateUiModel().apply { eightCharPlateBean = bean }
    }

    /**
     * url and map go to the repository as separate arguments; needLoading false passes 1 to launch
     * instead of 2.
     */
    fun startEightCharPlateAndSet(url: String, map: Map<String, String>, needLoading: Boolean = true) = launch(if (needLoading) 2 else 1) {
        val bean = plateRepository.startEightCharPlateAndSet(url, map).convertBean()
        liveData.value = PlateUiModel().apply { eightCharPlateBean = bean }
    }

    /**
     * Same shape as startEightCharPlateAndSet, but the result lands in simpleEightCharPlateBean,
     * so an observer handling eightCharPlateBean does not react to it.
     */
    fun startSimpleEightCharPlateAndSet(url: String, map: Map<String, String>) = launch(2) {
        val bean = plateRepository.startSimpleEightCharPlateAndSet(url, map).convertBean()
        liveData.value = PlateUiModel().apply { simpleEightCharPlateBean = bean }
    }

    /**
     * The 合盘 analysis, list and delete requests post hpAnalyseDetailsBean, hpListBean and
     * deleteHPItemBean respectively.
     */
    fun postHPAnalyseDetails(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.postHPAnalyseDetails(map).convertBean()
        liveData.value = PlateUiModel().apply { hpAnalyseDetailsBean = bean }
    }

    fun getUserHepanList(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getUserHepanList(map).convertBean()
        liveData.value = PlateUiModel().apply { hpListBean = bean }
    }

    fun delHepanLog(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.delHepanLog(map).convertBean()
        liveData.value = PlateUiModel().apply { deleteHPItemBean = bean }
    }

    /**
     * Both setting lists have the PlateSettingItemBean type but use separate fields,
     * eightCharPlateSettingBean here and zwPlateSettingBean for 紫微.
     */
    fun getEightCharPlateSetting(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.getEightCharPlateSetting(map).convertBean()
        liveData.value = PlateUiModel().apply { eightCharPlateSettingBean = bean }
    }

    fun getZWCharPlateSetting(map: Map<String, String> = HashMap()) = launch(2) {
        val bean = plateRepository.getZWCharPlateSetting(map).convertBean()
        liveData.value = PlateUiModel().apply { zwPlateSettingBean = bean }
    }

    /**
     * getPlateList(tgid) at the end of the class calls this with needLoading false, so that lookup
     * runs with launch(1).
     */
    fun getPlateList(map: Map<String, String>, needLoading: Boolean = true) = launch(if (needLoading) 2 else 1) {
        val bean = plateRepository.getPlateList(map).convertBean()
        liveData.value = PlateUiModel().apply { plateListBean = bean }
    }

    fun getUserAskPlateList(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getUserAskPlateList(map).convertBean()
        liveData.value = PlateUiModel().apply { askListBean = bean }
    }

    fun getPlateRemark(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getPlateRemark(map).convertBean()
        liveData.value = PlateUiModel().apply { remarkResultBean = bean }
    }

    /**
     * The answer is an EmptyBean posted in emptyBean, a field no other request uses.
     */
    fun submitRemark(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.submitRemark(map).convertBean()
        liveData.value = PlateUiModel().apply { emptyBean = bean }
    }

    /**
     * code200 yields a Boolean instead of a bean, and that Boolean is posted in operateNoteBean.
     * The observer reads the outcome from its value, not from a null check.
     */
    fun operateNoteAndOther(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.operateNoteAndOther(map).code200()
        liveData.value = PlateUiModel().apply { operateNoteBean = bean }
    }

    /**
     * Posts deletePlateBean. delPlate sends the same request but reports through a callback and
     * posts nothing.
     */
    fun deletePlateItem(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.deletePlateItem(map).convertBean()
        liveData.value = PlateUiModel().apply { deletePlateBean = bean }
    }

    fun deleteAskPlateItem(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.deleteAskPlateItem(map).convertBean()
        liveData.value = PlateUiModel().apply { deleteAskPlateBean = bean }
    }

    /**
     * Like operateNoteAndOther, this posts the Boolean from code200, here in switchPlateStarBean.
     */
    fun setStarStatePlate(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.setStarStatePlate(map).code200()
        liveData.value = PlateUiModel().apply { switchPlateStarBean = bean }
    }

    fun saveAskPlateItem(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.saveAskPlateItem(map).convertBean()
        liveData.value = PlateUiModel().apply { saveAskPlateBean = bean }
    }

    /**
     * The chart data arrives as a FortuneReportBean but is posted in plateLineDataBean, apart from
     * the report fields of the same type.
     */
    fun getDayunLiunian(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getDayunLiunian(map).convertBean()
        liveData.value = PlateUiModel().apply { plateLineDataBean = bean }
    }

    /**
     * Every menuShow and Report method that follows, for every chart kind, posts into the single
     * fortuneReportBean field. A page running more than one of them cannot tell the answers apart
     * from the model.
     */
    fun bzPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.bzPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun bzPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.bzPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun zwPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.zwPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun zwPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.zwPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun qmPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.qmPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun qmPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.qmPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun lyPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.lyPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun lyPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.lyPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun mhPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.mhPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun mhPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.mhPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun lrPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.lrPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun lrPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.lrPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun jKjPlateMenuShow(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.jKjPlateMenuShow(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    fun jKjPlateReport(map: Map<String, Any>) = launch(2) {
        val bean = plateRepository.jKjPlateReport(map).convertBean()
        liveData.value = PlateUiModel().apply { fortuneReportBean = bean }
    }

    /**
     * 四柱排盘，结果只交给 block。Values that are null are left out.
     */
    fun startEightCharPlateMVC(map: Map<String, String?>, block: (EightCharPlateBean?) -> Unit) = launch(2) {
        // Nulls are dropped before the request. For example, {"name" to "A", "sex" to null}
        // becomes {"name" to "A"}, which fits the repository's Map<String, String>.
        val params = HashMap<String, String>()
        map.forEach { (k, v) -> if (v != null) params[k] = v }
        // The result goes only to block, inside the launch body. liveData is not touched, so
        // observers of eightCharPlateBean do not see it.
        block(plateRepository.startEightCharPlate(params).convertBean())
    }

    /**
     * 档案列表，结果只交给 block。
     */
    fun getPlateListMVC(map: Map<String, String>, block: (BaseListBean<PlateItemBean>?) -> Unit) = launch(2) {
        // Same request as getPlateList, but the list goes to block and never to liveData.
        block(plateRepository.getPlateList(map).convertBean())
    }

    /**
     * 紫微斗数起盘：url 带起盘参数，map 带排盘设置 set。
     */
    fun startZWPlateAndSet(url: String, map: Map<String, String>) = launch(2) {
        // The chart is posted in zwPlateBean; the 紫微 setting list that supplies set comes from
        // getZWCharPlateSetting.
        val bean = plateRepository.startZWPlateAndSet(url, map).convertBean()
        liveData.value = PlateUiModel().apply { zwPlateBean = bean }
    }

    // 紫微格局分析
    fun postZWGeJu(map: Map<String, String>) = launch(2) {
        // The 格局 analysis has its own field, zwGeJuBean, apart from the chart in zwPlateBean.
        val bean = plateRepository.postZWGeJu(map).convertBean()
        liveData.value = PlateUiModel().apply { zwGeJuBean = bean }
    }

    // 长按宫位后的宫位资料
    fun startZWShowItem(map: Map<String, String>) = launch(2) {
        // Posts a list of ZWShowItemBean in zwPlateListBean; this item type differs from the
        // MagicGongItemBean lists of the other charts.
        val bean = plateRepository.startZWShowItem(map).convertBean()
        liveData.value = PlateUiModel().apply { zwPlateListBean = bean }
    }

    // 报告详情：付费版带出生资料，样例只带 type
    fun getReportOrderDetailLN(map: Map<String, String>) = launch(2) {
        // Each report below has a paid and a free request that post into the same field, here
        // annualFortuneBean. The page reads one field whichever variant it called.
        val bean = plateRepository.getReportOrderDetailLN(map).convertBean()
        liveData.value = PlateUiModel().apply { annualFortuneBean = bean }
    }

    fun getReportOrderDetailLNFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailLNFree(map).convertBean()
        liveData.value = PlateUiModel().apply { annualFortuneBean = bean }
    }

    fun getReportOrderDetailYL(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailYL(map).convertBean()
        liveData.value = PlateUiModel().apply { bigDestinyBean = bean }
    }

    fun getReportOrderDetailYLFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailYLFree(map).convertBean()
        liveData.value = PlateUiModel().apply { bigDestinyBean = bean }
    }

    /**
     * Future fortune reports, paid and free, both post futureFortuneBean.
     */
    fun getReportOrderDetailFN(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailFN(map).convertBean()
        liveData.value = PlateUiModel().apply { futureFortuneBean = bean }
    }

    fun getReportOrderDetailFNFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailFNFree(map).convertBean()
        liveData.value = PlateUiModel().apply { futureFortuneBean = bean }
    }

    fun getReportOrderDetailHL(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailHL(map).convertBean()
        liveData.value = PlateUiModel().apply { hunlianBean = bean }
    }

    fun getReportOrderDetailHLFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailHLFree(map).convertBean()
        liveData.value = PlateUiModel().apply { hunlianBean = bean }
    }

    fun getReportOrderDetailMCAW(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailMCAW(map).convertBean()
        liveData.value = PlateUiModel().apply { marriageCareerAndWealthBean = bean }
    }

    fun getReportOrderDetailMCAWFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailMCAWFree(map).convertBean()
        liveData.value = PlateUiModel().apply { marriageCareerAndWealthBean = bean }
    }

    fun getReportOrderDetailName(map: Map<String, String>) = launch(2) {
        // Only the name reports pass false and an error callback to convertBean, and their errors
        // go to postReportError. After convertBean returns, this method still posts
        // nameJDDetailBean, so the page can receive an error model followed by a result model.
        val bean = plateRepository.getReportOrderDetailName(map).convertBean(false) { postReportError(it) }
        liveData.value = PlateUiModel().apply { nameJDDetailBean = bean }
    }

    fun getReportOrderDetailNameFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailNameFree(map).convertBean(false) { postReportError(it) }
        liveData.value = PlateUiModel().apply { nameJDDetailBean = bean }
    }

    // 姓名报告的失败交给页面：登录失效、被退出或只是提示
    private fun postReportError(error: ErrorBean) {
        // The code is compared as a string. Code "40001" sets showErrorLogin to the message.
        // "44001" or "44002" sets showExit to true and leaves the message unused. Any other value,
        // such as "500", sets showError to the message.
        liveData.value = PlateUiModel().apply {
            when (error.code) {
                "40001" -> showErrorLogin = error.errMsg
                "44001", "44002" -> showExit = true
                else -> showError = error.errMsg
            }
        }
    }

    /**
     * Phone reports, paid and free, both post phoneDetailBean.
     */
    fun getReportOrderDetailPhone(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailPhone(map).convertBean()
        liveData.value = PlateUiModel().apply { phoneDetailBean = bean }
    }

    fun getReportOrderDetailPhoneFree(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailPhoneFree(map).convertBean()
        liveData.value = PlateUiModel().apply { phoneDetailBean = bean }
    }

    /**
     * The only HP detail request; it posts hpFreeBean.
     */
    fun getReportOrderDetailHP(map: Map<String, String>) = launch(2) {
        val bean = plateRepository.getReportOrderDetailHP(map).convertBean()
        liveData.value = PlateUiModel().apply { hpFreeBean = bean }
    }

    // 报告下单，免费报告另走 createBaogaoFreeOrder
    fun createBaogaoOrder(map: Map<String, String>) = launch(2) {
        // The lambda may run inside convertBean and set error. The var starts null, so if the
        // lambda never runs the model carries baogaoOrderError as null.
        var error: ErrorBean? = null
        val bean = plateRepository.createBaogaoOrder(map).convertBean { error = it }
        // Bean and error go out in one model, so the observer sees the order and its failure
        // together rather than in two posts.
        liveData.value = PlateUiModel().apply { baogaoOrder = bean; baogaoOrderError = error }
    }

    fun createBaogaoFreeOrder(map: Map<String, String>) = launch(2) {
        // The free order posts only baogaofreeOrder; this method posts no error field for it.
        val bean = plateRepository.createBaogaoFreeOrder(map).convertBean()
        liveData.value = PlateUiModel().apply { baogaofreeOrder = bean }
    }

    // 报告主页：命盘、报告菜单与档案（plid 为空时取默认命盘）
    fun getBaseYunShi(map: Map<String, String>) = launch(2) {
        // The map is passed as given, with or without plid, and the answer is posted in
        // xinbanYunshiBean.
        val bean = plateRepository.getBaseYunShi(map).convertBean()
        liveData.value = PlateUiModel().apply { xinbanYunshiBean = bean }
    }

    // 删除档案中的命盘（与 deletePlateItem 同一请求），成功后回调
    fun delPlate(map: Map<String, String>, block: () -> Unit) = launch(2) {
        // Same request as deletePlateItem, but nothing is posted. block runs only when code200
        // returns true, and otherwise this method does nothing further.
        if (plateRepository.deletePlateItem(map).code200()) block()
    }

    /**
     * Only forwards to delPlate, so it sends the same delete request under the same callback rule.
     */
    fun deleteLogJson(map: Map<String, String>, block: () -> Unit) = delPlate(map, block)

    // 记下排出的命盘与名字，成功后回调
    fun saveLogJson(map: Map<String, String?>, block: () -> Unit) = launch(2) {
        // The map may hold nulls and is passed as it is; block runs only when code200 returns
        // true.
        if (plateRepository.saveLogJson(map).code200()) block()
    }

    // 排盘后的报告目录
    fun getPPYunShi(map: Map<String, String>) = launch(2) {
        // The report list for a freshly made chart is posted in newPPReportMuBean.
        val bean = plateRepository.getPPYunShi(map).convertBean()
        liveData.value = PlateUiModel().apply { newPPReportMuBean = bean }
    }

    // 六壬盘的关联人列表：与按名字搜的 userList 同一请求，按盘的 tgid 取
    fun getPlateList(tgid: String) = getPlateList(mapOf("type" to "1", "tgid" to tgid), false)
}

/*
 * Shows a paged list of saved question records for the item passed in the "data" TransBean extra,
 * and lets the user open, edit or delete each record. fetchData reads the extra and calls refresh,
 * which resets currentPage and goes through load and getAskQuestionList to
 * PlateViewModel.getUserAskPlateList. initObserver takes each list reply and either replaces or
 * appends the rows in the Epoxy controller. Taps on a row come back through the listener set in
 * onCreateV. Opening a row builds a PlatePostBean for its termID and starts the matching plate
 * screen. Edit and delete store the row in checkAskQuesItemBean and show an overlay whose confirm
 * button sends a save or delete request. When the LiveData reports success, the overlay is hidden
 * and the list reloads from page 1.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.JKJCanshuBean
import com.alnebex.app.entity.LRCanshuBean
import com.alnebex.app.entity.LYCanshuBean
import com.alnebex.app.entity.MHCanshuBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.QMCanshuBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.AskQuestionListController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AskQuestionListActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Page number sent as "p". refresh sets it to 0 and load pre-increments it, so the first
     * request asks for page 1. The observer compares it with 1 to decide between replacing and
     * appending rows.
     */
    @JvmField
    var currentPage = 1

    private val controller by lazy { AskQuestionListController() }
    /**
     * Row picked by the most recent edit or delete tap, whose pzlid the confirm buttons send.
     * Closing an overlay does not clear it.
     */
    private var checkAskQuesItemBean:AskQuestionItemBean? = null
    /**
     * Filled in fetchData from the "data" extra. aValue goes into the title, and bValue is sent as
     * "plid" in the list and save requests.
     */
    private var mTransBean:TransBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ask_question_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("${mTransBean?.aValue}的问事记录")
        findViewById<View?>(R.id.toolbarLine)?.gone()

        // Pull-to-refresh restarts at page 1, while load-more asks for the page after currentPage.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener { refresh() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener { load() }

        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)!!
            .setControllerAndBuildModels(controller)

        controller.setRefreshLayout( findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        controller.setOnAskQuestionItemOperateListener(object : AskQuestionListController.OnAskQuestionItemOperateListener {
            override fun clickAskItem(bean: AskQuestionItemBean) {
                // Stays null for any termID outside the five branches, so tapping such a row does
                // nothing.
                var intent:Intent? = null
                // fromHome = 1 is set on every record opened from this list.
                val platePostBean = PlatePostBean()
                platePostBean.fromHome = 1
                // Each branch copies the jsonResult fields its own canshu bean holds into the
                // matching slot of PlatePostBean. For example, "MH" fills mhCanshu, including
                // upnum, downnum and biannum, and opens PlumPlateActivity.
                when (bean.termID) {
                    "QM" -> {
                        intent = Intent(this@AskQuestionListActivity, NewMagicPlateActivity::class.java)
                        var canshuBean = QMCanshuBean()
                        canshuBean.address = bean.jsonResult?.address
                        canshuBean.date = bean.jsonResult?.date
                        canshuBean.datetype = bean.jsonResult?.datetype
                        canshuBean.fpsn = bean.jsonResult?.fpsn
                        canshuBean.jd = bean.jsonResult?.jd
                        canshuBean.panmode = bean.jsonResult?.panmode
                        canshuBean.qjumode = bean.jsonResult?.qjumode
                        canshuBean.sex = bean.jsonResult?.sex
                        canshuBean.zty = bean.jsonResult?.zty
                        platePostBean.qmCanshu = canshuBean
                    }
                    //梅花
                    "MH" -> {
                        intent = Intent(this@AskQuestionListActivity, PlumPlateActivity::class.java)
                        var canshuBean = MHCanshuBean()
                        canshuBean.address = bean.jsonResult?.address
                        canshuBean.biannum = bean.jsonResult?.biannum
                        canshuBean.date = bean.jsonResult?.date
                        canshuBean.datetype = bean.jsonResult?.datetype
                        canshuBean.downnum = bean.jsonResult?.downnum
                        canshuBean.jd = bean.jsonResult?.jd
                        canshuBean.mode = bean.jsonResult?.mode
                        canshuBean.sex = bean.jsonResult?.sex
                        canshuBean.zty = bean.jsonResult?.zty
                        canshuBean.upnum = bean.jsonResult?.upnum
                        platePostBean.mhCanshu = canshuBean
                    }
                    //六爻
                    "LY" -> {
                        intent = Intent(this@AskQuestionListActivity, LYaoPlateActivity::class.java)
                        var canshuBean = LYCanshuBean()
                        canshuBean.address = bean.jsonResult?.address
                        canshuBean.byao = bean.jsonResult?.byao
                        canshuBean.date = bean.jsonResult?.date
                        canshuBean.datetype = bean.jsonResult?.datetype
                        canshuBean.downnum = bean.jsonResult?.downnum
                        canshuBean.isbian = bean.jsonResult?.isbian
                        canshuBean.jd = bean.jsonResult?.jd
                        canshuBean.mode = bean.jsonResult?.mode
                        canshuBean.sex = bean.jsonResult?.sex
                        canshuBean.zty = bean.jsonResult?.zty
                        canshuBean.upnum = bean.jsonResult?.upnum
                        platePostBean.lyCanshu = canshuBean
                    }
                    //六任
                    "LR" -> {
                        intent = Intent(this@AskQuestionListActivity, NewSexRenPlateActivity::class.java)
                        var canshuBean = LRCanshuBean()
                        canshuBean.address = bean.jsonResult?.address
                        canshuBean.birthyear = bean.jsonResult?.birthyear
                        canshuBean.date = bean.jsonResult?.date
                        canshuBean.datetype = bean.jsonResult?.datetype
                        canshuBean.guimode = bean.jsonResult?.guimode
                        canshuBean.jd = bean.jsonResult?.jd
                        canshuBean.paixyear = bean.jsonResult?.paixyear
                        canshuBean.sex = bean.jsonResult?.sex
                        canshuBean.zty = bean.jsonResult?.zty
                        canshuBean.scpg = bean.jsonResult?.scpg
                        canshuBean.zhouye = bean.jsonResult?.zhouye
                        platePostBean.lrCanshu = canshuBean
                    }
                    //金口诀
                    "JK" -> {
                        intent = Intent(this@AskQuestionListActivity, NewJKJPlateActivity::class.java)
                        var canshuBean = JKJCanshuBean()
                        canshuBean.address = bean.jsonResult?.address
                        canshuBean.birthyear = bean.jsonResult?.birthyear
                        canshuBean.date = bean.jsonResult?.date
                        canshuBean.datetype = bean.jsonResult?.datetype
                        canshuBean.guimode = bean.jsonResult?.guimode
                        canshuBean.jd = bean.jsonResult?.jd
                        canshuBean.paixyear = bean.jsonResult?.paixyear
                        canshuBean.sex = bean.jsonResult?.sex
                        canshuBean.zty = bean.jsonResult?.zty
                        canshuBean.zhouye = bean.jsonResult?.zhouye
                        canshuBean.dfzhi = bean.jsonResult?.dfzhi
                        canshuBean.jiangmode = bean.jsonResult?.jiangmode
                        platePostBean.jkjCanshu = canshuBean
                    }
                }
                // These fields are shared by all five plate types, so they are set once after the
                // branch has chosen a screen.
                if (intent!=null) {
                    // The string template turns a null question or pzlid into the text "null"
                    // rather than leaving the field null.
                    platePostBean.question = "${bean.question}"
                    // usex is 1 only when jsonResult.sex equals "1". Any other value, including a
                    // null jsonResult or sex, gives 2, because TextUtils.equals accepts nulls.
                    platePostBean.usex = if(TextUtils.equals("1",bean.jsonResult?.sex)) 1 else 2
                    platePostBean.pzlid = "${bean.pzlid}"
                    platePostBean.gl_birthday = "${bean.jsonResult?.date}"
                    // The target screen receives the whole PlatePostBean under the key "data". For
                    // this putExtra call to compile, the bean must be Serializable or Parcelable.
                    intent.putExtra("data", platePostBean)
                    ActivityUtils.startActivity(intent)
                }
            }

            override fun editAskItem(bean: AskQuestionItemBean) {
                // Prefills the edit overlay: the title field mTvYuanQues gets the question and the
                // body field mEtQues gets the summary.
                checkAskQuesItemBean = bean
                findViewById<MyEditText>(R.id.mTvYuanQues)!!.setText("${checkAskQuesItemBean?.question}")
                findViewById<MyEditText>(R.id.mEtQues)!!.setText("${checkAskQuesItemBean?.summary}")
                findViewById<MyFrameLayout>(R.id.mFlEditLayout)!!.visible()
            }

            override fun deleteAskItem(bean: AskQuestionItemBean) {
                // Delete only remembers the row and shows the confirm overlay; the request itself
                // is sent from mTvSure.
                checkAskQuesItemBean = bean
                findViewById<MyFrameLayout>(R.id.mFlDeleteLayout)!!.visible()
            }
        })

        // Tapping the overlay background closes it without sending anything.
        findViewById<MyFrameLayout>(R.id.mFlDeleteLayout)!!.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout)!!.gone()
        }

        findViewById<MyFrameLayout>(R.id.mFlEditLayout)!!.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlEditLayout)!!.gone()
        }

        findViewById<MyTextView>(R.id.mTvEditCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlEditLayout)!!.gone()
        }

        findViewById<MyTextView>(R.id.mTvCancel)!!.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout)!!.gone()
        }

        // Sends only pzlid. The overlay stays visible until the observer sees deleteAskPlateBean.
        findViewById<MyTextView>(R.id.mTvSure)!!.singleClickListener {
            if (checkAskQuesItemBean!=null){
                val hashMap = HashMap<String,String>()
                hashMap["pzlid"] = "${checkAskQuesItemBean?.pzlid}"
                vm?.deleteAskPlateItem(hashMap)
            }
        }

        // Both fields are trimmed first. An empty title shows a toast and stops here, so no
        // request is sent.
        findViewById<MyTextView>(R.id.mTvEditSure).singleClickListener {
            val summary = "${findViewById<MyEditText>(R.id.mEtQues).text}".trim()
            val quesQues = "${findViewById<MyEditText>(R.id.mTvYuanQues).text}".trim()
            if (TextUtils.isEmpty(quesQues)){
                ToastUtils.showShort("请输入标题")
                return@singleClickListener
            }

            if (checkAskQuesItemBean!=null){
                val hashMap = HashMap<String,String>()
                hashMap["pzlid"] = "${checkAskQuesItemBean?.pzlid}"
                hashMap["plid"] = "${mTransBean?.bValue}"
                hashMap["question"] = quesQues
                // summary is added only when non-empty, so a cleared summary is left out of the
                // request rather than sent as a blank value.
                if (!TextUtils.isEmpty(summary)) {
                    hashMap["summary"] = summary
                }

                vm?.saveAskPlateItem(hashMap)
            }
        }

    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the refresh layout; the observer hides it when the first
        // list reply arrives.
        showViewLoadSir(findViewById(R.id.smartRefreshLayout))
        // The cast is to a nullable TransBean, so a missing extra gives null instead of throwing,
        // and the branch below shows a toast and calls finish.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean==null){
            ToastUtils.showShort("数据异常")
            finish()
        }

        refresh()
    }

    /**
     * Setting currentPage to 0 lets load's pre-increment make page 1 the first request. For
     * example, after refresh, currentPage is 1 and "p" is "1".
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Each call moves currentPage forward before requesting, so currentPage names the page that is
     * in flight.
     */
    fun load() {
        ++currentPage
        getAskQuestionList()
    }

    /**
     * Builds the request from plid (mTransBean's bValue) and p (currentPage as text).
     */
    private fun getAskQuestionList() {
        val hashMap = HashMap<String, String>()
        hashMap["plid"] = "${mTransBean?.bValue}"
        hashMap["p"] = currentPage.toString()
        vm?.getUserAskPlateList(hashMap)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries list, delete and save replies. Each is checked separately, so a
        // single emission can trigger more than one block below.
        vm?.liveData?.observe(this, Observer<PlateViewModel.PlateUiModel?> { uiModel ->

            uiModel?.askListBean?.let {
                hideViewLoadSir()
                // Passes the current page and the total page count from the reply to the
                // controller.
                controller.showNoMore(currentPage,it.pages)

                // Pages after the first are appended. Page 1 replaces all rows and then scrolls to
                // the top.
                if (currentPage>1){
                    controller.addData(it.list)
                }
                else{
                    controller.setData(it.list)

                    // post defers the scroll until after pending layout work, so it runs once the
                    // new rows are in place.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)!!.post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }


            if (uiModel?.deleteAskPlateBean!=null){
                findViewById<MyFrameLayout>(R.id.mFlDeleteLayout)!!.gone()
                // Reloads from page 1 so the deleted row disappears. This also resets any paging
                // the user had done.
                refresh()
            }

            if (uiModel?.saveAskPlateBean!=null){
                findViewById<MyFrameLayout>(R.id.mFlEditLayout)!!.gone()
                // Reloads from page 1 so the edited question and summary are shown from the
                // server's reply.
                refresh()
            }

        })
    }

}

/*
 * Shows a paged e-book list with term tabs, a tag filter, keyword search and a menu dialog, all
 * driving one request built in getCaseList. refresh and load set the page counter and send the
 * current term, tag, keyword and flags to BookViewModel.getEBookList; the observer in initObserver
 * ends the refresh/load-more animation, fills the tag bar once, and either replaces or appends the
 * controller's list. Term tab clicks, tag clicks and search actions change the shared fields and
 * then call refresh. initView must run before updateData, because it creates the lateinit term
 * adapter.
 */
package com.alnebex.app.ui.dssfragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.HorizontalAdapter
import com.alnebex.app.adapter.HorizontalHistoryAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.SearchHistory
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.dialog.EbookMoreDialog
import com.alnebex.app.entity.BannerItemBean
import com.alnebex.app.entity.Label
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.EBookListController
import com.alnebex.app.ext.G_SHOW_ZYEBOOK
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startSearchActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * Receives term tab clicks and history item clicks through the two adapter listener interfaces.
 */
class DianZiBookFragment : BaseVmFragment<BookViewModel>(), HorizontalAdapter.OnItemClickListener,
    HorizontalHistoryAdapter.OnItemClickListener {
    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    /**
     * The first fetch goes through refresh, so it asks for page 1.
     */
    override fun fetchData() {
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            initView()
        } catch (e: Exception) {

        }

    }

    /**
     * Index of the selected term tab; index 0 adds isTui=1 to the request.
     */
    var currentNo: Int = 0
    var selectId: String? = null
    private var currentPage: Int = 0


    /**
     * Only the value 1 adds the islog parameter to the request.
     */
    var isSave = 0;

    override fun onShow(show: Boolean) {

    }

    /**
     * Created on first use and reused for every menu click.
     */
    private val ebookMoreDialog: EbookMoreDialog by lazy {
        EbookMoreDialog(mActivity)
    }
    lateinit var adapter: HorizontalAdapter
    /**
     * Stays true until a response with labels arrives, so the tag bar is filled only once.
     */
    var isAddlabel: Boolean = true

    private fun initView() {
        // The alert icon appears only while the global flag is set; clicking it clears the flag
        // and hides the icon.
        if (G_SHOW_ZYEBOOK) {
            view?.findViewById<ImageView>(R.id.iv_alert)?.visible()
        }
        view?.findViewById<ImageView>(R.id.iv_alert)?.singleClickListener {
            G_SHOW_ZYEBOOK = false
            view?.findViewById<ImageView>(R.id.iv_alert)?.gone()
        }
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            ?.setOnRefreshListener { refresh() }
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            ?.setOnLoadMoreListener { load() }
        view?.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
            ?.setControllerAndBuildModels(controller)
        controller.setRefreshLayout(view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        // Banners without a url do nothing; otherwise the pay channel is set before navigating.
        controller.setMyBannerBlock1 {
            if (it.url.isNullOrEmpty()) {
                return@setMyBannerBlock1
            }
            MyConstants.PAY_CHANNEL = "dstalk-banner"
            goToPage(it)
        }

        // Reacts only when there is no key event or on key down, and only to the search IME
        // action.
        view?.findViewById<MyEditText>(R.id.et_search_book)?.setOnEditorActionListener { v, actionId, event ->
            if (event == null || KeyEvent.ACTION_DOWN == event.action) {

                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(mActivity)

                    val keyword = view?.findViewById<MyEditText>(R.id.et_search_book)?.text.toString()
                    // A trimmed keyword longer than 10 characters, for example 11, only shows a
                    // toast and sends no request.
                    if (keyword.trim().length>10){
                        ToastUtils.showLong("您输入的关键字太长了")
                    }else{
                        refresh()
                    }
                }
            }
            // Returning false leaves the editor's default action handling in place.
            false
        }
        view?.findViewById<MyImageView>(R.id.iv_sc)?.setOnClickListener {
            ebookMoreDialog.show()
            // The callback is set again on every click and replaces the one from the previous
            // click.
            ebookMoreDialog.setCallback {

                // Code 1 opens the search screen with "6"; codes 2 and 3 open
                // EbookBuyAndDownActivity with AValue "1" or "2"; other codes are ignored.
                when (it) {
                    1 -> {
                        ebookMoreDialog.dismiss()
                        startSearchActivity(mActivity, "6")
                    }
                    2 -> {
                        ebookMoreDialog.dismiss()
                        val intent = Intent(mActivity, EbookBuyAndDownActivity::class.java)
                        val mTrancData = TransBean()
                        mTrancData.AValue = "1"
                        intent.putExtra("data", mTrancData as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                    3 -> {
                        ebookMoreDialog.dismiss()
                        val intent = Intent(mActivity, EbookBuyAndDownActivity::class.java)
                        val mTrancData = TransBean()
                        mTrancData.AValue = "2"
                        intent.putExtra("data", mTrancData as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                    else -> {

                    }
                }
            }
        }
        // Clearing first stops items from piling up if the view is built again.
        termItems.clear()
        historyItems.clear()
        val rv_history = view?.findViewById<RecyclerView>(R.id.rv_term)
        rv_history?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        termItems.addAll(
            ShushuUtils().getSaveShushu(
                G_STERM_ID,
                G_STERM_NAME,
                "推荐"
            )
        )
        adapter = HorizontalAdapter(mActivity, termItems, this)
        rv_history?.adapter = adapter

    }

    /**
     * Set from G_STERM_ID when the fragment is constructed; changed later by onItemClick.
     */
    var termId: String = G_STERM_ID
    val termItems = arrayListOf<TitleBean>()
    val historyItems = arrayListOf<SearchHistory>()
    private val controller: EBookListController by lazy {
        EBookListController()
    }

    /**
     * Labels from the first response that has any; tag positions index into this list.
     */
    var tags: ArrayList<Label> = ArrayList()

    private fun initFlag() {

        // Inflates each label as a TextView; attachToRoot is false, so the parent is used only for
        // layout parameters.
        val mAdapter: TagAdapter<Label> =
        object : TagAdapter<Label>(tags) {
            override fun getView(parent: FlowLayout?, position: Int, t: Label?): View {
                val tf: TextView =
                    LayoutInflater.from(mActivity).inflate(
                        R.layout.item_anli_select_type,
                        view?.findViewById<TagFlowLayout>(R.id.mFlowLayout),
                        false
                    ) as TextView
                tf.setText(t?.name);
                return tf;
            }
        };
        view?.findViewById<TagFlowLayout>(R.id.tf_bq)?.setJumpXz(true)
        view?.findViewById<TagFlowLayout>(R.id.tf_bq)?.setAdapter(mAdapter)
        // Tapping the selected tag again sets selectId to an empty string rather than null, so
        // TagIDStr is still sent, but empty; tapping another tag selects it. Both cases reload
        // from page 1, and true consumes the click.
        view?.findViewById<TagFlowLayout>(R.id.tf_bq)?.setOnTagClickListener { view, position, parent ->
            if (selectId == tags.get(position).iD.toString()) {
                selectId = ""

                refresh()
            } else {
                selectId = tags.get(position).iD.toString()


                refresh()

            }
            true
        };
        view?.findViewById<TagFlowLayout>(R.id.tf_bq)?.visibility = View.VISIBLE

    }

    private fun goToPage(it: BannerItemBean) {
        mActivity.jump2NextPage(it.url)
    }

    override fun initObserver() {
        super.initObserver()
        // Responses without an ebookListBean are ignored and leave the refresh indicator running.
        vm?.liveData?.observe(this) {
            val bookListBean = it?.ebookListBean
            if (bookListBean != null) {
                view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()

                val labelList = bookListBean.labelList
                if (!labelList.isNullOrEmpty() && isAddlabel) {
                    tags.addAll(bookListBean.labelList!!)

                    initFlag()
                    isAddlabel = false
                }
                val bean = controller

                // The banner is cleared on every response and set again below only when this
                // response has a non-empty banner list.
                bean?.setBannerData(null)

                bean?.showNoMore(currentPage, bookListBean.pages)
                // Page 1 replaces the list and scrolls to the top; later pages append. For
                // example, refresh sends p=1 and calls setData, then a load-more sends p=2 and
                // calls addData.
                if (currentPage > 1) {
                    bean?.addData(bookListBean.list)
                } else {
                    bean?.setData(bookListBean.list.toMutableList())
                    // Posted so the scroll runs after the new models are laid out.
                    view?.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                        val rv = view?.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
                        rv?.scrollToPosition(0)
                    }
                }


                bookListBean.banner?.isNotEmpty()?.let {
                    if (it) {
                        controller.setBannerData(bookListBean.banner)
                    }
                }
            }
        }
    }

    fun refresh() {
        // Reset to 0 because load increments before sending, so a refresh always requests page 1.
        currentPage = 0
        load()
    }

    fun load() {
        // Exceptions thrown while building or sending the request are caught and dropped.
        currentPage++
        try {
            getCaseList()
        } catch (e: Exception) {

        }
    }

    private fun getCaseList() {
        val map: MutableMap<String, String> = mutableMapOf()
        map["termId"] = termId
        // Only the first term tab asks for the flagged list.
        if (currentNo == 0) {
            map["isTui"] = "1"
        }
        map["kind"] = "3"
        selectId?.let {
            map["TagIDStr"] = it
        }
        if (isSave==1){
            map["islog"] = isSave.toString()
        }

        // The keyword is read from the search box at send time, so load-more pages reuse whatever
        // text is there now.
        var keyword = view?.findViewById<MyEditText>(R.id.et_search_book)!!.text.toString()
        keyword = keyword.trim()
        if (!TextUtils.isEmpty(keyword))
            map["keywords"] = keyword

        map["p"] = currentPage.toString() + ""
        vm?.getEBookList(map)
    }


    /**
     * Stores the tab index and takes that item's value as termId before reloading page 1.
     */
    override fun onItemClick(position: Int) {
        currentNo = position
        termId = termItems.get(position).value.toString()
        refresh()
    }


    /**
     * Joins the names of all clicked history items with "、". For example, A(clicked), B(not
     * clicked) and C(clicked) give "A、C". The text is put in the search box with the cursor at the
     * end, and no request is sent.
     */
    override fun onHistoryItemClick(position: Int) {
        var keys = ""
        for (his in historyItems) {
            if (keys.isEmpty()) {
                if (his.click) {
                    keys += his.name
                }
            } else {
                if (his.click) {
                    keys = keys + "、" + his.name
                }
            }
        }
        view?.findViewById<MyEditText>(R.id.et_search_book)?.setText(keys)
        if(view?.findViewById<MyEditText>(R.id.et_search_book)?.text!=null){
            view?.findViewById<MyEditText>(R.id.et_search_book)!!.setSelection(view?.findViewById<MyEditText>(R.id.et_search_book)?.text!!.length)
        }

        view?.findViewById<MyEditText>(R.id.et_search_book)?.requestFocus()
    }


    /**
     * Rebuilds the term tabs from the saved values and redraws them; it needs initView to have
     * created the adapter first.
     */
    fun updateData() {
        termItems.clear()
        termItems.addAll(
            ShushuUtils().getSaveShushu(
                G_STERM_ID,
                G_STERM_NAME,
                "推荐"
            )
        )
        adapter.setData(termItems)
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId() = R.layout.fragment_dian_zi_book
}

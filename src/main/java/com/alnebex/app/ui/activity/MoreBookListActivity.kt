/*
 * Shows a paged two-column list of items for one entry taken from the intent's TransBean, and
 * sends a tapped item either to a web page or through a detail, order and payment flow that ends
 * in the video player. Requests go through MasterViewModel, and every result comes back on one
 * liveData. initObserver checks which field of each emitted value is set: list page, book details
 * or created order. currentPage is shared between loadData and the observer; refresh resets it so
 * the next request asks for page 1. examinationBean holds a created order until goVideoView clears
 * it.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.BookMoreItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.YiZhuPayDialog
import com.alnebex.app.entity.BookDetailsBean
import com.alnebex.app.entity.BookItemsBean
import com.alnebex.app.entity.CreateDownloadOrderBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.util.PayUtils
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MoreBookListActivity : BaseVmActivity<MasterViewModel>() {
    /**
     * Number of the last requested page. loadData raises it before each request, so it is 1 after
     * the first load, and the observer compares it with the total page count.
     */
    var currentPage = 0
    /**
     * Order from createCaseOrder, kept so the payment callback can read its nid and termID.
     */
    var examinationBean: CreateDownloadOrderBean? = null
    private val mBookItemAdapter by lazy {
        BookMoreItemAdapter()
    }
    override fun createVm(): MasterViewModel {
        return MasterViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.toolbarLine)?.gone()
        // Any exception from initView is caught and ignored, so setup stops at the step that
        // threw.
        try {
            initView()
        }catch (e: java.lang.Exception){

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_more_book_list
    }

    private var mTransBean: TransBean? = null
    /**
     * Covers the refresh layout with the loading view, reads the "data" extra (aValue is sent as
     * muid, bValue goes into the title), then loads the first page.
     */
    override fun fetchData() {
        super.fetchData()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if(mTransBean==null){
            ToastUtils.showShort("数据异常")
            finish()
        }
        sTitle(mTransBean?.bValue+"的宝典")

        refresh()
    }

    /**
     * Set to 0 so that loadData's increment requests page 1, which makes the observer replace the
     * list instead of appending to it.
     */
    private fun refresh(){
        currentPage = 0
        loadData()
    }

    private fun loadData(){
        currentPage ++
        getMasterBookList()
    }

    private fun getMasterBookList() {
        val map = java.util.HashMap<String, String>()
        // The non-null assertion throws if mTransBean or its aValue is null.
        map["muid"] = mTransBean?.aValue!!
        map["showPage"] = "1"
        map["p"] = currentPage.toString()

        getVm()?.getMasterBookList(map)
    }

    override fun initObserver() {
        super.initObserver()

        // Each of the three blocks runs only when its field in the emitted value is non-null, so a
        // single emission can trigger more than one block.
        vm?.liveData?.observe(this) {
            it?.createCaseOrderBean.let {data->
                if(data!=null){
                    examinationBean = data
                    // The comparison is on the text of payWay. Only "1" opens the payment dialog;
                    // any other value, including a null payWay (which becomes "null"), goes
                    // straight to the player.
                    when(data.payWay.toString()){
                        "1" -> {//需要支付，弹出支付框
                            yiZhuPayDialog?.show()
                            yiZhuPayDialog?.setData(data.needCredit.toString(), data.credit.toString())
                            yiZhuPayDialog?.setPayCallback {
                                // Compares the amounts as doubles. For example, needCredit 5 and
                                // credit 3 opens the recharge screen instead of paying.
                                if(data.needCredit!!.toDouble()> data.credit!!.toDouble()){
                                    //余额不足，去充值
                                    goChongZhi(data)
                                }else{
                                    // Reads nid from examinationBean, the order stored when this
                                    // emission arrived.
                                    PayUtils().payYiZhu(context=this, nid = examinationBean?.nid.toString()){
                                        if(it){
                                            yiZhuPayDialog?.dismiss()

                                            //支付成功后进入播放页
                                            goVideoView(
                                                examinationBean?.nid.toString(),
                                                examinationBean?.termID.toString()
                                            )
                                        }
                                    }
                                }
                            }
                            // The member button opens NewMemberDetailsActivity with aValue "2",
                            // then closes the dialog.
                            yiZhuPayDialog?.setHYCallback {
                                val intent = Intent(this, NewMemberDetailsActivity::class.java)
                                val transtransBean = TransBean()
                                transtransBean.aValue = "2"
                                intent.putExtra("data",transtransBean)
                                ActivityUtils.startActivity(intent)

                                yiZhuPayDialog?.dismiss()
                            }
                        }
                        else ->{//无需支付，直接进入播放页
                            val nid = data.nid
                            val termID = data.termID

                            goVideoView(nid.toString(),termID.toString())
                        }
                    }
                }
            }

            // When isFree is "1" the item goes to the player directly. Any other value creates an
            // order, and that result comes back through the order branch above.
            it?.bookDetailsBean?.let {data->
                if(data.info?.isFree=="1"){
                    val nid = data.info?.nid
                    val termID = data.info?.termID

                    goVideoView(nid.toString(),termID.toString())
                }else{//付费，先创建订单
                    createCaseOrder(data)
                }
            }

            it?.bookListBean?.let { data ->
                hideViewLoadSir()
                // For example, with pages 3, loading page 3 gives currentPage 3 >= 3, so
                // no-more-data is set and load-more stops. Before the last page, finishLoadMore
                // leaves it enabled.
                if(currentPage>=data.pages){
                    this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(true)
                    this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMoreWithNoMoreData()
                }else{
                    this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(false)
                    this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishLoadMore()
                }
                // Stops the pull-to-refresh animation only while it is running, because this
                // handler serves both refresh and load-more results.
                if(this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!=null
                    &&this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)!!.isRefreshing){
                    this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.finishRefresh()
                }

                // Page 1 replaces the adapter contents and later pages are appended, so a refresh
                // drops the pages loaded before it.
                if (currentPage == 1) {
                    mBookItemAdapter.setList(data.list)
                } else {
                    mBookItemAdapter.addData(data.list)
                }
            }
        }
    }

    private fun initView() {
        this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {

                this@MoreBookListActivity.refresh()

            }
        })


        this.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                this@MoreBookListActivity.loadData()
            }
        })


        val findViewById = this.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        // Two columns with vertical scrolling. Staggered rows let items of different heights sit
        // without gaps.
        findViewById.layoutManager  = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        findViewById.adapter = mBookItemAdapter

        mBookItemAdapter.setOnItemClickListener {
            // Type "2" fetches the book details first. Any other type sets the global PAY_CHANNEL
            // and opens linkURL in the web view.
            if(TextUtils.equals("2",it.type)){
                //宝典
                getBookInfo(it)
            }else{
                //推文
                MyConstants.PAY_CHANNEL = "app-news-details"
                startWebViewActivity(this, it.linkURL)
            }
        }
    }

    private fun getBookInfo(it: BookItemsBean) {
        val map = java.util.HashMap<String, String>()
        // Throws if the tapped item has no nid.
        map["nid"] = it.nid!!

        getVm()?.getBookDetails(map)
    }


    /**
     * Created through getInstance on first access, then reused for every order shown in this
     * activity.
     */
    private val yiZhuPayDialog: YiZhuPayDialog? by lazy {
        YiZhuPayDialog.getInstance(this)
    }

    /**
     * Passes nid as aValue, termID as bValue and an empty cValue to VideoPlayerActivity, then
     * clears the stored order.
     */
    fun goVideoView( nid: String, termID: String) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        val transtransBean = TransBean()
        transtransBean.aValue = nid
        transtransBean.bValue = termID
        transtransBean.cValue = ""

        intent.putExtra("data",transtransBean)
        ActivityUtils.startActivity(intent)
        examinationBean = null
    }

    /**
     * A null nid or termID is sent as the text "null", because toString on a null value returns
     * that.
     */
    fun createCaseOrder(bookDetailsBean: BookDetailsBean?) {
        val map = java.util.HashMap<String, String>()
        map["nid"] = bookDetailsBean?.info?.nid.toString()
        map["termID"] = bookDetailsBean?.info?.termID.toString()

        getVm()?.createCaseOrder(map)
    }

    /**
     * Opens the balance list with the order's current credit as aValue.
     */
    fun goChongZhi(order: CreateDownloadOrderBean) {
        val intent = Intent(this, ResellerBalanceListActivity::class.java)
        val transtransBean = TransBean()
        transtransBean.aValue = order.credit.toString()
        intent.putExtra("data",transtransBean)
        ActivityUtils.startActivity(this,intent)
    }

}

/*
 * Lets the user pick up to four terms from a server-supplied list shown as tags in a flow layout,
 * numbering each pick in the order it was made. The picks are then either saved or, when
 * chooseType is 3, used to fetch content for a registration dialog. fetchData reads the TransBean
 * extra and requests the list. initObserver reacts to three fields of the view model's LiveData:
 * termList rebuilds the tags, arrayBean (the reply to saving) leaves the screen, and
 * dialogContentList shows the dialog. mTermList and currentP are shared by the click handler, the
 * adapter and extracted. The back press, commonBack, mFrameLayout and dialog cancel all leave
 * through jumpNextPage.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.GetAndUseDialog
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.setG_QUESTION_TERM_ID
import com.alnebex.app.ext.setG_QUESTION_TERM_NAME
import com.alnebex.app.ext.setG_STERM_ID
import com.alnebex.app.ext.setG_STERM_NAME
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterComeInActivity
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus

class NewCoCheckTypeActivity : BaseVmActivity<HomeViewModel>() {
    /**
     * Read from the "data" extra in fetchData. An empty aValue finishes the activity, and a bValue
     * of "1" turns on the extra ShushuUtils handling when the list arrives.
     */
    private var mTransBean: TransBean? = null
    /**
     * Backing list for the tags. The click handler changes each item's isCheck (1 means selected)
     * and no (pick order, -1 once cleared) in place.
     */
    private val mTermList = ArrayList<TermItemBean>()

    //1问前 2问后 3询盘
    private var chooseType = -1

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        //加载中占位图需放到此处显示
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mMainLayout)
        showViewLoadSir(smartRefreshLayout)
        // The cast is to non-null TransBean, so a missing "data" extra throws here before the
        // aValue check is reached.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (TextUtils.isEmpty(mTransBean!!.aValue)) {
            // finish only schedules closing, so execution continues into getTermList.
            finish()
        }
        getTermList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_co_check_type
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The default of -1 matches neither branch below, which leaves the right title as the
        // layout sets it.
        chooseType = intent.getIntExtra("chooseUserType", -1)
        findViewById<TextView>(R.id.commonTvLeftTitle).isSelected = true
        findViewById<TextView>(R.id.commonTvCenterTitle).isSelected = true

        findViewById<View>(R.id.commonLine1).isSelected = true

        when (chooseType) {
            2 -> {
                findViewById<TextView>(R.id.commonTvRightTitle).text = "赠送答题次数"
            }

            3 -> {
                findViewById<TextView>(R.id.commonTvRightTitle).text = "免费入驻接单"
            }
        }

        setListener()
    }

    private fun setListener() {
        findViewById<FrameLayout>(R.id.commonBack) .singleClickListener {
            jumpNextPage()
        }

        // The button starts disabled and is enabled only while at least one tag is checked.
        switchBtnBg(false)

        findViewById<MyTextView>(R.id.mTvBtn).singleClickListener {
            // chooseType 3 fetches dialog content instead of saving the selections.
            if (chooseType == 3) {
                getPopContent()
            } else {
                extracted()
            }
        }

        findViewById<FrameLayout>(R.id.mFrameLayout).singleClickListener {
            jumpNextPage()
        }
        // OK opens the master entry screen and finishes. Cancel takes the same exit as the back
        // press.
        getAndUseDialog.setOnCallback(object : GetAndUseDialog.OnBtnCallBack{
            override fun onBtnOk() {
                this@NewCoCheckTypeActivity.startMasterComeInActivity()
                finish()
            }

            override fun onBtnCancel() {
                jumpNextPage()
            }

        })
    }

    private var dialogDataList: List<String>? = null
    private fun dialogShow(){
        getAndUseDialog.show()
        getAndUseDialog.setTitle("获取与使用")
        getAndUseDialog.setBtnText("下次再说", "登记报名")
        getAndUseDialog.setData(dialogDataList)
    }

    /**
     * Joins the checked items, in the order returned by sortTitleByNo, into "|"-separated IDs and
     * names. For example, IDs 5 and 9 become "5|9", and 5 is stored as the question term. With
     * nothing checked, both strings stay empty and split still yields one element, so [0] does not
     * throw.
     */
    private fun extracted() {
        var tempStr = ""
        var tempStr2 = ""
        val list = ShushuUtils().sortTitleByNo(mTermList)
        list.forEach {
            if (it.isCheck == 1) {
                tempStr += (if (TextUtils.isEmpty(tempStr)) it.ID else "|${it.ID}")
                tempStr2 += (if (TextUtils.isEmpty(tempStr2)) it.name else "|${it.name}")
            }
        }
        this.setG_STERM_ID(tempStr)
        this.setG_STERM_NAME(tempStr2)
        this.setG_QUESTION_TERM_ID(tempStr.split("|")[0])
        this.setG_QUESTION_TERM_NAME(tempStr2.split("|")[0])

        val hashMap = HashMap<String, String>()
        hashMap.put("TeamID", tempStr)
        // The reply arrives as arrayBean in initObserver, which leaves the screen.
        getVm()?.postUpdateTeamId(hashMap)
    }

    /**
     * 专门处理跳转
     */
    override fun onBackPressed() {
        jumpNextPage()
    }

    /**
     * Posts an event with status "18" before starting MainActivity and finishing this activity.
     */
    private fun jumpNextPage() {
        val eventMessageBean = EventMessageBean()
        eventMessageBean.status = "18"
        EventBus.getDefault().post(eventMessageBean)
        ActivityUtils.startActivity(MainActivity::class.java)
        finish()
    }


    private fun getTermList() {
        val hashMap = HashMap<String, String>()
        hashMap.put("fun", "1")
        hashMap.put("type", "1")
        getVm()?.getHomeTermList(hashMap)
    }

    private fun getPopContent() {
        val hashMap = HashMap<String, String>()
        // Sends chooseType as identity. This is reached only when chooseType is 3.
        hashMap.put("identity", chooseType.toString())
        getVm()?.getPopContent(hashMap)
    }

    /**
     * Number given to the next tag that is checked. It starts at 1 and is replaced by
     * ShushuUtils().chooseNo() when bValue is "1".
     */
    var currentP = 1

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer<HomeViewModel.HomeUiModel?> {
            // Each non-null field is handled on its own, so a single update can run several of
            // these branches.
            it?.termList?.let {

                hideViewLoadSir()
                mTermList.clear()
                mTermList.addAll(it)
                // Only when bValue is "1": mTermList goes through clTitleBean, currentP comes from
                // chooseNo, and the button state is recomputed from the checked count.
                if (mTransBean?.bValue != null && mTransBean?.bValue == "1") {
                    ShushuUtils().clTitleBean(mTermList)
                    currentP = ShushuUtils().chooseNo()
                    switchBtnBg(hasCheckIndex() > 0)
                }
                initTypeList()
            }
            it?.arrayBean?.let {
                // jumpNextPage finishes the activity, but the event with status "30001" is still
                // posted after it.
                jumpNextPage()
                val eventMessageBean = EventMessageBean()
                eventMessageBean.status = "30001"
                EventBus.getDefault().post(eventMessageBean)
            }
            it?.dialogContentList?.let {
                // Kept here so that dialogShow can pass it to setData.
                dialogDataList = it
                dialogShow()
            }
        })
    }

    /**
     * Created lazily with this activity as its context. setListener first touches it in onCreateV.
     */
    private val getAndUseDialog:GetAndUseDialog by lazy { GetAndUseDialog(this) }

    private fun switchBtnBg(bol: Boolean) {
        findViewById<MyTextView>(R.id.mTvBtn).isEnabled = bol
    }

    /**
     * 判断有选中的 按钮
     */
    private fun hasCheckIndex(): Int {
        // Counts the items whose isCheck is 1. The result drives the button state and the
        // four-pick limit.
        var index = 0
        mTermList.forEach {
            if (it.isCheck == 1) {
                index++
            }
        }
        return index
    }

    /**
     * 分类显示
     */
    private fun initTypeList() {
        // The adapter wraps mTermList itself, so notifyDataChanged after changing that list
        // redraws from the same data.
        val tagAdapter = object : TagAdapter<TermItemBean?>(mTermList as MutableList<TermItemBean?>) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: TermItemBean?
            ): View {
                val view = LayoutInflater.from(this@NewCoCheckTypeActivity)
                    .inflate(
                        R.layout.item_co_check_type,
                        findViewById<TagFlowLayout>(R.id.mFlowLayout),
                        false
                    )
                val parentView = view as FrameLayout
                val tvItem = parentView.findViewById<MyTextView>(R.id.mTvItem)
                val tv_no = parentView.findViewById<MyTextView>(R.id.tv_no)
                tvItem.text = t?.name
                // Checked tags show their pick number in tv_no. Unchecked tags remove it with
                // GONE.
                if (t?.isCheck == 1) {
                    tvItem.setTextColor(ContextCompat.getColor(this@NewCoCheckTypeActivity,R.color.white))
                    tvItem.setBackgroundResource(R.drawable.shape_co_type_item_check_bg)
                    tv_no.visibility = View.VISIBLE
                    tv_no.text = t.no.toString()
                } else {
                    tvItem.setTextColor(ContextCompat.getColor(this@NewCoCheckTypeActivity,R.color.black333))
                    tvItem.setBackgroundResource(R.drawable.shape_co_type_item_uncheck_bg)
                    tv_no.visibility = View.GONE
                }

                return parentView
            }
        }
        findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
        findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = tagAdapter
        findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener(object :TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Unchecking clears isCheck, sets no to -1, calls sortTitleBean on the list and
                // steps currentP back, never below 1. For example, after three picks currentP is
                // 4, and unchecking one makes it 3, so the next pick is numbered 3.
                if (mTermList[position].isCheck == 1) {
                    mTermList[position].isCheck = 0
                    mTermList[position].no = -1
                    ShushuUtils().sortTitleBean(mTermList)
                    if (currentP > 1) {
                        currentP -= 1
                    }
                    switchBtnBg(hasCheckIndex() > 0)
                } else {
                    // At most four tags can be checked. A fifth tap on an unchecked tag changes
                    // nothing but still redraws.
                    if (hasCheckIndex() < 4) {
                        mTermList[position].isCheck = 1
                        mTermList[position].no = currentP
                        currentP += 1
                        switchBtnBg(hasCheckIndex() > 0)
                    }
                }
                tagAdapter.notifyDataChanged()
                return true
            }

        })

    }

}

/*
 * Shows a list of term items fetched from the server as tags and lets the user check up to four of
 * them, numbering each in the order it was checked. fetchData reads the TransBean extra and
 * requests the list; the observer fills mTermList and rebuilds the tag adapter. Tag clicks change
 * entries of mTermList in place and move the currentP counter. The button joins the checked ids
 * and names, stores them, sends the ids through the view model and then calls jumpNextPage.
 * jumpNextPage also handles the back key and both toolbar actions, choosing between finishing and
 * opening MainActivity.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.getG_STERM_ID
import com.alnebex.app.ext.getG_STERM_NAME
import com.alnebex.app.ext.setG_STERM_ID
import com.alnebex.app.ext.setG_STERM_NAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.util.ShushuUtils
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.flow.FlowLayout
import com.alnebex.app.view.flow.TagAdapter
import com.alnebex.app.view.flow.TagFlowLayout
import org.greenrobot.eventbus.EventBus

class CoCheckTypeActivity : BaseVmActivity<HomeViewModel>() {

    /**
     * Read from the "data" extra; aValue chooses the exit path in jumpNextPage, and a bValue of
     * "1" shows the toolbar and applies stored ordering when the list arrives.
     */
    private var mTransBean: TransBean? = null
    /**
     * Shared by the adapter, the observer and the tag click listener; entries are changed in
     * place, and the adapter is told to redraw afterwards.
     */
    private val mTermList = ArrayList<TermItemBean>()
    /**
     * Next order number for a newly checked tag: checking three tags gives them 1, 2 and 3 and
     * leaves currentP at 4, and unchecking one then brings it back to 3, never below 1.
     */
    var currentP = 1

    override fun fetchData() {
        super.fetchData()
        // The loading view on mMainLayout stays until the observer receives a term list.
        showViewLoadSir(findViewById(R.id.mMainLayout))
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || TextUtils.isEmpty(mTransBean!!.aValue)) {
            finish()
        }
        getTermList()
    }

    /**
     * A bValue of "1" shows the toolbar, and an aValue of "10000" hides the right text action.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        if (mTransBean?.bValue != null) {
            if (mTransBean?.bValue == "1") {
                sTitle("")
                findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.VISIBLE
            }
        }
        if (TextUtils.equals("10000", mTransBean?.aValue)) {
            findViewById<MyTextView>(R.id.commonRightTv).gone()
        }
        // Both toolbar actions go through jumpNextPage, so every way out posts an event or checks
        // the stored selection.
        findViewById<MyTextView>(R.id.commonRightTv).singleClickListener { jumpNextPage() }
        findViewById<FrameLayout>(R.id.commonBack).singleClickListener { jumpNextPage() }
        // The button stays disabled until at least one tag is checked.
        switchBtnBg(false)
        findViewById<MyTextView>(R.id.mTvBtn).singleClickListener {
            try {
                var mGSTERMID = ""
                var mGSTERMNAME = ""
                // The ids and names are walked in the same order, so position n in one string
                // matches position n in the other; ids 7 and 3 give "7|3", with no pipe before the
                // first.
                for (mBean in ShushuUtils().sortTitleByNo(mTermList)) {
                    if (mBean.isCheck == 1) {
                        mGSTERMID += if (TextUtils.isEmpty(mGSTERMID)) mBean.id else "|" + mBean.id
                        mGSTERMNAME += if (TextUtils.isEmpty(mGSTERMNAME)) mBean.name else "|" + mBean.name
                    }
                }
                // Stored locally before the request, so the check in jumpNextPage sees the new
                // values whatever the request returns.
                setG_STERM_ID(this@CoCheckTypeActivity, mGSTERMID)
                setG_STERM_NAME(this@CoCheckTypeActivity, mGSTERMNAME)
                val m = HashMap<String, String>()
                m["TeamID"] = mGSTERMID
                vm?.postUpdateTeamId(m)
            } catch (e: Exception) {
            }
            // Outside the try, so it runs even when building or sending the selection throws.
            jumpNextPage()
        }
    }

    override fun onBackPressed() {
        jumpNextPage()
    }

    private fun jumpNextPage() {
        // With aValue "1" the screen closes only when both a stored id and a stored name are
        // non-empty; otherwise it stays open and shows a short message.
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            if (!TextUtils.isEmpty(getG_STERM_ID(this)) && !TextUtils.isEmpty(
                    getG_STERM_NAME(
                        this
                    )
                )
            ) {
                val bean = EventMessageBean()
                bean.status = "3"
                EventBus.getDefault().post(bean)
                finish()
            } else showShortMsg("请选择术数")
        } else {
            // Every other aValue posts status "18", starts MainActivity and finishes, without
            // checking the selection.
            val bean = EventMessageBean()
            bean.status = "18"
            EventBus.getDefault().post(bean)
            ActivityUtils.startActivity(MainActivity::class.java)
            finish()
        }
    }

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    private fun getTermList() {
        val m = HashMap<String, String>()
        // Fixed request parameters fun=1 and type=1.
        m["fun"] = "1"
        m["type"] = "1"
        vm?.getHomeTermList(m)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            // Each emission can carry a term list, an arrayBean or both, and each part is handled
            // on its own.
            if (it != null && it.termList != null) {
                hideViewLoadSir()
                mTermList.clear()
                mTermList.addAll(it.termList!!)
                if (mTransBean?.bValue != null) {
                    if (mTransBean?.bValue == "1") {
                        //获取排序值
                        ShushuUtils().clTitleBean(mTermList)
                        // The counter resumes from chooseNo, and the button is enabled if the
                        // restored list already has a checked entry.
                        currentP = ShushuUtils().chooseNo()
                        switchBtnBg(hasCheckIndex() > 0)
                    }
                }
                // Rebuilds the adapter on every list emission, so tags always reflect the current
                // mTermList.
                initTypeList()
            }
            if (it != null && it.arrayBean != null) {
                val bean = EventMessageBean()
                // Any emission with an arrayBean posts status "30001", even when no term list came
                // with it.
                bean.status = "30001"
                EventBus.getDefault().post(bean)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_co_check_type

    private fun switchBtnBg(bol: Boolean) {
        findViewById<MyTextView>(R.id.mTvBtn).isEnabled = bol
    }

    //判断有几个是选中的
    private fun hasCheckIndex(): Int {
        var s = 0
        for (temp in mTermList) {
            if (temp.isCheck == 1) {
                s += 1
            }
        }
        return s
    }

    private fun initTypeList() {
        val adapter = object : TagAdapter<TermItemBean>(mTermList) {
            // A view is inflated fresh for each position; checked items get white text, the
            // checked background and a visible badge showing their order number.
            override fun getView(parent: FlowLayout?, position: Int, t: TermItemBean?): View {
                val inflater = LayoutInflater.from(this@CoCheckTypeActivity)
                val tvItem: FrameLayout = inflater.inflate(
                    R.layout.item_co_check_type, findViewById(R.id.mFlowLayout), false
                ) as FrameLayout
                val mTvItem: MyTextView = tvItem.findViewById(R.id.mTvItem)
                val tvNo: MyTextView = tvItem.findViewById(R.id.tv_no)
                mTvItem.text = t?.name
                if (t != null && t.isCheck == 1) {
                    mTvItem.setTextColor(
                        ContextCompat.getColor(
                            this@CoCheckTypeActivity,
                            R.color.white
                        )
                    )
                    mTvItem.setBackgroundResource(R.drawable.shape_co_type_item_check_bg)
                    tvNo.visibility = View.VISIBLE
                    tvNo.text = t.no.toString()
                } else {
                    mTvItem.setTextColor(
                        ContextCompat.getColor(
                            this@CoCheckTypeActivity,
                            R.color.black333
                        )
                    )
                    mTvItem.setBackgroundResource(R.drawable.shape_co_type_item_uncheck_bg)
                    tvNo.visibility = View.GONE
                }
                return tvItem
            }

        }
        findViewById<TagFlowLayout>(R.id.mFlowLayout).setJumpXz(true)
        findViewById<TagFlowLayout>(R.id.mFlowLayout).adapter = adapter
        findViewById<TagFlowLayout>(R.id.mFlowLayout).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // Unchecking clears the order number to -1, re-sorts the remaining entries and
                // steps the counter back.
                if (mTermList[position].isCheck == 1) {
                    mTermList[position].check = 0
                    mTermList[position].no = -1
                    //取消选中后重新排序
                    ShushuUtils().sortTitleBean(mTermList)
                    if (currentP > 1) currentP = currentP - 1
                    switchBtnBg(hasCheckIndex() > 0)
                } else {
                    // A fifth check is ignored, but the click is still consumed and the tags are
                    // redrawn.
                    if (hasCheckIndex() < 4) {
                        mTermList[position].check = 1
                        mTermList[position].no = currentP
                        currentP += 1
                        switchBtnBg(hasCheckIndex() > 0)
                    }
                }
                adapter.notifyDataChanged()
                return true
            }
        })
    }
}

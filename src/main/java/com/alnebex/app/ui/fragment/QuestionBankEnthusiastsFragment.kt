/*
 * Builds a question-bank home screen from view-model data. load runs from onCreateV and again from
 * every onResume: it shows the stored category name and icon, then requests home data filtered by
 * termId. The observer in initObserver stores each non-null response, rebuilds the two-column
 * level grid and fills the tip bar, member banner, choice card and three top buttons. Picking a
 * level shows content_container, hides nvAll and loads the first child fragment; showCGFragment
 * either swaps to the second child or opens a dialog, and closeFragment restores the list. Both
 * children are added once in onCreateV, and their index order in arrayFragment is relied on
 * throughout.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.tk.QuestionHomeLeveAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.tk.EnthusiastsQuestionHomeBean
import com.alnebex.app.bean.tk.LevelData
import com.alnebex.app.dialog.tk.TKAnswerQuestionDialog
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_SHOW_ZYTK
import com.alnebex.app.ext.U_TK_ELITE_TERMID
import com.alnebex.app.ext.U_TK_ELITE_TERMNAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.tiku.QuestionTransitionActivity
import com.alnebex.app.ui.tiku.TKCGFragment
import com.alnebex.app.ui.tiku.TKJSFragment
import com.alnebex.app.view.FitSystemWindowFrameLayout
import kotlinx.android.synthetic.main.fragment_question_bank_enthusiasts.view.*
import java.io.Serializable

/**
 *  描述    : 题库首页爱好者界面
 */
class QuestionBankEnthusiastsFragment : BaseVmFragment<QAViewModel>(){

    /**
     * Latest home response. It stays null until the first one arrives, so showCGFragment takes the
     * dialog branch before then.
     */
    private var enthusiastsQuestionHomeBean: EnthusiastsQuestionHomeBean? = null
    /**
     * Set only by a level click. Before any click, levelData?.level.toString() in showCGFragment
     * yields the text "null".
     */
    private var levelData:LevelData? = null  // 当前选中星级数据
    /**
     * Index 0 holds TKJSFragment and index 1 holds TKCGFragment, fixed by the add order in
     * onCreateV. The casts in clickCateItem and showCGFragment depend on that order.
     */
    private val arrayFragment = arrayListOf<Fragment>()
    /**
     * Created on first use from mActivity. Every call goes through ?., so a null instance makes
     * them do nothing.
     */
    private val closeDialog by lazy { TKAnswerQuestionDialog.getInstance(mActivity) }

    override fun getLayoutId(): Int = R.layout.fragment_question_bank_enthusiasts

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up a category chosen on another page, since load rereads
        // U_TK_ELITE_TERMNAME and U_TK_ELITE_TERMID.
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Both calls dereference view!!, so they need the layout view to already exist.
        initListener()
        load()
        arrayFragment.add(TKJSFragment())
        arrayFragment.add(TKCGFragment())
        // The guide image shows only while the shared flag is true. Tapping it clears the flag, so
        // the image stays hidden on later creations too.
        if(G_SHOW_ZYTK){
            visible(view!!.ivZhiyin)
        }
        view!!.ivZhiyin.singleClickListener {
            G_SHOW_ZYTK = false
            gone(view!!.ivZhiyin)
        }
        // Both children go into the same container with tags "0" and "1". After this, they are
        // switched only with hide and show.
        FragmentUtils.add(childFragmentManager, arrayFragment[0], R.id.content_container,"0")
        FragmentUtils.add(childFragmentManager, arrayFragment[1], R.id.content_container,"1")
    }

    private fun initListener() {
        view!!.llFenlei.singleClickListener {
            val contentFl = view!!.findViewById<FitSystemWindowFrameLayout>(R.id.content_container)
            // Changing category is refused with a toast while a quiz is open in the container.
            if (contentFl.isVisible) {
                ToastUtils.showShort("请先关闭答题在切换分类")
                return@singleClickListener
            }
            mActivity.jump2NextPage("85")
        }
        // 选好了就做题
        view!!.clCenter.singleClickListener {
            val intent = Intent(mActivity, QuestionTransitionActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "1"
            intent.putExtra("data", (transBean as Serializable))
            ActivityUtils.startActivity(intent)
        }
    }

    private fun load() {
//      顶部切换分类
        if(!U_TK_ELITE_TERMNAME.isNullOrEmpty()){
            view!!.tvFenlei.text = U_TK_ELITE_TERMNAME
            if(!U_TK_ELITE_TERMID.isNullOrEmpty()){
                when(U_TK_ELITE_TERMID){
                    "BZ"->view!!.ivFenlei.setImageResource(R.mipmap.xkflicon)
                    "FS"->view!!.ivFenlei.setImageResource(R.mipmap.iconky)
                    "JK"->view!!.ivFenlei.setImageResource(R.mipmap.iconjkj)
                    "LR"->view!!.ivFenlei.setImageResource(R.mipmap.iconlr)
                    "LY"->view!!.ivFenlei.setImageResource(R.mipmap.iconly)
                    "MH"->view!!.ivFenlei.setImageResource(R.mipmap.iconmh)
                    "QM"->view!!.ivFenlei.setImageResource(R.mipmap.iconqmdj)
                    "QZ"->view!!.ivFenlei.setImageResource(R.mipmap.iconqzsy)
                    "SM"->view!!.ivFenlei.setImageResource(R.mipmap.iconsxmx)
                    "SZ"->view!!.ivFenlei.setImageResource(R.mipmap.iconsznl)
                    "TL"->view!!.ivFenlei.setImageResource(R.mipmap.icontl)
                    "TY"->view!!.ivFenlei.setImageResource(R.mipmap.iconty)
                    "XM"->view!!.ivFenlei.setImageResource(R.mipmap.iconxm)
                    "YJ"->view!!.ivFenlei.setImageResource(R.mipmap.icongx)
                    "ZW"->view!!.ivFenlei.setImageResource(R.mipmap.iconzw)
                    "ZX"->view!!.ivFenlei.setImageResource(R.mipmap.iconzx)
                    else->view!!.ivFenlei.setImageResource(R.mipmap.xkflicon)
                }
            }
        }
        // With no termId the map stays empty, so the request carries no category filter.
        val map = hashMapOf<String, String>()
        if (!U_TK_ELITE_TERMID.isNullOrEmpty()) {
            map["termId"] = U_TK_ELITE_TERMID
        }
        // The result arrives later through liveData, which initObserver observes.
        vm?.getEnthusiastsHomeData(map)
    }

    fun refresh(){
        load()
    }

    override fun createVm() = QAViewModel()

    override fun initObserver() {
        super.initObserver()
        vm?.let { mViewModel ->
            mViewModel.liveData?.observe(this) {
                // Null emissions are ignored, and so are responses whose
                // enthusiastsQuestionHomeBean is null.
                if (it == null) return@observe
                it.enthusiastsQuestionHomeBean?.let {bean->
                    try {

                        enthusiastsQuestionHomeBean = bean
                        // A new adapter replaces the old one on every response, so the click
                        // listener always sees the current list.
                        initRecyclerViewAdapter(bean.levelData)
                        initView(bean)

                    }catch (ex:Exception){
                        LogUtils.e(ex)
                    }

                }
            }
        }
    }

    private fun initView(bean: EnthusiastsQuestionHomeBean) {
        if(bean.tips_content.isNullOrEmpty()){

            view!!.mLlTip.visibility = View.GONE
        }else{
            view!!.mLlTip.visibility = View.VISIBLE
            view!!.mTvTitle.text = bean.tips_content
            view!!.mTvTitle.requestFocus()
            // The click listener is re-registered on each response, so a tap opens the latest
            // tips_url.
            view!!.mLlTip.singleClickListener {
                mActivity.jump2NextPage(bean.tips_url)
            }
        }

        // member_name is used without a null check. If it is null, the try block in initObserver
        // catches the failure.
        view!!.ivTkhy.loadNormal(bean.member_name.img)
        view!!.ivTkhy.singleClickListener {
            mActivity.jump2NextPage(bean.member_name.url)
        }

        if(bean.choice_name == null){
            gone(view!!.clCenter)
        } else {
            view!!.clCenter.visibility = View.VISIBLE
            view!!.ivIcon1.loadNormal(bean.choice_name.icon)
            view!!.tvTitle1.text = bean.choice_name.name
            view!!.tvContent1.text = bean.choice_name.title
            view!!.tvBtn.text = bean.choice_name.buttonName
        }


        // Three or more entries are needed, and only the first three are used. For example, a list
        // of size 2 takes the else branch and hides all three buttons and tips.
        if (!bean.top.isNullOrEmpty() && bean.top.size > 2) {
            view!!.tvTopBtn1.visibility = View.VISIBLE
            view!!.tvTopBtn2.visibility = View.VISIBLE
            view!!.tvTopBtn3.visibility = View.VISIBLE
            view!!.tvTopBtn1.text = bean.top[0].name
            view!!.tvTopBtn2.text = bean.top[1].name
            view!!.tvTopBtn3.text = bean.top[2].name
            if(bean.top[0].tips.isNullOrEmpty()){
                view!!.tvTips1.visibility = View.GONE
            }else{
                view!!.tvTips1.visibility = View.VISIBLE
                view!!.tvTips1.text = bean.top[0].tips
            }
            if(bean.top[1].tips.isNullOrEmpty()){
                view!!.tvTips2.visibility = View.GONE
            }else{
                view!!.tvTips2.visibility = View.VISIBLE
                view!!.tvTips2.text = bean.top[1].tips
            }
            if(bean.top[2].tips.isNullOrEmpty()){
                view!!.tvTips3.visibility = View.GONE
            }else{
                view!!.tvTips3.visibility = View.VISIBLE
                view!!.tvTips3.text = bean.top[2].tips
            }
            // If a quiz is open, each top button first collapses it back to nvAll and then
            // navigates. The lambda captures the bean from the response that set it.
            view!!.tvTopBtn1.singleClickListener {
                if (view!!.content_container.isVisible) {
                    gone(view!!.content_container)
                    visible(view!!.nvAll)
                }
                mActivity.jump2NextPage(bean.top[0].url)
            }
            view!!.tvTopBtn2.singleClickListener {
                if (view!!.content_container.isVisible) {
                    gone(view!!.content_container)
                    visible(view!!.nvAll)
                }
                mActivity.jump2NextPage(bean.top[1].url)
            }
            view!!.tvTopBtn3.singleClickListener {
                if (view!!.content_container.isVisible) {
                    gone(view!!.content_container)
                    visible(view!!.nvAll)
                }
                mActivity.jump2NextPage(bean.top[2].url)
            }
        } else {
            view!!.tvTopBtn1.visibility = View.GONE
            view!!.tvTopBtn2.visibility = View.GONE
            view!!.tvTopBtn3.visibility = View.GONE
            view!!.tvTips1.visibility = View.GONE
            view!!.tvTips2.visibility = View.GONE
            view!!.tvTips3.visibility = View.GONE
        }
    }

    private fun initRecyclerViewAdapter(bean: List<LevelData>) {
        val adapter = QuestionHomeLeveAdapter()
        adapter.setList(bean)
        adapter.setItemClickListener(object : QuestionHomeLeveAdapter.ItemClickListener {
            override fun clickCateItem(bean: LevelData) {
                visible(view!!.content_container)
                gone(view!!.nvAll)

                levelData = bean
                // The second child is hidden before the first is shown, so only one child is
                // visible. This fragment is passed to the child together with the level and name.
                FragmentUtils.hide(arrayFragment[1])
                FragmentUtils.show(arrayFragment[0])
                (arrayFragment[0] as TKJSFragment).getData(bean.level.toString(), bean.name, this@QuestionBankEnthusiastsFragment)
            }
        })
        // The grid uses two columns and scrolls vertically.
        view!!.rvLeve.layoutManager = GridLayoutManager(mActivity, 2, RecyclerView.VERTICAL, false)
        view!!.rvLeve.adapter = adapter
    }

    /**
     * Hides both children and brings back the home list. This is the reverse of the state set by
     * clickCateItem.
     */
    fun closeFragment(){
        FragmentUtils.hide(arrayFragment[0])
        FragmentUtils.hide(arrayFragment[1])
        gone(view!!.content_container)
        visible(view!!.nvAll)
    }

    fun showCGFragment(){
        // Only questionMember "1" opens the second child with the selected level. Any other value,
        // including a missing response, shows dialog type 4.
        if(enthusiastsQuestionHomeBean?.questionMember == "1"){
            FragmentUtils.hide(arrayFragment[0])
            FragmentUtils.show(arrayFragment[1])
            (arrayFragment[1] as TKCGFragment).getData(levelData?.level.toString(),this@QuestionBankEnthusiastsFragment)
        }else{
            // The dialog instance is reused, so each call replaces both callbacks. Continue only
            // dismisses, while pay dismisses and then navigates.
            closeDialog?.show()
            closeDialog?.setType(4)
            closeDialog?.setContinueCallback {
                closeDialog?.dismiss()

            }
            closeDialog?.setPayCallback {
                closeDialog?.dismiss()
                mActivity.jump2NextPage("83&2")
            }
        }

    }

    /**
     * Left empty, so visibility changes trigger no reload here. Loading is driven by onCreateV and
     * onResume.
     */
    override fun onShow(show: Boolean) {
    }

    override fun fetchData() {
    }

    /**
     * The factory returns an instance with no arguments, so every value comes from the shared
     * U_TK_ fields and the view model.
     */
    companion object {
        /**
         * 审核版首页的题库页签。
         */
        fun newInstanceForAuditHost() = QuestionBankEnthusiastsFragment()
    }
}

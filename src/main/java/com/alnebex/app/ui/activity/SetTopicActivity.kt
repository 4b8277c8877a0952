/*
 * Hosts a two-tab screen that shows SetTopicFragment (tab 0) or MyQuestionListFragment (tab 1) in
 * one container. switchTag restyles the tab headers and calls switchFragment. That adds a fragment
 * the first time under a tag equal to its index, and afterwards only hides and shows fragments.
 * Public methods expose a delete-confirmation overlay, a pending-refresh flag, question details
 * for the first fragment and a type picker. The picker is launched for a result, and its reply is
 * forwarded to SetTopicFragment.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.ReviewItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.fragment.MyQuestionListFragment
import com.alnebex.app.ui.fragment.SetTopicFragment
import kotlinx.android.synthetic.main.activity_set_topic.*

class SetTopicActivity : BaseVmActivity<QAViewModel>() {
    // Looking up tag "0" reuses a fragment the manager already holds, for example after
    // recreation. The tag matches the one switchFragment gives index 0; a new instance is made
    // only if none is found.
    private val mSetTopicFragment by lazy {
        supportFragmentManager.findFragmentByTag("0") as? SetTopicFragment
            ?: SetTopicFragment.getInstance()

    }
    private val mMyQuestionListFragment by lazy {
        supportFragmentManager.findFragmentByTag("1") as? MyQuestionListFragment
            ?: MyQuestionListFragment.getInstance()
    }
    // Set by setRefresh and read on the next switchFragment. The list is refreshed only when the
    // target fragment was already added, and the flag is cleared after every switch either way.
    private var needRefresh =false
    /**
     *  fragment集合
     */
    private val arrayFragment: ArrayList<Fragment> = ArrayList()

    /**
     * 当前角标
     */

    private var currentIndex: Int = -1;

    // Index shown before the current one; -1 until the first switch, so nothing is hidden when the
    // first fragment is added.
    private var oldIndex: Int = -1;

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("出题")
        toolbarLine?.gone()
        initListener()
        initView()
    }

    fun showDeleteQuestionLayout(){
        mFlDeleteLayout.visible()
    }

    private fun initView() {
        createFragment()
        switchTag(0)
    }

    private fun createFragment() {
        // Clearing first keeps the list at exactly two entries, so a list index always equals its
        // tab index and its fragment tag.
        if (arrayFragment.size > 0) arrayFragment.clear()
        arrayFragment.add(mSetTopicFragment)
        arrayFragment.add(mMyQuestionListFragment)
    }

    /**
     * 切换Fragment
     */
    private fun switchFragment() {
        //显示目标tab
        val mFragment: Fragment = arrayFragment[currentIndex]
        //目标tab 没有初始化
        if (!mFragment.isAdded && supportFragmentManager.findFragmentByTag(currentIndex.toString()) == null) {
            //隐藏当前的fragment
            if (oldIndex != -1) {
                FragmentUtils.hide(arrayFragment[oldIndex])
            }
            //添加fragment对象
            FragmentUtils.add(
                supportFragmentManager,
                arrayFragment[currentIndex],
                R.id.mFlSetTopicContainer,
                "$currentIndex"
            )
        } else {
            //隐藏当前的fragment
            arrayFragment.forEach {
                // Identity comparison: every added fragment except the target is hidden, not only
                // the one at oldIndex.
                if (it !== mFragment && it.isAdded) FragmentUtils.hide(it)
            }
            //显示目标tab
            FragmentUtils.show(arrayFragment[currentIndex])
            if (needRefresh){
                mMyQuestionListFragment.refresh()
            }
        }
        oldIndex = currentIndex
        needRefresh=false
    }

    /**
     * 添加点击监听
     */
    private fun initListener() {
        mLlIndex1?.setOnClickListener { switchTag(0) }
        mLlIndex2?.setOnClickListener { switchTag(1) }
        mFlDeleteLayout.singleClickListener {
            mFlDeleteLayout.gone()
        }
        mTvCancel.singleClickListener {
            mFlDeleteLayout.gone()
        }
        mTvSure.singleClickListener {
            mFlDeleteLayout.gone()
            // Deletion is forwarded only while the list tab is current; on tab 0, confirming just
            // closes the overlay.
            if (currentIndex == 1) {
                mMyQuestionListFragment.deleteQuestion()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_topic
    }

    fun jumpCheckQuestionType(){
        val intent= Intent(this, CheckQuestionTypeActivity::class.java)
        val data=TransBean()
        data.aValue="3"
        intent.putExtra("data",data)
        ActivityUtils.startActivityForResult(this,intent,1000)
    }

    fun setAlertContent(str: String) {
        mLlTip.visible()
        mTvTitle.text = str
    }

    override fun createVm(): QAViewModel? {
        return QAViewModel()
    }

    fun setQuestionDetails(bean: ReviewItemBean) {
        mSetTopicFragment.setQuestionBean(bean)
    }

    fun setRefresh(){
        needRefresh=true
    }

    fun switchTag(index: Int) {
        // Reselecting the current tab returns early: no transaction runs, and any pending
        // needRefresh stays set for a later switch.
        if (currentIndex == index) {
            return
        }
        //重置默认选中的角标
        currentIndex = index

        mIvIndexImg1.visibility =
            if (index == 0) View.VISIBLE else View.INVISIBLE
        mIvIndexImg2.visibility =
            if (index == 1) View.VISIBLE else View.INVISIBLE


        mTvIndexText1.textSize = if (index == 0) 17f else 15f
        mTvIndexText1.setTextColor(Color.parseColor(if (index == 0) "#FAC095" else "#666666"))


        mTvIndexText2.textSize = if (index == 1) 17f else 15f
        mTvIndexText2.setTextColor(Color.parseColor(if (index == 1) "#FAC095" else "#666666"))
        //切换tab
        switchFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1000 matches jumpCheckQuestionType; any other result code is ignored. A missing
        // extra or one that is not a TransBean makes the cast throw, and the empty catch swallows
        // it, so nothing is shown.
        if (requestCode==1000&&resultCode==1001){
           try {
               val type=data?.getSerializableExtra("data") as TransBean
               if (type!=null){
                   mSetTopicFragment.showCheckQUesType(type)
               }else{
                   ToastUtils.showShort("术数获取失败")
               }
           }catch (e:Exception){

           }

        }
    }
}

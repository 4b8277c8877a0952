/*
 * Reacts to master view model emissions in two independent parts. A non-empty master list replaces
 * the rows in mView2temp7 with one inflated row per master plus a trailing footer row. A payment
 * result hides the loading state and hands the result to the fragment's pay dialog. Both parts run
 * on the same emission when both fields are present.
 */
package com.alnebex.app.ui.fragment

import android.content.Context
import android.view.View

import androidx.lifecycle.Observer

import com.alnebex.app.R
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class MasterListObserver(val fragment: HomeFragment) : Observer<MasterViewModel.MasterUiModel> {

    override fun onChanged(model: MasterViewModel.MasterUiModel?) {
        model?.let { it ->
            it.materListBean?.let {
                val list = it.list
                // An empty or missing list keeps the current rows. Old rows are removed only when
                // a replacement list exists.
                if (!list.isNullOrEmpty()) {
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).removeAllViews()
                    }
                    list.forEachIndexed { index, item ->
                        val view = View.inflate(fragment.mActivity as Context, R.layout.layout_home_master_list, null)
                        val mIvMasterHead = view.findViewById<MyImageView>(R.id.mIvMasterHead)
                        val mTvMasterName = view.findViewById<MyTextView>(R.id.mTvMasterName)
                        val mTvMasterAttention = view.findViewById<MyTextView>(R.id.mTvMasterAttention)
                        val mTvMasterYear = view.findViewById<MyTextView>(R.id.mTvMasterYear)
                        val mTvStartZx = view.findViewById<MyTextView>(R.id.mTvStartZx)
                        val mTvServiceNum = view.findViewById<MyTextView>(R.id.mTvServiceNum)
                        val mTvTimeNum = view.findViewById<MyTextView>(R.id.mTvTimeNum)
                        val mViewBottomLine = view.findViewById<View>(R.id.mViewBottomLine)
                        val mLlTitleLayout = view.findViewById<MyLinearLayout>(R.id.mLlTitleLayout)
                        val mTvTip1 = view.findViewById<MyTextView>(R.id.mTvTip1)
                        val mTvTip2 = view.findViewById<MyTextView>(R.id.mTvTip2)
                        val mTvTip3 = view.findViewById<MyTextView>(R.id.mTvTip3)
                        // Every row except the last keeps its bottom line.
                        if (index == list.size - 1) {
                            mViewBottomLine.inVisible()
                        } else {
                            mViewBottomLine.visible()
                        }
                        mIvMasterHead.loadRound(item?.photoURL, 10.getDp())
                        mTvMasterName.text = item?.byName
                        // The follower count and the years of work are joined with fixed Chinese
                        // suffix and prefix text to form the displayed labels.
                        mTvMasterAttention.text = item?.fansNum.toString() + "人关注"
                        mTvMasterYear.text = "从业" + item?.jobYears.toString() + "年"
                        mTvServiceNum.text = item?.torder.toString()
                        mTvTimeNum.text = item?.featured.toString()
                        // Up to three labels fill mTvTip1 to mTvTip3, and labels past the third
                        // are ignored. With exactly one label, mTvTip2 is gone and mTvTip3 keeps
                        // whatever state the layout inflated it with.
                        if (item != null && !item.labelData.isNullOrEmpty()) {
                            mLlTitleLayout.visible()

                            mTvTip1.text = item.labelData?.get(0)
                            if (item.labelData?.size!! > 1) {
                                mTvTip2.visible()
                                mTvTip2.text = item.labelData?.get(1)
                                if (item.labelData?.size!! > 2) {
                                    mTvTip3.visible()
                                    mTvTip3.text = item.labelData?.get(2)
                                } else {
                                    mTvTip3.gone()
                                }
                            } else {
                                mTvTip2.gone()
                            }
                        } else {
                            mLlTitleLayout.gone()
                        }
                        // The row is attached first, then given a click handler that receives the
                        // item, the whole list and this observer.
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).addView(view)
                        view.singleClickListener(block = MasterItemClickListener(item, list, this))
                    }

                    // 查看更多
                    val view = View.inflate(fragment.mActivity as Context, R.layout.layout_home_scan_more, null)
                    // The footer is added after the loop, so it always sits last in the container.
                    // Every footer shares the single ScanMoreClickListener object.
                    view.setOnClickListener(ScanMoreClickListener)
                    fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).addView(view)
                }
            }
        }

        model?.let { it ->
            it.payResultDataVo?.let {
                // Loading is hidden before paying, so it ends whether the pay call succeeds or
                // throws.
                fragment.hideLoading2()
                // An exception from pay is caught and reported with a short message. A null
                // payDialog skips the call entirely.
                try {
                    fragment.payDialog?.pay(it)
                } catch (e: Exception) {
                    fragment.showShortMsg("支付失败")
                }
            }
        }
    }
}

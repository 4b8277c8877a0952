/*
 * Applies each MineViewModel result to the balance screen and ignores updates that carry no
 * balance list. For a result with a list, it hides the loading views, updates the balance text,
 * and tells the controller whether more pages remain. It then appends the rows when the activity's
 * current page is above 1. Otherwise it replaces all rows and posts a scroll back to the top.
 */
package com.alnebex.app.ui.activity

import androidx.lifecycle.Observer
import com.alnebex.app.ext.gone
import com.alnebex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_re_balance_list.*

internal class ResellerBalanceObserver(val activity:ResellerBalanceListActivity) :
    Observer<MineViewModel.MineUiModel> {

    override fun onChanged(it: MineViewModel.MineUiModel?) {
        it?.let {
            it.resellerBalanceListBean?.let {
                with(activity){
                    hideViewLoadSir()
                    mTempLayout.gone()
                    // A null or empty Credit keeps the text already shown.
                    if(!it.Credit.isNullOrEmpty()){
                        tv_text.text = it.Credit
                    }
                    controller.showNoMore(currentPage,it.pages)
                    // Whether to append is read from the activity's currentPage when the result
                    // arrives, not from the page that was requested.
                    if (currentPage>1){
                        controller.addData(it.list)
                    }else{
                        controller.setData(it.list)
                        // The scroll is posted to the view's queue, so it runs after the new data
                        // has been set rather than during this callback.
                        recycler_view.post(ScrollToTopRunnable(this@ResellerBalanceObserver))
                    }
                }

            }
        }
    }

}

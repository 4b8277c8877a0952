package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyLinearLayout

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var isQiMenYangPan  =false //类型3时决定显示 mLlQPType 还是 mLlPanFa3
    /**
     * Uses view!!, so it must run only while the fragment's view exists (between onCreateView and
     * onDestroyView); otherwise it throws.
     */
    private fun setQiMenUi(type: Int) {
        //类型3时显示奇门默认盘
        view!!.findViewById<MyLinearLayout>(R.id.qmDefaultPan).visibility =
            if (type == 3) View.VISIBLE else View.GONE
        if (type == 3) {
            // For type 3 exactly one of mLlPanFa3 and mLlQPType is shown. The flag is read on each
            // call, so changing it takes effect only on the next setQiMenUi.
            if (!isQiMenYangPan) {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPanFa3).visibility = View.VISIBLE
                view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).visibility = View.GONE
            } else {
                view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).visibility = View.VISIBLE
                view!!.findViewById<MyLinearLayout>(R.id.mLlPanFa3).visibility = View.GONE
            }
        } else {
            // Outside type 3, mLlPanFa3 is INVISIBLE rather than GONE, so it keeps its layout
            // space while mLlQPType collapses.
            view!!.findViewById<MyLinearLayout>(R.id.mLlPanFa3).visibility = View.INVISIBLE
            view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).visibility = View.GONE
        }

    }

    /**
     * Only the tab 6 group follows bol. The tab 5, 7 and 8 groups are hidden on every call,
     * whatever bol is.
     */
    private fun switchMasterList(bol:Boolean)  {
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = if (bol) View.VISIBLE else View.GONE

        view!!.findViewById<View>(R.id.mView2temp1).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility =if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility =if (bol) View.VISIBLE else View.GONE

        // Hidden unconditionally, so after a call with false none of the tab 5 to 8 groups is
        // visible.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }
}

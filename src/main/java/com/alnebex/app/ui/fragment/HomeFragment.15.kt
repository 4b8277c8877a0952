package com.alnebex.app.ui.fragment

import android.view.View
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyLinearLayout

// Private helpers that show one group of tab and panel views and hide the other groups.
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Shows or hides the mLl_tab_7 group (the tab plus the mView3temp views) and always hides the
     * mLl_tab_5, mLl_tab_6 and mLl_tab_8 groups. No view id appears in two groups, so the order of
     * the two halves does not change the result.
     */
    private fun switchBdList(bol: Boolean) {
        // requireView() throws IllegalStateException before the fragment's view is created or
        // after it is destroyed. Each id must also exist in that view, or the null lookup fails
        // with a NullPointerException on assignment.
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility =
                if (bol) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so hidden views also give up their
                    // layout space instead of leaving a blank gap.
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp1).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp2).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp3).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp4).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp6).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<MyLinearLayout>(R.id.mView3temp7).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp8).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView3temp9).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        // Every other group is hidden whatever bol is, so passing false leaves no group visible at
        // all rather than restoring the previous one.
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = 8
        requireView().findViewById<View>(R.id.mView1).visibility = 8
        requireView().findViewById<View>(R.id.mView2).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mView3).visibility = 8
        requireView().findViewById<View>(R.id.mView4).visibility = 8
        requireView().findViewById<View>(R.id.mViewTemp1).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp1).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp2).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp3).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp4).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp6).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp8).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp9).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = 8
        requireView().findViewById<View>(R.id.mView4temp1).visibility = 8
        requireView().findViewById<View>(R.id.mView4temp4).visibility = 8
        requireView().findViewById<View>(R.id.mView4temp6).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = 8
        requireView().findViewById<View>(R.id.mView4temp8).visibility = 8
        requireView().findViewById<View>(R.id.mView4temp9).visibility = 8
    }

    /**
     * Same pattern as switchBdList, for the mLl_tab_8 group and its mView4temp views, while the
     * mLl_tab_5, mLl_tab_6 and mLl_tab_7 groups are always hidden.
     */
    private fun switchRoomList(bol: Boolean) {
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView4temp1).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView4temp4).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView4temp6).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<MyLinearLayout>(R.id.mView4temp7).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView4temp8).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        requireView().findViewById<View>(R.id.mView4temp9).visibility =
                if (bol) {
                    0
                } else {
                    8
                }
        // As in switchBdList, these lines run for any bol, so false hides all four groups.
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = 8
        requireView().findViewById<View>(R.id.mView1).visibility = 8
        requireView().findViewById<View>(R.id.mView2).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mView3).visibility = 8
        requireView().findViewById<View>(R.id.mView4).visibility = 8
        requireView().findViewById<View>(R.id.mViewTemp1).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp1).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp2).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp3).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp4).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp6).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp8).visibility = 8
        requireView().findViewById<View>(R.id.mView2temp9).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp1).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp2).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp3).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp4).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp6).visibility = 8
        requireView().findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp8).visibility = 8
        requireView().findViewById<View>(R.id.mView3temp9).visibility = 8
    }

}

package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.AskQuestionItemBean
import com.alnebex.app.entity.HPItemBean
import com.alnebex.app.entity.PlateItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyRelativeLayout
import com.alnebex.app.view.MyTextView
import com.google.android.flexbox.FlexboxLayout

/**
 * Screen that keeps the user's current picks (the checked HP item, plate and ask record) and
 * gathers the form choices in mPlatePostBean.
 */
class ExerciseRoomActivity : BaseVmActivity<PlateViewModel>() {
    var checkHPItemBean: HPItemBean? = null
    private var checkPlateBean: PlateItemBean? = null
    private var checkAskQuesItemBean: AskQuestionItemBean? = null
    val mPlatePostBean = PlatePostBean()

    /**
     * Expanded state of the four collapsible sections. Each one flips on every tap of its header
     * and starts collapsed.
     */
    private var showGZLayout = false
    private var showAddressLayout = false
    private var showWxLayout = false
    private var showSsLayout = false

    /**
     * Call only after the content view is set. The lookups without ?. throw a NullPointerException
     * if a view is missing from the layout.
     */
    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvHPCancel).setOnClickListener {
            // Cancel drops the pending HP selection as well as hiding the dialog.
            checkHPItemBean = null
            findViewById<MyFrameLayout>(R.id.mFlDeleteHPLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvHPSure).setOnClickListener {
            deleteHPItem()
        }
        findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlCheckPlateLayout).gone()
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            switchPage(1)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            switchPage(2)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex3).setOnClickListener {
            switchPage(3)
        }
        findViewById<MyLinearLayout>(R.id.mLlIndex4).setOnClickListener {
            switchPage(4)
        }
        // The two filter tabs reuse pages 1 and 2 of the bottom index.
        findViewById<MyTextView>(R.id.mSxLeftText).setOnClickListener {
            switchPage(1)
        }
        findViewById<MyTextView>(R.id.mSxRightText).setOnClickListener {
            switchPage(2)
        }
        findViewById<MyTextView>(R.id.mSexBoy).setOnClickListener {
            // Tapping the sex that is already chosen clears it to "", so at most one sex is set.
            switchSex(if (TextUtils.equals("1", mPlatePostBean.sex)) "" else "1")
        }
        findViewById<MyTextView>(R.id.mSexGirl).setOnClickListener {
            switchSex(if (TextUtils.equals("2", mPlatePostBean.sex)) "" else "2")
        }
        findViewById<MyTextView>(R.id.mTeam1).setOnClickListener {
            // kindid 0 means no team. Tapping the chosen team goes back to 0, and tapping another
            // team replaces it.
            switchTeam(if (mPlatePostBean.kindid == 1) 0 else 1)
        }
        findViewById<MyTextView>(R.id.mTeam2).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 2) 0 else 2)
        }
        findViewById<MyTextView>(R.id.mTeam3).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 3) 0 else 3)
        }
        findViewById<MyTextView>(R.id.mTeam4).setOnClickListener {
            switchTeam(if (mPlatePostBean.kindid == 4) 0 else 4)
        }
        findViewById<MyFrameLayout>(R.id.mAijl).singleClickListener {
            // Only "0" turns the reminder on. Any other value, null included, sets it back to "0".
            if (TextUtils.equals(mPlatePostBean.tixing, "0")) {
                mPlatePostBean.tixing = "1"
                findViewById<MyImageView>(R.id.ivAijl).setImageResource(R.mipmap.yl_icon6)
            } else {
                mPlatePostBean.tixing = "0"
                findViewById<MyImageView>(R.id.ivAijl).setImageResource(R.mipmap.yl_icon5)
            }
        }
        findViewById<MyFrameLayout>(R.id.mFlSearch).setOnClickListener {
            showSearchBar()
        }
        // With ?. the listener is skipped when this layout has no such view.
        findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvAsk1)?.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSwitchPlateLayout).gone()
            val intent = Intent(this, AskQuestionListActivity::class.java)
            val transBean = TransBean()
            // Passes the checked plate's name and plid to the question list.
            transBean.aValue = checkPlateBean?.trueName.toString()
            transBean.bValue = checkPlateBean?.plid.toString()
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
        findViewById<MyTextView>(R.id.mTvAsk2)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "3"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                // Result code 1002 goes back to the caller, with aValue naming the action ("3" to
                // "7") and bValue the plid. Nothing is returned when no plate is checked.
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk3)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "4"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk4)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "5"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk5)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "6"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        // mTvAsk7 sends "7". mTvAsk6, below, toggles the star instead of returning a result.
        findViewById<MyTextView>(R.id.mTvAsk7)?.singleClickListener {
            if (checkPlateBean != null) {
                val intent = Intent()
                val transBean = TransBean()
                transBean.aValue = "7"
                transBean.bValue = checkPlateBean?.plid
                intent.putExtra("data", transBean)
                setResult(1002, intent)
                finish()
            }
        }
        findViewById<MyTextView>(R.id.mTvAsk6)?.singleClickListener {
            if (checkPlateBean != null) {
                val params = HashMap<String, String>()
                params["plid"] = checkPlateBean?.plid.toString()
                // act is "1" only when isStar is exactly "0". Any other value, null included,
                // sends "-1".
                params["act"] = if (TextUtils.equals("0", checkPlateBean?.isStar)) {
                    "1"
                } else {
                    "-1"
                }
                // If vm is null, the tap does nothing.
                vm?.setStarStatePlate(params)
            }
        }
        findViewById<MyFrameLayout>(R.id.mSxLayout)?.setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mSxLayout).gone()
        }
        findViewById<MyLinearLayout>(R.id.mLlCheck)?.setOnClickListener {
            // Drop the search field's focus and the keyboard before the filter panel opens, so the
            // panel is not covered.
            findViewById<MyEditText>(R.id.mEt).clearFocus()
            KeyboardUtils.hideSoftInput(this)
            findViewById<MyFrameLayout>(R.id.mSxLayout).visibility = if (findViewById<MyFrameLayout>(R.id.mSxLayout).visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        findViewById<MyLinearLayout>(R.id.mLlGzb)?.setOnClickListener {
            showGZLayout = !showGZLayout
            // The ganzhi picker and mGanZhiLayout take turns, so exactly one of them is visible.
            findViewById<MyLinearLayout>(R.id.mLlGzLayout).visibility = if (showGZLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<FlexboxLayout>(R.id.mGanZhiLayout).visibility = if (showGZLayout) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        findViewById<MyRelativeLayout>(R.id.mRlAddress)?.setOnClickListener {
            showAddressLayout = !showAddressLayout
            findViewById<MyTextView>(R.id.mTvAddress).visibility = if (showAddressLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The arrow icon follows the expanded flag: ds_sj_mr2 when open, ds_sj1 when closed.
            findViewById<MyImageView>(R.id.mIvAddress).setImageResource(if (showAddressLayout) {
                R.mipmap.ds_sj_mr2
            } else {
                R.mipmap.ds_sj1
            })
        }
        findViewById<MyRelativeLayout>(R.id.mRlWx)?.setOnClickListener {
            showWxLayout = !showWxLayout
            // Both rows of the wuxing section open and close together.
            findViewById<MyLinearLayout>(R.id.mLlWx1).visibility = if (showWxLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyLinearLayout>(R.id.mLlWx2).visibility = if (showWxLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyImageView>(R.id.mIvWx).setImageResource(if (showWxLayout) {
                R.mipmap.ds_sj_mr2
            } else {
                R.mipmap.ds_sj1
            })
        }
        findViewById<MyRelativeLayout>(R.id.mRlSs)?.setOnClickListener {
            showSsLayout = !showSsLayout
            findViewById<MyLinearLayout>(R.id.mLlSsLayout).visibility = if (showSsLayout) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<MyImageView>(R.id.mIvSs).setImageResource(if (showSsLayout) {
                R.mipmap.ds_sj_mr2
            } else {
                R.mipmap.ds_sj1
            })
        }
        findViewById<MyTextView>(R.id.mTvYearZhu1).setOnClickListener {
            switchSZContent(1)
        }
        findViewById<MyTextView>(R.id.mTvYearZhu2).setOnClickListener {
            switchSZContent(2)
        }
        findViewById<MyTextView>(R.id.mTvMonthZhu1).setOnClickListener {
            switchSZContent(3)
        }
        findViewById<MyTextView>(R.id.mTvMonthZhu2).setOnClickListener {
            switchSZContent(4)
        }
        findViewById<MyTextView>(R.id.mTvDayZhu1).setOnClickListener {
            switchSZContent(5)
        }
        findViewById<MyTextView>(R.id.mTvDayZhu2).setOnClickListener {
            switchSZContent(6)
        }
        findViewById<MyTextView>(R.id.mTvHourZhu1).setOnClickListener {
            switchSZContent(7)
        }
        findViewById<MyTextView>(R.id.mTvHourZhu2).setOnClickListener {
            switchSZContent(8)
        }
        findViewById<MyTextView>(R.id.mTvAddress).singleClickListener {
            // The clicked view is mTvAddress itself, so its text stays the same and is copied into
            // hzq before the list hides.
            findViewById<MyTextView>(R.id.mTvAddress).text = (it as MyTextView).text
            mPlatePostBean.hzq = it.text.toString()
            findViewById<MyTextView>(R.id.mTvAddress).gone()
        }
        findViewById<MyTextView>(R.id.mTvWx1).singleClickListener {
            switchWXContent(1)
        }
        findViewById<MyTextView>(R.id.mTvWx2).singleClickListener {
            switchWXContent(2)
        }
        findViewById<MyTextView>(R.id.mTvWx3).singleClickListener {
            switchWXContent(3)
        }
        findViewById<MyTextView>(R.id.mTvWx4).singleClickListener {
            switchWXContent(4)
        }
        findViewById<MyTextView>(R.id.mTvWx5).singleClickListener {
            switchWXContent(5)
        }
        // Tapping the overlay or Cancel only hides the dialog and leaves the checked items as they
        // are.
        findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        findViewById<MyTextView>(R.id.mTvCancel).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
        }
        // Type 1 deletes the checked plate, type 3 the checked ask record.
        findViewById<MyTextView>(R.id.mTvSure).singleClickListener {
            if (mPlatePostBean.type == 1) {
                if (checkPlateBean != null) {
                    val params = HashMap<String, String>()
                    params["plid"] = checkPlateBean?.plid.toString()
                    vm?.deletePlateItem(params)
                }
            } else if (mPlatePostBean.type == 3) {
                if (checkAskQuesItemBean != null) {
                    val params = HashMap<String, String>()
                    params["pzlid"] = checkAskQuesItemBean?.pzlid.toString()
                    vm?.deleteAskPlateItem(params)
                }
            }
        }
    }

}

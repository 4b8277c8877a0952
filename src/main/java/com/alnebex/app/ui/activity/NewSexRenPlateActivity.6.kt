package com.alnebex.app.ui.activity

import android.graphics.Color
import android.view.View
import com.alnebex.app.R
import com.alnebex.app.adapter.LrBottomTitleAdapter
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_new_liuren_plate.*

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * 当前显示的是否是图片 ， 还是全部刷新了
     */
    private var hasBitmapShow = false

    // Built on first use, then one instance for the activity's lifetime.
    private val yongShenController: YongShenCanKaoTitleController by lazy {
        YongShenCanKaoTitleController()
    }


    // Highlights layout `index` (0..11) and clears the other eleven. -1 highlights none and shows
    // the first bottom bar; any other value, even out of range, clears all twelve and still goes
    // to clickLRPlate.
    private fun switchCenterPlate(index: Int) {
        mPlateLayout0.setBackgroundColor(Color.parseColor(if (index == 0) "#F3E6D9" else "#feffffff"))
        mPlateLayout1.setBackgroundColor(Color.parseColor(if (index == 1) "#F3E6D9" else "#feffffff"))
        mPlateLayout2.setBackgroundColor(Color.parseColor(if (index == 2) "#F3E6D9" else "#feffffff"))
        mPlateLayout3.setBackgroundColor(Color.parseColor(if (index == 3) "#F3E6D9" else "#feffffff"))
        mPlateLayout4.setBackgroundColor(Color.parseColor(if (index == 4) "#F3E6D9" else "#feffffff"))
        mPlateLayout5.setBackgroundColor(Color.parseColor(if (index == 5) "#F3E6D9" else "#feffffff"))
        mPlateLayout6.setBackgroundColor(Color.parseColor(if (index == 6) "#F3E6D9" else "#feffffff"))
        mPlateLayout7.setBackgroundColor(Color.parseColor(if (index == 7) "#F3E6D9" else "#feffffff"))
        mPlateLayout8.setBackgroundColor(Color.parseColor(if (index == 8) "#F3E6D9" else "#feffffff"))
        mPlateLayout9.setBackgroundColor(Color.parseColor(if (index == 9) "#F3E6D9" else "#feffffff"))
        mPlateLayout10.setBackgroundColor(Color.parseColor(if (index == 10) "#F3E6D9" else "#feffffff"))
        mPlateLayout11.setBackgroundColor(Color.parseColor(if (index == 11) "#F3E6D9" else "#feffffff"))

        // Every call marks this tab selected and the reference tab unselected, whatever the index.
        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        mTvShowSet.setTextColor(Color.parseColor("#ffffff"))

        mTvYSCanKao.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mTvYSCanKao.setTextColor(Color.parseColor("#2F2F2F"))


        //选中的不是 指定的时间
        if (index != -1) {

            mConBottom.gone()
            mConBottom2.visible()

            // The return keeps the first bottom bar hidden; without it the lines below would show
            // it again.
            clickLRPlate(index)
            return
        }

        mConBottom.visible()
        mConBottom2.gone()


    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override val layoutId: Int
        get() = R.layout.activity_new_liuren_plate

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun onBackPressed() {

        // While the overlay is showing, back only hides it and resets hasBitmapShow; a second
        // press leaves the screen.
        if (mFlShowPanLayout.visibility == View.VISIBLE) {
            mFlShowPanLayout.gone()
            hasBitmapShow = false
            return
        }

        super.onBackPressed()
    }


    private val bottomTitleAdapter: LrBottomTitleAdapter by lazy {
        LrBottomTitleAdapter()
    }

    private val titleAdapter: MagicTitleItemAdapter by lazy {
        MagicTitleItemAdapter()
    }


    private val mHomeViewModel by lazy {
        HomeViewModel()
    }
}

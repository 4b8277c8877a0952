package com.alnebex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CouponItemBean
import com.alnebex.app.entity.CreateTopicBean
import com.alnebex.app.entity.PaySuccess
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_BALANCE
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.ImageUploadViewModel
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.activity.CheckUserCouponActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import java.util.ArrayList
import java.util.HashMap

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var imagePath1: String? = null
    private var imagePath2: String? = null
    private var imagePath3: String? = null

    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null

    // Which picture slot (0, 1 or 2) the current upload belongs to
    private var checkImgType = 0

    private var mCreateTopicBean: CreateTopicBean? = null

    private var checkCoupon: CouponItemBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Exceptions from view setup are swallowed so the LiveData observers below are still
        // registered.
        try {
            if (isTablet()) {
                val widthPixels = ScreenUtils.getScreenWidth()
                // On tablets this layout takes half the screen width, and the banner gets a fixed
                // 200dp height.
                requireView().findViewById<LinearLayout>(R.id.ll_current_time_2).layoutParams.width = widthPixels / 2
                requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).layoutParams.height = 200.getDp()
            }
            init()
            initView()
            initListener()
            initData()
        } catch (e: Exception) {
        }

        masterViewModel.liveData.observe(this, masterObserver())

        // This is half the screen width after a 66dp margin. For example, a 1080px screen where
        // 66.getDp() is 198 gives (1080 - 198) / 2 = 441.
        val width: Int = (ScreenUtils.getScreenWidth() - 66.getDp()) / 2
        bookViewModel.liveData.observe(this, bookObserver(width))

        plateViewModel.liveData.observe(this, plateObserver())


        imageUploadViewModel.liveData.observe(
            this,
            object : Observer<ImageUploadViewModel.ImageModel> {
                override fun onChanged(imageModel: ImageUploadViewModel.ImageModel) {
                    when (checkImgType) {
                        0 -> {
                            // An upload result is dropped when the slot chosen by checkImgType has
                            // no local path, so the loading indicator stays visible.
                            if (TextUtils.isEmpty(imagePath1)) return
                            hideLoading2()
                            netWorkImagePath1 = imageModel.path.toString()
                            requireView().findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
                        }
                        1 -> {
                            if (TextUtils.isEmpty(imagePath2)) return
                            hideLoading2()
                            netWorkImagePath2 = imageModel.path.toString()
                            requireView().findViewById<MyImageView>(R.id.mIvAddPic2).loadNormal(netWorkImagePath2)
                        }
                        2 -> {
                            if (TextUtils.isEmpty(imagePath3)) return
                            hideLoading2()
                            netWorkImagePath3 = imageModel.path.toString()
                            requireView().findViewById<MyImageView>(R.id.mIvAddPic3).loadNormal(netWorkImagePath3)
                        }
                    }
                    // This is reached only when the slot check above did not return, including
                    // when checkImgType is outside 0..2.
                    showDeleteLayout()
                }
            })

        qaViewModel.liveData.observe(this, object : Observer<QAViewModel.QAUiModel> {
            override fun onChanged(qaUiModel: QAViewModel.QAUiModel?) {
                qaUiModel ?: return
                qaUiModel.createTopicBean?.let {
                    mCreateTopicBean = it

                    //渲染券列表
                    G_BALANCE = it.balance.toString()
                    // The dialog is shown before its coupon list and price are filled in.
                    getPayDialog()?.show()

                    // A null coupon list is shown as an empty list.
                    val couponList: List<CouponItemBean> = it.couponList ?: ArrayList()
                    getPayDialog()?.showCouponLayout(couponList)
                    getPayDialog()?.setPrice(it.amount)
                }
            }
        })

        try {
            getPayDialog()?.setCheckCouponCallback {
                // The coupon picker receives the coupon list from the most recent createTopicBean.
                // The result comes back with request code 1098.
                ActivityUtils.startActivityForResult(
                    mActivity,
                    Intent(mActivity, CheckUserCouponActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            this.coupListValue = mCreateTopicBean?.couponList
                        })
                    },
                    1098
                )
            }
        } catch (e: Exception) {
        }
        getPayDialog()?.setCallback { type ->
            if (getPayDialog()?.payByBalance() == true) {
                mineViewModel.payBalance(
                    HashMap<String, String>().also { map ->
                        map["doid"] = mCreateTopicBean?.orderID.toString()
                        // The sbmid value is sent only when a coupon has been chosen.
                        if (checkCoupon != null)
                            map["sbmid"] = checkCoupon?.sbmid.toString()
                    }
                )
            } else {
                getPayMsg()
            }
        }
        mineViewModel.liveData?.observe(this, Observer { mineUiModel->
            mineUiModel ?: return@Observer
            mineUiModel.paySuccessBean?.let{
                // Loading is hidden for any result, but paySuccess runs only when it is true.
                hideLoading2()
                if (it) paySuccess(PaySuccess().apply { platform = "YE" })
            }
        })

    }

}

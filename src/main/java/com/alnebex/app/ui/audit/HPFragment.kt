/*
 * Shows a screen filled from HomeViewModel data. getData sends the request with an empty map, and
 * initObserver watches the view model's liveData. Each non-null hePanBean is passed to initView,
 * which sets the title and tip texts and starts two endless rotations in opposite directions.
 * onCreateV hides the back button and toolbar line, sets the title, and wires two buttons that
 * open AuditHePanDetailActivity (with isSample set) and AuditStartHpActivity.
 */
package com.alnebex.app.ui.audit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.HPHomeBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.view.MyTextView

class HPFragment : BaseVmFragment<HomeViewModel>() {
    /**
     * Pivot given as a fraction of the view's own width and height, so 0.5f places the axis at the
     * center.
     */
    private val pivotValue = 0.5f

    override fun createVm(): HomeViewModel {
        return HomeViewModel()
    }

    /**
     * Every lookup goes through requireView, so this must run after the view is created. getData
     * comes last, once the buttons are wired.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<FrameLayout>(R.id.commonBack).gone()
        requireView().findViewById<MyTextView>(R.id.commonTitle).setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<View>(R.id.toolbarLine).gone()
        sTitle("易百查-合盘")
        requireView().findViewById<ImageView>(R.id.look_anli).singleClickListener {
            val intent = Intent(activity, AuditHePanDetailActivity::class.java)
            intent.putExtra("isSample", true)
            ActivityUtils.startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.ivStart).singleClickListener {
            ActivityUtils.startActivity(AuditStartHpActivity::class.java)
        }
        getData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hp
    }


    override fun onShow(show: Boolean) {
    }

    fun getData() {
        // vm is nullable, so with no view model this does nothing.
        vm?.getHePanHome(hashMapOf())
    }

    override fun initObserver() {
        // Uses the fragment as lifecycle owner. A null model, or one without hePanBean, leaves the
        // screen unchanged.
        vm?.liveData?.observe(this, object : Observer<HomeViewModel.HomeUiModel?> {
            override fun onChanged(model: HomeViewModel.HomeUiModel?) {
                model?.apply {
                    hePanBean?.apply {
                        initView(this)
                    }
                }
            }
        })
    }

    fun initView(hePanBean: HPHomeBean) {
        hePanBean.apply {
            // Up to four parts separated by "|". For example, "A|B|C" fills tvTitle, tvTitle2 and
            // tvTitle3 and leaves tvTitle4 as it was. Parts after the fourth are ignored, and a
            // null title1 changes nothing.
            title1?.split("|")?.forEachIndexed { index, s ->
                if (index == 0) requireView().findViewById<TextView>(R.id.tvTitle).text = s
                if (index == 1) requireView().findViewById<TextView>(R.id.tvTitle2).text = s
                if (index == 2) requireView().findViewById<TextView>(R.id.tvTitle3).text = s
                if (index == 3) requireView().findViewById<TextView>(R.id.tvTitle4).text = s
            }
            requireView().findViewById<TextView>(R.id.tvTitle5).text = title2
            requireView().findViewById<TextView>(R.id.tvTip).text = bottom_desc
            // startAnimation replaces any rotation the view is already running, so repeated
            // updates do not stack.
            rotateClockwise(requireView().findViewById(R.id.ivPic1))
            rotateCounterclockwise(requireView().findViewById(R.id.ivPic2))
        }
    }

    override fun fetchData() {
    }


    /**
     * Matches rotateCounterclockwise except for the end angle, 360 here versus -360.
     */
    private fun rotateClockwise(view: View) {
        val rotateAnimation = RotateAnimation(
            0f, 360f, // 从0度旋转到360度（顺时针）
            Animation.RELATIVE_TO_SELF, pivotValue, // 围绕自身中心旋转
            Animation.RELATIVE_TO_SELF, pivotValue
        )
        rotateAnimation.duration = 5000 // 持续时间为5秒
        rotateAnimation.repeatCount = Animation.INFINITE // 无限循环
        rotateAnimation.interpolator = LinearInterpolator() // 匀速旋转

        view.startAnimation(rotateAnimation)
    }

    private fun rotateCounterclockwise(view: View) {
        val rotateAnimation = RotateAnimation(
            0f, -360f, // 从0度旋转到-360度（逆时针）
            Animation.RELATIVE_TO_SELF, pivotValue, // 围绕自身中心旋转
            Animation.RELATIVE_TO_SELF, pivotValue
        )
        rotateAnimation.duration = 5000 // 持续时间为5秒
        rotateAnimation.repeatCount = Animation.INFINITE // 无限循环
        rotateAnimation.interpolator = LinearInterpolator() // 匀速旋转

        view.startAnimation(rotateAnimation)
    }
}

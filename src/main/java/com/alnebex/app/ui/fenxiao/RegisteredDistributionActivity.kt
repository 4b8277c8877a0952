/*
 * Runs a distribution sign-up screen that asks the ViewModel for home data and reacts to each
 * update it publishes. If the returned status is 1, the screen forwards to RealizationActivity and
 * closes. Otherwise it fills an intro image, tips and an optional link, and wires a form that
 * collects a name and an account, confirms them in a dialog and sends them through askForCustomer.
 * A later update with askCustomer set to true opens RealizationActivity and closes this screen.
 */
package com.alnebex.app.ui.fenxiao

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.dialog.ToastConfirmDialog
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class RegisteredDistributionActivity : BaseVmActivity<MineViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_registered_distribution
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun onCreateV(bundle: Bundle?) {
        sTitle("分销客")
        // The result is not returned here; it arrives through liveData and is handled in
        // initObserver.
        getVm()?.getDistributionHome()

        // Back gives the caller result code 1002 with a false "data" extra before closing.
        findViewById<FrameLayout>(R.id.commonBack).singleClickListener {
            val intent = Intent()
            intent.putExtra("data", false)
            setResult(1002, intent)
            finish()
        }
    }

    override fun initObserver() {
        super.initObserver()

        // Every emission runs both blocks below, so one model can carry home data and the
        // askCustomer flag together.
        getVm()?.liveData?.observe(this, object : Observer<MineViewModel.MineUiModel> {
            override fun onChanged(t: MineViewModel.MineUiModel?) {
                t?.let {
                    it.fenXiaoHomeBean?.apply {
                        // Status 1 skips this screen entirely; any other value, including 0,
                        // builds the sign-up view from data.
                        if (status == 1) {
                            ActivityUtils.startActivity(RealizationActivity::class.java)
                            finish()
                        } else {
                            val ivAll = findViewById<ImageView>(R.id.ivAll)

                            ivAll.loadNormal(data.img)

                            val cLAll = findViewById<ConstraintLayout>(R.id.cLAll)
                            // Tapping the intro panel swaps it for the registration form, so the
                            // form stays hidden until the user taps.
                            cLAll.singleClickListener {
                                findViewById<ConstraintLayout>(R.id.cLAll).gone()
                                val cLRegist = findViewById<ConstraintLayout>(R.id.cLRegist)
                                cLRegist.visibility = View.VISIBLE
                            }

                            // Null or empty tips hide the whole alert row, not just its text.
                            if (!data.tips.isNullOrEmpty()) {
                                val tvAlart = findViewById<MyTextView>(R.id.tv_alart)
                                tvAlart.text = data.tips
                            } else {
                                findViewById<MyLinearLayout>(R.id.ll_alart).gone()
                            }

                            // Visibility depends on weixin_url while the label comes from weixin,
                            // so an empty url hides the view even when weixin has text.
                            if (data.weixin_url.isNullOrEmpty()) {
                                findViewById<MyTextView>(R.id.tvWx).gone()
                            } else {
                                val tvWx = findViewById<MyTextView>(R.id.tvWx)
                                tvWx.text = data.weixin
                                tvWx.singleClickListener {
                                    jump2NextPage(data.weixin_url)
                                }
                            }

                            val mTvSure = findViewById<MyTextView>(R.id.mTvSure)
                            mTvSure.singleClickListener {
                                val name =
                                    findViewById<MyEditText>(R.id.etName).text.toString().trim()
                                val phone =
                                    findViewById<MyEditText>(R.id.etPhone).text.toString().trim()
                                // Both values are trimmed first, so whitespace-only input counts
                                // as empty and triggers the prompt. The account is not checked for
                                // any format.
                                if (name.isNotEmpty() && phone.isNotEmpty()) {
                                    val dialog = ToastConfirmDialog(this@RegisteredDistributionActivity)
                                    dialog.show()
                                    val list = ArrayList<String>()
                                    list.add("支付宝姓名：${name}")
                                    list.add("支付宝账号：${phone}")
                                    dialog.setData(list)
                                    // The request is sent only from the dialog's callback; closing
                                    // the dialog any other way sends nothing.
                                    dialog.setCallback {
                                        dialog.dismiss()
                                        val arrayMapOf = HashMap<String, String>()
                                        arrayMapOf.put("CashName", name)
                                        arrayMapOf.put("CashAccount", phone)
                                        getVm()?.askForCustomer(arrayMapOf)
                                    }
                                }else {
                                    showShortMsg("填写信息")
                                }
                            }
                        }
                    }
                }

                t?.let {
                    // The comparison with true means a null or false flag does nothing, so the
                    // screen stays open.
                    if (it.askCustomer == true) {
                        hideLoading2()
                        val intent = Intent(this@RegisteredDistributionActivity, RealizationActivity::class.java)
                        // RealizationActivity is given the "isFirst" extra only on this path, not
                        // on the status 1 redirect above.
                        intent.putExtra("isFirst", "you")
                        ActivityUtils.startActivity(intent)
                        finish()
                    }
                }
            }
        })
    }
}

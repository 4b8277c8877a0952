/*
 * Shows a full-width sheet at the bottom of the screen where the user either picks one service or
 * selects all of them, then confirms. The list is kept in mMasterServiceList and shown through
 * MasterServiceController, which reports taps back to updateServiceItem. Each tap or select-all
 * rewrites every item's check flag and republishes the list. Picking the dpid "6" entry opens
 * InputTextDialog, which gets the list from setZdyData and writes price, name and sid into that
 * bean. Confirm passes isAll and checkServiceBean to the setPayCallback callback.
 */
package com.alnebex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.entity.MasterZdyService
import com.alnebex.app.epoxy.controller.MasterServiceController
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class MasterServiceChooseDialog(context: Context) : Dialog(context) {

    private var mMasterServiceList: MutableList<MasterServiceItemBean> = mutableListOf()
    private var mMasterZDYServiceList: MutableList<MasterZdyService> = mutableListOf()
    /**
     * Holds the last item tapped. setData resets it to null, and confirm reports it to the
     * callback.
     */
    var checkServiceBean: MasterServiceItemBean? = null
    /**
     * Created once with this dialog, then shown again on each tap of the dpid "6" entry.
     */
    private var inputDialog: InputTextDialog? = InputTextDialog(context)
    /**
     * Is true only after the select-all row is tapped. A single-item tap or setData sets it back
     * to false, and the product_icon image follows it.
     */
    private var isAll = false

    val controller by lazy { MasterServiceController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_master_service_choose)
        // The transparent background and zero decor padding, together with the MATCH_PARENT width
        // below, make the layout span the bottom edge.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val attr = window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attr

        initView()
    }

    fun isAll(): Boolean {
        return isAll
    }

    fun setAll(isAll: Boolean) {
        this.isAll = isAll
    }

    private fun initView() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setControllerAndBuildModels(controller)
        }
        controller.setOnMasterClickListener(object : MasterServiceController.OnMasterClickListener {
            override fun updateServiceItem(bean: MasterServiceItemBean) {
                // A single pick cancels select-all, so the icon returns to its unselected image.
                setAll(false)
                findViewById<MyImageView>(R.id.product_icon).setImageResource(if (isAll()) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)

                val list = mutableListOf<MasterServiceItemBean>()
                // Marks a single choice by dpid. For example, tapping dpid "3" in items [1,3,5]
                // gives checks [0,1,0]. The bean objects are changed in place and only the list
                // holding them is new.
                mMasterServiceList.forEach {
                    it?.check = if (TextUtils.equals(it?.dpid, bean.dpid)) 1 else 0
                    list.add(it)
                }
                checkServiceBean = bean
                controller.setServiceList(list)

                // The custom service entry asks for a price in a separate input dialog
                if (bean.dpid == "6") {
                    inputDialog?.show()
                    inputDialog?.setData(mMasterZDYServiceList)
                    inputDialog?.setFou()
                    inputDialog?.setOnShowListener {
                        KeyboardUtils.showSoftInput()
                    }
                    // An empty money string leaves the input dialog open and the bean unchanged.
                    // Otherwise the bean gets the entered values and the list is sent to the
                    // controller again.
                    inputDialog?.setPayCallback { money, byName,sid->
                        when {
                            !TextUtils.isEmpty(money) -> {
                                bean.price = money
                                bean.dpName = byName
                                bean.sid = sid
                                controller.setServiceList(list)
                                inputDialog?.dismiss()
                            }
                        }
                    }
                }
            }
        })

        findViewById<MyImageView>(R.id.iv_close).singleClickListener {
            dismiss()
        }
        findViewById<MyTextView>(R.id.tv_xiadan).singleClickListener {
            // Without select-all, the picked bean needs a price. A null checkServiceBean also
            // counts as empty, so confirming with no pick shows the toast.
            if (!isAll() && checkServiceBean?.price.isNullOrEmpty()) {
                ToastUtils.showShort("请输入价格")
            } else {
                // When isAll is true, this fires even if checkServiceBean is still null.
                payCallback?.invoke(isAll(), checkServiceBean)
            }

        }
        findViewById<LinearLayout>(R.id.mTvChooseAll).singleClickListener {
            setAll(true)
            findViewById<MyImageView>(R.id.product_icon).setImageResource(if (isAll()) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)

            val list = mutableListOf<MasterServiceItemBean>()
            // Sets check to 1 on every item but keeps the earlier checkServiceBean.
            mMasterServiceList.forEach {
                it?.check = 1
                list.add(it)
            }
            controller.setServiceList(list)
        }
    }

    /**
     * Copies the caller's list and clears select-all and the current pick. It looks up
     * product_icon, so the content view must already exist.
     */
    fun setData(list: List<MasterServiceItemBean>) {
        mMasterServiceList = list.toMutableList()
        controller.setServiceList(mMasterServiceList)
        setAll(false)
        findViewById<MyImageView>(R.id.product_icon).setImageResource(if (isAll()) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        checkServiceBean = null
    }


    /**
     * Stored only, and handed to the input dialog on the next tap of the dpid "6" entry.
     */
    fun setZdyData(list: List<MasterZdyService>) {
        mMasterZDYServiceList = list.toMutableList()
    }

    private var payCallback: ((Boolean, MasterServiceItemBean?) -> Unit)? = null

    fun setPayCallback(callback: (Boolean, MasterServiceItemBean?) -> Unit) {
        payCallback = callback
    }

    /**
     * 下单禁止点击
     */
    fun setProhibitClicking() {
        findViewById<MyTextView>(R.id.tv_xiadan).isEnabled = false
        findViewById<MyTextView>(R.id.tv_xiadan).setBackgroundResource(R.drawable.shape_co_btn_uncheck_bg)
    }

    /**
     * 下单允许点击
     */
    fun setAllowClicking() {
        findViewById<MyTextView>(R.id.tv_xiadan).isEnabled = true
        findViewById<MyTextView>(R.id.tv_xiadan).setBackgroundResource(R.drawable.shape_home_pan_sure_bg)
    }
}

/*
 * Shows a full-width AlertDialog at the bottom of the screen where the user picks one service and
 * confirms it. setData copies the caller's list into mMasterServiceList and passes it to a
 * MasterServiceController. Taps come back through updateServiceItem, which re-marks every item's
 * check flag, remembers the tapped bean and republishes the list. The confirm button passes the
 * remembered bean, which may be null, to the callback set by setPayCallback.
 */
package com.alnebex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnebex.app.R
import com.alnebex.app.entity.MasterServiceItemBean
import com.alnebex.app.epoxy.controller.MasterServiceController
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyTextView

class MasterServiceDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    private var mMasterServiceList: MutableList<MasterServiceItemBean> = mutableListOf()
    private var checkServiceBean: MasterServiceItemBean? = null

    val controller by lazy { MasterServiceController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_master_service)
        // The transparent background and zero decor padding, together with the MATCH_PARENT width
        // below, make the sheet span the whole bottom edge.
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

    private fun initView() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            setControllerAndBuildModels(controller)
        }
        controller.setOnMasterClickListener(object : MasterServiceController.OnMasterClickListener {
            override fun updateServiceItem(bean: MasterServiceItemBean) {
                val list = mutableListOf<MasterServiceItemBean>()
                // Matching is by dpid, not by object identity. For example, tapping a dpid "2"
                // item in [1,2,2] marks both "2" items with check 1 and the first with 0.
                mMasterServiceList.forEach {
                    it?.check = if (TextUtils.equals(it?.dpid, bean.dpid)) 1 else 0
                    list.add(it)
                }
                // Is kept so that confirm can report the choice later. Nothing else reads it.
                checkServiceBean = bean
                controller.setServiceList(list)
            }
        })
        findViewById<MyImageView>(R.id.iv_close).singleClickListener {
            dismiss()
        }
        findViewById<MyTextView>(R.id.tv_xiadan).singleClickListener {
            // There is no selection check here, so with nothing tapped since setData the callback
            // receives null.
            payCallback?.invoke(checkServiceBean)
        }
    }

    /**
     * checkServiceBean is cleared here, so a choice made on an earlier list is not reported
     * after new data arrives.
     */
    fun setData(list: List<MasterServiceItemBean>) {
        checkServiceBean = null
        mMasterServiceList = list.toMutableList()
        // The copy is a new list, but it shares the caller's bean objects, so taps change their
        // check flags too.
        controller.setServiceList(mMasterServiceList)
    }


    private var payCallback: ((MasterServiceItemBean?) -> Unit)? = null

    fun setPayCallback(callback: (MasterServiceItemBean?) -> Unit) {
        payCallback = callback
    }

    /**
     * 下单禁止点击
     */
    fun setProhibitClicking(){
        // Disabling also switches to the unchecked background so the button looks inactive.
        // setAllowClicking restores both.
        findViewById<MyTextView>(R.id.tv_xiadan).isEnabled = false
        findViewById<MyTextView>(R.id.tv_xiadan).setBackgroundResource(R.drawable.shape_co_btn_uncheck_bg)
    }

    /**
     * 下单允许点击
     */
    fun setAllowClicking(){
        findViewById<MyTextView>(R.id.tv_xiadan).isEnabled = true
        findViewById<MyTextView>(R.id.tv_xiadan).setBackgroundResource(R.drawable.shape_home_pan_sure_bg)
    }

    companion object {
        /**
         * Always applies the custom_dialog3 theme, which the two-argument constructor otherwise
         * leaves to the caller.
         */
        fun getInstance(context: Context): MasterServiceDialog {
            return MasterServiceDialog(context, R.style.custom_dialog3)
        }
    }

}

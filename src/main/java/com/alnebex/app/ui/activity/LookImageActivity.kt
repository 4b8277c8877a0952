/*
 * Shows one or more images in a swipeable pager, starting at the image that was picked. fetchData
 * creates the adapter and attaches it to view_pager. onCreateV then reads a TransBean from the
 * intent's "data" extra, fills the adapter with its qValue list and jumps to the page matching
 * aValue. Tapping any page closes the screen. Any exception while reading or binding shows a toast
 * and finishes.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnebex.app.R
import com.alnebex.app.base.BaseActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormalWithoutPlaceholder
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.android.synthetic.main.activity_look_image.*

/*
 * 看图页面
 */
class LookImageActivity : BaseActivity() {

    // Assigned in fetchData; if onCreateV reads it before then, the lateinit access throws and the
    // catch block ends the screen.
    private lateinit var adapter: Adapter

    override fun getLayoutId() = R.layout.activity_look_image

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("易百查")
        findViewById<View>(R.id.toolbarLine)?.gone()
        try {
            // A missing extra makes this cast to the non-null TransBean throw, so that case ends
            // in the catch block.
            val data = (intent.getSerializableExtra("data") as TransBean)
            if (data == null) {
                finish()
            }
            val qValue = data.qValue
            val aValue: String = data.aValue.toString()
            if (qValue != null) {
                var dex = 0
                if (qValue.size > 1) {
                    // Opens at the index of aValue; for example, the list [a, b, c] with aValue b
                    // gives 1, and indexOf gives -1 when aValue is absent.
                    dex = qValue.indexOf(aValue)
                } else {
                    // With only one image, swiping is switched off.
                    view_pager.isUserInputEnabled = false
                }
                adapter.setNewInstance(qValue as MutableList<String>?)
                // Page 0 is already shown by default, so only other indexes move the pager,
                // without a scroll animation.
                if (dex != 0) view_pager.setCurrentItem(dex, false)
            }
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A tap on any image closes the screen, with the finish animation flag set to
                    // true.
                    ActivityUtils.finishActivity(this@LookImageActivity, true)
                }
            })
        } catch (e: Exception) {
            ToastUtils.showShort("数据异常")
            finish()
        }
    }

    override fun fetchData() {
        adapter = Adapter()
        view_pager.adapter = adapter
    }

    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_look) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Each string is turned into a full URL and loaded into a zoomable PhotoView.
            holder.getView<PhotoView>(R.id.photoView).loadNormalWithoutPlaceholder(item.fullImageUrl())
        }
    }
}

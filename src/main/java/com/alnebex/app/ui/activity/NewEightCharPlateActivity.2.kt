package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.EightCharPlateBean
import com.alnebex.app.entity.GBookItemBean
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.entity.XysDataBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_new_eight_char_plate.*

class NewEightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var checkKind = 0
    private var mEightPlateBean: EightCharPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null
    private var xysDataBean: XysDataBean? = null

    private var checkGBookIndex: String? = null
    private var needUpdateGBook: Boolean = false

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.eightCharPlateBean?.let {
                hideViewLoadSir()
                mEightPlateBean = it
                // Marks the book list as stale for every new plate. The flag is cleared again only
                // after a book-list response has been applied.
                needUpdateGBook = true
                // The birthday fields on the post bean are replaced only when the response carries
                // a non-empty truedatestr. Otherwise the values from the earlier request stay.
                if (!mEightPlateBean?.truedatestr.isNullOrEmpty()) {
                    mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    mPlatePostBean?.glshengri = mEightPlateBean?.glstr ?: ""
                }
                //不是真太阳时推排
                mPlatePostBean?.zty = 0
                // Reset after every plate response, whatever the request that produced it sent.
                mPlatePostBean?.save = 0
                // Errors here are swallowed. If showPlate throws, initSettingLayout is skipped for
                // this response.
                try {
                    showPlate()
                    initSettingLayout()
                } catch (e: Exception) {
                }
            }
            it?.tagContentBean?.let { bean ->
                showTipDialog(bean)
            }
            it?.eightXysBean?.let { xysDataBean ->
                this.xysDataBean = xysDataBean
                // Cleared before rebuilding, so repeated responses replace the rows instead of
                // appending duplicates.
                if (mLlBlLayout.childCount > 0) {
                    mLlBlLayout.removeAllViews()
                }
                // The call order fixes the row order on screen.
                createWxView("金")
                createWxView("水")
                createWxView("木")
                createWxView("火")
                createWxView("土")

                createWxDescView(0)
                createWxDescView(1)
                createWxDescView(2)
                createWxDescView(3)

                if (mLlCkLayout.childCount > 0) {
                    mLlCkLayout.removeAllViews()
                }
                createGjView(0)
                createGjView(1)
            }
            it?.BZGBookBean?.let { GBookBean ->
                val list = arrayListOf<GBookItemBean>()
                // The first item becomes selected only when nothing is selected yet. A selection
                // therefore survives later reloads of the list.
                if (checkGBookIndex.isNullOrEmpty()) {
                    checkGBookIndex = GBookBean.list?.get(0)?.Id.toString()
                }
                GBookBean.list?.forEach { bean ->
                    list.add(GBookItemBean().apply {
                        this.check = checkGBookIndex == bean.Id
                        this.content = bean.name
                        this.index = bean.Id.toString()
                    })
                }
                gbbookAdapter.setList(list)

                if (GBookBean.other.isNullOrEmpty()) {
                    mTvGBookOther.gone()
                } else {
                    mTvGBookOther.visible()
                    mTvGBookOther.text = "${GBookBean.other}"
                }

                if (GBookBean.title.isNullOrEmpty()) {
                    mTvGBookTitle.gone()
                } else {
                    mTvGBookTitle.visible()
                    mTvGBookTitle.text = "${GBookBean.title}"
                }

                if (GBookBean.content.isNullOrEmpty()) {
                    mTvGBookContent.gone()
                } else {
                    mTvGBookContent.visible()
                    mTvGBookContent.text = "${GBookBean.content}"
                }
                needUpdateGBook = false
            }
            it?.saveBzPlateBean?.let { savePlate ->
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
                mFlSaveBzPlateLayout.gone()
                // Keeps the returned PLID on the post bean after the save form has been reset and
                // hidden.
                mPlatePostBean?.plid = savePlate.PLID ?: ""
                ActivityUtils.startActivity(
                    Intent(this, RemarkActivity::class.java)
                        .apply {
                            this.putExtra(
                                "data",
                                TransBean().apply { this.AValue = savePlate.PLID }
                            )
                        })
            }

        })

    }
    // Builds one row from chengGu. Indexes 0, 1 and 2 show entries 0, 1 and 2, and any other index
    // repeats the index-0 row. Any exception is swallowed, and the row is then not added.
    private fun createCGView(index: Int) {
        try {
            val contentView = View.inflate(this, R.layout.layout_item_cg, null)
            val mTvCGContent: MyTextView = contentView.findViewById(R.id.mTvCGContent)
            val mViewLines: View = contentView.findViewById(R.id.mViewLiness)
            val mLlClick: View = contentView.findViewById(R.id.mLlClick)
            var temp = ""
            when {
                index == 0 -> {
                    temp = "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[0] }
                    }</font>"
                }
                index == 1 -> {
                    temp = "<font color='#C41D21'>歌诀：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[1] }
                    }</font>"
                }
                index == 2 -> {
                    temp = "<font color='#C41D21'>详解：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[2] }
                    }</font>"
                }
                else -> temp =
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.let { it[0] }
                    }</font>"
            }
            // Only the index-0 row shows the clickable part that opens chengguURL.
            mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
            mLlClick.singleClickListener {
                startWebViewActivity(
                    this@NewEightCharPlateActivity,
                    mEightPlateBean?.chengguURL
                )
            }
            // Parsed as HTML so the font colors in temp are rendered.
            mTvCGContent.text = Html.fromHtml(temp)
            // The separator is hidden for index 2 and shown for every other index.
            mViewLines.visibility = if (index == 2) View.GONE else View.VISIBLE
            mLlCgLayout.addView(contentView)
        } catch (e: Exception) {
        }
    }

}

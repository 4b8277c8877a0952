/*
 * Shows a consultation screen made of a banner and an Epoxy-driven list, filled from
 * BookViewModel. refresh() asks the view model for consulting service data. initObserver waits for
 * liveData to deliver a teacherNewsEntity, then ends the pull-to-refresh, shows or hides the
 * banner and hands the entity to the controller. Clicks reported by the controller's callback open
 * other activities. onResume sets the shared PAY_CHANNEL tag, and banner clicks overwrite it.
 */
package com.alnebex.app.ui.dssfragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.R
import com.alnebex.app.adapter.MineBannerAdapter
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.ContentEntity
import com.alnebex.app.entity.TeacherEntity
import com.alnebex.app.entity.TopicEntity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.epoxy.controller.MasterConsultationController
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.isTablet
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.startMasterListActivity
import com.alnebex.app.mvvm.vm.BookViewModel
import com.alnebex.app.ui.yiwenyida.DingYongShenActivity
import com.alnebex.app.ui.yiwenyida.YiWenYiDaActivity
import kotlinx.android.synthetic.main.fragment_master_consultation.*

class MasterConsultationFragment : BaseVmFragment<BookViewModel>() {

    // Lazy, so one controller instance serves both the click callback set in setLinstener and the
    // model updates in initObserver.
    private val controller: MasterConsultationController by lazy {
        MasterConsultationController()
    }

    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        refresh()
    }

    private fun setLinstener() {
        // Load more is off, so only pull-to-refresh reloads data.
        srl_zx.setEnableLoadMore(false)
        srl_zx.setOnRefreshListener {
            refresh()
        }

        controller.setBlock(object : MasterConsultationController.OnMasterCallBack {
            override fun titleClick(title: String) {
                // Matched against the literal section titles sent by the controller; any other
                // title does nothing.
                when (title) {
                    "专题咨询" -> {
                        ActivityUtils.startActivity(YiWenYiDaActivity::class.java)
                    }
                    "推荐老师" -> {
                        startMasterListActivity(mActivity)
                    }
                    "用户晒单" -> {
                        ActivityUtils.startActivity(ShaiDanListActivity::class.java)
                    }
                }

            }

            override fun itemTeacherClick(bean: TeacherEntity) {
                // Teachers with a null UID are not clickable.
                bean.UID?.let {
                    startMasterActivity(mActivity, it)
                }
            }

            override fun itemTopicClick(bean: TopicEntity) {
                // Any target other than exactly "1", including null or empty, opens
                // DingYongShenActivity. The subID travels as a string in TransBean.aValue, so
                // subID 5 becomes "5". Only "1" goes through jump2NextPage.
                if (bean.target.isNullOrEmpty() || bean.target != "1") {
                    //跳转到定用神
                    val intent = Intent(mActivity, DingYongShenActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = "${bean.subID}"
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                } else {
                    // Route is a fixed prefix joined with subID, so subID 5 gives "84&5".
                    mActivity.jump2NextPage("84&${bean.subID}")
                }
            }

            override fun itemCommentClick(bean: ContentEntity) {
                //打开详情
                val intent = Intent(mActivity, ShaiDanDetailsActivity::class.java)
                // The detail screen reads the post id under the key "DOID".
                intent.putExtra("DOID",bean.DOID)
                ActivityUtils.startActivity(intent)
            }

            override fun onClickHeader(bean: ContentEntity) {
                // Does nothing if either teacherInfo or teacherUid is null.
                bean.teacherInfo?.teacherUid?.let {
                    startMasterActivity(mActivity, it)
                }
            }
        })
    }

    private fun refresh() {
        // The result arrives later through liveData and is handled in initObserver.
        vm?.getConsultingService()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            setLinstener()
            if (isTablet()) {
                // Tablets get a 220 dp banner; phones keep the layout height.
                mBanner.layoutParams.height = getDp(220)
            }
            recyclerView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            // Binds the controller once; later setEntity calls rebuild its models.
            recyclerView.setControllerAndBuildModels(controller)
            refresh()
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        // Set on every resume, which restores the tag after a banner click has replaced it.
        MyConstants.PAY_CHANNEL = "dsconsult"
        super.onResume()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer<BookViewModel.BookUiModel> {
            // Updates without teacherNewsEntity are ignored, and for those the refresh indicator
            // is not finished.
            it.teacherNewsEntity?.let { entity ->
                srl_zx.finishRefresh()
                // The !! on the next lines relies on this null-or-empty check.
                if (entity.banner.isNullOrEmpty().not()) {
                    mBanner.visibility = View.VISIBLE
                    // A new banner adapter and click listener are created on each update.
                    val adapter = MineBannerAdapter(mActivity)
                    adapter.setData(entity.banner!!)
                    mBanner.setAdapter(adapter)
                    adapter.setOnBannerItemClickListener { _, bean ->
                        MyConstants.PAY_CHANNEL = "dsconsult-banner"
                        mActivity.jump2NextPage(bean?.url)
                    }
                } else {
                    mBanner.gone()
                }
                // Runs whether or not a banner is present, so the list always reflects the latest
                // entity.
                controller.setEntity(entity)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_consultation
    }

    override fun onShow(show: Boolean) {}

}

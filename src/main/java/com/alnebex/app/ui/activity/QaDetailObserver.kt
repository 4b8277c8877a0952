/*
 * Applies each QAUiModel emitted by the QA view model to the detail screen owned by host. One
 * emission is checked field by field in a fixed order: topic details, collect result, cancel
 * result, start result, look-order creation, look-order payment and upgrade result, so several
 * branches can act on the same emission. Views are looked up by id on the host each time and shown
 * or hidden, and state such as mTopicDetails, masterId, isZW and needRefreshList is written back
 * to the host. The collect, start and payment branches call host.getTopicDetails(), whose reply
 * comes back here as a new topicDetailsBean.
 */
package com.alnebex.app.ui.activity

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.G_UID
import com.alnebex.app.ext.IS_MASTER
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.hideLoading2
import com.alnebex.app.ext.isAuditSwitch
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.user.UserQuestionAnswerActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.tencent.smtt.sdk.WebView
import com.willy.ratingbar.BaseRatingBar

/**
 * T is generic only to fit Observer; every emission is cast to QAUiModel, so a value of any other
 * type throws ClassCastException, while a null emission passes through every branch without
 * effect.
 */
internal class QaDetailObserver<T>(private val host: QaDetailActivity) : Observer<T> {
    override fun onChanged(model: T?) {
        (model as QAViewModel.QAUiModel?)?.let {
            //话题详情
            it.topicDetailsBean?.let { bean ->
                host.hideViewLoadSir()
                // Stored on the host so the click handlers below and later emissions read the
                // latest details rather than this local bean.
                host.mTopicDetails = bean
                //status为1时显示退回按钮
                val status = host.mTopicDetails?.info?.status
                // Status is compared as text, so only the exact string "1" shows the button; null
                // or any other value hides it.
                if (status == "1") {
                    host.findViewById<MyTextView>(R.id.mTvBackQa)?.visible()
                } else {
                    host.findViewById<MyTextView>(R.id.mTvBackQa)?.gone()
                }
                // 非提问者本人隐藏生旦入口
                if (!TextUtils.equals(host.G_UID, host.mTopicDetails?.info?.UID)) {
                    host.findViewById<FrameLayout>(R.id.flShengDan)?.gone()
                }
                // When the service list is non-empty, a non-master sees the entry only if the
                // audit switch is off, which can undo the earlier hide for non-askers; a master
                // never sees it.
                val masterService = host.mTopicDetails?.info?.masterService
                if (!masterService.isNullOrEmpty()) {
                    if (!host.IS_MASTER) {
                        if (!host.isAuditSwitch()) {
                            host.findViewById<FrameLayout>(R.id.flShengDan)?.visible()
                        }
                    } else {
                        host.findViewById<FrameLayout>(R.id.flShengDan)?.gone()
                    }
                    // The list is known to be non-empty here, so get(0) has an element; if its
                    // tips is null the fixed prompt text is shown instead.
                    host.findViewById<TextView>(R.id.tvShengDan)?.text = host.mTopicDetails?.info?.masterService?.get(0)?.tips ?:"老师在线，需要一对一深度咨询吗？"

                } else {
                    host.findViewById<FrameLayout>(R.id.flShengDan)?.gone()
                }
                // toString on a null MUID yields the text "null", so masterId is never a Kotlin
                // null.
                host.masterId = host.mTopicDetails?.info?.MUID.toString()

                val ppURL = host.mTopicDetails?.info?.ppURL
                // TextUtils.isEmpty treats null and an empty string alike, and the web view,
                // switch icon and divider are always shown or hidden together.
                if (TextUtils.isEmpty(ppURL)) {
                    host.findViewById<WebView>(R.id.mWebView)?.gone()
                    host.findViewById<MyImageView>(R.id.mIvSwitch)?.gone()
                    host.findViewById<MyFrameLayout>(R.id.mTvDivider2)?.gone()
                } else {
                    host.findViewById<MyImageView>(R.id.mIvSwitch)?.visible()
                    host.findViewById<WebView>(R.id.mWebView)?.visible()
                    host.findViewById<MyFrameLayout>(R.id.mTvDivider2)?.visible()
                    host.findViewById<WebView>(R.id.mWebView)?.loadUrl(
                        host.mTopicDetails?.info?.ppURL
                    )
                }
                // A null termName is interpolated as "null" in the title.
                host.sTitle("${bean.info?.termName}-问答详情")
                //老师界面显示查看用户入口
                if (!host.IS_MASTER) {
                    // The view-user entry appears only for a master whose mTransBean.oValue is not
                    // true; null and false both count as not true.
                    host.findViewById<MyLinearLayout>(R.id.mLlJlLayout)?.gone()
                } else {
                    if (host.mTransBean?.oValue != true) {
                        host.findViewById<MyLinearLayout>(R.id.mLlJlLayout)?.visible()
                        host.findViewById<MyLinearLayout>(R.id.mLlJlLayout)?.singleClickListener {
                            //老师查看用户
                            if (host.mTopicDetails != null) {
                                val intent = Intent(host, UserQuestionAnswerActivity::class.java)

                                // This bean shadows the outer topic bean; the asker's UID and
                                // nickname travel as aValue and bValue under the "data" extra.
                                val bean = TransBean().apply {
                                    aValue = host.mTopicDetails?.info?.UID
                                    bValue = host.mTopicDetails?.info?.nickName
                                }
                                intent.putExtra("data", bean)
                                ActivityUtils.startActivity(intent)
                            }
                        }
                    }
                }
                //刷新列表并回到顶部，否则只更新话题信息
                if (host.needRefreshList) {
                    // The list is replaced only when both info and list are non-null; if either is
                    // missing the controller is left unchanged.
                    bean.info?.let { info ->
                        bean.list?.let { list ->
                            host.controller.setTopicListAndInfo(
                                info,
                                list
                            )
                        }
                    }

                    // Posting defers the scroll until after the current message, once the new data
                    // has been handed to the controller, instead of scrolling the old list.
                    host.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.post {
                        host.findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                } else {
                    // Only the topic header is updated, leaving the list and scroll position as
                    // they were.
                    bean.info?.let { info -> host.controller.setTopicInfo(info) }
                }
            }
        }
        (model as QAViewModel.QAUiModel?)?.let {
            //收藏 取消收藏
            it.topicCollectBean?.let { _ ->
                host.needRefreshList = false
                // needRefreshList is cleared first so the details reply to this refetch only
                // updates the topic info and keeps the list in place.
                host.getTopicDetails()
            }
        }
        (model as QAViewModel.QAUiModel?)?.let {
            //退回操作
            it.cancelQABean?.let { _ ->
                host.showShortMsg("退回成功")
                // The screen closes right after the success message, so no refetch is needed in
                // this branch.
                host.finish()
            }
        }
        (model as QAViewModel.QAUiModel?)?.let {
            //抢单操作
            it.startTopicBean?.let { b ->
                host.hideLoading2()
                // A false result only hides the loading indicator; true resets the reply, evaluate
                // and bcsm panels, clears their inputs, refetches the details and closes the voice
                // dialog.
                if (b) {
                    host.findViewById<MyFrameLayout>(R.id.mFlMasterReply)?.gone()
                    host.findViewById<MyFrameLayout>(R.id.mFlMasterEvaluate)?.gone()
                    host.findViewById<MyFrameLayout>(R.id.mFlbcsm)?.gone()
                    host.isZW = true
                    host.findViewById<MyImageView>(R.id.mIvCheck1)
                        ?.setImageResource(R.mipmap.ds_fw_xz)
                    host.findViewById<MyImageView>(R.id.mIvCheck2)
                        ?.setImageResource(R.mipmap.ds_fw_yx)
                    host.findViewById<EditText>(R.id.mEtAnswer)?.text = SpannableStringBuilder("")
                    host.findViewById<MyEditText>(R.id.mEtEvaluate)?.text =
                        SpannableStringBuilder("")
                    host.findViewById<MyEditText>(R.id.mEtBcsm)?.text = SpannableStringBuilder("")
                    // The rating is reset to 5 along with the cleared text fields.
                    host.findViewById<BaseRatingBar>(R.id.service_attitude_star)?.rating = 5f
                    host.getTopicDetails()
                    host.closeVoiceDialog()
                }
            }
        }
        (model as QAViewModel.QAUiModel?)?.let {
            // The order is kept on the host for the later payment step; the remaining credit and
            // price are shown before the pay dialog opens.
            it.createLookOrderBean?.let { model ->
                host.mLookOrderBean = model
                host.findViewById<MyTextView>(R.id.mTvLeftMoney)?.text =
                    model.leftCredit.toString() + "铢"
                host.findViewById<MyTextView>(R.id.mTvNeedPay)?.text = model.price
                host.findViewById<MyFrameLayout>(R.id.mFlPayDialog)?.visible()
            }
        }
        (model as QAViewModel.QAUiModel?)?.let {
            // Compared with true because the field is nullable; null and false leave the dialog
            // open.
            if (it.lookOrderPayBean == true) {
                host.findViewById<MyFrameLayout>(R.id.mFlPayDialog)?.gone()
                host.getTopicDetails()
            }
        }

        (model as QAViewModel.QAUiModel?)?.let {
            // Shown on each emission where this flag is true, independent of the other branches.
            if (it.upgradeOrderBack) {
                ToastUtils.showShort("操作成功！")
            }
        }

    }
}

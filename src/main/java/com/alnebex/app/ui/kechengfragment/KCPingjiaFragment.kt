/*
 * Shows a course's comment list and lets the user post a comment or reply to an existing one. Each
 * resume requests the comments for the course id taken from the host NewCourseActivity. Results
 * arrive through the view model's liveData, which refills the list handed to the controller.
 * Tapping reply on an item stores that item's cid and changes the input hint. Sending builds a map
 * with cid, content and, while a reply is pending, id, then calls createCourseComment. The host
 * must be a NewCourseActivity, because both requests cast mActivity to it.
 */
package com.alnebex.app.ui.kechengfragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CourseChartItemBean
import com.alnebex.app.entity.CourseDetailsBean
import com.alnebex.app.entity.CourseReplyItemBean
import com.alnebex.app.entity.DoubleReviewBean
import com.alnebex.app.entity.MasterItemBean
import com.alnebex.app.epoxy.controller.CoursePingjiaController
import com.alnebex.app.ext.rFocus
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.CourseViewModel
import com.alnebex.app.ui.activity.NewCourseActivity
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyEpoxyRecyclerView
import com.alnebex.app.view.MyTextView

class KCPingjiaFragment : BaseVmFragment<CourseViewModel>() {
    /**
     * Created on first use and bound to the list in initView; it is shown the same list that is held
     * in mCourseReplyList.
     */
    val controller: CoursePingjiaController by lazy { CoursePingjiaController() }
    /**
     * Empty means the next comment is top-level; otherwise it holds the cid of the comment being
     * answered and is sent as "id". It is set in replyOther and cleared only when a
     * created-comment result arrives, so a send that never yields one keeps the reply target.
     */
    private var checkReplyId = ""

    /**
     * Each load replaces the contents of this list, so a repeated request does not duplicate what is
     * already shown.
     */
    private var mCourseReplyList: ArrayList<CourseReplyItemBean> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_k_c_pingjia, container, false)
    }

    override fun createVm() = CourseViewModel()
    /**
     * initView finds its views through requireView, so it only works once the layout from
     * onCreateView exists.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    override fun fetchData() {
    }

    override fun initObserver() {
        super.initObserver()
        // 评论列表加载后替换列表并刷新
        vm?.liveData?.observe(this) {
            // One result may carry a reply list, a created comment, or both; each part is checked
            // and handled on its own.
            it?.let {
                if (it.courseReplyBean != null) {
                    mCourseReplyList.clear()
                    mCourseReplyList.addAll(it.courseReplyBean!!.list)
                    // The same list instance is passed every time, so the controller always sees
                    // the refilled contents.
                    controller.setCommentList(mCourseReplyList)
                }
                // Once a comment is created, the next one is no longer a reply.
                if (it.createCommentBean != null) {
                    checkReplyId = ""
                    requireView().findViewById<MyEditText>(R.id.mEtKey).hint = "写评价"
                }

            }
        }
    }

    override fun onResume() {
        // The request runs on every resume, so coming back to this screen reloads the comments.
        getCourseCommentReply()
        super.onResume()
    }

    override fun onShow(show: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_k_c_pingjia
    }

    private fun initView() {
        val mRv = requireView().findViewById<MyEpoxyRecyclerView>(R.id.rc_pingjia)
        mRv.setControllerAndBuildModels(controller)
        // Only the reply action is used here: the next comment sent is a reply to that comment.
        controller.setOnMenuItemCheckListener(object : CoursePingjiaController.OnMenuItemCheckListener {
            override fun clickMenuItem(menuIndex: Int) {}
            override fun clickChartItem(bean: CourseChartItemBean) {}
            override fun goAskChat(bean: CourseDetailsBean) {}
            override fun goMoreChat(bean: CourseDetailsBean) {}
            override fun clickMasterItem(bean: MasterItemBean) {}
            override fun goMoreQuestion(bean: DoubleReviewBean) {}
            override fun collectCourse(course: CourseDetailsBean) {}
            override fun replyOther(bean: CourseReplyItemBean) {
                // A null cid becomes "", which sendComment treats as no reply target, so the text
                // would go out as a top-level comment.
                checkReplyId = bean.cid ?: ""
                val mEtKey = requireView().findViewById<MyEditText>(R.id.mEtKey)
                mEtKey.hint = "回复@" + bean.nickName + ":"
                mEtKey.rFocus(true)
            }
        })
        val mTvTitle = requireView().findViewById<MyTextView>(R.id.mTvSend)
        // The text is trimmed first, so input like "   " counts as empty and only shows the toast.
        // Otherwise the keyboard is hidden and the field cleared before sending. Any exception
        // from sendComment is caught with no further action.
        mTvTitle.singleClickListener {
            var mEtKey = requireView().findViewById<MyEditText>(R.id.mEtKey)
            var tempContent = mEtKey.text.toString().trim()
            if (TextUtils.isEmpty(tempContent)) {
                ToastUtils.showShort("请先输入内容")
            } else {
                KeyboardUtils.hideSoftInput(requireView().findViewById<MyEditText>(R.id.mEtKey))
                requireView().findViewById<MyEditText>(R.id.mEtKey).setText("")
                try {
                    sendComment(tempContent)
                } catch (
                    e:Exception
                ){

                }

            }
        }

        val mEtKey = requireView().findViewById<MyEditText>(R.id.mEtKey)
        // The keyboard's send action runs the same checks and steps as the send button; any other
        // action ID only reads the text.
        mEtKey?.setOnEditorActionListener { v, actionId, event ->
            var mEtKey = requireView().findViewById<MyEditText>(R.id.mEtKey)
            var mEtKey1 = mEtKey.text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(mEtKey1)) {
                    ToastUtils.showShort("请先输入内容")
                } else {
                    KeyboardUtils.hideSoftInput(requireView().findViewById<MyEditText>(R.id.mEtKey))
                    requireView().findViewById<MyEditText>(R.id.mEtKey).setText("")
                    try {
                        sendComment(mEtKey1)
                    } catch (
                        e:Exception
                    ){

                    }

                }


            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
    }

    private fun sendComment(mEtKey1: String) {
        val map: MutableMap<String, String> = HashMap()
        // The course id from the activity is turned into a string with a template, so a null value
        // is sent as "null".
        map["cid"] = "${(mActivity as NewCourseActivity).getKCData()}"
        map["content"] = mEtKey1
        if (!TextUtils.isEmpty(checkReplyId))
            // The "id" key is added only while a reply is pending, which makes the request a reply
            // instead of a new comment.
            map["id"] = checkReplyId
        vm?.createCourseComment(map)
    }

    private fun getCourseCommentReply() {
        val map: MutableMap<String, String> = HashMap()
        // Uses the same "cid" key as sendComment, so both requests target the same course.
        map["cid"] = "${(mActivity as NewCourseActivity).getKCData()}"
        vm?.getCourseCommentReply(map)
    }


}

package com.alnebex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.HomeDataBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.jump2NextPage
import com.alnebex.app.ext.needLoginIISuccessCallback
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.ui.activity.CourseDetailsActivity
import com.alnebex.app.ui.activity.CourseVerticalDetailsActivity
import com.alnebex.app.ui.activity.ReviewClassActivity
import com.alnebex.app.ui.activity.StudyCourseActivity

/**
 * Routes the review and study entries from the current course in mHomeData to the matching screen,
 * or shows a toast.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Stays null until home data is stored. Every read below checks it and courseNow, so a missing
     * course reads as null fields.
     */
    private var mHomeData: HomeDataBean? = null

    // 去复习
    private fun goReverseEnter() {
        // A true result stops here, before any course data is read.
        if (needLoginIISuccessCallback()) return
        val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
            mHomeData!!.courseNow!!.cid
        }else{
            null
        }
        // TextUtils.isEmpty treats null as empty, so no course or no cid shows the toast below.
        if (!TextUtils.isEmpty(cid)) {
            val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                mHomeData!!.courseNow!!.cid
            }else{
                null
            }
            // A cid of "0" also falls through to the toast.
            if (!TextUtils.equals("0", cid)) { //复习里面数据
                val intent = Intent(
                    mActivity, ReviewClassActivity::class.java
                )
                val bean = TransBean()
                val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.cid
                }else{
                    null
                }
                bean.aValue = cid.toString()
                val ccid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.ccid
                }else{
                    null
                }
                // Kotlin's toString on a null ccid gives the text "null", not an empty string.
                bean.bValue = ccid.toString()
                bean.cValue = "-100"
                bean.iValue = 0
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
                return
            }
        }
        ToastUtils.showShort("请先学课程后再复习")
    }

    // 去学习
    private fun goToStudyEnter() {
        if (needLoginIISuccessCallback()) return
        val buttonTarget = if(mHomeData != null && mHomeData!!.courseNow != null){
            mHomeData!!.courseNow!!.buttonTarget
        }else{
            null
        }
        // With no else branch, a null or unlisted buttonTarget does nothing and shows no toast.
        when (buttonTarget) {
            "CHAT" -> {
                // 课程版本为 1 时先请求章节
                if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.courseVersion
                }else{
                    null
                }?.let {
                    val cv = if(mHomeData != null && mHomeData!!.courseNow != null){
                        mHomeData!!.courseNow!!.courseVersion
                    }else{
                        null
                    }
                    if (cv == "1") {
                        getCourserChapter(
                            cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                                mHomeData!!.courseNow!!.cid
                            }else{
                                null
                            }.toString(),
                            ccid = if(mHomeData != null && mHomeData!!.courseNow != null){
                                mHomeData!!.courseNow!!.ccid
                            }else{
                                null
                            }.toString()
                        )
                        return
                    }
                }
                val intent = Intent(mActivity, StudyCourseActivity::class.java)
                val bean = TransBean()
                val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.cid
                }else{
                    null
                }
                bean.aValue = cid.toString()
                val ccid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.ccid
                }else{
                    null
                }
                bean.bValue = ccid.toString()
                val ccrid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.ccrid
                }else{
                    null
                }
                // A null ccrid becomes "null" here, so it is not empty and is passed on as is.
                // Only an empty value or "undefined" becomes an empty cValue.
                if (TextUtils.isEmpty(ccrid.toString()) || TextUtils.equals(
                        "undefined", ccrid.toString()
                    )
                ) {
                    bean.cValue = ""
                } else {
                    val ccrid = if(mHomeData != null && mHomeData!!.courseNow != null){
                        mHomeData!!.courseNow!!.ccrid
                    }else{
                        null
                    }
                    bean.cValue = ccrid.toString()
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            "INFO" -> { // 课程详情
                val cv = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.courseVersion
                }else{
                    null
                }
                // A null courseVersion, or any value other than "1", opens CourseDetailsActivity.
                if (cv != null) {
                    val cv = if(mHomeData != null && mHomeData!!.courseNow != null){
                        mHomeData!!.courseNow!!.courseVersion
                    }else{
                        null
                    }
                    if(cv == "1"){
                        val intent = Intent(mActivity, CourseVerticalDetailsActivity::class.java)
                        val bean = TransBean()
                        val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                            mHomeData!!.courseNow!!.cid
                        }else{
                            null
                        }
                        bean.aValue = cid.toString()
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                        return
                    }
                }
                val intent = Intent(mActivity, CourseDetailsActivity::class.java)
                val bean = TransBean()
                val cid = if(mHomeData != null && mHomeData!!.courseNow != null){
                    mHomeData!!.courseNow!!.cid
                }else{
                    null
                }
                bean.aValue = cid.toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            "LIST" -> {
                mActivity.jump2NextPage("87")
            }
        }
    }

    /**
     * Both ids arrive already converted to strings and may be "null". If vm is null, the request
     * is skipped without notice.
     */
    private fun getCourserChapter(cid: String, ccid: String){
        val map: HashMap<String, String?> = HashMap()
        map["ccid"] = ccid
        map["cid"] = cid
        vm?.getCourserChapter(map)
    }

}

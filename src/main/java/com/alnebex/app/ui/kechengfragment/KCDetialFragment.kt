package com.alnebex.app.ui.kechengfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alnebex.app.R
import com.alnebex.app.entity.Chapter
import com.alnebex.app.entity.CourseChartNewItemBean
import com.alnebex.app.ui.activity.NewCourseActivity
import com.alnebex.app.view.MyTextView

/**
 * 课程的“详情”页：显示目录里选中的条目和它的章节；未购买的章节从这里下单。
 */
class KCDetialFragment : Fragment() {
    private var item: CourseChartNewItemBean? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_k_c_detial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        item?.let { updata(it) }
    }

    /** 显示一个条目：标题和它的章节名，视图还没建好时先记下，建好后再显示 */
    fun updata(bean: CourseChartNewItemBean) {
        item = bean
        val root = view ?: return
        root.findViewById<MyTextView>(R.id.mTvTitle).text = bean.Title
        root.findViewById<MyTextView>(R.id.mTvContent).text =
            bean.chapter?.joinToString("\n") { it.title ?: "" }
    }

    /** 章节下单，结果由 NewCourseActivity 的 createCourseJieOrderBean 接着去支付 */
    fun createOrder(chapter: Chapter) {
        val map = HashMap<String, String>()
        map["cid"] = chapter.CID.toString()
        map["ccid"] = chapter.CCID.toString()
        (activity as? NewCourseActivity)?.vm?.createCourseJieOrder(map)
    }
}

/*
 * Reads a TransBean passed under "data" and closes the screen with a short toast when the bean is
 * missing or lacks aValue or bValue. Otherwise submitResult copies its fields into a request map.
 */
package com.alnebex.app.ui.activity

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.QAViewModel

class ExamEndPageActivity : BaseVmActivity<QAViewModel>() {
    private var mTransBean: TransBean? = null

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        // This check runs before submitResult, so the non-null assertions there on aValue and
        // bValue cannot fail.
        if (mTransBean == null || mTransBean?.aValue == null || mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        submitResult()
    }

    private fun submitResult() {
        val map = HashMap<String, Any>()
        map["termid"] = mTransBean?.aValue!!
        map["level"] = mTransBean?.bValue!!
        mTransBean?.cValue?.let { map["time"] = it }//答题时间
        mTransBean?.vValue?.let { map["data"] = it }//答题信息
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_end_page
    }

}

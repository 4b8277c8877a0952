/*
 * Builds the review form at runtime: four score labels, one toggle label for each tag in pValue,
 * and a submit button. Submit sends the order id, score, tags and text through MineViewModel.
 * level and checkedTags hold the form state from the taps until submit. The page closes when
 * orderReviewStatus is true.
 */
package com.alnebex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.MineViewModel
import com.alnebex.app.view.MyEditText
import com.alnebex.app.view.MyTextView

/**
 * story：评价订单。TransBean：aValue 订单 doid，pValue 可选的评价标签。
 * 评分 Level：1 不及格、2 满意、3 优秀、4 完美；标签用 "|" 连接。
 */
class UserEvaluateActivity : BaseVmActivity<MineViewModel>() {

    private var mTransBean: TransBean? = null
    private var level = 0
    /**
     * A linked set keeps tags in tap order, so tapping A then B joins as "A|B". Untapping A then
     * gives "B".
     */
    private val checkedTags = linkedSetOf<String>()

    override fun createVm(): MineViewModel = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_user_evaluate

    override fun needUseSoftInput(): Boolean = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("评价")
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        val levelLayout = findViewById<LinearLayout>(R.id.mLlLevel)
        listOf("不及格", "满意", "优秀", "完美").forEachIndexed { index, name ->
            levelLayout.addView(optionView(name) {
                // The score is the position plus one, so tapping the third label, 优秀, sets level
                // to 3. The loop then marks only that label selected and red and turns every other
                // one black.
                level = index + 1
                for (i in 0 until levelLayout.childCount) {
                    levelLayout.getChildAt(i).isSelected = i == index
                    (levelLayout.getChildAt(i) as TextView).setTextColor(if (i == index) Color.RED else Color.BLACK)
                }
            })
        }
        val tagLayout = findViewById<LinearLayout>(R.id.mLlTags)
        mTransBean?.pValue?.forEach { tag ->
            tagLayout.addView(optionView(tag) {
                // Each tag label toggles itself and mirrors its state in the set, so what is
                // selected and what is sent stay in step.
                it.isSelected = !it.isSelected
                it.setTextColor(if (it.isSelected) Color.RED else Color.BLACK)
                if (it.isSelected) checkedTags.add(tag) else checkedTags.remove(tag)
            })
        }
        findViewById<MyTextView>(R.id.mTvSubmit).singleClickListener {
            // Zero means no score was tapped, so submit is refused. Tags and text may be empty;
            // with no tags the tag field is sent as an empty string.
            if (level == 0) {
                ToastUtils.showShort("请选择评分")
                return@singleClickListener
            }
            val map = HashMap<String, Any>()
            // Without a bean, toString turns the null into the text "null".
            map["doid"] = mTransBean?.aValue.toString()
            map["level"] = level.toString()
            map["tag"] = checkedTags.joinToString("|")
            map["content"] = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
            vm?.postOrderReview(map)
        }
    }

    /**
     * Shared by the score and tag labels. The click passes in the label itself, so each handler
     * can change that label's own state.
     */
    private fun optionView(name: String, click: (TextView) -> Unit) = TextView(this).apply {
        text = name
        setPadding(30, 20, 30, 20)
        setOnClickListener { click(this) }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            if (it?.orderReviewStatus == true) {
                ToastUtils.showShort("评价成功")
                finish()
            }
        })
    }
}

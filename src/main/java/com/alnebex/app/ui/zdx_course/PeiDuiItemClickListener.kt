/*
 * Handles clicks on the first column of a matching exercise. All selection state lives in Ref
 * holders, so it is shared with any other code holding the same Refs, such as the second column's
 * listener that fills selectItem2 and selectPosition2. A click selects or deselects an item. Once
 * both sides hold a selection, their answer keys are compared: a match disables and marks both
 * items and locks clicks for one second, and a mismatch marks both as wrong. isCommitAnswer makes
 * sure only the first result decides what is saved through fragment.saveAnswer.
 */
package com.alnebex.app.ui.zdx_course

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alnebex.app.ui.zdx_course.adapter.PeiDuiAdapter
import com.alnebex.app.ui.zdx_course.entity.Option
import kotlin.jvm.internal.Ref

class PeiDuiItemClickListener(
    private val fragment: DynamicQuestionFragment,
    private val matchedSuccess: Ref.BooleanRef,
    private val selectPosition1: Ref.IntRef,
    private val selectItem1: Ref.ObjectRef<String>,
    private val peiDuiList: Ref.ObjectRef<MutableList<Option>?>,
    private val mapAnswersBean: Ref.ObjectRef<HashMap<Int, Int>>,
    private val selectItem2: Ref.ObjectRef<String>,
    private val peiDuiList2: Ref.ObjectRef<MutableList<Option>?>,
    private val selectPosition2: Ref.IntRef,
    private val isCommitAnswer: Ref.BooleanRef,
    private val peiDuiAdapter2: PeiDuiAdapter,
    private val peiDuiAdapter: PeiDuiAdapter,
) : PeiDuiAdapter.MyOnItemClickListener {

    override fun onItemClick(position: Int, item: Option) {
        // The lock set after a correct pair; PeiDuiMatchReset clears it after the delay.
        if (matchedSuccess.element) //匹配成功时候不允许操作
            return
        // Clicking the item that is already selected deselects it.
        if (selectPosition1.element == position) { //取消选择
            selectItem1.element = ""
            selectPosition1.element = -1
            peiDuiList.element?.get(position)?.isSelect = false
            peiDuiAdapter.notifyDataSetChanged()
        } else {
            peiDuiList.element?.forEach { it.isSelect = false }//取消其他选择

            // The key is the mapped value as a string, for example position 3 mapped to 7 gives
            // "7". An unmapped position gives "", which can never equal the other side, since that
            // side is only compared when non-empty.
            selectItem1.element = (mapAnswersBean.element[position] ?: "").toString()
            selectPosition1.element = position
            peiDuiList.element?.get(position)?.isSelect = true

            if (!TextUtils.isEmpty(selectItem2.element)) {//另一边List是否已经选中
                if (TextUtils.equals(selectItem1.element, selectItem2.element)) {//两个是一对
                    peiDuiList.element?.get(position)?.isEnable = false
                    peiDuiList2.element?.get(selectPosition2.element)?.isEnable = false
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 2
                    peiDuiList2.element?.get(selectPosition2.element)?.isMatched = 2
                    matchedSuccess.element = true //匹配正确，延迟一段时间
                    // Lets the match feedback show before clicks are accepted again.
                    Handler(Looper.getMainLooper()).postDelayed(PeiDuiMatchReset(matchedSuccess), 1000)

                } else { //不是一对
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 1 //匹配记录标记为错误
                    peiDuiList2.element?.get(selectPosition2.element)?.isMatched = 1 //匹配记录标记为错误

                    // The first wrong pair saves "0" and clears the flag, so finishing later can
                    // no longer save "1".
                    if (isCommitAnswer.element) { //答案错误
                        isCommitAnswer.element = false
                        fragment.saveAnswer("0")//答案错误
                    }
                }
                // After any attempt, both sides are cleared so the next click starts a new pair.
                selectItem1.element = ""
                selectItem2.element = ""
                selectPosition1.element = -1
                selectPosition2.element = -1
                peiDuiAdapter2.notifyDataSetChanged()

                // When every item on either side is marked 2, the button is enabled. "1" is saved
                // only if no mismatch was recorded before.
                if(peiDuiList.element?.count { it.isMatched == 2 } == peiDuiList.element?.size ||
                    peiDuiList2.element?.count { it.isMatched == 2 } == peiDuiList2.element?.size) {
                    fragment.tvBtn?.isEnabled = true
                    if(isCommitAnswer.element) { //答案正确
                        isCommitAnswer.element = false
                        fragment.saveAnswer("1")//答案正确
                    }
                }

            }

            peiDuiAdapter.notifyDataSetChanged()
        }

    }

    override fun onErrorClick(position: Int, item: Option) {
        // Only resets the flag; nothing here refreshes the adapter.
        peiDuiList.element?.get(position)?.isMatched = 0 //重置匹配记录
    }

}

/*
 * Handles taps on the second column of a matching exercise and pairs each tap with a pending
 * first-column choice. All state is kept in Ref holders passed in from outside, so changes made
 * here are visible to any other code that holds the same Refs. A match marks both options as
 * matched and blocks taps until PeiDuiMatchReset runs. A mismatch marks both options as wrong.
 * isCommitAnswer lets only the first result be saved, "0" for a mismatch or "1" for a full match.
 */
package com.alnebex.app.ui.zdx_course

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alnebex.app.ui.zdx_course.adapter.PeiDuiAdapter
import com.alnebex.app.ui.zdx_course.entity.Option
import kotlin.jvm.internal.Ref

class PeiDuiClickListener(
    private val fragment: DynamicQuestionFragment,
    private val matchedSuccess: Ref.BooleanRef,
    private val selectPosition2: Ref.IntRef,
    private val selectItem2: Ref.ObjectRef<String?>,
    private val peiDuiList2: Ref.ObjectRef<List<Option>?>,
    private val selectItem1: Ref.ObjectRef<String?>,
    private val peiDuiList: Ref.ObjectRef<List<Option>?>,
    private val selectPosition1: Ref.IntRef,
    private val isCommitAnswer: Ref.BooleanRef,
    private val peiDuiAdapter: PeiDuiAdapter,
    private val secondAdapter: PeiDuiAdapter,
) : PeiDuiAdapter.MyOnItemClickListener {

    override fun onItemClick(position: Int, item: Option) {
        // While a successful match is on display, all taps are ignored.
        if (matchedSuccess.element) return

        // Tapping the option that is already selected deselects it and makes no match attempt.
        if (selectPosition2.element == position) {
            selectItem2.element = ""
            selectPosition2.element = -1
            peiDuiList2.element?.get(position)?.select = false
            secondAdapter.notifyDataSetChanged()
        } else {
            // Only one second-column option can be selected at a time.
            peiDuiList2.element?.forEach { it.select = false }
            selectItem2.element = position.toString()
            selectPosition2.element = position
            peiDuiList2.element?.get(position)?.select = true

            // 如果未完成匹配的文本不为空
            if (!TextUtils.isEmpty(selectItem1.element)) {
                // A pair matches when the first-column selection text equals this tap's position
                // as a string; for example, selectItem1 "2" and a tap at position 2 match.
                if (TextUtils.equals(selectItem1.element, selectItem2.element)) {
                    // 匹配成功，禁用点击
                    peiDuiList.element?.get(selectPosition1.element)?.enable = false
                    peiDuiList2.element?.get(position)?.enable = false

                    // isMatched uses 2 for matched and 1 for wrong; onErrorClick sets it back to
                    // 0.
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 2
                    peiDuiList2.element?.get(position)?.isMatched = 2
                    matchedSuccess.element = true
                    // Waits 1000 ms on the main thread so the matched state is visible before
                    // PeiDuiMatchReset runs.
                    Handler(Looper.getMainLooper()).postDelayed(PeiDuiMatchReset(matchedSuccess), 1000)
                } else {
                    // 匹配失败，标记两侧选项为错误
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 1
                    // Here selectPosition2 equals position, which was set just above.
                    peiDuiList2.element?.get(selectPosition2.element)?.isMatched = 1

                    // 匹配失败，提交答案失败
                    if (isCommitAnswer.element) {
                        // Clearing the flag makes later results change only the display, never the
                        // saved answer.
                        isCommitAnswer.element = false
                        fragment.saveAnswer("0")
                    }
                }
                // 未完成匹配的文本清空
                selectItem1.element = ""
                selectItem2.element = ""
                // Both positions reset to -1 after any attempt, so the next pair starts with
                // nothing selected.
                selectPosition1.element = -1
                selectPosition2.element = -1
                // This refreshes only the first-column adapter; the second-column adapter is
                // refreshed at the end of this branch.
                peiDuiAdapter.notifyDataSetChanged()

                // 如果全部匹配成功
                if (peiDuiList.element?.count { it.isMatched == 2 } == peiDuiList.element?.size
                    || peiDuiList2.element?.count { it.isMatched == 2 } == peiDuiList2.element?.size
                ) {
                    // 提交答案成功
                    fragment.tvBtn?.isEnabled = true
                    // The button is enabled once either list has all of its options at isMatched
                    // 2, even when an earlier mismatch has already saved "0".
                    if (isCommitAnswer.element) {
                        isCommitAnswer.element = false
                        fragment.saveAnswer("1")
                    }
                }
            }
            secondAdapter.notifyDataSetChanged()
        }
    }

    override fun onErrorClick(position: Int, item: Option) {
        // This clears the wrong mark without notifying an adapter, so the view only changes on a
        // later refresh.
        peiDuiList2.element?.get(position)?.isMatched = 0
    }
}

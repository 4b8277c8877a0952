/*
 * Keeps an exam item only when its answerNum is exactly 0, so negative or positive counts are
 * rejected.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SeriesExaminationItemBean

import java.util.function.Predicate

private object AllQuesAnsweredFilter : Predicate<SeriesExaminationItemBean> {
    override fun test(item: SeriesExaminationItemBean): Boolean {
        return item.answerNum==0//未答题
    }

}

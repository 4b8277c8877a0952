/*
 * Maps each exam item to its index field, the 1-based question number that QaUiModelObserver
 * assigns.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.entity.SeriesExaminationItemBean

import java.util.function.Function

private object AllQuesIndexMapper : Function<SeriesExaminationItemBean, Int> {
    override fun apply(item: SeriesExaminationItemBean): Int {
        return item.index//题目的序号
    }

}

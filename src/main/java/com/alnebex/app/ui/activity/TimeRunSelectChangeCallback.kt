/*
 * A single stateless instance serves every picker, since the callback body is empty.
 */
package com.alnebex.app.ui.activity

import com.bigkoo.pickerview.listener.OnTimeRunSelectChangeListener

/**
 * 闰月切换不做处理，闰月由选中的文字判断。
 */
internal object TimeRunSelectChangeCallback : OnTimeRunSelectChangeListener {
    override fun onTimeRunSelectChanged(isRun: Boolean) {
    }
}

/*
 * No-argument factory object whose invoke constructs and returns a new YiXingHuanDouTitleAdapter
 * each time.
 */
package com.alnebex.app.ui.activity

import com.alnebex.app.adapter.plate.YiXingHuanDouTitleAdapter

internal object MingLiMagicPlateActivityYiXingHuanDouTitleAdapterInit : () -> YiXingHuanDouTitleAdapter {
    override operator fun invoke(): YiXingHuanDouTitleAdapter = YiXingHuanDouTitleAdapter()
}

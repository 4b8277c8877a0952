package com.alnebex.app.dialog.pp

/**
 * 合盘选人弹窗的另一个名字：报告页和 PPInputAndChooseHistoryNewDialog* 各处理类按这个名字使用 PPInputAndChooseHistoryDialog。
 */
typealias PPInputAndChooseHistoryNewDialog = PPInputAndChooseHistoryDialog

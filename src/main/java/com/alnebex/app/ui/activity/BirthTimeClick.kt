package com.alnebex.app.ui.activity

/**
 * 出生时间的时间选择器（档案录入页）。它就是 TimePickClickListener；选中、八字反推和手动输入三个监听
 * （BirthTimeClickSelectListener、BaZiClickListener、InputClickListener）按这个名字拿到它和它的 activity。
 */
typealias BirthTimeClick = TimePickClickListener

package com.alnebex.app.epoxy.view.master

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

/**
 * 我的问题列表的一行（只用到了它的生成代码 swipeMyQuestionItemView）
 */
@EpoxyModelClass(layout = R.layout.epoxy_swipe_my_question_item_view)
abstract class SwipeMyQuestionItemView : EpoxyModelWithHolder<EmptyHolder>()

package com.alnebex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

/**
 * 课程详情顶部（只用到了它的生成代码 kCTopView）
 */
@EpoxyModelClass(layout = R.layout.epoxy_kc_top_view)
abstract class KCTopView : EpoxyModelWithHolder<EmptyHolder>()

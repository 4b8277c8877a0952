package com.alnebex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.epoxy.EmptyHolder

/**
 * 课程详情的菜单（只用到了它的生成代码 kCMenuView）
 */
@EpoxyModelClass(layout = R.layout.epoxy_kc_menu_view)
abstract class KCMenuView : EpoxyModelWithHolder<EmptyHolder>()

/*
 * TabLayout subclass adding no behavior; its nested listener is an open subclass of TabLayout's
 * page-change listener, ready for further overriding.
 */
package com.alnebex.app.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class EBTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * ViewPager 翻页时同步选中对应的 tab
     */
    open class FixedTabLayoutOnPageChangeListener(tabLayout: TabLayout) :
        TabLayoutOnPageChangeListener(tabLayout)
}

/*
 * Opens TermDetailsActivity for a tapped term, passing the term's tid as TransBean.aValue under
 * the "data" extra.
 */
package com.alnebex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ui.activity.TermDetailsActivity
import java.io.Serializable

internal class TermItemClickHandler(
    private val itemBean: TermItemBean?,
    private val view: HomeFragmentObserver,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val intent = Intent(
            view.fragment.context, TermDetailsActivity::class.java
        )
        val bean = TransBean()
        // A null itemBean leaves aValue null, but the screen still starts. The Intent is built
        // from the fragment's context.
        bean.aValue = itemBean?.tid
        intent.putExtra("data", bean as Serializable)
        ActivityUtils.startActivity(intent)
    }

}

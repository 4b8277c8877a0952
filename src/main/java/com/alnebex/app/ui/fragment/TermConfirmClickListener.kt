/*
 * Applies the term selection when confirm is tapped. It hides the mCLss panel and shows the
 * checked term names in two text views. It then saves the checked ids and names on the fragment,
 * posts an EventBus message with status "3", and reloads through getNextData.
 */
package com.alnebex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnebex.app.R
import com.alnebex.app.entity.EventMessageBean
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME
import com.alnebex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

class TermConfirmClickListener(val view: HomeFragmentObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.fragment.requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility =
            View.GONE
        view.fragment.requireView().findViewById<MyTextView>(R.id.mTvFortune).text =
            view.fragment.getCheckTermName()
        view.fragment.requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text =
            view.fragment.getCheckTermName()

        var tidList = ""
        var tnameList = ""

        // Join the ids and names of the checked terms with '|'
        view.fragment.mTermList.forEach {
            // Only terms whose check is 1 are counted, and the first one gets no separator. For
            // example, checked ids 3 and 5 give "3|5". When no term is checked, both strings stay
            // empty.
            if (it.check == 1) {
                tidList += if (TextUtils.isEmpty(tidList)) it.id else "|" + it.id
                tnameList += if (TextUtils.isEmpty(tnameList)) it.name else "|" + it.name
            }
        }
        // The joined values are stored before the event is posted and getNextData runs.
        view.fragment.G_STERM_ID = tidList
        view.fragment.G_STERM_NAME = tnameList
        val bean = EventMessageBean()
        bean.status = "3"
        EventBus.getDefault().post(bean)
        view.fragment.getNextData()
    }
}

/*
 * Shows the title and info text for one level and passes button taps up to a host fragment. A
 * caller first runs getData, which stores the host and asks the view model for level info for the
 * saved term id. The observer writes the reply into tvTitle and tvCount. The start button asks the
 * host to show its next fragment, and both top images ask the host to close.
 */
package com.alnebex.app.ui.tiku

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseFragment
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.ext.U_TK_ELITE_TERMID
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.mvvm.vm.QAViewModel
import com.alnebex.app.ui.fragment.QuestionBankEnthusiastsFragment
import com.alnebex.app.view.MyTextView
import java.util.HashMap

class TKJSFragment : BaseVmFragment<QAViewModel>() {
    override fun onShow(show: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_t_k_j_s
    }

    override fun fetchData() {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The cast needs the host that getData stored to be a QuestionBankEnthusiastsFragment. A
        // tap before getData runs, or with another host type, throws.
        view!!.findViewById<MyTextView>(R.id.tvStartAnswer).singleClickListener {

            (fragment as QuestionBankEnthusiastsFragment).showCGFragment()
        }
        view!!.findViewById<ImageView>(R.id.ivTop0).singleClickListener {
            (fragment as QuestionBankEnthusiastsFragment).closeFragment()
        }
        view!!.findViewById<ImageView>(R.id.ivTop2).singleClickListener {
            (fragment as QuestionBankEnthusiastsFragment).closeFragment()
        }

    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { uiModel ->
            uiModel.let {
                it?.let {
                    // The title and count are written only when leveInfoBean is non-null.
                    // Otherwise both views keep their previous text.
                    it.leveInfoBean.let {
                        it?.let {
                            view!!.findViewById<TextView>(R.id.tvTitle).text = it.title
                            view!!.findViewById<TextView>(R.id.tvCount).text = it.Info
                        }
                    }

                }

            }

        })
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    private var fragment: BaseFragment? = null
    /**
     * The host is stored first so the buttons can reach it. The request sends termId from the
     * saved term together with level and levelName, and the reply reaches the observer above.
     */
    fun getData(level: String,levelName:String,  fragment: BaseFragment) {
        this.fragment = fragment
        var map = HashMap<String, String>()
        map.put("termId", U_TK_ELITE_TERMID)
        map.put("level",level)
        map.put("levelName",levelName)
        vm?.getLeveInfo(map)
    }
}

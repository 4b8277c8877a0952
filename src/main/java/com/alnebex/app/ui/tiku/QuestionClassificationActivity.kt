/*
 * Lets the user pick one term from two lists, saves it as the current term and tells other screens
 * to refresh. It asks the view model for the term lists, and the observer puts the result into a
 * two-column grid on top and an optional single-column list below it. A tap in either list marks
 * that item and clears every other item in both lists. The confirm button decides what happens
 * next from two things: whether a term was tapped here, and whether a term id was already saved.
 * Leaving the screen always goes through that button's handler.
 */
package com.alnebex.app.ui.tiku

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.adapter.TKTermBottomDialogAdapter
import com.alnebex.app.adapter.TKTermTopDialogAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.bean.RefreshFragmentEventBean
import com.alnebex.app.bean.tk.TKTermData
import com.alnebex.app.bean.tk.TKTermsBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.U_TK_ELITE_TERMID
import com.alnebex.app.ext.U_TK_ELITE_TERMNAME
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.QAViewModel
import kotlinx.android.synthetic.main.activity_question_classification.*
import org.greenrobot.eventbus.EventBus

class QuestionClassificationActivity : BaseVmActivity<QAViewModel>() {
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_classification
    }

    /**
     * Holds the last term lists loaded. Both adapters show its topData and otherData, and every
     * selection flag is set on its items.
     */
    private var terms: TKTermsBean? = null
    /**
     * Set only by a tap in this screen. A saved term highlighted by the observer does not fill it,
     * so the confirm button can tell a fresh choice from no choice.
     */
    private var selectTKTermData: TKTermData? = null
    private val adapter by lazy { TKTermTopDialogAdapter() }
    private val adapterOther by lazy { TKTermBottomDialogAdapter() }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { uiModel ->
            uiModel?.let {
                it.tktermsbean?.let {

                    terms = it
                    // Items are highlighted only when a term id is already saved. Each item whose
                    // iD equals that id gets seltct true, and every other item gets false. With no
                    // saved id, the flags stay as they arrived.
                    if (U_TK_ELITE_TERMID.isNullOrEmpty().not()) {
                        terms?.topData?.forEach {
                            it.seltct =
                                it.iD.equals(
                                    U_TK_ELITE_TERMID
                                )
                        }
                        terms?.otherData?.forEach {
                            it.seltct =
                                it.iD.equals(
                                    U_TK_ELITE_TERMID
                                )
                        }
                    }
                    // The bottom section appears only when otherData has entries. A null or empty
                    // list hides it.
                    if (terms?.otherData.isNullOrEmpty().not()) {
                        if (terms?.otherData?.size == 0) {
                            llBottom.gone()
                        } else {
                            llBottom.visible()
                            adapterOther.setList(terms?.otherData)
                            adapterOther.notifyDataSetChanged()
                        }
                    } else {
                        llBottom.gone()
                    }

                    // The top list is replaced only when topData is non-empty. Otherwise the
                    // adapter keeps whatever it showed before.
                    if (terms?.topData.isNullOrEmpty().not()) {
                        adapter.setList(terms?.topData)
                        adapter.notifyDataSetChanged()

                    }


                }
            }
        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("术数选择")

        // The terms arrive later through the observer in initObserver, not as a return value.
        vm?.getHobbyQuestionTerms()
        recycler_view.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        recycler_view.adapter = adapter
        adapter.setTKTermItemClickListener(object : TKTermTopDialogAdapter.TKTermItemClickListener {
            override fun clickCateItem(model: TKTermData) {
                selectTKTermData = model
                // Selection is exclusive across both lists. An item gets seltct true only when its
                // iD equals the tapped item's iD, so a pick in the top list clears a pick in the
                // bottom list. Both adapters are refreshed for that reason.
                terms?.topData?.forEach {
                    if (it.iD == model.iD) {
                        it.seltct = true
                    } else {
                        it.seltct = false
                    }
                }
                terms?.otherData?.forEach {

                    if (it.iD == model.iD) {
                        it.seltct = true
                    } else {
                        it.seltct = false
                    }
                }
                adapter.notifyDataSetChanged()

                adapterOther.notifyDataSetChanged()
            }
        })
        rv_bottom.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_bottom.adapter = adapterOther
        adapterOther.setTKTermItemClickListener(object : TKTermBottomDialogAdapter.TKTermItemClickListener {
                override fun clickCateItem(model: TKTermData) {
                    // Handled the same way as a top-list tap, so the outcome does not depend on
                    // which list held the item.
                    selectTKTermData = model

                    terms?.topData?.forEach {
                        if (it.iD == model.iD) {
                            it.seltct = true
                        } else {
                            it.seltct = false
                        }
                    }
                    terms?.otherData?.forEach {

                        if (it.iD == model.iD) {
                            it.seltct = true
                        } else {
                            it.seltct = false
                        }
                    }
                    adapter.notifyDataSetChanged()

                    adapterOther.notifyDataSetChanged()
                }
            })
        mLlStartSure.singleClickListener {
            // No term was tapped here. With no saved term, a toast is shown and the screen stays
            // open. With a saved term, the screen closes and the saved term stays unchanged.
            if (selectTKTermData == null) {
                if (U_TK_ELITE_TERMID.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择您钻研的术数")
                    return@singleClickListener
                } else {
                    finish()
                }
            } else {
                // The saved id is checked before it is overwritten, so only the very first choice
                // takes this branch. Both branches store the id and name and post a refresh event
                // with pageId 1. This branch also opens the transition screen before closing.
                if (U_TK_ELITE_TERMID
                        .isNullOrEmpty()
                ) {// first selection also opens the transition screen
                    U_TK_ELITE_TERMID = selectTKTermData?.iD.toString()
                    U_TK_ELITE_TERMNAME = selectTKTermData?.name.toString()
                    EventBus.getDefault().post(RefreshFragmentEventBean().apply {

                        pageId = 1
                    })
                    val intent =
                        Intent(this@QuestionClassificationActivity, QuestionTransitionActivity::class.java).apply {
                            // The transition screen receives a TransBean whose aValue is "1" under
                            // the key "data".
                            putExtra("data", TransBean().apply { aValue = "1" })
                        }
                    ActivityUtils.startActivity(intent);
                    finish()
                } else {
                    U_TK_ELITE_TERMID = selectTKTermData?.iD.toString()
                    U_TK_ELITE_TERMNAME = selectTKTermData?.name.toString()
                    EventBus.getDefault().post(RefreshFragmentEventBean().apply { pageId = 1 })
                    finish()
                }
            }
        }

    }
}

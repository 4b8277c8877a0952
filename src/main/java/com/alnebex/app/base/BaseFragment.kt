/*
 * Gives each fragment its host BaseActivity, its view, a loading dialog and a LoadSir loading page
 * over a chosen view. Subclasses supply the layout and onCreateV. The loading page is registered
 * only when first shown, and forgotten whenever a new view is created.
 */
package com.alnebex.app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnebex.app.MyApplication
import com.alnebex.app.R
import com.alnebex.app.dialog.LoadingViewDialog2
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.inVisible
import com.alnebex.app.ext.visible
import com.alnebex.app.load.CustomCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * The view comes from getLayoutId. Once it exists, onViewCreated runs initObserver, fetchData and
 * onCreateV, in the same order as BaseActivity. onShow(true) follows each onResume of a visible
 * fragment and showing a hidden one; onShow(false) follows onPause and hiding.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Null if the host is not a BaseActivity.
     */
    private var hostActivity: BaseActivity? = null

    /**
     * The hosting activity, set in onAttach.
     */
    @get:JvmName("requireBaseActivity")
    val mActivity: BaseActivity
        get() = hostActivity!!

    /**
     * mActivity throws a NullPointerException before onAttach, or under a host that is not a
     * BaseActivity. Its getter is renamed requireBaseActivity on the JVM, which leaves this name
     * free for a plain method.
     */
    fun getMActivity(): BaseActivity = mActivity

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View

    var mLoadingView2: LoadingViewDialog2? = null

    private var loadService: LoadService? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as? BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        mLoadingView2 = LoadingViewDialog2.getInstance(requireActivity())
        // A recreated view needs its own loading page. Without the reset, showViewLoadSir would
        // keep covering the old view.
        loadService = null
        initObserver()
        fetchData()
        onCreateV(savedInstanceState)
    }

    abstract fun getLayoutId(): Int

    protected abstract fun onCreateV(savedInstanceState: Bundle?)

    open fun initObserver() {}

    open fun fetchData() {}

    open fun onShow(show: Boolean) {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) onShow(true)
    }

    /**
     * Runs even for a hidden fragment that already got onShow(false) from onHiddenChanged, so
     * onShow(false) can come twice.
     */
    override fun onPause() {
        super.onPause()
        onShow(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onShow(!hidden)
    }

    fun sTitle(title: String?) {
        view?.findViewById<TextView>(R.id.commonTitle)?.text = title
    }

    /**
     * Unlike BaseActivity, there is no openLoadSir check. Only the first view passed after a view
     * creation is registered; later calls show the page over that first view, whatever view they
     * pass.
     */
    fun showViewLoadSir(view: View?) {
        if (view == null) return
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(view) {}
        }
        loadService?.showCallback(CustomCallback::class.java)
    }

    fun hideViewLoadSir() {
        loadService?.showSuccess()
    }

    /**
     * requireActivity throws if the fragment is not attached.
     */
    fun appInstance(): MyApplication = requireActivity().application as MyApplication

    override fun onDestroyView() {
        super.onDestroyView()
        mLoadingView2?.dismiss()
    }

    fun visible(view: View?) = view.visible()

    fun gone(view: View?) = view.gone()

    fun inVisible(view: View?) = view.inVisible()
}

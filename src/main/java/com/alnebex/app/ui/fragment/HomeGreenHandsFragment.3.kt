package com.alnebex.app.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.bean.user.OrdinaryBean
import com.alnebex.app.ext.G_SHOW_ZYXIAOBAI
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.mvvm.vm.HomeViewModel

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {

    private var mHomeData: OrdinaryBean? = null

    private var qpStyle = 0
    private var kindid = 0

    private var yearOptionsItems: MutableList<String>? = null
    /**
     * These lateinit pickers must be assigned before first use; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pvOptions: OptionsPickerView<String>
    private lateinit var yearOptions: OptionsPickerView<String>
    private var dfValueStr: String? = null
    private var dfValueOptionsItems: MutableList<String>? = null
    private lateinit var dfStyleOptions: OptionsPickerView<String>
    private lateinit var dfValueOptions: OptionsPickerView<String>

    private var checkTrueSun = false  // 是不是真太阳时
    private var qpIsNong = 0

    private var currentLYCheckIndex = 0
    private var currentMHCheckIndex = 0
    private var checkGRStyle = false
    private var checkHJStyle = false
    private var checkTHStyle = false
    private var checkSCStyle = false

    private var scIsNong = 0
    private var scIsRun = 0
    private var checkDB = false

    private var mhBoSettingIndex = 0
    private var lbSettingIndex = 0
    private var mhSettingIndex = 0

    private var checkSave = false
    private var checkUse = false

    private var checkRankYear = false

    private lateinit var mTeamWindow: PopupWindow

    private var checkMHDouble = false

    private var checkMHSingle = false


    private var isQiMenYangPan = false

    private var mIvPanFa2Click = false

    override fun createVm(): HomeViewModel? {
        // Each call builds a new HomeViewModel; nothing here caches it.
        return HomeViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initPPView()

        initListener()

        initZhiyin()
    }

    // 引导图：按标记显示，点击后隐藏并清除标记
    private fun initZhiyin() {
        if (G_SHOW_ZYXIAOBAI) {
            // view!! assumes onCreateV runs only once the fragment's view exists; it throws if the
            // view is null.
            view!!.findViewById<ImageView>(R.id.ivFistZZ).visible()
        }
        view!!.findViewById<ImageView>(R.id.ivFistZZ).singleClickListener {
            view!!.findViewById<ImageView>(R.id.ivFistZZ).gone()
            // Clearing the global flag stops later fragment instances in this process from showing
            // the guide image again.
            G_SHOW_ZYXIAOBAI = false
        }
    }


    private fun initHomeData() {
        vm?.getOrdinaryHome()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the top view is rebuilt each time the
        // fragment comes back to the foreground.
        initTopView()
    }


}

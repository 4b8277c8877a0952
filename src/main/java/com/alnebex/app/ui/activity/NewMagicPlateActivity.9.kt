package com.alnebex.app.ui.activity

import android.graphics.Color
import androidx.core.view.children
import com.alnebex.app.R
import com.alnebex.app.adapter.MagicTitleItemAdapter
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.epoxy.controller.YongShenCanKaoTitleController
import com.alnebex.app.ext.firstChar
import com.alnebex.app.ext.lastString
import com.alnebex.app.mvvm.vm.HomeViewModel
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyLinearLayout

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    private val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    private val titleAdapter by lazy { MagicTitleItemAdapter() }
    override fun getLayoutId(): Int = R.layout.activity_new_magic_plate

    override fun needUseSoftInput(): Boolean {
        return true
    }


    private val yongShenController by lazy { YongShenCanKaoTitleController() }
    private fun resetGongMsg() {
        // Clears every cell in the three rows to white before a new one is highlighted.
        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).children.forEach {
            it.setBackgroundColor(Color.WHITE)
        }
        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).children.forEach {
            it.setBackgroundColor(Color.WHITE)
        }

        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).children.forEach {
            it.setBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Reads fixed positions in list, so it must hold at least 11 entries or indexing throws; entry
     * 22 is optional.
     */
    private fun postGongItemClick(list: List<String>) {
        // Gong number sent for the currently checked index
        var thisGongIndex = when (checkZpIndex) {
            1 -> {
                8
            }
            2 -> {
                3
            }
            3 -> {
                4
            }
            4 -> {
                9
            }
            5 -> {
                2
            }
            6 -> {
                7
            }
            7 -> {
                6
            }
            8 -> {
                5
            }
            else -> {
                1
            }
        }
        val params = HashMap<String, String>()
        params["gongwei"] = thisGongIndex.toString()
        // Null or empty values are sent unchanged; otherwise only the first character is kept.
        if (list[4].lastString().isNullOrEmpty()) {
            params["tpgan"] = list[4].lastString()
        } else {
            params["tpgan"] = list[4].lastString().firstChar()
        }
        if (list[7].lastString().isNullOrEmpty()) {
            params["dpgan"] = list[7].lastString()
        } else {
            params["dpgan"] = list[7].lastString().firstChar()
        }
        params["angan"] = list[10].lastString()
        params["men"] = list[3].lastString()
        params["xing"] = list[6].lastString()
        params["shen"] = list[0].lastString()
        if (list.size > 22 && list[22].isNotEmpty()) {
            // Keeps the text after the first "|", e.g. "a|b" sends "b".
            if (list[22].contains("|")) {
                params["jiGan"] = list[22].split("|")[1]
            } else {
                params["jiGan"] = list[22]
            }
        }

        // No request is sent when getVm() returns null.
        getVm()?.getQMItemInfo(params)
    }

    /**
     * -1 means no cell is checked yet.
     */
    private var checkZpIndex = -1
}

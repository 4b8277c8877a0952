package com.alnebex.app.ui.chatroom

import android.graphics.Color
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.PlateViewModel
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView

class ChatEightCharItemFragment :
    BaseVmFragment<PlateViewModel>() {
    /**
     * Whether the app bar is locked.
     */
    var isAppBarLocked: Boolean = false

    fun lockAppBar() {
        isAppBarLocked = true
    }

    fun unlockAppBar() {
        isAppBarLocked = false
    }
    @JvmField
    var mPlatePostBean: PlatePostBean? = null
    /**
     * -1 means unset. 0–4 index xysArray.
     */
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    /**
     * Highlights only the row matching JinClickIndex and clears the others. An index of -1 clears
     * all five rows. Rows 0 and 4 use top and bottom drawables, while rows 1–3 use a plain fill
     * colour.
     */
    private fun updateJinList() {
        if (JinClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem0).setTextColor(Color.parseColor(if(JinClickIndex == 0)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem1).setTextColor(Color.parseColor(if(JinClickIndex == 1)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem2).setTextColor(Color.parseColor(if(JinClickIndex == 2)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem3).setTextColor(Color.parseColor(if(JinClickIndex == 3)"#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvJinListItem4).setTextColor(Color.parseColor(if(JinClickIndex == 4)"#3E3E3E" else "#6C6C6B"))
    }

    /**
     * index must be between -1 and 4. -1 shows "---" because xysArray[-1] would throw. Choosing a
     * row also hides the list and resets the arrow image.
     */
    private fun switchJinSelect(index: Int) {
        JinClickIndex = index
        updateJinList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvJinArrow).setImageResource(R.mipmap.ic_bz_xys_arrow)
        // Checks the stored field rather than the parameter, although both hold the same value
        // here.
        if (JinClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvJinShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvJinShen).text = xysArray[index]
        }
    }

    /**
     * Same rules as updateJinList: TuClickIndex -1 clears every row, and rows 0 and 4 use the top
     * and bottom drawables.
     */
    private fun updateTuList() {
        if (TuClickIndex == 0) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem0).setTextColor(Color.parseColor(if(TuClickIndex == 0)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 1) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem1).setTextColor(Color.parseColor(if(TuClickIndex == 1)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem2).setTextColor(Color.parseColor(if(TuClickIndex == 2)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 3) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem3).setTextColor(Color.parseColor(if(TuClickIndex == 3)"#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 4) {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        requireView().findViewById<MyTextView>(R.id.mTvTuListItem4).setTextColor(Color.parseColor(if(TuClickIndex == 4)"#3E3E3E" else "#6C6C6B"))
    }

    /**
     * index must be between -1 and 4, and -1 shows "---" in place of a god name.
     */
    private fun switchTuSelect(index: Int) {
        TuClickIndex = index
        updateTuList()
        requireView().findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        requireView().findViewById<MyImageView>(R.id.mIvTuArrow).setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (TuClickIndex == -1) {
            requireView().findViewById<MyTextView>(R.id.mTvTuShen).text = "---"
        } else {
            requireView().findViewById<MyTextView>(R.id.mTvTuShen).text = xysArray[index]
        }
    }

    /**
     * The position in this array is the god index used by the click indices and the list rows 0–4.
     */
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")
    private var saveXysStr = ""
    private fun canSaveXys(): Boolean {
        // Any element still at -1 blocks saving, because the saved string needs all five god slots
        // filled.
        if (JinClickIndex == -1 || MuClickIndex == -1 || ShuiClickIndex == -1 || HuoClickIndex == -1 || TuClickIndex == -1) {
            showShortMsg("请全部设置完毕后保存")
            return false
        }
        val arr = arrayOf(
            JinClickIndex, MuClickIndex, ShuiClickIndex, HuoClickIndex, TuClickIndex
        )
        // Each pair is compared once, since only the later element (j > i) is checked. With five
        // values in 0..4 and no repeats, the indices are always a permutation of 0..4.
        var i = 0
        for (s in arr) {
            var j = 0
            for (s2 in arr) {
                if (j > i) {
                    if (s == s2) {
                        showShortMsg("请勿重复选择")
                        return false
                    }
                }
                j++
            }
            i++
        }
        return true
    }

    // Builds the element for each god slot in order and submits the selection.
    private fun saveXysClick() {
        if (canSaveXys()) {
            // Each value here is the element holding one god index, not the element its name
            // suggests: jin is whichever element chose index 0, mu index 1, and so on. canSaveXys
            // has already checked that the five indices are distinct values in 0..4, so each index
            // belongs to exactly one element, and the final "土" case can only mean Tu. For
            // example, Jin=2, Mu=0, Shui=4, Huo=1, Tu=3 gives "木|火|金|土|水".
            val jin =
                if (JinClickIndex == 0) "金" else if (MuClickIndex == 0) "木" else if (ShuiClickIndex == 0) "水" else if (HuoClickIndex == 0) "火" else "土"
            val mu =
                if (JinClickIndex == 1) "金" else if (MuClickIndex == 1) "木" else if (ShuiClickIndex == 1) "水" else if (HuoClickIndex == 1) "火" else "土"
            val shui =
                if (JinClickIndex == 2) "金" else if (MuClickIndex == 2) "木" else if (ShuiClickIndex == 2) "水" else if (HuoClickIndex == 2) "火" else "土"
            val huo =
                if (JinClickIndex == 3) "金" else if (MuClickIndex == 3) "木" else if (ShuiClickIndex == 3) "水" else if (HuoClickIndex == 3) "火" else "土"
            val tu =
                if (JinClickIndex == 4) "金" else if (MuClickIndex == 4) "木" else if (ShuiClickIndex == 4) "水" else if (HuoClickIndex == 4) "火" else "土"
            // The slots follow xysArray order, and the element names are separated by "|".
            saveXysStr = "$jin|$mu|$shui|$huo|$tu"
            val map: MutableMap<String, String> = HashMap()
            // When mPlatePostBean is null, the safe call yields null and toString() sends the text
            // "null".
            map["plid"] = mPlatePostBean?.plid.toString()
            map["act"] = "2"
            map["usingGod"] = saveXysStr
            // The request is skipped when vm is null.
            vm?.setPaiPanLog(map)
        }
    }

    // Resets the god selection to the unset value.
    private fun returnNormalXys() {
        // Uses the same five-slot "|" layout as saveXysClick, with "-" in each slot. The local
        // click indices are left unchanged.
        val saveXys = "-|-|-|-|-"
        val map: MutableMap<String, String> = HashMap()
        map["plid"] = mPlatePostBean?.plid.toString()
        map["act"] = "2"
        map["usingGod"] = saveXys
        vm?.setPaiPanLog(map)
    }
}

package com.alnebex.app.ui.fragment

import android.graphics.Color
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.PlatePostBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.fragment_eight_char_item.*

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var saveXysStr: String = ""
    // Each element's index is -1 while unset, otherwise 0..4 into xysArray. All five fields follow
    // the same rule.
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1
    var isAppBarLocked = false
    // This order sets the rank order used by saveXysStr: position 0 is 用神 and position 4 is 忌神.
    private val xysArray = arrayOf("用神", "喜神", "闲神", "仇神", "忌神")

    fun lockAppBar() {
        isAppBarLocked = true
    }

    fun unlockAppBar() {
        isAppBarLocked = false
    }

    private fun updateJinList() {
        // Items 0 and 4 use their top or bottom shape drawables, while the middle items get a flat
        // fill. An index of -1 leaves every item transparent with grey text.
        if (JinClickIndex == 0) {
            mFlJinListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlJinListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem0.setTextColor(Color.parseColor(if (JinClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 1) {
            mFlJinListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlJinListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem1.setTextColor(Color.parseColor(if (JinClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 2) {
            mFlJinListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlJinListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem2.setTextColor(Color.parseColor(if (JinClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 3) {
            mFlJinListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlJinListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem3.setTextColor(Color.parseColor(if (JinClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (JinClickIndex == 4) {
            mFlJinListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlJinListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvJinListItem4.setTextColor(Color.parseColor(if (JinClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }


    private fun switchJinSelect(index: Int) {
        JinClickIndex = index
        updateJinList()
        mLlJinListLayout.gone()
        mIvJinArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        // Only -1 is given the "---" placeholder. Any index outside 0..4 would throw when indexing
        // xysArray.
        if (JinClickIndex == -1) {
            mTvJinShen.text = "---"
        } else {
            mTvJinShen.text = xysArray[index]
        }
    }

    private fun switchShuiSelect(index: Int) {
        ShuiClickIndex = index
        updateShuiList()
        mLlShuiListLayout.gone()
        mIvShuiArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (ShuiClickIndex == -1) {
            mTvShuiShen.text = "---"
        } else {
            mTvShuiShen.text = xysArray[index]
        }
    }

    private fun updateTuList() {
        if (TuClickIndex == 0) {
            mFlTuListItem0.setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            mFlTuListItem0.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem0.setTextColor(Color.parseColor(if (TuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 1) {
            mFlTuListItem1.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlTuListItem1.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem1.setTextColor(Color.parseColor(if (TuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 2) {
            mFlTuListItem2.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlTuListItem2.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem2.setTextColor(Color.parseColor(if (TuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 3) {
            mFlTuListItem3.setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            mFlTuListItem3.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem3.setTextColor(Color.parseColor(if (TuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))

        if (TuClickIndex == 4) {
            mFlTuListItem4.setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            mFlTuListItem4.setBackgroundColor(Color.TRANSPARENT)
        }
        mTvTuListItem4.setTextColor(Color.parseColor(if (TuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }


    private fun switchTuSelect(index: Int) {
        TuClickIndex = index
        updateTuList()
        mLlTuListLayout.gone()
        mIvTuArrow.setImageResource(R.mipmap.ic_bz_xys_arrow)
        if (TuClickIndex == -1) {
            mTvTuShen.text = "---"
        } else {
            mTvTuShen.text = xysArray[index]
        }
    }

    /**
     * 是否能保存喜用神信息
     */
    private fun canSaveXys(): Boolean {
        // Saving needs all five elements set before the duplicate check runs.
        if (JinClickIndex == -1 || MuClickIndex == -1 || ShuiClickIndex == -1 || HuoClickIndex == -1 || TuClickIndex == -1) {
            showShortMsg("请全部设置完毕后保存")
            return false
        }

        val indexList =
            arrayOf(JinClickIndex, MuClickIndex, ShuiClickIndex, HuoClickIndex, TuClickIndex)
        for ((index, value) in indexList.withIndex()) {
            for ((i, value2) in indexList.withIndex()) {
                // i > index compares each pair only once and never compares an entry with itself.
                // Together with the -1 check, this means a passing result assigns each rank 0..4
                // to exactly one element.
                if (i > index && value == value2) {
                    showShortMsg("请勿重复选择")
                    return false
                }
            }
        }
        return true
    }

    private var mPlatePostBean: PlatePostBean? = null

    /**点击保存喜神*/
    fun saveXysClick() {
        if (canSaveXys()) {
            // For each rank from 0 to 4, this appends the element that holds it, with no trailing
            // separator. The final else falls back to 土, which is only correct because canSaveXys
            // already guarantees a one-to-one assignment. For example, Jin=2, Mu=0, Shui=4, Huo=1,
            // Tu=3 gives "木|火|金|土|水".
            saveXysStr = (if (JinClickIndex == 0) {
                "金|"
            } else if (MuClickIndex == 0) {
                "木|"
            } else if (ShuiClickIndex == 0) {
                "水|"
            } else if (HuoClickIndex == 0) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 1) {
                "金|"
            } else if (MuClickIndex == 1) {
                "木|"
            } else if (ShuiClickIndex == 1) {
                "水|"
            } else if (HuoClickIndex == 1) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 2) {
                "金|"
            } else if (MuClickIndex == 2) {
                "木|"
            } else if (ShuiClickIndex == 2) {
                "水|"
            } else if (HuoClickIndex == 2) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 3) {
                "金|"
            } else if (MuClickIndex == 3) {
                "木|"
            } else if (ShuiClickIndex == 3) {
                "水|"
            } else if (HuoClickIndex == 3) {
                "火|"
            } else {
                "土|"
            }) + (if (JinClickIndex == 4) {
                "金"
            } else if (MuClickIndex == 4) {
                "木"
            } else if (ShuiClickIndex == 4) {
                "水"
            } else if (HuoClickIndex == 4) {
                "火"
            } else {
                "土"
            })
            var paramMap = hashMapOf<String, String>()
            // If mPlatePostBean is null, the safe call yields null and toString() turns it into
            // the text "null".
            paramMap["plid"] = mPlatePostBean?.plid.toString()
            paramMap["act"] = "2"
            paramMap["usingGod"] = saveXysStr
            vm?.setPaiPanLog(paramMap)
        }
    }


    private fun returnNormalXys() {
        var paramMap = hashMapOf<String, String>()
        paramMap["plid"] = mPlatePostBean?.plid.toString()
        paramMap["act"] = "2"
        // This keeps the same five-slot, pipe-separated shape as a saved value, with "-" in every
        // rank.
        paramMap["usingGod"] = "-|-|-|-|-"
        vm?.setPaiPanLog(paramMap)
    }



}

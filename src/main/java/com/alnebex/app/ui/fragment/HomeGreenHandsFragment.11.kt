package com.alnebex.app.ui.fragment

import com.alnebex.app.base.BaseVmFragment
import com.alnebex.app.entity.CitysBean
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.mvvm.vm.HomeViewModel

class HomeGreenHandsFragment : BaseVmFragment<HomeViewModel>() {


    /**
     * Zero means this line has not been set. hasAllLySet reads this set, but setPreYao never does.
     */
    private var ly_click1 = 0//初爻
    private var ly_click2 = 0//二爻
    private var ly_click3 = 0//三爻
    private var ly_click4 = 0//四爻
    private var ly_click5 = 0//五爻
    private var ly_click6 = 0//上爻
    var lyOptionsItems: List<String> = ArrayList()



    /**
     * Zero means unset. This set is read by setPreYao for indices 2..6 and by hasAllLySet2.
     */
    private var ly_click11 = 0//初爻
    private var ly_click21 = 0//二爻
    private var ly_click31 = 0//三爻
    private var ly_click41 = 0//四爻
    private var ly_click51 = 0//五爻
    private var ly_click61 = 0//上爻


    /**
     * Zero means unset. This set is read by setPreYao for indices 12..16 and by hasAllMhSet.
     */
    private var mh_click1 = 0//初爻
    private var mh_click2 = 0//二爻
    private var mh_click3 = 0//三爻
    private var mh_click4 = 0//四爻
    private var mh_click5 = 0//五爻
    private var mh_click6 = 0//上爻
    /**
     * Zero counts as "not chosen" and is rejected by hasAllMhSet, so any real choice must be
     * stored as a nonzero value.
     */
    private var mh_boSetting_index  = 0
    var lymhOptionsItems: List<String> = ArrayList()
    var dfStyleOptionsItems: List<String> = ArrayList()

    var areaListData: ArrayList<CitysBean> = ArrayList()
    var options1Items: List<String> = ArrayList()
    var options2Items: List<List<String>> = ArrayList()
    var options3Items: List<List<List<String>>> = ArrayList()
    var optionsYearItems1: List<String> = ArrayList()
    var optionsYearItems2: List<String> = ArrayList()
    var optionsYearItems3: List<String> = ArrayList()
    var optionsYearItems4: List<String> = ArrayList()
    var optionsGlMonthItems1: List<String> = ArrayList()
    var optionsYlMonthItems1: List<String> = ArrayList()
    var optionsDayItems: List<String> = ArrayList()
    var optionsTimeItems: List<String> = ArrayList()

    // Returns true (after showing a hint) when a lower yao must be set before the one at index.
    // Indices 2..6 check the ly_click*1 set, 12..16 the mh_click* set.
    private fun setPreYao(index:Int):Boolean{
        // Any other index, including 1 and 11 for the bottom lines, has nothing below it to
        // require and falls through to false.
        when(index){
            2->{
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            3->{
                // Checks run from the nearest lower line downward, so only the highest missing
                // line is reported. For example, index 4 with 二爻 and 三爻 both unset shows only 三爻.
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            4->{
                if(ly_click31==0){
                    showShortMsg("请先设置三爻")
                    return true
                }
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            5->{
                if(ly_click41==0){
                    showShortMsg("请先设置四爻")
                    return true
                }
                if(ly_click31==0){
                    showShortMsg("请先设置三爻")
                    return true
                }
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            6->{

                if(ly_click51==0){
                    showShortMsg("请先设置五爻")
                    return true
                }
                if(ly_click41==0){
                    showShortMsg("请先设置四爻")
                    return true
                }
                if(ly_click31==0){
                    showShortMsg("请先设置三爻")
                    return true
                }
                if(ly_click21==0){
                    showShortMsg("请先设置二爻")
                    return true
                }
                if(ly_click11==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            // Same descending order as the ly cases, applied to the mh_click set. Index 12 maps to
            // line 2 and index 16 to line 6.
            12->{
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            13->{
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            14->{
                if(mh_click3==0){
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            15->{
                if(mh_click4==0){
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if(mh_click3==0){
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            16->{

                if(mh_click5==0){
                    showShortMsg("请先设置第五爻")
                    return true
                }
                if(mh_click4==0){
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if(mh_click3==0){
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if(mh_click2==0){
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if(mh_click1==0){
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Opposite sense to setPreYao: true means all six lines are set. Checks run bottom-up, so the
     * lowest unset line is the one reported, with one message per call.
     */
    private fun hasAllLySet():Boolean{
        if (ly_click1 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (ly_click2 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (ly_click3 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (ly_click4 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (ly_click5 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (ly_click6 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    /**
     * Same rule and order as hasAllLySet, applied to the ly_click*1 set that setPreYao guards.
     */
    private fun hasAllLySet2():Boolean{
        if (ly_click11 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (ly_click21 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (ly_click31 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (ly_click41 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (ly_click51 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (ly_click61 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    private fun hasAllMhSet():Boolean{
        if (mh_click1 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (mh_click2 == 0) {
            showShortMsg("请先设置第二爻")
            return false
        }
        if (mh_click3 == 0) {
            showShortMsg("请先设置第三爻")
            return false
        }
        if (mh_click4 == 0) {
            showShortMsg("请先设置第四爻")
            return false
        }
        if (mh_click5 == 0) {
            showShortMsg("请先设置第五爻")
            return false
        }
        if (mh_click6 == 0) {
            showShortMsg("请先设置第六爻")
            return false
        }
        // Reached only after all six lines pass, so a missing 爻动 is reported only once every line
        // is set.
        if (mh_boSetting_index == 0) {
            showShortMsg("请设置爻动")
            return false
        }
        return true
    }

}

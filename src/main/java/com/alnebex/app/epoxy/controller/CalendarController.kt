/*
 * Builds one day item per entry of dayList and remembers which position was last tapped.
 * setDayData and setMyChooseId each replace state and request a rebuild. A tap first calls the
 * stored block with the item and its index, then records that index as chosen.
 */
package com.alnebex.app.epoxy.controller

import com.alnebex.app.epoxy.view.home.DayItemView_
import com.alnebex.app.ui.riadcalendar.JieQIBean

class CalendarController : BaseTListController<JieQIBean>() {
    /**
     * Must be set through setBlock before any day is tapped, because reading an unset lateinit
     * throws.
     */
    lateinit var myBlock : (JieQIBean, Int) -> Unit
    var myChooseJieId = -1
    var dayList:MutableList<JieQIBean> = mutableListOf()

    fun setBlock(myBlock:(JieQIBean, Int) -> Unit) {
        this.myBlock = myBlock
    }

    fun setDayData(data:List<JieQIBean>) {
        dayList.clear()
        dayList.addAll(data)
        requestModelBuild()
    }

    fun setMyChooseId(data:Int) {
        myChooseJieId = data
        requestModelBuild()
    }

    override fun buildViews() {
        dayList.forEachIndexed { index, item ->
            DayItemView_()
                .id("dayItemView$index")
                .day(item)
                .setBlock {
                    myBlock.invoke(it, index)
                    setMyChooseId(index)
                }
                .chooseId(myChooseJieId)
                .addTo(this)
        }
    }

}

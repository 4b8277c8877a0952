/*
 * Groups four mutable values: radio, rank icon, rank name and answerTime.
 */
package com.alnebex.app.bean.tk

data class PercentData(
    var radio:String,
    var rankIcon:String,
    var rankName:String,
    var answerTime:Int
)

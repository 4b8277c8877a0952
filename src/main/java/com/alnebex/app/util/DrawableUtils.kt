/*
 * Maps the ten stems and twelve branches to a circle drawable or an RGB colour by their element: 木
 * green, 火 red, 土 brown, 水 blue, and 金 a yellow circle or an orange colour. The three methods
 * share no state. getWuXingColor borrows its colours from getTianGanColor, so the element colours
 * change with the stem colours.
 */
package com.alnebex.app.util

import android.graphics.Color
import com.alnebex.app.R

class DrawableUtils {
    /**
     * Takes one character and returns a drawable resource id. Stems and branches of the same
     * element share a circle, so 甲 and 寅 both give the green one. Any other text, including an
     * empty string, falls back to shape_check_birthday_check_bg.
     */
    fun getDrawable(text:String):Int {
        when(text){
            "甲","寅" -> return R.drawable.shape_circle_green
            "乙","卯" -> return R.drawable.shape_circle_green
            "丙","巳" -> return R.drawable.shape_circle_red
            "丁","午" -> return R.drawable.shape_circle_red
            "庚","辛","申","酉" -> return R.drawable.shape_circle_yellow
            "壬","癸","子","亥" -> return R.drawable.shape_circle_blue
            "戊","未","戌" -> return R.drawable.shape_circle_brown
            "己","辰","丑" -> return R.drawable.shape_circle_brown
            else -> return R.drawable.shape_check_birthday_check_bg
        }
    }

    /**
     * Despite the name, this also covers the twelve branches. Each branch gets its element's
     * colour, so 子 matches 壬 as blue. Unmatched text gives opaque white, unlike the gray fallback
     * in getWuXingColor.
     */
    fun getTianGanColor(hanzi: String):Int {
        when (hanzi) {
            "甲" -> return Color.rgb(0, 128, 0) // 绿色
            "乙" -> return Color.rgb(0, 128, 0) // 绿色
            "丙" -> return Color.rgb(255, 0, 0) // 红色
            "丁" -> return Color.rgb(255, 0, 0) // 红色
            "戊" -> return Color.rgb(139, 69, 19) // 棕色
            "己" -> return Color.rgb(139, 69, 19) // 棕色
            "庚" -> return Color.rgb(255, 165, 0) // 橙色
            "辛" -> return Color.rgb(255, 165, 0) // 橙色
            "壬" -> return Color.rgb(0, 0, 255) // 蓝色
            "癸" -> return Color.rgb(0, 0, 255) // 蓝色
            "子" ->	return Color.rgb(0, 0, 255)
            "丑" -> return Color.rgb(139, 69, 19)
            "寅" -> return Color.rgb(0, 128, 0)
            "卯" -> return Color.rgb(0, 128, 0)
            "辰" -> return Color.rgb(139, 69, 19)
            "巳" -> return Color.rgb(255, 0, 0)
            "午" -> return Color.rgb(255, 0, 0)
            "未" -> return Color.rgb(139, 69, 19)
            "申" -> return Color.rgb(255, 165, 0)
            "酉" -> return Color.rgb(255, 165, 0)
            "戌" -> return Color.rgb(139, 69, 19)
            "亥" -> return Color.rgb(0, 0, 255)
            else -> return Color.rgb(255, 255, 255)
        }
    }

    // The five elements in the colours of their stems: 木 green, 火 red, 土 brown, 金 orange, 水 blue.
    fun getWuXingColor(wuxing: String): Int {
        return when (wuxing) {
            "木" -> getTianGanColor("甲")
            "火" -> getTianGanColor("丙")
            "土" -> getTianGanColor("戊")
            "金" -> getTianGanColor("庚")
            "水" -> getTianGanColor("壬")
            else -> Color.GRAY
        }
    }
}

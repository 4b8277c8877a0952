/*
 * Holds one immutable record made of string lists, strings, integers and nested HorseArr and
 * KongArr values, with value-based equality, hashing and copy provided by the data class.
 */
package com.alnebex.app.entity

/**
 * Every property is non-null and has no default, so a caller must supply all twenty-six values
 * when constructing it.
 */
data class Qmpan(
    val dayDayWord: List<String>,
    val dayDayWordColour: List<String>,
    val dayGod: String,
    val dayShengWordArr: List<String>,
    val dayStar: String,
    val doorFiveOrderStatus: String,
    val doorFiveStatus: String,
    val guaName: String,
    val guaNo: Int,
    val hideDayWord: List<String>,
    val horseArr: HorseArr,
    val kongArr: KongArr,
    val landDayWord: List<String>,
    val landGod: String,
    val landShengWordArr: List<String>,
    val land_zhiFu: Int,
    val land_zhiShiMen: Int,
    val showDoor: String,
    val star: String,
    val starFiveOrderStatus: String,
    val starFiveStatus: String,
    val wordArr: List<String>,
    val liuQinWord: String,
    val siHaiDayColourArr: List<String>,
    val siHaiDoorColour: String,
    val siHaiLandColouArr: List<String>
)

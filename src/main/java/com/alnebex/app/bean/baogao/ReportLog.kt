/*
 * Holds one report entry, joining the person's name, birth data and order details with the
 * report's links and chart data.
 */
package com.alnebex.app.bean.baogao

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.PlateItemBean

/**
 * Only birthday is renamed, read from JSON key "Birthday"; other fields match by their own names.
 */
data class ReportLog(
    @SerializedName("Birthday") val birthday: String,//出生年月日
    val age: String,//年龄
    val icon: String,          //报告图片地址
    val is_old: String,        //是否为老报告
    val name: String,          //名
    val order_id: String,
    val phone: String,
    val plid: String,
    val surname: String,       //姓
    val type: String,          //类型
    val url: String,           //单个报告地址
    val typeName: String,//报告名称
    val year: String,//第....年
    val ppStatus: String,//是否已排盘
    val paipan_data: PlateItemBean,
)

/*
 * Maps "|"-joined id and name strings, including the stored G_STERM_ID and G_STERM_NAME, to title
 * lists. It also uses the stored id order to mark and number TermItemBean items: clTitleBean sets
 * isCheck and no, sortTitleBean closes gaps in the numbers, and sortTitleByNo returns the checked
 * items in number order.
 */
package com.alnebex.app.util

import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alnebex.app.bean.TitleBean
import com.alnebex.app.entity.TermItemBean
import com.alnebex.app.ext.G_STERM_ID
import com.alnebex.app.ext.G_STERM_NAME

class ShushuUtils {
    fun <T> fromJson(className: String, json: String): T {
        // Class.forName throws if className names no loadable class, and the cast to Class<T> is
        // unchecked, so a mismatched T only fails where the result is used.
        return JSON.parseObject(json, Class.forName(className) as Class<T>)
    }

    // 解析 JSON 为 TermItemBean 列表
    fun parseItems(json: String): List<TermItemBean> {
        return JSON.parseObject(json, Array<TermItemBean>::class.java).toList()
    }

    fun getSaveShushu(ids: String, names: String, firstName: String): List<TitleBean> {
        val arrayShushu = mutableListOf<TitleBean>()
        if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(names)) {
            // The first entry always pairs the whole ids string with firstName, so ids "3|7" with
            // names "A|B" gives ("3|7", firstName), ("3","A"), ("7","B"). When the counts differ,
            // nothing follows the first entry, and a "|" in only one of the strings falls to the
            // plain pair.
            arrayShushu.add(TitleBean(ids, firstName))
            if (ids.contains("|") && names.contains("|")) {
                val idList = ids.split("|")
                val nameList = names.split("|")
                if (idList.size == nameList.size) {
                    idList.forEachIndexed { index, id -> arrayShushu.add(TitleBean(id, nameList[index])) }
                }
            } else {
                arrayShushu.add(TitleBean(ids, names))
            }
        }
        Log.e("拿到的数据集合", JSON.toJSONString(arrayShushu))
        return arrayShushu
    }

    fun getLocalSave(): List<TitleBean> = getSaveShushu(G_STERM_ID, G_STERM_NAME, "推荐")

    fun clTitleBean(beans: List<TermItemBean>): List<TermItemBean> {
        val arrIDS = mutableListOf<String>()
        if (G_STERM_ID.contains("|") && G_STERM_NAME.contains("|")) {
            arrIDS.addAll(G_STERM_ID.split("|"))
        } else {
            arrIDS.add(G_STERM_ID)
        }
        for (j in 0 until arrIDS.size)
            for (m in beans)
                if (m.ID == arrIDS[j]) {
                    m.isCheck = 1
                    // Position j in the stored ids gives no j+1, so "3|7" numbers ID 3 as 1 and ID
                    // 7 as 2; beans whose ID is not stored keep their old values.
                    m.no = j + 1
                }
        return beans
    }

    // 恢复排序
    fun sortTitleBean(beans: List<TermItemBean>): List<TermItemBean> {
        val arrNew = beans.filter { it.isCheck == 1 }.sortedBy { it.no }.toMutableList()
        // Renumbers the checked items 1..n in their current order, so numbers 2, 5, 9 become 1, 2,
        // 3; the loop below also copies each number to any bean sharing that ID.
        arrNew.forEachIndexed { index, item -> item.no = index + 1 }
        for (i in arrNew)
            for (j in beans)
                if (j.ID == i.ID) j.no = i.no
        return beans
    }

    fun sortTitleByNo(beans: List<TermItemBean>): List<TermItemBean> =
        beans.filter { it.isCheck == 1 }.sortedBy { it.no }

    fun chooseNo(): Int {
        return if (G_STERM_ID.contains("|") && G_STERM_NAME.contains("|"))
            G_STERM_ID.split("|").size + 1
        else 1
    }
}

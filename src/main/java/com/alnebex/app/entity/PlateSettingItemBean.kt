package com.alnebex.app.entity

/**
 * One stored setting of the bazi or Ziwei plate.
 */
class PlateSettingItemBean {
    var title: String? = null
    var parameter: ArrayList<SettingItemBean>? = null
}
package com.alnebex.app.entity

/**
 * One entry of a plate screen's settings menu: the label and the action key it triggers.
 */
class PlateSettingBean {
    var name: String? = null
    var param: String? = null
}

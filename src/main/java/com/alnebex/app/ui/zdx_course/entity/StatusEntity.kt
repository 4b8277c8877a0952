/*
 * Plain mutable holder for status values, all kept as nullable strings, including the praise
 * progress that StatusArr stores as Int.
 */
package com.alnebex.app.ui.zdx_course.entity

public class StatusEntity {

    /**
     * Every field must be passed, and each one accepts null.
     */
    constructor(energyPoints: String?, focusStatus: String?, praiseText: String?, praiseProgress: String?) {
        this.energyPoints = energyPoints
        this.focusStatus = focusStatus
        this.praiseText = praiseText
        this.praiseProgress = praiseProgress
    }

    var energyPoints: String? = null  //	能量值

    var focusStatus: String? = null //	专注状态

    var praiseText: String? = null  //	好评文案

    var praiseProgress: String? = null    //	好评进度

}

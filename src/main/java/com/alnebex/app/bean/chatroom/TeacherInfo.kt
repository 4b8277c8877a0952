/*
 * Teacher details parsed by Gson; @SerializedName maps capitalised JSON keys such as "ByName" onto
 * camel-case properties, while unannotated fields use their Kotlin names as keys.
 */
package com.alnebex.app.bean.chatroom

import com.google.gson.annotations.SerializedName

/**
 *      教师
 */
data class TeacherInfo (
    @SerializedName("ByName") var byName: String?,                 //老师名字
    var muid: String?,
    var onMikeTime: String?,             // 上麦时间
    var voice_status: String?,           //状态
    @SerializedName("FansNum") var fansNum: String?,
    @SerializedName("Hiredate") var hiredate: String?,
    var MScore: String?,
    @SerializedName("PhotoURL") var photoURL: String?,
    @SerializedName("Torder") var torder: String?,                 //音麦位置
    var nearNo: String?,
    var rankName: String?,
    var isFans: String?,                     //是否关注

) {
    /**
     * MScore and mScore would both compile to getMScore/setMScore, so JvmName renames these
     * accessors to avoid the clash.
     */
    @get:JvmName("getMScoreAlias")
    @set:JvmName("setMScoreAlias")
    var mScore: String?
        get() = MScore
        set(value) {
            MScore = value
        }
}

/*
 * A plain Gson-mapped class rather than a data class, so instances compare by identity; only
 * VoiceDuration is renamed.
 */
package com.alnebex.app.bean.kecbean

import com.google.gson.annotations.SerializedName

class MasterInfo(
    val DOID: String,
    val DOName: String,
    val DPID: Int,
    val ExpireTime: String,
    val Now_Address: String,
    val PayAmount: String,
    val PayWay: Int,
    val UID: String,
    @SerializedName("VoiceDuration") val voiceDuration: Int)

package com.alnebex.app.entity

/**
 * The two flags are Boolean?, so test them with == true.
 */
data class TopicEntity(
    var BackColor: String?,
    var IconURL: String?,
    var IsFeature: String?,
    var Kind: Int?,
    var OrderCount: Int?,
    var Price: String?,
    var Resume: String?,
    var Target: String?,
    var SubID: Int?,
    var SubName: String?,
    var isFirstItem: Boolean? = false,
    var isLastItem: Boolean? = false
)

/*
 * Data class of three nullable user fields; equality and copy use all three.
 */
package com.alnebex.app.entity

data class UserInfo(
    var userNickName: String?,
    var userPhotoURL: String?,
    var userUid: String?
) {
}

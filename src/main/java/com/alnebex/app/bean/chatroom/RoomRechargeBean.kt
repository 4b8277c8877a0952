package com.alnebex.app.bean.chatroom

//房间充值
data class RoomRechargeBean(
    var amounts: List<String>?,
    var reward: List<String>?,
    var balance: String?,
    @set:JvmName("assignTeacherName") var teacherName: String?,
    @set:JvmName("assignTeacherPhoto") var teacherPhoto: String?
) {
    // The recharge dialog's teacher, as the chat room's observer sets it
    fun setTeacherName(name: String?) {
        teacherName = name
    }

    fun setTeacherPhoto(photo: String?) {
        teacherPhoto = photo
    }
}

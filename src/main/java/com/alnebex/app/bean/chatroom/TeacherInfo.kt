package com.alnebex.app.bean.chatroom

/**
 *      教师
 */
data class TeacherInfo (
    var ByName: String?,                 //老师名字
    var muid: String?,
    var onMikeTime: String?,             // 上麦时间
    var voice_status: String?,           //状态
    var FansNum: String?,
    var Hiredate: String?,
    var MScore: String?,
    var PhotoURL: String?,
    var Torder: String?,                 //音麦位置
    var nearNo: String?,
    var rankName: String?,
    var isFans: String?,                     //是否关注

)

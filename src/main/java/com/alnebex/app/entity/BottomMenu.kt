/*
 * Enumerates bottom menu actions, some annotated in Chinese.
 */
package com.alnebex.app.entity

enum class BottomMenu {
    RGKF,
    SYS_MSG,
    ZSBD,
    WX_GT,
    QuickSend,
    OrderTime,
    FeedBack,
    PJKF, //评价客服
    Thjz,
    SYSTEM_CARD,
    INVITE,//邀请有禮

    EDITBIRTHDAY//编辑生辰
}

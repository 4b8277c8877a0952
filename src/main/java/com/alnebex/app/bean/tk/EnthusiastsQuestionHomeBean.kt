package com.alnebex.app.bean.tk

import com.google.gson.annotations.SerializedName

/**
*@description 爱好者Bean
*
*/
data class EnthusiastsQuestionHomeBean(
    val choice_name: ChoiceName,//规则
    val levelData: List<LevelData>,//关卡内容
    val member_name: MemberName,//会员说明
    val tips_content: String,//引导语
    val tips_url: String,//引导语跳转
    val top: List<Top>,//top数据
    @SerializedName("QuestionMember") val questionMember: String//会员状态
)

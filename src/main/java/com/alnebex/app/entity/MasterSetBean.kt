package com.alnebex.app.entity

//设置
//IsOrder 1开启排序  0关闭排序
//IsBusy  1开启忙碌  0关闭忙碌
//是否开启线下见面  1：开，其他：关
class MasterSetBean{
    var IsOrder
            : String? = null
    var IsBusy
            : String? = null
    var IsMeet: String? = null
}

package com.alnebex.app

object KEYS {
    const val WECHAT_APPID = "WECHAT_APPID"  //微信 appid
}

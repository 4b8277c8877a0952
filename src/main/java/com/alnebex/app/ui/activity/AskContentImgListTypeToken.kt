package com.alnebex.app.ui.activity

import com.google.gson.reflect.TypeToken

/**
 *
 * 描述：提问内容图片列表的解析类型
 */
internal class AskContentImgListTypeToken :
    TypeToken<List<String>>()

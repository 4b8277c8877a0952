/*
 * Maps string keys to BZGuaYunItemBean entries, plus a default key.
 */
package com.alnebex.app.entity

import java.util.HashMap

class BZGuaYunBean {
    var map: HashMap<String,BZGuaYunItemBean>? = null
    var default: String? = null//当前默认显示哪个
}

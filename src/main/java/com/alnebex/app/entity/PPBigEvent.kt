package com.alnebex.app.entity

/**
 * The remark kept on a luck pillar: its text and good/bad mark (jixiong).
 */
class PPBigEvent {
    var text: String? = null
    var jixiong: String? = null
}

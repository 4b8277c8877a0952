package com.alnebex.app.entity

/**
 * The reply to an audio (m4a) upload: where the file now is.
 */
class M4A {
    var path: String? = null
}

package com.alnebex.app.entity

import java.io.Serializable

/**
 * Every added field must also be Serializable, or serialization fails at runtime.
 */
class VoiceCallPriceBean : Serializable {
    var Title: String? = null
    var Duration: String? = null
    var Price: String? = null
}

package com.alnebex.app.entity

/**
 * Wraps the result map that Alipay's payV2 returns; "9000" in resultStatus means paid.
 */
class PayResult(rawResult: Map<*, *>?) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value?.toString()
                "result" -> result = value?.toString()
                "memo" -> memo = value?.toString()
            }
        }
    }

}

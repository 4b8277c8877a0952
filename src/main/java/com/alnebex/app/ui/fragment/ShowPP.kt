/*
 * A string value callback whose received value is ignored.
 */
package com.alnebex.app.ui.fragment

import com.tencent.smtt.sdk.ValueCallback

object ShowPP : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {

    }
}

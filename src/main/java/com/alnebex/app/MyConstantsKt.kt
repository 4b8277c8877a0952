package com.alnebex.app

/**
 * Callable on any object. It ignores the receiver and resets only the shared MY_NTID.
 */
fun Any.clearNTID() {
    if (MyConstants.MY_NTID != "") {
        MyConstants.MY_NTID = ""
    }
}

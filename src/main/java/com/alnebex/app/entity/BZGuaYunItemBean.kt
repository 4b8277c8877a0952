/*
 * Holds three nullable XtGuaBean values named xtg, htg and lng.
 */
package com.alnebex.app.entity

class BZGuaYunItemBean {
    var xtg:XtGuaBean? = null
    var htg:XtGuaBean? = null
    var lng:XtGuaBean? = null
}

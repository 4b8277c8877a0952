/*
 * Holds four nullable CountData slots, each null until assigned.
 */
package com.alnebex.app.entity

class UpCount {
    var finish_content: CountData? = null
    var first_content: CountData? = null
    var send_content: CountData? = null
    var third_content: CountData? = null
}

/*
 * Wraps a single alert string read from the JSON key Alert.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

class SMSAlertBean {
     @SerializedName("Alert") var alert: String?=null
}

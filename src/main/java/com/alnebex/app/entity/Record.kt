/*
 * Holds a labelled item that can be serialized. Its setters are private, so code outside the class
 * can only read these nullable values.
 */
package com.alnebex.app.entity

import java.io.Serializable

class Record : Serializable {
    var ID: Int? = null
        private set
    var PhotoUrl: String? = null
        private set
    var CCID: Int? = null
        private set
    var LabelID: Int? = null
        private set
    var LabelTime: Int? = null
        private set
    var labelName: String? = null
        private set
    var AVTimeSTR: String? = null
        private set
}

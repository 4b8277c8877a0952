/*
 * Holds one mutable, nullable name that starts as the string "0" rather than null.
 */
package com.alnebex.app.bean.kecbean

class CustomData {
    var name :String? = "0"
}

/*
 * Birthday record holding two date strings, sex text and colour, and a SituationArr;
 * Java-serializable.
 */
package com.alnebex.app.bean.user

import java.io.Serializable

data class BirthdayData(
	val gongLiDate: String,
	val nongLiDate: String,
	val sexStr: String,
	val sexColour: String,
	val situationArr: SituationArr
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore this mutable
     * value.
     */
    var sex: String? = null
}

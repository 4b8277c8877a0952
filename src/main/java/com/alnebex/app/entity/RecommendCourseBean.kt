/*
 * Pairs an ExperienceCID string with an optional nested RecommendCourse.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class RecommendCourseBean {

    @SerializedName("ExperienceCID") var experienceCID: String? = null
    var recommendCourse: RecommendCourse? = null

}

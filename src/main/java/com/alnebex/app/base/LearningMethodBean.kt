package com.alnebex.app.base

/**
 * 学习方法: the series description and its feedback / improvement texts.
 */
class LearningMethodBean {
    var description: String? = null
    var studyMethod: StudyMethod? = null

    class StudyMethod {
        var feedback: String? = null
        var improve: String? = null
    }
}

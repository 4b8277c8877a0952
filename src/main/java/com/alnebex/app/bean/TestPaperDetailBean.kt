/*
 * Holds a record that Gson fills from JSON: fields marked @SerializedName read the named key, and
 * the rest read a key equal to their own field name. The lower-case options, type and content
 * properties are accessors over Options, Type and Content.
 */
package com.alnebex.app.bean

import com.google.gson.annotations.SerializedName

import com.alnebex.app.entity.OptionsItemBean

class TestPaperDetailBean {

    @SerializedName("CaseBackground") var caseBackground: String? = null
    var QID = 0
    @SerializedName("QuestionType") var questionType: Int = 0
    var Content: String? = null
    var Options: List<OptionsItemBean>? = null
    var CreateTime: Int = 0
    var CID: Int = 0
    var ID: Int = 0
    var Analysis: String? = null
    var ExaminationPaperID: Int = 0
    var answerType: Int = 0
    var TermID: String? = null
    @SerializedName("OrderBy") var orderBy: Int = 0
    var Type: Int = 0
    @SerializedName("CaseType") var caseType: Int = 0
    var QType: Int = 0
    var SerialNO: Int = 0
    var answerNum: Int = 0
    @SerializedName("CaseUrl") var caseUrl: List<String>? = null
    @SerializedName("NewPicture") var newPicture: List<String>? = null
    @SerializedName("Score") var score: String? = null

    /**
     * On the JVM, Options and options would both get a getOptions accessor, so the alias accessors
     * take other names. The alias has no backing field, so Gson, which works on fields, sees only
     * Options.
     */
    @get:JvmName("getOptionsAlias")
    @set:JvmName("setOptionsAlias")
    var options: List<OptionsItemBean>?
        get() = Options
        set(value) {
            Options = value
        }

    @get:JvmName("getTypeAlias")
    @set:JvmName("setTypeAlias")
    var type: Int
        get() = Type
        set(value) {
            Type = value
        }

    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }
}

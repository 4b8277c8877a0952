/*
 * Holds one profile-style result: a flat set of nullable String fields, a nested CanshuItemBean
 * and a mutable TimeEvent list. Gson maps JSON keys onto fields, using @SerializedName where it is
 * present and the declared name otherwise. Four lowercase properties mirror capitalized fields.
 * They have no backing fields, so Gson fills only the capitalized ones, and reading either name
 * returns the same value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

class RemarkResultBean {
    @SerializedName("IsOpen") var isOpen: String? = null
    var UID: String? = null
    var ppURL: String? = null
    @SerializedName("TermID") var termID: String? = null
    @SerializedName("TrueName") var trueName: String? = null
    var Sex: String? = null
    var NianZhi: String? = null
    var Type : String? = null
    var PLID : String? = null
    var Job : String? = null

    var IsZhen : String? = null
    @SerializedName("CellPhone") var cellPhone: String? = null
    var IsStar : String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    @SerializedName("Family") var family: String? = null
    @SerializedName("Finance") var finance: String? = null
    @SerializedName("DiZhi") var diZhi: String? = null
    var BirthAddress : String? = null
    @SerializedName("Healthy") var healthy: String? = null
    @SerializedName("MarryInfo") var marryInfo: String? = null
    var Glstr : String? = null
    var KindID : String? = null
    @SerializedName("TianGan") var tianGan: String? = null
    @SerializedName("Schooling") var schooling: String? = null
    @SerializedName("Remark") var remark: String? = null

    @SerializedName("HeadPhoto") var headPhoto: String? = null
    var Content: String? = null
    @SerializedName("Summary") var summary: String? = null

    var canshu : CanshuItemBean? = null
    /**
     * If the key is missing, this stays null rather than becoming an empty list.
     */
    var TimeEvent : MutableList<TimeEvent>? = null

    /**
     * TimeEvent already compiles to getTimeEvent/setTimeEvent, hence the Alias names. Both names
     * share one list reference, so changes made through either are visible through both.
     */
    @get:JvmName("getTimeEventAlias")
    @set:JvmName("setTimeEventAlias")
    var timeEvent: MutableList<TimeEvent>?
        get() = TimeEvent
        set(value) {
            TimeEvent = value
        }

    /**
     * Job and job would both compile to getJob/setJob, so this alias is renamed.
     */
    @get:JvmName("getJobAlias")
    @set:JvmName("setJobAlias")
    var job: String?
        get() = Job
        set(value) {
            Job = value
        }

    /**
     * This has the same JVM clash as job, this time with Content's getContent/setContent.
     */
    @get:JvmName("getContentAlias")
    @set:JvmName("setContentAlias")
    var content: String?
        get() = Content
        set(value) {
            Content = value
        }

    /**
     * The generated getter for pLID is getPLID, the same as PLID's, so this alias needs the
     * renamed accessors.
     */
    @get:JvmName("getPLIDAlias")
    @set:JvmName("setPLIDAlias")
    var pLID: String?
        get() = PLID
        set(value) {
            PLID = value
        }
}

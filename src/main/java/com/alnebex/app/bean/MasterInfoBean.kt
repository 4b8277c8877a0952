/*
 * Holds one master's profile, status flags and nested lists of events, products and reviews.
 * Scalar fields are nullable strings that default to null, so any key absent from the source data
 * stays null rather than empty. Each class here overrides equals and hashCode only to call super,
 * so instances compare by identity.
 */
package com.alnebex.app.bean

class MasterInfoBean {
     var Torder: String? = null

    var Featured: String? = null
    var PhotoURL: String? = null

    var Status: String? = null
    var TianGuan: String? = null//天官
    var UID: String? = null
    var FansNum: String? = null
    var ByName: String? = null
    var ShareTitle: String? = null
    var ShareIMG: String? = null
    var ShareDesc: String? = null
    var ShareURL: String? = null
    var VerifyURL: String? = null
    var City: String? = null
    var County: String? = null
    var Rank: String? = null
    var RankName: String? = null
    var Area: String? = null
    var MasterCover: String? = null
    var Summary: String? = null
    var Prompt: String? = null
    var Resume: String? = null
    var Hiredate: String? = null
    var SettleDate: String? = null
    var MScore: String? = null
    var Label: List<String>? = null
    var IDphotos: String? = null

    /**
     * The Is* flags are strings, not booleans, so callers must compare their text; null means no
     * value was set.
     */
    var IsMeet: String? = null

    var IsOrder: String? = null

    var IsBusy: String? = null

    var IsVerify: String? = null

    // fans
    var IsFans: String? = null

    var Title: String? = null

    /**
     * These nested lists are null, not empty, when the data lacks them, so callers must null-check
     * before iterating.
     */
    var eventlist: List<EventBean>? = null
    var products:List<ProductBean>?=null
    var reviews:List<ReviewsBean>?=null
    /**
     * A plain holder for one event entry; two events with identical fields are still unequal
     * because equality is inherited from Any.
     */
    class EventBean {
        /**
         * ID: 事件ID
         * OccursTime: 事件发生时间
         * Content: 事件内容
         */
        var ID: String? = null
        var OccursTime: String? = null
        var Content: String? = null

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }
    }

    /**
     * Holds one product offered by the master; price, discount and score are kept as text, so any
     * arithmetic needs parsing first.
     */
    class ProductBean{
        var MUID:String?=null//先生编号
        var DPID:String?=null
        var DPName:String?=null
        var Resume:String?=null
        var Price:String?=null
        var Discount:String?=null
        var ImageURL:String?=null
        var PScore:String?=null

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }
    }
    /**
     * Holds one review, with an optional reply and a creation time that is trimmed when read.
     */
    class ReviewsBean{
        var UID:String?=null
        var DRID:String?=null
        var NickName:String?=null
        var PhotoURL:String?=null
        var Tag:String?=null
        var Content:String?=null
        var Reply:String?=null
        // only the date part before the first space
        var CreateTime:String?=null
            get() {
                // The backing field keeps the full string and only the getter trims it. For
                // example, "abc def" reads as "abc" and "abc" reads whole. A null field reads as
                // an empty string, so this getter never returns null despite the nullable type.
                if(field!=null) {
                    return field!!.split(" ")[0]
                }
                return  ""
            }
        var DPName:String?=null
        var Level:String?=null

        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }
    /**
     * Delegating to super keeps identity equality, so beans with identical content are not
     * deduplicated by sets or content comparisons.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}

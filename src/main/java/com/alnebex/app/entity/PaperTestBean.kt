/*
 * Describes one test paper that Gson fills and a multi-item list adapter shows. Most fields use
 * their JSON key as the Kotlin name, while termName, title and questionInfoArray map capitalized
 * keys through SerializedName. The lowercase price, isPay, buyNum and id properties read and write
 * the capitalized fields, so both spellings share one stored value.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class PaperTestBean: Serializable,MultiItemEntity {
    var ID =0
    var CreateTime=0
    var UID :String?=null
    var TermID:String?=null
    @SerializedName("TermName") var termName: String?=null
    var Price:String?=null
    var BuyNum=0
    @SerializedName("Title") var title: String?=null
    var Score:String?=null
    var IsPay=0
    var IsConfirm=0
    var IsFinish=0
    var Status=0
    var QuestionNum=0
    var AcademRefere:String?=null
    var LearningType:String?=null
    @SerializedName("QuestionInfoArray") var questionInfoArray: Map<String,QuestionType>?=null
    var warmInfo:List<String>?=null
    var examDetail:List<QuestionDetail>?=null
    /**
     * The adapter picks the view type from IsFinish, so each distinct IsFinish value selects its
     * own layout.
     */
    override val itemType: Int
        get() = IsFinish

    /**
     * Price already compiles to getPrice and setPrice, so these accessors are renamed to avoid a
     * JVM signature clash; isPay and buyNum below need the same renaming.
     */
    @get:JvmName("getPriceAlias")
    @set:JvmName("setPriceAlias")
    var price: String?
        get() = Price
        set(value) {
            Price = value
        }
    @get:JvmName("getIsPayAlias")
    @set:JvmName("setIsPayAlias")
    var isPay: Int
        get() = IsPay
        set(value) {
            IsPay = value
        }
    @get:JvmName("getBuyNumAlias")
    @set:JvmName("setBuyNumAlias")
    var buyNum: Int
        get() = BuyNum
        set(value) {
            BuyNum = value
        }
    /**
     * ID compiles to getID while id compiles to getId, so no JvmName is needed here.
     */
    var id: Int
        get() = ID
        set(value) {
            ID = value
        }
}

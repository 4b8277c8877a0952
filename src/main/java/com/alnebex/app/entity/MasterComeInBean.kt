/*
 * Holds the master sign-up page data, plus a Parcelable form that carries only six of its fields
 * between components. writeToParcel and the Parcel constructor must stay in the same order, string
 * by string and list by list, because a Parcel is read back by position; CREATOR links the two for
 * Android. Banner, ClauseUrl, Questions, Requirement, CompleteTitle and SkillTag are never
 * written, so an instance rebuilt from a Parcel has them all null.
 */
package com.alnebex.app.entity

import android.os.Parcel
import android.os.Parcelable

//大师入驻Bean类
class MasterComeInBean() : Parcelable {

    var Banner: BannerBean? = null //banner图相关信息
    var ClauseUrl: ClauseUrlBean? = null //协议相关信息
    var Questions: List<QuestionsBean>? = null //我们能为你提供什么
    var Requirement: List<RequirementBean>? = null //申请大师的基本条件
    var CompleteTitle: String? = null //等待入驻Title
    var CompletePrompt: String? = null //等待入驻提示
    var Qrcode: String? = null //二维码
    var ExamUrl: String? = null //考试链接
    var Status: String? = null //入驻状态

    var SkillTag: HashMap<String, String>? = null //基本信息接口添加的标签
    var SkillTagList: MutableList<String>? = null //SkillTag的值
    var SkillTagTermList: MutableList<String>? = null //SkillTag的key


    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a list written as null comes
     * back null from createStringArrayList.
     */
    constructor(parcel: Parcel) : this() {
        CompletePrompt = parcel.readString()
        Qrcode = parcel.readString()
        ExamUrl = parcel.readString()
        Status = parcel.readString()
        SkillTagList = parcel.createStringArrayList()
        SkillTagTermList = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CompletePrompt)
        parcel.writeString(Qrcode)
        parcel.writeString(ExamUrl)
        parcel.writeString(Status)
        parcel.writeStringList(SkillTagList)
        parcel.writeStringList(SkillTagTermList)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MasterComeInBean> {
        override fun createFromParcel(parcel: Parcel): MasterComeInBean {
            return MasterComeInBean(parcel)
        }

        override fun newArray(size: Int): Array<MasterComeInBean?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * The nested holders are not Parcelable and are never written, so they exist only on the live
     * object.
     */
    class RequirementBean {
        var Title: String? = null
        var Content: String? = null
    }


    class QuestionsBean {
        var Title: String? = null
        var Answer: String? = null
    }

    class ClauseUrlBean {
        var Name: String? = null
        var Url: String? = null
    }

    class BannerBean {
        var Url: String? = null //大师入驻Url
        var Image: String? = null //图片路径
    }
}

/*
 * Gson-mapped holder for app-wide settings returned as one JSON object, with nested beans for
 * channels, the home advert and tip links. Properties annotated with SerializedName take their
 * capitalised JSON key, and the rest are matched by their own field name, so renaming one silently
 * drops its value. Every field is nullable or has a default, so absent keys leave null or zero.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class SystemInfoBean {
    /**
     * No annotation here, so the JSON key must be exactly Version_IOS, and the same holds for each
     * unannotated property below.
     */
    var Version_IOS: String? = null
    @SerializedName("Version") var version: String? = null
    @SerializedName("UpgradeMSG") var upgradeMSG: String? = null
    @SerializedName("ForceUpdateAndroid") var forceUpdateAndroid: String? = null
    var Device: String? = null
    @SerializedName("DownloadURL") var downloadURL: String? = null
    @SerializedName("ShareImage") var shareImage: String? = null
    @SerializedName("ShareTitle") var shareTitle: String? = null
    @SerializedName("ShareDesc") var shareDesc: String? = null
    @SerializedName("ShareURL") var shareURL: String? = null
    var Service: String? = null
    var Alert: String? = null
    var ActiveOrderNumber: String? = null
    var ActiveOrderType: String? = null
    var wxkfTitle:String? = null
    var wxkfURL:String? = null
    var ppURL:String? = null
    var AddCredit:String? = null
    var TotalCredit:String? = null
    var IsOrder:String? = null
    var IsOrderMsg:String? = null
    var UserSelectQudao: ArrayList<UserSelectQudaoBean>? = null
    @SerializedName("HomeAdvert") var homeAdvert: HomeAdvertBean? = null
    @SerializedName("CustomerService") var customerService: String? = null
    var OpenURL:String? = null
    var OpenImage:String? = null
    var loginIM:String? = null
    var loginWeixin:String? = null
    var loginTips:String? = null
    /**
     * Non-null Int: a missing key keeps 0, and callers never see null.
     */
    var adStatus:Int = 0
    var wxqyID:String? = null
    @SerializedName("NeedTask") var needTask: String? = null
    var NeedRead:String? = null
    var messageMenu: CaifuTipsBean? = null
    @SerializedName("CaifuTips") var caifuTips: CaifuTipsBean? = null
    var androidOpen: String? = null
    var open: String? = null

    var im_status: String? = null

    var wx_service: String? = null
    var wx_service_msg: String? = null

    //轮播图
    class BannerBean{
        var ID:String? = null
        var Path:String? = null
        var Url:String? = null
        /**
         * Both overrides defer to Any, so two banners are equal only when they are the same
         * object.
         */
        override fun equals(other: Any?): Boolean { return super.equals(other) }
        override fun hashCode(): Int { return super.hashCode() }
    }

    //渠道
    class UserSelectQudaoBean{
        var value:String? = null
        var name:String? = null
    }
    //首页广告
    class HomeAdvertBean{
        @SerializedName("Url") var url: String? = null
        @SerializedName("Path") var path: String? = null
        @SerializedName("Size") var size: String? = null
    }

    class CaifuTipsBean{
        var url:String? = null
        var title:String? = null
    }

    /**
     * Renamed JVM accessors avoid clashing with the getService and setService generated for
     * Service, and because this alias has no backing field, Gson neither reads nor writes it.
     */
    @get:JvmName("getServiceAlias")
    @set:JvmName("setServiceAlias")
    var service: String?
        get() = Service
        set(value) {
            Service = value
        }
}

/*
 * Holds the signed-in member's profile as Gson decodes it: identity and photo, birth details, VIP
 * and reseller data, balances and counters, pending orders, menus, banners and role information.
 * Fields with @SerializedName take that JSON key, and the rest match a key spelled exactly like
 * the field. Counts, flags and amounts are all typed as strings, so any arithmetic on them needs
 * parsing first. The four lower-case aliases at the end hold no state. They read and write the
 * capitalised fields under renamed JVM accessors.
 */
package com.alnebex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

class MemberInfoBean {
    /**
     * Declared val with a null initial value, so Kotlin code cannot replace it; its JSON key is
     * the field name MenuList.
     */
    val MenuList: List<MenuList>? = null
    var UID: String? = null
    @SerializedName("Birthday") var birthday: String? = null
    var LunarBirthday: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("PhotoURL") var photoURL: String? = null
    var IsVip: String? = null
    var VipSummary: String? = null
    var VipNameDate: String? = null
    var USID: String? = null
    @SerializedName("Sex") var sex: String? = null
    var Country: String? = null
    var City: String? = null
    var MasterIsLegal: String? = null
    var ZaCoinAlert: String? = null
    var ActiveOrderType: // 0无
        String? = null
    var ActiveOrderNumber // 当前待处理订单id
            : String? = null
    var IsNewUser: String? = null
    var RankName: String? = null
    var TopicNum: String? = null
    @SerializedName("Credit") var credit: String? = null
    var Coin: String? = null

    var OrderNum // 1待付款数量
            : String? = null
    var CollectNum // 收藏数量
            : String? = null

    @SerializedName("Balance") var balance: String? = null
    @SerializedName("Alert") var alert: String? = null // 提现审核提醒
    var UserRank: String? = null // ”自由仙人” = 0 ”资深仙人” = 1, ”特邀仙人” = 2

    var CourseNum // 个人课程数量
            : String? = null

    var ZaCoin: String? = null
    //Utype  1：仙人 2：签约仙人 3：仙人管理
    var Utype: String? = null
    var BonusNum: String? = null

    @SerializedName("MemberRemind") var memberRemind: MemberRemindItemBean? = null//弹框提醒

    val needBirth = 0//0：不需要完善，否则需要

    var userRoleId: String? = null//从任天堂登录后userRoleId，大于0，调用S_UserRole_WebMemberLogin接口，0不调用

    var Area: String? = null
    var Animal: String? = null
    @SerializedName("NeedCredit") var needCredit: String? = null
    @SerializedName("NeedTask") var needTask: String? = null
    var OtherTitle: String? = null
    var VipDesc: VipDesc? = null
   var  GroupTitle: String? = null
var   VipPrice: VipPrice? = null
    @SerializedName("ResellerBalance") var resellerBalance: String? = null
    var   ResellerTotalAmount: String? = null
    var IsReseller: String? = null
    @SerializedName("GuideUrl") var guideUrl: String? = null
    var ImageURL: String? = null
    /**
     * Uses the same BirthAlert type as birthAlert, but it is decoded from the separate key
     * bottomMenu.
     */
    var bottomMenu: BirthAlert? = null
    var VipGroup: List<VipGroupItemBean>? = null
    @SerializedName("VipOther") var vipOther: List<VipGroupItemBean>? = null
    val birthAlert: BirthAlert? = null
    val banner: ArrayList<BannerItemBean>? = null
    @SerializedName("CellPhone") var cellPhone: String? = null
    @SerializedName("AlertURL") var alertURL: String? = null
    /**
     * Decoded from a JSON object whose values are strings, keyed by that object's own keys.
     */
    @SerializedName("UserPhotos") var userPhotos: HashMap<String, String>? = null
    var  VipDate: VipDate? = null
    @SerializedName("ChatCode") var chatCode: String? = null
    var  Status: String? = null
    var  Service: String? = null
    var  openid: String? = null
    var  County: String? = null
    var  userRoleArr: IdentityEntity? = null//当前用户身份
    var  userCard: List<UserCardBean>? = null//命理卡片

    /**
     * Utype and utype would both compile to getUtype and setUtype, hence the renamed alias
     * accessors.
     */
    @get:JvmName("getUtypeAlias")
    @set:JvmName("setUtypeAlias")
    var utype: String?
        get() = Utype
        set(value) {
            Utype = value
        }

    @get:JvmName("getIsVipAlias")
    @set:JvmName("setIsVipAlias")
    var isVip: String?
        get() = IsVip
        set(value) {
            IsVip = value
        }

    @get:JvmName("getServiceAlias")
    @set:JvmName("setServiceAlias")
    var service: String?
        get() = Service
        set(value) {
            Service = value
        }
    /**
     * Renamed for the same reason as above; CollectNum and collectNum would share the
     * getCollectNum and setCollectNum names.
     */
    @get:JvmName("getCollectNumAlias")
    @set:JvmName("setCollectNumAlias")
    var collectNum: String?
        get() = CollectNum
        set(value) {
            CollectNum = value
        }
}

/*
 * Runs server calls from CommonRepository inside coroutines started through the shared launch
 * helper, and hands the results back in one of two ways: through a callback the caller passes in,
 * or by posting a CommonModel to liveData. The two plate-setting loaders take the server's setting
 * groups and flatten them into one list. They override each item with the locally saved value,
 * write the merged list back to storage, and then copy chosen flags into the matching preference
 * setters. The upload methods turn a File into multipart parts before sending it. Most methods
 * pass the caller's map straight through as request parameters.
 */
package com.alnebex.app.mvvm.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.MyConstants
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.bean.SZGZBean
import com.alnebex.app.bean.ShareBean
import com.alnebex.app.bean.WorkWxBean
import com.alnebex.app.bean.chat.ChatOrderBean
import com.alnebex.app.bean.kecbean.CourseInstructorBean
import com.alnebex.app.bean.user.HYInfoBean
import com.alnebex.app.entity.BuyShipBean
import com.alnebex.app.entity.EmptyBean
import com.alnebex.app.entity.M4A
import com.alnebex.app.entity.MasterDetailsBean
import com.alnebex.app.entity.PayResultDataVo
import com.alnebex.app.entity.PlateSettingItemBean
import com.alnebex.app.entity.QAShipBean
import com.alnebex.app.entity.SaveSettingItemBean
import com.alnebex.app.entity.SettingItemBean
import com.alnebex.app.entity.UploadImageBean
import com.alnebex.app.ext.code200
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.ext.getG_EC_SET
import com.alnebex.app.ext.setG_EC_SET
import com.alnebex.app.ext.getG_PLATE_SAVE
import com.alnebex.app.ext.setG_EC_CLICK
import com.alnebex.app.ext.setG_EC_YZLM
import com.alnebex.app.ext.setG_EC_YJGW
import com.alnebex.app.ext.setG_EC_YXNL
import com.alnebex.app.ext.setG_EC_SYBL
import com.alnebex.app.ext.setG_EC_ZWZS
import com.alnebex.app.ext.setG_EC_MODE
import com.alnebex.app.ext.getG_ZW_SET
import com.alnebex.app.ext.setG_ZW_SET
import com.alnebex.app.ext.setG_ZW_DEFAULT_SHOW
import com.alnebex.app.ext.setG_BALANCE
import com.alnebex.app.mvvm.repository.CommonRepository
import com.google.gson.reflect.TypeToken
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class CommonViewModel : BaseAppViewModel() {

    /**
     * Created on first use and shared by every request this view model makes.
     */
    private val commonRepository: CommonRepository by lazy { CommonRepository() }

    /**
     * Each post is a new CommonModel with only one field filled in (instructor or path), so an
     * observer must check which field is non-null to tell the results apart.
     */
    val liveData: MutableLiveData<CommonModel> by lazy { MutableLiveData<CommonModel>() }

    /**
     * Loads the setting groups and lays them out as a flat list, keeping each item's group and
     * position. A value saved earlier beats the server's value for the same name and value pair.
     * The merged list is then saved again, and seven named flags are pushed to their setters.
     */
    fun getEightCharPlateSetting(map: MutableMap<String, String> = HashMap<String, String>()) {
        launch(2) {
            val data: List<PlateSettingItemBean>? = commonRepository.getEightCharPlateSetting(map).convertBean()
            val baseList = ArrayList<SettingItemBean>()
            baseList.clear()
            var setList = ArrayList<SaveSettingItemBean>()
            // An empty saved string leaves setList empty, so every item keeps the server's show
            // value.
            if (!TextUtils.isEmpty(getG_EC_SET())) {
                setList = GsonUtils.fromJson(getG_EC_SET(), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
            }
            val saveList = ArrayList<SaveSettingItemBean>()
            if (!data.isNullOrEmpty()) {
                data.forEachIndexed { index, parentItem ->
                    if (!parentItem.parameter.isNullOrEmpty()) {
                        // The extra "plateSave" item is only appended to the first group, and only
                        // when that group has parameters; if the first group is empty, no
                        // plateSave item is added at all.
                        if (index == 0) {
                            val saveItem = SettingItemBean()
                            saveItem.name = "plateSave"
                            saveItem.value = "0"
                            saveItem.text = "保存排盘"
                            saveItem.show = getG_PLATE_SAVE()
                            // Appended before the inner loop, so it also picks up a saved
                            // override, goes into saveList and counts toward inLength.
                            parentItem.parameter?.add(saveItem)
                        }
                        parentItem.parameter?.forEachIndexed { inIndex, childItem ->
                            if (setList.isNotEmpty()) {
                                // Every saved entry is checked; if more than one matches, the last
                                // match sets show.
                                setList.forEach {
                                    if (TextUtils.equals(it.name, childItem.name) && TextUtils.equals(it.value, childItem.value)) {
                                        childItem.show = it.show
                                    }
                                }
                            }
                            // Every item returned now is written back, whether it matched or not,
                            // so saved entries for items the server no longer sends are dropped on
                            // this save.
                            val saveItem = SaveSettingItemBean()
                            saveItem.name = childItem.name
                            saveItem.value = childItem.value
                            saveItem.show = childItem.show
                            saveList.add(saveItem)
                            // Position data for the item. Example: with 3 groups, the third item
                            // of the second group (4 items) gets inIndex 2, inLength 4, outIndex
                            // 1, outLength 3. outLength counts empty groups too.
                            childItem.title = parentItem.title
                            childItem.inIndex = inIndex
                            childItem.inLength = parentItem.parameter?.size!!
                            childItem.outIndex = index
                            childItem.outLength = data.size
                            baseList.add(childItem)
                        }
                    }
                }
            }
            // This runs even when data is null or empty, and then it replaces the stored settings
            // with an empty list.
            setG_EC_SET(GsonUtils.toJson(saveList))
            // A flag is true only when show is exactly "1". Names that are missing leave their
            // setter untouched, and if a name appears twice the later item wins.
            baseList.forEach { set ->
                if (TextUtils.equals("fuzhu", set.name)) {
                    setG_EC_CLICK(TextUtils.equals("1", set.show))
                }
                if (TextUtils.equals("yizhu", set.name)) {
                    setG_EC_YZLM(TextUtils.equals("1", set.show))
                }
                if (TextUtils.equals("gongwei", set.name)) {
                    setG_EC_YJGW(TextUtils.equals("1", set.show))
                }
                if (TextUtils.equals("yxage", set.name)) {
                    setG_EC_YXNL(TextUtils.equals("1", set.show))
                }
                if (TextUtils.equals("suiyunbl", set.name)) {
                    setG_EC_SYBL(TextUtils.equals("1", set.show))
                }
                if (TextUtils.equals("ifdunzi", set.name)) {
                    setG_EC_ZWZS(TextUtils.equals("1", set.show))
                }
                if (TextUtils.equals("defaultpan", set.name)) {
                    setG_EC_MODE(TextUtils.equals("1", set.show))
                }
            }
        }
    }

    /**
     * Works the same way as getEightCharPlateSetting, but uses the ZW storage key. The only flag
     * it pushes is the default display mode, taken from the "defaultpan" item.
     */
    fun getZWCharPlateSetting(map: MutableMap<String, String> = HashMap<String, String>()) {
        launch(2) {
            val data: List<PlateSettingItemBean>? = commonRepository.getZWCharPlateSetting(map).convertBean()
            val baseList = ArrayList<SettingItemBean>()
            baseList.clear()
            var setList = ArrayList<SaveSettingItemBean>()
            if (!TextUtils.isEmpty(getG_ZW_SET())) {
                setList = GsonUtils.fromJson(getG_ZW_SET(), object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)
            }
            val saveList = ArrayList<SaveSettingItemBean>()
            if (!data.isNullOrEmpty()) {
                data.forEachIndexed { index, parentItem ->
                    if (!parentItem.parameter.isNullOrEmpty()) {
                        if (index == 0) {
                            val saveItem = SettingItemBean()
                            saveItem.name = "plateSave"
                            saveItem.value = "0"
                            saveItem.text = "保存排盘"
                            saveItem.show = getG_PLATE_SAVE()
                            parentItem.parameter?.add(saveItem)
                        }
                        parentItem.parameter?.forEachIndexed { inIndex, childItem ->
                            if (setList.isNotEmpty()) {
                                setList.forEach {
                                    if (TextUtils.equals(it.name, childItem.name) && TextUtils.equals(it.value, childItem.value)) {
                                        childItem.show = it.show
                                    }
                                }
                            }
                            // Only a "defaultpan" item with show "1" sets the mode: text "飞星盘"
                            // gives 1, "四化盘" gives 2, and any other text gives 0. With show other
                            // than "1", the stored mode is left alone.
                            if (TextUtils.equals("defaultpan", childItem.name)) {
                                if (TextUtils.equals("1", childItem.show)) {
                                    when (childItem.text) {
                                        "飞星盘" -> {
                                            setG_ZW_DEFAULT_SHOW(1)
                                        }
                                        "四化盘" -> {
                                            setG_ZW_DEFAULT_SHOW(2)
                                        }
                                        else -> {
                                            setG_ZW_DEFAULT_SHOW(0)
                                        }
                                    }
                                }
                            }
                            val saveItem = SaveSettingItemBean()
                            saveItem.name = childItem.name
                            saveItem.value = childItem.value
                            saveItem.show = childItem.show
                            saveList.add(saveItem)
                            childItem.title = parentItem.title
                            childItem.inIndex = inIndex
                            childItem.inLength = parentItem.parameter?.size!!
                            childItem.outIndex = index
                            childItem.outLength = data.size
                            baseList.add(childItem)
                        }
                    }
                }
            }
            // As with the eight-char list, a null or empty response saves an empty list.
            setG_ZW_SET(GsonUtils.toJson(saveList))
            // Repeats the same mapping over the finished list, so the mode ends up set by the last
            // "defaultpan" item with show "1", just as in the first pass.
            baseList.forEach { set ->
                if (TextUtils.equals("defaultpan", set.name)) {
                    if (TextUtils.equals("1", set.show)) {
                        when (set.text) {
                            "飞星盘" -> {
                                setG_ZW_DEFAULT_SHOW(1)
                            }
                            "四化盘" -> {
                                setG_ZW_DEFAULT_SHOW(2)
                            }
                            else -> {
                                setG_ZW_DEFAULT_SHOW(0)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * completeFun runs only when the response converts to a non-null ShareBean; if it is null, or
     * no callback is given, nothing happens.
     */
    fun getShareDetails(map: MutableMap<String, String> = HashMap<String, String>(), completeFun: ((ShareBean) -> Unit)? = null) {
        launch(2) {
            val bean = commonRepository.getShareDetails(map).convertBean<ShareBean>()
            bean?.let { completeFun?.invoke(it) }
        }
    }

    // 报告的分享内容（按报告类型 activityType）
    fun getShareBaogaoDetails(map: MutableMap<String, String> = HashMap<String, String>(), completeFun: ((ShareBean) -> Unit)? = null) {
        // Same flow as getShareDetails, but uses the report-share request.
        launch(2) {
            val bean = commonRepository.getShareBaogaoDetails(map).convertBean<ShareBean>()
            bean?.let { completeFun?.invoke(it) }
        }
    }

    fun getCourseInstructor(map: MutableMap<String, String> = HashMap<String, String>()) {
        // Posts even when conversion gives null, so observers can get a model whose instructor is
        // null.
        launch(1) {
            val instructor: CourseInstructorBean? = commonRepository.getCourseInstructor(map).convertBean()
            liveData.value = CommonModel().apply {
                this.instructor = instructor
            }
        }
    }

    fun getMasterService(map: MutableMap<String, String> = HashMap<String, String>(), isFollow: Boolean, callback: (MasterDetailsBean) -> Unit) {
        launch(2) {
            // The callback runs only for a non-null bean.
            val bean: MasterDetailsBean? = commonRepository.getMasterService(map).convertBean()
            bean?.let(callback)
        }
    }

    fun uploadM4A(file: File) {
        // Uses launch with no argument, unlike the other methods here.
        launch {
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // MultipartBody.Part is used to send also the actual file name
            val body = MultipartBody.Part.createFormData("voice", file.name, requestBody)
            val m4A: M4A? = commonRepository.m4aUpload(body).convertBean()
            // Posted even if the upload result is null, so path may be null.
            liveData.value = CommonModel().apply {
                this.path = m4A
            }
        }
    }

    fun buyMemberShip(map: MutableMap<String, String> = HashMap<String, String>(), mSuccess: (obj: BuyShipBean) -> Unit) {
        launch(1) {
            // Works on a copy, so adding "channel" never changes the caller's map; any channel the
            // caller already gave is replaced.
            val params = map.toMutableMap()
            params["channel"] = MyConstants.PAY_CHANNEL
            val buyShipBean: BuyShipBean? = commonRepository.buyMemberShip(params).convertBean()
            buyShipBean?.let(mSuccess)
        }
    }

    fun getPayMsgMVC(map: MutableMap<String, String> = HashMap<String, String>(), mSuccess: (PayResultDataVo?) -> Unit) {
        launch(2) {
            val mPayResultDataVo: PayResultDataVo? = commonRepository.getPayMsg(map).convertBean()
            // Always called, including with null when the response does not convert.
            mSuccess(mPayResultDataVo)
        }
    }

    fun payBalanceMVC(map: MutableMap<String, String> = HashMap<String, String>(), mSuccess: (success: Boolean?) -> Unit) {
        launch(1) {
            val result = commonRepository.payBalance(map)
            // The callback gets null when the repository returns null, and otherwise the result of
            // code200.
            mSuccess(result?.code200())
        }
    }

    fun createQuesMemberMVC(map: MutableMap<String, String> = HashMap<String, String>(), callback: (bean: QAShipBean) -> Unit) {
        launch(1) {
            val bean: QAShipBean? = commonRepository.createQuesMember(map).convertBean()
            // The callback runs only for a non-null bean.
            bean?.let(callback)
        }
    }

    fun createForeOrder(map: MutableMap<String, String> = HashMap<String, String>(), callback: (bean: ChatOrderBean) -> Unit) {
        launch(1) {
            val bean: ChatOrderBean? = commonRepository.createForeOrder(map).convertBean()
            // The callback runs only for a non-null order bean.
            bean?.let(callback)
        }
    }

    fun getPayImage(map: MutableMap<String, String> = HashMap<String, String>(), mSuccess: (bean: HYInfoBean) -> Unit) {
        launch(1) {
            val bean: HYInfoBean? = commonRepository.getPayImage(map).convertBean()
            // The caller's callback runs first; the balance is stored afterward, and only when the
            // bean and its balance are both non-null.
            bean?.let(mSuccess)
            bean?.let {
                it.balance?.let { setG_BALANCE(it) }
            }
        }
    }

    fun getMemberInfo(map: MutableMap<String, String> = HashMap<String, String>(), callback: (setBean: ArrayList<SZGZBean>) -> Unit) {
        launch(2) {
            // The request made here is getMonthByYear; the callback runs only for a non-null list.
            val setMemberBean: ArrayList<SZGZBean>? = commonRepository.getMonthByYear(map).convertBean()
            if (setMemberBean != null) {
                callback(setMemberBean)
            }
        }
    }

    fun getWorkWxInfo(map: MutableMap<String, String> = HashMap<String, String>(), callback: (workWxBern: WorkWxBean) -> Unit) {
        launch(2) {
            val workWxBern: WorkWxBean? = commonRepository.getWorkWxInfo(map).convertBean()
            if (workWxBern != null) {
                callback(workWxBern)
            }
        }
    }

    // 记一次分享（type 为分享的场景，如 BUY_BAOGAO），与分享弹窗的 confirmShare 同一请求
    fun shareAdd(type: String) {
        // Sends the share record and ignores the result by passing an empty callback.
        confirmShare(hashMapOf("activity_type" to type)) {}
    }

    fun confirmShare(map: MutableMap<String, String> = HashMap<String, String>(), callback: (workWxBern: Boolean) -> Unit) {
        launch(2) {
            // The callback always runs, with whatever code200 reports for this response.
            val success = commonRepository.confirmShare(map).code200()
            callback(success)
        }
    }

    fun getHourByDay(map: MutableMap<String, String> = HashMap<String, String>(), callback: (setBean: ArrayList<SZGZBean>) -> Unit) {
        launch(2) {
            val setMemberBean: ArrayList<SZGZBean>? = commonRepository.getHourByDay(map).convertBean()
            if (setMemberBean != null) {
                callback(setMemberBean)
            }
        }
    }

    fun sendEmsUser(map: MutableMap<String, String> = HashMap<String, String>(), callback: () -> Unit) {
        launch(2) {
            // The converted value is thrown away; the callback runs after the request and
            // conversion return, without checking the content.
            commonRepository.sendEmsUser(map).convertBean<EmptyBean>()
            callback()
        }
    }

    fun sendStatusCard(map: MutableMap<String, String> = HashMap<String, String>(), callback: () -> Unit) {
        launch(2) {
            // Same pattern: the result is not inspected before the callback runs.
            commonRepository.sendStatusCard(map).convertBean<EmptyBean>()
            callback()
        }
    }

    fun sendMsgConsult(map: MutableMap<String, String> = HashMap<String, String>(), callback: () -> Unit) {
        launch(2) {
            // Same pattern: the result is not inspected before the callback runs.
            commonRepository.sendMsgConsult(map).convertBean<EmptyBean>()
            callback()
        }
    }

    fun sendServiceConsult(map: MutableMap<String, String> = HashMap<String, String>(), callback: () -> Unit) {
        launch(2) {
            // Same pattern: the result is not inspected before the callback runs.
            commonRepository.sendServiceConsult(map).convertBean<EmptyBean>()
            callback()
        }
    }

    fun savePPInfo(map: MutableMap<String, String> = HashMap<String, String>(), callback: () -> Unit) {
        launch(2) {
            // Same pattern: the result is not inspected before the callback runs.
            commonRepository.savePPInfo(map).convertBean<EmptyBean>()
            callback()
        }
    }

    fun sendYLLog(lain: String?, action: String?) {
        launch(2) {
            try {
                val map = HashMap<String, String>()
                // A null lain or action is sent as the text "null" because of toString.
                map["lain"] = lain.toString()
                map["do"] = action.toString()
                // Takes the text after the last colon, so "a:b:c" gives "c". Text with no colon is
                // used whole, and a null lain gives an empty string.
                val from = lain?.substringAfterLast(":") ?: ""
                map["from"] = from
                // The response is not read, and any exception thrown inside this block is
                // swallowed.
                commonRepository.sendYLLog(map)
            } catch (e: Exception) {
            }
        }
    }

    fun upLoadImage(file: File, callback: (imgUrl: String) -> Unit) {
        // This try only covers building the parts and starting the coroutine; nothing that happens
        // inside the coroutine is caught by it.
        try {
            val imgRequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // MultipartBody.Part is used to send also the actual file name
            val body = MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}_${file.name}", imgRequestBody)
            // Extra form fields "act" and "fileType" are sent along with the file, with fixed
            // values.
            val act = MultipartBody.Part.createFormData("act", "2")
            val fileType = MultipartBody.Part.createFormData("fileType", "1")
            launch(2) {
                val uploadImageBean: UploadImageBean? = commonRepository.uploadImageNew(body, act, fileType)
                // The callback runs only when errcode is exactly the string "200"; data goes
                // through toString, so a null data arrives as "null".
                if (uploadImageBean?.errcode == "200") {
                    val imgUrl = uploadImageBean.data.toString()
                    callback(imgUrl)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The holder posted to liveData; each post fills in only one of the two fields.
     */
    class CommonModel {
        var path: M4A? = null

        var instructor: CourseInstructorBean? = null
    }

}

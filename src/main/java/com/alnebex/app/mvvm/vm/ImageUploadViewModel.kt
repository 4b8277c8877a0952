/*
 * Uploads a local image as a multipart request with file, act and fileType parts, then posts an
 * ImageModel to one LiveData. uploadImage first tries to parse the response data as ImageSizeBean
 * and falls back to the raw text as path. uploadImageNew always keeps the raw text as path. On a
 * non-200 errcode a short message is shown and a model with every field null is still posted.
 */
package com.alnebex.app.mvvm.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.ImageSizeBean
import com.alnebex.app.entity.UploadImageBean
import com.alnebex.app.ext.apiService
import com.alnebex.app.ext.launch
import com.alnebex.app.ext.showShortMsg
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class ImageUploadViewModel : BaseAppViewModel() {

    val liveData:MutableLiveData<ImageModel> by lazy { MutableLiveData<ImageModel>() }

    fun uploadImage(file: File, act: String = "2", type:Int=1) {
        launch {
            val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The uploaded filename is the current epoch milliseconds, an underscore and the
            // original name, so photo.jpg goes up as millis_photo.jpg.
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}_${file.name}", requestFile)
            val actBody: MultipartBody.Part = MultipartBody.Part.createFormData("act", act)
            // The type travels as decimal text, so the default 1 is sent as "1".
            val fileType: MultipartBody.Part = MultipartBody.Part.createFormData("fileType", "$type")
            val imageModel = ImageModel()
            var imageBean: UploadImageBean? = apiService.imageUpload(file = body, act = actBody, fileType = fileType)
            Log.e("上传图片返回的数据", JSON.toJSONString(imageBean))
            if (imageBean != null) {
                // errcode is compared as the string "200", not as a number.
                if (imageBean.errcode == "200") {
                    val toString = imageBean.data.toString()
                    try {
                        imageModel.image = GsonUtils.fromJson(toString, ImageSizeBean::class.java)
                    } catch (e: Exception) {
                        imageModel.path = toString
                        imageModel.type = type
                    }
                } else {
                    // A null errmsg falls back to an empty message, and the model posted below
                    // keeps all fields null.
                    showShortMsg(imageBean.errmsg ?: "")
                }
            } else {
                imageModel.path = null
            }
            // The same post happens for success, an error code and a null response alike, so
            // observers tell them apart only by which fields are set.
            liveData.value = imageModel
        }
    }
    
    /**
     * 图片上传，返回数据直接作为路径
     */
    fun uploadImageNew(file: File, act: String = "2", type:Int=1) {
        launch {
            val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("file", "${System.currentTimeMillis()}_${file.name}", requestFile)
            val actBody: MultipartBody.Part = MultipartBody.Part.createFormData("act", act)
            val fileType: MultipartBody.Part = MultipartBody.Part.createFormData("fileType", "$type")
            val imageModel = ImageModel()
            var imageBean: UploadImageBean? = apiService.imageUpload(file = body, act = actBody, fileType = fileType)
            Log.e("上传图片返回的数据", JSON.toJSONString(imageBean))
            if (imageBean != null) {
                if (imageBean.errcode == "200") {
                    // This variant never sets type or image, so only path can be non-null.
                    imageModel.path = imageBean.data.toString()
                } else {
                    showShortMsg(imageBean.errmsg ?: "")
                }
            } else {
                imageModel.path = null
            }

            liveData.value = imageModel
        }
    }


    class ImageModel{
        var path:String? = null
        var type:Int? = null
        var image: ImageSizeBean?= null
    }
}

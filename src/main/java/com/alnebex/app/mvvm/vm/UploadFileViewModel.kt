/*
 * Uploads a local file as a multipart part named voice and delivers the server's M4A result.
 * uploadM4A publishes it through liveData, while uploadM4AMVC hands it straight to a callback.
 * Both build the same request inside launch.
 */
package com.alnebex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alnebex.app.base.BaseAppViewModel
import com.alnebex.app.entity.M4A
import com.alnebex.app.ext.convertBean
import com.alnebex.app.ext.launch
import com.alnebex.app.mvvm.repository.UploadRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFileViewModel : BaseAppViewModel() {

    private val uploadRepository by lazy { UploadRepository() }

    /**
     * Each upload emits a new UploadFileModel rather than mutating a shared one, so observers get
     * one value per call.
     */
    val liveData by lazy { MutableLiveData<UploadFileModel>() }

    class UploadFileModel {
        var path: M4A? = null
    }

    fun uploadM4A(file: File) {
        launch {
            val requestFile: RequestBody =
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            //生成 MultipartBody.Part ，语音命名为 voice ， file.getName()
            val body: MultipartBody.Part =
                MultipartBody.Part.createFormData("voice", file.name, requestFile)
            //请求获取接口
            val bean = uploadRepository.m4aUpload(body).convertBean()
            val airBean = UploadFileModel()
            airBean.path = bean
            // Assigning value rather than posting it requires this block to run on the main
            // thread.
            liveData.value = airBean
        }
    }

    /**
     * 上传后直接通过回调返回结果
     */
    fun uploadM4AMVC(file: File, callback: ((M4A) -> Unit)) {
        launch {
            val requestFile: RequestBody =
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            //生成 MultipartBody.Part ，语音命名为 voice ， file.getName()
            val body: MultipartBody.Part =
                MultipartBody.Part.createFormData("voice", file.name, requestFile)
            //请求获取接口
            val bean = uploadRepository.m4aUpload(body).convertBean()
            // A null result from convertBean skips the callback entirely, so the caller gets no
            // notice in that case.
            bean?.let(callback)
        }
    }

}

/*
 * Uploads an M4A file, passed in as a ready-built multipart part, through safeApiCall. No
 * parameter map is given, so the url, isPost and call arguments are passed by name.
 */
package com.alnebex.app.mvvm.repository

import com.alnebex.app.bean.BaseBean
import com.alnebex.app.entity.M4A
import com.alnebex.app.ext.apiService
import okhttp3.MultipartBody

/**
@Description: 上传相关
 */
class UploadRepository : BaseRepository()  {

    /**
     * @description: post : 上传M4A文件
     */
   suspend fun m4aUpload(file: MultipartBody.Part): BaseBean<M4A> {
        return safeApiCall(url = "Consult/Upload/data", isPost = "post:上传M4A文件",
            call = {
                apiService.m4aUpload(file)
            }
        )
    }

}

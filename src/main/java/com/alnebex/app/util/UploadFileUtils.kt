/*
 * Uploads an M4A file through a per-instance UploadFileViewModel and passes the result's path to
 * the callback as a string, which is "null" when the result or its path is null.
 */
package com.alnebex.app.util

import androidx.lifecycle.LifecycleOwner
import com.alnebex.app.mvvm.vm.UploadFileViewModel
import java.io.File

class UploadFileUtils {
    private val uploadFileViewModel = UploadFileViewModel()
    fun upM4A(context: LifecycleOwner,file:File,callback : (backPath : String)-> Unit){
        uploadFileViewModel.uploadM4AMVC(file) {
            callback(it?.path.toString())
        }


    }
}

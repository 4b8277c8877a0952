/*
 * Asks CommonViewModel for a course instructor and watches its LiveData under the caller's
 * LifecycleOwner. When a result with an instructor arrives, it fills instructorDialog with the
 * picture and word and shows it. The dialog's pay button then routes instructor.word: a link opens
 * outside the app or in the in-app web view, and other text is copied to the clipboard before
 * another app is launched. The caller has to set instructorDialog before the result comes; while
 * it is null, nothing is shown.
 */
package com.alnebex.app.util

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.alnebex.app.dialog.InstructorDialog
import com.alnebex.app.ext.startWebViewActivity
import com.alnebex.app.mvvm.vm.CommonViewModel

class FudaoyuanUtils() {
    /**
     * Each FudaoyuanUtils has its own view model, so results from other instances never reach this
     * observer.
     */
    private val courseViewModel = CommonViewModel()
    var instructorDialog:InstructorDialog?=null

    fun showCourseInstructor(owner: LifecycleOwner, context:Context){
        // The request goes out with an empty parameter map.
        val map = HashMap<String, String>()
        courseViewModel.getCourseInstructor(map);

        // Earlier observers for this owner are removed, so each call keeps a single observer.
        courseViewModel.liveData.removeObservers(owner)
        courseViewModel.liveData.observe(owner, Observer{reuslt->
            var instructor = reuslt?.instructor
            // A null result, or one without an instructor, shows nothing and keeps the dialog's
            // old callback.
            if(instructor!=null){
                instructorDialog?.setDialogCallBack(object: InstructorDialog.OnDialogCallBack{
                    override fun pay() {
                        instructorDialog?.dismiss()
                        try {
                            // Any word containing "http" counts as a link. Links that also contain
                            // "weixin" go to the system ACTION_VIEW handler, and all other links
                            // open in the in-app web view.
                            if(instructor.word.contains("http")){
                                if(instructor.word.contains("weixin")){
                                    var intent = android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(instructor.word))
                                    ActivityUtils.startActivity(intent)
                                }else{
                                    startWebViewActivity(context,instructor.word)
                                }
                            }else{
                                // Plain text is copied for the user to paste. The launch intent
                                // for com.tencent.mm is null when that package is not installed,
                                // and then nothing is started after the copy.
                                ClipboardUtils.copyTextToClipboard(context,instructor.word)
                                val packageManager = context.getPackageManager()
                                val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                                if ( intent!=null) {
                                    ActivityUtils.startActivity(intent)
                                }
                            }

                        }catch (e:java.lang.Exception){}
                    }

                    override fun close() {
                        instructorDialog?.dismiss()
                    }
                });
                instructorDialog?.setData(instructor.pic,instructor.word);
                instructorDialog?.show();
            }

        });
    }
}

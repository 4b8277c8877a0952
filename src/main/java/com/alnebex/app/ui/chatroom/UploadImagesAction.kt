/*
 * Uploads every picked image one at a time, then passes all the returned server URLs to the room
 * in one call. It shows the resulting page and passes its URL to senCMDToTeacher with type IMG.
 */
package com.alnebex.app.ui.chatroom

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.alnebex.app.R
import java.io.File

class UploadImagesAction(private val activity: ChatRoomActivity) : () -> Unit {
    internal constructor(tool: ToolItemClickAction) : this(tool.activity)

    override fun invoke() {
        // Both lists are cleared first so that results from an earlier run are not counted. With
        // an empty imgMap, nothing is uploaded.
        activity.images.clear()
        activity.serviceImages.clear()
        activity.imgMap.values.forEach {
            if (it != null) {
                activity.images.add(it)
            }
        }
        activity.images.forEach {
            if (it != null) {
                activity.commonViewModel.upLoadImage(File(it.compressPath)) { response ->
                    activity.serviceImages.add(response)
                    // Completion is detected by count. With three images, only the third response
                    // to arrive triggers the room upload, and the URLs are stored in the order
                    // they arrive.
                    if (activity.serviceImages.size == activity.images.size) {
                        val params = HashMap<String, Any>()
                        params["channel_name"] = activity.mChatRoomId.toString()
                        params["pic_url"] = activity.serviceImages
                        activity.vm?.uploadRoomPic(params) { ppUrl ->
                            Log.e("收到上传返回的ppurl", ppUrl?.ppUrl.toString())
                            activity.findViewById<LinearLayout>(R.id.llWeb).visibility = View.VISIBLE
                            // Nothing is loaded if the response or its ppUrl is null.
                            ppUrl?.ppUrl?.let { activity.loadWebViewUrl(it) }
                            // If ppUrl is missing, the command is still sent, carrying the string
                            // "null".
                            activity.senCMDToTeacher("IMG", ppUrl?.ppUrl.toString())
                        }
                    }
                }
            }
        }
    }

}

/*
 * Requests storage read and write permissions through PermissionX before an image download.
 * NewTermListRequestCallback receives this action and uses its activity and imgUrl once the user
 * has responded.
 */
package com.alnebex.app.ui.activity

import android.Manifest

import com.permissionx.guolindev.PermissionX

class NewTermListDownloadImgAction(val activity: NewTermListActivity, val imgUrl: String?) : Function0<Unit> {
    override fun invoke() {
        PermissionX.init(activity)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(NewTermListExplainReasonCallback)
                .request(NewTermListRequestCallback(this@NewTermListDownloadImgAction))
    }

}

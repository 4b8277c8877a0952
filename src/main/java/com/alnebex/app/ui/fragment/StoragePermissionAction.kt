/*
 * Requests read and write external storage permissions for the fragment through PermissionX,
 * showing a reason dialog for denied ones that can be explained. Only when both are granted does
 * it call checkPicFromLocal with the type given at construction.
 */
package com.alnebex.app.ui.fragment

import android.Manifest
import com.permissionx.guolindev.PermissionX

internal class StoragePermissionAction(
    private val fragment: HomeFragment,
    private val type: Int
) : () -> Unit {
    override operator fun invoke() {
        PermissionX.init(fragment)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).onExplainRequestReason{ scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "这些权限是必须的",
                    "确定",
                    "取消"
                )
            }.request{ allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // A partial or full denial does nothing here, so the picture check never runs
                    // without both permissions.
                    fragment.checkPicFromLocal(type)
                }
            }
    }
}

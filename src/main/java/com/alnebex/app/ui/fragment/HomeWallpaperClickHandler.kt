/*
 * Runs the purchase-and-download flow for a tapped wallpaper. The download dialog is shown with
 * the wallpaper's videoURL, and its callback creates a tag order through PayUtils. The order
 * result decides whether the yiZhu pay dialog must take payment first or the image downloads at
 * once.
 */
package com.alnebex.app.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.alnebex.app.bean.Wallpaper
import com.alnebex.app.util.PayUtils
import com.alnebex.app.util.download.util.DownImageFileUtils

internal class HomeWallpaperClickHandler(private val view: HomeFragmentObserver) :
    (Wallpaper) -> Unit {
    override fun invoke(wallpager: Wallpaper) {
        view.fragment.downloadImageDialog.show()
        view.fragment.downloadImageDialog.setData(wallpager.videoURL.toString())
        view.fragment.downloadImageDialog.setCallback {
            PayUtils().createTagOrder(
                view.fragment,
                wallpager.tid.toString()
            ) {
                // With payWay "1", the pay dialog shows needCredit and credit. The download of
                // videoURL and the dismissal of the dialog happen only when payYiZhuImage reports
                // true, so a false result leaves the dialog open.
                if (it.payWay == "1") {
                    view.fragment.yiZhuPayDialog?.show()
                    view.fragment.yiZhuPayDialog?.setData(it.needCredit

                        .toString(), it.credit.toString())
                    view.fragment.yiZhuPayDialog?.setPayCallback {
                        PayUtils().payYiZhuImage(
                            view.fragment,
                            it.tid.toString()
                        ) {
                            if (it) {
                                DownImageFileUtils().getPermissionDownImage(
                                    view.fragment.mActivity as FragmentActivity,
                                    wallpager.videoURL
                                )
                                view.fragment.yiZhuPayDialog?.dismiss()
                            }
                        }
                    }
                } else {
                    // Any other payWay skips payment and downloads imageURL directly, going
                    // through getPermissionDownImage for the permission request.
                    DownImageFileUtils().getPermissionDownImage(
                        view.fragment.mActivity as FragmentActivity,
                        wallpager.imageURL
                    )
                }
            }
        }
    }
}

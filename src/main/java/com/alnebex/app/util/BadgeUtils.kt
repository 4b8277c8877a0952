/*
 * Sets the unread badge count on the app icon. It detects the device's ROM and uses that vendor's
 * mechanism: a launcher content provider call, a broadcast Intent, or an asynchronous insert into
 * a badge provider. showNotificationBadge picks one handler per vendor, and OPPO gets a second
 * attempt when the first one fails. Each handler catches its own exceptions and reports success as
 * a Boolean. Most handlers need the app's launcher activity, which getLauncherComponentName
 * resolves from the package's launch intent, and they give up when there is none.
 */
package com.alnebex.app.util

import android.content.AsyncQueryHandler
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.RomUtils

class BadgeUtils {

    companion object {
        fun showNotificationBadge(count: Int, context: Context?) {
            val bBadge: Boolean
            //该机型不设置角标
            if (Build.MODEL == "XQ-CT72") {
                return
            }
            // Checks run in this order and the first vendor match wins; on any other ROM nothing
            // is sent.
            if (RomUtils.isHuawei()) {
                bBadge = setHuaweiBadge(count, context)
            } else if (RomUtils.isSamsung()) {
                bBadge = setSamsungBadge(count, context)
            } else if (RomUtils.isLenovo()) {
                bBadge = setZukBadge(count, context)
            } else if (RomUtils.isHtc()) {
                bBadge = setHTCBadge(count, context)
            } else if (RomUtils.isSony()) {
                bBadge = setSonyBadge(count, context)
            } else if (RomUtils.isOppo()) {
                // The provider call runs first, and the broadcast variant runs only when it
                // returns false, which happens only if it throws.
                if (!setOPPOBadge(count, context)) {
                    bBadge = setOPPOBadge2(count, context)
                }
            } else if (RomUtils.isVivo()) {
                bBadge = setVivoBadge(count, context)
            }
        }

        /**
         * Returns true once the broadcast is sent without an exception, which does not mean a
         * launcher accepted it.
         */
        private fun setVivoBadge(count: Int, context: Context?): Boolean {  //vivo的角标
            var bBadge = false
            try {
                val launcherClassName = getLauncherClassName(context)
                // An empty class name means the app has no launch activity, so nothing is sent.
                if (TextUtils.isEmpty(launcherClassName)) {
                    return false
                }
                val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                intent.putExtra("packageName", context?.packageName)
                intent.putExtra("className", launcherClassName)
                intent.putExtra("notificationNum", count)
                context?.sendBroadcast(intent)
                bBadge = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bBadge
        }

        private fun setOPPOBadge(count: Int, context: Context?): Boolean {
            try {
                val bundle = Bundle()
                bundle.putInt("app_badge_count", count)
                // The count goes both as the string argument and inside the bundle. The method
                // returns true even when context is null and no call is made.
                context?.contentResolver
                    ?.call(
                        Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount", count.toString(), bundle
                    )
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        private fun setOPPOBadge2(count: Int, context: Context?): Boolean {
            //OPPO
            try {
                val intent = Intent("com.oppo.unsettledevent")
                intent.putExtra("packageName", context?.packageName)
                intent.putExtra("number", count)
                intent.putExtra("upgradeNumber", count)
                // Without a context there is no PackageManager, so the method reports failure.
                val packageManager = context?.packageManager ?: return false
                // If any receiver is registered for the action, the count is broadcast. Otherwise
                // it falls back to the badge provider call with a null argument.
                val resolveInfos = packageManager.queryBroadcastReceivers(intent, 0)
                if (resolveInfos != null && resolveInfos.size > 0) {
                    context?.sendBroadcast(intent)
                } else {
                    val bundle = Bundle()
                    bundle.putInt("app_badge_count", count)
                    context?.contentResolver
                        ?.call(
                            Uri.parse("content://com.android.badge/badge"),
                            "setAppBadgeCount", null, bundle
                        )
                }
                return true
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return false
        }

        private fun setSonyBadge(count: Int, context: Context?): Boolean {
            //设置Sony的徽章
            val launcherClassName =
                getLauncherClassName(context)
            if (TextUtils.isEmpty(launcherClassName)) {
                return false
            }
            var bBadge = false
            try {
                val values = ContentValues()
                values.put("badge_count", count)
                values.put("package_name", context?.packageName)
                values.put("activity_name", launcherClassName)
                // startInsert only queues the insert on the handler's worker thread, so a true
                // result means the insert was queued.
                val qh = SonyAsyncQueryHandler(context?.contentResolver)
                qh.startInsert(
                    0,
                    null,
                    Uri.parse(
                        "content://com.sonymobile.home.resourceprovider/badge"
                    ),
                    values
                )
                bBadge = true
            } catch (e: Exception) {
                // The legacy Sony broadcast is used only when queuing the insert throws.
                try {
                    val intent = Intent("com.sonyericsson.home.action.UPDATE_BADGE")
                    // SHOW_MESSAGE is false for a count of zero or less, which asks the launcher
                    // to hide the badge.
                    intent.putExtra(
                        "com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE",
                        count > 0
                    )
                    intent.putExtra(
                        "com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
                        launcherClassName
                    )
                    // The count is sent as a string, for example 5 becomes "5".
                    intent.putExtra(
                        "com.sonyericsson.home.intent.extra.badge.MESSAGE", count.toString()
                    )
                    intent.putExtra(
                        "com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
                        context?.packageName ?: null
                    )
                    context?.sendBroadcast(intent)
                    bBadge = true
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return bBadge
        }

        private fun setHTCBadge(count: Int, context: Context?): Boolean {
            //设置HTC的角标
            var bBadge = false
            try {
                // The full component is needed because both the package and the class are sent.
                // flattenToShortString produces "package/class", with the class shortened when it
                // starts with the package name.
                val componentName = getLauncherComponentName(context)
                if (componentName == null) {
                    return false
                }
                // Sends two broadcasts, one per HTC action, and returns true only after both are
                // sent.
                val intent1 = Intent("com.htc.launcher.action.SET_NOTIFICATION")
                intent1.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString())
                intent1.putExtra("com.htc.launcher.extra.COUNT", count)
                context?.sendBroadcast(intent1)
                val intent2 = Intent("com.htc.launcher.action.UPDATE_SHORTCUT")
                intent2.putExtra("packagename", componentName.packageName)
                intent2.putExtra("count", count)
                context?.sendBroadcast(intent2)
                bBadge = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bBadge
        }

        private fun setZukBadge(count: Int, context: Context?): Boolean {
            //联想的
            var bBadge = false
            try {
                val bundle = Bundle()
                // Sends an empty shortcut id list together with the count.
                bundle.putStringArrayList("app_shortcut_custom_id", ArrayList())
                bundle.putInt("app_badge_count", count)
                val extra = context?.contentResolver
                    ?.call(
                        Uri.parse("content://com.android.badge/badge"),
                        "setAppBadgeCount", null, bundle
                    )
                // Unlike the other handlers, success here depends on the provider returning a
                // non-null Bundle.
                bBadge = extra != null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bBadge
        }

        private fun setSamsungBadge(count: Int, context: Context?): Boolean {  //sumsung
            var bBadge = false
            try {
                val launcherClassName =
                    getLauncherClassName(context)
                if (TextUtils.isEmpty(launcherClassName)) {
                    return false
                }
                // The broadcast carries the count plus the package and launcher class names that
                // identify the icon.
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count", count)
                intent.putExtra("badge_count_package_name", context?.packageName)
                intent.putExtra("badge_count_class_name", launcherClassName)
                context?.sendBroadcast(intent)
                bBadge = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bBadge
        }

        //华为
        private fun setHuaweiBadge(count: Int, context: Context?): Boolean {
            var badge = false
            try {
                val launcherClassName =
                    getLauncherClassName(context) ?: ""
                if (TextUtils.isEmpty(launcherClassName)) {
                    return false
                }
                val bundle = Bundle()
                bundle.putString("package", context?.packageName) //包名
                bundle.putString("class", launcherClassName) //主页面名
                bundle.putInt("badgenumber", count)
                // The provider call uses the method change_badge with package, class and count,
                // and returns true once the call completes without throwing.
                context?.contentResolver
                    ?.call(
                        Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, bundle
                    )
                badge = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return badge
        }

        //获取主界面名
        private fun getLauncherClassName(context: Context?): String {
            // Returns an empty string rather than null when there is no launch activity, which
            // callers test with TextUtils.isEmpty.
            val componentName: ComponentName? =
                getLauncherComponentName(context)
            if (componentName != null && componentName.className != null) {
                return componentName.className
            }
            return ""
        }

        //获取主界面类
        private fun getLauncherComponentName(context: Context?): ComponentName? {
            // Looks up the app's own launch intent; a null context or a package without a launcher
            // activity gives null.
            val launchIntent: Intent? = context?.packageManager
                ?.getLaunchIntentForPackage(context?.packageName ?: "")
            return launchIntent?.component
        }

        /**
         * No callbacks are overridden, so the result of the queued insert is never examined.
         */
        class SonyAsyncQueryHandler(cr: ContentResolver?) : AsyncQueryHandler(cr) {}
    }
}

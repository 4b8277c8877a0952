package com.alnebex.app.mvvm.repository

import com.blankj.utilcode.util.LogUtils
import com.alnebex.app.bean.BaseBean
import kotlin.coroutines.cancellation.CancellationException

open class BaseRepository {

    /**
     * Runs call and returns its BaseBean. url, map and isPost (a label such as "get:xxx") are only
     * logged. A failed request returns a bean with errcode -1 and a message, so convertBean shows
     * the message and the caller's error callback gets it, like any other failed code.
     * data is nullable in every BaseBean, so a service declared BaseBean<X?> (or a subtype of X)
     * serves a caller that expects BaseBean<X>.
     */
    suspend fun <T> safeApiCall(
        url: String = "",
        map: Map<String, *>? = null,
        isPost: String = "",
        call: suspend () -> BaseBean<out T?>
    ): BaseBean<T> {
        return try {
            @Suppress("UNCHECKED_CAST")
            call() as BaseBean<T>
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.eTag("network_error", isPost, url, map, e.message)
            BaseBean<T>().apply {
                errcode = -1
                errmsg = "网络异常，请稍后重试"
            }
        }
    }
}

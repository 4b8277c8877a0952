/*
 * Keeps the application's stored voice chat binder in step with the service's connection state. On
 * connect, the binder is cast to One2oneVoiceChatService.MyBinder and handed to MyApplication. On
 * disconnect, the stored binder is cleared to null. get() creates one shared instance on first use
 * and returns that same instance on every later call.
 */
package com.alnebex.app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.alnebex.app.MyApplication

class One2oneVoiceChatConnection : ServiceConnection {
    /**
     * The cast throws if the binder is null or of another type, so only a MyBinder ever reaches
     * setOne2oneVoiceChatBinder.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.e("1to1Service","onServiceConnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).setOne2oneVoiceChatBinder(service as One2oneVoiceChatService.MyBinder)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.e("1to1Service","onServiceDisconnected--${name?.shortClassName}")
        (Utils.getApp() as MyApplication).setOne2oneVoiceChatBinder(null)
    }
    companion object {
        private var instance : One2oneVoiceChatConnection? = null
        fun get() : One2oneVoiceChatConnection {
            if (instance == null) {
                instance =
                    One2oneVoiceChatConnection()
                return instance!!
            } else {
                return instance!!
            }
        }
    }
}

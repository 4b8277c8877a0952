/*
 * Bridges the chat-room service's bind lifecycle to the application. One shared connection object
 * stores the service's MyBinder on MyApplication when binding succeeds, then posts a
 * ServiceConnectedEvent so listeners know the binder is ready, and clears the stored binder when
 * the connection drops.
 */
package com.alnebex.app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.alnebex.app.MyApplication
import com.alnebex.app.bean.ServiceConnectedEvent
import org.greenrobot.eventbus.EventBus

class ChatRoomConnection : ServiceConnection{

    private constructor()

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.e("chatRoomService", "链接创建成功onServiceConnected--${name?.shortClassName}---$service")
        (Utils.getApp() as MyApplication).setChatRoomBinder(service as ChatRoomService.MyBinder)
        EventBus.getDefault().post(ServiceConnectedEvent())
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.e("chatRoomService", "断开链接了onServiceDisconnected--${name?.shortClassName}" )
        (Utils.getApp() as MyApplication).setChatRoomBinder(null)
    }

    companion object {
        private var instance: ChatRoomConnection? = null
            private set(value) {
                field = value
            }
            get() {
                if (field == null) {
                    field = ChatRoomConnection()
                }
                return field
            }

        /**
         * Never returns null, because reading instance creates the connection on first use, so
         * every caller gets the same object.
         */
        fun get(): ChatRoomConnection {
            return instance!!
        }
    }
}

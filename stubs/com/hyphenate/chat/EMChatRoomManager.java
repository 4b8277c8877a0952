// Stand-in for the IM SDK's com.hyphenate.chat.EMChatRoomManager (io.hyphenate:hyphenate-chat): chat rooms in memory, joined by the logged-in user.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    /**
     * Listeners are kept but never called here, so no room event reaches them, unlike the SDK,
     * which passes on the server's room events.
     */
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    EMChatRoomManager() {
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        handler.post(() -> {
            String user = EMClient.getInstance().getCurrentUser();
            if (user == null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                return;
            }
            if (roomId == null || roomId.isEmpty()) {
                callback.onError(EMError.CHATROOM_INVALID_ID, "no chat room id");
                return;
            }
            EMChatRoom room = rooms.get(roomId);
            if (room == null) {
                // The room is made locally on first join, with no server involved.
                room = new EMChatRoom(roomId);
                rooms.put(roomId, room);
            }
            if (!room.members.contains(user)) {
                room.members.add(user);
            }
            callback.onSuccess(room);
        });
    }

    /** Members of a room this client knows, from position cursor (a number, empty for the start). */
    public void asyncFetchChatRoomMembers(String roomId, String cursor, int pageSize, EMValueCallBack<EMCursorResult<String>> callback) {
        handler.post(() -> {
            EMChatRoom room = rooms.get(roomId);
            List<String> members = room == null ? new ArrayList<>() : room.members;
            int from = cursor == null || cursor.isEmpty() ? 0 : Math.min(Integer.parseInt(cursor), members.size());
            int to = Math.min(members.size(), from + pageSize);
            callback.onSuccess(new EMCursorResult<>(new ArrayList<>(members.subList(from, to)), to < members.size() ? String.valueOf(to) : ""));
        });
    }
}

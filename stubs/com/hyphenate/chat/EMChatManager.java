// Stand-in for the IM SDK's com.hyphenate.chat.EMChatManager (io.hyphenate:hyphenate-chat): conversations in memory; a sent message is delivered locally (there is no chat server).
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    EMChatManager() {
    }

    /** The conversations live in memory only, so they are always loaded. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message in its conversation (command messages are not stored) and then, on the main
     * thread, marks it sent, calls its status callback and tells the listeners it was delivered. A file
     * body keeps its local file as its address. Without a logged-in user the send fails.
     */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        message.setMsgTime(System.currentTimeMillis());
        boolean loggedIn = EMClient.getInstance().isLoggedIn();
        if (loggedIn && message.getType() != EMMessage.Type.CMD) {
            getConversation(message.conversationId(), typeOf(message.getChatType()), true).appendMessage(message);
        }
        handler.post(() -> {
            EMCallBack callback = message.getMessageStatusCallback();
            if (!loggedIn) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                }
                return;
            }
            if (message.getBody() instanceof EMFileMessageBody) {
                EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                if (body.getRemoteUrl() == null) {
                    body.setRemoteUrl(body.getLocalUrl());
                }
            }
            message.setStatus(EMMessage.Status.SUCCESS);
            if (callback != null) {
                callback.onSuccess();
            }
            List<EMMessage> delivered = Collections.singletonList(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageDelivered(delivered);
            }
        });
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }

    public EMConversation getConversation(String id) {
        return id == null ? null : conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new LinkedHashMap<>(conversations);
        }
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Messages are kept as objects, so a changed message is already stored. */
    public boolean updateMessage(EMMessage message) {
        return message != null && getMessage(message.getMsgId()) != null;
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
    }

    /** There is no server-side history beyond what is kept here: the page fetched is always empty. */
    public void asyncFetchHistoryMessage(String conversationId, EMConversation.EMConversationType type, int pageSize,
                                         String startMsgId, EMValueCallBack<EMCursorResult<EMMessage>> callback) {
        handler.post(() -> callback.onSuccess(new EMCursorResult<>(new ArrayList<>(), "")));
    }

    /** Nothing outlives the login: a logout forgets the conversations. */
    void clear() {
        conversations.clear();
    }

    public boolean deleteConversation(String conversationId, boolean deleteMessages) {
        return conversations.remove(conversationId) != null;
    }

    /** There is no server copy of the conversation to delete. */
    public void deleteConversationFromServer(String conversationId, EMConversation.EMConversationType type,
                                             boolean deleteServerMessages, EMCallBack callback) {
        handler.post(callback::onSuccess);
    }
}

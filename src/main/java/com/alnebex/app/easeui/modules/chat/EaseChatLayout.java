/*
 * Builds the chat screen in code: a vertical layout in which the message list takes all the height
 * the input menu leaves. init must run first, because it sets the conversation id and chat type
 * that every send and every incoming-message check uses. Text, image and video sends all go
 * through sendMessage, which lets a hook add attributes, sends through the IM client's chat
 * manager and refreshes the list on the result. While attached to a window the layout listens for
 * incoming messages and reloads the list for its own conversation. A long press on a bubble opens
 * a copy and delete popup unless the listener handles it.
 */
package com.alnebex.app.easeui.modules.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alnebex.app.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent;
import com.alnebex.app.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.alnebex.app.easeui.modules.chat.interfaces.OnChatRecordTouchListener;
import com.alnebex.app.easeui.modules.chat.interfaces.OnMenuChangeListener;
import com.alnebex.app.easeui.modules.chat.interfaces.OnTranslateMessageListener;
import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.modules.menu.EasePopupWindowHelper;
import com.alnebex.app.easeui.modules.menu.MenuItemBean;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * 聊天界面: 上面是会话的消息列表, 下面是输入菜单. 输入菜单给出的内容经 IM 客户端发到当前会话.
 */
public class EaseChatLayout extends LinearLayout implements EMMessageListener {
    /**
     * Item ids for the long-press popup, matched again in its click handler.
     */
    private static final int MENU_COPY = 1;
    private static final int MENU_DELETE = 2;

    private final EaseChatMessageListLayout messageListLayout;
    private final EaseChatInputMenu inputMenu;
    /**
     * Null until init runs; it is the receiver of every outgoing message and the filter for
     * incoming ones.
     */
    private String conversationId;
    /**
     * Set on every outgoing message in sendMessage; it stays Chat until init picks another type.
     */
    private EMMessage.ChatType chatType = EMMessage.ChatType.Chat;
    /**
     * May be null: every use checks it first.
     */
    OnChatLayoutListener listener;
    private OnMenuChangeListener menuChangeListener;
    private OnAddMsgAttrsBeforeSendEvent sendMsgEvent;
    OnChatRecordTouchListener recordTouchListener;

    public EaseChatLayout(Context context) {
        this(context, null);
    }

    public EaseChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageListLayout = new EaseChatMessageListLayout(context);
        // A height of 0 with weight 1 makes the list take all the height the input menu does not
        // need.
        addView(messageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context, this);
        addView(inputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A bubble click counts as handled only if the listener returns true. A long click goes to
        // the listener first, and otherwise opens the built-in menu.
        messageListLayout.setItemClickListener(new MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return listener != null && listener.onBubbleClick(message);
            }

            @Override
            public boolean onBubbleLongClick(View v, EMMessage message) {
                if (listener != null && listener.onBubbleLongClick(v, message)) {
                    return true;
                }
                showMenu(v, message);
                // The long click is always consumed, whether the listener or the built-in menu
                // handled it.
                return true;
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (listener != null) {
                    listener.onUserAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (listener != null) {
                    listener.onUserAvatarLongClick(username);
                }
            }
        });
    }

    /**
     * @param chatType 1 单聊, 2 群聊, 3 聊天室
     */
    public void init(EaseChatMessageListLayout.LoadDataType loadDataType, String conversationId, int chatType) {
        this.conversationId = conversationId;
        // The message type and the conversation type come from the same int, so they always agree:
        // 2 gives GroupChat, 3 gives ChatRoom, and any other value, 1 or 0 alike, gives Chat.
        this.chatType = chatType == 2 ? EMMessage.ChatType.GroupChat : chatType == 3 ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
        EMConversation.EMConversationType type = chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        messageListLayout.init(loadDataType, conversationId, type);
    }

    public void init(String conversationId, int chatType) {
        // Loads from local storage when no load type is given.
        init(EaseChatMessageListLayout.LoadDataType.LOCAL, conversationId, chatType);
    }

    public void loadDefaultData() {
        messageListLayout.loadDefaultData();
    }

    public void loadData(String msgId) {
        messageListLayout.loadData(msgId);
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return messageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return inputMenu;
    }

    /**
     * 发送消息的处理者, 就是聊天界面自己
     */
    public EaseChatLayout getPresenter() {
        return this;
    }

    public String getInputContent() {
        // Reads the current primary menu, so after setCustomPrimaryMenu it returns the new menu's
        // text.
        return inputMenu.getPrimaryMenu().getEditText().getText().toString();
    }

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    public void setOnPopupWindowItemClickListener(OnMenuChangeListener listener) {
        this.menuChangeListener = listener;
    }

    public void setOnAddMsgAttrsBeforeSendEvent(OnAddMsgAttrsBeforeSendEvent sendMsgEvent) {
        this.sendMsgEvent = sendMsgEvent;
    }

    public void setOnChatRecordTouchListener(OnChatRecordTouchListener recordTouchListener) {
        this.recordTouchListener = recordTouchListener;
    }

    /**
     * 没有翻译服务, 不会有翻译结果要通知
     */
    public void setOnTranslateListener(OnTranslateMessageListener translateListener) {
    }

    void sendTextMessage(String content) {
        // conversationId is the receiver; it is null if init has not run yet.
        sendMessage(EMMessage.createTxtSendMessage(content, conversationId));
    }

    public void sendImageMessage(Uri imageUri) {
        sendMessage(EMMessage.createImageSendMessage(imageUri, false, conversationId));
    }

    public void sendVideoMessage(Uri videoUri, int videoLength) {
        // No thumbnail path is passed; videoLength is handed to the SDK unchanged.
        sendMessage(EMMessage.createVideoSendMessage(videoUri, null, videoLength, conversationId));
    }

    /**
     * 发送前交给 OnAddMsgAttrsBeforeSendEvent 加属性, 发送后刷新列表, 失败时告诉 OnChatLayoutListener
     */
    public void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // The hook runs before the chat type is set, so a chat type it sets on the message is
        // overwritten just below.
        if (sendMsgEvent != null) {
            sendMsgEvent.addMsgAttrsBeforeSend(message);
        }
        message.setChatType(chatType);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // post runs the refresh on the UI thread, whatever thread reports the result.
                post(messageListLayout::refreshMessages);
            }

            @Override
            public void onError(int code, String error) {
                post(() -> {
                    // The list is refreshed on failure too, so the message's failed state is
                    // shown, and only then is the listener told.
                    messageListLayout.refreshMessages();
                    if (listener != null) {
                        listener.onChatError(code, error);
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // Reloads right after handing the message over, so it appears in the list before any
        // status arrives.
        messageListLayout.loadDefaultData();
    }

    /**
     * 已读回执等消息状态变化, 刷新列表
     */
    public void onMessageRead(List<EMMessage> messages) {
        // Refreshes the whole list whatever messages are passed.
        messageListLayout.refreshMessages();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // At most one reload per batch: the loop stops at the first message of this conversation
        // and ignores the others. For example, three messages with two for this chat trigger a
        // single reload.
        for (EMMessage message : messages) {
            if (message.conversationId() != null && message.conversationId().equals(conversationId)) {
                post(messageListLayout::loadDefaultData);
                return;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the layout is attached, so a detached chat
        // receives no messages. It is removed before super.onDetachedFromWindow runs.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDetachedFromWindow();
    }

    void onExtendMenuItemClick(View view, int itemId) {
        // Reached from the extend grid's item clicks; with no listener set, the click is dropped.
        if (listener != null) {
            listener.onChatExtendMenuItemClick(view, itemId);
        }
    }

    /**
     * 长按消息: 文本可复制, 都可删除
     */
    private void showMenu(View v, EMMessage message) {
        EasePopupWindowHelper helper = new EasePopupWindowHelper();
        // Copy is offered only for text bodies, while delete is always offered, and copy comes
        // first in the popup.
        if (message.getBody() instanceof EMTextMessageBody) {
            helper.addItem(new MenuItemBean(MENU_COPY, "复制"));
        }
        helper.addItem(new MenuItemBean(MENU_DELETE, "删除"));
        if (menuChangeListener != null) {
            // Lets the listener add or change items before the popup is shown.
            menuChangeListener.onPreMenu(helper, message, v);
        }
        helper.show(getContext(), v, item -> {
            // A true return from the listener skips the built-in copy and delete handling.
            if (menuChangeListener != null && menuChangeListener.onMenuItemClick(item, message)) {
                return;
            }
            if (item.getItemId() == MENU_COPY) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // MENU_COPY was added above only for text bodies, which is what this cast relies
                // on.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage()));
            } else if (item.getItemId() == MENU_DELETE) {
                // Removes the message from the conversation held by the list, then redraws the
                // list.
                messageListLayout.getConversation().removeMessage(message.getMsgId());
                messageListLayout.refreshMessages();
            }
        }, menu -> {
            if (menuChangeListener != null) {
                // Runs when the popup is dismissed, matching the onShow(true) call made after it
                // opens.
                menuChangeListener.onShow(false);
            }
        });
        if (menuChangeListener != null) {
            menuChangeListener.onShow(true);
        }
    }
}

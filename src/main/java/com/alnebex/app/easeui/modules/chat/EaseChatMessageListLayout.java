package com.alnebex.app.easeui.modules.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnebex.app.easeui.delegate.EaseMessageAdapterDelegate;
import com.alnebex.app.easeui.delegate.EaseSystemOperationDelegate;
import com.alnebex.app.easeui.delegate.EaseTextAdapterDelegate;
import com.alnebex.app.easeui.delegate.EaseUserInfoDelegate;
import com.alnebex.app.easeui.delegate.EaseVideoAdapterDelegate;
import com.alnebex.app.easeui.delegate.EaseVoiceAdapterDelegate;
import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.model.styles.EaseMessageListItemStyle;
import com.alnebex.app.easeui.viewholder.EaseChatRowViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话的消息列表. 每条消息交给第一个认领它的代理展示, 带 messageType 的代理排在普通文本之前;
 * 没有代理认领的消息(如透传消息)不显示.
 */
public class EaseChatMessageListLayout extends RecyclerView {
    /**
     * 加载方式: 本地, 漫游(服务器), 定位到某条历史消息
     */
    public enum LoadDataType {LOCAL, ROAM, HISTORY}

    /**
     * 条目展示方式: 自己的消息在右, 对方的在左
     */
    public enum ShowType {NORMAL}

    private final EaseMessageListItemStyle itemStyle = new EaseMessageListItemStyle();
    private final List<EaseMessageAdapterDelegate<EMMessage, EaseChatRowViewHolder>> delegates = new ArrayList<>();
    private final List<EMMessage> messages = new ArrayList<>();
    private EMConversation conversation;

    public EaseChatMessageListLayout(@NonNull Context context) {
        this(context, null);
    }

    public EaseChatMessageListLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    void setItemClickListener(MessageListItemClickListener listener) {
        delegates.clear();
        delegates.add(new EaseUserInfoDelegate(listener, itemStyle));
        delegates.add(new EaseSystemOperationDelegate(listener, itemStyle));
        delegates.add(new EaseTextAdapterDelegate(listener, itemStyle));
        delegates.add(new EaseVoiceAdapterDelegate(listener, itemStyle));
        delegates.add(new EaseVideoAdapterDelegate(listener, itemStyle));
    }

    void init(LoadDataType loadDataType, String conversationId, EMConversation.EMConversationType type) {
        // 没有服务器可漫游, 各种方式都读本地会话
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true);
    }

    /**
     * 加载会话消息并滚到最新一条
     */
    void loadDefaultData() {
        refreshMessages();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * 加载会话消息并滚到指定消息
     */
    void loadData(String msgId) {
        refreshMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                scrollToPosition(i);
                return;
            }
        }
    }

    public void refreshMessages() {
        messages.clear();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (delegateIndex(message, messages.size()) >= 0) {
                    messages.add(message);
                }
            }
            conversation.markAllMessagesAsRead();
        }
        getAdapter().notifyDataSetChanged();
    }

    EMConversation getConversation() {
        return conversation;
    }

    public void setItemShowType(ShowType type) {
        itemStyle.itemShowType = type.ordinal();
    }

    public void setAvatarShapeType(int shapeType) {
        itemStyle.avatarShapeType = shapeType;
    }

    public void setAvatarDefaultSrc(Drawable src) {
        itemStyle.avatarDefaultSrc = src;
    }

    private int delegateIndex(EMMessage message, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(message, position)) {
                return i;
            }
        }
        return -1;
    }

    private class MessageAdapter extends Adapter<EaseChatRowViewHolder> {
        @Override
        public int getItemViewType(int position) {
            EMMessage message = messages.get(position);
            return delegateIndex(message, position) * 2 + (message.direct() == EMMessage.Direct.SEND ? 1 : 0);
        }

        @NonNull
        @Override
        public EaseChatRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return delegates.get(viewType / 2).onCreateViewHolder(parent, viewType % 2 == 1);
        }

        @Override
        public void onBindViewHolder(@NonNull EaseChatRowViewHolder holder, int position) {
            holder.setData(messages.get(position), position, itemStyle);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}

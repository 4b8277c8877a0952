/*
 * Voice row holder whose bubble click plays or stops the message through one shared player.
 */
package com.alnebex.app.easeui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.alnebex.app.easeui.interfaces.MessageListItemClickListener;
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * 语音消息: 点击气泡播放, 正在播放的再点一次停止
 */
public class EaseVoiceViewHolder extends EaseChatRowViewHolder {
    public EaseVoiceViewHolder(@NonNull View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    @Override
    protected boolean onBubbleClick(EMMessage message) {
        // One player is shared by all rows, so starting a message stops whichever one is playing.
        EaseChatRowVoicePlayer player = EaseChatRowVoicePlayer.getInstance(itemView.getContext());
        String url = ((EMVoiceMessageBody) message.getBody()).getLocalUrl();
        // If this same file was playing, stopping it is the whole action. If another file was
        // playing, it is stopped and this one starts.
        if (player.isPlaying()) {
            player.stop();
            if (url != null && url.equals(player.getLocalUrl())) {
                return true;
            }
        }
        player.play(url, null);
        // The first play marks the message as listened and redraws the row. Later plays skip this.
        if (!message.isListened()) {
            EMClient.getInstance().chatManager().setVoiceMessageListened(message);
            getChatRow().updateView();
        }
        // Always reports handled, so no other bubble handling runs.
        return true;
    }
}

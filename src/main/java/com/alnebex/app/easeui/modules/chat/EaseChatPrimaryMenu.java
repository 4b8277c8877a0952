/*
 * Builds the primary input bar from a layout and routes its controls to the chat layout reached
 * through inputMenu. attach must run before the more, send or press-to-speak buttons are touched,
 * because those handlers use inputMenu directly; the text watcher and the bottom menu handlers
 * check it for null first. setReplyList and setBottomMenu rebuild their chip rows from scratch on
 * each call.
 */
package com.alnebex.app.easeui.modules.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnebex.app.R;
import com.alnebex.app.entity.ChatBottomMenuEntity;
import com.alnebex.app.entity.ReplyBean;

import java.util.List;

/**
 * 主输入菜单: 快捷回复(点击填入输入框), 底部菜单, 按住说话, 输入框, "+"(展开扩展菜单), 发送
 */
@SuppressLint("ClickableViewAccessibility")
public class EaseChatPrimaryMenu extends LinearLayout {
    private final EditText editText;
    private final LinearLayout replyList;
    private final LinearLayout bottomMenu;
    /**
     * Set by attach. Its chatLayout provides the message sender, the record touch listener and the
     * OnChatLayoutListener.
     */
    private EaseChatInputMenu inputMenu;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_layout_chat_primary_menu, this);
        editText = findViewById(R.id.et_sendmessage);
        replyList = findViewById(R.id.reply_list);
        bottomMenu = findViewById(R.id.bottom_menu);
        // Shows or hides the extension menu container.
        findViewById(R.id.btn_more).setOnClickListener(v -> inputMenu.toggleExtendContainer());
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Trimming is used only to reject blank input such as "   ". The untrimmed text is
            // what gets sent.
            if (!TextUtils.isEmpty(content.trim())) {
                // The box is cleared before sending, so the text is already gone when
                // sendTextMessage runs.
                editText.setText("");
                inputMenu.chatLayout.sendTextMessage(content);
            }
        });
        // Returns false when no record listener is set, so the touch is not consumed.
        findViewById(R.id.btn_press_to_speak).setOnTouchListener((v, event) ->
                inputMenu.chatLayout.recordTouchListener != null && inputMenu.chatLayout.recordTouchListener.onRecordTouch(v, event));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes every edit on unchanged, as long as attach has run and a listener is set.
                if (inputMenu != null && inputMenu.chatLayout.listener != null) {
                    inputMenu.chatLayout.listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void attach(EaseChatInputMenu inputMenu) {
        this.inputMenu = inputMenu;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setReplyList(List<ReplyBean> replies) {
        // Old chips are removed first, so repeated calls do not stack rows.
        replyList.removeAllViews();
        for (ReplyBean reply : replies) {
            addChip(replyList, reply.getContent()).setOnClickListener(v -> {
                // Replaces whatever was typed, and puts the cursor after the inserted reply.
                editText.setText(reply.getContent());
                editText.setSelection(editText.length());
            });
        }
    }

    /**
     * 系统卡片点击发卡片, 其他条目交给 onTopViewSwitch: 1 预约时间, 2 意见反馈, 3 评价客服, 4 客服微信,
     * 6 快捷回复, 7 赞赏补单, 8 通话加时, 9 邀请, 10 编辑生辰
     */
    public void setBottomMenu(List<ChatBottomMenuEntity> menus) {
        // The chip row is rebuilt in the order of the given list.
        bottomMenu.removeAllViews();
        for (ChatBottomMenuEntity menu : menus) {
            addChip(bottomMenu, menu.getName()).setOnClickListener(v -> {
                // Clicks are ignored while unattached, while no listener is set, or when the entry
                // has no type.
                if (inputMenu == null || inputMenu.chatLayout.listener == null || menu.getType() == null) {
                    return;
                }
                int type;
                // A system card goes straight to onSendCardClick. Each other known type becomes an
                // int, for example FeedBack gives 2 and INVITE gives 9. Unlisted types are
                // ignored.
                switch (menu.getType()) {
                    case SYSTEM_CARD:
                        inputMenu.chatLayout.listener.onSendCardClick(menu.getSystemCardEntity());
                        return;
                    case OrderTime:
                        type = 1;
                        break;
                    case FeedBack:
                        type = 2;
                        break;
                    case PJKF:
                        type = 3;
                        break;
                    case WX_GT:
                        type = 4;
                        break;
                    case QuickSend:
                        type = 6;
                        break;
                    case ZSBD:
                        type = 7;
                        break;
                    case Thjz:
                        type = 8;
                        break;
                    case INVITE:
                        type = 9;
                        break;
                    case EDITBIRTHDAY:
                        type = 10;
                        break;
                    default:
                        return;
                }
                inputMenu.chatLayout.listener.onTopViewSwitch(type);
            });
        }
    }

    private TextView addChip(LinearLayout parent, String text) {
        // Inflated with attachToRoot false, so the chip can be added by hand and returned to the
        // caller for its click listener.
        TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ease_item_chat_menu_chip, parent, false);
        chip.setText(text);
        parent.addView(chip);
        return chip;
    }
}

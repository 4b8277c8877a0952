/*
 * Binds one voice-message row in a group live chat: the avatar, name, duration, unread dot, a
 * bubble whose width grows with duration, and an optional quoted question. During bind it builds a
 * local path under the voice directory from the voice URL and asks HttpManager to download into
 * it, and bubble taps play that path through the shared EaseChatRowVoicePlayer singleton. The
 * model stores its own position (currentIndex) and the position marked as playing
 * (currentPlayIndex). When the two match and the player is still playing this file, a rebind
 * restarts the speaker animation. Taps report through two callbacks that the owner uses to update
 * currentPlayIndex.
 */
package com.alnebex.app.epoxy.view.message.group

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.HxMessageType
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.util.HttpManager
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.hyphenate.util.PathUtil
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_live_chat_voice_item_view)
abstract class LiveChatVoiceItemView : EpoxyModelWithHolder<LiveChatVoiceItemView.Holder>() {
    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    /**
     * This is a working reference shared by the start and stop methods. The running drawable is
     * also kept in the ImageView's tag, so it stays reachable after the holder is rebound to
     * another model.
     */
    private var voiceAnimation: AnimationDrawable? = null

    /**
     * A value of -1 means no position; the playback completion callback also sends -1 to clear the
     * playing row.
     */
    @EpoxyAttribute
    var currentIndex = -1
    @EpoxyAttribute
    var currentPlayIndex = -1

    /**
     * Bubble taps call this with type 2.
     */
    @EpoxyAttribute
    var onClickListener: ((type: Int, item: ChatGroupItemBean) -> Unit)? = null
    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((currentPlayIndex: Int, item: ChatGroupItemBean) -> Unit)? =
        null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returns early when the bean was never set, since reading a lateinit property before it
        // is set would throw.
        if (!this::chatGroupItemBean.isInitialized) {
            return
        }
        holder.mIvHead.loadNormal(chatGroupItemBean.photoURL)
        holder.mIvHead.singleClickListener {
            holder.startMasterActivity(
                holder.mIvHead.context, chatGroupItemBean.uid ?: ""
            )
        }
        //是否真人头像
        if (TextUtils.equals("1", chatGroupItemBean.isMaster)) {
            holder.mIvMasterBz.visible()
        } else {
            holder.mIvMasterBz.gone()
        }
        //名称
        holder.mTvName.text = "${chatGroupItemBean.nickName}"
        //时长
        holder.mTvLength.text = "${chatGroupItemBean.length}″"

        // Hides the unread dot for read messages and for the user's own messages. The current uid
        // is lowercased before comparing, so a match needs a lowercase uid in the bean.
        val g_uid = holder.getG_UID().lowercase()
        val equals = TextUtils.equals(g_uid, chatGroupItemBean.uid)
        if (chatGroupItemBean.hasRead || equals) {
            holder.nIvState.gone()
        } else {
            holder.nIvState.visible()
        }
        try {
            // Caps the duration at 120 before scaling, so a length of 300 is treated as 120.
            val thisLength = if (chatGroupItemBean.length > 120
            ) 120 else chatGroupItemBean.length
            // If the cast yields null, this return leaves bind itself and skips everything below,
            // including the click listener.
            val layoutParams =
                holder.mLlVoice.layoutParams as ConstraintLayout.LayoutParams? ?: return

            // Width is groupMinWidth plus springWidth scaled by length/maxTime. Float division
            // keeps short clips from truncating to 0, and a length equal to maxTime adds the full
            // springWidth.
            val thisWidth =
                (HxMessageType.groupMinWidth + (thisLength.toFloat() / HxMessageType.maxTime.toFloat() * HxMessageType.springWidth).toInt())
            // Clamps the width to the range from groupMinWidth to groupMaxWidth.
            layoutParams.width = if (thisWidth <= HxMessageType.groupMinWidth) {
                HxMessageType.groupMinWidth
            } else if (thisWidth > HxMessageType.groupMaxWidth) {
                HxMessageType.groupMaxWidth
            } else {
                thisWidth
            }
            holder.mLlVoice.layoutParams = layoutParams
        } catch (e: Exception) {
        }
        val voiceURL = chatGroupItemBean.voiceURL ?: ""
        val url = chatGroupItemBean.voiceURL?.fullImageUrl() ?: ""
        // Uses the last path segment as the file name, so "a/b/c.amr" gives "c.amr". A URL with no
        // '/' is used whole, because lastIndexOf returns -1 and -1 + 1 = 0.
        val localUrl = voiceURL.substring(voiceURL.lastIndexOf("/") + 1)
        val filename =
            PathUtil.getInstance().voicePath.toString() + "/" + localUrl

        // Requests the download on every bind, into the same path that playback reads.
        HttpManager.getInstance(holder.mTvLength.context).downLoadFile(localUrl, url, filename)

        holder.mLlVoice.singleClickListener {
            if (!chatGroupItemBean.hasRead) {
                holder.nIvState.gone()
                chatGroupItemBean.hasRead = true
            }
            // play voice file
            if (EaseChatRowVoicePlayer.getInstance(it.context).isPlaying) {
                EaseChatRowVoicePlayer.getInstance(it.context).stop()
                stopVoicePlayAnimation(holder.mIvPlayer)
                if (filename == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context)
                        .localUrl
                ) {
                    return@singleClickListener
                }
            }
            // Both callbacks fire before playback so the owner can mark this row as playing; the
            // completion lambda then sends -1 and resets the icon.
            onClickListener?.invoke(2, chatGroupItemBean)
            onSelectClickStyleChangeListener?.invoke(currentIndex, chatGroupItemBean)

            EaseChatRowVoicePlayer.getInstance(it.context).play(filename) {
                stopVoicePlayAnimation(holder.mIvPlayer)
                onSelectClickStyleChangeListener?.invoke(-1, chatGroupItemBean)
            }
        }
        // Always resets the icon first, because a recycled holder may still carry another row's
        // animation in its tag.
        stopVoicePlayAnimation(holder.mIvPlayer)
        // Restarts the animation only when this row is the selected one and the singleton is still
        // playing this exact file.
        if (currentIndex == currentPlayIndex) {
            if (EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).isPlaying
                && filename == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context)
                    .localUrl
            ) {
                startVoicePlayAnimation(holder.mIvPlayer)
            }

        }

        if (chatGroupItemBean.askUser == null) {
            holder.mLlVoice.setBackgroundResource(R.drawable.live_chat_txt_bg)
            holder.mTvQues.gone()
        } else {
            holder.mLlVoice.setBackgroundResource(R.drawable.live_chat_txt_bg)
            holder.mTvQues.visible()
            // Joins the asker's name and content with a full-width colon, then renders emoji codes
            // as images.
            val chatContent =
                "${chatGroupItemBean.askUser?.askName}：${chatGroupItemBean.askUser?.askContent}"
            val span = EaseSmileUtils.getSmiledText(
                holder.mTvQues.context, chatContent
            )
            holder.mTvQues.setText(span, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Shows the animated icon and reuses a drawable already cached in the tag, or caches the new
     * one there, then starts it. The cast assumes voice_from_icon is an AnimationDrawable.
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        val tag = voiceImageView.tag
        if (tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.tag = voiceAnimation
        }
        voiceAnimation?.start()
    }

    /**
     * Stops the animation held in the tag if one is running, clears the tag and shows the static
     * icon. On an idle view the only effect is an icon reset.
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        if (voiceImageView.tag is AnimationDrawable) {
            voiceAnimation = voiceImageView.tag as AnimationDrawable
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        if (voiceAnimation != null && voiceAnimation!!.isRunning) {
            voiceAnimation!!.stop()
        }
        voiceImageView.tag = null
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }

    /**
     * Views are looked up once per holder in bindView, and bind only reads these fields.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mIvMasterBz: MyImageView
        lateinit var mTvLength: MyTextView
        lateinit var mIvPlayer: MyImageView
        lateinit var nIvState: MyImageView
        lateinit var mLlVoice: MyLinearLayout
        lateinit var mTvQues: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mIvMasterBz = itemView.findViewById(R.id.mIvMasterBz)
            mTvLength = itemView.findViewById(R.id.mTvLength)
            mIvPlayer = itemView.findViewById(R.id.mIvPlayer)
            nIvState = itemView.findViewById(R.id.nIvState)
            mLlVoice = itemView.findViewById(R.id.mLlVoice)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }
    }
}

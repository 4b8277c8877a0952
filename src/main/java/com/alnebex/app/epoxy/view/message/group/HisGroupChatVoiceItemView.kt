/*
 * Renders one received voice message in a group chat history list as an Epoxy model. Bind fills in
 * the avatar, name, duration and question text, sizes the voice bubble by duration, and starts a
 * download of the audio to a local voice path. Tapping the bubble drives the shared
 * EaseChatRowVoicePlayer singleton, toggling playback and reporting through the two callbacks.
 * Play state lives outside the model in the currentIndex and currentPlayIndex attributes, and bind
 * restarts the icon animation only when the index and the local file match what the player is
 * playing. The animation drawable is kept on the ImageView tag so start and stop can find it
 * across binds.
 */
package com.alnebex.app.epoxy.view.message.group

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.HxMessageType
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.ChatHistoryBean
import com.alnebex.app.ext.fullImageUrl
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.getG_UID
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadRound
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.util.HttpManager
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.hyphenate.util.PathUtil

@EpoxyModelClass(layout = R.layout.item_his_group_chat_voice)
abstract class HisGroupChatVoiceItemView : EpoxyModelWithHolder<HisGroupChatVoiceItemView.Holder>() {

    /**
     * Receives 2 as its first argument when the bubble is tapped and playback is about to start.
     */
    @EpoxyAttribute
    var onClickListener: ((Int, ChatHistoryBean) -> Unit)? = null
    /**
     * Gets this row's currentIndex when playback starts and -1 when it completes, so the owner can
     * track which row is playing.
     */
    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((Int, ChatHistoryBean) -> Unit)? = null

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatHistoryBean

    /**
     * Holder views are recycled across rows, so the avatar, texts, state icon, player icon and
     * bubble background are set again here from the bean.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Nothing is bound until chatGroupItemBean has been set.
        if(this::chatGroupItemBean.isInitialized){

            holder.mIvHead.loadRound(chatGroupItemBean.photoURL,5.getDp())
            holder.mIvHead.singleClickListener{ holder.startMasterActivity(holder.mIvHead.context,chatGroupItemBean.UID ?: "") }

            holder.mTvName.text = "${chatGroupItemBean.nickName} 讲师"
            holder.mTvName1.text = chatGroupItemBean.nickName
            holder.mTvLength.text = "${chatGroupItemBean.content as String}″"

            val isMine = TextUtils.equals(holder.getG_UID().lowercase(), chatGroupItemBean.UID)

            holder.nIvState.gone()

            try {
                // If content does not parse as an Int, this throws and the empty catch leaves the bubble
                // at its previous width. Line 52 casts the same field to String outside any try.
                val content = (chatGroupItemBean.content as String).toInt()
                val ll_voice = holder.mLlVoice.layoutParams as ConstraintLayout.LayoutParams?
                if (null == ll_voice) return
                // bubble width grows with the voice length, clamped to the group bounds
                var lp =
                    HxMessageType.groupMinWidth + (HxMessageType.springWidth * (content / HxMessageType.maxTime.toFloat())).toInt()
                // With content equal to maxTime, the width is groupMinWidth plus springWidth, and
                // with content 0 it is groupMinWidth. The division is done in Float, so short
                // clips still add a fraction of springWidth, and the clamp keeps the result
                // between groupMinWidth and groupMaxWidth.
                if (lp < HxMessageType.groupMinWidth) {
                    lp = HxMessageType.groupMinWidth
                } else if (lp > HxMessageType.groupMaxWidth) {
                    lp = HxMessageType.groupMaxWidth
                }
                ll_voice.width = lp
                holder.mLlVoice.layoutParams = ll_voice
            } catch (e: Exception) {
            }

            val imagesURL = chatGroupItemBean.imagesURL ?: ""
            val url: String = chatGroupItemBean.imagesURL?.fullImageUrl() ?: ""
            // The file name is the text after the last slash. With no slash, lastIndexOf gives -1,
            // so the whole string is used, and a null URL yields an empty name.
            val remoteFileName =
                imagesURL.substring(imagesURL.lastIndexOf("/") + 1)
            val localPath = PathUtil.getInstance().voicePath.toString() + "/" + remoteFileName
            // The download target is the same localPath that the click handler plays and compares
            // against the player's localUrl.
            HttpManager.getInstance(holder.mTvLength.context).downLoadFile(remoteFileName, url, localPath)


            holder.mLlVoice.singleClickListener {

                if(!chatGroupItemBean.hasRead){
                    holder.nIvState.gone()
                    chatGroupItemBean.hasRead = true
                }


                // Anything playing is stopped first. If the stopped clip is this row's file, the
                // tap only stops it; otherwise playback switches to this row.
                if (EaseChatRowVoicePlayer.getInstance(it.context).isPlaying){
                    EaseChatRowVoicePlayer.getInstance(it.context).stop()
                    stopVoicePlayAnimation(holder.mIvPlayer)
                    if(localPath == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl)
                        return@singleClickListener
                }

                onClickListener?.invoke(2, chatGroupItemBean)
                onSelectClickStyleChangeListener?.invoke(currentIndex,chatGroupItemBean)

                // On completion, this row's icon is reset and -1 is reported, marking that nothing
                // is playing.
                EaseChatRowVoicePlayer.getInstance(it.context).play(localPath, MediaPlayer.OnCompletionListener {
                    stopVoicePlayAnimation(holder.mIvPlayer)
                    onSelectClickStyleChangeListener?.invoke(-1,chatGroupItemBean)
                })
            }
            // The icon is reset first because the recycled ImageView may still carry an animation
            // from another row.
            stopVoicePlayAnimation(holder.mIvPlayer)
            // All three must hold: the same index, a player that is still playing and the same
            // file. This way a leftover currentPlayIndex alone does not animate the row.
            if(currentIndex == currentPlayIndex && EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).isPlaying && localPath ==  EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl){
                startVoicePlayAnimation(holder.mIvPlayer)
            }

            // A message with askUserContent gets a yellow bubble and the question rendered with
            // smiley spans. Others use the white bubble and hide the question view.
            if(TextUtils.isEmpty(chatGroupItemBean.askUserContent)){
                holder.mLlVoice.setBackgroundResource(R.drawable.shape_white_round_5)
                holder.mTvQues.gone()
            }else{
                holder.mLlVoice.setBackgroundResource(R.drawable.yellow_bg_round5)
                holder.mTvQues.visible()
                val span = EaseSmileUtils.getSmiledText(holder.mTvQues.context, chatGroupItemBean.askUserContent)
                holder.mTvQues.setText(span, TextView.BufferType.SPANNABLE)
            }
        }
    }

    /**
     * Holds the drawable last found by start or stop, while the ImageView tag holds the per-view
     * copy.
     */
    private var voiceAnimation: AnimationDrawable? = null

    /**
     * Sets the from-icon resource and takes its drawable as an AnimationDrawable, caching it in
     * the tag. A tag that already holds one is reused instead.
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.tag = voiceAnimation
        }

        voiceAnimation?.start()
    }

    /**
     * Stops whatever drawable the tag holds, clears the tag and restores the static icon, so the
     * next start loads a fresh drawable.
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }

        if (voiceAnimation?.isRunning == true) {
            voiceAnimation?.stop()
        }
        voiceImageView.tag = null

        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }


    /**
     * This row's position, compared with currentPlayIndex during bind and passed to the
     * style-change callback on tap.
     */
    @EpoxyAttribute
    var currentIndex = -1
    @EpoxyAttribute
    var currentPlayIndex = -1

    /**
     * Looks up the layout's views once for each created item view.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvLength: MyTextView
        lateinit var mIvPlayer: MyImageView
        lateinit var nIvState: MyImageView
        lateinit var mLlVoice: MyLinearLayout
        lateinit var mTvQues: MyTextView
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvLength = itemView.findViewById(R.id.mTvLength)
            mIvPlayer = itemView.findViewById(R.id.mIvPlayer)
            nIvState = itemView.findViewById(R.id.nIvState)
            mLlVoice = itemView.findViewById(R.id.mLlVoice)
            mTvQues = itemView.findViewById(R.id.mTvQues)
        }
    }

}

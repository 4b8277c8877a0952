/*
 * Renders one right-side entry of the list from a DYSDetailsItemBean as an Epoxy model. It fills
 * in the name and avatar, and tapping the avatar opens the master screen with mUID. It then shows
 * either the text layout or the voice layout, chosen by msgType. For "audio" entries, tapping the
 * bubble toggles playback: a player that is playing is stopped through stopVoice, and otherwise a
 * new player is built from appendReply and handed to playVoice. mediaPlayer and voiceAnimation are
 * held on the model instance and shared by bind, playVoice, stopVoice and the player callbacks.
 */
package com.alnebex.app.epoxy.view.yiwenyida

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.alnebex.app.R
import com.alnebex.app.entity.DYSDetailsItemBean
import com.alnebex.app.ext.loadAvatar
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_divination_dys_item_right)
abstract class DYSRightDataView : EpoxyModelWithHolder<DYSRightDataView.Holder>() {

    /**
     * Source data for the row; bind fills no views when it has not been set.
     */
    @EpoxyAttribute
    lateinit var bean: DYSDetailsItemBean

    @EpoxyAttribute
    lateinit var block: (() -> Unit)

    /**
     * Kept on the model so a later tap on the bubble can reach the same player; null when nothing
     * is loaded or after stopVoice.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Frame animation taken from the voice icon once playback begins; the completion listener and
     * stopVoice use it to put the static icon back.
     */
    var voiceAnimation: AnimationDrawable? = null
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.apply {
                tv_right_name.text = bean.byName
                iv_right_avatar.loadAvatar(bean.masterPhoto)
                iv_right_avatar.singleClickListener {
                    this@DYSRightDataView.startMasterActivity(itemView.context, bean.mUID)
                }
                // Only "txt" gets the text layout; any other value, not only "audio", gets the
                // voice layout, while the bubble tap below plays only for "audio".
                when (bean.msgType) {
                    "txt" -> {
                        ll_text_content.visibility = View.VISIBLE
                        ll_voice_content.visibility = View.GONE
                        tv_right_text.text = bean.appendReply
                    }
                    else -> {
                        ll_text_content.visibility = View.GONE
                        ll_voice_content.visibility = View.VISIBLE
                        tv_length.text = bean.isAppend.toString()
                    }
                }
            }
        }
        // Set on every bind, whether or not bean is initialized.
        holder.bubble.setOnClickListener {
            if (bean?.msgType == "audio") {
                try {
                    // A player that exists but is not playing has finished or failed, so it is
                    // released before a fresh one replaces it.
                    if (mediaPlayer != null){
                        if (mediaPlayer?.isPlaying == true){
                            stopVoice(holder.voiceImageView)
                            return@setOnClickListener
                        }
                        mediaPlayer?.release()
                    }
                    // MediaPlayer.create returns null when it fails, and playVoice then does
                    // nothing because of its null-safe call.
                    mediaPlayer = MediaPlayer.create(
                        holder.itemView.context,
                        Uri.parse(bean.appendReply)
                    )
                    playVoice(holder.voiceImageView)
                } catch (e: Exception) {
                    Log.e("mediaPlayer", "bind: ${e.message}")
                }
            }

        }
    }
    // 播放音频
    open fun playVoice(ivVoice: ImageView) {
        // Only attaches listeners; the icon animation and the sound start together inside the
        // prepared callback.
        mediaPlayer?.apply {
            setOnPreparedListener {
                try {
                    ivVoice.setImageResource(R.drawable.voice_to_icon)
                    // If the drawable is not an AnimationDrawable, the cast throws, the catch logs
                    // it, and the player is never started.
                    voiceAnimation = ivVoice.drawable as AnimationDrawable
                    voiceAnimation?.start()
                    it?.start()
                } catch (e: Exception) {
                    Log.e("mediaPlayer", "playVoice: ${e.message}")
                }
            }
            mediaPlayer?.apply {
                // At the natural end, the player is kept rather than released, so the next tap
                // sees isPlaying false, releases it and creates a new one.
                setOnCompletionListener {
                    if (voiceAnimation != null) {
                        ivVoice.setImageResource(R.drawable.ease_chatto_voice_playing_f3)
                        voiceAnimation?.stop()
                    }
                }
            }

            // Returning false tells MediaPlayer the error was not handled, so it also calls the
            // completion listener, which resets the icon.
            setOnErrorListener { _, _, _ ->
                try {
                    mediaPlayer?.reset()
                } catch (e: Exception) {
                    Log.e("mediaPlayer", "playVoice: ${e.message}")
                }
                false
            }
        }

    }
    // 销毁语音
    open fun stopVoice(ivVoice: ImageView) {
        // The field is nulled after release so the next tap builds a new player instead of
        // touching a released one.
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        if (voiceAnimation != null) {
            ivVoice.setImageResource(R.drawable.ease_chatto_voice_playing_f3)
            voiceAnimation?.stop()
        }
    }

    /**
     * Looks up the views once in bindView; itemView is kept so bind can reach its context.
     */
    class Holder : EpoxyHolder() {
        lateinit var tv_right_text_read: TextView
        lateinit var tv_right_name: TextView
        lateinit var iv_right_avatar: CircleImageView
        lateinit var ll_text_content: LinearLayout
        lateinit var ll_voice_content: LinearLayout
        lateinit var tv_right_voice_read: TextView
        lateinit var tv_right_text: TextView
        lateinit var tv_length: TextView
        lateinit var itemView: View
        lateinit var bubble: RelativeLayout
        lateinit var voiceImageView:ImageView

        override fun bindView(itemView: View) {
            tv_right_text_read = itemView.findViewById(R.id.tv_right_text_read)
            tv_right_name = itemView.findViewById(R.id.tv_right_name)
            iv_right_avatar = itemView.findViewById(R.id.iv_right_avatar)
            ll_text_content = itemView.findViewById(R.id.ll_text_content)
            ll_voice_content = itemView.findViewById(R.id.ll_voice_content)
            tv_right_voice_read = itemView.findViewById(R.id.tv_right_voice_read)
            tv_right_text = itemView.findViewById(R.id.tv_right_text)
            tv_length = itemView.findViewById(R.id.tv_length)
            bubble = itemView.findViewById(R.id.bubble)
            voiceImageView = itemView.findViewById(R.id.iv_voice)
            this.itemView = itemView
        }
    }
}

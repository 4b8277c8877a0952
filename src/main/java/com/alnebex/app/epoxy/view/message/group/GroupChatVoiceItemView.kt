package com.alnebex.app.epoxy.view.message.group

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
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
import com.alnebex.app.entity.ChatGroupItemBean
import com.alnebex.app.ext.getDp
import com.alnebex.app.ext.fullImageUrl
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

import java.util.Locale

@EpoxyModelClass(layout = R.layout.item_group_chat_row_voice)
abstract class GroupChatVoiceItemView : EpoxyModelWithHolder<GroupChatVoiceItemView.Holder>() {
    @EpoxyAttribute
    var onClickListener: ((type: Int, bean: ChatGroupItemBean) -> Unit)? = null

    @EpoxyAttribute
    lateinit var chatGroupItemBean: ChatGroupItemBean

    @EpoxyAttribute
    var onSelectClickStyleChangeListener: ((index: Int, bean: ChatGroupItemBean) -> Unit)? =
        null

    private var voiceAnimation: AnimationDrawable? = null

    @EpoxyAttribute
    var currentIndex = -1

    @EpoxyAttribute
    var currentPlayIndex = -1

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatGroupItemBean.isInitialized) {
        chatGroupItemBean.apply {
            holder.run {
                mIvHead.run {
                    loadRound(photoURL, getDp(5))
                    singleClickListener {
                        holder.startMasterActivity(context, chatGroupItemBean.UID ?: "")
                    }
                }

                mTvName.text = "$nickName 讲师"
                mTvName1.text = nickName
                mTvLength.text = "$length″"
                if (!hasRead && !getG_UID(holder).lowercase(Locale.ROOT).equals(UID)){
                    nIvState.visible()
                }else{
                    nIvState.gone()
                }

                //根据语音时长设置语音条宽度
                try {
                    val layoutParams = mLlVoice.layoutParams as ConstraintLayout.LayoutParams?
                        ?: return
                    layoutParams.width = (HxMessageType.groupMinWidth + (HxMessageType.springWidth * (length.toFloat() / HxMessageType.maxTime)).toInt())
                            .let {
                                return@let if (it < HxMessageType.groupMinWidth) {
                                    HxMessageType.groupMinWidth
                                } else if (it > HxMessageType.groupMaxWidth) {
                                    HxMessageType.groupMaxWidth
                                } else {
                                    it
                                }
                            }
                    mLlVoice.layoutParams = layoutParams
                } catch (e: Exception) {

                }

                val remoteUrl = voiceURL ?: ""
                val imageURL = voiceURL?.fullImageUrl()?:""
                //组装网络下载地址
                val fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1)
                val localUrl = PathUtil.getInstance().voicePath.toString() + "/" + fileName
                //下载文件
                HttpManager.getInstance(holder.mTvLength.context)
                    .downLoadFile(fileName, imageURL, localUrl)


                mLlVoice.singleClickListener {
                    //设置为已读
                    if (!chatGroupItemBean.hasRead) {
                        nIvState.gone()
                        chatGroupItemBean.hasRead = true
                    }

                    //判断是否播放了音频
                    val player = EaseChatRowVoicePlayer.getInstance(it.context)
                    if (player.isPlaying) {
                        EaseChatRowVoicePlayer.getInstance(it.context).stop() //停止之前的
                        stopVoicePlayAnimation(holder.mIvPlayer)
                        if (localUrl == EaseChatRowVoicePlayer.getInstance(holder.mIvPlayer.context).localUrl) {
                            return@singleClickListener
                        }
                    }
                    //播放
                    onClickListener?.invoke(2, chatGroupItemBean)
                    //设置播放中的item 数据
                    onSelectClickStyleChangeListener?.invoke(currentIndex, chatGroupItemBean)
                    EaseChatRowVoicePlayer.getInstance(it.context)
                        .play(localUrl, object : MediaPlayer.OnCompletionListener {
                            override fun onCompletion(mp: MediaPlayer?) {
                                stopVoicePlayAnimation(holder.mIvPlayer)
                                onSelectClickStyleChangeListener?.invoke(-1, chatGroupItemBean)
                            }
                        })

                }

                //播放音频状态
                stopVoicePlayAnimation(mIvPlayer)
                if (currentIndex == currentPlayIndex && EaseChatRowVoicePlayer.getInstance(
                        mIvPlayer.context
                    ).isPlaying
                ) {
                    if (localUrl == EaseChatRowVoicePlayer.getInstance(mIvPlayer.context).localUrl) {
                        startVoicePlayAnimation(mIvPlayer)
                    }

                }

                //提问信息
                if (askUser == null) {
                    mLlVoice.setBackgroundResource(R.drawable.shape_white_round_5)
                    mTvQues.gone()
                } else {
                    mLlVoice.setBackgroundResource(R.drawable.yellow_bg_round5)
                    mTvQues.visible()
                    val msgContent = "${askUser?.askName}：${askUser?.askContent}"
                    val span = EaseSmileUtils.getSmiledText(mTvQues.context, msgContent)
                    mTvQues.setText(span, TextView.BufferType.SPANNABLE)
                }
            }

        }
        }
    }

    inner class Holder : EpoxyHolder() {
        open lateinit var mIvHead: MyImageView

        open lateinit var mTvName: MyTextView

        open lateinit var mTvName1: MyTextView

        open lateinit var mTvLength: MyTextView

        open lateinit var mIvPlayer: MyImageView

        open lateinit var nIvState: MyImageView

        open lateinit var mLlVoice: MyLinearLayout

        open lateinit var mTvQues: MyTextView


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

    /**
     * 启动播放语音动画
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon)
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = voiceImageView.drawable as AnimationDrawable?
            voiceImageView.setTag(voiceAnimation)
        }
        voiceAnimation?.start()

    }

    /**
     * 停止播放语音动画
     */
    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        val tag = voiceImageView.tag
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }
        if (voiceAnimation != null && voiceAnimation!!.isRunning) {
            voiceAnimation!!.stop()
        }
        voiceImageView.setTag(null)
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3)
    }
}

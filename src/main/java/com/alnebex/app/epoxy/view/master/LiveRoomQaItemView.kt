/*
 * Binds one question-and-answer row of a live room list from a MasterSayQaItemBean: header, asker,
 * content with emoji, view count, up to three thumbnails, a status button and the answer panel.
 * bind runs top to bottom on every (re)bind: it fills text and images, picks the button label and
 * background from isOwn and status, then attaches click handlers. Clicks start an image viewer,
 * play an audio answer or call back through block or mBlock. The answer panel is hidden on every
 * bind and only the button can reveal it. The voice icon animation is kept in the icon view's tag
 * between startVoicePlayAnimation and stopVoicePlayAnimation.
 */
package com.alnebex.app.epoxy.view.master

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.alnebex.app.R
import com.alnebex.app.easeui.utils.EaseSmileUtils
import com.alnebex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.alnebex.app.entity.MasterSayQaItemBean
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.showShortMsg
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.mstersay_qa_item2)
abstract class LiveRoomQaItemView : EpoxyModelWithHolder<LiveRoomQaItemView.Holder>() {
    /**
     * Row data; bind does nothing at all until it is set.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayQaItemBean

    /**
     * Called on every status button click, before the label check decides whether to open the
     * answer panel.
     */
    @EpoxyAttribute
    lateinit var block: (MasterSayQaItemBean) -> Unit

    /**
     * Called when the mTvPlateNext label is clicked; that label only shows when ppWords is
     * non-empty.
     */
    @EpoxyAttribute
    lateinit var mBlock: (MasterSayQaItemBean) -> Unit

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        if (this::bean.isInitialized) {
            // Set on every bind in both directions, so a recycled view never keeps the last row's
            // state.
            holder.mViewTemp2.visibility = if (bean.isLast) View.GONE else View.VISIBLE
            if (TextUtils.isEmpty(bean.ppWords)) {
                holder.mTvPlateNext.gone()
            } else {
                holder.mTvPlateNext.visible()
                holder.mTvPlateNext.text = bean.ppWords
                holder.mTvPlateNext.setTextColor(Color.WHITE)

                // A new drawable each bind gives every row its own color without sharing one
                // mutable background.
                val gd = GradientDrawable()
                gd.cornerRadius = 3f
                try {
                    // parseColor throws on a null or unrecognised ppColor, so any bad value falls
                    // back to the grey below instead of crashing the bind.
                    gd.setColor(Color.parseColor(bean.ppColor))
                } catch (e: Exception) {
                    gd.setColor(Color.parseColor("#7C7C7E"))
                }
                holder.mTvPlateNext.background = gd
            }

            holder.mCivHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.createTime
            /**表情解析***/
            val span = EaseSmileUtils.getSmiledText(holder.mTvContent.context, bean.content)
            holder.mTvContent.setText(span, TextView.BufferType.SPANNABLE)
            holder.mTvScanNum.text = "${bean.viewNum}人已看"
            // Starts at the replied label; for own questions any status other than "1" (for
            // example "0" or "2") keeps it.
            var bg = R.drawable.qa_btn_bg2
            var str = "已回复，马上查看"
            if (bean.isOwn) {
                if ("1" == bean.status) {
                    bg = R.drawable.qa_btn_bg
                    str = "现在回复该问题"
                }
            } else {
                // Other users' questions: "0" shows unpaid, "2" shows replied, and "1" or any
                // other value shows waiting.
                when (bean.status) {
                    "0" -> {
                        bg = R.drawable.qa_btn_bg3
                        str = "待支付"
                    }
                    "1" -> {
                        bg = R.drawable.qa_btn_bg
                        str = "等待回复该问题"
                    }
                    "2" -> {
                        bg = R.drawable.qa_btn_bg2
                        str = "已回复，马上查看"
                    }
                    else -> {
                        bg = R.drawable.qa_btn_bg
                        str = "等待回复该问题"
                    }
                }
            }
            holder.enterBtn.setBackgroundResource(bg)
            holder.enterBtn.text = str

            // thumbnail holds a JSON array of URLs; only the first three are shown, later ones are
            // still passed to the viewer.
            if (TextUtils.isEmpty(bean.thumbnail)) {
                holder.mLlImgLayout.gone()
            } else {
                try {
                    val type = object : TypeToken<List<String>>() {

                    }.type
                    // A malformed string throws and the catch below hides the whole image area.
                    val list: List<String> = GsonUtils.fromJson(bean.thumbnail, type)
                    if (list.isEmpty()) {
                        holder.mLlImgLayout.gone()
                    } else {
                        holder.mLlImgLayout.visible()
                        // Example: ["a","b"] shows a and b and hides the third slot; the view for
                        // the first slot is never hidden here, only its parent layout.
                        holder.mIvImg1.loadNormal(list[0])

                        holder.mIvImg1.singleClickListener {
                            scanBigImage(holder.mIvImg1.context, list[0], list)
                        }
                        if (list.size > 1) {
                            holder.mIvImg2.visible()
                            holder.mIvImg2.loadNormal(list[1])

                            holder.mIvImg2.singleClickListener {
                                scanBigImage(holder.mIvImg2.context, list[1], list)
                            }
                            if (list.size > 2) {
                                holder.mIvImg3.visible()
                                holder.mIvImg3.loadNormal(list[2])

                                holder.mIvImg3.singleClickListener {
                                    scanBigImage(holder.mIvImg3.context, list[2], list)
                                }
                            } else {
                                holder.mIvImg3.gone()
                            }
                        } else {
                            holder.mIvImg2.gone()
                            holder.mIvImg3.gone()
                        }
                    }
                } catch (e: Exception) {
                    holder.mLlImgLayout.gone()
                }
            }
            holder.enterBtn.singleClickListener {
                if (this::block.isInitialized) {
                    block(bean)
                }
                if (TextUtils.equals("已回复，马上查看", holder.enterBtn.text.toString())) {
                    // A missing reply or msg_type ends in the delay toast; a known type whose
                    // field is empty, or an unknown type, returns quietly without a message.
                    if (bean.replyJson != null) {
                        if (bean.replyJson?.msg_type != null
                        ) {
                            // Audio and image answers keep their URL in ImagesURL; text answers
                            // keep it in Content.
                            if (TextUtils.equals("audio", bean.replyJson?.msg_type)) {
                                if (!TextUtils.isEmpty(bean.replyJson?.ImagesURL)) {
                                    holder.mLlReplayLayout.visible()
                                    return@singleClickListener
                                }
                            }
                            if (TextUtils.equals("txt", bean.replyJson?.msg_type)) {
                                if (!TextUtils.isEmpty(bean.replyJson?.Content)) {
                                    holder.mLlReplayLayout.visible()
                                    return@singleClickListener
                                }
                            }
                            if (TextUtils.equals("img", bean.replyJson?.msg_type)) {
                                if (!TextUtils.isEmpty(bean.replyJson?.ImagesURL)) {
                                    holder.mLlReplayLayout.visible()
                                    return@singleClickListener
                                }
                            }
                            return@singleClickListener
                        }
                    }
                    holder.showShortMsg("系统延迟，稍后再看")
                }

            }
            holder.mTvPlateNext.singleClickListener {
                if (this::mBlock.isInitialized) {
                    mBlock(bean)
                }
            }
            //设置回复的内容
            holder.mLlReplayLayout.gone()
            if (bean.replyJson != null) {
                if (TextUtils.equals("audio", bean.replyJson?.msg_type)) {
                    holder.mTvReplayTxt.gone()
                    holder.mLlReplayVoice.visible()
                    holder.mIvReplayImg.gone()
                    // For audio, Content holds the length shown with a seconds mark, while
                    // ImagesURL holds the file to play.
                    holder.mTvVoiceLength.text = "${bean.replyJson?.Content}″"
                    // Resets the icon so a recycled row does not keep a running animation from a
                    // previous item.
                    stopVoicePlayAnimation(holder.mIvVoicePlayer)
                } else if (TextUtils.equals("txt", bean.replyJson?.msg_type)) {
                    holder.mTvReplayTxt.visible()
                    holder.mLlReplayVoice.gone()
                    holder.mIvReplayImg.gone()
                    holder.mTvReplayTxt.text = bean.replyJson?.Content
                } else if (TextUtils.equals("img", bean.replyJson?.msg_type)) {
                    holder.mTvReplayTxt.gone()
                    holder.mLlReplayVoice.gone()
                    holder.mIvReplayImg.visible()
                    holder.mIvReplayImg.loadNormal(bean.replyJson?.ImagesURL)
                }
            }

            // setOnClickListener replaces any listener left from an earlier bind of this holder.
            holder.mIvReplayImg.setOnClickListener {
                if (!TextUtils.isEmpty(bean.replyJson?.ImagesURL)) {
                    val intent = Intent(holder.mIvReplayImg.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.replyJson?.ImagesURL
                    // The viewer gets a one-item list; a null URL becomes an empty string so the
                    // list stays non-null.
                    transBean.qValue = arrayListOf(bean.replyJson?.ImagesURL ?: "")
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
            }
            holder.mLlReplayVoice.setOnClickListener {
                if (!TextUtils.isEmpty(bean.replyJson?.ImagesURL)) {
                    // 点击回放
                    val voicePlayer = EaseChatRowVoicePlayer.getInstance(it.context)
                    // Stops any playback the player reports, then resets this row's icon rather
                    // than starting a new clip.
                    if (voicePlayer.isPlaying()) {
                        EaseChatRowVoicePlayer.getInstance(it.context).stop()
                        stopVoicePlayAnimation(holder.mIvVoicePlayer)
                    } else {
                        startVoicePlayAnimation(holder.mIvVoicePlayer)
                        // The completion callback resets the icon when playback ends.
                        EaseChatRowVoicePlayer.getInstance(it.context).play(bean.replyJson?.ImagesURL) {
                            stopVoicePlayAnimation(holder.mIvVoicePlayer)
                        }
                    }
                }
            }
        }
    }


    /**
     * Opens LookImageActivity with the tapped URL as aValue and the whole list as qValue under the
     * "data" extra, so the viewer can page through every thumbnail.
     */
    private fun scanBigImage(
        context: Context,
        img: String,
        list: List<String>
    ) {
        val intent = Intent(context, LookImageActivity::class.java)
        val bean = TransBean()
        bean.aValue = img
        bean.qValue = list
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * Last animation started or found by the start and stop methods; nothing else reads it.
     */
    private var voiceAnimation: AnimationDrawable? = null
    /**
     * After setting voice_from_icon, that resource must be an animation-list, since the cast of
     * the drawable throws otherwise.
     */
    fun startVoicePlayAnimation(voiceImageView: ImageView) {
        voiceImageView.setImageResource(R.drawable.voice_from_icon);
        val voiceAnimation: AnimationDrawable

        val tag = voiceImageView.tag
        // Reuses an animation cached in the tag; otherwise caches the new drawable there so
        // stopVoicePlayAnimation can find and stop it.
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation =
                voiceImageView.drawable as AnimationDrawable
            voiceImageView.tag = voiceAnimation
        }

        this.voiceAnimation = voiceAnimation
        voiceAnimation.start()
    }

    fun stopVoicePlayAnimation(voiceImageView: ImageView) {
        val tag = voiceImageView.tag
        // Without a cached animation there is nothing to stop, so only any view animation is
        // cleared.
        if (tag != null && tag is AnimationDrawable) {
            voiceAnimation = tag
        } else {
            voiceAnimation = null
            voiceImageView.clearAnimation()
        }

        if (voiceAnimation?.isRunning == true) {
            voiceAnimation?.stop();
        }
        // The next start loads a new drawable, so the stopped one must not stay in the tag.
        voiceImageView.tag = null

        // Restores the static icon whether or not an animation was running.
        voiceImageView.setImageResource(R.mipmap.lt_left_yy3);
    }

    /**
     * View references looked up once in bindView and reused for every bind of this holder.
     */
    inner class Holder : EpoxyHolder() {
        /**
         * Root view of the row, saved at the end of bindView.
         */
        lateinit var itemViews: View
        lateinit var mCivHead: CircleImageView
        lateinit var mTvPlateNext: MyTextView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvScanNum: MyTextView
        lateinit var mViewTemp2: View
        lateinit var enterBtn: MyTextView
        lateinit var mLlImgLayout: MyFrameLayout
        lateinit var mIvImg1: MyImageView
        lateinit var mIvImg2: MyImageView
        lateinit var mIvImg3: MyImageView

        /**
         * Answer panel; bind hides it and only the status button makes it visible.
         */
        lateinit var mLlReplayLayout: MyLinearLayout
        /**
         * Holds the voice icon and length; clicking it toggles playback.
         */
        lateinit var mLlReplayVoice: MyLinearLayout
        lateinit var mTvReplayTxt: MyTextView
        lateinit var mIvVoicePlayer: MyImageView
        lateinit var mTvVoiceLength: MyTextView
        lateinit var mIvReplayImg: MyImageView
        /**
         * Each ID must exist in mstersay_qa_item2 with a matching view type, or bind fails when it
         * reaches the field.
         */
        override fun bindView(itemView: View) {
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvPlateNext = itemView.findViewById(R.id.mTvPlateNext)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvScanNum = itemView.findViewById(R.id.mTvScanNum)
            mViewTemp2 = itemView.findViewById(R.id.mViewTemp2)
            enterBtn = itemView.findViewById(R.id.enterBtn)
            mLlImgLayout = itemView.findViewById(R.id.mLlImgLayout)
            mIvImg1 = itemView.findViewById(R.id.mIvImg1)
            mIvImg2 = itemView.findViewById(R.id.mIvImg2)
            mIvImg3 = itemView.findViewById(R.id.mIvImg3)
            mLlReplayLayout = itemView.findViewById(R.id.mLlReplayLayout)
            mLlReplayVoice = itemView.findViewById(R.id.mLlReplayVoice)
            mTvReplayTxt = itemView.findViewById(R.id.mTvReplayTxt)
            mIvVoicePlayer = itemView.findViewById(R.id.mIvVoicePlayer)
            mTvVoiceLength = itemView.findViewById(R.id.mTvVoiceLength)
            mIvReplayImg = itemView.findViewById(R.id.mIvReplayImg)
            this.itemViews = itemView
        }
    }
}

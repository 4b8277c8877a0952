/*
 * Renders one question-and-answer message row as an Epoxy model, choosing a left layout when the
 * message's utype is "1" and a right layout otherwise, then filling in avatar, name, time, text or
 * voice, up to three images, and a collect/view-count footer that only the row with index 0 shows.
 * The voice bubble on the right side works through the shared mediaPlayer and voiceAnimation
 * fields. A tap either stops current playback through stopVoice, or creates a new player from the
 * message content URI and hands it to playVoice. unbind then stops playback, and
 * onViewDetachedFromWindow releases the player.
 */
package com.alnebex.app.epoxy.view.qa

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.alnebex.app.R
import com.alnebex.app.entity.CollectItemBean
import com.alnebex.app.entity.MessageInfo
import com.alnebex.app.entity.TransBean
import com.alnebex.app.ext.gone
import com.alnebex.app.ext.loadNormal
import com.alnebex.app.ext.loadRoundLi
import com.alnebex.app.ext.singleClickListener
import com.alnebex.app.ext.startMasterActivity
import com.alnebex.app.ext.visible
import com.alnebex.app.ui.activity.LookImageActivity
import com.alnebex.app.view.MyFrameLayout
import com.alnebex.app.view.MyImageView
import com.alnebex.app.view.MyLinearLayout
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.SquareZhengImageView
import com.alnebex.app.view.blurview.ShapeBlurView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable

/**
 * The generated model subclass sets the attributes below; bind reads bean and collectBean, and
 * leaves the row unchanged until both are set.
 */
@EpoxyModelClass(layout = R.layout.epoxy_qa_msg_item_view)
abstract class QAMsgItemView : EpoxyModelWithHolder<QAMsgItemView.Holder>() {
    /**
     * Message shown in this row; its utype, msgType, images and hidden fields drive which views
     * are visible.
     */
    @EpoxyAttribute
    lateinit var bean: MessageInfo
    /**
     * Its index controls whether the spacer and the collect footer appear; its isCollect,
     * collectCount and lookCount fill that footer.
     */
    @EpoxyAttribute
    lateinit var collectBean: CollectItemBean
    /**
     * Called with collectBean when the collect area of either footer is clicked; the click
     * handlers check it is initialized, so an unset callback makes the click do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (CollectItemBean) -> Unit
    /**
     * The current voice player, or null when nothing has been created or after it was released;
     * the click handler, playVoice, stopVoice, unbind and onViewDetachedFromWindow all read and
     * replace this same field.
     */
    @EpoxyAttribute
    var mediaPlayer: MediaPlayer? = null
    /**
     * Holds the frame animation started by playVoice, so stopVoice, unbind and the completion
     * listener can stop the same instance.
     */
    @EpoxyAttribute
    var voiceAnimation: AnimationDrawable? = null

    /**
     * Every branch sets each view's visibility both ways, because Epoxy reuses holders and a view
     * left visible by an earlier message would otherwise still show.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Returns before touching any view, so a holder bound without both attributes keeps
        // whatever its previous binding showed.
        if (!::bean.isInitialized || !::collectBean.isInitialized) return
        // The spacer shows only for the row whose collectBean index is 0, the same row that gets
        // the collect footer.
        holder.mViewTemp.visibility =
            if (collectBean.index == 0) View.VISIBLE else View.GONE
        // TextUtils.equals compares null-safely, so a null utype falls into the right-side branch.
        if (TextUtils.equals("1", bean.utype)) {
            holder.mLeftLayout.visible()
            holder.mRightLayout.gone()

            holder.mIvLeftHead.loadNormal(bean.head)
            holder.mTvLeftTime.text = bean.time
            holder.mTvLeftName.text = bean.name
            holder.mTvLeftContent.text = bean.content
            // Images are shown in at most three fixed slots. For example, a list of size 2 fills
            // slots 1 and 2 and hides slot 3, while size 1 hides slots 2 and 3.
            var images = bean.images
            if (images == null || images.isEmpty()) {
                holder.mLlLeftPicLayout.gone()
            } else {
                images = bean.images
                holder.mLlLeftPicLayout.visible()
                // Each left-side image opens LookImageActivity with aValue set to the tapped image
                // and qValue set to the whole list. A list longer than three still passes every
                // entry to the viewer, even though only three are shown here.
                holder.mIvLeftPic1.loadRoundLi(images?.get(0))
                holder.mIvLeftPic1.singleClickListener() {
                    val intent = Intent(holder.mIvLeftPic1.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = images?.get(0)
                    transBean.qValue = images
                    intent.putExtra("data",transBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                // Reached only when the list is non-empty, so slot 1 always has an entry and the
                // size checks decide slots 2 and 3.
                if (images?.size!! > 1) {
                    holder.mIvLeftPic2.visible()
                    holder.mIvLeftPic2.loadRoundLi(images?.get(1))
                    holder.mIvLeftPic2.singleClickListener() {
                        val intent = Intent(holder.mIvLeftPic2.context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = images?.get(1)
                        transBean.qValue = images
                        intent.putExtra("data",transBean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                    if (images?.size!! > 2) {
                        holder.mIvLeftPic3.visible()
                        holder.mIvLeftPic3.loadRoundLi(images?.get(2))
                        holder.mIvLeftPic3.singleClickListener() {
                            val intent = Intent(holder.mIvLeftPic3.context, LookImageActivity::class.java)
                            val transBean = TransBean()
                            transBean.aValue = images?.get(2)
                            transBean.qValue = images
                            intent.putExtra("data",transBean as Serializable)
                            ActivityUtils.startActivity(intent)
                        }
                    } else {
                        holder.mIvLeftPic3.gone()
                    }

                } else {
                    holder.mIvLeftPic2.gone()
                    holder.mIvLeftPic3.gone()
                }
            }

            // The footer shows only on the row with index 0. The collect icon picks the dt_sc2
            // resource when isCollect is "1", otherwise dt_sc1.
            if (collectBean.index == 0) {
                holder.mFlLeftComment.visible()
                holder.mIvLeftCollect.setImageResource(if (TextUtils.equals("1", collectBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                holder.mTvLeftCollect.text = "${collectBean.collectCount}人收藏"
                holder.mTvLeftScan.text = "${collectBean.lookCount}人已查看"
                holder.mLlLeftCollect.singleClickListener() {
                    if (::block.isInitialized) block.invoke(collectBean)
                }
            } else {
                holder.mFlLeftComment.gone()
            }
        } else {
            holder.mLeftLayout.gone()
            holder.mRightLayout.visible()
            holder.mIvRightHead.loadNormal(bean.head)
            // The click listener is always attached, but it only acts when utype is "2", passing
            // the uid as a string.
            holder.mIvRightHead.singleClickListener(){
                if (TextUtils.equals("2",bean.utype)){
                    startMasterActivity(holder.mIvRightHead.context, bean.uid.toString())
                }
            }
            holder.mTvRightTime.text = bean.time
            holder.mTvRightName.text = bean.name
            // Only msgType "txt" shows plain text; any other type hides the text and shows the
            // voice bubble with audioTime followed by a quote mark as its length.
            if (TextUtils.equals(bean.msgType, "txt")) {
                holder.mTvRightContent.text = bean.content
                holder.mLlLayoutVoice.gone()
                holder.mTvRightContent.visible()
            } else {
                holder.mTvRightContent.gone()
                holder.mLlLayoutVoice.visible()
                holder.tv_length.text = "${bean.audioTime}\""
                holder.mLlLayoutView.singleClickListener() {
                    //正在播放则停止，否则开始播放
                    if (bean.msgType == "audio") {
                        // If the player exists and is playing, the tap stops and releases it. If
                        // it finished on its own or was stopped by unbind, isPlaying is false, so
                        // the next tap releases the old player and plays again from the start.
                        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                            stopVoice(holder.voiceImageView)
                        } else {
                            // Releasing before re-creating keeps at most one player alive per
                            // model.
                            mediaPlayer?.release()
                            mediaPlayer = null
                            try {
                                // bean.content is read as the audio URI. MediaPlayer.create
                                // returns null when it cannot prepare the source, and that case
                                // gets the same toast as a thrown exception.
                                mediaPlayer = MediaPlayer.create(holder.itemView.context, Uri.parse(bean.content))
                                if (mediaPlayer != null) playVoice(holder.voiceImageView) else ToastUtils.showShort("播放失败,请联系客服")
                            } catch (e: Exception) {
                                ToastUtils.showShort("播放失败,请联系客服")
                            }

                        }
                    }
                }
            }


            // Right-side images use the same three-slot rule as the left side, but no click
            // listeners are attached to them.
            var images = bean.images
            if (images == null || images.isEmpty()) {
                holder.mLlRightPicLayout.gone()
            } else {
                images = bean.images
                holder.mLlRightPicLayout.visible()
                holder.mIvRightPic1.loadRoundLi(images?.get(0))
                if (images?.size!! > 1) {
                    holder.mIvRightPic2.visible()
                    holder.mIvRightPic2.loadRoundLi(images?.get(1))
                    if (images?.size!! > 2) {
                        holder.mIvRightPic3.visible()
                        holder.mIvRightPic3.loadRoundLi(images?.get(2))
                    } else {
                        holder.mIvRightPic3.gone()
                    }

                } else {
                    holder.mIvRightPic2.gone()
                    holder.mIvRightPic3.gone()
                }
            }
            // When hidden is "1", the blur overlay is shown and its touch listener returns true,
            // consuming every touch on the overlay so the content beneath it cannot be tapped.
            if (TextUtils.equals("1", bean.hidden)) {
                holder.mOverlay.visible()
                holder.mOverlay.setClickable(true)
                holder.mOverlay.setOnTouchListener { _, _ -> true }
            } else {
                holder.mOverlay.setClickable(false)
                holder.mOverlay.gone()
            }

            if (collectBean.index == 0) {
                holder.mFlRightComment.visible()
                holder.mIvRightCollect.setImageResource(if (TextUtils.equals("1", collectBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                holder.mTvRightCollect.text = "${collectBean.collectCount}人收藏"
                holder.mTvRightScan.text = "${collectBean.lookCount}人已查看"
                holder.mLlRightCollect.singleClickListener() {
                    if (::block.isInitialized) block.invoke(collectBean)
                }
            } else {
                holder.mFlRightComment.gone()
            }
        }

    }


    /**
     * Stops playback and its animation here. The player is released in onViewDetachedFromWindow or
     * stopVoice.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // After stop the player is still held in mediaPlayer. A later tap sees isPlaying as false
        // and releases it before creating a new one.
        mediaPlayer?.stop()
        // The same static frame as in stopVoice replaces the animated drawable, so a reused holder
        // does not show a half-played animation.
        if (voiceAnimation != null) {
            holder.voiceImageView.setImageResource(R.drawable.ease_chatto_voice_playing_f3)
            voiceAnimation?.stop()
        }
    }

    /**
     * Releasing and nulling here means that a row scrolled off screen holds no native player.
     */
    override fun onViewDetachedFromWindow(holder: Holder) {
        super.onViewDetachedFromWindow(holder)
        //及时释放系统资源
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Must be called only after mediaPlayer has been created; every call through ?. does nothing
     * if it is null, but the icon animation still starts.
     */
    open fun playVoice(ivVoice: ImageView) {
        ivVoice.setImageResource(R.drawable.voice_to_icon)
        // The cast requires the drawable just set to be an AnimationDrawable, and that instance is
        // kept for stopping later.
        voiceAnimation = ivVoice.drawable as AnimationDrawable
        voiceAnimation?.start()
        // On natural completion, the icon goes back to the static frame used by stopVoice. The
        // player is not released here, so it stays held until the next tap or detach.
        mediaPlayer?.setOnCompletionListener {
            if (voiceAnimation != null) { //结束改变状态并停掉动画
                ivVoice.setImageResource(R.drawable.ease_chatto_voice_playing_f3)
                voiceAnimation?.stop()
            }
        }
        // Playback starts after the completion listener is set, so even a very short clip resets
        // the icon when it ends.
        mediaPlayer?.start()
    }

    /**
     * Stops, releases and nulls the player so the next tap builds a fresh one, then shows the
     * static frame if an animation was ever started.
     */
    open fun stopVoice(ivVoice: ImageView) {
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
     * Caches the row's views once per inflated layout so bind can update them without further
     * lookups.
     */
    class Holder : EpoxyHolder() {
        /**
         * Kept so bind can reach the row's context when creating the MediaPlayer.
         */
        lateinit var itemView: View

        lateinit var mLlLayoutView: MyLinearLayout
        lateinit var voiceImageView: ImageView
        lateinit var mLlLayoutVoice: MyLinearLayout
        lateinit var mOverlay: ShapeBlurView
        lateinit var mViewTemp: View
        lateinit var mLeftLayout: MyLinearLayout
        lateinit var mIvLeftHead: CircleImageView
        lateinit var mTvLeftTime: MyTextView
        lateinit var mTvLeftName: MyTextView
        lateinit var mTvLeftContent: MyTextView
        lateinit var mRightLayout: MyLinearLayout
        lateinit var mTvRightTime: MyTextView
        lateinit var mTvRightContent: MyTextView
        lateinit var tv_length: TextView
        lateinit var mTvRightName: MyTextView
        lateinit var mIvRightHead: CircleImageView
        lateinit var mLlLeftPicLayout: MyLinearLayout
        lateinit var mIvLeftPic1: SquareZhengImageView
        lateinit var mIvLeftPic2: SquareZhengImageView
        lateinit var mIvLeftPic3: SquareZhengImageView
        lateinit var mLlRightPicLayout: MyLinearLayout
        lateinit var mIvRightPic1: SquareZhengImageView
        lateinit var mIvRightPic2: SquareZhengImageView
        lateinit var mIvRightPic3: SquareZhengImageView
        lateinit var mFlLeftComment: MyFrameLayout
        lateinit var mFlRightComment: MyFrameLayout
        lateinit var mIvLeftCollect: MyImageView
        lateinit var mIvRightCollect: MyImageView
        lateinit var mTvLeftCollect: MyTextView
        lateinit var mTvRightCollect: MyTextView
        lateinit var mTvLeftScan: MyTextView
        lateinit var mTvRightScan: MyTextView
        lateinit var mLlLeftCollect: MyLinearLayout
        lateinit var mLlRightCollect: MyLinearLayout
        /**
         * Each lookup uses its own id in epoxy_qa_msg_item_view, and each field gets its view here
         * before bind uses it.
         */
        override fun bindView(itemView: View) {
            mLlLayoutView = itemView.findViewById(R.id.mLlLayoutView)
            voiceImageView = itemView.findViewById(R.id.iv_voice)
            mLlLayoutVoice = itemView.findViewById(R.id.mLlLayoutVoice)
            mLeftLayout = itemView.findViewById(R.id.mLeftLayout)
            mIvLeftHead = itemView.findViewById(R.id.mIvLeftHead)
            mTvLeftTime = itemView.findViewById(R.id.mTvLeftTime)
            mTvLeftContent = itemView.findViewById(R.id.mTvLeftContent)
            mRightLayout = itemView.findViewById(R.id.mRightLayout)
            mTvRightTime = itemView.findViewById(R.id.mTvRightTime)
            mTvRightContent = itemView.findViewById(R.id.mTvRightContent)
            mIvRightHead = itemView.findViewById(R.id.mIvRightHead)
            mLlLeftPicLayout = itemView.findViewById(R.id.mLlLeftPicLayout)
            mIvLeftPic1 = itemView.findViewById(R.id.mIvLeftPic1)
            mIvLeftPic2 = itemView.findViewById(R.id.mIvLeftPic2)
            mIvLeftPic3 = itemView.findViewById(R.id.mIvLeftPic3)
            mLlRightPicLayout = itemView.findViewById(R.id.mLlRightPicLayout)
            mIvRightPic1 = itemView.findViewById(R.id.mIvRightPic1)
            mIvRightPic2 = itemView.findViewById(R.id.mIvRightPic2)
            mIvRightPic3 = itemView.findViewById(R.id.mIvRightPic3)
            mFlLeftComment = itemView.findViewById(R.id.mFlLeftComment)
            mFlRightComment = itemView.findViewById(R.id.mFlRightComment)
            mIvLeftCollect = itemView.findViewById(R.id.mIvLeftCollect)
            mIvRightCollect = itemView.findViewById(R.id.mIvRightCollect)
            mTvLeftCollect = itemView.findViewById(R.id.mTvLeftCollect)
            mTvRightCollect = itemView.findViewById(R.id.mTvRightCollect)
            mTvLeftScan = itemView.findViewById(R.id.mTvLeftScan)
            mTvRightScan = itemView.findViewById(R.id.mTvRightScan)
            mLlLeftCollect = itemView.findViewById(R.id.mLlLeftCollect)
            mLlRightCollect = itemView.findViewById(R.id.mLlRightCollect)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mViewTemp = itemView.findViewById(R.id.mViewTemp)
            tv_length = itemView.findViewById(R.id.tv_length)
            mTvLeftName = itemView.findViewById(R.id.mTvLeftName)
            mTvRightName = itemView.findViewById(R.id.mTvRightName)
            this.itemView = itemView
        }
    }
}

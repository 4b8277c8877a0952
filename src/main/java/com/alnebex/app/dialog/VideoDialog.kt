/*
 * Shows a video in a fixed-width dialog that the back key and outside taps cannot close, with a
 * seek bar, elapsed and total time labels, a play/pause toggle, and cancel and buy buttons. The
 * constructor sets the layout and wires every listener through initView. Playback starts only when
 * the VideoView reports it is prepared. That step also sizes the view and starts a once-a-second
 * main-thread Handler loop that moves the seek bar and time label. The prepared, completion and
 * toggle handlers share the isPlaying flag, and cancel and dismiss both stop playback and clear
 * the Handler to end the loop.
 */
package com.alnebex.app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import com.blankj.utilcode.util.SizeUtils
import com.alnebex.app.R
import com.alnebex.app.util.DateUtils
import com.alnebex.app.view.MyLinearLayout

class VideoDialog : Dialog {

    private var mContext: Context? = null
    /**
     * Tracks whether the video is running: set true on prepare, false on completion, and flipped
     * by togglePlayback.
     */
    private var isPlaying = false
    /**
     * Main-looper Handler that drives the progress loop; it is null until the video is prepared
     * and again after cancel or dismiss.
     */
    var handler: Handler? = null

    constructor(context: Context, videoUrl: String, title: String) : super(context) {
        mContext = context
        setContentView(R.layout.dialog_video)
        // With back and outside taps disabled, the dialog closes only through its close, cancel or
        // buy controls.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val lp = window?.attributes
        if (lp != null) {
            // Width is fixed at 500 dp converted to pixels; the height keeps the window default.
            lp.width = SizeUtils.dp2px(500f)
            window?.attributes = lp
        }

        initView(videoUrl, title)
    }

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    fun initView(videoUrl: String, title: String) {
        val mTxtTitle = findViewById<TextView>(R.id.tv_title)
        mTxtTitle.text = title

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            findViewById<VideoView>(R.id.video_player).stopPlayback()
        }

        // 设置视频路径
        val videoView = findViewById<VideoView>(R.id.video_player)
        videoView.setVideoPath(videoUrl)

        findViewById<VideoView>(R.id.video_player).setOnPreparedListener { mp ->
            // 设置SeekBar的最大值为视频时长
            val seekBar = findViewById<SeekBar>(R.id.seekBar)
            // The max is the duration in milliseconds, so seek bar progress and seekTo share that
            // unit.
            seekBar.max = mp.duration

            //设置视频总时间
            val totalTime = findViewById<TextView>(R.id.tv_all_time)
            val dateUtils = DateUtils()
            // The duration in ms is cut to whole seconds before formatting, for example 95400 ms
            // gives 95.
            totalTime.text = dateUtils.secondsToTime(mp.duration / 1000)

            //设置视频长宽
            val vWidth: Int = mp.videoWidth
            val vHeight: Int = mp.videoHeight
            // Keeps the video's aspect ratio at the view's current width using integer math: a
            // 1000 px wide view showing 1920x1080 gets height 1000*1080/1920 = 562.
            val height: Int = findViewById<VideoView>(R.id.video_player).width * vHeight / vWidth
            val params = findViewById<VideoView>(R.id.video_player).layoutParams
            params.height = height
            findViewById<VideoView>(R.id.video_player).layoutParams = params

            //开始播放
            mp.start()
            // Set before the progress loop starts, so the first tap on the toggle pauses rather
            // than starts.
            isPlaying = true
            //更新进度条
            updateSeekBarProgress()
        }

        //视频播放完成，监听
        findViewById<VideoView>(R.id.video_player).setOnCompletionListener {
            isPlaying = false
            findViewById<VideoView>(R.id.video_player).setBackgroundColor(Color.parseColor("#99000000"))
            // isPlaying was just cleared, so this always shows the bottom bar.
            findViewById<MyLinearLayout>(R.id.ll_bottom).visibility = if(isPlaying) View.GONE else View.VISIBLE
        }

        // 监听拖动进度条的变化
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek, so progress set by the timer loop is not fed back into
                // seekTo.
                if (fromUser) {
                    // 通过拖动进度条来改变视频的播放位置
                    findViewById<VideoView>(R.id.video_player).seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })

        // 设置播放按钮的点击事件
        findViewById<ImageView>(R.id.iv_play_pause).setOnClickListener {
            togglePlayback()
        }

        // 点击取消按钮
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            findViewById<VideoView>(R.id.video_player).stopPlayback()
            dismiss()
        }

        // 点击取购买课程按钮
        findViewById<Button>(R.id.btn_buy).setOnClickListener {
            // Playback is stopped and the dialog closed before the listener runs; with no listener
            // set, the button only closes.
            findViewById<VideoView>(R.id.video_player).stopPlayback()
            dismiss()
            if (null != buyCourseListener) {
                buyCourseListener!!.onBuyCourse()
            }
        }
    }

    /**
     * Pauses or resumes according to isPlaying, swaps the icon to show the other action, then
     * flips the flag.
     */
    private fun togglePlayback() {
        if (isPlaying) {
            // 暂停视频
            findViewById<VideoView>(R.id.video_player).pause()
            findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_tv_livingstart_play)
        } else {
            // 播放视频
            findViewById<VideoView>(R.id.video_player).start()
            findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_tv_living_start_pause)
        }
        isPlaying = !isPlaying
    }

    @SuppressLint("SetTextI18n")
    private fun updateSeekBarProgress() {
        // A new Handler is created on the main looper at each prepare, so the runnable can update
        // views.
        handler = Handler(Looper.getMainLooper())
        handler!!.post(object : Runnable {
            override fun run() {
                //设置播放进度
                val seekBar = findViewById<SeekBar>(R.id.seekBar)
                // Progress is the current position in ms, matching the max set on prepare.
                seekBar.progress = findViewById<VideoView>(R.id.video_player).currentPosition

                //设置当前播放到的时间
                val currentTime = findViewById<TextView>(R.id.tv_current_time)
                val dateUtils = DateUtils()
                currentTime.text =
                    dateUtils.secondsToTime(findViewById<VideoView>(R.id.video_player).currentPosition / 1000)

                // Reposts itself every second; the loop ends only when cancel or dismiss removes
                // its callbacks and nulls handler.
                handler?.postDelayed(this, 1000)
            }
        })
    }

    /**
     * Cancelling does the same cleanup as dismiss: it stops the video and the progress loop.
     */
    override fun cancel() {
        super.cancel()
        if (findViewById<VideoView>(R.id.video_player) != null) {
            findViewById<VideoView>(R.id.video_player).stopPlayback()
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (findViewById<VideoView>(R.id.video_player) != null) {
            findViewById<VideoView>(R.id.video_player).stopPlayback()
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    // 购买课程
    var buyCourseListener: OnBuyCourseListener? = null
    /**
     * Registers the callback that the buy button runs after stopping playback and closing the
     * dialog.
     */
    fun setOnBuyCourseListener(listener: OnBuyCourseListener) {
        buyCourseListener = listener
    }

    interface OnBuyCourseListener {
        fun onBuyCourse()
    }
}

/*
 * Plays one video from its detail record. onCreateV attaches a MediaController and a back action,
 * and fetchData asks MasterViewModel for the detail by nid. The observer then fills in the title
 * and summary and starts the VideoView from the info's content field.
 */
package com.alnebex.app.ui.activity

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.lifecycle.Observer
import com.alnebex.app.R
import com.alnebex.app.base.BaseVmActivity
import com.alnebex.app.entity.TransBean
import com.alnebex.app.mvvm.vm.MasterViewModel
import com.alnebex.app.view.MyTextView
import com.alnebex.app.view.MyVideoPlayerView

/**
 * story：视频播放（路由 19 和各视频列表）。TransBean：aValue 视频的 nid，bValue termID。
 * 取视频详情，显示标题和简介，播放 Content 里的视频地址。
 */
class VideoPlayerActivity : BaseVmActivity<MasterViewModel>() {

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun getLayoutId(): Int = R.layout.activity_video_player

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<MyVideoPlayerView>(R.id.mVideoPlayer).resetBackClick { finish() }
        findViewById<VideoView>(R.id.mVideoView).setMediaController(MediaController(this))
    }

    override fun fetchData() {
        super.fetchData()
        val transBean = intent.getSerializableExtra("data") as TransBean?
        val map = HashMap<String, String>()
        // The nid is the string form of aValue, which is the only TransBean value read here.
        map["nid"] = transBean?.aValue.toString()
        vm?.getBookDetails(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.bookDetailsBean?.info?.let { info ->
                findViewById<MyTextView>(R.id.mTvTitle).text = info.title
                findViewById<MyTextView>(R.id.mTvContent).text = info.summary
                val url = info.content
                // Only content starting with "http", which also covers https, is treated as a
                // playable address. Any other content leaves the player idle.
                if (url != null && url.startsWith("http")) {
                    findViewById<VideoView>(R.id.mVideoView).apply {
                        setVideoURI(Uri.parse(url))
                        start()
                    }
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback when the page leaves the foreground. Nothing here restarts it on resume.
        findViewById<VideoView>(R.id.mVideoView)?.pause()
    }
}

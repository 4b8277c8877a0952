/*
 * A process-wide voice player. getInstance creates one instance that holds the application
 * context. Each play call first releases the current MediaPlayer, so only one sound plays at a
 * time. play reads a URI and play4Other reads an asset file. Both record what they play in
 * localUrl, which keeps its value after stop.
 */
package com.alnebex.app.easeui.widget.chatrow;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 语音播放, 同一时间只播放一条
 */
public class EaseChatRowVoicePlayer {
    private static EaseChatRowVoicePlayer instance;
    private final Context context;
    private MediaPlayer mediaPlayer;
    private String localUrl;

    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new EaseChatRowVoicePlayer(context.getApplicationContext());
        }
        return instance;
    }

    private EaseChatRowVoicePlayer(Context context) {
        this.context = context;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 正在播放或最后播放的地址
     */
    public String getLocalUrl() {
        return localUrl;
    }

    public void play(String url, MediaPlayer.OnCompletionListener listener) {
        stop();
        // localUrl is set before preparing, so it names this URL even when preparing fails and the
        // player is released.
        localUrl = url;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            // On completion, the player is released before the caller's listener runs, so
            // isPlaying already returns false inside that listener.
            mediaPlayer.setOnCompletionListener(mp -> {
                stop();
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放 assets 里的提示音 fileName, 同样只播放一条
     */
    public void play4Other(String fileName, boolean looping, MediaPlayer.OnCompletionListener listener) {
        stop();
        localUrl = fileName;
        mediaPlayer = new MediaPlayer();
        // try-with-resources closes the asset descriptor after prepare and start have run or
        // thrown.
        try (android.content.res.AssetFileDescriptor fd = context.getAssets().openFd(fileName)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            stop();
        }
    }
}

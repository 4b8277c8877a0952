// Stand-in for zdxplayer (video player, not available here): a player view that takes its source and controller; nothing can be decoded here, so start() reports the
// error state (-1).
package com.zuidongxuan.zdxplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zuidongxuan.zdxplayer.controller.GestureVideoController;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoView extends FrameLayout {
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static final int STATE_ERROR = -1, PLAYER_NORMAL = 10, PLAYER_FULL_SCREEN = 11;

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private GestureVideoController controller;
    private String url;
    private long position;
    private boolean fullScreen;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(GestureVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.mControlWrapper = this;
            addView(controller);
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    private void setPlayState(int state) {
        if (controller != null) controller.setPlayState(state);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayStateChanged(state);
    }

    private void setPlayerState(int state) {
        if (controller != null) controller.setPlayerState(state);
        for (OnStateChangeListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(state);
    }

    public void start() {
        setPlayState(STATE_ERROR);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        position = 0;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void replay(boolean resetPosition) {
        if (resetPosition) position = 0;
        start();
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void startFullScreen() {
        fullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        fullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    /** The view as it is drawn now. */
    public Bitmap doScreenShot() {
        Bitmap b = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(b));
        return b;
    }
}

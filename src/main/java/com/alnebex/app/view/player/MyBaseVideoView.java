/*
 * Plays one URL with a MediaPlayer that start() creates on demand. The player draws into a
 * SurfaceView filling the view, with an optional controller view stacked on top. Play state is not
 * stored: each change is only reported through OnStateChangeListener, which also receives
 * full-screen requests. The prepared and playWhenReady flags bridge the asynchronous prepare, so
 * calls made before it ends are recorded and applied in onPrepared. Surface callbacks attach and
 * detach the display, and leaving the window releases the player.
 */
package com.alnebex.app.view.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * 视频播放 View：MediaPlayer 画在 SurfaceView 上，控制器盖在上面。
 */
public class MyBaseVideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * Values sent through onPlayerStateChanged, a separate channel from the STATE_ values.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final SurfaceView surfaceView;
    private MediaPlayer player;
    private String url;
    private boolean looping;
    /**
     * Milliseconds applied when prepare completes; only values above zero are used.
     */
    private int seekOnStart;
    private View controller;
    private OnStateChangeListener listener;
    /**
     * True only between onPrepared and release; MediaPlayer refuses start, pause and seek before
     * it is prepared.
     */
    private boolean prepared;
    /**
     * Set by start and cleared by pause or release, so a pause during prepare cancels the
     * automatic start.
     */
    private boolean playWhenReady;
    private boolean isMute;

    public MyBaseVideoView(Context context) {
        this(context, null);
    }

    public MyBaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        // Added first, so a controller added later draws above it.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(View controller) {
        // Replacing the controller also takes the old one out of the view tree.
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Applies at once if a player exists; otherwise start() reads the field.
        if (player != null) player.setLooping(looping);
    }

    public void seekTo(long position) {
        // With no prepared player, the position is saved and applied in onPrepared.
        if (player != null && prepared) player.seekTo((int) position);
        else seekOnStart = (int) position;
    }

    public void start() {
        playWhenReady = true;
        if (player != null) {
            // While prepare is still running, playWhenReady alone makes onPrepared start playback.
            if (prepared) {
                player.start();
                setPlayState(STATE_PLAYING);
            }
            return;
        }
        // Without a URL nothing is created, but playWhenReady stays set.
        if (url == null) return;
        setPlayState(STATE_PREPARING);
        MediaPlayer p = new MediaPlayer();
        // Assigned before prepare, so a second start() takes the branch above instead of making
        // another player.
        player = p;
        p.setLooping(looping);
        if (isMute) p.setVolume(0f, 0f);
        p.setOnPreparedListener(mp -> {
            prepared = true;
            setPlayState(STATE_PREPARED);
            // Seeks and then starts; position 0 is skipped because playback begins there anyway.
            if (seekOnStart > 0) mp.seekTo(seekOnStart);
            if (playWhenReady) {
                mp.start();
                setPlayState(STATE_PLAYING);
            }
        });
        p.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        p.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        // The surface may not exist yet; surfaceCreated attaches it later.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            p.setDisplay(surfaceView.getHolder());
        }
        try {
            p.setDataSource(url);
            // Returns at once; the outcome arrives in the prepared or error listener.
            p.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw for a bad URL; the player is dropped so the next start
            // builds a new one.
            p.release();
            player = null;
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        playWhenReady = false;
        // The isPlaying check stops a paused or completed player from reporting PAUSED again.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        // With both flags reset, the next start() builds a fresh player from url; seekOnStart is
        // left as it was.
        prepared = false;
        playWhenReady = false;
        setPlayState(STATE_IDLE);
    }

    /**
     * Only reports the request; the layout change is left to the listener.
     */
    public void startFullScreen() {
        if (listener != null) listener.onPlayerStateChanged(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (listener != null) listener.onPlayerStateChanged(PLAYER_NORMAL);
    }

    private void setPlayState(int state) {
        if (listener != null) listener.onPlayStateChanged(state);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Unhooks the display so the player stops drawing to a surface that no longer exists.
        if (player != null) player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases before super, so the player and its callbacks end along with the view.
        release();
        super.onDetachedFromWindow();
    }

    /** 静音开关：音量置 0 或 1。 */
    public void setMute(boolean mute) {
        isMute = mute;
        // A player created later in start() is silenced only when isMute is set.
        if (player != null) player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }
}

/*
 * Puts a tap-toggled control overlay over a live-room video player. Its full-screen enter and exit
 * buttons are handed to a callback, and a loading spinner follows play-state changes. initView
 * looks up the overlay views, wires the two buttons and adds a VOD control bar and a gesture
 * component. Later player-state events swap which button is visible. Play-state events show or
 * hide the spinner, and a buffering flag keeps it up through intermediate states. Back presses are
 * consumed while the controls are locked, and in full screen they end full screen.
 */
package com.alnebex.app.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnebex.app.R;
import com.alnebex.app.view.player.ILiveRoomVideoControllerCallback;
import com.zuidongxuan.zdxplayer.controller.GestureVideoController;
import com.zuidongxuan.zdxplayer.player.BaseVideoView;
import com.zuidongxuan.zdxplayer.player.VodControlView;
import com.zuidongxuan.zdxplayer.ui.GestureView;

/**
 * 直播间视频播放控制器View
 */
public class LiveRoomVideoController extends GestureVideoController implements View.OnClickListener {

    /**
     * Created in initView and shown or hidden together with the ffAll frame on each single tap;
     * play state 4 also forces it visible.
     */
    VodControlView vodControlView;
    /**
     * Receives the full-screen requests from onClick; only the constructor that takes a callback
     * sets it, and the other constructors leave it unset.
     */
    ILiveRoomVideoControllerCallback iVideoController;
    protected ProgressBar mLoadingProgress;

    public LiveRoomVideoController(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public LiveRoomVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Passes null attrs and style 0 to the base, like the one-argument path, and also stores the
     * callback that onClick needs.
     */
    public LiveRoomVideoController(@NonNull Context context, ILiveRoomVideoControllerCallback iVideoController) {
        super(context, null, 0);
        this.iVideoController = iVideoController;
    }

    protected FrameLayout ffAll;
    protected ImageView ivFull, ivCancle;


    @Override
    protected void initView() {
        super.initView();
        ivFull = findViewById(R.id.iv_full);
        ivCancle = findViewById(R.id.iv_stop_full);
        ffAll = findViewById(R.id.ff_controller);
        ivFull.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        mLoadingProgress = findViewById(R.id.loading);
        // Start in the normal (not full-screen) layout: the enter button is shown and the exit
        // button hidden, until onPlayerStateChanged swaps them.
        ivFull.setVisibility(View.VISIBLE);
        ivCancle.setVisibility(View.GONE);
        addControlComponent(vodControlView = new VodControlView(getContext()));
        addControlComponent(new GestureView(getContext()));
        setCanChangePosition(true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.player_layout_room_controller;
    }


    @Override
    public void onClick(View v) {
        // The ids of both buttons wired in initView are routed here; the controller only asks the
        // callback and does not change screen mode itself.
        int i = v.getId();
        if (i == R.id.iv_full) {
            iVideoController.fullScreen();
        } else if (i == R.id.iv_stop_full) {
            iVideoController.closeFullScreen();
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        // The base handling runs first; player states other than 10 and 11 leave both buttons as
        // they are.
        super.onPlayerStateChanged(playerState);
        // 11: full screen, 10: normal
        if (playerState == 11) {

            ivFull.setVisibility(View.GONE);
            ivCancle.setVisibility(View.VISIBLE);
        } else if (playerState == 10) {
            // On return to normal size, the controller's own layout params are reset to
            // MATCH_PARENT in both directions so it fills its parent again.
            LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(layout);
            ivFull.setVisibility(View.VISIBLE);
            ivCancle.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Flips visibility of the overlay frame and the control bar and then updates mShowing, so
        // the next isShowing() call reports the new state; returning true consumes the tap.
        if (isShowing()) {
            ffAll.setVisibility(GONE);
            vodControlView.onVisibilityChanged(false, null);
            mShowing = false;
        } else {
            ffAll.setVisibility(VISIBLE);
            vodControlView.onVisibilityChanged(true, null);
            mShowing = true;
        }
        return true;
    }

    /**
     * Set by state 6 and cleared by states 7, -1 and 0, so states 2 and 3 arriving while buffering
     * leave the spinner showing.
     */
    private boolean isBuffering;

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Example: states 6 then 3 set the flag and leave the spinner up; a following 7 clears the
        // flag and hides it. States 0 and 5 hide it unconditionally, and 1 shows it without
        // touching the flag.
        switch (playState) {
            case 0:
                isBuffering = false;
                mLoadingProgress.setVisibility(View.GONE);
                break;
            case 1:
            case 6:
                mLoadingProgress.setVisibility(View.VISIBLE);
                // 6: buffering
                if (playState == 6) {
                    isBuffering = true;
                }
                break;
            case 2:
            case BaseVideoView.STATE_ERROR:
            case 7:
            case 3:
                // 7: buffering finished
                if (playState == 7 || playState == BaseVideoView.STATE_ERROR) {
                    isBuffering = false;
                }
                if (!isBuffering) {
                    mLoadingProgress.setVisibility(View.GONE);
                }
                break;
            case 4:
                this.vodControlView.onVisibilityChanged(true, null);
                break;
            case 5:
                mLoadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While locked, a back press only reveals the controls and shows the lock tip, and returns
        // true so nothing else handles it.
        if (isLocked()) {
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // In full screen the press ends full screen and returns stopFullScreen's result instead of
        // reaching the base handler.
        if (mControlWrapper.isFullScreen()) {
            return stopFullScreen();
        }
        return super.onBackPressed();
    }
}

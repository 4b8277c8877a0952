// Stand-in for zdxplayer (video player, not available here): a controller view over the player, built from getLayoutId(); it hears the player's states.
package com.zuidongxuan.zdxplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zuidongxuan.zdxplayer.player.BaseVideoView;

public abstract class GestureVideoController extends FrameLayout {
    public BaseVideoView mControlWrapper;
    protected boolean mShowing = true;
    private boolean canChangePosition;

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        if (getLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    protected void addControlComponent(View component) {
        addView(component);
    }

    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        mShowing = true;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        mShowing = !mShowing;
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected boolean stopFullScreen() {
        mControlWrapper.stopFullScreen();
        return true;
    }

    /** Called by the player. */
    public void setPlayerState(int playerState) {
        onPlayerStateChanged(playerState);
    }

    /** Called by the player. */
    public void setPlayState(int playState) {
        onPlayStateChanged(playState);
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    protected void onPlayStateChanged(int playState) {
    }
}

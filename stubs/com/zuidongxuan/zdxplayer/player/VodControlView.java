// Stand-in for zdxplayer (video player, not available here): the seek bar part of a controller.
package com.zuidongxuan.zdxplayer.player;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public class VodControlView extends FrameLayout {
    public VodControlView(Context context) {
        super(context);
    }

    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}

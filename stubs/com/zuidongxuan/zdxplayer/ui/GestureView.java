// Stand-in for zdxplayer (video player, not available here): the gesture hint part of a controller.
package com.zuidongxuan.zdxplayer.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class GestureView extends FrameLayout {
    public GestureView(Context context) {
        super(context);
    }
}

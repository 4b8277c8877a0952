// Stand-in for zdxplayer (video player, not available here): the standard controller, showing the title.
package com.zuidongxuan.zdxplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.zuidongxuan.zdxplayer.callback.IVideoControllerCallback;
import com.zuidongxuan.zdxplayer.controller.GestureVideoController;

public class StandardVideoController extends GestureVideoController {
    private final TextView title;
    private final IVideoControllerCallback callback;
    private int[] nodes = {};

    public StandardVideoController(Context context, IVideoControllerCallback callback) {
        super(context, null, 0);
        this.callback = callback;
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addControlComponent(title);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        setTitleView(title);
    }

    public void setTitleView(String title) {
        this.title.setText(title);
    }

    /** The seconds at which the course's questions come up. */
    public void setVodControlView(int[] nodes) {
        this.nodes = nodes;
    }
}

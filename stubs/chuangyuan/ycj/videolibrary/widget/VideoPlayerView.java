// Stand-in for ycj's VideoPlayerView (video player, not available here): a plain frame with its back button;
// nothing plays.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout {
    protected ImageView exoControlsBack;

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        exoControlsBack = new ImageView(context);
        addView(exoControlsBack);
    }

    /** Shows or hides the lock control. */
    public void showLockState(int visibility) {
    }
}

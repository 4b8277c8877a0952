// Stand-in for the IM SDK's com.hyphenate.chat.EMVideoMessageBody (io.hyphenate:hyphenate-chat): video of a message.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int duration;

    public EMVideoMessageBody(Uri videoUri, int duration) {
        super(videoUri);
        this.duration = duration;
    }

    /** Length in milliseconds as the picker reported it. */
    public int getDuration() {
        return duration;
    }
}

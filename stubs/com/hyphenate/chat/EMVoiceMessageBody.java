// Stand-in for the IM SDK's com.hyphenate.chat.EMVoiceMessageBody (io.hyphenate:hyphenate-chat): voice recording of a message.
package com.hyphenate.chat;

import android.net.Uri;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(Uri voiceUri, int length) {
        super(voiceUri);
        this.length = length;
    }

    /** Length in seconds. */
    public int getLength() {
        return length;
    }
}

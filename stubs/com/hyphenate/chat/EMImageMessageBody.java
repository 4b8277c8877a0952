// Stand-in for the IM SDK's com.hyphenate.chat.EMImageMessageBody (io.hyphenate:hyphenate-chat): image of a message.
package com.hyphenate.chat;

import android.net.Uri;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(Uri imageUri) {
        super(imageUri);
    }
}

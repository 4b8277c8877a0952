// Stand-in for the IM SDK's com.hyphenate.chat.EMFileMessageBody (io.hyphenate:hyphenate-chat): a body with a local file and its address once sent.
package com.hyphenate.chat;

import android.net.Uri;

public abstract class EMFileMessageBody extends EMMessageBody {
    private String localUrl;
    private String remoteUrl;

    EMFileMessageBody(Uri localUri) {
        this.localUrl = localUri == null ? null : localUri.toString();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}

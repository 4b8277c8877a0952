// Stand-in for the IM SDK's com.hyphenate.chat.EMTextMessageBody (io.hyphenate:hyphenate-chat): text of a message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

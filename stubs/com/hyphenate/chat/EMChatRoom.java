// Stand-in for the IM SDK's com.hyphenate.chat.EMChatRoom (io.hyphenate:hyphenate-chat): a chat room and who is in it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String id;
    final List<String> members = new ArrayList<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

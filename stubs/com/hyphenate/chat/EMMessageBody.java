// Stand-in for the IM SDK's com.hyphenate.chat.EMMessageBody (io.hyphenate:hyphenate-chat): base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}

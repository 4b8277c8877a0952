// Stand-in for the IM SDK's com.hyphenate.chat.EMOptions (io.hyphenate:hyphenate-chat): options passed to EMClient.init.
package com.hyphenate.chat;

public class EMOptions {
}

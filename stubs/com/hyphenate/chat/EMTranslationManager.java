// Stand-in for the IM SDK's com.hyphenate.chat.EMTranslationManager (io.hyphenate:hyphenate-chat): message translations; there is no translation service, so no message has one.
package com.hyphenate.chat;

public class EMTranslationManager {
    EMTranslationManager() {
    }

    public EMTranslationResult getTranslationResult(String msgId) {
        return null;
    }
}

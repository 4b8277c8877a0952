// Stand-in for the IM SDK's com.hyphenate.chat.EMTranslationResult (io.hyphenate:hyphenate-chat): the translation of one message.
package com.hyphenate.chat;

public class EMTranslationResult {
    private final String translatedText;

    EMTranslationResult(String translatedText) {
        this.translatedText = translatedText;
    }

    public boolean showTranslation() {
        return translatedText != null;
    }

    public String translatedText() {
        return translatedText;
    }
}

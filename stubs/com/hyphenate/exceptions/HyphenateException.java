// Stand-in for the IM SDK's com.hyphenate.exceptions.HyphenateException (io.hyphenate:hyphenate-chat).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String desc) {
        super(desc);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

// Stand-in for the Sigmob (WindAd) SDK's error: a code and a message.
package com.sigmob.windad;

public class WindAdError {

    private final int mErrorCode;
    private final String mMessage;

    public WindAdError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}

// Stand-in for the in-app billing sample's IabResult, written for this project: a response code
// (0 = success) and a message.
package com.beltalin.measuremachine.util;

public class IabResult {

    private final int mResponse;
    private final String mMessage;

    IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}

// Stand-in for Agora RTM 1.x's io.agora.rtm.ErrorInfo, which no registry serves in this API.
// Written from the app's callers: an error code and its description.
package io.agora.rtm;

public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    /**
     * There is no getErrorDescription() here, unlike the SDK.
     */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorDescription: " + errorDescription;
    }
}

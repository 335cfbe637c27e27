// Stand-in for Agora RTM 1.x's io.agora.rtm.ResultCallback, which no registry serves in this API.
// Written from the app's callers.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}

/*
 * Serves as an Agora RTM ResultCallback<Void> for calls whose outcome is not acted on; instances
 * hold no state.
 */
package com.ixrator.date.ui.activity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * 结果回调, 成功与失败均不做任何处理
 */
class NoOpResultCallback implements ResultCallback<Void> {

    NoOpResultCallback(Object owner) {
    }

    @Override
    public void onSuccess(Void responseInfo) {

    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {

    }
}

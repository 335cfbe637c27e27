/*
 * Declares a no-argument callback, onFinish, for reporting that some work has finished.
 */
package com.ixrator.date.utils;

/**
 * 回调接口
 */
public class Callbacks {

    public interface FinishListener {
        void onFinish();
    }
}

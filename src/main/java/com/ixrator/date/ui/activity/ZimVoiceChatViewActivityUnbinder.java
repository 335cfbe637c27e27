package com.ixrator.date.ui.activity;

import butterknife.internal.Finder;

/**
 * Binds a ZimVoiceChatViewActivity as VideoChatViewActivityBinding binds the video screen, whose
 * layout it shares.
 */
public class ZimVoiceChatViewActivityUnbinder<T extends ZimVoiceChatViewActivity> extends VideoChatViewActivityBinding<T> {

    /**
     * Adds no bindings of its own; the video binding covers every view of the shared layout.
     */
    public ZimVoiceChatViewActivityUnbinder(T target, Finder finder, Object source) {
        super(target, finder, source);
    }
}

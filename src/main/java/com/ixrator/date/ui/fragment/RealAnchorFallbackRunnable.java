package com.ixrator.date.ui.fragment;

class RealAnchorFallbackRunnable implements Runnable {
    final RealAnchorCallback callback;

    RealAnchorFallbackRunnable(RealAnchorCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.fragment.startCall(false, this.callback.name, this.callback.fragment.virtualAnchorId, this.callback.photoUrl, this.callback.virtualId);
    }
}

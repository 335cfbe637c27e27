package com.ixrator.date.ui.fragment;

class RealAnchorResultRunnable implements Runnable {
    final RealAnchorCallback callback;

    RealAnchorResultRunnable(RealAnchorCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.fragment.startCall(false, this.callback.name, this.callback.fragment.virtualAnchorId, this.callback.photoUrl, this.callback.virtualId);
    }
}

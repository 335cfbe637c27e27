/*
 * Moves the top card with the finger, shifting and tilting it and reporting drag progress to the
 * stack. On release it reports a tap, flies the card off to the dragged side, or eases it back.
 * During a fly-out, touches and swipes are ignored, and the stack hears of the exit only when the
 * animation ends.
 */
package com.ixrator.date.ui.weight.tantan;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 顶部卡片的拖动: 拖过宽度的四分之一松手即向那一侧飞出, 否则回到原位; 未拖动的点按算点击
 */
public class FlingCardListener implements View.OnTouchListener {

    final View card;
    private final ZimSwipeFlingAdapterViewZim parent;
    private final Object dataObject;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Set for the whole fly-out; while true, every touch is swallowed and swipe calls do nothing.
     */
    public boolean isAnimating;

    FlingCardListener(ZimSwipeFlingAdapterViewZim parent, View card, Object dataObject) {
        this.parent = parent;
        this.card = card;
        this.dataObject = dataObject;
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isAnimating) {
            return true;
        }
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop on either axis, the gesture stays a drag until the next down.
                if (Math.abs(dx) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                move(dx);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    parent.onCardClicked(dataObject);
                } else if (Math.abs(dx) > card.getWidth() / 4f) {
                    flyOut(dx < 0);
                } else {
                    resume();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resume();
                break;
        }
        return true;
    }

    private void move(float dx) {
        card.setTranslationX(dx);
        // Tilt is 15 degrees per card width of drag: 400 px on an 800 px card gives 7.5 degrees.
        // Math.max(1, ...) avoids dividing by zero before layout.
        card.setRotation(15 * dx / Math.max(1, card.getWidth()));
        // Progress is twice the drag over the width, clamped to -1..1: 200 px on an 800 px card
        // reports 0.5.
        parent.onCardMoved(Math.max(-1f, Math.min(1f, 2 * dx / Math.max(1, card.getWidth()))));
    }

    private void flyOut(final boolean left) {
        isAnimating = true;
        float distance = 2 * Math.max(card.getWidth(), 1);
        card.animate().translationX(left ? -distance : distance).rotation(left ? -30 : 30).setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        isAnimating = false;
                        parent.onCardExited(dataObject, left);
                    }
                }).start();
    }

    public void swipeLeft() {
        if (!isAnimating) {
            flyOut(true);
        }
    }

    public void swipeRight() {
        if (!isAnimating) {
            flyOut(false);
        }
    }

    /** 把拖动中途停下的卡片放回原位 */
    public void resume() {
        if (!isAnimating) {
            card.animate().translationX(0).rotation(0).setDuration(200).start();
            parent.onCardMoved(0);
        }
    }
}

/*
 * Slides a list row left to uncover the view behind it. onLayout pins the first child to the right
 * edge. The touch methods move the last child with the finger, and on release setStatus snaps it
 * open or closed and tells the listener. downX, downY and startX are taken at each ACTION_DOWN,
 * and dragging is shared by the intercept and touch paths, so a gesture is taken over only after
 * its move passes the slop test.
 */
package com.welsarex.administrator.youjiazhang.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides open to the left. The first child (the delete button) lies at the right
 * edge behind the last child (the row), which a horizontal drag moves left by the first child's
 * width. Released past half way it opens, otherwise it closes.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    /**
     * Starts as Close, matching a row translation of 0.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private final int touchSlop;
    private float downX, downY, startX;
    private boolean dragging;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the row to the given status, animated when smooth; the listener hears of a change.
     */
    public void setStatus(Status status, boolean smooth) {
        boolean changed = this.status != status;
        this.status = status;
        // Open is minus the width of the view behind, e.g. -200 for a 200 px button; before the
        // first layout that width is 0, so Open leaves the row in place.
        float x = status == Status.Open ? -getChildAt(0).getWidth() : 0;
        // The start callbacks fire on every call, even when the status does not change, while
        // onStatusChanged below fires only on a change.
        if (listener != null) {
            if (status == Status.Open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
        }
        if (smooth) {
            row().animate().translationX(x).setDuration(200).start();
        } else {
            row().setTranslationX(x);
        }
        if (changed && listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private View row() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View behind = getChildAt(0);
        // Coordinates are relative to this view, so right - left is its width: in a 1080 px row a
        // 200 px child spans 880 to 1080 at full height.
        behind.layout(right - left - behind.getMeasuredWidth(), 0, right - left, bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // A drag starts only once the horizontal move passes the touch slop and exceeds the
            // vertical one, so vertical scrolls stay with the list.
            dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            if (dragging) {
                // Keeps the parent list from taking the rest of the gesture for scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = startX + ev.getX() - downX;
                // Clamped between the open and closed positions; e.g. with a 200 px child, an open
                // row (startX -200) dragged 150 px right sits at -50.
                row().setTranslationX(Math.max(-getChildAt(0).getWidth(), Math.min(0, x)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the child's width it opens: with 200 px, -120 opens and -80 closes. A
                // tap that reaches here without a drag leaves the row where it was, but still
                // fires a start-animation callback.
                boolean open = row().getTranslationX() < -getChildAt(0).getWidth() / 2f;
                setStatus(open ? Status.Open : Status.Close, true);
                break;
        }
        // Returning true keeps the later events of a gesture that began here coming to this view.
        return true;
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // A drag continues from the row's current offset, so on an open row it starts from the
        // negative width rather than 0.
        startX = row().getTranslationX();
        dragging = false;
    }
}

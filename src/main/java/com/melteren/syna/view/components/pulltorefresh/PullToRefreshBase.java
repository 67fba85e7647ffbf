package com.melteren.syna.view.components.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melteren.syna.R;

/**
 * Wraps a refreshable view: pulling it down from its top far enough and letting go fires the
 * OnRefreshListener. A header tells the state (pull, release, refreshing) until the owner calls
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<V extends View> extends FrameLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The state line; the subclass places it at the top of its view. */
    protected final TextView header;
    private final V refreshableView;
    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshListener<V> listener;
    private float downY;
    private boolean pulling = false;
    private boolean refreshing = false;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (64 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(android.view.Gravity.CENTER);
        header.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        showHeader(0);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a downward move is a pull. */
    protected abstract boolean isReadyForPull();

    public final V getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<V> listener) {
        this.listener = listener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        showHeader(0);
    }

    /**
     * Shows the header with the text, or (text 0) hides it; a hidden header takes no height, as a
     * list lays out its rows whether they are shown or not.
     */
    private void showHeader(int text) {
        header.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        header.setMaxHeight(text == 0 ? 0 : Integer.MAX_VALUE);
        if (text != 0)
            header.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > touchSlop && isReadyForPull()) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling)
            return false;
        float distance = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(distance > pullDistance ? R.string.release_to_refresh : R.string.pull_to_refresh);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (event.getAction() == MotionEvent.ACTION_UP && distance > pullDistance) {
                    refreshing = true;
                    showHeader(R.string.refreshing);
                    if (listener != null)
                        listener.onRefresh(this);
                } else {
                    showHeader(0);
                }
                break;
        }
        return true;
    }
}

package com.melteren.syna.view.components.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a refreshable view: pulling it down from its top shows the refresh spinner and fires the
 * OnRefreshListener; the owner calls onRefreshComplete when its work is done.
 */
public abstract class PullToRefreshBase<V extends View> extends SwipeRefreshLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final V refreshableView;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    public final V getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<V> listener) {
        setOnRefreshListener(new RefreshForwarder<V>(this, listener));
    }

    public final void onRefreshComplete() {
        setRefreshing(false);
    }
}

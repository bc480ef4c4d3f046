/*
 * Adds two behaviours to RecyclerView: a downward drag at the top of the list that starts a
 * refresh, and a placeholder view tied to the adapter's item count. One observer follows whichever
 * adapter is set and re-checks the count on every change that can alter it. The mRefreshing flag
 * makes onRefresh fire once per refresh until setDone or setRefreshing(false) clears it. The
 * caller is expected to end each refresh after its load completes, or later pulls do nothing.
 */
package com.bridarex.library.View.LrRecycleview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;

/**
 * 可下拉刷新的列表：在顶部下拉或 setRefreshing(true) 开始刷新并回调 onRefresh，setDone() 结束；
 * 适配器没有条目时显示 emptyView
 */
public class LRecyclerView extends RecyclerView {

    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private OnRefreshListener mRefreshListener;
    private View mEmptyView;
    private float mDownY;

    /**
     * Range changes and moves leave the count as it is, so only these three events re-check the
     * placeholder.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter first, so a replaced adapter can no longer toggle
        // the placeholder.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Checks at once, because registering an observer reports nothing until the next change.
        checkEmpty();
    }

    private void checkEmpty() {
        // With no adapter or no placeholder nothing changes; an adapter with 0 items shows the
        // placeholder, and one with 3 hides it.
        if (mEmptyView != null && getAdapter() != null) {
            mEmptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    public void setLoadMoreEnable(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        // A start while a refresh is already running does nothing, so a second pull during a load
        // does not call onRefresh again.
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (!refreshing) {
            mRefreshing = false;
        }
    }

    /**
     * 刷新结束
     */
    public void setDone() {
        mRefreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The finger must end more than four touch slops below where it went down; with a
                // slop of 16 px that means over 64 px, whatever path it took in between.
                boolean pulledDown = e.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
                // canScrollVertically(-1) is false only at the top of the list, so a downward drag
                // in mid-list just scrolls.
                if (mRefreshEnabled && pulledDown && !canScrollVertically(-1)) {
                    setRefreshing(true);
                }
                break;
        }
        // The event always goes on to RecyclerView, so the same gesture still scrolls the list
        // normally.
        return super.onTouchEvent(e);
    }
}

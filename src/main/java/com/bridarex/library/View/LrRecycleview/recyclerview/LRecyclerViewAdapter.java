/*
 * Wraps another adapter and hands view creation, binding, view types and count straight to it, so
 * positions map one to one. An observer on the inner adapter widens every change the inner adapter
 * reports into a full data-set change on this wrapper, so views attached to the wrapper rebind.
 * That observer is registered in the constructor.
 */
package com.bridarex.library.View.LrRecycleview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包装列表的适配器；内层适配器的数据变化会通知到这一层
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter mInnerAdapter;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Each range event, e.g. one item inserted at position 4, becomes a full
        // notifyDataSetChanged, so the list rebinds every row and plays no item animations.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Returns the inner adapter's count, which is what LRecyclerView's placeholder check reads
        // when this wrapper is the adapter set on it.
        return mInnerAdapter.getItemCount();
    }
}

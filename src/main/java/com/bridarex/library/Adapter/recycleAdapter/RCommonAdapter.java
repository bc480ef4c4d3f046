/*
 * A list adapter in which every row inflates the same layout into the shared ViewHolder; binding
 * and click handling come from RMultiItemTypeAdapter, and subclasses fill each row in convert.
 */
package com.bridarex.library.Adapter.recycleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器；add 与 clear 之后由调用方 notifyDataSetChanged
 */
public abstract class RCommonAdapter<T> extends RMultiItemTypeAdapter<T> {

    private final int mLayoutId;

    public RCommonAdapter(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    public void add(T t) {
        mDatas.add(t);
    }

    public void add(List<T> list) {
        // Appends the items in list order; passing a null list throws NullPointerException.
        mDatas.addAll(list);
    }

    public void clear() {
        mDatas.clear();
    }
}

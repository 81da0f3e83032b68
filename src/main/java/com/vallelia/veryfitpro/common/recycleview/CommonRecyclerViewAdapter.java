package com.vallelia.veryfitpro.common.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over one item layout; subclasses fill a row in convert.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiItemTypeAdapterForRV<T> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * Held by reference, so changes to the caller's list show after a notify call; null counts as
     * zero rows.
     */
    protected List<T> mDatas;

    public CommonRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(
                LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        // Listeners are attached once per holder and read the position at click time, so a
        // recycled holder still reports its current row.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        // mDatas is non-null here, because getItemCount returns 0 for null and so no row is bound.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    protected abstract void convert(CommonRecyclerViewHolder holder, T t, int position);
}

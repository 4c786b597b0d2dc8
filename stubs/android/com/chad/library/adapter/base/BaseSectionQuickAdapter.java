// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad, not served): an adapter over a list of section rows.
package com.chad.library.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected final List<T> mData;

    protected BaseSectionQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    /** The row at the position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The number of header views above the rows; this stand-in has none. */
    public int getHeaderLayoutCount() {
        return 0;
    }
}

/*
 * Abstract RecyclerView holder base that records the concrete subclass's simple name for
 * subclasses to use and exposes the item view's Context.
 */
package com.midavia.ehospital.common.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewHolder<K> extends RecyclerView.ViewHolder{

    protected final String className = getClass().getSimpleName();

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}

/*
 * Holds its own copy of the items, changed only through setData, addData and clearData, each of
 * which calls notifyDataSetChanged. Binding hands the item at a position to bindViewHolder. If a
 * click listener is set, it then wires the row to that listener.
 */
package com.midavia.ehospital.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midavia.ehospital.common.core.ItemClickListener;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the holders.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {
    private final Context context;
    /**
     * The constructor and setData copy into this list, so later changes to the caller's list are
     * not seen.
     */
    private final List<T> data = new ArrayList<>();
    private ItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this(context);
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void bindViewHolder(VH holder, T data, int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindViewHolder(holder, data.get(position), position);
        // The listener is attached at bind time, so a listener set later reaches only rows bound
        // after that.
        if (onItemClickListener != null) {
            // The position is captured when the row is bound.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(data.get(position), v, position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public View inflate(@LayoutRes int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }

    public Context getContext() {
        return context;
    }

    public ItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<T> getData() {
        // Returns the adapter's own list; changing it directly needs a notify call from the
        // caller.
        return data;
    }

    public void setData(List<T> items) {
        data.clear();
        // Replaces the items; null leaves the list empty and still notifies.
        addData(items);
    }

    public void addData(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // Notifies even when items is null.
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }
}

/*
 * Routes the adapter's position-based getView to the typed getView with the item at that position,
 * and inflates layouts with the adapter's context.
 */
package com.midavia.ehospital.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the view of one item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference; a null list counts as empty.
     */
    private final List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract View getView(T item, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        // There is no null check here: the list asks only for positions below getCount, which is
        // zero for a null list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(getItem(position), position, convertView, parent);
    }

    public View inflate(@LayoutRes int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
    }
}

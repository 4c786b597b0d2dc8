/*
 * Minimal RecyclerView holder that passes the item view to RecyclerView.ViewHolder and holds an
 * initially empty SparseArray of views.
 */
package com.midavia.ehospital.common.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);

    }
}

package com.midavia.ehospital.data.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavia.ehospital.common.adapter.BaseListAdapter;
import com.midavia.ehospital.common.holder.ItemHolder;
import com.midavia.ehospital.common.model.NamedValue;
import com.midavia.ehospital.data.R;

import java.util.List;

public class CustomerSpinnerAdapter extends BaseListAdapter<NamedValue> {

    public CustomerSpinnerAdapter(Context context, List<NamedValue> dataSet) {
        super(context, dataSet);
    }

    @Override
    public View getView(NamedValue item, int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_custumer_spinner, parent, false);

            holder = new SpinnerViewHolder(convertView);
            holder.bindToView();
        }
        else {
            holder = ItemHolder.getHolder(convertView);
        }
        holder.bind(item, position);
        return convertView;
    }

    class SpinnerViewHolder extends ItemHolder<NamedValue> {

        TextView label;

        public SpinnerViewHolder(View item) {
            super(item);
            label = findView(R.id.text);
        }

        public void bind(NamedValue item, int position) {
            label.setText(item.getValue());
        }
    }
}

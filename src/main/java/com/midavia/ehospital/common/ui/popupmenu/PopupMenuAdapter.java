/*
 * ListView adapter for popup menu entries that inflates one of two row layouts by style and reuses
 * rows through a holder stored as the view tag. Each row shows the item's title and its icon; the
 * icon is hidden when the icon resource is 0.
 */
package com.midavia.ehospital.common.ui.popupmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavia.ehospital.common.R;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {

    private List<PopupMenuItem> items;

    private LayoutInflater inflater;

    /**
     * 界面Style
     * 0 通白界面
     * 1 黑色界面
     */
    private int style = 0;
    public static int STYLE_BLACK = 1;

    public PopupMenuAdapter(Context context, List<PopupMenuItem> items, int style) {
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.style = style;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly; it is stored, not copied.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not the PopupMenuItem ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            // The row layout is chosen only at inflation; recycled rows keep the layout they were
            // inflated with, and the style is fixed for each adapter.
            if (style == STYLE_BLACK) {
                convertView = inflater.inflate(R.layout.common_popup_menu_list_black_item, null);

            } else {
                convertView = inflater.inflate(R.layout.common_popup_menu_list_item, null);

            }
            ImageView icon = convertView.findViewById(R.id.popup_menu_icon);
            TextView title = convertView.findViewById(R.id.popup_menu_title);

            viewHolder = new ItemViewHolder();
            viewHolder.icon = icon;
            viewHolder.title = title;
            // Storing the holder as the tag lets recycled rows skip findViewById on later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        PopupMenuItem item = this.items.get(position);
        if (item.getIconRes() != 0) {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(item.getIconRes());
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up with the titles
            // of rows that do have icons.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
        viewHolder.title.setText(item.getTitle());
        return convertView;
    }

    private final class ItemViewHolder {
        public ImageView icon;
        public TextView title;
    }

}

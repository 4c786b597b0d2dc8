/*
 * ListView that sizes its width to its widest row: on every measure pass it renders each adapter
 * row, measures it without limits, and forces the list to that width plus horizontal padding.
 */
package com.midavia.ehospital.common.ui.popupmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PopupMenuListView extends ListView {

    public PopupMenuListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupMenuListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaxItemWidth() {
        View itemView = null;
        int maxWidth = 0;
        for (int i = 0; i < this.getAdapter().getCount(); i++) {
            // Passing the previous row back as convertView lets a recycling adapter such as
            // PopupMenuAdapter reuse one view for every row.
            itemView = this.getAdapter().getView(i, itemView, this);
            if (itemView != null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                // A spec of 0 is UNSPECIFIED, so each row reports its natural width.
                itemView.measure(0, 0);
                if (itemView.getMeasuredWidth() > maxWidth) {
                    maxWidth = itemView.getMeasuredWidth();
                }
            }
        }
        return maxWidth;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // For example, rows measuring 120 and 180 with padding of 8 on each side give an exact
        // width of 196; an adapter must be set before measuring.
        super.onMeasure(MeasureSpec.makeMeasureSpec(this.getMaxItemWidth()
                        + this.getPaddingLeft() + this.getPaddingRight(),
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }

}

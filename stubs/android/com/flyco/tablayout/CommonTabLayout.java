// Stand-in for FlycoTabLayout (com.flyco, not served): a row of tabs, each an icon over a title; tapping a tab
// selects it and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED = Color.rgb(33, 150, 243);
    private static final int UNSELECTED = Color.rgb(117, 117, 117);
    private final List<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int current;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list leaves an empty row here, unlike FlycoTabLayout, which throws on a null or
     * empty list.
     */
    public void setTabData(List<CustomTabEntity> data) {
        tabs.clear();
        tabs.addAll(data);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            tab.addView(title);
            final int position = i;
            // A tap on the tab already selected still calls onTabSelect here, unlike
            // FlycoTabLayout, which calls onTabReselect then.
            tab.setOnClickListener(v -> {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(current, Math.max(0, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == position;
            int icon = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            ImageView image = (ImageView) tab.getChildAt(0);
            if (icon != 0) {
                image.setImageResource(icon);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED : UNSELECTED);
            tab.setSelected(selected);
        }
    }

    public int getCurrentTab() {
        return current;
    }
}

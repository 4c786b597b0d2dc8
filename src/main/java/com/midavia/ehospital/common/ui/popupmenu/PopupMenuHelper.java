/*
 * Builds and toggles a drop-down PopupWindow that lists PopupMenuItem entries. The constructor
 * inflates the white or black menu layout, wires a PopupMenuAdapter and click handling into its
 * list, then wraps that view in a popup window; the window is built second because it needs the
 * finished content view. togglePopup shows the window below an anchor or dismisses it, and tapping
 * an item closes the menu before the listener receives the item.
 */
package com.midavia.ehospital.common.ui.popupmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midavia.ehospital.common.R;
import com.midavia.ehospital.common.util.DensityUtils;

import java.util.List;

/**
 * PopupMenu 弹出菜单
 *
 */
public class PopupMenuHelper {

    /**
     * 界面Style
     * 0 通白界面
     * 1 黑色界面
     */
    private int style = 0;
    public static int STYLE_BLACK = 1;

    /**
     * 是否使用固定高度(屏幕的2/3),false自适应
     */
    private boolean fullHeight = false;

    private Context context;

    public PopupWindow popupWindow;

    /**
     * 窗口的内容Layout,根据需要更改
     */
    private View contentView;

    private List<PopupMenuItem> items;

    /**
     * 菜单项选择监听
     */
    private OnMenuItemSelectedListener listener;

    private PopupMenuAdapter adapter;

    /**
     * The items list is shared with the adapter, not copied.
     */
    public PopupMenuHelper(Context context, List<PopupMenuItem> items, OnMenuItemSelectedListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        init();
    }

    private void init() {
        initContentView();
        initPopupWindow();
    }

    /**
     * 初始化弹出菜单的layout
     */
    private void initContentView() {
        if (contentView == null) {

            if (style == STYLE_BLACK) {
                contentView = LayoutInflater.from(context).inflate(R.layout.common_popup_menu_black_layout, null);

            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.common_popup_menu_layout, null);

            }
            ListView listView = contentView.findViewById(R.id.popmenu_listview);
            // popupWindow is assigned only after this listener is installed, but it is read only
            // when a row is tapped.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // With a null listener, a tap neither dismisses the menu nor reports the item.
                    if (listener != null) {
                        popupWindow.dismiss();
                        listener.onItemSelected(items.get(position));
                    }

                }
            });
            adapter = new PopupMenuAdapter(this.context, this.items, this.style);
            listView.setAdapter(adapter);
        }
        // Lets the content view take focus in touch mode so it can receive the MENU key and close
        // the popup with it.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only MENU key-down events while the window is showing are consumed; all other
                // keys return false and are handled normally.
                if ((keyCode == KeyEvent.KEYCODE_MENU)
                        && popupWindow.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initPopupWindow() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this.context);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

            if (fullHeight) {
                // Integer arithmetic truncates, e.g. a reported height of 2340 gives 1560 and 1000
                // gives 666.
                popupWindow.setHeight(DensityUtils.getScreenHeight(context) * 2 / 3);
            } else {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 弹出或关闭菜单
     */
    public void togglePopup(View view) {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (fullHeight) {
                // In landscape the height comes from getScreenWidth and in portrait from
                // getScreenHeight, and it is recalculated on every show so a rotation is picked
                // up.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    popupWindow.setHeight(DensityUtils.getScreenWidth(context) * 2 / 3);
                } else {
                    popupWindow.setHeight(DensityUtils.getScreenHeight(context) * 2 / 3);
                }
            }
            // Made focusable just before it is shown, so the window receives key events, including
            // the MENU handler above.
            popupWindow.setFocusable(true);
            // Anchored below the view and shifted 10 pixels to the left.
            popupWindow.showAsDropDown(view, -10, 0);
        }
    }

    /**
     * 弹出菜单显示时,菜单项选择监听接口
     *
     */
    public static interface OnMenuItemSelectedListener {
        /**
         * Called with the tapped item after the popup has been dismissed.
         */
        void onItemSelected(PopupMenuItem item);
    }

}

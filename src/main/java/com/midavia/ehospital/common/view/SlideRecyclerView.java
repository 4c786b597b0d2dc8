/*
 * Lets a sideways swipe on a row scroll the row's content to uncover views placed past its right
 * edge, with at most one row open at a time. onInterceptTouchEvent records where a touch starts
 * and closes the open row when another row is touched. It takes over the gesture once a mostly
 * horizontal move passes the touch slop. onTouchEvent then scrolls the row while the finger moves,
 * and on release snaps it fully open or closed.
 */
package com.midavia.ehospital.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu laid out past their right edge.
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private View touchedItem;
    private View openItem;
    private float downX, downY;
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Slides the open row back.
     */
    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    /**
     * The menu width is how far the farthest child reaches past the row: a 300 px row with a child
     * ending at 420 gives 120. A result of 0 means the row cannot slide.
     */
    private static int menuWidth(View item) {
        int overflow = 0;
        if (item instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) item;
            for (int i = 0; i < group.getChildCount(); i++) {
                overflow = Math.max(overflow, group.getChildAt(i).getRight() - group.getWidth());
            }
        }
        return overflow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            sliding = false;
            touchedItem = findChildViewUnder(downX, downY);
            if (openItem != null && openItem != touchedItem) {
                closeMenu();
            }
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && touchedItem != null && menuWidth(touchedItem) > 0) {
            float dx = downX - e.getX();
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                sliding = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        int width = menuWidth(touchedItem);
        int base = touchedItem == openItem ? width : 0;
        // An open row starts from the full menu width, so dragging right closes it; the result is
        // clamped to 0..width. Example: width 120, open row, finger 50 px to the right of the
        // start gives 120 - 50 = 70.
        int x = Math.max(0, Math.min(width, base + (int) (downX - e.getX())));
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            touchedItem.scrollTo(x, 0);
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Snaps at the halfway point: with width 120, x 61 opens the row and x 60 closes it.
            boolean open = x > width / 2;
            touchedItem.scrollTo(open ? width : 0, 0);
            openItem = open ? touchedItem : null;
            sliding = false;
        }
        return true;
    }
}

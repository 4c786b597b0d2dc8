package com.midavia.ehospital.common.holder;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Wraps a single item view. It can be bound to that view through its tag and recovered from it
 * later.
 */
public abstract class ItemHolder<K> {

    protected final String className = getClass().getSimpleName();

    /**
     * 对应的View
     */
    private final View itemView;

    /**
     * ItemHolder Constructor
     *
     * @param itemView
     */
    public ItemHolder(View itemView) {
        // A null view is rejected here, so findView and bindToView never see null.
        if (itemView == null) {
            throw new IllegalArgumentException("itemView is null");
        }
        this.itemView = itemView;
    }

    /**
     * 从View中获取其Holder
     * @param itemView
     * @param <T>
     * @return
     */
    public static <T> T getHolder(View itemView) {
        // The cast is unchecked. A view whose tag holds something else fails at the caller's
        // assignment, and an unbound view gives null.
        return (T) itemView.getTag();
    }

    /**
     * Find view withn {@link #itemView}
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T findView(@IdRes int id) {
        return itemView.findViewById(id);
    }

    /**
     * 绑定ItemHolder到View上
     * @param <T>
     * @return
     */
    public <T extends ItemHolder> T bindToView() {
        // This replaces any tag already set on the view.
        itemView.setTag(this);
        return (T) this;
    }

}

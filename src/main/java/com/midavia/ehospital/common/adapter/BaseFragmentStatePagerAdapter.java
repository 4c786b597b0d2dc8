/*
 * Keeps the caller's list rather than a copy, so the page count follows its current size. The
 * fragment of each page comes from getFragment with the item at that position.
 */
package com.midavia.ehospital.common.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages made from a list of items; subclasses make the fragment of one item.
 */
public abstract class BaseFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    private final List<T> items;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, Context context, List<T> items) {
        super(fm);
        this.items = items;
    }

    public abstract Fragment getFragment(T item, int position);

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount.
        return getFragment(items.get(position), position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}

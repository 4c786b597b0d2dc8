/*
 * Feeds a tabbed pager with PatientChildFragment pages and their titles from two lists held by
 * reference, so the caller's later changes show after notifyDataSetChanged. Page i takes
 * fragments[i] and titles[i], so titles must be at least as long as fragments or getPageTitle
 * throws.
 */
package com.midavia.ehospital.user.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.midavia.ehospital.user.ui.fragment.PatientChildFragment;

import java.util.List;

/**
 * Fragment适配器
 */
public class PatientTabFragmentAdapter extends FragmentStatePagerAdapter {

    List<PatientChildFragment> fragments;
    private List<String> titles;

    public PatientTabFragmentAdapter(FragmentManager fm, List<PatientChildFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each data change instead of
     * keeping the old fragments.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}

/*
 * Supplies the main pager's fragments from its tab entries: each page shows the fragment held by
 * the TabEntity at that position.
 */
package com.midavia.ehospital.user.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.midavia.ehospital.common.adapter.BaseFragmentStatePagerAdapter;
import com.midavia.ehospital.user.entity.TabEntity;

import java.util.List;

public class MainPageAdapter extends BaseFragmentStatePagerAdapter<CustomTabEntity> {
    public MainPageAdapter(FragmentManager fm, Context context, List<CustomTabEntity> items) {
        super(fm, context, items);
    }

    @Override
    public Fragment getFragment(CustomTabEntity item, int position) {
        // Every item must be a TabEntity; any other CustomTabEntity makes this cast throw
        // ClassCastException.
        return ((TabEntity) item).getFragment();
    }
}

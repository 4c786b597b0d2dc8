/*
 * Shows messages in five tabs, each page being a MessageListFragment for one category id.
 * setupTabs builds the tab list, links the TabLayout to the ViewPager and then installs
 * MessagePagerAdapter. The adapter reads the activity's tabItems list for the page count, titles
 * and category ids, so that list is the single source for all three.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.midavia.ehospital.common.ui.popupmenu.PopupMenuItem;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends HyBaseActivity {

    @BindView(R.id.message_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.message_view_pager)
    ViewPager mViewPager;

    /**
     * Its order fixes page order; position i maps to the item at index i.
     */
    private List<PopupMenuItem> tabItems;
    private MessagePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setTitleBarText("消息");
        setupTabs();
    }

    /**
     * tabItems must be filled before setAdapter, because the adapter's getCount reads it as soon
     * as it is attached.
     */
    private void setupTabs() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().commit();
        pagerAdapter = new MessagePagerAdapter(fragmentManager);
        // With this link in place, setting the adapter later makes the TabLayout rebuild its tabs
        // from getPageTitle, which gives the same titles in the same order as the tabs added
        // below.
        mTabLayout.setupWithViewPager(mViewPager);
        // Tabs
        tabItems = new ArrayList<>();
        tabItems.add(new PopupMenuItem(1, "就诊动态"));
        tabItems.add(new PopupMenuItem(2, "家医通知"));
        tabItems.add(new PopupMenuItem(3, "系统通知"));
        tabItems.add(new PopupMenuItem(4, "慢病通知"));
        tabItems.add(new PopupMenuItem(5, "养老通知"));

        for (int i = 0; i < tabItems.size(); ++i) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabItems.get(i).getTitle()));
        }
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * An inner class, so it reads the enclosing activity's tabItems directly.
     */
    class MessagePagerAdapter extends FragmentPagerAdapter {
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Turns a page position into a category id, e.g. position 0 gives id 1 and position 4
            // gives id 5; FragmentPagerAdapter calls this only when no fragment for that position
            // exists yet.
            return MessageListFragment.newInstance(tabItems.get(position).getId());
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems.get(position).getTitle();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates to FragmentPagerAdapter, which detaches the fragment rather than
            // removing it.
            super.destroyItem(container, position, object);
        }
    }
}

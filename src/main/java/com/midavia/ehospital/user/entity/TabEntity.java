/*
 * Supplies a tab layout with a title and with selected and unselected icon resources, and pairs
 * each tab with a Fragment; no setters exist, so values are fixed at construction.
 */
package com.midavia.ehospital.user.entity;

import androidx.fragment.app.Fragment;

public class TabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
    private String title;
    private int unselectedIconRes;
    private int selectedIconRes;
    private Fragment fragment;

    /**
     * The unselected icon comes before the selected one in the argument list.
     */
    public TabEntity(String title, int unselectedIconRes, int selectedIconRes, Fragment fragment) {
        this.title = title;
        this.unselectedIconRes = unselectedIconRes;
        this.selectedIconRes = selectedIconRes;
        this.fragment = fragment;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIconRes;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Returns the unselected icon resource; swapping it with getTabSelectedIcon() would invert the
     * icon states.
     */
    @Override
    public int getTabUnselectedIcon() {
        return unselectedIconRes;
    }

    /**
     * This getter is not part of CustomTabEntity; the private field leaves it as the only way to
     * reach the paired Fragment.
     */
    public Fragment getFragment() {
        return fragment;
    }
}

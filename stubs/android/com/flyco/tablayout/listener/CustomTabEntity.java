// Stand-in for FlycoTabLayout (com.flyco, not served): one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    /** The icon while the tab is selected (a drawable resource, 0 for none). */
    int getTabSelectedIcon();

    /** The title. */
    String getTabTitle();

    /** The icon while the tab is not selected (a drawable resource, 0 for none). */
    int getTabUnselectedIcon();
}

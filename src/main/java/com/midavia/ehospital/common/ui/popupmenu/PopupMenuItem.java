/*
 * Menu entry with an id, an icon resource and a title, all fixed at construction; an icon of 0
 * means none, and the adapter then hides the icon.
 */
package com.midavia.ehospital.common.ui.popupmenu;

public class PopupMenuItem {

    private int id;

    private int iconRes;

    private String title;

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public PopupMenuItem(int id, String title) {
        this(id, 0, title);
    }

    public PopupMenuItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }
}

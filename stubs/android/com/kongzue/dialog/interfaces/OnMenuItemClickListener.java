// Stand-in for kongzue DialogV3 (not served): the menu item listener of the bottom menu (BottomMenu), given the item's text and index.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}

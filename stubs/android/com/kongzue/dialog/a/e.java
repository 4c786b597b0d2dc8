// Stand-in for kongzue DialogV3 (not served): the menu item listener of the bottom menu (v3.a), given the item's text and index.
package com.kongzue.dialog.a;

public interface e {
    void a(String text, int index);
}

// Stand-in for kongzue DialogV3 (not served): the style and theme choices a dialog is given.
package com.kongzue.dialog.util;

public final class DialogSettings {

    public enum STYLE { STYLE_MATERIAL }

    public enum THEME { LIGHT }

    private DialogSettings() {
    }
}

// Stand-in for versionchecklib (com.allenliu, not served): what the update offers: the APK's address and a text.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {

    String downloadUrl;
    String content;

    private UIData() {
    }

    public static UIData create() {
        return new UIData();
    }

    /** The address of the APK. */
    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    /** The text that describes the update. */
    public UIData setContent(String content) {
        this.content = content;
        return this;
    }
}

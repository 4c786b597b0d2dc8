// Stand-in for htmltext (me.wcy, not served): OnTagClickListener, told of clicks in the HTML that HtmlText shows.
package me.wcy.htmltext;

import android.content.Context;

import java.util.List;

public interface OnTagClickListener {
    /** An image was clicked: the sources of all images and the index of the clicked one. */
    void onImageClick(Context context, List<String> sources, int index);

    /** A link was clicked. */
    void onLinkClick(Context context, String url);
}

// Stand-in for htmltext (me.wcy, not served): OnTagClickListener, told of clicks in the HTML that d_2 shows.
package me.wcy.htmltext;

import android.content.Context;

import java.util.List;

public interface e {
    /** An image was clicked: the sources of all images and the index of the clicked one. */
    void a(Context context, List<String> sources, int index);

    /** A link was clicked. */
    void b(Context context, String url);
}

// Stand-in for htmltext (me.wcy, not served): HtmlText, shows HTML in a TextView and hands link and image
// clicks to a listener (OnTagClickListener).
package me.wcy.htmltext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HtmlText {

    private final String html;
    private OnTagClickListener listener;

    private HtmlText(String html) {
        this.html = html;
    }

    /** Starts from the given HTML. */
    public static HtmlText from(String html) {
        return new HtmlText(html);
    }

    /** Sets the listener of link and image clicks. */
    public HtmlText setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the HTML in the view. */
    public void into(TextView view) {
        // No image getter is passed, so pictures are not fetched and show as a placeholder, unlike
        // htmltext, which loads them through its image loader.
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html == null ? "" : html));
        if (listener != null) {
            Context context = view.getContext();
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            List<String> sources = new ArrayList<>();
            for (ImageSpan image : images) {
                sources.add(image.getSource());
            }
            for (int i = 0; i < images.length; i++) {
                final int index = i;
                clickable(text, images[i], w -> listener.onImageClick(context, sources, index));
            }
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                clickable(text, link, w -> listener.onLinkClick(context, link.getURL()));
                text.removeSpan(link);
            }
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void clickable(SpannableStringBuilder text, Object over, View.OnClickListener click) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, text.getSpanStart(over), text.getSpanEnd(over), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

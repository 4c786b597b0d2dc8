package com.midavia.ehospital.data.view.marqueeview;

/**
 * An item that a marquee shows as one line of text.
 */
public interface MarqueeMessage {

    CharSequence marqueeMessage();
}

// Stand-in for RWidgetHelper (com.ruffian, not served): an edit text.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class REditText extends EditText {

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

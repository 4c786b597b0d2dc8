// Stand-in for androidx.viewbinding (Android's view binding runtime, not served here): the one interface the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

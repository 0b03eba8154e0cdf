// Stand-in for the ExpandableLayout library (no registry here serves it): a layout that shows or hides what it holds.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows at once, while the library animates the change.
     */
    public void expand() { setVisibility(VISIBLE); }

    public void collapse() { setVisibility(GONE); }

    public boolean isExpanded() { return getVisibility() == VISIBLE; }
}

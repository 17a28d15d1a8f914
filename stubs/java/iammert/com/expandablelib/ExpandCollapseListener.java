// Stand-in for the ExpandableLayout library (iammert.com.expandablelib), which no registry here
// serves: the callbacks ExpandableLayout makes when a parent row is tapped.
package iammert.com.expandablelib;

import android.view.View;

public interface ExpandCollapseListener {

    /** view is the parent row of the section that was expanded. */
    interface ExpandListener<P> {
        void onExpanded(int parentIndex, P parent, View view);
    }

    /** view is the parent row of the section that was collapsed. */
    interface CollapseListener<P> {
        void onCollapsed(int parentIndex, P parent, View view);
    }
}

// Stand-in for the ExpandableLayout library (iammert.com.expandablelib), which no registry here
// serves: one section of an ExpandableLayout, a parent model with its child models.
package iammert.com.expandablelib;

import java.util.ArrayList;
import java.util.List;

public class Section<P, C> {

    public P parent;
    public List<C> children = new ArrayList<>();
    public boolean expanded;
}

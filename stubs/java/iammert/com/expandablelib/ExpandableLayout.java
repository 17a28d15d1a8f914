// Stand-in for the ExpandableLayout library (iammert.com.expandablelib), which no registry here
// serves: a vertical list of sections, each a parent row (app:parentLayout) followed by its child
// rows (app:childLayout), which are shown only while the section is expanded. A tap on a parent
// row toggles its section.
package iammert.com.expandablelib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    public interface Renderer<P, C> {
        void renderParent(View view, P model, boolean isExpanded, int parentPosition);

        void renderChild(View view, C model, int parentPosition, int childPosition);
    }

    private int parentLayout;
    private int childLayout;
    private Renderer renderer;
    private ExpandCollapseListener.ExpandListener expandListener;
    private ExpandCollapseListener.CollapseListener collapseListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        parentLayout = a.getResourceId(R.styleable.ExpandableLayout_parentLayout, 0);
        childLayout = a.getResourceId(R.styleable.ExpandableLayout_childLayout, 0);
        a.recycle();
    }

    public <P, C> void setRenderer(Renderer<P, C> renderer) {
        this.renderer = renderer;
    }

    public <P> void setExpandListener(ExpandCollapseListener.ExpandListener<P> expandListener) {
        this.expandListener = expandListener;
    }

    public <P> void setCollapseListener(ExpandCollapseListener.CollapseListener<P> collapseListener) {
        this.collapseListener = collapseListener;
    }

    /**
     * Each section gets its own vertical holder, so the section's index is the holder's index here
     * and removeAllViews() drops the sections too. The parent row is
     * rendered with the renderer set at this time; child rows are inflated on the first expand.
     */
    public <P, C> void addSection(final Section<P, C> section) {
        final LinearLayout holder = new LinearLayout(getContext());
        holder.setOrientation(VERTICAL);
        final View parentView = LayoutInflater.from(getContext()).inflate(parentLayout, holder, false);
        holder.addView(parentView);
        addView(holder);

        renderer.renderParent(parentView, section.parent, section.expanded, indexOfChild(holder));
        if (section.expanded) {
            showChildren(holder, section);
        }

        parentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfChild(holder);
                section.expanded = !section.expanded;
                renderer.renderParent(parentView, section.parent, section.expanded, index);
                if (section.expanded) {
                    showChildren(holder, section);
                    if (expandListener != null) {
                        expandListener.onExpanded(index, section.parent, parentView);
                    }
                } else {
                    hideChildren(holder);
                    if (collapseListener != null) {
                        collapseListener.onCollapsed(index, section.parent, parentView);
                    }
                }
            }
        });
    }

    // Child rows sit after the parent row in the holder; they are rendered again on every expand.
    private void showChildren(LinearLayout holder, Section section) {
        int index = indexOfChild(holder);
        for (int i = 0; i < section.children.size(); i++) {
            View childView;
            if (holder.getChildCount() > i + 1) {
                childView = holder.getChildAt(i + 1);
            } else {
                childView = LayoutInflater.from(getContext()).inflate(childLayout, holder, false);
                holder.addView(childView);
            }
            renderer.renderChild(childView, section.children.get(i), index, i);
            childView.setVisibility(VISIBLE);
        }
    }

    private void hideChildren(LinearLayout holder) {
        for (int i = 1; i < holder.getChildCount(); i++) {
            holder.getChildAt(i).setVisibility(GONE);
        }
    }
}

// Stand-in for groupie (com.github.lisawray.groupie), which the registry does not serve: a small
// RecyclerView adapter over groups of items, with expandable groups.
package com.xwray.groupie;

/** A header item that folds and unfolds the ExpandableGroup it heads. */
public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}

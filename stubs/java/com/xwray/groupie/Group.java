// Stand-in for groupie (com.github.lisawray.groupie), which the registry does not serve: a small
// RecyclerView adapter over groups of items, with expandable groups.
package com.xwray.groupie;

/** Some items in a row of the list: one item, or an item with its children. */
public interface Group {
    /** How many rows the group shows now. */
    int getItemCount();

    /** The row at position within the group. */
    Item getItem(int position);

    /** Told when the rows of the group change. */
    void registerGroupDataObserver(GroupDataObserver observer);
}

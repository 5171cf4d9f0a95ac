// Stand-in for groupie (com.github.lisawray.groupie), which the registry does not serve: a small
// RecyclerView adapter over groups of items, with expandable groups.
package com.xwray.groupie;

public interface GroupDataObserver {
    /**
     * Groupie's observer also has per-row insert, change and remove calls.
     */
    void onChanged(Group group);
}

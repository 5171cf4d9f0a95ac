// Stand-in for groupie (com.github.lisawray.groupie), which the registry does not serve: a small
// RecyclerView adapter over groups of items, with expandable groups.
package com.xwray.groupie.viewbinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** A holder that keeps its row's view binding. */
public class GroupieViewHolder<T extends ViewBinding> extends com.xwray.groupie.GroupieViewHolder {
    @NonNull
    public final T binding;

    public GroupieViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

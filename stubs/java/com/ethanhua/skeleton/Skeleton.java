/*
 * Stand-in for the Skeleton library's entry point (com.ethanhua:skeleton, not served by any
 * registry here): binds a placeholder screen to a list.
 */
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}

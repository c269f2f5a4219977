/*
 * Stand-in for the Skeleton library's list placeholder (com.ethanhua:skeleton, not served by any
 * registry here): while shown, the list shows rows of a placeholder layout in place of its own
 * adapter; hiding puts the list's adapter back.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen {
    private static final int ROW_COUNT = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;
    private final PlaceholderAdapter placeholderAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        placeholderAdapter = new PlaceholderAdapter(builder.layoutRes, ROW_COUNT);
    }

    public void show() {
        recyclerView.setAdapter(placeholderAdapter);
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private int layoutRes;
        private int colorRes;
        private boolean shimmer = true;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder load(int skeletonLayoutRes) {
            this.layoutRes = skeletonLayoutRes;
            return this;
        }

        /** The shimmer's colour (this stand-in draws no shimmer). */
        public Builder color(int shimmerColorRes) {
            this.colorRes = shimmerColorRes;
            return this;
        }

        /**
         * The flag is stored but never read, so the rows never shimmer. The library animates a
         * shimmer over the rows while this flag is true, which is its default.
         */
        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** Rows of the placeholder layout, nothing bound. */
    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;

        PlaceholderAdapter(int layoutRes, int count) {
            this.layoutRes = layoutRes;
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}

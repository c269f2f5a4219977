/*
 * Spaces items in a vertical list. Every item gets gap above and below. The first item's top and
 * the last item's bottom get 2 * gap. Adjacent items are therefore 2 * gap apart, the same as the
 * outer edges, which generalGap reports.
 */
package com.aliyun.roompaas.classroom.lib.view.rv;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StudentRtcVerDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public StudentRtcVerDecoration(int gap) {
        this.gap = gap;
    }

    public int generalGap() {
        return 2 * gap;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            // Views with no adapter position, such as ones being removed, keep outRect as it was
            // passed in.
            return;
        }
        outRect.top = adapterPosition == 0 ? 2 * gap : gap;
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example with gap 4 and three items: the top/bottom offsets are 8/4, 4/4 and 4/8. A
        // single item gets 8/8.
        boolean isLast = adapter != null && adapterPosition == adapter.getItemCount() - 1;
        outRect.bottom = isLast ? 2 * gap : gap;
    }
}

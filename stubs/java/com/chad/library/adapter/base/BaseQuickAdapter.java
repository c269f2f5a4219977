// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written from this project's callers only.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that inflates one row layout and hands each row to {@link #convert}.
 *
 * <p>Adapter positions: an optional header row (all header views stacked in one container),
 * then the data rows, then an optional footer row (all footer views in one container). The
 * header/footer/empty views always live in the "current" container of their kind; when
 * RecyclerView binds such a row to another holder (recycling, item animations), the views are
 * moved into that holder's container, which then becomes the current one. While
 * the data list is empty and an empty view is set, only the empty view is shown (preceded by
 * the header row if {@link #setHeaderAndEmpty} was turned on). Positions handed to listeners and
 * to {@link SpanSizeLookup} are data positions (header row not counted).
 *
 * <p>The data list passed in (constructor, setNewData) is kept and used as it is, not copied.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    // View types of the extra rows; far away from the small numbers callers use for items.
    private static final int HEADER_VIEW = 0x40000111;
    private static final int FOOTER_VIEW = 0x40000333;
    private static final int EMPTY_VIEW = 0x40000555;

    /** Context of the RecyclerView; set once the adapter is bound/attached or creates a row. */
    protected Context mContext;

    /** The context rows are created with (mContext), for listeners outside the adapter. */
    public Context getAdapterContext() {
        return mContext;
    }

    private final int layoutResId;
    private List<T> items;

    private RecyclerView recyclerView;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private View emptyView;
    private int pendingEmptyLayoutId;
    private boolean headerAndEmpty;

    private boolean loadMoreEnable;
    private boolean loadingMore;
    private boolean loadMoreEnd;

    private SpanSizeLookup spanSizeLookup;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.items = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one data row; item is the element at the row's data position. */
    protected abstract void convert(K helper, T item);

    // ------------------------------------------------------------------ data

    /** The live backing list (the same instance that was passed in). */
    public List<T> getData() {
        return items;
    }

    /** Element at a data position, or null when the position is outside the list. */
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /** Uses data (or a new empty list for null) as the backing list and redraws everything. */
    public void setNewData(List<T> data) {
        items = data == null ? new ArrayList<T>() : data;
        loadingMore = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /** Appends to the backing list. */
    public void addData(Collection<? extends T> newData) {
        boolean wasEmptyShown = isEmptyShown();
        int start = items.size();
        items.addAll(newData);
        if (wasEmptyShown || isEmptyShown()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount() + start, newData.size());
        }
    }

    /** Inserts into the backing list at a data position. */
    public void addData(int position, Collection<? extends T> newData) {
        boolean wasEmptyShown = isEmptyShown();
        items.addAll(position, newData);
        if (wasEmptyShown || isEmptyShown()) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount() + position, newData.size());
        }
    }

    /** Clears the backing list (keeping the instance), fills it with data and redraws. */
    public void replaceData(Collection<? extends T> data) {
        if (data != items) {
            List<T> copy = new ArrayList<T>(data);
            items.clear();
            items.addAll(copy);
        }
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------ recycler view

    /** Sets this adapter on recyclerView and remembers it (a null view is ignored). */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        rememberRecyclerView(recyclerView);
        recyclerView.setAdapter(this);
    }

    /** The RecyclerView this adapter is bound or attached to, or null. */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The view with viewId inside the row at this layout position, or null when the adapter is
     * not on a RecyclerView or that row is not laid out.
     */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    private void rememberRecyclerView(RecyclerView rv) {
        recyclerView = rv;
        if (mContext == null) {
            mContext = rv.getContext();
        }
        if (pendingEmptyLayoutId != 0) {
            setEmptyView(pendingEmptyLayoutId, rv);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        rememberRecyclerView(rv);
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            if (previous instanceof FullSpanLookup) {
                previous = ((FullSpanLookup) previous).fallback;
            }
            grid.setSpanSizeLookup(new FullSpanLookup(this, grid, previous));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        if (recyclerView == rv) {
            recyclerView = null;
        }
    }

    /** Gives the extra rows the whole width and asks the caller's SpanSizeLookup for data rows. */
    private static final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        final BaseQuickAdapter<?, ?> adapter;
        final GridLayoutManager grid;
        final GridLayoutManager.SpanSizeLookup fallback;

        FullSpanLookup(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid,
                GridLayoutManager.SpanSizeLookup fallback) {
            this.adapter = adapter;
            this.grid = grid;
            this.fallback = fallback;
        }

        @Override
        public int getSpanSize(int position) {
            if (isExtraType(adapter.getItemViewType(position))) {
                return grid.getSpanCount();
            }
            if (adapter.spanSizeLookup != null) {
                return adapter.spanSizeLookup.getSpanSize(grid, position - adapter.headerCount());
            }
            return fallback == null ? 1 : fallback.getSpanSize(position);
        }
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    // ------------------------------------------------------------------ header / footer

    int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        boolean horizontal = recyclerView != null
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation()
                == RecyclerView.HORIZONTAL;
        if (horizontal) {
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Adds header into the header row at index (out of range means last); returns the index. */
    public int addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        int count = headerLayout.getChildCount();
        if (index < 0 || index > count) {
            index = count;
        }
        detach(header);
        headerLayout.addView(header, index);
        if (count == 0) {
            extraRowChanged(0, true);
        }
        return index;
    }

    /** Replaces the first header view with header (or adds it when there is none). */
    public int setHeaderView(View header) {
        if (headerLayout == null || headerLayout.getChildCount() == 0) {
            return addHeaderView(header, 0);
        }
        headerLayout.removeViewAt(0);
        detach(header);
        headerLayout.addView(header, 0);
        return 0;
    }

    public void removeHeaderView(View header) {
        if (headerCount() == 0) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            extraRowChanged(0, false);
        }
    }

    /** Adds footer as the last view of the footer row; returns its index there. */
    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer.getContext());
        }
        int count = footerLayout.getChildCount();
        detach(footer);
        footerLayout.addView(footer);
        if (count == 0) {
            extraRowChanged(headerCount() + items.size(), true);
        }
        return count;
    }

    /** Replaces the first footer view with footer (or adds it when there is none). */
    public int setFooterView(View footer) {
        if (footerLayout == null || footerLayout.getChildCount() == 0) {
            return addFooterView(footer);
        }
        footerLayout.removeViewAt(0);
        detach(footer);
        footerLayout.addView(footer, 0);
        return 0;
    }

    public void removeAllFooterView() {
        if (footerCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        extraRowChanged(headerCount() + items.size(), false);
    }

    /** The header or footer row appeared or went away at this adapter position. */
    private void extraRowChanged(int position, boolean inserted) {
        if (isEmptyShown()) {
            notifyDataSetChanged();
        } else if (inserted) {
            notifyItemInserted(position);
        } else {
            notifyItemRemoved(position);
        }
    }

    // ------------------------------------------------------------------ empty view

    private boolean isEmptyShown() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && items.isEmpty();
    }

    /**
     * Inflates the empty view into the bound RecyclerView. If the adapter is not on a
     * RecyclerView yet, the layout is inflated as soon as it is bound or attached.
     */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            pendingEmptyLayoutId = layoutResId;
            return;
        }
        setEmptyView(layoutResId, recyclerView);
    }

    /** Inflates the empty view with parent's layout params (it is not added to parent). */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        setEmptyView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Shows view in place of the rows while the data list is empty. */
    public void setEmptyView(View view) {
        pendingEmptyLayoutId = 0;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(view.getContext());
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams containerLp = emptyLayout.getLayoutParams();
        if (containerLp == null) {
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            // Possibly a holder's itemView: keep RecyclerView's own LayoutParams object.
            containerLp.height = height;
            emptyLayout.setLayoutParams(containerLp);
        }
        emptyLayout.removeAllViews();
        detach(view);
        emptyLayout.addView(view);
        emptyView = view;
        if (items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /** The view last passed to / inflated by setEmptyView, or null. */
    public View getEmptyView() {
        return emptyView;
    }

    /** Whether the header row stays visible above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        boolean changed = headerAndEmpty != isHeadAndEmpty;
        headerAndEmpty = isHeadAndEmpty;
        if (changed && isEmptyShown()) {
            notifyDataSetChanged();
        }
    }

    // ------------------------------------------------------------------ load more (state only)

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    /** The current page has been loaded; more may follow. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** There is nothing more to load. */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreEnd = true;
    }

    // ------------------------------------------------------------------ listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    private static boolean isExtraType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return headerAndEmpty ? headerCount() + 1 : 1;
        }
        return headerCount() + items.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) {
            boolean header = headerAndEmpty && headerCount() == 1;
            return header && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int headers = headerCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < items.size()) {
            return getDefItemViewType(dataPosition);
        }
        return FOOTER_VIEW;
    }

    /** View type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createExtraHolder(headerLayout, mContext);
        } else if (viewType == FOOTER_VIEW) {
            holder = createExtraHolder(footerLayout, mContext);
        } else if (viewType == EMPTY_VIEW) {
            holder = createExtraHolder(emptyLayout, mContext);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.attachAdapter(this);
        return holder;
    }

    /** A new, empty container of the same kind, orientation and size as current. */
    private K createExtraHolder(ViewGroup current, Context context) {
        ViewGroup container;
        if (current instanceof LinearLayout) {
            LinearLayout linear = new LinearLayout(context);
            linear.setOrientation(((LinearLayout) current).getOrientation());
            container = linear;
        } else {
            container = new FrameLayout(context);
        }
        ViewGroup.LayoutParams lp = current.getLayoutParams();
        container.setLayoutParams(lp == null
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(lp));
        return createBaseViewHolder(container);
    }

    /** Moves the views of current into target (a holder's container); returns target. */
    private static <V extends ViewGroup> V adopt(V current, V target) {
        if (current == target) {
            return target;
        }
        target.removeAllViews();
        while (current.getChildCount() > 0) {
            View child = current.getChildAt(0);
            current.removeViewAt(0);
            target.addView(child);
        }
        ViewGroup.LayoutParams from = current.getLayoutParams();
        ViewGroup.LayoutParams to = target.getLayoutParams();
        if (from != null && to != null) {
            to.width = from.width;
            to.height = from.height;
            target.setLayoutParams(to);
        }
        if (current instanceof LinearLayout && target instanceof LinearLayout) {
            ((LinearLayout) target).setOrientation(((LinearLayout) current).getOrientation());
        }
        return target;
    }

    private void bindExtraHolder(K holder, int viewType) {
        View itemView = holder.itemView;
        if (viewType == HEADER_VIEW && itemView instanceof LinearLayout) {
            headerLayout = adopt(headerLayout, (LinearLayout) itemView);
        } else if (viewType == FOOTER_VIEW && itemView instanceof LinearLayout) {
            footerLayout = adopt(footerLayout, (LinearLayout) itemView);
        } else if (viewType == EMPTY_VIEW && itemView instanceof FrameLayout) {
            emptyLayout = adopt(emptyLayout, (FrameLayout) itemView);
        }
    }

    /** Holder for a data row of this view type; by default inflates the constructor's layout. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(inflate(layoutResId, parent));
    }

    protected View inflate(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (isExtraType(viewType)) {
            bindExtraHolder(holder, viewType);
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    OnItemClickListener listener = onItemClickListener;
                    if (listener != null && layoutPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(BaseQuickAdapter.this, v, layoutPosition - headerCount());
                    }
                }
            });
        }
        convert(holder, getItem(position - headerCount()));
    }

    // ------------------------------------------------------------------ callbacks

    public interface OnItemClickListener {
        /** position is the data position of the tapped row. */
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** position is the data position of the row holding the tapped child view. */
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        /** position is a data position; return the number of grid spans the row takes. */
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
}

/*
 * Replacement of the support library's RecyclerView, written for this project: only the members
 * the project calls. It is a scrolling row or column (a HorizontalScrollView or ScrollView, by the
 * LinearLayoutManager's orientation, around a LinearLayout) that makes and binds one holder per
 * item, and binds them all again, at once, on notifyDataSetChanged (so also safely from a click
 * inside an item). Holders are reused while the item count allows.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private LinearLayout items;
    private final ArrayList<ViewHolder> holders = new ArrayList<ViewHolder>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the scrolling row (HORIZONTAL) or column (VERTICAL) and fills it from the adapter. */
    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        removeAllViews();
        clearHolders();
        items = null;
        if (!(layout instanceof LinearLayoutManager)) {
            return;
        }
        boolean horizontal = ((LinearLayoutManager) layout).orientation == LinearLayoutManager.HORIZONTAL;
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(items, horizontal
                ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fill();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        clearHolders();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        fill();
    }

    private void clearHolders() {
        for (ViewHolder holder : holders) {
            holder.position = -1;
            if (items != null) {
                items.removeView(holder.itemView);
            }
        }
        holders.clear();
    }

    /** Makes the holder count equal the item count, then binds every holder to its position. */
    private void fill() {
        if (items == null || adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        boolean reverse = ((LinearLayoutManager) layoutManager).reverseLayout;
        while (holders.size() < count) {
            // Makes a holder for every item; the support library makes them only for visible ones.
            ViewHolder holder = adapter.create(items);
            holders.add(holder);
            items.addView(holder.itemView, reverse ? 0 : items.getChildCount());
        }
        while (holders.size() > count) {
            ViewHolder holder = holders.remove(holders.size() - 1);
            holder.position = -1;
            items.removeView(holder.itemView);
        }
        for (int i = 0; i < count; i++) {
            holders.get(i).position = i;
            adapter.bind(holders.get(i), i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padX = getPaddingLeft() + getPaddingRight();
        int padY = getPaddingTop() + getPaddingBottom();
        int width = padX;
        int height = padY;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.measure(getChildMeasureSpec(widthMeasureSpec, padX, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, padY, LayoutParams.MATCH_PARENT));
            width += child.getMeasuredWidth();
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(getPaddingLeft(), getPaddingTop(),
                    r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final ArrayList<RecyclerView> views = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebinds every item of each RecyclerView showing this adapter, right away. */
        public final void notifyDataSetChanged() {
            // Rebinds at once; the support library defers this to the next layout pass.
            for (RecyclerView view : new ArrayList<RecyclerView>(views)) {
                view.fill();
            }
        }

        private VH create(ViewGroup parent) {
            // The view type is always 0; the support library passes getItemViewType's value.
            return onCreateViewHolder(parent, 0);
        }

        @SuppressWarnings("unchecked")
        private void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            // No null check, unlike the support library, which throws on a null itemView.
            this.itemView = itemView;
        }

        /** The position this holder is bound to, or -1 when it is not bound. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}

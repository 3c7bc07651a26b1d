/*
 * Replacement of the support library's LinearLayoutManager, written for this project: it only
 * tells the replacement RecyclerView whether to lay its items out as a row or a column, and
 * whether in reverse order.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Unlike the support library, other orientation values don't throw.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}

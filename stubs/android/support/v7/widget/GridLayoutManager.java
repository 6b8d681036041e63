// Stand-in for the Android support library: a grid layout manager that only carries the column count, on the framework's GridView.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // The library throws below one.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}

// Stand-in for the Android support library: RecyclerView as a grid of adapter items, on the framework's GridView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {

    // Private tag key for the view holder kept on each item view.
    private static final int HOLDER_TAG_KEY = 0x02ff0001;

    public abstract static class Adapter<VH extends ViewHolder> {
        private BaseAdapter listAdapter;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private boolean scrollHooked;
    private int lastScrollOffset;
    private int columns = 1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any manager other than GridLayoutManager is ignored, and the grid keeps its current column
     * count.
     */
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            columns = Math.max(1, ((GridLayoutManager) layout).getSpanCount());
            setNumColumns(columns);
        }
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored, so items never animate, unlike the library with an animator set.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        final Adapter<ViewHolder> items = (Adapter<ViewHolder>) adapter;
        if (items == null) {
            super.setAdapter(null);
            return;
        }
        BaseAdapter listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                // Only type 0 views are recycled; other types are always created fresh.
                return items.getItemViewType(position) == 0 ? 0 : IGNORE_ITEM_VIEW_TYPE;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag(HOLDER_TAG_KEY);
                }
                if (holder == null) {
                    holder = items.onCreateViewHolder(parent, items.getItemViewType(position));
                    holder.itemView.setTag(HOLDER_TAG_KEY, holder);
                }
                items.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        items.listAdapter = listAdapter;
        super.setAdapter(listAdapter);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /**
     * Every event is offered to onInterceptTouchEvent and, if taken, that same event goes to
     * onTouchEvent; the library stops asking once a listener intercepts and sends the rest of the
     * gesture only to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        for (int i = 0; i < touchListeners.size(); i++) {
            OnItemTouchListener listener = touchListeners.get(i);
            if (listener.onInterceptTouchEvent(this, e)) {
                listener.onTouchEvent(this, e);
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
        if (scrollHooked) {
            return;
        }
        scrollHooked = true;
        lastScrollOffset = computeScrollOffset();
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (int i = 0; i < scrollListeners.size(); i++) {
                    scrollListeners.get(i).onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                int offset = computeScrollOffset();
                if (offset == lastScrollOffset) {
                    return;
                }
                int dy = offset - lastScrollOffset;
                lastScrollOffset = offset;
                for (int i = 0; i < scrollListeners.size(); i++) {
                    scrollListeners.get(i).onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    /**
     * The offset is the rows above times the first child's height, so dy is exact only when all
     * rows are that tall; the library reports real pixel deltas.
     */
    private int computeScrollOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int perRow = getNumColumns() > 0 ? getNumColumns() : columns;
        int row = getFirstVisiblePosition() / perRow;
        return row * first.getHeight() - first.getTop();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            return canScrollList(1);
        }
        if (direction < 0) {
            return canScrollList(-1);
        }
        return super.canScrollVertically(direction);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight()
                    && y >= child.getTop() && y <= child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        if (child == null) {
            return INVALID_POSITION;
        }
        return getPositionForView(child);
    }
}

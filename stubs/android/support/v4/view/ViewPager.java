// Stand-in for the Android support library: a pager showing one page at a time with swipes, on the framework's FrameLayout.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages switch instantly without scrolling, and onPageScrolled and onPageScrollStateChanged are
 * never called, unlike the library.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final List<Object> pageObjects = new ArrayList<>();
    private final List<View> pageViews = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private int currentItem;
    private float downX;
    private float downY;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every page is instantiated at once, unlike the library, which creates only the current page
     * and its neighbours.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < pageObjects.size(); i++) {
                adapter.destroyItem(this, i, pageObjects.get(i));
            }
        }
        pageObjects.clear();
        pageViews.clear();
        adapter = newAdapter;
        currentItem = 0;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            Object object = adapter.instantiateItem(this, i);
            pageObjects.add(object);
            pageViews.add(findPageView(object));
        }
        showItem(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        // Every page is made at once, so there is no limit to keep.
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || pageViews.isEmpty()) {
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= pageViews.size()) {
            item = pageViews.size() - 1;
        }
        if (item == currentItem) {
            return;
        }
        showItem(item);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPageSelected(item);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Keep receiving the gesture even if no page consumed the down.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A page turns only on release, when horizontal travel passes both a quarter of
                // the width and the vertical travel; the library drags pages with the finger and
                // weighs fling speed.
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(dy)) {
                    int target = dx < 0 ? currentItem + 1 : currentItem - 1;
                    if (target >= 0 && target < pageViews.size()) {
                        setCurrentItem(target);
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private View findPageView(Object object) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    private void showItem(int item) {
        currentItem = item;
        for (int i = 0; i < pageViews.size(); i++) {
            View page = pageViews.get(i);
            if (page != null) {
                page.setVisibility(i == item ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}

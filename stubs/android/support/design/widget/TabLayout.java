// Stand-in for the Android support library: a row of tabs tied to a ViewPager, on the framework's LinearLayout.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The support library's TabLayout is a HorizontalScrollView with one inner strip; this stub lays
 * its tab TextViews out as its own children, so getChildAt(i) gives tab i.
 */
public class TabLayout extends LinearLayout {

    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int SELECTED_BACKGROUND = Color.parseColor("#C2185B");
    private static final int NORMAL_TEXT = Color.parseColor("#333333");
    private static final int NORMAL_BACKGROUND = Color.parseColor("#F8E1EA");

    private ViewPager listenedPager;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * A null pager throws here, where the library accepts null to unlink; tabs are also not
     * rebuilt when the adapter's data changes, as they are there.
     */
    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (listenedPager != pager) {
            listenedPager = pager;
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (listenedPager == pager) {
                        selectTab(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
            tab.setBackgroundColor(selected ? SELECTED_BACKGROUND : NORMAL_BACKGROUND);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}

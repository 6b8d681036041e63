// Stand-in for the Android support library: a pager adapter whose pages are fragments, on the framework's ViewGroup.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Calls getItem on every call, unlike the library, which reuses a fragment already added
        // under its tag.
        Fragment fragment = getItem(position);
        View view = fragment.createView(fragmentManager.activity(), container);
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((Fragment) object).destroyView();
    }
}

// Stand-in for the Android support library: a fragment transaction that runs at commit, on the framework's View tree.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public class FragmentTransaction {

    private final FragmentManager manager;
    private int containerViewId;
    private Fragment fragment;
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * The tag is ignored, unlike in the library.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * This runs the replace at once, while the library's commit only schedules it.
     */
    public int commit() {
        if (fragment == null) {
            return -1;
        }
        View found = manager.activity().findViewById(containerViewId);
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No container view found for id 0x"
                    + Integer.toHexString(containerViewId));
        }
        return manager.replace((ViewGroup) found, fragment, addToBackStack);
    }
}

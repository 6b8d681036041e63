// Stand-in for the Android support library: a fragment manager with a simple back stack, on the framework's ViewGroup containers.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {

    private static class BackStackEntry {
        final ViewGroup container;
        final Fragment added;
        final Fragment replaced;

        BackStackEntry(ViewGroup container, Fragment added, Fragment replaced) {
            this.container = container;
            this.added = added;
            this.replaced = replaced;
        }
    }

    private final FragmentActivity activity;
    private final Map<ViewGroup, Fragment> shown = new HashMap<>();
    private final List<BackStackEntry> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    FragmentActivity activity() {
        return activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        BackStackEntry entry = backStack.remove(backStack.size() - 1);
        entry.added.destroyView();
        shown.remove(entry.container);
        if (entry.replaced != null) {
            show(entry.container, entry.replaced);
        }
        return true;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * Views change as soon as this runs, and the replaced fragment only loses its view; in the
     * library a committed transaction runs later on the main thread.
     */
    int replace(ViewGroup container, Fragment fragment, boolean addToBackStack) {
        Fragment old = shown.remove(container);
        if (old != null) {
            old.destroyView();
        }
        show(container, fragment);
        if (!addToBackStack) {
            return -1;
        }
        backStack.add(new BackStackEntry(container, fragment, old));
        return backStack.size() - 1;
    }

    private void show(ViewGroup container, Fragment fragment) {
        View view = fragment.createView(activity, container);
        if (view != null) {
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shown.put(container, fragment);
    }
}

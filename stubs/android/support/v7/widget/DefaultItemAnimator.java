// Stand-in for the Android support library: an item animator placeholder, on the framework's GridView (no animations).
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}

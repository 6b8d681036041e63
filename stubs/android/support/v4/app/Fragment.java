// Stand-in for the Android support library: a fragment whose view lives inside its activity, on the framework's View tree.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class Fragment {

    private FragmentActivity activity;
    private Bundle arguments;
    private View view;

    public Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroyView() {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public View getView() {
        return view;
    }

    /**
     * Only onCreateView runs here, with a null saved state; the library also calls onAttach,
     * onCreate, onActivityCreated, onStart and onResume around it.
     */
    View createView(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        view = onCreateView(LayoutInflater.from(activity), container, null);
        return view;
    }

    void destroyView() {
        onDestroyView();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        view = null;
    }
}

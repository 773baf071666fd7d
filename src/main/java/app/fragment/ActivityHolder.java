/*
 * Holds an Activity, given directly or taken from a Fragment, along with an item list that starts
 * empty.
 */
package app.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class ActivityHolder {
    public Fragment fragment;
    public final Activity activity;
    public final ArrayList items = new ArrayList();

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

    public ActivityHolder(Fragment fragment) {
        this.fragment = fragment;
        // Fragment.getActivity() returns null for a fragment that is not attached, so activity can
        // be null when built this way.
        this.activity = fragment.getActivity();
    }
}

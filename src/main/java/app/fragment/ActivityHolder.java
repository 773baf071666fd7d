package app.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfMergeActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.SplitFileFragment;

/**
 * Holds either an activity alone or a fragment together with its host activity. The items list
 * starts empty.
 */
public final class ActivityHolder {
    public Fragment fragment;
    public final Activity activity;
    public final ArrayList items = new ArrayList();

    public ActivityHolder(LitePdfMergeActivity litePdfMergeActivity) {
        this.activity = litePdfMergeActivity;
    }

    public ActivityHolder(SplitFileFragment splitFileFragment) {
        this.fragment = splitFileFragment;
        // getActivity() returns null while the fragment is not attached, so activity can be null
        // here.
        this.activity = splitFileFragment.getActivity();
    }
}

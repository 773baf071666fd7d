/*
 * Holds a layout's icon, tab strip and pager under a LinearLayout root, each set once by the
 * constructor. getRoot() returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.tabs.CustomTabLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager;

public final class TabPagerBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final CustomTabLayout tabLayout;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final CustomViewPager pager;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Each parameter has a distinct type, so no group of same-typed views depends on order here.
     */
    public TabPagerBinding(@NonNull LinearLayout rootLayout,
                           @NonNull AppCompatImageView iconView,
                           @NonNull CustomTabLayout tabLayout,
                           @NonNull CustomViewPager pager) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.CustomTabLayout;
import com.google.android.material.tabs.TabLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout;

/**
 * Holds the home screen's views. tabs is the TabLayout read when the home screen selects its first
 * tab; customTabs is a separate view.
 */
public final class HomeBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView menuIcon;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final CustomTabLayout customTabs;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final DrawerBinding drawerBinding;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final AppCompatImageView logoView;

    @NonNull
    public final MaxHeightFrameLayout topFrame;

    @NonNull
    public final MaxHeightFrameLayout bottomFrame;

    @NonNull
    public final NavBinding navBinding;

    @NonNull
    public final CustomViewPager pager;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView countView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View overlay;
    @NonNull
    public final View shadow;

    /**
     * Many parameters share a type, so only the order maps them. ImageViews are menu, search,
     * more, back. LinearLayouts are root, then content. MaxHeightFrameLayouts are top, then
     * bottom. AppCompatTextViews are title, then count. The trailing Views are overlay, then
     * shadow. A swap within any group compiles and binds the wrong view.
     */
    public HomeBinding(@NonNull LinearLayout linearLayout,
                       @NonNull AppBarLayout appBarLayout,
                       @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView,
                       @NonNull FloatingActionButton floatingActionButton,
                       @NonNull ImageView imageView2, @NonNull ImageView imageView3,
                       @NonNull ConstraintLayout constraintLayout,
                       @NonNull ImageView imageView4,
                       @NonNull AppCompatImageView appCompatImageView,
                       @NonNull MaxHeightFrameLayout maxHeightFrameLayout,
                       @NonNull MaxHeightFrameLayout maxHeightFrameLayout2,
                       @NonNull DrawerBinding drawerBinding,
                       @NonNull NavBinding navBinding,
                       @NonNull AppCompatTextView appCompatTextView,
                       @NonNull TabLayout tabLayout,
                       @NonNull RelativeLayout relativeLayout,
                       @NonNull CustomTabLayout customTabLayout,
                       @NonNull AppCompatTextView appCompatTextView2,
                       @NonNull View overlay, @NonNull View shadow,
                       @NonNull CustomViewPager customViewPager) {
        this.rootLayout = linearLayout;
        this.appBar = appBarLayout;
        this.contentLayout = linearLayout2;
        this.menuIcon = imageView;
        this.fab = floatingActionButton;
        this.searchIcon = imageView2;
        this.moreIcon = imageView3;
        this.toolbarLayout = constraintLayout;
        this.backIcon = imageView4;
        this.logoView = appCompatImageView;
        this.topFrame = maxHeightFrameLayout;
        this.bottomFrame = maxHeightFrameLayout2;
        this.drawerBinding = drawerBinding;
        this.navBinding = navBinding;
        this.titleView = appCompatTextView;
        this.tabs = tabLayout;
        this.emptyLayout = relativeLayout;
        this.customTabs = customTabLayout;
        this.countView = appCompatTextView2;
        this.overlay = overlay;
        this.shadow = shadow;
        this.pager = customViewPager;
    }

    /**
     * Returns the first LinearLayout argument, not contentLayout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Keeps the home screen's views as public final fields set once by a single constructor, so
 * callers read them directly without lookups. Two entries are nested binding objects rather than
 * views, and getRoot() gives the outer LinearLayout.
 */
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
 * Holds the home screen's views (activity_home): bottomTabs is the TabLayout of the pages at the
 * bottom, docTabs the strip of document types in the app bar.
 */
public final class HomeBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView cloudButton;

    @NonNull
    public final RelativeLayout accountArea;

    @NonNull
    public final CustomTabLayout docTabs;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView selectButton;

    @NonNull
    public final ImageView vipButton;

    @NonNull
    public final ConstraintLayout header;

    /**
     * A nested SelectionTopBarBinding object, not a View; the views it holds are reached through
     * that object's own fields.
     */
    @NonNull
    public final SelectionTopBarBinding selectionTopBar;

    @NonNull
    public final ImageView entryIcon;

    /**
     * An AppCompatImageView is also an ImageView, so this argument would also fit any of the four
     * ImageView slots without a compile error; it must go in its own slot.
     */
    @NonNull
    public final AppCompatImageView vipBadge;

    @NonNull
    public final MaxHeightFrameLayout topFrame;

    @NonNull
    public final MaxHeightFrameLayout bottomFrame;

    /**
     * The second nested binding, which follows selectionTopBar directly in the constructor.
     */
    @NonNull
    public final SelectionBottomBarBinding selectionBottomBar;

    /**
     * The constructor's last argument, coming after the two dividers even though the field is
     * declared among the middle ones.
     */
    @NonNull
    public final CustomViewPager pager;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final TabLayout bottomTabs;

    @NonNull
    public final AppCompatTextView searchBox;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Both dividers are typed as plain View, so any view at all fits their parameters, and passing
     * a wrong one still compiles.
     */
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;

    /**
     * Many parameters share a type, so only the order maps them. ImageViews are cloud, select,
     * VIP, entry. LinearLayouts are root, then bottom bar. MaxHeightFrameLayouts are top, then
     * bottom. AppCompatTextViews are title, then search box. The trailing Views are topDivider, then
     * bottomDivider. A swap within any group compiles and binds the wrong view.
     */
    public HomeBinding(@NonNull LinearLayout rootLayout,
                       @NonNull AppBarLayout appBar,
                       @NonNull LinearLayout bottomBar, @NonNull ImageView cloudButton,
                       @NonNull FloatingActionButton fab,
                       @NonNull ImageView selectButton, @NonNull ImageView vipButton,
                       @NonNull ConstraintLayout header,
                       @NonNull ImageView entryIcon,
                       @NonNull AppCompatImageView vipBadge,
                       @NonNull MaxHeightFrameLayout topFrame,
                       @NonNull MaxHeightFrameLayout bottomFrame,
                       @NonNull SelectionTopBarBinding selectionTopBar,
                       @NonNull SelectionBottomBarBinding selectionBottomBar,
                       @NonNull AppCompatTextView titleView,
                       @NonNull TabLayout bottomTabs,
                       @NonNull RelativeLayout accountArea,
                       @NonNull CustomTabLayout docTabs,
                       @NonNull AppCompatTextView searchBox,
                       @NonNull View topDivider, @NonNull View bottomDivider,
                       @NonNull CustomViewPager pager) {
        // Assignments follow the parameter order, not the field declaration order. Each final
        // field is written exactly once here and cannot change afterwards.
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.cloudButton = cloudButton;
        this.fab = fab;
        this.selectButton = selectButton;
        this.vipButton = vipButton;
        this.header = header;
        this.entryIcon = entryIcon;
        this.vipBadge = vipBadge;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.selectionTopBar = selectionTopBar;
        this.selectionBottomBar = selectionBottomBar;
        this.titleView = titleView;
        this.bottomTabs = bottomTabs;
        this.accountArea = accountArea;
        this.docTabs = docTabs;
        this.searchBox = searchBox;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.pager = pager;
    }

    /**
     * Returns the first LinearLayout argument, not bottomBar.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

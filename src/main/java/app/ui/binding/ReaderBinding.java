/*
 * Gathers the reader screen's views into one object of public final fields, so the screen's code
 * reaches each view by name instead of by repeated lookups. Nothing here inflates or searches the
 * layout: whoever builds it finds all 29 views and passes them to the constructor, which stores
 * each one unchanged. getRoot hands back the top ConstraintLayout, the same object as rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditToolBar;

/**
 * The views of the reader screen's layout (activity_reader_lite_pdf), as the reader screen looks them up.
 */
public final class ReaderBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns this object, not topBar, although both are ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Seven of the fields from here to premiumBtn share the AppCompatImageView type, so a
     * constructor call that swaps two of them still compiles; only the argument order keeps each
     * icon on its own field.
     */
    @NonNull
    public final AppCompatImageView back;
    @NonNull
    public final FloatingActionButton editBtn;
    @NonNull
    public final AppCompatImageView cloudBtn;
    @NonNull
    public final AppCompatImageView nightModeBtn;
    @NonNull
    public final AppCompatImageView shareBtn;
    @NonNull
    public final AppCompatImageView copyBtn;
    @NonNull
    public final AppCompatImageView giftBtn;
    @NonNull
    public final AppCompatImageView premiumBtn;
    /**
     * The bar's own ConstraintLayout, separate from rootLayout; the two share a type, so only the
     * order of the constructor's arguments tells them apart.
     */
    @NonNull
    public final ConstraintLayout topBar;
    @NonNull
    public final FrameLayout pageNumberLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final RelativeLayout readerContainer;
    /**
     * A ConstraintLayout Group applies its own visibility to every view it references, so changing
     * groupTop or groupBottom shows or hides that whole set at once rather than view by view.
     */
    @NonNull
    public final Group groupTop;
    @NonNull
    public final Group groupBottom;
    @NonNull
    public final PdfEditHandleBar editHandleBar;
    @NonNull
    public final LinearLayout toolsLayout;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final MaxHeightFrameLayout bannerContainer;
    @NonNull
    public final PdfEditToolBar editToolBar;
    @NonNull
    public final RecyclerView thumbnailList;
    /**
     * A plain TextView, while titleText and promoText are AppCompatTextViews; an AppCompatTextView
     * still fits here because it extends TextView.
     */
    @NonNull
    public final TextView editTip;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView promoText;
    /**
     * The four plain View fields from here to bannerPlaceholder carry no widget type, so any view
     * in the layout fits them and the compiler cannot catch a mix-up among them.
     */
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View shadowView;
    @NonNull
    public final View bannerPlaceholder;

    public ReaderBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull AppCompatImageView back,
                         @NonNull FloatingActionButton editBtn,
                         @NonNull AppCompatImageView cloudBtn,
                         @NonNull AppCompatImageView nightModeBtn,
                         @NonNull AppCompatImageView shareBtn,
                         @NonNull AppCompatImageView copyBtn,
                         @NonNull AppCompatImageView giftBtn,
                         @NonNull AppCompatImageView premiumBtn,
                         @NonNull ConstraintLayout topBar,
                         @NonNull FrameLayout pageNumberLayout,
                         @NonNull FrameLayout contentFrame,
                         @NonNull RelativeLayout readerContainer,
                         @NonNull Group groupTop,
                         @NonNull Group groupBottom,
                         @NonNull PdfEditHandleBar editHandleBar,
                         @NonNull LinearLayout toolsLayout,
                         @NonNull LinearLayout bottomBar,
                         @NonNull ProgressBar progressBar,
                         @NonNull MaxHeightFrameLayout bannerContainer,
                         @NonNull PdfEditToolBar editToolBar,
                         @NonNull RecyclerView thumbnailList,
                         @NonNull TextView editTip,
                         @NonNull AppCompatTextView titleText,
                         @NonNull AppCompatTextView promoText,
                         @NonNull View dividerTop,
                         @NonNull View dividerBottom,
                         @NonNull View shadowView,
                         @NonNull View bannerPlaceholder) {
        this.rootLayout = rootLayout;
        this.back = back;
        this.editBtn = editBtn;
        this.cloudBtn = cloudBtn;
        this.nightModeBtn = nightModeBtn;
        this.shareBtn = shareBtn;
        this.copyBtn = copyBtn;
        this.giftBtn = giftBtn;
        this.premiumBtn = premiumBtn;
        this.topBar = topBar;
        this.pageNumberLayout = pageNumberLayout;
        this.contentFrame = contentFrame;
        this.readerContainer = readerContainer;
        this.groupTop = groupTop;
        this.groupBottom = groupBottom;
        this.editHandleBar = editHandleBar;
        this.toolsLayout = toolsLayout;
        this.bottomBar = bottomBar;
        this.progressBar = progressBar;
        this.bannerContainer = bannerContainer;
        this.editToolBar = editToolBar;
        this.thumbnailList = thumbnailList;
        this.editTip = editTip;
        this.titleText = titleText;
        this.promoText = promoText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.shadowView = shadowView;
        this.bannerPlaceholder = bannerPlaceholder;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Touches change scale, offsetX and scrollY, clamp keeps them in range, and a layout is requested.
 * onLayout turns these values into page positions from the adapter's page sizes. It attaches views
 * for the pages in sight, moves the rest to the cache and picks the middle page. A fling runs in
 * the Scroller, and computeScroll copies its position each frame. The view model link exists only
 * while the view is attached to a window.
 */
package reader;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import annotlayer.AnnotTapHandler;
import app.printing.ReaderViewModel;
import edit.EditMode;
import ink.ReaderTouchListener;
import pdfview.PageAdapter;
import pdfview.PageView;
import touch.ReaderTapHandlers;

/**
 * The reader's pages, one under the other, each as wide as the view times the zoom: scrolled and flung with
 * a finger, zoomed with two (1x to 5x). Only the pages on screen have views; the others' views wait in
 * {@link #viewCache} for reuse. In {@link Mode#Drawing} and {@link Mode#Selecting} the touches go to the
 * touch listener (ink) or select text instead of scrolling. It tells the screen's view model of taps
 * (pressState), of text selected (selectState, and selectedText for the copy tool), and renders its pages again
 * when the view model says their annotations or night mode changed (pagesChanged).
 */
public class PdfReaderView extends AdapterView<Adapter> {

    public enum Mode { Viewing, Selecting, Drawing }

    private static final float MAX_SCALE = 5f;
    /**
     * Pixels of space after each page; contentHeight drops the one after the last page.
     */
    private static final int GAP = 8;

    private PageAdapter adapter;
    private ReaderTouchListener touchListener;
    private Mode mode = Mode.Viewing;
    private float scale = 1f;
    /**
     * Horizontal scroll of the zoomed pages, from 0 to the page width minus the view width; at
     * zoom 1 it is 0.
     */
    private float offsetX;
    /**
     * Distance in pixels from the top of the first page to the top of the visible area below
     * topOffset.
     */
    private float scrollY;
    private int displayedIndex;
    /**
     * A page asked for before the view had an adapter and a width; -1 when none is waiting.
     */
    private int pendingIndex = -1;
    /**
     * Where the finger went down in Selecting mode, in view coordinates; null when no drag is
     * running.
     */
    private PointF selectionStart;

    /** Added to the top of the pages (the room the top bar takes while it shows). */
    public float topOffset;
    /** The page views on screen, by page. */
    public final SparseArray<View> childViews = new SparseArray<>();
    /** Page views off screen, kept for reuse. */
    public final List<View> viewCache = new LinkedList<>();
    public Scroller scroller;

    /**
     * Any posted value re-applies the model's night mode and re-renders the pages on screen; the
     * value itself is not read.
     */
    private final Observer<Boolean> pagesChanged = changed -> {
        ReaderViewModel model = viewModel();
        if (model != null) setNightMode(model.nightMode);
        refresh();
    };

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public PdfReaderView(Context context) {
        super(context);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy(dx, dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocities are negated because the content moves against the finger. The bounds
                // keep the fling inside the scrollable area.
                scroller.fling((int) offsetX, (int) scrollY, (int) -vx, (int) -vy,
                        0, (int) maxOffsetX(), 0, (int) maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the pinch focus, so the content point under the focus stays there.
                // Going from zoom 1 to 2 with focus x 540 and offsetX 0 gives offsetX (0 + 540) *
                // 2 - 540 = 540. The focus y is measured below topOffset, since the pages start
                // there.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = next / scale;
                float fx = detector.getFocusX(), fy = detector.getFocusY() - topOffset;
                offsetX = (offsetX + fx) * factor - fx;
                scrollY = (scrollY + fy) * factor - fy;
                scale = next;
                clamp();
                requestLayout();
                return true;
            }
        });
    }

    /** The screen's view model, when the view sits in the reader screen. */
    private ReaderViewModel viewModel() {
        // A context that is not a ViewModelStoreOwner gives null, and each caller then skips its
        // model work.
        if (!(getContext() instanceof ViewModelStoreOwner)) return null;
        return new ViewModelProvider((ViewModelStoreOwner) getContext()).get(ReaderViewModel.class);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ReaderViewModel model = viewModel();
        // observeForever has no lifecycle, so it is paired with removeObserver on detach;
        // otherwise the model would keep this view reachable.
        if (model != null) model.getPagesChanged().observeForever(pagesChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        ReaderViewModel model = viewModel();
        if (model != null) model.getPagesChanged().removeObserver(pagesChanged);
        super.onDetachedFromWindow();
    }

    /** A tap: in annotation mode with the delete tool, on an annotation, the tap handlers take it; otherwise it is a press. */
    private void onTap(float x, float y) {
        ReaderViewModel model = viewModel();
        if (model == null) return;
        PageView page = pageAt(x, y);
        if (page != null && model.getMode() == ReaderMode.Annot && model.getEditType() == EditMode.Delete
                && model.document != null) {
            // Iterates over a copy, so the loop stays valid if the shared list changes during a
            // handler call. The coordinates are made relative to the page, and the first handler
            // that returns true takes the tap.
            for (Object handler : new ArrayList<>(ReaderTapHandlers.handlers)) {
                if (handler instanceof AnnotTapHandler
                        && ((AnnotTapHandler) handler).onTap(model.document, page, x - page.getLeft(), y - page.getTop())) {
                    return;
                }
            }
        }
        // A tap that no handler took, or any tap outside delete mode, is reported as a press.
        model.getPressState().setValue(true);
    }

    /** The finger left the page after selecting: the selection goes to the view model. */
    private void onSelectionEnd(PageView page) {
        ReaderViewModel model = viewModel();
        // Nothing is reported for a drag that selected nothing.
        if (model == null || page.selectBox == null || page.selectBox.isEmpty()) return;
        model.getMarkupEnabled().setValue(true);
        if (model.getEditType() == EditMode.CopyText) {
            // Only the copy tool publishes the text; selectState is set last, after the other
            // values.
            model.getSelectedText().setValue(page.getSelectedText());
        }
        model.getSelectState().setValue(true);
    }

    public void setTouchListener(ReaderTouchListener listener) {
        touchListener = listener;
    }

    public ReaderTouchListener getTouchListener() {
        return touchListener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        for (PageView page : getDisplayPages()) page.resetSelection();
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Must be a PageAdapter, or the cast throws. Views from the old adapter, on screen or
        // cached, are dropped so they are not reused for the new one.
        this.adapter = (PageAdapter) adapter;
        removeAllViewsInLayout();
        childViews.clear();
        viewCache.clear();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getDisplayedView();
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public int getDisplayedViewIndex() {
        return displayedIndex;
    }

    /** Scrolls to the top of the page. */
    public void setDisplayedViewIndex(int index) {
        // Before an adapter and a width exist, the page is kept in pendingIndex and onLayout
        // applies it.
        if (adapter == null || getWidth() == 0) {
            pendingIndex = index;
            return;
        }
        int count = adapter.getCount();
        if (count == 0) return;
        // An index out of range goes to the first or last page: 12 in a 10-page document scrolls
        // to page 9.
        index = Math.max(0, Math.min(count - 1, index));
        scrollY = pageTop(index);
        clamp();
        requestLayout();
        setDisplayed(index);
    }

    /** The page view in the middle of the screen, or null. */
    public View getDisplayedView() {
        return childViews.get(displayedIndex);
    }

    /** The page views on screen. */
    public Iterable<PageView> getDisplayPages() {
        List<PageView> pages = new ArrayList<>();
        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.valueAt(i);
            if (view instanceof PageView) pages.add((PageView) view);
        }
        return pages;
    }

    /** Renders the pages on screen again and lays them out. */
    public void refresh() {
        for (PageView page : getDisplayPages()) page.refresh();
        requestLayout();
    }

    public void releasePage(View view) {
        if (view instanceof PageView) ((PageView) view).releaseResources();
    }

    public void clearPage(View view) {
        if (view instanceof PageView) ((PageView) view).releaseBitmaps();
    }

    public void setNightMode(boolean nightMode) {
        // The adapter gets the mode for pages built later; the views in sight get it now.
        if (adapter != null) adapter.setNightMode(nightMode);
        for (PageView page : getDisplayPages()) page.setNightMode(nightMode);
    }

    private float pageWidth() {
        return getWidth() * scale;
    }

    /**
     * Height follows the page's aspect ratio: at width 1080 and zoom 1, a 612 by 792 page is 1080
     * * 792 / 612, about 1397.6 pixels tall.
     */
    private float pageHeight(int index) {
        PointF size = adapter.getPageSize(index);
        return pageWidth() * size.y / size.x;
    }

    private float pageTop(int index) {
        float top = 0;
        // Sums the heights and gaps of the earlier pages, so each call walks every page before
        // index.
        for (int i = 0; i < index; i++) top += pageHeight(i) + GAP;
        return top;
    }

    private float contentHeight() {
        // pageTop(count) ends past the last page's gap, so that trailing GAP is taken off; no
        // pages gives 0.
        return adapter == null || adapter.getCount() == 0 ? 0 : pageTop(adapter.getCount()) - GAP;
    }

    private float maxScrollY() {
        // The visible height excludes topOffset; content shorter than that cannot scroll.
        return Math.max(0, contentHeight() - (getHeight() - topOffset));
    }

    private float maxOffsetX() {
        // At zoom 2 on a 1080 pixel view the pages are 2160 wide, so offsetX can reach 1080.
        return Math.max(0, pageWidth() - getWidth());
    }

    private void clamp() {
        offsetX = Math.max(0, Math.min(maxOffsetX(), offsetX));
        scrollY = Math.max(0, Math.min(maxScrollY(), scrollY));
    }

    private void scrollBy(float dx, float dy) {
        offsetX += dx;
        scrollY += dy;
        clamp();
        requestLayout();
    }

    private void setDisplayed(int index) {
        if (index == displayedIndex) return;
        displayedIndex = index;
        if (touchListener != null) touchListener.onPageChanged(index);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, its position is copied and clamped and another frame is
        // requested; when it finishes, the loop stops.
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            scrollY = scroller.getCurrY();
            clamp();
            requestLayout();
            postInvalidateOnAnimation();
        }
    }

    /** The page view under the point of this view, or null. */
    public PageView pageAt(float x, float y) {
        for (PageView page : getDisplayPages()) {
            if (x >= page.getLeft() && x < page.getRight() && y >= page.getTop() && y < page.getBottom()) return page;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In Drawing mode the touch listener gets every event. With no listener, the touches
        // scroll and zoom as in Viewing.
        if (mode == Mode.Drawing && touchListener != null) {
            return touchListener.onTouch(this, event);
        }
        // Two fingers in Selecting mode fall through, so the pages can still be zoomed.
        if (mode == Mode.Selecting && event.getPointerCount() == 1) {
            PageView page = pageAt(event.getX(), event.getY());
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                selectionStart = new PointF(event.getX(), event.getY());
            } else if (page != null && selectionStart != null) {
                page.selectText(selectionStart.x - page.getLeft(), selectionStart.y - page.getTop(),
                        event.getX() - page.getLeft(), event.getY() - page.getTop());
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    selectionStart = null;
                    onSelectionEnd(page);
                }
            }
            return true;
        }
        scaleGestures.onTouchEvent(event);
        // Scroll, tap and fling events are not fed while a pinch runs, so a pinch does not also
        // scroll.
        if (!scaleGestures.isInProgress()) gestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || getWidth() == 0) return;
        int count = adapter.getCount();
        // The index stored by setDisplayedViewIndex is applied here, once the width lets page
        // heights be computed.
        if (pendingIndex >= 0) {
            int index = Math.max(0, Math.min(count - 1, pendingIndex));
            pendingIndex = -1;
            scrollY = pageTop(index);
        }
        clamp();
        float viewTop = scrollY, viewBottom = scrollY + getHeight() - topOffset;
        float middle = scrollY + (getHeight() - topOffset) / 2f;
        int width = (int) pageWidth();
        float pageTop = 0;
        List<Integer> shown = new ArrayList<>();
        int middlePage = displayedIndex;
        for (int i = 0; i < count; i++) {
            float height = pageHeight(i);
            float pageBottom = pageTop + height;
            if (pageBottom >= viewTop && pageTop <= viewBottom) {
                shown.add(i);
                View child = childViews.get(i);
                if (child == null) {
                    // A cached view is handed to the adapter as convertView for reuse; otherwise
                    // the adapter builds a new one.
                    View reused = viewCache.isEmpty() ? null : viewCache.remove(0);
                    child = adapter.getView(i, reused, this);
                    childViews.put(i, child);
                    addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
                }
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
                int x = (int) -offsetX, y = (int) (pageTop - scrollY + topOffset);
                child.layout(x, y, x + width, y + (int) height);
                // The middle page is the one whose span, with the gap after it, holds the middle
                // line; if no page does, the previous displayed index stays.
                if (pageTop <= middle && middle <= pageBottom + GAP) middlePage = i;
            }
            // Once a page starts below the visible range, the later pages cannot show, so the loop
            // stops.
            if (pageTop > viewBottom) break;
            pageTop = pageBottom + GAP;
        }
        // Walking backward keeps removeAt from shifting the indexes still to be visited.
        for (int i = childViews.size() - 1; i >= 0; i--) {
            int page = childViews.keyAt(i);
            if (!shown.contains(page)) {
                View child = childViews.valueAt(i);
                childViews.removeAt(i);
                removeViewInLayout(child);
                // Pages that left the screen lose their bitmaps and wait in the cache for the next
                // page that comes into sight.
                clearPage(child);
                viewCache.add(child);
            }
        }
        setDisplayed(middlePage);
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Shows a guide for the reader's share button. The constructor inflates a child layout, checks
 * that its required views exist and keeps the pointer and detail box in a ShareHighlightBinding.
 * The caller then passes the button's bounds to setHighlightRect, which stores them and positions
 * the box and pointer by editing their margins, and it sets a callback with setShareClick.
 * onTouchEvent consumes a press that lands inside the stored rect and runs that callback, so no
 * touch is claimed until setHighlightRect has run.
 */
package app.ui.editbar;

import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.ui.binding.ShareHighlightBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

/**
 * The reader's share-button guide: a pointer and a text box under the share button.
 */
public final class ShareHighlightView extends ConstraintLayout {

    /**
     * Built once in the constructor; the margin code in setHighlightRect reaches the pointer and
     * detail box through it.
     */
    @NotNull
    public final ShareHighlightBinding binding;
    /**
     * Stays null until setHighlightRect runs, and while it is null every touch falls through to
     * the superclass.
     */
    public RectF highlightRect;
    public Function0<Unit> shareClickListener;

    /**
     * Same required-view checks as the reader overlay. Here the ImageView ID is bound as
     * pointerImage for positioning.
     */
    public ShareHighlightView(LitePdfPDFReaderActivity context) {
        super(context, null, 0);
        // Inflated with attachToRoot false and then added by hand, so the child gets layout
        // parameters from this view but joins it only on the next line.
        View root = LayoutInflater.from(context).inflate(2131558812, this, false);
        addView(root);
        // missingId is updated before each lookup, so at the throw it holds the ID of the first
        // view that came back null.
        int missingId = 2131362321;
        // Some views are only checked for presence and not kept; only the pointer and the detail
        // box reach the binding.
        if (((MaterialButton) ViewBindings.findChildViewById(root, 2131362321)) != null) {
            missingId = 2131362573;
            if (((Guideline) ViewBindings.findChildViewById(root, 2131362573)) != null) {
                missingId = 2131362735;
                AppCompatImageView pointerImage = (AppCompatImageView) ViewBindings.findChildViewById(root, 2131362735);
                if (pointerImage != null) {
                    missingId = 2131363159;
                    LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131363159);
                    if (detailLayout != null) {
                        missingId = 2131363416;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(root, 2131363416)) != null) {
                            ShareHighlightBinding binding = new ShareHighlightBinding((ConstraintLayout) root, pointerImage, detailLayout);
                            this.binding = binding;
                            Paint paint = new Paint();
                            paint.setColor(ContextCompat.getColor(context, 2131100800));
                            paint.setStyle(Paint.Style.FILL);
                            Paint clearPaint = new Paint();
                            clearPaint.setColor(0);
                            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            clearPaint.setAntiAlias(true);
                            clearPaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.INNER));
                            setLayerType(1, null);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void dispatchDraw(@NotNull Canvas canvas) {
        // Only children are drawn; nothing is dimmed or cut out here.
        super.dispatchDraw(canvas);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(@NotNull MotionEvent event) {
        boolean inside;
        Function0<Unit> listener;
        // Only a down event (0) inside the rect is consumed, even with no listener. Everything
        // else passes through.
        if (event.getAction() == 0) {
            RectF rectF = this.highlightRect;
            if (rectF != null) {
                // event.getX and getY are in this view's own coordinates, so the rect must be
                // given in this view's coordinate space for hits to line up with the button.
                inside = rectF.contains(event.getX(), event.getY());
            } else {
                inside = false;
            }
            if (inside) {
                if ((listener = this.shareClickListener) != null) {
                    listener.invoke();
                }
                // Returning true on a down event claims the gesture, so the later move and up
                // events of the same touch are delivered to this view.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Call after the share button's bounds are known in this view's coordinates. The RectF is
     * stored by reference, so later changes to the same object shift the hit area but not the
     * margins, which are set only here.
     */
    public final void setHighlightRect(@NotNull RectF rect) {
        this.highlightRect = rect;
        ViewGroup.LayoutParams layoutParams = this.binding.detailLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        }
        ViewGroup.LayoutParams layoutParams2 = this.binding.pointerImage.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams2 = null;
        if (layoutParams2 instanceof ConstraintLayout.LayoutParams) {
            marginLayoutParams2 = (ConstraintLayout.LayoutParams) layoutParams2;
        }
        // Both are dimension resources read as pixels and truncated to int; offset pushes the box
        // down and the pointer left, while inset pulls the box back up.
        int offset = (int) this.getContext().getResources().getDimension(2131165787);
        int inset = (int) this.getContext().getResources().getDimension(2131165909);
        if (marginLayoutParams != null) {
            // rect.height() + rect.top is the rect's bottom, so the panel sits offset below it,
            // minus inset. For example, top 300, height 80, offset 48, inset 16 gives 412.
            marginLayoutParams.topMargin = (int) (rect.height() + (rect.top + offset) - inset);
        }
        if (marginLayoutParams2 != null) {
            // Aligns the pointer with the rect's horizontal centre, shifted left by offset / 1.9.
            // For example, left 100, width 200, offset 48 gives 174.7, cast to 174.
            marginLayoutParams2.leftMargin = (int) ((rect.width() * 0.5d) + rect.left - (offset / 1.9d));
        }
        // Setting the params back requests a new layout, so the new margins take effect.
        binding.detailLayout.setLayoutParams(marginLayoutParams);
        binding.pointerImage.setLayoutParams(marginLayoutParams2);
        // Redraws the view after the margins change.
        invalidate();
    }

    public final void setShareClick(Function0<Unit> listener) {
        this.shareClickListener = listener;
    }
}

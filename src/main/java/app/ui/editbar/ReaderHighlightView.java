/*
 * Fills the whole view with an overlay color, draws the guide layout on top and cuts a blurred
 * circular hole at a target rectangle, then reports presses inside that rectangle.
 * setHighlightRect stores the rectangle, moves the detail panel above it through its bottom margin
 * and asks for a redraw. dispatchDraw and onTouchEvent both read highlightRect, so nothing is cut
 * out or caught until a rectangle is set. setHighlightViewClick supplies the callback that
 * onTouchEvent fires. The constructor throws unless every required child is present.
 */
package app.ui.editbar;

import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;

import app.ui.binding.ReaderHighlightBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

/**
 * 阅读器中的引导遮罩，在高亮区域挖出圆形透明区域
 */
public final class ReaderHighlightView extends ConstraintLayout {

    @NotNull
    public final ReaderHighlightBinding binding;
    /**
     * Null until setHighlightRect is called, and the caller's object is kept rather than copied.
     */
    public RectF highlightRect;
    @NotNull
    public final Paint overlayPaint;
    @NotNull
    public final Paint holePaint;
    public Function0<Unit> highlightClickListener;

    /**
     * Inflates the guide layout and checks every required child in order. missingId always holds the ID
     * being checked, so the exception names the first missing one.
     */
    public ReaderHighlightView(LitePdfPDFReaderActivity context) {
        super(context, null, 0);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, 2131100800));
        paint.setStyle(Paint.Style.FILL);
        this.overlayPaint = paint;
        View root = LayoutInflater.from(context).inflate(2131558811, this, false);
        addView(root);
        int missingId = 2131362321;
        if (((MaterialButton) ViewBindings.findChildViewById(root, 2131362321)) != null) {
            missingId = 2131362573;
            if (((Guideline) ViewBindings.findChildViewById(root, 2131362573)) != null) {
                missingId = 2131362574;
                if (((Guideline) ViewBindings.findChildViewById(root, 2131362574)) != null) {
                    missingId = 2131362735;
                    if (((ImageView) ViewBindings.findChildViewById(root, 2131362735)) != null) {
                        missingId = 2131363159;
                        LinearLayout btnHighlightDetail = (LinearLayout) ViewBindings.findChildViewById(root, 2131363159);
                        if (btnHighlightDetail != null) {
                            missingId = 2131363416;
                            if (((AppCompatTextView) ViewBindings.findChildViewById(root, 2131363416)) != null) {
                                // Only the root and the detail container are kept, and the other
                                // children are checked for presence but not stored.
                                ReaderHighlightBinding binding = new ReaderHighlightBinding((ConstraintLayout) root, btnHighlightDetail);
                                this.binding = binding;
                                Paint clearPaint = new Paint();
                                clearPaint.setColor(0);
                                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                clearPaint.setAntiAlias(true);
                                clearPaint.setMaskFilter(new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.INNER));
                                // Layer type 1 is the software layer, so the CLEAR paint erases
                                // pixels of this view's own layer and the content beneath shows
                                // through.
                                setLayerType(1, null);
                                this.holePaint = clearPaint;
                                return;
                            }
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
        // Order matters: the overlay rectangle comes first, then the children, then the hole, so
        // the hole clears both the overlay color and any child pixels inside the circle.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.overlayPaint);
        super.dispatchDraw(canvas);
        RectF rectF = this.highlightRect;
        if (rectF != null) {
            // The radius comes from the width alone. A rectangle at left 50 and top 300 that is
            // 200 wide and 100 tall gives centre (150, 350) and radius 101, so its height sets
            // only the centre.
            float width = rectF.width() / 2;
            float height = rectF.height() / 2;
            canvas.drawCircle(rectF.left + width, rectF.top + height, width + 1, this.holePaint);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(@NotNull MotionEvent event) {
        boolean inside;
        Function0<Unit> listener;
        // Action 0 is ACTION_DOWN. A press inside the rectangle is consumed even with no listener
        // set, while other actions and outside presses go to the default handling.
        if (event.getAction() == 0) {
            RectF rectF = this.highlightRect;
            if (rectF != null) {
                inside = rectF.contains(event.getX(), event.getY());
            } else {
                inside = false;
            }
            if (inside) {
                if ((listener = this.highlightClickListener) != null) {
                    listener.invoke();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public final void setHighlightRect(@NotNull RectF rect) {
        int screenHeight;
        this.highlightRect = rect;
        ViewGroup.LayoutParams layoutParams = this.binding.detailLayout.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // The bottom margin is changed only when the detail layout's params are
        // ConstraintLayout.LayoutParams.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        }
        int extraOffset = (int) this.getContext().getResources().getDimension(2131165965);
        int navBarHeight = (int) this.getContext().getResources().getDimension(2131165787);
        if (marginLayoutParams != null) {
            // Screen height is the real display size, including system bars, and it becomes -1
            // when there is no WindowManager.
            WindowManager wm = (WindowManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                screenHeight = -1;
            } else {
                Point point = new Point();
                wm.getDefaultDisplay().getRealSize(point);
                screenHeight = point.y;
            }

            int instance = ((int) rect.top);
            // With screen height 2400, rect.top 1800.7 truncated to 1800, extraOffset 40 and
            // navBarHeight 120, the margin is 2400 - 1800 + 40 + 120 = 760.
            marginLayoutParams.bottomMargin = screenHeight - instance + extraOffset + navBarHeight;
        }
        this.binding.detailLayout.setLayoutParams(marginLayoutParams);
        // Invalidating makes dispatchDraw cut the hole at the new rectangle.
        invalidate();
    }

    public final void setHighlightViewClick(Function0<Unit> listener) {
        // Passing null removes the callback, but presses inside the rectangle are still consumed.
        this.highlightClickListener = listener;
    }
}

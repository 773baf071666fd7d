/*
 * Fills a RecyclerView with one circular swatch for each entry of colors. Each entry is a color
 * resource id, resolved through the row's context when the row is bound. Selection is shown by
 * comparing the raw id with the view model's selectedColor: the matching row gets one background
 * and every other row gets another. Each row's click goes through a ClickAction that wraps a
 * ColorSelectAction for that row's color id, so whatever selecting does is left to those classes
 * and the view model.
 */
package app.ui.colorpicker;

import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ClickAction;
import app.printing.ReaderViewModel;
import app.ui.binding.CircleBinding;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CircleView;

public final class ColorAdapter extends RecyclerView.Adapter {
    @NotNull
    public final Context context;
    @NotNull
    public final Integer[] colors;
    @NotNull
    public final ReaderViewModel viewModel;

    public ColorAdapter(@NotNull Context context, @NotNull Integer[] colors, @NotNull ReaderViewModel viewModel) {
        this.context = context;
        this.colors = colors;
        this.viewModel = viewModel;
    }

    public int getItemCount() {
        return this.colors.length;
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // without adding it; RecyclerView attaches it itself.
        View viewInflate = LayoutInflater.from(this.context).inflate(2131558818, parent, false);
        int missingId = 2131362387;
        // A layout without the swatch view fails here with an exception that names the missing
        // resource, rather than failing later during binding.
        CircleView vColor = (CircleView) ViewBindings.findChildViewById(viewInflate, 2131362387);
        if (vColor != null) {
            FrameLayout frameLayout = (FrameLayout) viewInflate;
            CircleBinding circleBinding = new CircleBinding(frameLayout, vColor);
            return new ColorViewHolder(circleBinding, this.viewModel);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int color = this.colors[position].intValue();
        CircleBinding circleBinding = colorViewHolder.binding;
        circleBinding.circleView.setCircleColor(circleBinding.rootLayout.getContext().getColor(color));
        // Both sides are resource ids, so the match is on the id and not on the resolved color
        // value.
        if (color == colorViewHolder.viewModel.selectedColor) {
            View view = circleBinding.rootLayout;
            view.setBackgroundColor(ContextCompat.getColor(view.getContext(), 2131100080));
        } else {
            View view2 = circleBinding.rootLayout;
            view2.setBackgroundColor(ContextCompat.getColor(view2.getContext(), 2131100791));
        }
        View view3 = circleBinding.rootLayout;
        // A fresh listener is installed on every bind, so a recycled row always selects the color
        // it currently shows, not the one it was first bound with.
        view3.setOnClickListener(new ClickAction(1, new ColorSelectAction(colorViewHolder, color), view3));
    }
}

package app.ui.colorpicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.printing.ReaderViewModel;
import app.ui.binding.CircleBinding;

/** A swatch of the ink palette, with the reader's view model that holds the chosen colour. */
public final class ColorViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final CircleBinding binding;
    @NonNull
    public final ReaderViewModel viewModel;

    public ColorViewHolder(@NonNull CircleBinding binding, @NonNull ReaderViewModel viewModel) {
        super(binding.rootLayout);
        this.binding = binding;
        this.viewModel = viewModel;
    }
}

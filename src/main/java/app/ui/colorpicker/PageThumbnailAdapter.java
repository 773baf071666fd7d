/*
 * Shows a strip of page thumbnails, one row per page index from 0 to itemCount - 1, each labelled
 * with its 1-based page number. Binding asks the shared ThumbnailCache loader to fill the row's
 * image for that page of the document and file path, at a fixed 42 by 60 target size. Detaching a
 * row cancels the load keyed by the image view's tag. selectedPosition is the adapter's only
 * mutable state. It starts at 0, only the row that matches it shows the indicator, and tapping a
 * thumbnail moves it, refreshes the old and new rows and passes the page index to the listener.
 */
package app.ui.colorpicker;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.view.ReaderCore;
import app.thumbnails.ThumbnailCache;
import app.ui.binding.PageItemBinding;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader.LitePdfPDFReaderActivity;

public final class PageThumbnailAdapter extends RecyclerView.Adapter {
    @NotNull
    public final Context context;
    @NotNull
    public final ReaderCore document;
    @NotNull
    public final String filePath;
    public final int itemCount;
    @NotNull
    public final PageSelectionListener listener;
    public int selectedPosition;

    /**
     * The context and the listener parameters are both typed as the reader activity, so one
     * activity instance serves as both.
     */
    public PageThumbnailAdapter(@NotNull LitePdfPDFReaderActivity context, @NotNull ReaderCore document,
                                @NotNull String filePath, int itemCount, @NotNull LitePdfPDFReaderActivity pageSelectionListener) {
        super();
        this.context = context;
        this.document = document;
        this.filePath = filePath;
        this.itemCount = itemCount;
        this.listener = pageSelectionListener;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131558782, parent, false);

        // missingId tracks the id being checked, so the exception names the first missing view.
        int missingId = 2131362766;
        AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(viewInflate, 2131362766);
        if (thumbnail != null) {
            missingId = 2131363452;
            AppCompatTextView pageNumber = (AppCompatTextView) ViewBindings.findChildViewById(viewInflate, 2131363452);
            if (pageNumber != null) {
                missingId = 2131363539;
                View selectedIndicator = ViewBindings.findChildViewById(viewInflate, 2131363539);
                if (selectedIndicator != null) {
                    FrameLayout frameLayout = (FrameLayout) viewInflate;
                    PageItemBinding pageItemBinding = new PageItemBinding(frameLayout, thumbnail,
                            pageNumber, selectedIndicator);
                    return new PageViewHolder(pageItemBinding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                viewInflate.getResources().getResourceName(missingId)));
    }

    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        PageViewHolder pageViewHolder = (PageViewHolder) holder;

        ThumbnailCache.loader.load(pageViewHolder.binding.thumbnail, this.document,
                this.filePath, position, pageViewHolder.thumbnailSize);

        PageItemBinding pageItemBinding = pageViewHolder.binding;
        // Positions are 0-based, so position 0 is labelled "1".
        pageItemBinding.pageNumber.setText(String.valueOf(position + 1));

        // Because selectedPosition starts at 0, the first page is marked until a tap changes it.
        boolean selected = this.selectedPosition == position;

        pageViewHolder.binding.selectedIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder holder) {
        PageViewHolder pageViewHolder = (PageViewHolder) holder;
        super.onViewDetachedFromWindow(pageViewHolder);

        try {
            // The tag is used as the cancel key. If the thumbnail has no tag, toString throws, the
            // catch only logs it, and detaching still completes.
            ThumbnailCache.loader.cancel(pageViewHolder.binding.thumbnail.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class PageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @NotNull
        public final PageItemBinding binding;
        @NotNull
        public final Point thumbnailSize = new Point(42, 60);

        public PageViewHolder(PageItemBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
            // Only the thumbnail image takes clicks, not the whole row.
            binding.thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The indicator is shown at once on the tapped row, before the position is checked.
            this.binding.selectedIndicator.setVisibility(View.VISIBLE);
            // This returns NO_POSITION (-1) while the holder is not bound to a current adapter
            // position, and the range check below rejects it.
            int position = getBindingAdapterPosition();
            PageThumbnailAdapter adapter = PageThumbnailAdapter.this;
            // Tapping the row that is already selected does nothing more; for example, with
            // selectedPosition 3, a tap on row 3 sends no notify and no listener call.
            if (adapter.selectedPosition != position) {
                boolean isValidPosition = position >= 0 && position < adapter.itemCount;
                if (isValidPosition && adapter.selectedPosition != position) {
                    // These calls only mark the rows for a later rebind, and that rebind reads
                    // selectedPosition after it has been updated below. For example, going from 2
                    // to 5 rebinds row 2 with the indicator hidden and row 5 with it shown.
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    adapter.notifyItemChanged(position);
                    adapter.selectedPosition = position;
                }
                // The listener receives the 0-based page index.
                if (isValidPosition) adapter.listener.onPageSelected(position);
            }
        }
    }

    public interface PageSelectionListener {
        void onPageSelected(int pageIndex);
    }
}

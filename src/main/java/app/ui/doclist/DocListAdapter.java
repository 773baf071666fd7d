/*
 * Turns a list of DocItem entries into RecyclerView rows, each a DocViewHolder that holds an
 * ItemProgressBinding. onCreateViewHolder inflates the row and looks up every child view, failing
 * fast if one is absent. All binding happens in the payload overload of onBindViewHolder. An empty
 * payload list does a full bind (listeners, name, type icon, tinted badge, progress). A non-empty
 * list refreshes only the progress value. Both paths then recompute visibility, colours and the
 * status line from TransferState for the item's state code.
 */
package app.ui.doclist;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.DocActionCallback;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.core.content.ContextCompat;

import app.notify.DocTypeUi;

import model.TransferState;

import common.DocType;
import util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemProgressBinding;

import model.DocItem;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.GradientTextView;

import text.DateText;

import androidx.viewbinding.ViewBindings;

public final class DocListAdapter extends RecyclerView.Adapter {
    @NotNull
    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * The caller's list is stored as passed, not copied, so later changes to it must be followed
     * by adapter notifications.
     */
    @NotNull
    public final List<DocItem> items;
    @NotNull
    public final DocActionCallback listener;

    public DocListAdapter(@NotNull ArrayList arrayList, @NotNull androidx.appcompat.app.AppCompatActivity activity, @NotNull DocActionCallback listener) {
        this.items = arrayList;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // The row count always matches the current size of items.
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        View inflate = from.inflate(2131558775, viewGroup, false);
        // missingId always holds the ID being looked up, so the exception below can name the first
        // view that was not found.
        int missingId = 2131362388;
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(inflate, 2131362388);
        if (circularProgressIndicator != null) {
            missingId = 2131362472;
            View view = ViewBindings.findChildViewById(inflate, 2131362472);
            if (view != null) {
                missingId = 2131362706;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362706);
                if (appCompatTextView != null) {
                    missingId = 2131362708;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362708);
                    if (imageView != null) {
                        missingId = 2131362711;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131362711);
                        if (appCompatTextView2 != null) {
                            missingId = 2131362713;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131362713);
                            if (imageView2 != null) {
                                missingId = 2131362716;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362716);
                                if (appCompatImageView != null) {
                                    missingId = 2131363202;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, 2131363202);
                                    if (relativeLayout != null) {
                                        missingId = 2131363497;
                                        GradientTextView gradientTextView = (GradientTextView) ViewBindings.findChildViewById(inflate, 2131363497);
                                        if (gradientTextView != null) {
                                            // The binding is built only after all nine lookups
                                            // succeed. The inflated root must be a
                                            // ConstraintLayout or this cast fails.
                                            ItemProgressBinding itemProgressBinding = new ItemProgressBinding((ConstraintLayout) inflate, circularProgressIndicator, view, appCompatTextView, imageView, appCompatTextView2, appCompatImageView, relativeLayout, gradientTextView);
                                            DocViewHolder docViewHolder = new DocViewHolder(itemProgressBinding);
                                            return docViewHolder;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the first view is found but
        // the second is not, missingId still holds the second lookup's ID and its resource name
        // goes into the message.
        Resources resources = inflate.getResources();
        String resourceName = resources.getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        // The cast holds because onCreateViewHolder creates only DocViewHolder instances.
        DocViewHolder docViewHolder = (DocViewHolder) viewHolder;
        // The base method forwards to the two-argument overload, which is empty here, so this call
        // adds no binding.
        super.onBindViewHolder(docViewHolder, position, list);
        DocItem docItem = this.items.get(position);
        androidx.appcompat.app.AppCompatActivity context = this.activity;
        // The label for the item's TransferState is resolved once and later used as the prefix of
        // the status line.
        String string = context.getResources().getString(TransferState.of(docItem.state).labelRes);
        DocEntity docEntity = docItem.doc;
        ItemProgressBinding itemProgressBinding = docViewHolder.binding;
        // RecyclerView passes an empty payload list for a full bind. A non-empty list means a
        // partial update, and only progress is refreshed below.
        if (list.isEmpty()) {
            // The listener is given the item and the position as they are at bind time.
            itemProgressBinding.iconView.setOnClickListener(new DocItemClickListener(docItem, position, this));
            // ReaderClickListener kind 0 logs the event and opens the subscription screen from
            // this adapter's activity with source "user_up_vip".
            itemProgressBinding.gradientText.setOnClickListener(new ReaderClickListener(this, 0));
            String name = docEntity.getName();
            AppCompatTextView appCompatTextView = itemProgressBinding.subtitleView;
            appCompatTextView.setText(name);
            DocType docType = docEntity.getDocType();
            int iconRes = DocTypeUi.iconFor(docType);
            ImageView imageView = itemProgressBinding.thumbnailView;
            imageView.setImageResource(iconRes);
            Drawable drawable = ContextCompat.getDrawable(context, 2131231677);
            // The badge background is tinted and set only when the drawable is a GradientDrawable.
            // Otherwise the layout keeps its existing background.
            if (drawable instanceof GradientDrawable) {
                // setAlphaComponent replaces the alpha channel with 25 out of 255, about 10%
                // opacity. For example, opaque red 0xFFFF0000 becomes 0x19FF0000.
                int tintColor = ColorUtils.setAlphaComponent(DocTypeUi.colorFor(context, docEntity.getDocType()), 25);
                ((GradientDrawable) drawable).setColor(tintColor);
                RelativeLayout relativeLayout = itemProgressBinding.badgeLayout;
                relativeLayout.setBackground(drawable);
            }
            int state = docItem.state;
            // View visibility 0 is VISIBLE and 8 is GONE. The icon shows only for states 1 and 5.
            itemProgressBinding.iconView.setVisibility((state == 1 || state == 5) ? 0 : 8);
            int progressState = docItem.state;
            CircularProgressIndicator circularProgressIndicator = itemProgressBinding.progressIndicator;
            circularProgressIndicator.setVisibility((progressState == 3 || progressState == 2) ? 0 : 8);
            // Progress is non-zero only while the state is 3. Both inner branches store the item's
            // progress value, since it is 0 in the else case. Every other state resets the
            // indicator to 0.
            if (docItem.state == 3) {
                int progress = docItem.progress;
                if (progress != 0) {
                    circularProgressIndicator.setProgress(progress);
                } else {
                    circularProgressIndicator.setProgress(0);
                }
            } else {
                circularProgressIndicator.setProgress(0);
            }
        } else if (docItem.state == 3) {
            int progress = docItem.progress;
            if (progress != 0) {
                itemProgressBinding.progressIndicator.setProgress(progress);
            } else {
                itemProgressBinding.progressIndicator.setProgress(0);
            }
        } else {
            itemProgressBinding.progressIndicator.setProgress(0);
        }
        // Visibility is set again outside the payload branch, so partial updates can also show or
        // hide the icon and the spinner when the state changes.
        AppCompatImageView appCompatImageView = itemProgressBinding.iconView;
        int currentState = docItem.state;
        int gone = 8;
        appCompatImageView.setVisibility((currentState == 1 || currentState == 5) ? 0 : gone);
        CircularProgressIndicator circularProgressIndicator2 = itemProgressBinding.progressIndicator;
        int indicatorState = docItem.state;
        circularProgressIndicator2.setVisibility((indicatorState == 3 || indicatorState == 2) ? 0 : gone);
        // This default colour is overwritten by the branch that follows, and again for ordinal 4
        // further down.
        itemProgressBinding.titleView.setTextColor(ContextCompat.getColor(context, 2131100781));
        // States whose TransferState code is at least 10201 show the gradient tag, whose click
        // opens the subscription screen, and use the alternate title colour.
        if (TransferState.of(docItem.state).code >= 10201) {
            itemProgressBinding.gradientText.setVisibility(0);
            itemProgressBinding.titleView.setTextColor(ContextCompat.getColor(context, 2131100785));
        } else {
            itemProgressBinding.gradientText.setVisibility(8);
            itemProgressBinding.titleView.setTextColor(ContextCompat.getColor(context, 2131100781));
        }
        // The status text depends on the enum ordinal. Ordinal 0 shows label and size, 2 shows
        // label and downloaded/total size, 4 shows label, date and size, and any other ordinal
        // shows the label alone.
        int ordinal = TransferState.of(docItem.state).ordinal();
        if (ordinal == 0) {
            StringBuilder sb = new StringBuilder(string).append("  ");
            itemProgressBinding.titleView.setText(sb.append(SizeFormatter.format(docEntity.getSize(), context)).toString());
        } else if (ordinal == 2) {
            StringBuilder sb2 = new StringBuilder(string).append("  ");
            double size = docEntity.getSize();
            // progress is treated as a percentage of the size. For example, progress 40 with size
            // 2000000 gives 800000.0, which is truncated to long before formatting as the
            // downloaded part.
            double downloaded = docItem.progress / 100.0 * size;
            String downloadedText = SizeFormatter.format((long) downloaded, ApplicationLitePdf.instance);
            Application application = ApplicationLitePdf.instance;
            itemProgressBinding.titleView.setText(sb2.append(downloadedText + "/" + SizeFormatter.format(docEntity.getSize(), application)).toString());
        } else if (ordinal != 4) {
            itemProgressBinding.titleView.setText(string);
        } else {
            StringBuilder sb3 = new StringBuilder(string).append("  ").append(DateText.format(docItem.time, context))
                    .append("  ");
            itemProgressBinding.titleView.setText(sb3.append(SizeFormatter.format(docEntity.getSize(), context)).toString());
            // Set last, so for ordinal 4 this colour wins over the one chosen by the code check
            // above.
            itemProgressBinding.titleView.setTextColor(ContextCompat.getColor(context, 2131100091));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The body does nothing. All binding happens in the payload overload, which RecyclerView
        // calls for every bind.
        DocViewHolder docViewHolder = (DocViewHolder) viewHolder;
    }

    public static final class DocViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemProgressBinding binding;

        public DocViewHolder(@NotNull ItemProgressBinding itemProgressBinding) {
            // The binding's root layout becomes the holder's itemView, so RecyclerView recycles
            // the whole inflated row.
            super(itemProgressBinding.rootLayout);
            this.binding = itemProgressBinding;
        }
    }
}

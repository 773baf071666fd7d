/*
 * Supplies the local files pager with one file list page per entry in the activity's document type
 * array. It builds each page, gives its title from that type's string resource, and records each
 * created page in the activity's fileAdapters array at the same index.
 */
package app.cloud.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import adapters.CallbackPagerAdapter;
import common.DocType;

import filelist.FileListPage;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLocalFilesActivity;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager;

public final class LocalFilesPagerAdapter implements CallbackPagerAdapter.Callback {
    public final LitePdfCloudLocalFilesActivity activity;
    public final CustomViewPager pager;

    public LocalFilesPagerAdapter(LitePdfCloudLocalFilesActivity activity, CustomViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onFragmentCreated(@NotNull Fragment frag, int pos) {
        // Fragments of any other type are not recorded, so that slot keeps its old value; pos must
        // be a valid index into fileAdapters.
        if (frag instanceof FileListPage) {
            activity.fileAdapters[pos] = (FileListPage) frag;
        }
    }

    @NotNull
    @Override
    public final String getPageTitle(int pos) {
        return pager.getContext().getString(activity.documentTypes[pos].titleRes);
    }

    @Override
    public final Fragment createFragment(int pos) {
        DocType docType = activity.documentTypes[pos];
        Bundle bundle = new Bundle();
        // The argument is the document type's own position value, not the pager index pos.
        bundle.putInt("POSITION", docType.position);
        Fragment fragment = new FileListPage();
        fragment.setArguments(bundle);
        return fragment;
    }
}

/*
 * Builds the pages of a tabbed document list, one DocumentListFragment per entry in the tabs
 * fragment's docTypes array. Each new page receives its DocType name and the filter mode "DOCS" as
 * arguments, and its title comes from that DocType's string resource. Once the pager reports a
 * page fragment as created, the adapter stores it in the tabs fragment's listFragments array at
 * the same position. It also marks whether that page is the pager's current item.
 */
package app.pdf.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import adapters.CallbackPagerAdapter;
import adapters.DocsAdapter;
import common.DocType;
import app.ui.binding.RefreshPagerBinding;

import org.jetbrains.annotations.NotNull;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager;

public final class DocTabsAdapter implements CallbackPagerAdapter.Callback {
    public final DocumentTabsFragment tabsFragment;
    public final CustomViewPager viewPager;
    public final RefreshPagerBinding binding;

    public DocTabsAdapter(DocumentTabsFragment tabsFragment, CustomViewPager viewPager, RefreshPagerBinding binding) {
        this.tabsFragment = tabsFragment;
        this.viewPager = viewPager;
        this.binding = binding;
    }

    @Override
    public final Fragment createFragment(int position) {
        // The position must be a valid index into docTypes, or an ArrayIndexOutOfBoundsException
        // is thrown.
        DocType docType = this.tabsFragment.docTypes[position];
        DocumentListFragment documentListFragment = new DocumentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("docType", docType.name());
        bundle.putString("filterMode", "DOCS");
        documentListFragment.setArguments(bundle);
        return documentListFragment;
    }

    @Override
    @NotNull
    public final String getPageTitle(int position) {
        return this.viewPager.getContext().getString(this.tabsFragment.docTypes[position].titleRes);
    }

    @Override
    public final void onFragmentCreated(@NotNull Fragment fragment, int position) {
        if (fragment instanceof DocumentListFragment) {
            DocumentListFragment[] listFragments = this.tabsFragment.listFragments;
            DocumentListFragment documentListFragment = (DocumentListFragment) fragment;
            // Positions index docTypes and listFragments alike, so both arrays must be at least as
            // long as the page count.
            listFragments[position] = documentListFragment;
            boolean isCurrent = this.binding.pager.getCurrentItem() == position;
            documentListFragment.isCurrentTab = isCurrent;
            // The list adapter may not exist yet; then only the isCurrentTab flag records the
            // state.
            DocsAdapter listAdapter = documentListFragment.adapter;
            if (listAdapter != null) {
                listAdapter.setCurrentTab(isCurrent);
            }
        }
    }
}

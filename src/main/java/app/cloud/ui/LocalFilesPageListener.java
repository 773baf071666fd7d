/*
 * Reacts to page changes on the local files pager. Scrolling and scroll-state callbacks do
 * nothing; only a page selection runs code, matching the selected index against the position of
 * each document type.
 */
package app.cloud.ui;

import androidx.viewpager.widget.ViewPager;

import common.DocType;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLocalFilesActivity;

public final class LocalFilesPageListener implements ViewPager.OnPageChangeListener {
    public final LitePdfCloudLocalFilesActivity activity;

    public LocalFilesPageListener(LitePdfCloudLocalFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPx) {
    }

    @Override
    public final void onPageSelected(int position) {
        // An index outside the activity's document type array, including a negative one, skips the
        // scan.
        if (position >= 0 && position < activity.documentTypes.length) {
            // Looks up the document type of the selected page; the result is not used.
            DocType[] docTypes = DocType.values();
            int length = docTypes.length;
            for (int i = 0; i < length; i++) {
                if (docTypes[i].position == position) {
                    break;
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

package pdfview;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.reader.view.ReaderCore;

/** The pages of the document as page views for the reader view; page sizes are read once and kept. */
public class PageAdapter extends BaseAdapter {
    private final Context context;
    private final ReaderCore core;
    private final int accentColor;
    private final SparseArray<PointF> pageSizes = new SparseArray<>();
    private boolean nightMode;

    public PageAdapter(Context context, ReaderCore core, int accentColor) {
        this.context = context;
        this.core = core;
        this.accentColor = accentColor;
    }

    @Override
    public int getCount() {
        return core.getPageCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /** The page's size in points. */
    public PointF getPageSize(int position) {
        PointF size = pageSizes.get(position);
        if (size == null) {
            size = core.getPageSize(position);
            pageSizes.put(position, size);
        }
        return size;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView pageView = convertView instanceof PageView
                ? (PageView) convertView : new PageView(context, core, accentColor);
        pageView.setNightMode(nightMode);
        pageView.setPage(position, getPageSize(position));
        return pageView;
    }
}

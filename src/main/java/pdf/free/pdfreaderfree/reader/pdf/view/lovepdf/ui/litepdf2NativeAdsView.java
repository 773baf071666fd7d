package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

/**
 * A RelativeLayout that inflates a native-ad slot holding an ad container and a progress spinner,
 * then fills the container through litepdf2GoogleNativeView. Only the constructors taking an
 * AttributeSet run initView. initView builds the ad unless the "is_remove_ad" preference is true,
 * and hides both the container and the spinner when that preference is true or no network is
 * connected.
 */
public class litepdf2NativeAdsView extends RelativeLayout {
    private View lite_pdf_view_ads_native;
    private LayoutInflater mInflater;
    LinearLayout lite_pdf_native_ad_container;
    ProgressBar lite_pdf_progress_circular_loadads;
    private Context mcontext;
    /**
     * Inflates nothing, so initView must be called before the container or spinner fields are
     * used.
     */
    public litepdf2NativeAdsView(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public litepdf2NativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();

    }


    public litepdf2NativeAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public void initView() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the freshly inflated children.
        lite_pdf_view_ads_native = mInflater.inflate(R.layout.lite_pdf_native_ad_view, this, true);

        lite_pdf_native_ad_container = (LinearLayout) lite_pdf_view_ads_native.findViewById(R.id.lite_pdf_native_ad_container);
        lite_pdf_progress_circular_loadads = lite_pdf_view_ads_native.findViewById(R.id.lite_pdf_progress_circular_loadads);
        // A missing preference reads as false, so ads are built by default.
        if (!PreferenceManager.getDefaultSharedPreferences(mcontext).getBoolean("is_remove_ad", false)) {
            BuildAd();
        }
        if (PreferenceManager.getDefaultSharedPreferences(mcontext).getBoolean("is_remove_ad",false)){
            lite_pdf_native_ad_container.setVisibility(GONE);
            lite_pdf_progress_circular_loadads.setVisibility(GONE);
        }
        // Checked after BuildAd, so when offline a build from any preloaded ad still runs, but the
        // slot is then hidden.
        if (!isNetworkAvailable(mcontext)){
            lite_pdf_native_ad_container.setVisibility(GONE);
            lite_pdf_progress_circular_loadads.setVisibility(GONE);
        }

    }


    public void BuildAd() {
        try {
            new litepdf2GoogleNativeView().LoadAdViewNativelitepdf(mcontext, lite_pdf_native_ad_container, new litepdf2GoogleNativeView.Callback() {
                @Override
                public void OnSuccess() {

                }

                @Override
                public void OnFail() {

                }

                @Override
                public void onClick() {

                }

                @Override
                public void onClose() {

                }
            });
        } catch (Exception e) {
            // Any exception from the build, such as the application cast failing, is printed and
            // swallowed so that creating the view goes on.
            e.printStackTrace();
        }
    }


    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not connected; the null check has to come
        // first.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}

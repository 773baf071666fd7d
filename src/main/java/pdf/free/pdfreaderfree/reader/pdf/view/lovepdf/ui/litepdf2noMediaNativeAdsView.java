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
 * A RelativeLayout that shows a native ad without media. It inflates a slot holding an ad
 * container and a progress spinner, then fills the container through
 * litepdf2noMediaGoogleNativeView. Construction with an AttributeSet runs initView. initView
 * builds the ad unless "is_remove_ad" is true, then hides the container and spinner if that
 * preference is true or no network is connected.
 */
public class litepdf2noMediaNativeAdsView extends RelativeLayout {
    private View lite_pdf_view_ads_native;
    private LayoutInflater mInflater;
    LinearLayout lite_pdf_native_ad_container;
    ProgressBar lite_pdf_progress_circular_loadads;
    private Context mcontext;

    /**
     * Inflates nothing, so initView must be called before the container or spinner fields are
     * used.
     */
    public litepdf2noMediaNativeAdsView(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
    }

    public litepdf2noMediaNativeAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();

    }


    public litepdf2noMediaNativeAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView();
    }

    public void initView() {
        // attachToRoot is true, so this call returns this view and the children are looked up
        // inside it.
        lite_pdf_view_ads_native = mInflater.inflate(R.layout.lite_pdf_native_ad_view_no_media, this, true);

        lite_pdf_native_ad_container = (LinearLayout) lite_pdf_view_ads_native.findViewById(R.id.lite_pdf_native_ad_container_no_media);
        lite_pdf_progress_circular_loadads = lite_pdf_view_ads_native.findViewById(R.id.lite_pdf_progress_circular_loadads_no_mediale);
        // The preference defaults to false, so ads are built unless it has been set to true.
        if (!PreferenceManager.getDefaultSharedPreferences(mcontext).getBoolean("is_remove_ad", false)) {
            BuildAd();
        }
        if (PreferenceManager.getDefaultSharedPreferences(mcontext).getBoolean("is_remove_ad",false)){
            lite_pdf_native_ad_container.setVisibility(GONE);
            lite_pdf_progress_circular_loadads.setVisibility(GONE);
        }
        // Runs after BuildAd, so when offline a preloaded ad may still be placed, but the slot is
        // then hidden.
        if (!isNetworkAvailable(mcontext)){
            lite_pdf_native_ad_container.setVisibility(GONE);
            lite_pdf_progress_circular_loadads.setVisibility(GONE);
        }

    }


    public void BuildAd() {
        try {
            // Creates a fresh loader on each call and gives it a callback whose four methods do
            // nothing.
            new litepdf2noMediaGoogleNativeView().LoadAdViewNativelitepdf(mcontext, lite_pdf_native_ad_container, new litepdf2noMediaGoogleNativeView.Callback() {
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
            // Exceptions from the build, such as a failed application cast, are printed and
            // swallowed so that the view still gets constructed.
            e.printStackTrace();
        }
    }


    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The short-circuit keeps isConnected from being called when there is no active network.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}

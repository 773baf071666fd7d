/*
 * Runs a four-step intro screen that ends by moving on to the language screen, showing native ads
 * and one interstitial along the way. onCreate asks for notification permission, schedules the
 * reminder if exact alarms are allowed, and starts loading the interstitial. It then shows
 * whatever native ad the application's NativeAdManager already holds. Each tap on the next button
 * advances clickCount, which swaps the pictures and switches between a small and a large ad slot.
 * The fifth tap either shows the interstitial, whose callbacks then open the language screen, or
 * opens it at once. The load callback writes interlitePDFadAd, and the fifth tap reads it.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Locale;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfLanguageActivity;

/**
 * Nothing in onCreate sets the title or images, so the first step shows what the layout defines;
 * the click handler changes them only from the first tap on.
 */
public class LitePdfMainIntroActivity extends Activity {
    /**
     * Request code sent with the POST_NOTIFICATIONS request in
     * checkAndRequestPostNotificationsPermission.
     */
    private static final int REQUEST_CODE_POST_NOTIFICATIONS = 101;
    private TextView tv_next_intro, tilte_tv_intro;
    private ImageView iv_intro, iv_step_intro;
    /**
     * Small ad slot, shown on the first and third taps and hidden on the second and fourth.
     */
    private RelativeLayout frameNativeAd1;
    /**
     * Null until the load callback stores an ad, and set back to null once that ad is dismissed or
     * fails to show, so the fifth tap can tell whether to show it or move on.
     */
    private InterstitialAd interlitePDFadAd;
    private NativeAdManager nativeAdManager;
    /**
     * Last ad taken from the manager: fetched in onCreate and again on the first and third taps,
     * then reused unchanged on the second and fourth.
     */
    private NativeAd preloadedAd;
    private ApplicationLitePdf app;
    /**
     * Card around the large ad container; each step sets its visibility opposite to
     * frameNativeAd1.
     */
    private CardView cv_ad_native_300;
    private RelativeLayout fl_nativew_view_300 ;
    /**
     * Runs from 1 to 5 as the next button is tapped; the fifth tap sets it back to 0.
     */
    private int clickCount = 0; // Track the number of clicks
    private AlarmManager alarmManager;
    private TextView detail_tv_intro;
    private final String TAG = LitePdfMainIntroActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would return null
        // otherwise.
        setContentView(R.layout.activity_lite_pdf_main_intro);
        requestPermissions();
        requstNotiAlarm();
        // Loading starts here so the interstitial has the time spent on the four steps to arrive;
        // if it has not loaded by the fifth tap, that tap navigates without it.
        loadInterstitialAd();
        tilte_tv_intro = (TextView) this.findViewById(R.id.tilte_tv_intro);
        tv_next_intro = (TextView) this.findViewById(R.id.tv_next_intro);
        iv_intro = (ImageView) this.findViewById(R.id.iv_intro);
        iv_step_intro = (ImageView) this.findViewById(R.id.iv_step_intro);
        fl_nativew_view_300 = (RelativeLayout) this.findViewById(R.id.fl_nativew_view_300);
        frameNativeAd1 = (RelativeLayout) this.findViewById(R.id.frame_native1);
        cv_ad_native_300 = (CardView) this.findViewById(R.id.cv_ad_native_300);
        // The application object must be an ApplicationLitePdf, or this cast throws.
        app = (ApplicationLitePdf) getApplication();
        nativeAdManager = app.getNativeAdManager();
        // Fetching also resets the manager's ad unit rotation to its first unit. Null means no ad
        // has loaded yet, for example when ads are turned off in preferences or every attempt so
        // far has failed.
        preloadedAd = nativeAdManager.getNativeAd();
        if (preloadedAd != null) {
            RelativeLayout fl_nativew_view_300 = (RelativeLayout) findViewById(R.id.fl_nativew_view_300);
            // Inflated without a parent and added below; removeAllViews first keeps a single ad
            // view in the container however often it is rebound.
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified_admob_300, null);
            populateNativeAdView(preloadedAd, adView);
            fl_nativew_view_300.removeAllViews();
            fl_nativew_view_300.addView(adView);
        } else {
            // Load a new ad if none was preloaded
            nativeAdManager.loadNativeAd();
        }

        // Each tap advances one step. Taps 1 and 3 show the small slot with a freshly fetched ad,
        // taps 2 and 4 show the large slot with the ad kept from the previous tap, and tap 5
        // leaves the screen.
        tv_next_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;

                if (clickCount == 1) {
                    tilte_tv_intro.setText(" ");
                    iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.__intro3));
                    cv_ad_native_300.setVisibility(View.GONE);
                    iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.intro_step_02));
                    frameNativeAd1.setVisibility(View.VISIBLE);
                    // Refetching here picks up an ad that finished loading after onCreate, in the
                    // case where onCreate found none and started a load.
                    app = (ApplicationLitePdf) getApplication();
                    nativeAdManager = app.getNativeAdManager();
                    preloadedAd = nativeAdManager.getNativeAd();
                    if (preloadedAd != null) {
                        // frame_native1 is the same view as frameNativeAd1, which was just made
                        // visible, so the smaller ad layout goes into the small slot.
                        RelativeLayout fl_nativew_view_100 = (RelativeLayout) findViewById(R.id.frame_native1);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_admob_100, null);
                        populateNativeAdView(preloadedAd, adView);
                        fl_nativew_view_100.removeAllViews();
                        fl_nativew_view_100.addView(adView);
                    } else {
                        // Load a new ad if none was preloaded
                        nativeAdManager.loadNativeAd();
                    }
                } else if (clickCount == 2) {

                    tilte_tv_intro.setText("Easily merge and split files");
                    iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.__intro2));
                    iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.intro_step_01));
                    cv_ad_native_300.setVisibility(View.VISIBLE);
                    frameNativeAd1.setVisibility(View.GONE);
                    // No refetch on this step: if the last fetch returned null, a new load is only
                    // started here, and its result is first shown on the third tap.
                    if (preloadedAd != null) {
                        RelativeLayout fl_nativew_view_300 = (RelativeLayout) findViewById(R.id.fl_nativew_view_300);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_admob_300, null);
                        populateNativeAdView(preloadedAd, adView);
                        fl_nativew_view_300.removeAllViews();
                        fl_nativew_view_300.addView(adView);
                    } else {
                        // Load a new ad if none was preloaded
                        nativeAdManager.loadNativeAd();
                    }


                } else if (clickCount == 3) {
                    tilte_tv_intro.setText(" ");
                    iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.__intro3));
                    cv_ad_native_300.setVisibility(View.GONE);
                    iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.intro_step_04));
                    frameNativeAd1.setVisibility(View.VISIBLE);
                    app = (ApplicationLitePdf) getApplication();
                    nativeAdManager = app.getNativeAdManager();
                    preloadedAd = nativeAdManager.getNativeAd();
                    if (preloadedAd != null) {
                        RelativeLayout fl_nativew_view_100 = (RelativeLayout) findViewById(R.id.frame_native1);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_admob_100, null);
                        populateNativeAdView(preloadedAd, adView);
                        fl_nativew_view_100.removeAllViews();
                        fl_nativew_view_100.addView(adView);
                    } else {
                        // Load a new ad if none was preloaded
                        nativeAdManager.loadNativeAd();
                    }

                } else if (clickCount == 4) {
                    tilte_tv_intro.setText("Easy to edit");
                    iv_intro.setImageDrawable(getResources().getDrawable(R.drawable.__intro1));
                    iv_step_intro.setImageDrawable(getResources().getDrawable(R.drawable.intro_step_03));
                    cv_ad_native_300.setVisibility(View.VISIBLE);
                    frameNativeAd1.setVisibility(View.GONE);

                    if (preloadedAd != null) {
                        RelativeLayout fl_nativew_view_300 = (RelativeLayout) findViewById(R.id.fl_nativew_view_300);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified_admob_300, null);
                        populateNativeAdView(preloadedAd, adView);
                        fl_nativew_view_300.removeAllViews();
                        fl_nativew_view_300.addView(adView);
                    } else {
                        // Load a new ad if none was preloaded
                        nativeAdManager.loadNativeAd();
                    }

                } else if (clickCount == 5) {
                    // Reset first, so that a further tap while the interstitial is up starts again
                    // at step one instead of counting past 5, where no branch matches.
                    clickCount = 0;
                    if (interlitePDFadAd != null) {
                        // Navigation happens in the ad's dismiss or show-failure callback, not
                        // here, so the language screen opens only after the ad closes.
                        interlitePDFadAd.show(LitePdfMainIntroActivity.this);
                    } else {
                        // With no loaded ad, go straight to the language screen, passing along
                        // this screen's intent.
                        LitePdfLanguageActivity.LanguageLauncher.start(LitePdfMainIntroActivity.this, getIntent(), false);
                        finish();
                    }
                    // Runs on both paths, so the manager starts a new native load even while this
                    // screen is leaving.
                    nativeAdManager.loadNativeAd();
                }
            }
        });
    }

    /**
     * Only Android 13 and above has the runtime POST_NOTIFICATIONS permission, so older versions
     * are asked for nothing.
     */
    private void requestPermissions() {
        // Request Notification Permission (Android 13 and above)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            checkAndRequestPostNotificationsPermission();
        }
    }

    /**
     * canScheduleExactAlarms exists only from Android 12, hence the version check before
     * requestExactAlarmPermission.
     */
    private void requstNotiAlarm() {
        // Request Exact Alarm Permission (Android 12 and above)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            requestExactAlarmPermission();
        }
    }

    /**
     * No permission is requested here: when exact alarms are not allowed, nothing is scheduled and
     * the user is not sent to settings.
     */
    private void requestExactAlarmPermission() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Schedule the notification only when exact alarms are allowed
        if (am.canScheduleExactAlarms()) {
            ScheduleLitePdfReaderNotification.ScheduleLitePdfReaderNotification(this);
        }
    }

    private void checkAndRequestPostNotificationsPermission() {
        // Asks only when the permission is not yet granted; the system shows the dialog and
        // returns the result to the activity.
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_POST_NOTIFICATIONS);
        }
    }


    /**
     * Registers each asset view with the ad view, fills it from the ad, and binds the ad last with
     * setNativeAd. Both layouts passed in must contain every id looked up here, because the
     * headline and media views are used without a null check.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the view for each ad element
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Assign MediaView for images or videos
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A layout without ad_media makes getMediaView return null, and this line throws.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Handle optional fields
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout so the rest does not shift; the icon
            // below uses GONE and collapses instead.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with the NativeAdView
        adView.setNativeAd(nativeAd);
    }

    /**
     * Starts one asynchronous interstitial load; the results arrive in the callbacks below.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                LitePdfMainIntroActivity.this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored so the fifth tap shows it; the full-screen callback attached next
                        // handles navigation once the ad is closed.
                        interlitePDFadAd = interstitialAd;
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared because an interstitial is shown only once; the
                                // navigation and finish mirror the no-ad path of the fifth tap.
                                interlitePDFadAd = null;
                                Log.d("LitePdfMainIntroActivity", "The ad was dismissed.");
                                LitePdfLanguageActivity.LanguageLauncher.start(LitePdfMainIntroActivity.this, getIntent(), false);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interlitePDFadAd = null;
                                Log.d("LitePdfMainIntroActivity", "The ad failed to show.");
                                // The fifth tap already reset the count, so the user goes on as without an ad.
                                LitePdfLanguageActivity.LanguageLauncher.start(LitePdfMainIntroActivity.this, getIntent(), false);
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("LitePdfMainIntroActivity", "The ad was shown.");
                            }

                            @Override
                            public void onAdClicked() {
                                Log.d("LitePdfMainIntroActivity", "Ad was clicked.");
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("LitePdfMainIntroActivity", "Ad recorded an impression.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves the field null, so the fifth tap skips the ad and
                        // navigates directly; no retry is made.
                        Log.i("LitePdfMainIntroActivity", loadAdError.getMessage());
                        interlitePDFadAd = null;
                        String error = String.format(Locale.ENGLISH,
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }
}

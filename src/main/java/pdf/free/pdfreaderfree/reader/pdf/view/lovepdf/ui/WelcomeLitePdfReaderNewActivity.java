/*
 * Runs the app's welcome screen. It shows a loading animation and uses a cached server status to
 * decide whether to continue, ask the user to install another app, or close, and it tries to show
 * one interstitial ad before moving on. A background task fetches a fresh status and store details
 * and caches them for the next check. Ad pacing compares seconds since midnight with a time saved
 * in preferences. The flags showadscheck and checkmyLitePdfReaderintent stop a second ad from
 * showing and limit the routing reached through beformyLitePdfReaderActivity to one run.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R;

public class WelcomeLitePdfReaderNewActivity extends Activity {

    /**
     * Status code from the server or the cache: 0 continues to the splash screen, 1 shows the
     * install-new-app dialog, and 2 and 3 close the screen; any other value triggers none of
     * these.
     */
    private long booleanCheckStt = 0;
    private Boolean checkData = false;
    /**
     * showadscheck starts false and becomes true once an ad has been shown or the timed fallback
     * has fired, so a late ad load or a second timer tick does not show another ad.
     */
    private Boolean myLitePdfReadercheckShowAd = true,
            showadscheck = checkData;


    private AlertDialog alertDialog;
    private InterstitialAd intermyLitePdfReaderAd;
    /**
     * Current ad unit id; reloadadsmutil swaps it for backup units after failed attempts.
     */
    private String myLitePdfReadercodeads = "ca-app-pub-0000000000000000/1111111111";
    private ProgressDialog dialogshowads;
    private String myLitePdfReaderappPackageName;
    private String myLitePdfReaderaccName;
    /**
     * Minimum gap, in seconds, between two interstitials; the second value is the floor that
     * myLitePdfReadershowInterstitial restores when the first drifts below it or above 3600.
     */
    private long myLitePdfReaderAdslimitTime = 50,
            myLitePdfReaderAdslimitTime2 = 50;

    private int status = 0;
    /**
     * Count of failed ad attempts, which drives the choice of backup unit and the retry limit in
     * reloadadsmutil.
     */
    private int myLitePdfReaderh_ads = 0;


    ProgressDialog progressDialog;
    private BroadcastReceiver br;

    private String[] requiredPermissions = new String[]
            {
                    Manifest.permission.CAMERA

            };

    private static final int PERMISSION_REQUEST_CODE = 100;

    private static final int REQUEST_CODE = 120;


    private final String TAG = "myLitePdfReader";
    /**
     * One-shot guard for beformyLitePdfReaderActivity, so the ad callback, the timer and the show
     * path cannot each route to the next screen.
     */
    private Boolean checkmyLitePdfReaderintent = checkData;
    public boolean check_isremovead;

    /**
     * Seconds since midnight when the last ad was shown; the initial value is replaced from
     * preferences before any comparison in myLitePdfReadercheckApp.
     */
    private long myLitePdfReaderfbltsInterstitial = -99999L;

    private TextView tv_GetStartedBtn;
    private WebView webViewLoading;
    private ProgressDialog dialog2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        tv_GetStartedBtn = findViewById(R.id.tv_GetStartedBtn);
        webViewLoading = findViewById(R.id.webViewLoading);
        tv_GetStartedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkmyLitePdfReadererxFirstRunOpen();
            }
        });

        Log.d("remove_ads", PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) + "");


        ///doc du lieu
        SharedPreferences data = getSharedPreferences("myLitePdfReadererDataStt", 0);
        if (data != null) {
            myLitePdfReaderappPackageName = data.getString("myLitePdfReaderappPackageName", "");
            myLitePdfReaderaccName = data.getString("myLitePdfReaderaccName", "");
            booleanCheckStt = data.getLong("booleanCheckStt", 0);
        }
        webViewLoading.loadUrl("file:///android_asset/html/loadinggif.html");
        //doc xong
        runCheckmyLitePdfReaderApp();

        //kiem tra neu la pro thi khong hien thi quang cao
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false)) {
            myLitePdfReadercheckdataload();
        } else {
            checkInternetConnection(this);
        }
    }

    /**
     * Dismissing open dialogs before destruction avoids a leaked-window error from the window
     * manager.
     */
    protected void onDestroy() {
        if (alertDialog != null) {
            Log.d("myLitePdfReader", "alertDialog.dismiss()");
            alertDialog.dismiss();
        }
        if (dialogshowads != null) {
            Log.d("myLitePdfReader", "dialogshowads.dismiss()");
            dialogshowads.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Closes the screen unless the pcheck flag is stored as true; when it is true, the ad check
     * runs.
     */
    private void procheper() {
        SharedPreferences packagePref = getSharedPreferences("packagePreferences", 0);
        if (packagePref != null) {
            if (!Boolean.valueOf(packagePref.getBoolean("pcheck", false)).booleanValue()) {
                finish();
            } else {
                myLitePdfReadercheckApp();
            }
        }
    }

    private void checkInternetConnection(Context context) {
        Log.e("MyActivity", "manufacturer " + Build.MANUFACTURER
                + " \n model " + Build.MODEL + " \n version " + Build.VERSION.SDK_INT
                + " \n versionRelease " + Build.VERSION.RELEASE);
        // With no active network no ad can load, so routing happens at once; otherwise the ad
        // pacing check runs first.
        NetworkInfo i = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (i == null || !i.isConnectedOrConnecting()) {
            myLitePdfReadercheckdataload();
        } else {
            myLitePdfReadercheckApp();
        }
    }

    /**
     * Runs the ad check only when both camera and microphone are granted; otherwise it requests
     * them under REQUEST_CODE.
     */
    private void verifymyLitePdfReaderPermission() {
        String[] permissions = new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                };
        if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(getApplicationContext(), permissions[1]) == PackageManager.PERMISSION_GRANTED
        ) {
            myLitePdfReadercheckApp();
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    private void runCheckmyLitePdfReaderApp() {
        new myLitePdfReaderloadDataJson().execute(new Void[0]);
    }

    /**
     * Routes by the status code; because the cases are separate ifs, a value outside 0 to 3
     * matches none of them and this screen stays open.
     */
    private void myLitePdfReadercheckdataload() {
        Log.d(TAG, "open APp" + booleanCheckStt);
        if (booleanCheckStt == 1) {
            myLitePdfReadershowDialogUpdate();
        }
        if (booleanCheckStt == 0) {
            Log.d(TAG, "open APp");
            checkmyLitePdfReadererxFirstRunOpen();
        }
        if (booleanCheckStt == 2) {
            finish();
        }
        if (booleanCheckStt == 3) {
            finish();
        }
    }

    /**
     * Both buttons open a store page for an identifier supplied by the server, then finishAffinity
     * closes this task's activities.
     */
    public void myLitePdfReadershowDialogUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This app is Removed from play store. Please install our new app, thanks");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    // The market scheme needs a store app; without one, ActivityNotFoundException
                    // is thrown and the https page opens instead.
                    WelcomeLitePdfReaderNewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + myLitePdfReaderappPackageName)));
                } catch (ActivityNotFoundException e) {
                    WelcomeLitePdfReaderNewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + myLitePdfReaderappPackageName)));
                }
                WelcomeLitePdfReaderNewActivity.this.finishAffinity();
            }
        });
        builder.setNegativeButton("More App", new DialogInterface.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    WelcomeLitePdfReaderNewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + myLitePdfReaderaccName)));
                } catch (ActivityNotFoundException e) {
                    WelcomeLitePdfReaderNewActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=" + myLitePdfReaderaccName)));
                }
                WelcomeLitePdfReaderNewActivity.this.finishAffinity();
            }
        });
        AlertDialog create = builder.create();
        alertDialog = create;
        create.show();
    }

    /**
     * Returns false at the first permission that is not granted (0 is PERMISSION_GRANTED); an
     * empty list yields true.
     */
    private boolean allPermissionsGranted() {
        for (String permission : this.requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both branches open the splash screen; the first launch also clears is_first_launch so later
     * runs take the second branch, and finish removes this screen from the back stack.
     */
    private void checkmyLitePdfReadererxFirstRunOpen() {
        SharedPreferences prefs = getSharedPreferences("app_prefs1", Context.MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("is_first_launch", true);

        if (isFirstLaunch) {
            startActivity(new Intent(this, LitePdfReaderSplashActivity.class));

            // Remember that the app has been launched
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is_first_launch", false);
            editor.apply();
        } else {
            startActivity(new Intent(this, LitePdfReaderSplashActivity.class));
        }
        finish();
    }

    /**
     * For code 100 it counts the leading granted results; no other action follows.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            int length = grantResults.length;
            int i = 0;
            while (i < length && grantResults[i] == 0) {
                i++;
            }
        }
    }

    /**
     * Fetches the status JSON once per launch; onPostExecute only logs the raw response.
     */
    public class myLitePdfReaderloadDataJson extends AsyncTask<Void, Void, Void> {
        /**
         * Package name captured when the task is created, used to build the request path.
         */
        final String myLitePdfReaderappPackageNameold = WelcomeLitePdfReaderNewActivity.this.getPackageName();
        String data = "";
        URL url;

        public myLitePdfReaderloadDataJson() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Log.e("myLitePdfReadertag", "loadData");
                url = new URL("https://data.example/loadDataCheck/" + myLitePdfReaderappPackageNameold + "1111");
                Log.e("myLitePdfReadertag", "url" + url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line = "";
                // Reads until readLine returns null, joining the lines without line breaks.
                while (line != null) {
                    line = reader.readLine();
                    data += line;
                }
                JSONObject jObject = new JSONObject(data);
                // These fields are written from the background thread; the parsed status and store
                // details are then saved by doSCmyLitePdfReaderApp.
                booleanCheckStt = jObject.getLong("value");
                myLitePdfReaderappPackageName = jObject.getString("pknamenew");
                myLitePdfReaderaccName = jObject.getString("accnewid");
                doSCmyLitePdfReaderApp();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("myLitePdfReadertag", "data" + data);
        }
    }

    /**
     * Writes to the same preferences file that onCreate reads, so the next launch routes by this
     * result.
     */
    public void doSCmyLitePdfReaderApp() {
        SharedPreferences.Editor editor = getSharedPreferences("myLitePdfReadererDataStt", 0).edit();
        editor.putLong("booleanCheckStt", booleanCheckStt);
        editor.putString("myLitePdfReaderappPackageName", myLitePdfReaderappPackageName);
        editor.putString("myLitePdfReaderaccName", myLitePdfReaderaccName);
        editor.apply();
    }

    /**
     * Key code 4 is the back key: it closes every activity of the task and sends the task to the
     * background instead of returning to an earlier screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        finishAffinity();
        moveTaskToBack(true);
        return true;
    }

    /**
     * Persists the last ad time, which myLitePdfReadercheckApp and myLitePdfReadershowInterstitial
     * read back, together with the current gap and the show flag.
     */
    public void myLitePdfReaderdoSTime() {
        SharedPreferences.Editor editor = getSharedPreferences("myLitePdfReaderlastTime", 0).edit();
        editor.putLong("myLitePdfReaderfbltsInterstitialApp", myLitePdfReaderfbltsInterstitial);
        editor.putLong("timeAdsS22limitTime", myLitePdfReaderAdslimitTime);
        editor.putBoolean("myLitePdfReadercheckShowAd", myLitePdfReadercheckShowAd);
        editor.apply();
    }

    /**
     * The guard is set after routing, so later calls from the ad callback, the timer or the show
     * path do nothing.
     */
    private void beformyLitePdfReaderActivity() {
        if (!checkmyLitePdfReaderintent) {
            myLitePdfReadercheckdataload();
            checkmyLitePdfReaderintent = true;
        }
    }

    /**
     * Decides whether to route now, load an ad, or neither by comparing seconds since midnight
     * with the last ad time. With a 50 second gap, last 36000 and now 36020 gives 20, so it routes
     * at once; now 36100 gives 100, which is above 55, so an ad loads.
     */
    private void myLitePdfReadercheckApp() {
        long currentTime = getmyLitePdfReaderCTime();
        SharedPreferences lastTime = getSharedPreferences("myLitePdfReaderlastTime", 0);
        if (lastTime != null) {
            myLitePdfReaderfbltsInterstitial = lastTime.getLong("myLitePdfReaderfbltsInterstitialApp", 0);
        }
        if (currentTime - myLitePdfReaderfbltsInterstitial < myLitePdfReaderAdslimitTime) {
            // A negative gap means midnight has passed since the last ad, for example last 86390
            // and now 10 gives -86380, so the stored time is reset to now.
            if (currentTime - myLitePdfReaderfbltsInterstitial < 0) {
                myLitePdfReaderfbltsInterstitial = currentTime;
                myLitePdfReaderdoSTime();
            }
            beformyLitePdfReaderActivity();
        }
        Log.d(TAG, "currentTime - myLitePdfReaderfbltsInterstitial: " + (currentTime - myLitePdfReaderfbltsInterstitial) + " myLitePdfReaderAdslimitTime: " + myLitePdfReaderAdslimitTime);
        // Gaps from 50 to 55 seconds neither route nor load here and are left to the timer below.
        if (currentTime - myLitePdfReaderfbltsInterstitial > myLitePdfReaderAdslimitTime + 5) {
            loadInterstitialAd();
            Log.d(TAG, "loadshow");
        }
        // After about ten seconds, if no ad has been shown, it falls back to
        // myLitePdfReadershowInterstitial, which either shows a loaded ad or routes onward.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!WelcomeLitePdfReaderNewActivity.this.showadscheck) {
                    WelcomeLitePdfReaderNewActivity.this.myLitePdfReadershowInterstitial();
                    WelcomeLitePdfReaderNewActivity.this.showadscheck = true;
                    Log.e(TAG, "" + intermyLitePdfReaderAd);
                }
            }
        }, 9999);
    }

    /**
     * Loads with the current ad unit id. An ad that arrives before the fallback timer fires is
     * shown at once, while a later one is kept but not shown.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, myLitePdfReadercodeads, adRequest, new InterstitialAdLoadCallback() {
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                intermyLitePdfReaderAd = interstitialAd;
                if (intermyLitePdfReaderAd == null || showadscheck) {
                    Log.d(TAG, "The interstitial ad wasn't ready yet.");
                } else {
                    myLitePdfReadershowInterstitial();
                    showadscheck = true;
                }
                // Dismissal routes onward; a failed show clears the ad and retries with the next
                // unit.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    public void onAdDismissedFullScreenContent() {
                        intermyLitePdfReaderAd = null;
                        Log.d(TAG, "The ad was dismissed.");
                        beformyLitePdfReaderActivity();
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "Ad was clicked.");
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        intermyLitePdfReaderAd = null;
                        reloadadsmutil();
                        Log.d(TAG, "The ad failed to show.");
                    }

                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "The ad was shown.");
                    }
                });
            }

            // A load failure clears the ad and hands off to reloadadsmutil for a retry with a
            // backup unit.
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                intermyLitePdfReaderAd = null;
                reloadadsmutil();
                String error = String.format(Locale.ENGLISH, "domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    /**
     * Seconds since local midnight, from 0 to 86399; at 14:30:15 it returns 14*3600 + 30*60 + 15 =
     * 52215. The value restarts at midnight, which the negative-gap checks handle.
     */
    private long getmyLitePdfReaderCTime() {
        Calendar cal = Calendar.getInstance();
        return (long) ((cal.get(Calendar.HOUR_OF_DAY) * 3600) + (cal.get(Calendar.MINUTE) * 60) + cal.get(Calendar.SECOND));
    }

    /**
     * Shows a loaded ad only once the gap since the last one has reached the limit. Every other
     * outcome routes onward through beformyLitePdfReaderActivity, after a reload when no ad was
     * loaded.
     */
    private void myLitePdfReadershowInterstitial() {
        long currentTime = getmyLitePdfReaderCTime();
        SharedPreferences lastTime = getSharedPreferences("myLitePdfReaderlastTime", 0);
        if (lastTime != null) {
            myLitePdfReaderfbltsInterstitial = lastTime.getLong("myLitePdfReaderfbltsInterstitialApp", 0);
        }
        Log.d(TAG, (currentTime - myLitePdfReaderfbltsInterstitial) + " x" + myLitePdfReaderAdslimitTime + "x" + myLitePdfReaderAdslimitTime);
        if (currentTime - myLitePdfReaderfbltsInterstitial >= myLitePdfReaderAdslimitTime) {
            if (intermyLitePdfReaderAd == null || !myLitePdfReadercheckShowAd) {
                if (intermyLitePdfReaderAd == null) {
                    reloadadsmutil();
                }
            } else {
                // The show time is recorded before the ad is displayed, so reopening the screen
                // within the gap skips the ad.
                myLitePdfReaderfbltsInterstitial = currentTime;
                // Keeps the gap between the second limit value and 3600 seconds by resetting it
                // when it falls outside that range.
                if (myLitePdfReaderAdslimitTime < myLitePdfReaderAdslimitTime2 || myLitePdfReaderAdslimitTime > 3600) {
                    myLitePdfReaderAdslimitTime = myLitePdfReaderAdslimitTime2;
                }
                myLitePdfReaderdoSTime();
                // The progress dialog covers the short delay before the ad appears; onDestroy
                // dismisses it if the screen closes first.
                dialogshowads = ProgressDialog.show(this, "", "Show Ads..", true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // On this path, routing happens in the ad's dismissal callback, not here.
                        intermyLitePdfReaderAd.show(WelcomeLitePdfReaderNewActivity.this);
                        showadscheck = true;
                        tv_GetStartedBtn.setVisibility(View.VISIBLE);
                        webViewLoading.setVisibility(View.GONE);
                        dialogshowads.dismiss();
                    }
                }, 666);
                return;
            }
        } else if (currentTime - myLitePdfReaderfbltsInterstitial < myLitePdfReaderAdslimitTime) {
            myLitePdfReaderfbltsInterstitial = currentTime;
            myLitePdfReaderdoSTime();
        }
        beformyLitePdfReaderActivity();
    }

    /**
     * The first failure switches to the second ad unit and the second failure to the third, and
     * loading stops once the counter reaches 3. Failed loads and failed shows both count: failure
     * 1 loads unit 2, failure 2 loads unit 3, and failure 3 ends the retries.
     */
    private void reloadadsmutil() {
        myLitePdfReaderh_ads++;
        // Fall back to backup ad units after a failure
        if (myLitePdfReaderh_ads == 1) {
            myLitePdfReadercodeads = "ca-app-pub-0000000000000000/2222222222";
        }
        if (myLitePdfReaderh_ads == 2) {
            myLitePdfReadercodeads = "ca-app-pub-0000000000000000/3333333333";
        }

        Log.d(TAG, "myLitePdfReaderh_ads: " + myLitePdfReaderh_ads + " myLitePdfReadercodeads: " + myLitePdfReadercodeads);
        if (myLitePdfReaderh_ads < 3) {
            loadInterstitialAd();
            Log.d(TAG, "loadInterstitialAd load ");
        }
    }
}

// Stand-in for TopOn (AnyThink) ATSDK (not served here): its GDPR consent dialog and EU traffic check.
// With no TopOn SDK there is no dialog to show and no server to ask: the dialog is dismissed at once
// with nothing changed, and the EU check answers with an error, so the app's own fallbacks run.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    private ATSDK() {
    }

    public static void showGDPRConsentDialog(Activity activity, ATGDPRConsentDismissListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDismiss(new ConsentDismissInfo()));
    }

    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onErrorCallback("TopOn SDK not available"));
    }
}

/*
 * Keeps the stored consent flag and connects the ad SDK's GDPR dialog with Firebase Analytics
 * consent. The flag is read once from MMKV when the object is first used, and setConsentValue can
 * rewrite it later. consentGranted is fixed at that first read and does not follow later writes.
 * showConsentForm can first clear the stored IAB TCF keys. observeTcfConsent syncs the TC string
 * now and then through a listener on the default shared preferences, which stays registered until
 * the activity is destroyed.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.mone

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATGDPRConsentDismissListener
import com.anythink.core.api.ATSDK
import com.tencent.mmkv.MMKV
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import storage.MmkvInitializer
import rd.PrefsChangeListener

object AdUmp {
    private const val SP_CONSENT_VALUE = "GPQ6bSv4"

    /**
     * Starts as the stored value; setConsentValue replaces it in memory and also persists it.
     */
    var consentValue: Int
        private set
    /**
     * Set once at init and true only when the stored value was 1, so 0 or 2 both give false;
     * setConsentValue never changes it.
     */
    val consentGranted: Boolean

    init {
        var value = 0
        if (!TextUtils.isEmpty(SP_CONSENT_VALUE)) {
            value = try {
                // MMKV is started lazily under a class lock, checked twice so two threads don't
                // both initialise it; any failure reads as 0.
                if (PrefsStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            PrefsStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                PrefsStore.mmkv?.decodeInt(SP_CONSENT_VALUE, 0) ?: 0
            } catch (e: Throwable) {
                0
            }
        }
        consentValue = value
        consentGranted = value == 1
    }

    fun setConsentValue(value: Int) {
        consentValue = value
        if (!TextUtils.isEmpty(SP_CONSENT_VALUE)) {
            try {
                if (PrefsStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            PrefsStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                // Write errors are swallowed, so the in-memory value can differ from what is
                // stored.
                PrefsStore.mmkv?.encode(SP_CONSENT_VALUE, value)
            } catch (e: Throwable) {
            }
        }
    }

    fun showConsentForm(activity: Activity, clean: Boolean, listener: ATGDPRConsentDismissListener) {
        if (clean) {
            // Drop the stored IAB TCF consent so the dialog starts from scratch
            val editor = PreferenceManager.getDefaultSharedPreferences(ApplicationLitePdf.instance)
                .edit()
            editor.remove("IABTCF_TCString")
            editor.remove("IABTCF_AddtlConsent")
            editor.remove("IABTCF_VendorConsents")
            editor.remove("IABTCF_PurposeConsents")
            editor.apply()
        }
        // The SDK's dismiss result is passed straight to the caller's listener.
        ATSDK.showGDPRConsentDialog(activity) { listener.onDismiss(it) }
    }

    @SuppressLint("MissingPermission")
    fun observeTcfConsent(activity: FragmentActivity) {
        // Below API 26 nothing is synced or registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // Each run launches a new coroutine in the activity's scope that waits until the lifecycle
        // is at least CREATED.
        val syncTask = {
            activity.lifecycleScope.launchWhenCreated {
                TcfConsentSync.sync(activity, prefs, "IABTCF_TCString")
            }
        }
        syncTask()
        val prefsChangeListener = PrefsChangeListener(syncTask)
        prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener)
        // Unregistering on destroy stops the preferences from keeping the listener, and through
        // its task the activity, after the activity is gone.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                prefs.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
            }
        })
    }

}

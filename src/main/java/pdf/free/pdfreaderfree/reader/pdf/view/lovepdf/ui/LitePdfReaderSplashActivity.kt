/*
 * Splash screen that fades in its logo and text, logs where the launch came from, counts boots and
 * starts the startup coroutine. The source is taken, in order, from the intent's "from" extra, the
 * launcher category, the widget check or the intent data. The companion's launching flag is set in
 * attachBaseContext and cleared in finish or onDestroy. onCreate and onNewIntent both run the same
 * intent handling and then launch the startup coroutine.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import app.notify.NotificationType
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.tencent.mmkv.MMKV
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import hf.Analytics
import hf.PrefsStore
import app.ui.binding.SplashBinding
import kotlinx.coroutines.launch
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget
import storage.MmkvInitializer

class LitePdfReaderSplashActivity : BaseActivity<BaseViewModel, SplashBinding>() {
    companion object {
        /**
         * One static flag shared by all instances, so any splash finishing or being destroyed
         * clears it.
         */
        var launching = false

        fun fadeInView(view: View) {
            // Goes to full opacity over 350 ms after a 200 ms delay; it only looks like a fade if
            // the view's alpha starts below 1.
            view.animate().alpha(1.0f).setDuration(350L).setStartDelay(200L).start()
        }
    }

    override fun createBinding(): SplashBinding {
        // Checks each required child in order; id holds the last one looked up, so the exception
        // names the first view that is missing.
        val view = layoutInflater.inflate(2131558444, null, false)
        var id = 2131362743
        val splashLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362743)
        if (splashLogo != null) {
            id = 2131362860
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362860) != null) {
                id = 2131363474
                val splashTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363474)
                if (splashTitle != null) {
                    id = 2131363475
                    val splashSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363475)
                    if (splashSubtitle != null) {
                        // The root is cast to ConstraintLayout, so a different root type throws
                        // ClassCastException.
                        return SplashBinding(view as ConstraintLayout, splashLogo, splashTitle, splashSubtitle)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // The first-launch time is written only when the key is absent; a lookup failure counts as
        // absent, so the time is written again.
        val hasStartTime = if (!TextUtils.isEmpty("key_app_start_time")) {
            try {
                PrefsStore.defaultMmkv()?.containsKey("key_app_start_time") ?: false
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
        if (!hasStartTime) {
            // PrefsStore's put calls take the value before the key.
            PrefsStore.putLong(System.currentTimeMillis(), "key_app_start_time")
        }
    }

    override fun setupViews(bundle: Bundle?) {
        fadeInView(binding.splashLogo)
        fadeInView(binding.splashTitle)
        fadeInView(binding.splashSubtitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLaunchIntent(intent)
        lifecycleScope.launch {
            splashStartupCoroutine(this@LitePdfReaderSplashActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the navigation bar in sticky immersive mode, reapplied on every resume.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
        actionBar?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        launching = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes this.intent the new intent, which the launcher check in
        // handleLaunchIntent reads.
        setIntent(intent)
        handleLaunchIntent(intent)
        lifecycleScope.launch {
            splashStartupCoroutine(this@LitePdfReaderSplashActivity)
        }
    }

    override fun attachBaseContext(base: Context) {
        launching = true
        super.attachBaseContext(base)
    }

    override fun finish() {
        super.finish()
        launching = false
    }

    /**
     * Empty override, so pressing back does nothing while the splash is shown.
     */
    override fun onBackPressed() {}

    private fun handleLaunchIntent(intent: Intent?) {
        val from = intent?.getStringExtra("from")
        if (!from.isNullOrEmpty()) {
            // Map the notification's "from" extra to its tracked source
            var notifyType = 0
            // The first matching type wins; if none matches, notifyType stays 0 and no qles event
            // is logged, but "launch_app" with "notify" still is.
            for (type in NotificationType.values()) {
                if (type.from == from) {
                    notifyType = type.type
                    break
                }
            }
            val source = if (notifyType != 0) NotificationType.of(notifyType)?.trackingName else null
            if (source != null) {
                Analytics.logEvent("qles", source)
            }
            Analytics.logEvent("launch_app", "notify")
        } else {
            val launchIntent = this.intent
            // This reads this.intent rather than the parameter; the two are the same in both
            // callers because onNewIntent calls setIntent first.
            if (launchIntent != null && launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && launchIntent.action == Intent.ACTION_MAIN) {
                Analytics.logEvent("launch_app", "desktop")
            } else if (intent != null) {
                // A widget intent logs "widget", an intent with data logs "default", and one with
                // neither logs nothing.
                val source = if (LitePdfQuickEntranceWidget.isWidgetIntent(intent)) {
                    "widget"
                } else if (intent.data != null) {
                    "default"
                } else {
                    ""
                }
                if (source.isNotEmpty()) {
                    Analytics.logEvent("launch_app", source)
                }
            }
        }

        // A boot is counted only when the stored route-end flag is true; a missing key or a read
        // failure leaves it false.
        var routeEnded = false
        if (!TextUtils.isEmpty("key_main_route_end")) {
            try {
                if (PrefsStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            PrefsStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val mmkv = PrefsStore.mmkv
                if (mmkv != null) {
                    routeEnded = mmkv.decodeBool("key_main_route_end", false)
                }
            } catch (e: Throwable) {
            }
        }
        if (routeEnded) {
            // The count defaults to 1 when absent, so the first counted boot stores 2.
            PrefsStore.putInt(PrefsStore.getInt("key_boot_count", 1) + 1, "key_boot_count")
        }
    }
}

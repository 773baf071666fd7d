package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.startup.AppInitCoroutine
import app.task.SwitchTask
import app.ui.restart.ActivityRestartTask
import com.blankj.utilcode.util.Utils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.TaskDispatcher
import storage.MmkvInitializer
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.InterstitialAdManager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.NativeAdManager

/** The application: one instance that the whole app reaches statically. */
class ApplicationLitePdf : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The key-value store and the utility library's context are read from the first screen on.
        MmkvInitializer.initialize()
        Utils.init(this)
        GlobalScope.launch(Dispatchers.IO, block = AppInitCoroutine(null) as suspend CoroutineScope.() -> Unit)
        // The ad SDK (SwitchTask case 18: MobileAds, muted) starts off the main thread.
        TaskDispatcher.dispatch(SwitchTask(this, 18))
        registerHotStart()
    }

    /** The activity last started, over which a return from the background shows the open ad. */
    private var currentActivity: WeakReference<Activity>? = null

    /** True once the app has gone to the background, so that only a return (not the cold start) is a hot start. */
    private var wentToBackground = false

    /**
     * Hot start: when the app comes back from the background, ActivityRestartTask decides whether the
     * title page shows the open ad over the current screen.
     */
    private fun registerHotStart() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                if (!wentToBackground) return
                val activity = currentActivity?.get() ?: return
                Handler(Looper.getMainLooper()).post(ActivityRestartTask(activity, 1))
            }

            override fun onStop(owner: LifecycleOwner) {
                wentToBackground = true
            }
        })
    }

    private var nativeAdManager: NativeAdManager? = null
    private var interstitialAdManager: InterstitialAdManager? = null

    /** The app's native-ad cache, made (and its first load started) on first use. */
    fun getNativeAdManager(): NativeAdManager =
        nativeAdManager ?: NativeAdManager(this).also { nativeAdManager = it }

    /** The app's interstitial holder, made (and its first load started) on first use. */
    fun getInterstitialAdManager(): InterstitialAdManager =
        interstitialAdManager ?: InterstitialAdManager(this).also { interstitialAdManager = it }

    companion object {
        @JvmStatic
        lateinit var instance: ApplicationLitePdf
    }
}

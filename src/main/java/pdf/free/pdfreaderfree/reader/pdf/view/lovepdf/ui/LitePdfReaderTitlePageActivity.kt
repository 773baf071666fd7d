/*
 * Runs the launch screen. It records the first start time, shows the current weekday, the date and
 * a document count per type, then either shows a launch ad or moves on to the permission screen.
 * onCreate checks connectivity. When online, it holds ads back (allowLaunchAd false,
 * consentPending true) while the consent check runs. loadOpenAd then either asks AdManager for an
 * ad through a LiveData observer or schedules goToNextScreen after one second. showOpenAd returns
 * early until both adReady and allowLaunchAd are true, and it is called from the ad observer and
 * from handleConsent. goToNextScreen forwards the launch intent to PermissionRequestActivity and
 * finishes, and finish and onDestroy clear shared AdManager state.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.viewbinding.ViewBinding

import ads.AdLoadCoroutine
import ads.AdManager
import ads.AdPreloadTask
import ads.AdSession

import adunit.AdErrorInfo
import adunit.AdObject

import app.pdf.ui.BaseViewModel
import base.BaseActivity

import com.tencent.mmkv.MMKV

import hf.Analytics
import common.DocType
import util.LocaleUtils
import helpers.NetworkChecker
import hf.PrefsStore

import consent.AdUmpCallback

import app.ui.binding.DocTypeItemBinding
import app.ui.binding.TitlePageBinding

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.GroupCount
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.mone.AdUmp
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfNativeAdOpenActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget

import app.home.CountryReportCoroutine
import app.home.TitleAdConsentCheck
import app.home.TitleDelayedHide

import storage.MmkvInitializer

/**
 * 应用启动后的Splash界面
 *
 */
class LitePdfReaderTitlePageActivity : BaseActivity<BaseViewModel, ViewBinding>() {
    /**
     * 广告加载失败后置为true，再次收到intent时直接进入下一页
     */
    private var adLoadFailed = false
    /**
     * 当前启屏广告是否已准备好
     */
    private var adReady = false
    /** The delayed move to the next screen has been started; a later launch intent starts no other. */
    private var nextScreenScheduled = false
    /**
     * Ad delivered by the observer in loadOpenAd, kept so handleConsent can show it once the
     * consent step ends.
     */
    internal var openAd: AdObject<*>? = null

    /** 广告等待ump组件的过程中将不展示开屏广告 **/
    internal var allowLaunchAd = true

    /**
     * 用户在进入app前统计一下启动流程启
     */
    override fun initData() {
        // Writes the launch time only when the key is absent, so the stored value keeps the first
        // start. A failing lookup, or a null default store, counts as absent and the time is
        // written again.
        var exists = false
        if (!TextUtils.isEmpty("key_app_start_time")) {
            exists = try {
                PrefsStore.defaultMmkv()?.containsKey("key_app_start_time") ?: false
            } catch (e: Throwable) {
                false
            }
        }
        if (!exists) {
            val startTime = System.currentTimeMillis()
            PrefsStore.putLong(startTime, "key_app_start_time")
        }
    }

    /**
     * setupViews casts binding back to TitlePageBinding, so this must keep returning that binding
     * type.
     */
    override fun createBinding(): ViewBinding =
        TitlePageBinding.inflate(layoutInflater)

    override fun setupViews(savedInstanceState: Bundle?) {
        val binding = binding as TitlePageBinding
        val now = System.currentTimeMillis()
        val locale = LocaleUtils.currentLocale(this)
        // Full weekday name in the app's current locale rather than the device default.
        val weekday = SimpleDateFormat("EEEE", locale).format(now)
        binding.weekdayText.text = weekday
        // Month name and two-digit day, upper-cased with Locale.ROOT so the case mapping does not
        // depend on the device locale.
        val monthDay = SimpleDateFormat("MMMM dd", locale).format(now).uppercase(Locale.ROOT)
        binding.dateText.text = monthDay

        // Each tile starts with its icon, type name and a "--" count that stays until the database
        // counts arrive.
        bindDocType(binding.pdfItem, DocType.PDF)
        bindDocType(binding.excelItem, DocType.EXCEL)
        bindDocType(binding.wordItem, DocType.WORD)
        bindDocType(binding.pptItem, DocType.PPT)

        binding.progressIndicator.visibility = View.VISIBLE
        // Without a connection the counts are not loaded and every tile keeps "--".
        if (!NetworkChecker.isConnected(this)) {
            return
        }
        // Counting runs on the IO dispatcher, and the text updates run inside withCreated, which
        // runs the block on the main thread once the lifecycle is at least CREATED.
        lifecycleScope.launch(Dispatchers.IO) {
            val countGroups: List<GroupCount> = AppDatabase.getInstance().groupCountDao().countByType()
            lifecycle.withCreated {
                // Groups are matched by exact upper-case type strings. Other types are ignored,
                // and a type absent from the result keeps its "--".
                countGroups.forEach { group ->
                    when (group.type) {
                        "PDF" -> {
                            binding.pdfItem.count.text = group.count.toString()
                        }
                        "PPT" -> {
                            binding.pptItem.count.text = group.count.toString()
                        }
                        "WORD" -> {
                            binding.wordItem.count.text = group.count.toString()
                        }
                        "EXCEL" -> {
                            binding.excelItem.count.text = group.count.toString()
                        }
                    }
                }
            }
        }
    }

    /**
     * 推测用户所在国家以及判定来源
     * @return Pair<String, String>
     */
    internal fun resolveCountry(): Pair<String, String> {
        // Returns the country and its source label. The stored country comes back labelled
        // "firebase" when it is non-empty and not "other". Otherwise the configuration mcc is
        // mapped through mccToCountry and labelled "mcc". Failing that, the default locale's
        // country is labelled "sys".
        var reqCountry = ""
        if (!TextUtils.isEmpty("key_fr_user_country")) {
            try {
                // Double-checked initialisation of the shared store, locked on MmkvInitializer's
                // class so concurrent callers initialise it once.
                if (PrefsStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            PrefsStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                // Any failure leaves reqCountry empty, which falls through to the mcc and locale
                // checks.
                val stored = PrefsStore.mmkv?.decodeString("key_fr_user_country", "")
                if (stored != null) {
                    reqCountry = stored
                }
            } catch (ignore: Throwable) {
            }
        }

        // 取的值非空且不是other时使用firebase判定的值
        var guessCountry: String = reqCountry
        var guessType = "firebase"
        if (guessCountry.isEmpty() || "other" == guessCountry) {
            var mcc = 0
            try {
                val configuration = resources.configuration
                mcc = configuration.mcc
            } catch (ignore: Throwable) {
            }

            // An mcc of 0 or an exception while reading it skips to the locale. Example: mcc 440
            // gives ("JP", "mcc"), while an unlisted mcc such as 999 gives ("999", "mcc").
            if (mcc > 0) {
                // mcc转换成国家缩写
                guessCountry = mccToCountry(mcc)
                guessType = "mcc"
            } else {
                // 使用最后的system国家兜底
                guessType = "sys"
                // An empty locale country yields an empty string with label "sys".
                guessCountry = Locale.getDefault().country.uppercase(Locale.ENGLISH)
            }
        }
        return guessCountry to guessType
    }

    // 首页逻辑
    private fun goToNextScreen() {
        // On a background relaunch (key_from_back set by launch) the screen only closes, with no
        // country report and no new screen.
        val intent = intent
        if (intent != null && intent.getBooleanExtra(
                "key_from_back", false
            )
        ) {
            finish()
            return
        }

        var isWhite = false
        // Country and install-source work only happens while no language has been selected.
        if (LocaleUtils.selectedLanguage().isEmpty()) {
            // 尝试获取当前可能的国家和来源
            val (guessCountry, countrySource) = resolveCountry()
            val mediaSource = PrefsStore.getString("key_media_source")
            // A stored media source other than "Organic" wins. Otherwise the install referrer
            // decides: a gclid parameter gives "googleadwords_int", either of the two listed
            // utm_source values gives the third label, and anything else gives "other".
            val (source, _) = if (mediaSource.isNotEmpty() && "Organic" != mediaSource) {
                mediaSource to "AF"
            } else {
                val referrer = PrefsStore.getString("KEY_INSTALL_REFERRER")
                val channel = if (referrer.contains("gclid=", false)) {
                    "googleadwords_int"
                } else if (!referrer.contains("utm_source=apps.facebook.com", false) &&
                    !referrer.contains("utm_source=apps.instagram.com", false)
                ) {
                    "other"
                } else {
                    "Facebook Ads"
                }
                channel to "refer"
            }
            // Example: "BR" counts only with the "googleadwords_int" source, while "US" counts
            // whatever the source. The report below runs in GlobalScope, so it outlives this
            // activity, which finishes right after.
            isWhite = guessCountry in adCountries ||
                ("googleadwords_int".equals(source, ignoreCase = true) && guessCountry in limitedCountries)
            // 异步上报国家信息
            GlobalScope.launch(
                Dispatchers.IO,
                block = CountryReportCoroutine(this@LitePdfReaderTitlePageActivity, countrySource, guessCountry, null)
                    as suspend CoroutineScope.() -> Unit
            )
        }

        // The document handed to the app, the notification's "from" and the widget's extras go on
        // with the user through the next screens to home.
        val next = Intent(this, PermissionRequestActivity::class.java)
        // setDataAndType is used because setting data or type alone clears the other. putExtras
        // copies every extra, key_from_back included.
        intent?.let { next.setDataAndType(it.data, it.type).putExtras(it) }
        if (!isWhite) {
            startActivity(next)
        } else {
            startActivity(next)
        }

        // finish is posted to the main looper instead of called directly, so it runs after the
        // current call, such as an ad callback, has returned.
        val command = Runnable { finish() }
        val mainHandler: Handler? = Handler(Looper.getMainLooper())
        mainHandler?.post(command)
    }

    /**
     * When online with AdManager ready, it requests an ad and returns, leaving navigation to the
     * observer. Otherwise it logs the offline case and then either closes on a background relaunch
     * or schedules the move to the next screen once.
     */
    private fun loadOpenAd(offline: Boolean) {
        if (!offline) {
            if (AdManager.isReady()) {
                // Cleared before loading so showOpenAd ignores calls until the observer has
                // delivered a result.
                adReady = false
                val liveData = MutableLiveData<AdObject<*>?>()
                // The observer sets adReady before calling showOpenAd. A null value still counts
                // as ready, and showOpenAd turns it into the time-out path.
                val observer = Observer<AdObject<*>?> { obj ->
                    adReady = true
                    openAd = obj
                    showOpenAd(obj)
                }

                // Observing with this activity as owner stops delivery once it is destroyed.
                liveData.observe(this, observer)
                AdManager.load(liveData = liveData)
                AdManager.loadCount = 0

                // 上报上次记录的开屏加载耗时
                val loadMillis = PrefsStore.getInt("key_open_load_measure", -1)
                // -1 marks that nothing was recorded. The value is removed after logging, so each
                // measurement is reported once.
                if (loadMillis != -1) {
                    Analytics.logEvent("lanch_load_time", loadMillis.toString())
                    PrefsStore.remove("key_open_load_measure")
                }

                // 广告预加载
                AdManager.loadJob?.cancel(null)
                AdManager.loadJob = GlobalScope.launch(block = AdPreloadTask())
                AdManager.lastLoadTime = System.currentTimeMillis()
                // preloadJob is cancelled again in finish and onDestroy.
                AdManager.preloadJob = GlobalScope.launch(Dispatchers.Default, block = AdLoadCoroutine())
                return
            }
        }

        if (offline) {
            Analytics.logEvent("ad_launch_screen_show", "no_wifi")
        }

        val intent = getIntent()
        if (intent != null && intent.getBooleanExtra(
                "key_from_back", false
            )
        ) {
            finish()
        } else {
            // Stops onNewIntent from scheduling a second delayed move after onCreate already did.
            if (nextScreenScheduled) return
            nextScreenScheduled = true
            // 使用生命周期绑定的协程
            lifecycleScope.launchWhenCreated {
                AdSession.start()

                // 延迟 1s 进入下一页
                delay(1 * 1000)
                // launchWhenCreated's coroutine is cancelled when the activity is destroyed, so
                // goToNextScreen is not reached after destruction.
                goToNextScreen()
            }
        }
    }

    internal fun showOpenAd(obj: AdObject<*>?) {
        // Both flags must be true. adReady comes from the ad observer and allowLaunchAd from the
        // consent flow, so only the later of the two calls gets past here.
        if (!adReady) return
        if (!allowLaunchAd) return

        if (AdManager.isReady()) {
            // Sets key_main_route_end once the route counter reaches 30 (2 * 15) or storage
            // permission has been requested at least once. Once the flag is true, the counters are
            // no longer checked.
            var routeEnd = false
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
                    routeEnd = PrefsStore.mmkv?.decodeBool("key_main_route_end", false) ?: false
                } catch (ignore: Throwable) {
                    routeEnd = false
                }
            }
            if (!routeEnd) {
                if (PrefsStore.getInt(
                        "key_report_route",
                        0
                    ) >= 2 * 15 || PrefsStore.getInt("key_request_storage_perm", 0) > 0
                ) {
                    PrefsStore.putBoolean("key_main_route_end", true)
                }
            }

            // Any outcome other than a successful show goes straight to the next screen. After a
            // successful show, navigation waits for adStateListener.
            try {
                if (obj == null) {
                    AdManager.errorReporter.report("open_screen_error")
                    Analytics.logEvent("ad_launch_screen_show", "time_out")
                    goToNextScreen()
                } else {
                    // 冷却期内不展示，直接进入下一页
                    if (AdSession.isCooling()) {
                        Analytics.logEvent("ad_launch_screen_show", "cooling")
                        goToNextScreen()
                    } else {
                        // A false return means the ad could not be shown.
                        val succ = AdManager.show(this, obj, adStateListener)
                        if (!succ) {
                            goToNextScreen()
                        }
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                AdManager.errorReporter.report("open_screen_error")
                Analytics.logEvent("ad_launch_screen_show", "other")
                goToNextScreen()
            }
        } else {
            // 广告不可用，直接进入页面
            goToNextScreen()
        }

        // Runs after every branch, including those that already called goToNextScreen.
        AdSession.start()
    }

    /**
     * Clears shared ad state as onDestroy does, since finish comes before destruction. The two
     * blocks must stay in step.
     */
    override fun finish() {
        super.finish()
        AdManager.isShowing = false
        AdManager.pendingAd = null
        AdManager.preloadJob?.cancel(null)
        LitePdfNativeAdOpenActivity.cachedAd = null
    }

    /**
     * A dismissal or a failed show continues to the next screen. A load failure only resets
     * AdSession and sets adLoadFailed, so the next onNewIntent goes straight ahead.
     */
    private val adStateListener = object : Analytics.AdEventListener(1) {
        override fun onAdDismissed() {
            goToNextScreen()
        }

        override fun onAdShowFailed(windowType: Int, error: AdErrorInfo, message: String) {
            // The base handler runs before navigation.
            super.onAdShowFailed(windowType, error, message)
            goToNextScreen()
        }

        override fun onAdLoadFailed(windowType: String) {
            super.onAdLoadFailed(windowType)
            AdSession.reset()
            adLoadFailed = true
        }
    }

    companion object {
        /**
         * 处理UMP同意流程的结果
         */
        fun handleConsent(
            activity: LitePdfReaderTitlePageActivity,
            success: Boolean
        ) {
            // consentPending makes this act once per onCreate, and any later result is ignored.
            if (activity.consentPending) {
                activity.consentPending = false
                // On success the consent form takes over and this returns. On failure, or if
                // showing the form throws, ads are allowed and the stored openAd is passed to
                // showOpenAd, which still does nothing until adReady is true.
                if (success) {
                    try {
                        AdUmp.observeTcfConsent(activity)
                        AdUmp.showConsentForm(
                            activity,
                            false,
                            AdUmpCallback(
                                activity,
                                3 * 3
                            )
                        )
                        return
                    } catch (ignore: Throwable) {
                    }
                }
                activity.allowLaunchAd = true
                activity.showOpenAd(activity.openAd)
            }
        }

        @JvmStatic
        fun mccToCountry(mcc: Int): String {
            // Codes not listed come back as their decimal text, which matches no entry in
            // adCountries or limitedCountries.
            return when (mcc) {
                // 0 maps to the literal string "null". resolveCountry never passes 0, because it
                // checks mcc > 0 first.
                0 -> "null"
                310, 311, 312, 313, 314, 315, 316 -> "US"
                404, 405 -> "IN"
                440 -> "JP"
                450 -> "KR"
                505 -> "AU"
                222 -> "IT"
                732 -> "CO"
                730 -> "CL"
                214 -> "ES"
                716 -> "PE"
                286 -> "TR"
                262 -> "DE"
                208 -> "FR"
                722 -> "AR"
                724 -> "BR"
                302 -> "CA"
                515 -> "PH"
                334 -> "MX"
                510 -> "ID"
                502 -> "MY"
                525 -> "SG"
                232 -> "AT"
                206 -> "BE"
                284 -> "BG"
                280 -> "CY"
                230 -> "CZ"
                219 -> "HR"
                238 -> "DK"
                248 -> "EE"
                244 -> "FI"
                202 -> "GR"
                216 -> "HU"
                272 -> "IE"
                247 -> "LV"
                226 -> "RO"
                246 -> "LT"
                270 -> "LU"
                278 -> "MT"
                204 -> "NL"
                260 -> "PL"
                268 -> "PT"
                231 -> "SK"
                293 -> "SI"
                240 -> "SE"
                235, 234 -> "GB"
                228 -> "CH"
                else -> mcc.toString()
            }
        }

        private fun bindDocType(
            item: DocTypeItemBinding,
            doc: DocType
        ) {
            // Makes the tile visible and fills in the icon, the enum name as label and "--" as
            // count. Any type not named in the when gets the last icon.
            item.root.visibility = View.VISIBLE
            val iconRes = when (doc) {
                DocType.PDF -> 2131231373
                DocType.EXCEL -> 2131231374
                DocType.WORD -> 2131231320
                else -> 2131231319
            }
            item.icon.setImageResource(iconRes)
            item.label.text = doc.name
            item.count.text = "--"
        }

        fun launch(
            activity: Activity, fromBackGround: Boolean = false,
            intent: Intent? = null
        ) {
            // key_from_back carries fromBackGround, and goToNextScreen and loadOpenAd close the
            // screen when it is true.
            val target = Intent(activity, LitePdfReaderTitlePageActivity::class.java)
                .putExtra("key_from_back", fromBackGround)

            // Only the data, type and "from" extra of the given intent are copied here; the widget
            // extras are copied below.
            intent?.also {
                it.data?.let { sourceUri ->
                    target.setDataAndType(sourceUri, it.type)
                }
                it.getStringExtra("from")?.let { from ->
                    target.putExtra("from", from)
                }
            }

            if (intent != null) {
                if (intent.data != null) {
                    // Read permission on the forwarded document is granted to this app's own
                    // package. A failure is only printed, and the launch continues.
                    try {
                        ApplicationLitePdf.instance
                            .grantUriPermission(
                                ApplicationLitePdf.instance
                                    .packageName, intent.data, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                // 如果是widget的链路，传递widget信息
                LitePdfQuickEntranceWidget.WidgetIntentHelper.copyWidgetExtras(
                    intent,
                    target
                )
            }
            // Background launches start in a new task.
            if (fromBackGround) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(target)
        }
    }

    /**
     * Countries that count in goToNextScreen whatever the install source.
     */
    private val adCountries = arrayOf(
        "US",
        "JP",
        "KR",
        "AU",
        "CA",
        "CO",
        "PH",
        "ES",
        "TR",
        "DE",
        "FR",
        "AR",
        "ID",
        "MY",
        "SG",
        "MX"
    )
    /**
     * Countries that count only when the source is "googleadwords_int".
     */
    private val limitedCountries = arrayOf("BR", "IN")
    internal val euCountries = arrayOf(
        "AT", "BE", "BG", "CY", "CZ", "HR", "DK", "EE",
        "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
        "RO", "LT", "LU", "MT", "NL", "PL", "PT", "SK", "SI",
        "ES", "SE", "GB", "CH"
    )

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun isTranslucentBars(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // 禁止按下Back
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes goToNextScreen and loadOpenAd read this intent's key_from_back and
        // extras. After a load failure it moves on at once. If an ad is ready, nothing is started
        // here.
        setIntent(intent)
        if (adLoadFailed) {
            goToNextScreen()
        } else {
            if (!adReady) {
                // 广告资源未准备好，需要重新获取
                var offline = true
                // An exception leaves offline true.
                try {
                    val mgr =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = mgr.activeNetworkInfo
                    // offline stays true whenever there is no available active network.
                    if (info != null && info.isAvailable) {
                        offline = false
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                loadOpenAd(offline)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception counts as offline.
        var offline = true
        try {
            val cm =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            if (info != null && info.isAvailable) {
                offline = false
            }
        } catch (e: Throwable) {
            offline = true
            e.printStackTrace()
        }
        // When online, ads wait for the consent step, which runs with the delayed hide in
        // lifecycleScope, and handleConsent is what resets both flags. When offline, no consent
        // step runs and ads are allowed at once.
        if (!offline) {
            consentPending = true
            allowLaunchAd = false
            lifecycleScope.launch {
                TitleAdConsentCheck(this@LitePdfReaderTitlePageActivity).run()
            }
            lifecycleScope.launch {
                TitleDelayedHide(this@LitePdfReaderTitlePageActivity).run()
            }
        } else {
            consentPending = false
            allowLaunchAd = true
        }
        // Runs after the flags are set, so an ad that arrives quickly is still held back by
        // allowLaunchAd.
        loadOpenAd(offline)
    }

    override fun onDestroy() {
        // Repeats the cleanup in finish for destruction that did not go through finish.
        super.onDestroy()
        AdManager.isShowing = false
        AdManager.pendingAd = null
        AdManager.preloadJob?.cancel(null)
        LitePdfNativeAdOpenActivity.cachedAd = null
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because hide-navigation is cleared after user interaction.
        // IMMERSIVE_STICKY lets the bar reappear briefly on a swipe.
        val decorView = window.decorView
        // 沉浸式隐藏导航栏
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.navigationBarColor = Color.TRANSPARENT
        actionBar?.hide()
    }

    /**
     * True while the consent result is outstanding. It is set in onCreate when online and cleared
     * by handleConsent.
     */
    private var consentPending = false

}

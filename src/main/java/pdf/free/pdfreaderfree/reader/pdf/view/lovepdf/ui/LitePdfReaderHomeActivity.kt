/*
 * Runs the app's home screen: a pager holding the document-tabs page and a tools page, a four-item
 * bottom tab strip, a collapsing header, a pair of selection-mode bars and a bottom banner ad.
 * Startup is spread over the lifecycle: onCreate starts the VIP work, handles content or document
 * intents and notification routes, and initData hands the storage permission launcher to
 * ResultLauncherHelper. The storage step ends in showContent or hideContent, which both lead into
 * the notification-permission flow, and that flow can end in reportNotificationStatus.
 * pendingIntent, isPaused, canShowAd and selectedTab are shared between callbacks: onNewIntent and
 * onCreate fill pendingIntent, and onPostResume consumes it. One-time flags live in PrefsStore and
 * in a lazily created MMKV instance, so most prompts and analytics events fire once per install.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings

import ba.AssetHolder

import app.home.AppBarOffsetListener
import app.home.CancelScanClickListener
import app.home.DeeplinkDocLoader
import events.RefreshEvent
import app.home.EnterScanClickListener
import app.home.ExitSelectionModeEvent
import app.home.HideBottomLayoutListener
import app.home.HomeClickListener
import app.home.HomePageChangeListener
import app.home.HomeScanController
import app.home.HomeStartupTask
import app.home.HomeStateRunnable
import app.home.HomeTabColorListener
import app.home.HomeTabSelectedListener
import app.home.LaunchState
import app.home.NotificationStatusCoroutine
import app.home.PendingUriCache
import app.home.RatingScheduler
import app.home.ScanBackPressedCallback
import app.home.SelectTabRunnable
import app.home.SetDefaultOpenDialogListener
import app.home.ShowHomeAfterDelay
import app.home.SplashAdState
import app.home.StoragePermissionGrantedEvent
import app.home.StoragePermissionHandler
import app.home.SubscriptionPromptEvent
import app.home.TopIconRefreshEvent
import app.home.TopIconResetEvent
import app.home.VipVisibilityEvent

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.CustomTabLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.mmkv.MMKV

import adapters.CallbackPagerAdapter

import app.tools.ToolsFragment

import app.notify.ResultLauncherHelper
import app.notify.ContentUriOpenCallback
import app.notify.DocumentOpener
import app.notify.ManageStorageLaunch
import app.notify.NotificationPermissionLaunch
import app.notify.NotificationSettingsLaunch
import app.notify.FilePickerLaunch
import app.notify.StoragePermissionLaunch

import app.observer.DialogResultListener

import base.BaseActivity

import app.eventbus.EventBusHolder

import app.startup.VipInitTask
import app.startup.VipManager
import app.startup.VipStateListener
import app.startup.VipSyncTask

import hf.Analytics
import hf.DefaultAppChecker
import common.DocType
import app.notify.NotificationHelper
import hf.PrefsStore

import app.task.SwitchTask

import app.tasks.DispatchRunnable

import app.ui.binding.HomeBinding
import app.ui.binding.RefreshPagerBinding
import app.ui.binding.SelectionTopBarBinding
import app.ui.binding.SelectionBottomBarBinding
import app.ui.binding.OverlayBinding
import app.ui.binding.TabItemBinding

import kf.EventParams

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import lf.EventReporter

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.mone.AdUmp
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.LitePdfConvertResultActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.search.LitePdfDocSearchActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.CustomViewPager
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.HideBottomBehavior
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout

import pe.DefaultOpenDialog
import dialogs.LoadingDialog
import pe.NotificationGuideDialog
import pe.RatingDialog
import pe.StoragePermissionDialog
import pe.WidgetGuideDialog

import storage.MmkvInitializer

import ads.AdLoader
import ads.AdHelper

import app.pdf.ui.DocumentTabsFragment
import app.pdf.ui.HomeViewModel
import app.pdf.ui.RefreshDocumentsTask

import app.auth.EntryConfigRepository

import java.util.Calendar

/**
 * The document-tabs fragment reports back through HomeListener, dialogs report through
 * DialogResultListener and NotificationGuideDialog.Listener, and VipManager pushes subscription
 * changes through VipStateListener.
 */
class LitePdfReaderHomeActivity : BaseActivity<HomeViewModel, HomeBinding>(),
    DocumentTabsFragment.HomeListener, DialogResultListener, NotificationGuideDialog.Listener,
    VipStateListener {
    companion object {
        /**
         * The number of bytes in a mebibyte (1024 × 1024). The RAM check in setupViews divides by
         * it to turn ActivityManager's byte count into megabytes.
         */
        const val megabyte = 1048576

        /**
         * Switches the slide-away behaviour of the bottom bar on or off. The behaviour is looked
         * up only when the bar's direct parent is a CoordinatorLayout and its behaviour is a
         * HideBottomBehavior. In every other case the call does nothing.
         */
        @JvmStatic
        fun setHideBottomEnabled(activity: LitePdfReaderHomeActivity, enabled: Boolean) {
            val bottomBar = activity.binding.bottomBar
            val behavior: HideBottomBehavior<View>? = if (bottomBar.parent is CoordinatorLayout) {
                val layoutParams = bottomBar.layoutParams
                (layoutParams as CoordinatorLayout.LayoutParams).behavior as? HideBottomBehavior<View>
            } else {
                null
            }
            if (behavior != null) {
                behavior.slideEnabled = enabled
            }
        }

        /**
         * Switches between browsing and multi-select. It returns at once when the requested state
         * equals isSelectionMode, so repeated calls cost nothing. Otherwise the header and bottom
         * tabs swap visibility with the two selection bars, and pull-to-refresh and pager swiping
         * are disabled while selecting. The adapter of the current list page is then told the new
         * mode.
         */
        @JvmStatic
        fun setSelectionMode(activity: LitePdfReaderHomeActivity, selecting: Boolean) {
            if (activity.isSelectionMode != selecting) {
                activity.isSelectionMode = selecting
                val binding = activity.binding
                val browsing = !selecting
                binding.header.visibility = if (browsing) View.VISIBLE else View.GONE
                binding.bottomTabs.visibility = if (browsing) View.VISIBLE else View.GONE
                val topBar = binding.selectionTopBar
                topBar.root.visibility = if (selecting) View.VISIBLE else View.GONE
                val bottomBar = binding.selectionBottomBar
                bottomBar.root.visibility = if (selecting) View.VISIBLE else View.GONE
                if (selecting) {
                    // Each entry into selection mode starts with the select-all icon in its
                    // unselected state, whatever it showed when the previous selection ended.
                    topBar.ivSelectAll.isSelected = false
                    // The PDF-only action is offered only while the PDF filter is active.
                    val isPdf = activity.homeFragment?.fileType == DocType.PDF
                    bottomBar.tvPdfAction.visibility = if (isPdf) View.VISIBLE else View.GONE
                }
                // homeFragment is null until the pager has created page 0, so the fragment-side
                // changes are skipped in that window. Only the bars in this activity change then.
                val fragment = activity.homeFragment
                if (fragment != null) {
                    fragment.binding?.swipeRefresh?.isEnabled = browsing
                    fragment.binding?.pager?.setEnableScroll(browsing)
                    val page = fragment.listFragment()
                    // The adapter is only touched when the list page is attached to a context. A
                    // page that has been created but not yet attached keeps its old mode.
                    if (page != null && page.context != null) {
                        page.adapter?.setSelectionMode(selecting)
                    }
                }
            }
        }

        /**
         * The storage route ended with access: the document pages show their lists, the step is
         * logged and the notification flow follows.
         */
        @JvmStatic
        fun showContent(activity: LitePdfReaderHomeActivity, afterStoragePermission: Boolean, step: Int) {
            Analytics.markStep(step)
            activity.homeFragment?.setShowing(true)
            // checkNotificationPermission stores this flag in notificationAfterStoragePermission.
            // When it is true, reportNotificationStatus later posts nothing.
            activity.checkNotificationPermission(afterStoragePermission)
        }

        /**
         * Starts the home activity with an explicit intent built from a caller's intent. Widget
         * extras, the data URI with its MIME type, and the "from" extra are copied over.
         * setDataAndType is used because setting the data alone would clear the type. Any
         * Throwable from the first start leads to one more attempt with the same steps. A second
         * failure shows a toast and is recorded in Crashlytics instead of being thrown.
         */
        fun start(context: Context, intent: Intent?) {
            val routeIntent = Intent(context, LitePdfReaderHomeActivity::class.java)
            if (intent != null) {
                LitePdfQuickEntranceWidget.copyWidgetExtras(intent, routeIntent)
            }
            try {
                if (intent != null) {
                    val dataUri = intent.data
                    if (dataUri != null) {
                        routeIntent.setDataAndType(dataUri, intent.type)
                    }
                    val fromSource = intent.getStringExtra("from")
                    if (fromSource != null) {
                        routeIntent.putExtra("from", fromSource)
                    }
                }
                context.startActivity(routeIntent)
            } catch (_: Throwable) {
                try {
                    if (intent != null) {
                        val dataUri = intent.data
                        if (dataUri != null) {
                            routeIntent.setDataAndType(dataUri, intent.type)
                        }
                        val fromSource = intent.getStringExtra("from")
                        if (fromSource != null) {
                            routeIntent.putExtra("from", fromSource)
                        }
                    }
                    context.startActivity(routeIntent)
                } catch (ex2: Throwable) {
                    ToastUtils.showLong(context.getString(2131821321))
                    FirebaseCrashlytics.getInstance().recordException(ex2)
                }
            }
        }
    }

    /**
     * Assigned only from the pager adapter's onFragmentCreated callback. Every caller in this
     * class therefore uses ?. and simply skips its work while the fragment does not exist yet.
     */
    @JvmField
    var homeFragment: DocumentTabsFragment? = null
    /**
     * onPostResume schedules no rating prompt while this is non-null.
     */
    var ratingDialog: RatingDialog? = null
    /**
     * onResume passes this to StoragePermissionDialog.dismiss and drops the reference only when
     * that call returns true.
     */
    var storagePermissionDialog: StoragePermissionDialog? = null
    /**
     * Created in setupViews around the bottom ad frame. showBannerAd places banners through it,
     * and onDestroy destroys the banner it holds.
     */
    var bannerAdController: AdPanelController? = null
    /**
     * Filled by onCreate for the NOTIFICATION_NEW_DOCS route and by every onNewIntent.
     * onPostResume reads its "from" extra and then clears it. Until it is cleared, onResume uses
     * it instead of the launch intent for widget handling.
     */
    var pendingIntent: Intent? = null
    @JvmField
    var isPaused = false
    /**
     * A one-shot switch for showBannerAd: the next call resets it and returns before cancelling or
     * loading anything.
     */
    var skipNextResume = false
    var notificationAfterStoragePermission = false
    /**
     * The default-reader state captured once in onCreate. onResume reports the "set default"
     * success only when this was false and the current check returns true.
     */
    var defaultOpenChecked = false
    /**
     * The delayed job started after a banner is placed. It is cancelled at the start of every
     * showBannerAd call and in onDestroy, so at most one such job is pending.
     */
    var bannerJob: Job? = null
    private var adContainerView: FrameLayout? = null
    private var app: ApplicationLitePdf? = null
    private var nativeAdManager: NativeAdManager? = null
    /**
     * Makes setupViews run its body once per activity instance. A second call would otherwise add
     * every listener again and rebuild the tabs.
     */
    var isTabsSetup = false
    var isSearchMode = false
    /**
     * Index of the bottom tab, 0 to 3. It is saved under "SelectedTab", restored in setupViews,
     * and picks the stay-time event in recordPageStayTime.
     */
    @JvmField
    var selectedTab = 0
    @JvmField
    var isSelectionMode = false
    /**
     * Start of the current stay period. It is reset in onResume and after every
     * recordPageStayTime, so each logged duration covers a single resume-to-pause span.
     */
    var lastResumeTime: Long = System.currentTimeMillis()

    /**
     * Two pages: position 0 is the document-tabs fragment, and any other position gets the tools
     * fragment. onFragmentCreated is how homeFragment gets its value. No page titles are given.
     */
    val pagerAdapter = CallbackPagerAdapter(supportFragmentManager, 2, object : CallbackPagerAdapter.Callback {
        override fun onFragmentCreated(fragment: Fragment, position: Int) {
            if (fragment is DocumentTabsFragment) {
                homeFragment = fragment
            }
        }

        override fun getPageTitle(position: Int): String? {
            return null
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) DocumentTabsFragment() else ToolsFragment()
        }
    })

    /**
     * All launchers are created as field initializers because registerForActivityResult must be
     * called before the activity is started. Results arrive in the LauncherAction's notifyIfReady,
     * and a FilePickerLaunch wraps the launcher.
     */
    val storageLauncherAction: ResultLauncherHelper.LauncherAction<(ActivityResult) -> Unit> =
        ResultLauncherHelper.LauncherAction<(ActivityResult) -> Unit>().also { action ->
            val settingsLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(), action::notifyIfReady
            )
            action.launcherAction = FilePickerLaunch(settingsLauncher)
        }

    /**
     * On API 30 and above, storage access is requested by starting an activity for a result,
     * wrapped in ManageStorageLaunch. Below that, runtime permissions are requested, wrapped in
     * StoragePermissionLaunch. Both paths deliver to the same four-Boolean callback, whose first
     * value is used as "granted" by requestStoragePermission.
     */
    val filePermissionLauncher: ResultLauncherHelper.LauncherAction<(Boolean, Boolean, Boolean, Boolean) -> Unit> =
        ResultLauncherHelper.LauncherAction<(Boolean, Boolean, Boolean, Boolean) -> Unit>().also { action ->
            if (Build.VERSION.SDK_INT >= 30) {
                val permsLauncher = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    action::notifyIfReady
                )
                action.launcherAction = ManageStorageLaunch(permsLauncher, this)
            } else {
                val permsLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), action::notifyIfReady)
                action.launcherAction = StoragePermissionLaunch(permsLauncher)
            }
        }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so only there is a permission
     * request used. Older versions start a settings activity for a result through
     * NotificationSettingsLaunch. Either way the result reaches the callback that
     * requestNotificationAccess installs.
     */
    val notificationLauncher: ResultLauncherHelper.LauncherAction<(Boolean, Boolean, Boolean, Boolean) -> Unit> =
        ResultLauncherHelper.LauncherAction<(Boolean, Boolean, Boolean, Boolean) -> Unit>().also { action ->
            if (Build.VERSION.SDK_INT >= 33) {
                val notifLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), action::notifyIfReady)
                action.launcherAction = NotificationPermissionLaunch(notifLauncher)
            } else {
                val notifLauncher = registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult(), action::notifyIfReady
                )
                action.launcherAction = NotificationSettingsLaunch(notifLauncher, this)
            }
        }

    /**
     * Its scanEnabled flag is set from the RAM check in setupViews and gates the scan FAB, the
     * scan guide overlay and onPDFPageLoaded.
     */
    @JvmField
    val scanHelper = HomeScanController(this)
    /**
     * Cleared elsewhere to block banners. onResume sets it back to true after a pause.
     */
    @JvmField
    var canShowAd = true

    /**
     * Caches the Application as ApplicationLitePdf and asks its interstitial manager to show an ad
     * over this activity.
     */
    fun showInterstitialAdActivity() {
        val pdfApp = application as ApplicationLitePdf
        app = pdfApp
        pdfApp.getInterstitialAdManager().showInterstitialAd(this)
    }

    fun onPDFPageLoaded(highlightView: View) {
        if (scanHelper.scanEnabled) {
            binding
        }
    }

    /**
     * Subscribes to app-wide events held by the shared event-bus ViewModel, each keyed by its
     * event class name. Handlers are tied to this activity's lifecycle and run on Main.immediate,
     * so they can touch views directly. Every handler except the selection-mode one ignores events
     * once the activity is finishing. When no bus ViewModel is found, nothing is subscribed.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val bus = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?
        bus?.observeEvent<ExitSelectionModeEvent>(this, ExitSelectionModeEvent::class.java.name, Dispatchers.Main.immediate) {
            setSelectionMode(this, false)
        }
        bus?.observeEvent<VipVisibilityEvent>(this, VipVisibilityEvent::class.java.name, Dispatchers.Main.immediate) {
            if (!isFinishing) {
                refreshVipVisibility()
            }
        }
        // The subscription screen opens only when all of these hold: the user is not VIP,
        // KEY_NEED_SUBSCRIPTION equals 1, the first session is ready, and the activity is not
        // paused. The key is set to 2 before the screen starts, so later events no longer match.
        // The prompt therefore appears at most once per install.
        bus?.observeEvent<SubscriptionPromptEvent>(this, SubscriptionPromptEvent::class.java.name, Dispatchers.Main.immediate) {
            if (!isFinishing) {
                if (!isPaused) {
                    var showVip = false
                    if (!VipManager.isVip && PrefsStore.getInt("KEY_NEED_SUBSCRIPTION", 0) == 1 && LaunchState.firstSessionReady) {
                        PrefsStore.putInt(2, "KEY_NEED_SUBSCRIPTION")
                        showVip = true
                    }
                    if (showVip) {
                        Analytics.logEvent("enter_vip_page_source", "first_no_ad")
                        val vipIntent = Intent(this, LitePdfSubscriptionActivity::class.java)
                        vipIntent.putExtra("SOURCE_VIP_TAG", "first_no_ad")
                        startActivity(vipIntent)
                        // Below API 34 the custom enter and exit animations are applied with
                        // overridePendingTransition. From API 34 the system default transition is
                        // kept.
                        if (Build.VERSION.SDK_INT < 34) {
                            overridePendingTransition(2130772005, 2130772007)
                        }
                    }
                }
            }
        }
        // Storage access arrived by another route. The lists reload and the notification flow
        // continues with afterStoragePermission set to true, so its final status report is not
        // posted.
        bus?.observeEvent<StoragePermissionGrantedEvent>(this, StoragePermissionGrantedEvent::class.java.name, Dispatchers.Main.immediate) {
            if (!isFinishing) {
                homeFragment?.refresh(true)
                checkNotificationPermission(true)
            }
        }
        bus?.observeEvent<TopIconRefreshEvent>(this, TopIconRefreshEvent::class.java.name, Dispatchers.Main.immediate) {
            if (!isFinishing) {
                refreshVipIcon()
            }
        }
        bus?.observeEvent<TopIconResetEvent>(this, TopIconResetEvent::class.java.name, Dispatchers.Main.immediate) {
            if (!isFinishing) {
                refreshVipIcon()
            }
        }
        // Document reloads run in viewModelScope on the IO dispatcher. The load therefore keeps
        // running through a configuration change and is not bound to this view's lifecycle.
        bus?.observeEvent<RefreshEvent>(this, RefreshEvent::class.java.name, Dispatchers.Main.immediate) {
            if (!isFinishing) {
                val viewModel = viewModel()
                viewModel.viewModelScope.launch(Dispatchers.IO, block = RefreshDocumentsTask(viewModel, null))
            }
        }
    }

    /**
     * Builds the home binding by hand from one inflated layout. Each required view is looked up by
     * id, and a missing one throws through missingView. The two lookups whose results are
     * discarded only verify that those views exist. The selection top and bottom bars are searched
     * inside their own roots and wrapped in their own bindings. The root is cast to LinearLayout,
     * so a different root type throws a ClassCastException.
     */
    override fun createBinding(): HomeBinding {
        val view = layoutInflater.inflate(2131558438, null, false)
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, 2131362252)
            ?: throw missingView(view, 2131362252)
        val bottomBar = ViewBindings.findChildViewById<LinearLayout>(view, 2131362280)
            ?: throw missingView(view, 2131362280)
        val ivHeaderStart = ViewBindings.findChildViewById<ImageView>(view, 2131362311)
            ?: throw missingView(view, 2131362311)
        val fabScan = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362345)
            ?: throw missingView(view, 2131362345)
        val ivHeaderEnd = ViewBindings.findChildViewById<ImageView>(view, 2131362347)
            ?: throw missingView(view, 2131362347)
        val ivVip = ViewBindings.findChildViewById<ImageView>(view, 2131362355)
            ?: throw missingView(view, 2131362355)
        val headerContent = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362476)
            ?: throw missingView(view, 2131362476)
        val ivEntryIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362768)
            ?: throw missingView(view, 2131362768)
        val ivVipBadge = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362772)
            ?: throw missingView(view, 2131362772)
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362802)
            ?: throw missingView(view, 2131362802)
        val adContainerBottom = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, 2131362803)
            ?: throw missingView(view, 2131362803)
        val bannerContainer = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, 2131362804)
            ?: throw missingView(view, 2131362804)
        val topBarView = ViewBindings.findChildViewById<View>(view, 2131362808)
            ?: throw missingView(view, 2131362808)
        val btnClose = ViewBindings.findChildViewById<MaterialButton>(topBarView, 2131362306)
            ?: throw missingView(topBarView, 2131362306)
        val ivSelectAll = ViewBindings.findChildViewById<AppCompatImageView>(topBarView, 2131362307)
            ?: throw missingView(topBarView, 2131362307)
        ViewBindings.findChildViewById<TextView>(topBarView, 2131363467)
            ?: throw missingView(topBarView, 2131363467)
        val selectionTopBar = SelectionTopBarBinding(topBarView as LinearLayout, btnClose, ivSelectAll)
        val bottomBarView = ViewBindings.findChildViewById<View>(view, 2131362809)
            ?: throw missingView(view, 2131362809)
        val tvPdfAction = ViewBindings.findChildViewById<AppCompatTextView>(bottomBarView, 2131362332)
            ?: throw missingView(bottomBarView, 2131362332)
        val tvActionStart = ViewBindings.findChildViewById<AppCompatTextView>(bottomBarView, 2131362333)
            ?: throw missingView(bottomBarView, 2131362333)
        val tvActionEnd = ViewBindings.findChildViewById<AppCompatTextView>(bottomBarView, 2131362334)
            ?: throw missingView(bottomBarView, 2131362334)
        val selectionBottomBar = SelectionBottomBarBinding(
            bottomBarView as LinearLayout, tvPdfAction, tvActionStart, tvActionEnd
        )
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362810)
            ?: throw missingView(view, 2131362810)
        val bottomTabs = ViewBindings.findChildViewById<TabLayout>(view, 2131363122)
            ?: throw missingView(view, 2131363122)
        val searchBar = ViewBindings.findChildViewById<RelativeLayout>(view, 2131363351)
            ?: throw missingView(view, 2131363351)
        val docTabs = ViewBindings.findChildViewById<CustomTabLayout>(view, 2131363356)
            ?: throw missingView(view, 2131363356)
        val tvHeaderAction = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363495)
            ?: throw missingView(view, 2131363495)
        val topDivider = ViewBindings.findChildViewById<View>(view, 2131363526)
            ?: throw missingView(view, 2131363526)
        val bottomDivider = ViewBindings.findChildViewById<View>(view, 2131363534)
            ?: throw missingView(view, 2131363534)
        val viewPager = ViewBindings.findChildViewById<CustomViewPager>(view, 2131363536)
            ?: throw missingView(view, 2131363536)
        return HomeBinding(
            view as LinearLayout, appBarLayout, bottomBar, ivHeaderStart, fabScan, ivHeaderEnd, ivVip,
            headerContent, ivEntryIcon, ivVipBadge, adContainerBottom, bannerContainer,
            selectionTopBar, selectionBottomBar, tvTitle, bottomTabs, searchBar, docTabs,
            tvHeaderAction, topDivider, bottomDivider, viewPager
        )
    }

    /**
     * The message carries the full resource name from getResourceName, not the bare integer id, so
     * a layout mismatch can be traced to a view.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Starts the storage-permission request with a StoragePermissionHandler as the result
     * receiver. It also stores the application's AssetManager in AssetHolder, but only when that
     * holder reports it has none yet.
     */
    override fun initData() {
        val permissionHandler = StoragePermissionHandler(this)
        ResultLauncherHelper.request(this, filePermissionLauncher, permissionHandler)
        if (!AssetHolder.hasAssets()) {
            AssetHolder.assetManager = applicationContext.assets
        }
    }

    /**
     * Wires the home UI in a fixed order. Listeners are attached before tabs are built, so
     * restoring a tab later fires HomeTabSelectedListener. The first document load is started at
     * the end, after the pager exists.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        if (isTabsSetup) return
        isTabsSetup = true

        val binding = binding
        val tabListener = HomeTabColorListener(this, binding)
        val docTabs = binding.docTabs
        docTabs.addOnTabSelectedListener(tabListener)
        docTabs.setTabMode(TabLayout.MODE_FIXED)
        docTabs.setTabGravity(TabLayout.GRAVITY_FILL)

        // AppBarOffsetListener receives every collapse offset of the app bar and works on the same
        // binding.
        val appBarListener = AppBarOffsetListener(this, binding)
        binding.appBar.addOnOffsetChangedListener(appBarListener)

        // Same lookup as in setHideBottomEnabled. The layout listener is attached only when the
        // bottom bar really carries a HideBottomBehavior.
        val bottomBar = binding.bottomBar
        val behavior: HideBottomBehavior<View>? = if (bottomBar.parent is CoordinatorLayout) {
            val params = bottomBar.layoutParams
            (params as CoordinatorLayout.LayoutParams).behavior as? HideBottomBehavior<View>
        } else {
            null
        }
        if (behavior != null) {
            behavior.layoutListener = HideBottomLayoutListener(this, behavior)
        }

        // A single click listener serves every header and selection-bar control and tells them
        // apart by the clicked view.
        val clickListener = HomeClickListener(this, binding)
        binding.searchBox.setOnClickListener(clickListener)
        binding.selectButton.setOnClickListener(clickListener)
        binding.vipButton.setOnClickListener(clickListener)
        binding.cloudButton.setOnClickListener(clickListener)
        binding.accountArea.setOnClickListener(clickListener)
        val topBar = binding.selectionTopBar
        topBar.btnClose.setOnClickListener(clickListener)
        topBar.ivSelectAll.setOnClickListener(clickListener)
        val selectionBar = binding.selectionBottomBar
        selectionBar.tvActionStart.setOnClickListener(clickListener)
        selectionBar.tvActionEnd.setOnClickListener(clickListener)
        selectionBar.tvPdfAction.setOnClickListener(clickListener)

        refreshVipIcon()

        val scanController = scanHelper
        val memInfo = ActivityManager.MemoryInfo()
        val actManager = scanController.activity.getSystemService("activity") as ActivityManager?
        actManager?.getMemoryInfo(memInfo)
        // The scan check works in megabytes. A reported 2 GB is 2147483648 / 1048576 = 2048 MB,
        // which is not below 1740.8, so scanning stays on. 1.5 GB gives 1536 MB, so the FAB is
        // hidden. When totalMem is 0, for example because the ActivityManager lookup returned
        // null, the check counts as passed and scanning stays enabled.
        val totalBytes = memInfo.totalMem
        // Scanning is offered unless the device reports less than 1.7 GB of RAM.
        val hasScanAbility = !(totalBytes > 0L && totalBytes * 1.0 / megabyte < 1740.8)
        scanController.scanEnabled = hasScanAbility
        val fabScan = binding.fab
        if (hasScanAbility) {
            fabScan.setOnClickListener(scanController)
        } else {
            fabScan.visibility = View.GONE
        }

        // The banner controller owns the bottom frame as its container and reports to
        // HomeAdListener. showBannerAd only works once this exists.
        val panelListener = HomeAdListener(this)
        val adContainer = binding.bottomFrame
        bannerAdController = AdPanelController(adContainer, this, panelListener)

        // The offscreen limit equals the page count, which is 2, so both pages stay alive when the
        // other is shown. Swiping by hand is disabled, so page changes come only from code.
        val pgAdapter = pagerAdapter
        val pageLimit = pgAdapter.pageCount
        val viewPager = binding.pager
        viewPager.offscreenPageLimit = pageLimit
        viewPager.adapter = pgAdapter
        viewPager.setEnableScroll(false)
        viewPager.addOnPageChangeListener(HomePageChangeListener(this))

        refreshVipVisibility()

        // A fresh start has no saved state and opens on tab 0. A recreated activity reopens the
        // tab saved in onSaveInstanceState.
        selectedTab = savedInstanceState?.getInt("SelectedTab") ?: 0

        val bottomTabs = binding.bottomTabs
        bottomTabs.setTabMode(TabLayout.MODE_FIXED)
        bottomTabs.setTabGravity(TabLayout.GRAVITY_FILL)
        bottomTabs.removeAllTabs()

        // Four icon and label resource pairs in display order. Indices 0 to 3 match the stay-time
        // labels in recordPageStayTime. removeAllTabs above ensures the strip holds exactly these
        // four.
        val tabItems = listOf(
            Pair(2131231659, 2131820926),
            Pair(2131231660, 2131821037),
            Pair(2131231658, 2131820911),
            Pair(2131231662, 2131820978)
        )
        for (pair in tabItems) {
            val iconRes = pair.first
            val label = getString(pair.second)
            val tab = bottomTabs.newTab()
            tab.setText(label)
            val itemView = layoutInflater.inflate(2131558817, bottomTabs, false)
            val ivIcon = ViewBindings.findChildViewById<ImageView>(itemView, 2131362765)
                ?: throw missingView(itemView, 2131362765)
            val tvLabel = ViewBindings.findChildViewById<TextView>(itemView, 2131363486)
                ?: throw missingView(itemView, 2131363486)
            val badge = ViewBindings.findChildViewById<TextView>(itemView, 2131363496)
                ?: throw missingView(itemView, 2131363496)
            val itemRoot = itemView as ConstraintLayout
            tvLabel.text = label
            ivIcon.setImageResource(iconRes)
            // The badge text view is shown only on the item whose icon resource equals the fourth
            // pair's icon.
            badge.visibility = if (iconRes == 2131231662) View.VISIBLE else View.GONE
            tab.setCustomView(itemRoot)
            val tabView = tab.view
            // Long-press is turned off and the tooltip is set to empty, so pressing and holding a
            // tab shows no label popup. setTooltipText exists only from API 26.
            tabView.isLongClickable = false
            if (Build.VERSION.SDK_INT >= 26) {
                tabView.tooltipText = ""
            }
            bottomTabs.addTab(tab)
        }

        bottomTabs.addOnTabSelectedListener(HomeTabSelectedListener(this))

        // TabLayout already selects the first tab added, so only a non-zero restored index needs
        // an explicit select.
        val tabIndex = selectedTab
        if (tabIndex != 0) {
            val targetTab = bottomTabs.getTabAt(tabIndex)
            targetTab?.select()
        }

        val viewModel = viewModel()
        viewModel.viewModelScope.launch(Dispatchers.IO, block = RefreshDocumentsTask(viewModel, null))
    }

    /**
     * Maps the widget's document type to a document-tab index: PDF 0, WORD 1, EXCEL 2, PPT 3. A
     * missing intent, extra or unknown value selects nothing.
     */
    fun openDocumentFromWidget(intent: Intent?) {
        when (intent?.getStringExtra("WIDGET_DOCUMENT")) {
            "DOCUMENT_TYPE_EXCEL" -> selectTabDelayed(2)
            "DOCUMENT_TYPE_WORD" -> selectTabDelayed(1)
            "DOCUMENT_TYPE_PDF" -> selectTabDelayed(0)
            "DOCUMENT_TYPE_PPT" -> selectTabDelayed(3)
        }
    }

    /**
     * Stores the storage-route flag for later reports. Below API 33 it starts
     * NotificationStatusCoroutine on IO and shows the notification guide dialog unless
     * OPEN_NOTIFICATION_TAG_1 is already true. Without the dialog it goes straight to
     * requestNotificationAccess. API 33 and above always go straight there.
     */
    fun checkNotificationPermission(afterStoragePermission: Boolean = false) {
        notificationAfterStoragePermission = afterStoragePermission
        if (Build.VERSION.SDK_INT < 33) {
            lifecycleScope.launch(Dispatchers.IO, block = NotificationStatusCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            var dialog: NotificationGuideDialog? = null
            val opened = decodeBool("OPEN_NOTIFICATION_TAG_1", false)
            if (!opened) {
                dialog = NotificationGuideDialog()
            }
            if (dialog == null) {
                requestNotificationAccess(afterStoragePermission, false)
            } else {
                dialog.show(supportFragmentManager)
            }
        } else {
            requestNotificationAccess(afterStoragePermission, false)
        }
    }

    /**
     * The check lambda becomes the notification launcher's callback, so results from a later
     * notificationLauncher.launch() come back through the same code. It is also called once at the
     * end with the current state and requested set to false. fromSystemResult is captured when
     * this method is called and keeps that value for every later call of the lambda.
     */
    fun requestNotificationAccess(afterStoragePermission: Boolean, fromSystemResult: Boolean) {
        val notifCheck: (Boolean, Boolean, Boolean, Boolean) -> Unit = { granted, _, requested, canRequest ->
            if (!PrefsStore.getBoolean("key_report_push_perm", false)) {
                var report = true
                var pushState: Boolean? = null
                if (Build.VERSION.SDK_INT >= 33) {
                    if (requested) {
                        pushState = granted
                    } else {
                        report = false
                    }
                } else if (requested) {
                    pushState = granted
                } else if (!granted) {
                    report = false
                }
                if (report) {
                    val state = if (pushState != null) {
                        if (pushState) "True" else "False"
                    } else {
                        "Default"
                    }
                    Analytics.logEvent("push_first_allowed", state)
                    PrefsStore.putBoolean("key_report_push_perm", true)
                }
            }
            val routeAction = NotificationPromptTask(granted, requested, canRequest, this, afterStoragePermission)
            if (!fromSystemResult) {
                routeAction.invoke()
            } else if (granted) {
                if (!PrefsStore.getBoolean("SHOW_NOTIFICATION_RESULT", false)) {
                    PrefsStore.putBoolean("SHOW_NOTIFICATION_RESULT", true)
                    Analytics.logEvent("push_allowed_after_first", "True")
                }
                reportNotificationStatus("Notification", afterStoragePermission)
            } else {
                // The retry count is kept in persistent storage across launches. With a stored
                // count of 0 or 1 the launcher runs again after incrementing. At 2, the "False"
                // result is logged once and the final status is reported.
                val askedCount = decodeInt("SYSTEM_NOTIFICATION_COUNT")
                // The system prompt is retried at most twice before giving up.
                if (askedCount <= 1) {
                    PrefsStore.putInt(PrefsStore.getInt("SYSTEM_NOTIFICATION_COUNT", 0) + 1, "SYSTEM_NOTIFICATION_COUNT")
                    notificationLauncher.launch()
                } else {
                    if (!PrefsStore.getBoolean("SHOW_NOTIFICATION_RESULT", false)) {
                        PrefsStore.putBoolean("SHOW_NOTIFICATION_RESULT", true)
                        Analytics.logEvent("push_allowed_after_first", "False")
                    }
                    reportNotificationStatus("Notification", afterStoragePermission)
                }
            }
        }
        val launcher = notificationLauncher
        launcher.callback = notifCheck

        // The initial call uses the live state. The rationale is only queried while notifications
        // are off. Launching counts as possible only while they are off and a launcher action is
        // installed. The lambda ignores its second value, the rationale.
        val enabled = NotificationHelper.isEnabled(this)
        val showRationale = if (enabled) false else ActivityCompat.shouldShowRequestPermissionRationale(
            this, "android.permission.POST_NOTIFICATIONS"
        )
        val canLaunch = !enabled && launcher.launcherAction != null
        notifCheck(enabled, showRationale, false, canLaunch)
    }

    /**
     * Does nothing until key_main_route_end is set. The scanner guide flag is written before the
     * overlay is tried, so a failed inflate is not retried. The overlay appears only when no deep
     * link has been handled and scanning is enabled. The stored deep link is then used once:
     * key_dlink_done is written first, "scanner" starts a scan, and "opendemo" loads the demo
     * document. Any other non-empty link is removed unused. An empty link logs "time_out".
     */
    fun checkGuideAndDeepLink() {
        if (decodeBool("key_main_route_end", false)) {
            val guideShown = decodeBool("key_guide_scanner", false)
            if (!guideShown) {
                PrefsStore.putBoolean("key_guide_scanner", true)
                if (!PrefsStore.getBoolean("key_dlink_done", false) && scanHelper.scanEnabled) {
                    Analytics.logEvent("hint_scan_button_show")
                    try {
                        // The overlay is inflated straight into the window's decor view, so it
                        // covers the whole screen. Back press, a tap on its root and the scan
                        // button each get a handler that is given that root and the overlay
                        // binding.
                        val attachRoot = window.decorView as ViewGroup
                        val scanGuide = OverlayBinding.inflate(layoutInflater, attachRoot)
                        val dispatcher = onBackPressedDispatcher
                        dispatcher.addCallback(ScanBackPressedCallback(scanGuide, attachRoot, this, dispatcher))
                        scanGuide.root.setOnClickListener(CancelScanClickListener(attachRoot, scanGuide, this))
                        scanGuide.btnScan.setOnClickListener(EnterScanClickListener(attachRoot, scanGuide, this))
                    } catch (ex: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }
            if (!PrefsStore.getBoolean("key_dlink_done", false)) {
                PrefsStore.putBoolean("key_dlink_done", true)
                val linkValue = PrefsStore.getString("key_dlink_link")
                if (linkValue.length > 0) {
                    if (linkValue == "scanner") {
                        scanHelper.startScan("deeplink")
                        Analytics.logEvent("deeplink_parse", "scan")
                    } else if (linkValue == "opendemo") {
                        lifecycleScope.launch { DeeplinkDocLoader.load(this@LitePdfReaderHomeActivity) }
                    }
                    PrefsStore.remove("key_dlink_link")
                } else {
                    Analytics.logEvent("deeplink_parse", "time_out")
                }
            }
        }
    }

    /**
     * The storage route ended without access: the document pages show their permission state and
     * the notification flow follows.
     */
    fun hideContent() {
        homeFragment?.setShowing(false)
        // false here means reportNotificationStatus will post its status at the end of the flow.
        checkNotificationPermission(false)
    }

    /** Leaves selection mode and, when asked, reloads the document lists. */
    fun reset(reload: Boolean) {
        setSelectionMode(this, false)
        if (reload) {
            homeFragment?.refresh(true)
        }
    }

    /**
     * Lets the header scroll away with the list, or pins it while the list is shorter than the
     * screen, in selection mode and in search.
     */
    fun setScrollEnabled(enabled: Boolean) {
        val header = binding.header
        val params = header.layoutParams as AppBarLayout.LayoutParams
        val flags = if (enabled) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        } else {
            0
        }
        // Header layout params are reassigned only when the flags change. Reassigning is what
        // makes AppBarLayout apply new scroll flags, and skipping it when nothing changed avoids a
        // needless relayout. With SCROLL and ENTER_ALWAYS, the header leaves on upward scroll and
        // returns on any downward scroll.
        if (params.scrollFlags != flags) {
            params.scrollFlags = flags
            header.layoutParams = params
        }
    }

    /**
     * Tab selection is posted to the document tab strip's queue, so it runs after pending layout
     * and after the tabs from setupDocumentTabs exist. Errors are only printed.
     */
    fun selectTabDelayed(tabIndex: Int) {
        try {
            binding.docTabs.post(SelectTabRunnable(this, tabIndex))
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Marks the main route as ended the first time. HomeStateRunnable receives whether it had
     * already ended before this call, so on the first run it gets false and on every later run
     * true. The runnable is posted to the decor view and runs on the main thread after current
     * work.
     */
    fun routeToMain(withNotification: Boolean, withStagger: Boolean) {
        val routeDone = PrefsStore.getBoolean("key_main_route_end", false)
        if (!routeDone) {
            PrefsStore.putBoolean("key_main_route_end", true)
        }
        window.decorView.post(HomeStateRunnable(this, routeDone, withNotification, withStagger))
    }

    /**
     * Logs how long the current bottom tab was on screen, bucketed by Analytics. Example: after a
     * resume, 45000 ms on tab 1 is logged as recent_page_stay_time with the bucket for 45000.
     * Indices outside 0 to 3 log nothing, but still restart the timer.
     */
    fun recordPageStayTime() {
        val now = System.currentTimeMillis()
        val duration = now - lastResumeTime
        lastResumeTime = now
        val label: String? = when (selectedTab) {
            0 -> "file_page_stay_time"
            1 -> "recent_page_stay_time"
            2 -> "favorite_page_stay_time"
            3 -> "my_page_stay_time"
            else -> null
        }
        if (label != null) {
            Analytics.logEvent(label, Analytics.durationBucket(duration, Analytics.STAY_TIME_BUCKETS))
        }
    }

    /**
     * Intents whose data uses the content scheme, compared without case, go through
     * PendingUriCache.takePendingCopy with a callback that can fill loadingDialogRef. If that
     * throws, any loading dialog already shown is dismissed. The error itself is not rethrown.
     * Every other intent, including null, goes to DocumentOpener.
     */
    fun handleIncomingIntent(intent: Intent?, silently: Boolean) {
        val fragmentManager = supportFragmentManager
        val data = intent?.data
        val isDocUri = data != null && "content".equals(data.scheme, ignoreCase = true)
        if (isDocUri) {
            val loadingDialogRef = Ref.ObjectRef<LoadingDialog?>()
            val result = runCatching {
                val path = intent?.data?.path
                PendingUriCache.takePendingCopy(
                    path, ContentUriOpenCallback(this, loadingDialogRef, intent, fragmentManager, silently)
                )
            }
            if (result.exceptionOrNull() != null) {
                val dialog: DialogFragment? = loadingDialogRef.element
                dialog?.dismissAllowingStateLoss()
            }
        } else {
            DocumentOpener.open(this, fragmentManager, intent, silently)
        }
    }

    /**
     * For the value -1, the file permission launcher starts and the permission is recorded as true
     * with step 4. For -3, it is recorded as false, steps 4 and 5 are marked, and the route moves
     * to main without the notification step. Any other value does nothing.
     */
    override fun onButtonClick(dialog: DialogFragment, which: Int) {
        if (which != -3) {
            if (which == -1) {
                filePermissionLauncher.launch()
                Analytics.setFilesPermission(true)
                Analytics.markStep(4)
            }
        } else {
            Analytics.setFilesPermission(false)
            Analytics.markStep(4)
            Analytics.markStep(5)
            routeToMain(false, true)
        }
    }

    /**
     * Loads the home banner when every gate passes, in this order: the one-shot skip flag, not
     * paused, canShowAd, no splash ad on screen, and the main route ended. After that, either the
     * scanner guide flag or the deep-link flag must also be set. Any pending delayed job is
     * cancelled before the gates after the skip flag, so a blocked call leaves no job running.
     */
    fun showBannerAd(refresh: Boolean) {
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        bannerJob?.cancel(null)
        if (!isPaused && canShowAd) {
            // No banner while the splash ad is still on screen.
            if (!(SplashAdState.started && !SplashAdState.finished)) {
                if (decodeBool("key_main_route_end", false)) {
                    if (!decodeBool("key_guide_scanner", false)) {
                        if (!decodeBool("key_dlink_done", false)) {
                            return
                        }
                    }
                    val controller = bannerAdController
                    if (controller != null) {
                        // The controller's ad callback is created once and reused by every later
                        // banner load.
                        var callback = controller.callback
                        if (callback == null) {
                            callback = AdPanelCallback(controller)
                            controller.callback = callback
                        }
                        val host = controller.hostActivity
                        val options = AdHelper(host)
                        val container = controller.container
                        val ad = AdLoader.showBanner(host, container, options, "home_banner_2", "home_banner_3", refresh, callback)
                        // When a new banner comes back, the listener is told first, then the old
                        // banner is destroyed and replaced. At most one banner is held. A null
                        // result keeps the current banner.
                        if (ad != null) {
                            controller.listener.onAdLoaded()
                            controller.bannerAd?.destroy()
                            controller.bannerAd = ad
                        }
                        // lifecycleScope cancels this delayed job when the activity is destroyed.
                        // The next showBannerAd call cancels it as well.
                        bannerJob = lifecycleScope.launch { ShowHomeAfterDelay.show(30000L, this@LitePdfReaderHomeActivity) }
                    }
                }
            }
        }
    }

    /**
     * Colours the tab text only when the tab's custom view is itself a TextView. For any other
     * custom view the call does nothing.
     */
    fun setTabTextColor(tab: TabLayout.Tab, targetColor: Int) {
        val tabView = tab.customView
        if (tabView is TextView) {
            tabView.setTextColor(targetColor)
        }
    }

    /**
     * With a config present, its icon URL is loaded with Glide, center-cropped. A null or empty
     * URL falls back to a bundled drawable. Without a config the entry icon keeps its current
     * image. The VIP badge shows only for VIP users.
     */
    fun refreshVipIcon() {
        val config = EntryConfigRepository.current()
        if (config != null) {
            val iconUrl = config.iconUrl()
            if (!iconUrl.isNullOrEmpty()) {
                Glide.with(binding.entryIcon)
                    .load(config.iconUrl())
                    .centerCrop()
                    .into(binding.entryIcon)
            } else {
                binding.entryIcon.setImageResource(2131231395)
            }
        }
        binding.vipBadge.visibility = if (!VipManager.isVip) View.GONE else View.VISIBLE
    }

    /**
     * A stored false for KEY_SHOW_VIP_ICON hides the VIP button whatever the subscription state.
     * Otherwise VIP users see the badge and everyone else sees the button.
     */
    fun refreshVipVisibility() {
        val result = runCatching {
            val shouldShow = decodeBool("KEY_SHOW_VIP_ICON", true)
            if (!shouldShow) {
                binding.vipButton.visibility = View.GONE
            } else {
                binding.vipBadge.visibility = if (VipManager.isVip) View.VISIBLE else View.GONE
                binding.vipButton.visibility = if (!VipManager.isVip) View.VISIBLE else View.GONE
            }
        }
        // Errors, for example from reading binding before it is set, are passed on here
        // instead of crashing.
        val error = result.exceptionOrNull()
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    /**
     * The guide dialog's choice is stored, then the status is reported with the flag saved by the
     * last checkNotificationPermission call.
     */
    override fun onNotificationChoice(enabled: Boolean) {
        encodeBool("NOTIFICATION_SDK_33_STATUS", enabled)
        reportNotificationStatus("Notification lost choose", notificationAfterStoragePermission)
    }

    /**
     * Called from onCreate and from every onResume. The whole body runs in runCatching, so any
     * failure is dropped without logging. On a fresh start onCreate clears pendingWidgetAction, so
     * the following onResume does not repeat the widget target.
     */
    fun handleWidgetIntent(intent: Intent?) {
        runCatching {
            val widgetDialog = WidgetGuideDialog.createIfNeeded(this)
            if (widgetDialog != null) {
                widgetDialog.showIn(supportFragmentManager)
                Analytics.logEvent("add_widget_show")
                widgetDialog.resultListener = WidgetAddCancelListener()
            }
            // pendingWidgetAction is set by a fresh start and by onNewIntent and cleared before
            // acting, so each new intent's widget target runs once.
            if (viewModel().pendingWidgetAction) {
                viewModel().pendingWidgetAction = false
                when (intent?.getStringExtra("WIDGET_TYPE")) {
                    "TARGET_DOCUMENT" -> {
                        val firstTab = binding.bottomTabs.getTabAt(0)
                        firstTab?.select()
                        openDocumentFromWidget(intent)
                    }
                    "TARGET_SCAN" -> scanHelper.startScan("home")
                    "TARGET_SEARCH" -> {
                        val searchIntent = Intent(this, LitePdfDocSearchActivity::class.java)
                        searchIntent.putExtra(LitePdfDocSearchActivity.EXTRA_FROM_WIDGET, true)
                        startActivity(searchIntent)
                    }
                }
            }
        }
    }

    /**
     * Toggles the header's select button for the document-tabs fragment.
     */
    override fun setActionIconHidden(hidden: Boolean) {
        binding.selectButton.visibility = if (!hidden) View.VISIBLE else View.GONE
    }

    /**
     * The native ad is preloaded first. VIP init runs once per process, guarded by
     * VipManager.started, and later activities run a sync instead. Both run in GlobalScope, so
     * they outlive this activity. The activity registers for VIP changes before the incoming
     * intent and any notification route are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pdfApp = application as ApplicationLitePdf
        app = pdfApp
        val nativeAdManager = pdfApp.getNativeAdManager()
        this.nativeAdManager = nativeAdManager
        nativeAdManager.loadNativeAd()

        if (!VipManager.started) {
            VipManager.started = true
            GlobalScope.launch(Dispatchers.IO) { VipInitTask.run() }
        } else {
            GlobalScope.launch(Dispatchers.IO) { VipSyncTask.run() }
        }
        VipManager.register(this)
        handleIncomingIntent(intent, false)

        val launchIntent = intent
        if (launchIntent != null) {
            val route = launchIntent.getStringExtra("from")
            // Both conversion-result routes open the same result screen. The photo route restores
            // its pending import here, because onPostResume only sees that route through
            // pendingIntent.
            if (route == "NOTIFICATION_PHOTO_TO_PDF") {
                scanHelper.restorePendingImport()
            } else if (route == "NOTIFICATION_DOC_2PDF_SUCCESS") {
                startActivity(Intent(this, LitePdfConvertResultActivity::class.java))
            } else if (route == "NOTIFICATION_DOC_2PDF_FAIL") {
                startActivity(Intent(this, LitePdfConvertResultActivity::class.java))
            } else if (route == "NOTIFICATION_NEW_DOCS") {
                // On a fresh start this route too is taken in onPostResume.
                pendingIntent = launchIntent
            }
        }

        defaultOpenChecked = DefaultAppChecker.isDefaultReader(this)
        // Only a fresh start arms the widget action. An activity recreated from saved state does
        // not run the widget target again.
        if (savedInstanceState == null) {
            viewModel().pendingWidgetAction = true
        }
        handleWidgetIntent(intent)
        GlobalScope.launch(Dispatchers.IO) { HomeStartupTask.run(this@LitePdfReaderHomeActivity) }
        // Consent is observed in lifecycleScope on the main thread, so the observation stops when
        // the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            AdUmp.observeTcfConsent(this@LitePdfReaderHomeActivity)
        }
    }

    /**
     * Cleanup runs after super.onDestroy. The banner job is cancelled, both ad frames are emptied,
     * the held banner is destroyed and the VIP listener is removed. Any error during cleanup is
     * only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            bannerJob?.cancel(null)
            bannerJob = null
            binding.bottomFrame.removeAllViews()
            binding.topFrame.removeAllViews()
            val controller = bannerAdController
            if (controller != null) {
                controller.bannerAd?.destroy()
                controller.bannerAd = null
            }
            VipManager.listeners.remove(this)
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }

    /**
     * getIntent is not replaced by a new intent unless setIntent is called. The new intent is
     * therefore kept in pendingIntent for onResume and onPostResume, and the widget action is
     * armed again for it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pendingIntent = intent
        viewModel().pendingWidgetAction = true
        handleIncomingIntent(intent, false)
    }

    /**
     * Ends the current stay period so the time on the selected tab is logged before the activity
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        recordPageStayTime()
    }

    /**
     * Runs after onResume. The pending intent is consumed first: NOTIFICATION_NEW_DOCS posts a
     * SwitchTask with the argument 20 to the decor view, and the photo route restores the pending
     * import. The rating prompt is scheduled last, because the same-day check returns from the
     * whole method.
     */
    override fun onPostResume() {
        super.onPostResume()
        val newIntent = pendingIntent
        if (newIntent != null) {
            val destination = newIntent.getStringExtra("from")
            if (destination == "NOTIFICATION_NEW_DOCS") {
                window.decorView.post(SwitchTask(this, 20))
            } else if (destination == "NOTIFICATION_PHOTO_TO_PDF") {
                scanHelper.restorePendingImport()
            }
            pendingIntent = null
        }

        // Nothing is scheduled while a ratingDialog is already held.
        if (ratingDialog == null) {
            val lastShown = decodeLong("key_rating_show_time")
            // A stored -1 stops rating scheduling for good. 0, which decodeLong also returns for a
            // missing key or a read error, means no earlier showing, so the prompt is scheduled
            // without the day check.
            if (lastShown != -1L) {
                if (lastShown != 0L) {
                    // The rating prompt is shown at most once per calendar day.
                    val now = System.currentTimeMillis()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = lastShown
                    // Days are compared as year × 10000 + month × 100 + day, adding 1 because
                    // Calendar.MONTH counts from zero. Example: the 7th day of the 3rd month gives
                    // year × 10000 + 307. The prompt is skipped when the last showing and now give
                    // the same number in the device's time zone.
                    val shownDay = calendar.get(Calendar.YEAR) * 10000 +
                        (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
                    calendar.timeInMillis = now
                    val today = calendar.get(Calendar.YEAR) * 10000 +
                        (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
                    if (shownDay == today) {
                        return
                    }
                }
                // The coroutine runs in lifecycleScope on IO, so a prompt still pending when the
                // activity is destroyed is cancelled.
                RatingScheduler.runWhenReady {
                    lifecycleScope.launch(Dispatchers.IO) { HomeDialogCoroutine.show(this@LitePdfReaderHomeActivity) }
                }
            }
        }
    }

    /**
     * Order matters here. The stay timer restarts, ads are allowed again after a pause, and a
     * stale storage dialog is dropped before the banner loads. Widget handling uses pendingIntent
     * when onNewIntent supplied one. The default-open dialog and its success event are in
     * runCatching, so errors there do not break resume.
     */
    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        if (isPaused) {
            isPaused = false
            canShowAd = true
        }
        if (StoragePermissionDialog.dismiss(this, storagePermissionDialog)) {
            storagePermissionDialog = null
        }
        showBannerAd(true)
        val effectiveIntent = pendingIntent
        handleWidgetIntent(effectiveIntent ?: intent)
        runCatching {
            val defaultOpenDialog = DefaultOpenDialog.createIfNeeded(this)
            if (defaultOpenDialog != null) {
                defaultOpenDialog.showIn(supportFragmentManager)
                Analytics.logEvent("set_default_open_show")
                defaultOpenDialog.resultListener = SetDefaultOpenDialogListener()
            }
            val isDefault = DefaultAppChecker.isDefaultReader(this)
            // Success is reported when the app became the default reader after onCreate.
            // EVENT_SET_DEFAULT_OPEN_SUCCESS limits the event to once per install.
            if (!defaultOpenChecked && isDefault) {
                if (!PrefsStore.getBoolean("EVENT_SET_DEFAULT_OPEN_SUCCESS", false)) {
                    val params = EventParams.build(null)
                    EventReporter.report("set_default_open_success", params, 0L, false)
                    PrefsStore.putBoolean("EVENT_SET_DEFAULT_OPEN_SUCCESS", true)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("SelectedTab", selectedTab)
    }

    /**
     * setupWithViewPager creates one tab per pager page. Each tab then gets an inflated custom
     * view carrying its title, and only the tab at selectedIndex gets its index-specific colour,
     * with a shared colour for indices above 3. Long-press and tooltips are turned off, as for the
     * bottom tabs.
     */
    override fun setupDocumentTabs(viewPager: CustomViewPager, selectedIndex: Int) {
        val tabs = binding.docTabs
        tabs.setupWithViewPager(viewPager)
        val tabCount = tabs.tabCount
        for (index in 0 until tabCount) {
            val tab = tabs.getTabAt(index)
            if (tab != null) {
                val tabBinding = TabItemBinding.inflate(layoutInflater, tabs)
                tabBinding.title.text = tab.text
                tab.setCustomView(tabBinding.root)
                if (selectedIndex == index) {
                    val colorRes = when (index) {
                        0 -> 2131100125
                        1 -> 2131100129
                        2 -> 2131100124
                        3 -> 2131100126
                        else -> 2131100127
                    }
                    setTabTextColor(tab, ContextCompat.getColor(baseContext, colorRes))
                }
                val tabView = tab.view
                tabView.isLongClickable = false
                if (Build.VERSION.SDK_INT >= 26) {
                    tabView.tooltipText = ""
                }
            }
        }
    }

    /**
     * VIP users lose both ad frames and non-VIP users get them back. The VIP button, badge and
     * entry icon are refreshed to match.
     */
    override fun onVipStateChanged(isVip: Boolean) {
        refreshVipVisibility()
        binding.bottomFrame.visibility = if (isVip) View.GONE else View.VISIBLE
        binding.topFrame.visibility = if (!isVip) View.VISIBLE else View.GONE
        refreshVipIcon()
    }

    /**
     * Runs the storage launcher with a callback whose values are used as granted, fromSettings and
     * canRetry. A result from settings is logged once per install. Granted access reloads the
     * lists and continues into the notification flow. A denial that can be retried launches the
     * request again at once.
     */
    override fun requestStoragePermission() {
        ResultLauncherHelper.request(this, filePermissionLauncher) { granted: Boolean, _: Boolean, fromSettings: Boolean, canRetry: Boolean ->
            if (fromSettings) {
                if (!PrefsStore.getBoolean("key_report_goto_set", false)) {
                    PrefsStore.putBoolean("key_report_goto_set", true)
                    Analytics.logEvent("files_permissions_allowed_after_first", if (granted) "True" else "False")
                }
            }
            if (granted) {
                homeFragment?.refresh(true)
                checkNotificationPermission(true)
            } else if (canRetry) {
                filePermissionLauncher.launch()
            }
        }
    }

    fun reportNotificationStatus(reason: String, afterStoragePermission: Boolean) {
        // Nothing is posted when the caller passes true. The callers pass afterStoragePermission
        // or notificationAfterStoragePermission here.
        if (!afterStoragePermission) {
            // DispatchRunnable gets the fixed code 15, this activity and the reason, and is posted
            // so it runs on the main thread after current work.
            window.decorView.post(DispatchRunnable(15, this, reason))
        }
    }

    override fun onDialogDismiss(dialog: DialogFragment) {}

    /** Returns the shared MMKV instance, creating it on first use. */
    private fun obtainMmkv(): MMKV? {
        if (PrefsStore.mmkv == null) {
            // Double-checked creation: the second null check inside the lock stops two threads
            // from both initializing. MmkvInitializer.initialize runs before defaultMMKV because
            // MMKV must be initialized before an instance is opened.
            synchronized(MmkvInitializer::class.java) {
                if (PrefsStore.mmkv == null) {
                    MmkvInitializer.initialize()
                    PrefsStore.mmkv = MMKV.defaultMMKV()
                }
            }
        }
        return PrefsStore.mmkv
    }

    /**
     * Never throws: an empty key, a store that could not be created, or any read error all return
     * the given default.
     */
    private fun decodeBool(key: String, default: Boolean): Boolean {
        if (TextUtils.isEmpty(key)) {
            return default
        }
        return try {
            obtainMmkv()?.decodeBool(key, default) ?: default
        } catch (e: Throwable) {
            default
        }
    }

    /**
     * Returns 0 for an empty key, a missing store or an error, so callers cannot tell a failed
     * read from a stored 0. In requestNotificationAccess that means another system prompt is
     * allowed.
     */
    private fun decodeInt(key: String): Int {
        if (TextUtils.isEmpty(key)) {
            return 0
        }
        return try {
            obtainMmkv()?.decodeInt(key, 0) ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * A failed or missing read gives 0L, which onPostResume treats as the rating prompt never
     * having been shown.
     */
    private fun decodeLong(key: String): Long {
        if (TextUtils.isEmpty(key)) {
            return 0L
        }
        return try {
            obtainMmkv()?.decodeLong(key, 0L) ?: 0L
        } catch (e: Throwable) {
            0L
        }
    }

    /**
     * Write errors are swallowed, so a failed write leaves the stored value unchanged without any
     * signal to the caller.
     */
    private fun encodeBool(key: String, value: Boolean) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        try {
            obtainMmkv()?.encode(key, value)
        } catch (e: Throwable) {
        }
    }

    /**
     * Logs add_widget_cancel when a WidgetGuideDialog is dismissed without a widget being added.
     * Button clicks are ignored.
     */
    class WidgetAddCancelListener : DialogResultListener {
        override fun onDialogDismiss(dialog: DialogFragment) {
            if (dialog is WidgetGuideDialog && !dialog.widgetAdded) {
                Analytics.logEvent("add_widget_cancel")
            }
        }

        override fun onButtonClick(dialog: DialogFragment, which: Int) {}
    }
}

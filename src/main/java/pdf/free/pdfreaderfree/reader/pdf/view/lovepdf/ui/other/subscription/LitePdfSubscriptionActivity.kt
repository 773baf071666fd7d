/*
 * Runs a subscription page that loads the store's plans, shows their prices, and starts a
 * subscription purchase. initData fetches plans in the view model, and ProductLoader returns plans
 * whose product ids are queried through the BillingManager session. ProductSelectListener copies
 * the store prices onto those plans and hands the priced ones to SubscriptionPlanRenderer. The
 * view model's live data drives the progress overlay, the bottom buttons, the titles, the price
 * text and the price dialog. purchaseSubscription reads the stored user id, builds PurchaseParams
 * and posts the launch to the main thread, and the callback logs the outcome and closes the page
 * or shows a cancel dialog. Plan periods are coded as 2 for week, 3 for month and 6 for year
 * throughout.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import ads.AdIdProvider

import base.BaseActivity

import billing.SubscriptionPlan

import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV

import databinding.LoadingLayoutBinding
import databinding.PriceItemBinding
import databinding.SubscriptionBinding

import dialog.CancelDialog
import dialog.PriceDialogFragment

import event.ProductEvent

import app.eventbus.EventBusHolder

import clickext.setSingleClick

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import helpers.NetworkChecker

import order.ProductParams
import order.PurchaseParams

import storage.MmkvInitializer

import purchase.LaunchPurchaseTask
import purchase.MainThread

import app.auth.SessionStore

import hf.Analytics
import util.BillingManager
import util.PlanListCallback
import hf.PrefsStore
import util.ProductLoader
import util.ProductQueryListener
import util.PurchaseListenerAdapter

import androidx.viewbinding.ViewBindings

import app.billing.PageCloseClickListener
import vip.GradientShaderFactory
import vip.SubscriptionViewModel

import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderSplashActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.GradientTextView
import app.billing.SubscriptionPlanRenderer
import com.android.billingclient.api.ProductDetails

/**
 * Page logic lives in the overrides that BaseActivity calls: createBinding, createRootView,
 * setupViews, initData and observeViewModel, along with purchase handling and analytics logging.
 */
class LitePdfSubscriptionActivity :
    BaseActivity<SubscriptionViewModel, SubscriptionBinding>() {

    /**
     * This event name is logged with a reason string ("no_net", "no_google", "price_is_null",
     * "no_price") so the different ways the page can fail to show prices share one event.
     */
    val pageEventName = "vip_page_show"

    @SuppressLint("WrongConstant")
    override fun usesSplashTransition(): Boolean {
        // On API 34 and above the open and close animations are registered once here through
        // overrideActivityTransition. Below 34, Launcher.start and finish apply the same resources
        // with overridePendingTransition instead.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                2130772005,
                2130772007
            )
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                2130772007,
                2130772006
            )
        }
        // True only when the runtime type of this object is LitePdfReaderSplashActivity.
        return (this as Any) is LitePdfReaderSplashActivity
    }

    override fun createBinding(): SubscriptionBinding {
        // The layout is inflated with no parent, and its root is later cast to ConstraintLayout to
        // become the binding root.
        val view = layoutInflater.inflate(2131558456, null, false)
        // id always holds the view ID being looked up at that moment, so when a lookup fails the
        // exception below names the exact missing view.
        var id = 2131362295
        val closeButton = ViewBindings.findChildViewById<View>(view, 2131362295) as AppCompatImageView?
        if (closeButton != null) {
            id = 2131362305
            val continueButton = ViewBindings.findChildViewById<View>(view, 2131362305) as MaterialButton?
            if (continueButton != null) {
                id = 2131362343
                val restoreButton = ViewBindings.findChildViewById<View>(view, 2131362343) as MaterialButton?
                if (restoreButton != null) {
                    id = 2131362478
                    val bottomLayout = ViewBindings.findChildViewById<View>(view, 2131362478) as LinearLayout?
                    if (bottomLayout != null) {
                        id = 2131362834
                        val cardView = ViewBindings.findChildViewById<View>(view, 2131362834) as LinearLayout?
                        if (cardView != null) {
                            id = 2131362842
                            val monthView = ViewBindings.findChildViewById<View>(view, 2131362842)
                            if (monthView != null) {
                                // Each of the three price rows is an included layout, bound on its
                                // own as a PriceItemBinding.
                                val priceMonth = PriceItemBinding.bind(monthView)
                                id = 2131362844
                                val weekView = ViewBindings.findChildViewById<View>(view, 2131362844)
                                if (weekView != null) {
                                    val priceWeek = PriceItemBinding.bind(weekView)
                                    id = 2131362845
                                    val yearView = ViewBindings.findChildViewById<View>(view, 2131362845)
                                    if (yearView != null) {
                                        val priceYear = PriceItemBinding.bind(yearView)
                                        id = 2131362858
                                        val progressView = ViewBindings.findChildViewById<View>(view, 2131362858)
                                        if (progressView != null) {
                                            val includeProgress =
                                                LoadingLayoutBinding(progressView as RelativeLayout)
                                            id = 2131363158
                                            // This view and the one checked at the end must be
                                            // present, but neither is kept in the binding.
                                            if ((ViewBindings.findChildViewById<View>(view, 2131363158) as ConstraintLayout?) != null) {
                                                id = 2131363393
                                                val feature1 =
                                                    ViewBindings.findChildViewById<View>(view, 2131363393) as AppCompatTextView?
                                                if (feature1 != null) {
                                                    id = 2131363394
                                                    val feature2 =
                                                        ViewBindings.findChildViewById<View>(view, 2131363394) as AppCompatTextView?
                                                    if (feature2 != null) {
                                                        id = 2131363395
                                                        val feature3 =
                                                            ViewBindings.findChildViewById<View>(view, 2131363395) as AppCompatTextView?
                                                        if (feature3 != null) {
                                                            id = 2131363396
                                                            val feature4 =
                                                                ViewBindings.findChildViewById<View>(view, 2131363396) as AppCompatTextView?
                                                            if (feature4 != null) {
                                                                id = 2131363445
                                                                val titleText =
                                                                    ViewBindings.findChildViewById<View>(view, 2131363445) as AppCompatTextView?
                                                                if (titleText != null) {
                                                                    id = 2131363466
                                                                    val subtitleText =
                                                                        ViewBindings.findChildViewById<View>(view, 2131363466) as AppCompatTextView?
                                                                    if (subtitleText != null) {
                                                                        id = 2131363483
                                                                        val priceText =
                                                                            ViewBindings.findChildViewById<View>(view, 2131363483) as AppCompatTextView?
                                                                        if (priceText != null) {
                                                                            id = 2131363485
                                                                            if ((ViewBindings.findChildViewById<View>(view, 2131363485) as GradientTextView?) != null) {
                                                                                return SubscriptionBinding(
                                                                                    view as ConstraintLayout,
                                                                                    closeButton,
                                                                                    continueButton,
                                                                                    restoreButton,
                                                                                    bottomLayout,
                                                                                    cardView,
                                                                                    priceMonth,
                                                                                    priceWeek,
                                                                                    priceYear,
                                                                                    includeProgress,
                                                                                    feature1,
                                                                                    feature2,
                                                                                    feature3,
                                                                                    feature4,
                                                                                    titleText,
                                                                                    subtitleText,
                                                                                    priceText
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. The resource name of the last tried
        // ID goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Suppress("DEPRECATION")
    override fun createRootView(): View {
        // The binding is stored before the root is returned, so that setupViews and the observers
        // can use this.binding.
        val binding = createBinding()
        this.binding = binding
        val decorView = window.decorView
        // OR-ing in the flag keeps any system UI flags already set and turns on dark status bar
        // icons.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews(bundle: Bundle?) {
        // The feature texts get a "· " prefix added to the text from the layout. Running this a
        // second time would add a second prefix.
        binding.closeButton.setOnClickListener(PageCloseClickListener(this, 0))
        listOf(
            binding.feature1, binding.feature2,
            binding.feature3, binding.feature4
        ).forEach { it.text = "· ${it.text}" }
        // These are the three period codes that have a price row. getPriceView maps each one to
        // its row and setPriceLabel writes that row's label.
        listOf(2, 3, 6).forEach { period ->
            getPriceView(period)?.let { setPriceLabel(it, period) }
        }
        binding.restoreButton.setSingleClick {
            onRestoreSubscriptionClick()
        }
        binding.continueButton.setSingleClick {
            onContinueButtonClick()
        }
    }

    @Suppress("DEPRECATION")
    private fun onRestoreSubscriptionClick() {
        Analytics.logEvent("restore_sub_click")
        val model = viewModel()
        val context = ApplicationLitePdf.instance
        // A missing active network, or any exception thrown while checking, counts as offline.
        val connected = try {
            val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val activeNetworkInfo = (systemService as ConnectivityManager).activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isAvailable
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
        if (connected) {
            // Setting this to true shows the progress overlay through the subscribeVisible
            // observer before the restore runs on the IO dispatcher.
            model.subscribeVisible.value = true
            model.viewModelScope.launch(Dispatchers.IO) { model.restorePurchases() }
        } else {
            model.showToast(2131820949)
        }
    }

    private fun onContinueButtonClick() {
        // An empty retain tag means onResult logs no "by_retain" event. Only a ProductEvent passes
        // a real tag.
        purchaseSubscription("")
    }

    override fun initData() {
        // Offline and missing Play services only log and toast here. Plan loading below still goes
        // ahead in every case.
        if (!NetworkChecker.isConnected()) {
            Analytics.logEvent(pageEventName, "no_net")
            ToastUtils.showLong(getString(2131820949))
        } else {
            val gms =
                GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(this)
            if (gms != ConnectionResult.SUCCESS) {
                Analytics.logEvent(pageEventName, "no_google")
            }
        }
        val model = viewModel()
        model.viewModelScope.launch(Dispatchers.IO) { model.fetchPlans() }
        // The billing manager is initialised before loadPlans, because the callback reads
        // BillingManager.instance.
        BillingManager.init(applicationContext)
        viewModel().sourceTag = intent.getStringExtra("SOURCE_VIP_TAG")
        // The user state is fetched only while the session store is not ready.
        if (!SessionStore.isReady()) {
            val stateModel = viewModel()
            stateModel.viewModelScope.launch(Dispatchers.IO) { stateModel.fetchUserState() }
        }
        ProductLoader.loadPlans(
            PlanListCallback { plans: List<SubscriptionPlan>? ->
                if (plans != null) {
                    // Plans with no product id are dropped. If no ids remain, no query is sent and
                    // no prices appear.
                    val productIds = plans.mapNotNull { plan -> plan.productId() }
                    if (productIds.isNotEmpty()) {
                        val listener = ProductQueryListener(
                            productIds,
                            ProductSelectListener(this, plans)
                        )
                        val session = BillingManager.instance.client.session
                        // connect is called every time. Whether the listener runs now or waits
                        // depends on isReady right after the call.
                        session.connect()
                        // Query right away when the billing client is ready, otherwise queue it
                        if (session.isReady) {
                            session.dispatch(listener)
                        } else {
                            val pending = session.pendingListeners
                            // The contains check stops the same listener from being queued twice,
                            // which relies on the listener's equality.
                            if (!pending.contains(listener)) {
                                pending.add(listener)
                            }
                        }
                    }
                } else {
                    // A null plan list is only logged, so the page stays without prices.
                    Analytics.logEvent(pageEventName, "price_is_null")
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        super.observeViewModel()
        // True shows the loading overlay and flattens the card to zero elevation. False hides the
        // overlay and restores the card's elevation from its dimension resource. Null is ignored.
        viewModel().subscribeVisible.observe(this) {
            if (it != null) {
                binding.includeProgress.root.visibility =
                    if (it) View.VISIBLE else View.GONE
                if (it) {
                    binding.cardView.elevation = 0.0f
                } else {
                    binding.cardView.elevation =
                        resources.getDimension(2131165676)
                }
            }
        }
        (EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?)?.observeEvent(
            this,
            ProductEvent::class.java.name,
            Dispatchers.Main.immediate
        ) { event: ProductEvent ->
            if (!isFinishing) {
                // With no selected plan the period falls back to 2, so it is logged as "week".
                val period = when (viewModel().selectedPlan?.period() ?: 2) {
                    2 -> "week"
                    3 -> "month"
                    else -> "year"
                }
                // For example, an event named n with a monthly plan selected gives the tag
                // "n_month". This tag is logged again in onResult if the purchase succeeds.
                val retainTag = "${event.name}_$period"
                Analytics.logEvent(
                    "vip_subscription_continue_by_retain",
                    retainTag
                )
                purchaseSubscription(retainTag)
            }
        }
        // The dialog shows two lines, each built as a label, a colon, a price and a detail in
        // parentheses. Null means nothing is shown, which is how PriceDialogDismissListener stops
        // it from coming back.
        viewModel().priceDialog.observe(this) {
            if (it != null) {
                PriceDialogFragment(
                    getString(2131821107) + ":" + it.firstPrice + "(" + it.firstDetail + ")",
                    getString(2131821106) + ":" + it.secondPrice + "(" + it.secondDetail + ")",
                    PriceDialogDismissListener(this)
                ).show(supportFragmentManager)
            }
        }
        // The value that is emitted is ignored. The text is rebuilt from the selected plan using
        // the same "$1"/"$2" template as buildSubscriptionMessage.
        viewModel().periodText.observe(this) {
            val plan = viewModel().selectedPlan
            if (plan != null) {
                val period = when (plan.period()) {
                    2 -> getString(2131821099)
                    3 -> getString(2131821095)
                    else -> getString(2131821100)
                }
                // "$1" becomes the period word and "$2" becomes the plan's price string. For
                // example, a monthly plan priced p puts the month word and p into the template.
                val text = getString(2131821101)
                    .replace("\$1", period)
                    .replace("\$2", plan.price)
                binding.priceText.text = text
            }
        }
        viewModel().buttonVisible.observe(this) { visible ->
            if (visible != null) {
                // Null leaves the bottom buttons as they are. True shows them and false removes
                // them from the layout.
                binding.bottomLayout.visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
        }
        viewModel().title.observe(this) {
            if (it != null) binding.titleText.text = it
        }
        viewModel().subtitle.observe(this) {
            if (it != null) binding.subtitleText.text = it
        }
    }

    /**
     * Gives the layout a rounded ring filled with a two-colour gradient. RoundRectShape's inset
     * rectangle cuts the inner area out, so only a border of width inset is painted.
     */
    fun setGradientBackground(layout: RelativeLayout) {
        val colors = intArrayOf(Color.parseColor("#F95E3E"), Color.parseColor("#BC1FFD"))
        val radius = resources.getDimension(2131165953)
        val inset = resources.getDimension(2131165675)
        val outerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val insetRect = RectF(inset, inset, inset, inset)
        // The inner corners are kept concentric with the outer ones. For example, a radius of 16
        // and an inset of 2 give inner corners of 14 and a 2-unit-wide ring.
        val innerRadius = radius - inset
        val innerRadii = floatArrayOf(
            innerRadius, innerRadius, innerRadius, innerRadius,
            innerRadius, innerRadius, innerRadius, innerRadius
        )
        val shape = RoundRectShape(outerRadii, insetRect, innerRadii)
        val shaderFactory = GradientShaderFactory(colors)
        val drawable = ShapeDrawable(shape)
        drawable.shaderFactory = shaderFactory
        layout.background = drawable
    }

    fun setPriceLabel(itemBinding: PriceItemBinding, period: Int) {
        // A period outside 2, 3 and 6 clears the label text by setting it to null.
        val label = when (period) {
            2 -> getString(2131821097)
            3 -> getString(2131821096)
            6 -> getString(2131821098)
            else -> null
        }
        itemBinding.label.text = label
    }

    fun getPriceView(period: Int): PriceItemBinding? {
        // Returns null for any period without a row, and setupViews skips that period.
        return when (period) {
            2 -> binding.priceWeek
            3 -> binding.priceMonth
            6 -> binding.priceYear
            else -> null
        }
    }

    override fun finish() {
        super.finish()
        // Below API 34 the close animation is applied after super.finish(), because
        // overrideActivityTransition in usesSplashTransition only covers API 34 and above.
        if (Build.VERSION.SDK_INT < 34) {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                2130772007,
                2130772006
            )
        }
    }

    override fun onDestroy() {
        // "vip_page_close" counts only exits where prices were on screen and a purchase was
        // possible: no success, connected, Play services available and prices loaded.
        if (!viewModel().purchaseSucceeded && NetworkChecker.isConnected() &&
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS &&
            viewModel().priceLoaded
        ) {
            Analytics.logEvent("vip_page_close")
        }
        // This logs when the page closes without any plan ever getting a price from
        // ProductSelectListener.
        if (!viewModel().priceLoaded) {
            Analytics.logEvent(pageEventName, "no_price")
        }
        // Logged on every destroy, including configuration-change recreations.
        Analytics.logEvent("vip_page_exit")
        super.onDestroy()
    }

    fun buildSubscriptionMessage(): String {
        // Returns an empty string when no plan is selected. Otherwise it fills the same template
        // that the periodText observer shows.
        return viewModel().selectedPlan?.let { plan ->
            val period = when (plan.period()) {
                2 -> getString(2131821099)
                3 -> getString(2131821095)
                else -> getString(2131821100)
            }
            getString(2131821101)
                .replace("\$1", period)
                .replace("\$2", plan.price)
        }.orEmpty()
    }

    fun purchaseSubscription(retainTag: String?) {
        // With no selected plan, or a plan without a product id, nothing happens, and no loading
        // or failure is shown.
        val plan = viewModel().selectedPlan ?: return
        val productId = plan.productId() ?: return
        // onStart turns the loading state on. onResult and onFail both turn it off, so each
        // launched purchase should end in exactly one of them.
        val callback = object : BillingManager.PurchaseCallback {
            override fun onResult(success: Boolean) {
                val selected = viewModel().selectedPlan
                if (selected != null && success) {
                    // The same 2/3/else mapping to week, month and year is used for the
                    // success-type event.
                    val value = when (selected.period()) {
                        2 -> "week"
                        3 -> "month"
                        else -> "year"
                    }
                    Analytics.logEvent("vip_subscription_success_type", value)
                }
                viewModel().sourceTag?.let { tag ->
                    Analytics.logEvent("vip_subscription_success_source", tag)
                }
                if (!retainTag.isNullOrEmpty()) {
                    Analytics.logEvent("vip_subscription_success_by_retain", retainTag)
                }
                // The page closes whatever the success flag is. Only the success-type event
                // depends on it.
                setLoading(false)
                finish()
            }

            override fun onFail(code: Int, responseCode: Int) {
                setLoading(false)
                // cancelShown is stored on the view model, so the cancel dialog appears at most
                // once for that view model, however many purchases fail.
                if (!viewModel().cancelShown) {
                    viewModel().cancelShown = true
                    val message = buildSubscriptionMessage()
                    CancelDialog.newInstance(
                        message,
                        "cancel_sub",
                        false
                    ).show(supportFragmentManager)
                }
                // The response code is added only when it is non-zero and differs from code. For
                // example, (5, 0) gives "5", (6, 6) gives "6" and (5, 7) gives "5,7".
                val failReason =
                    if (responseCode == 0 || code == responseCode) "$code"
                    else "$code,$responseCode"
                Analytics.logEvent("vip_subscription_fail", failReason)
            }

            override fun onStart() {
                setLoading(true)
            }
        }
        val userId: Long = if (!TextUtils.isEmpty("KEY_USER_ID")) {
            try {
                // MMKV is set up lazily using double-checked locking on the MmkvInitializer class,
                // so two threads cannot both initialise it.
                if (PrefsStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            PrefsStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val mmkv = PrefsStore.mmkv
                // A missing key, a null store or any exception gives 0, which the check below
                // treats as having no user.
                mmkv?.decodeLong("KEY_USER_ID", 0L) ?: 0L
            } catch (e: Throwable) {
                0L
            }
        } else {
            0L
        }
        if (userId == 0L) {
            // With no user id the purchase is not attempted. This produces the fail reason "-3001"
            // and may show the cancel dialog.
            callback.onFail(-3001, 0)
        } else {
            val manager = BillingManager.instance
            manager.userId = userId
            try {
                // "subs" marks the product as a subscription for the billing request.
                val productParams = ProductParams("subs")
                productParams.productId = productId
                val builder = PurchaseParams.Builder()
                builder.product = productParams
                builder.activity = this
                builder.userId = userId
                builder.accountId = AdIdProvider.instance.getDeviceId()
                // PurchaseListenerAdapter forwards billing results to the callback above.
                builder.listener = PurchaseListenerAdapter(callback)
                // builder.activity was just set to this, so this check passes whenever it is
                // reached.
                if (builder.activity == null) {
                    throw IllegalArgumentException("activity can't be null")
                }
                manager.userId = builder.userId
                val params = PurchaseParams(builder)
                // The purchase flow is started from a task posted to the main thread handler
                // rather than run inline.
                MainThread.handler.post(LaunchPurchaseTask(manager, params))
            } catch (e: Exception) {
                // An exception while building the params is only printed. No callback method runs,
                // so the loading state stays unchanged.
                e.printStackTrace()
            }
        }
    }

    /**
     * Opening the page goes through start so that the source tag and the opening animation are set
     * together.
     */
    companion object Launcher {
        /**
         * The source is passed as the "SOURCE_VIP_TAG" extra, which initData reads.
         */
        fun start(activity: FragmentActivity, source: String) {
            activity.startActivity(
                Intent(
                    activity,
                    LitePdfSubscriptionActivity::class.java
                ).apply {
                    putExtra("SOURCE_VIP_TAG", source)
                })
            // On API 34 and above the page sets its own open animation in usesSplashTransition, so
            // the caller applies one only on older versions.
            if (Build.VERSION.SDK_INT < 34) {
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(
                    2130772005,
                    2130772007
                )
            }
        }
    }
}

/** Puts the store's prices on [plans] and shows the plans that have one. */
class ProductSelectListener(
    private val activity: LitePdfSubscriptionActivity,
    private val plans: List<SubscriptionPlan>,
) : (List<ProductDetails>) -> Unit {
    override fun invoke(details: List<ProductDetails>) {
        // Product details arrive asynchronously. A page that is finishing or destroyed is left
        // untouched.
        if (activity.isFinishing || activity.isDestroyed) return
        // The filter also writes prices onto the matching plan objects as it goes. For example,
        // three plans with details for two of them give two priced plans, and the third plan keeps
        // its old price fields.
        val priced = plans.filter { plan ->
            val detail = details.firstOrNull { it.productId == plan.productId() } ?: return@filter false
            plan.price = detail.formattedPrice
            plan.displayPrice = detail.formattedPrice
            plan.priceMicros = detail.priceAmountMicros
            true
        }
        if (priced.isNotEmpty()) {
            // priceLoaded is what onDestroy checks to choose between the "vip_page_close" and
            // "no_price" events.
            activity.viewModel().priceLoaded = true
            SubscriptionPlanRenderer(activity, priced).render()
        }
    }
}

/** Once the price dialog closes, its prices are not shown again. */
class PriceDialogDismissListener(private val activity: LitePdfSubscriptionActivity) : () -> Unit {
    override fun invoke() {
        // Setting null makes the priceDialog observer skip rebuilding the dialog.
        activity.viewModel().priceDialog.value = null
    }
}

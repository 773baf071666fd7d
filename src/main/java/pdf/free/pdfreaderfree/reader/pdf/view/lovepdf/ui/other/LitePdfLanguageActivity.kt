/*
 * Shows a list of languages with the current locale's language moved to the top, lets the user
 * pick one, saves the pick under key_app_language and then opens the home screen. The apply_change
 * extra, read in setupViews, sets the whole flow: whether the close icon shows, whether analytics
 * steps are logged, and whether confirming relaunches the home screen as a fresh task or continues
 * to it with the launch intent. A native ad is loaded into the content frame on resume, with
 * canLoadAd and paused limiting loads to one success per visible period. LanguageAdapter holds the
 * selected row, which onClick reads when the action button confirms.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ads.AdLoader
import ads.AdHelper
import app.pdf.ui.BaseViewModel
import base.BaseActivity
import app.tasks.ClickDebouncer
import com.google.android.material.button.MaterialButton
import com.tencent.mmkv.MMKV
import app.ui.binding.LanguageItemBinding
import app.ui.binding.ListDialogBinding
import nativead.NativeAd
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.LitePdfReaderHomeActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.LitePdfQuickEntranceWidget
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.WrapLayoutLinearLayoutManager
import startup.StartupState
import storage.MmkvInitializer
import hf.Analytics
import util.LocaleUtils
import hf.PrefsStore

class LitePdfLanguageActivity : BaseActivity<BaseViewModel, ViewBinding>(), View.OnClickListener {

    /**
     * Read from the apply_change extra in setupViews. When true, the close icon is shown, steps 1
     * and 2 are not logged, and confirming may relaunch the home screen as a new task. When false,
     * confirming goes through LitePdfReaderHomeActivity.start.
     */
    var applyChange = false
    /** True when row 0 is the current locale's language; with no match, row 0 is only the list's first. */
    var firstRowIsCurrent = false
    /**
     * Gate for loadAd. It is cleared once AdLoader.load returns an ad, and set again only in
     * onResume after an onPause, so each return from the paused state allows one more successful
     * load.
     */
    var canLoadAd = true
    var paused = false

    /**
     * Kept so onClick can read the selected row and check that it is still row 0.
     */
    var adapter: LanguageAdapter? = null
    var nativeAd: NativeAd? = null
    /**
     * Built on the first loadAd call and reused by later calls, so every load shares one listener.
     */
    var adCallback: Analytics.AdEventListener? = null
    /**
     * Limits ad_language_settings_click to one log per activity instance: "True" if an ad click
     * comes first, "False" if the confirm button does.
     */
    var settingsClickTracked = false

    companion object LanguageLauncher {
        /**
         * Copies the source intent's data URI and type (only when a URI is present), its from
         * extra and the widget extras into the launch intent. onClick later forwards this
         * activity's intent to LitePdfReaderHomeActivity.start, so these values reach it. With a
         * null source, only apply_change is set.
         */
        fun start(context: Context, source: Intent? = null, applyChange: Boolean = false) {
            val intent = Intent(context, LitePdfLanguageActivity::class.java)
                .putExtra("apply_change", applyChange)
            source?.let { current ->
                current.data?.let { uri ->
                    intent.setDataAndType(uri, current.type)
                }
                current.getStringExtra("from")?.let {
                    intent.putExtra("from", it)
                }
            }
            source?.let {
                LitePdfQuickEntranceWidget.copyWidgetExtras(it, intent)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Each ID is stored in missingId before its lookup, so the exception names the first missing
     * view. The action bar is only checked for presence; the other five views go into
     * ListDialogBinding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558428, null, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var missingId = R.id.action_bar
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_bar) != null) {
            missingId = 2131362304
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362304)
            if (iconView != null) {
                missingId = 2131362338
                val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362338)
                if (actionButton != null) {
                    missingId = 2131362791
                    val contentFrame = ViewBindings.findChildViewById<MaxHeightFrameLayout>(view, 2131362791)
                    if (contentFrame != null) {
                        missingId = 2131363216
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363216)
                        if (recyclerView != null) {
                            missingId = 2131363354
                            val spacer = ViewBindings.findChildViewById<Space>(view, 2131363354)
                            if (spacer != null) {
                                return ListDialogBinding(
                                    view as LinearLayout,
                                    iconView,
                                    actionButton,
                                    contentFrame,
                                    recyclerView,
                                    spacer
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        applyChange = intent?.getBooleanExtra("apply_change", false) ?: false

        val binding = binding as ListDialogBinding
        val layoutManager = WrapLayoutLinearLayoutManager()
        binding.recyclerView.layoutManager = layoutManager

        // The language matching the current locale is moved to the top of the list.
        val languages = ArrayList(LocaleUtils.languages)
        val currentLocale = LocaleUtils.currentLocale(this)
        // With no current locale, the list keeps its original order and firstRowIsCurrent stays
        // false.
        if (currentLocale != null) {
            // Example: a match at index 4 is removed and inserted at 0, and rows 0 to 3 shift down
            // one. A match at 0 needs no move. No match (-1) leaves the order unchanged and
            // firstRowIsCurrent false.
            val index = languages.indexOfFirst { it.matches(currentLocale) }
            firstRowIsCurrent = index >= 0
            if (index > 0) {
                languages.add(0, languages.removeAt(index))
            }
        }

        // selectedIndex starts at 0, so the matched current language, now at the top, starts
        // selected.
        val newAdapter = LanguageAdapter(languages)
        adapter = newAdapter
        binding.recyclerView.adapter = newAdapter

        if (applyChange) {
            binding.spacer.visibility = View.GONE
            binding.iconView.run {
                visibility = View.VISIBLE
                setOnClickListener(this@LitePdfLanguageActivity)
            }
        }

        binding.actionButton.setOnClickListener(this)

        if (!applyChange) {
            // Paired with markStep(2) on confirm; both are logged only outside applyChange mode.
            Analytics.markStep(1)
        }
    }

    /**
     * rotating is passed to AdLoader.load: onResume passes true and the failure retry passes
     * false. A null result returns before canLoadAd is cleared, so a later call can try again. A
     * retry from onAdFailed stops at the first check once an ad has been obtained.
     */
    fun loadAd(rotating: Boolean) {
        if (!canLoadAd) return
        if (StartupState.adsDisabled) return

        val adRequest = AdHelper(this)

        val callback = adCallback ?: object : Analytics.AdEventListener(2) {
            override fun onAdFailed() {
                loadAd(false)
            }

            override fun onAdClicked(pkg: String, source: String?) {
                super.onAdClicked(pkg, source)
                if (!settingsClickTracked) {
                    settingsClickTracked = true
                    Analytics.logEvent("ad_language_settings_click", "True")
                }
            }
        }.also {
            adCallback = it
        }

        val result = AdLoader.load(
            this,
            (binding as ListDialogBinding).contentFrame,
            adRequest,
            "language_select_2",
            rotating,
            callback
        ) ?: return

        // The previous ad is destroyed before the new one replaces it, so only one NativeAd is
        // held at a time.
        canLoadAd = false
        nativeAd?.destroy()
        nativeAd = result
    }

    override fun onClick(view: View?) {
        if (ClickDebouncer.isBlocked()) return
        view ?: return

        when (view.id) {
            2131362338 -> {
                if (!settingsClickTracked) {
                    settingsClickTracked = true
                    Analytics.logEvent("ad_language_settings_click", "False")
                }

                val languageAdapter = adapter
                // Uses "en" when there is no adapter or the selected item gives no code.
                val lang = languageAdapter?.let { it.languages[it.selectedIndex] }?.code
                    ?: "en"  // Fallback to English as default
                if (!TextUtils.isEmpty("key_app_language")) {
                    try {
                        // Double-checked lock: the outer check skips locking once the store
                        // exists, and the inner check stops two threads that both saw null from
                        // initializing twice. Any exception here is caught and ignored, so
                        // confirming still goes on.
                        if (PrefsStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (PrefsStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    PrefsStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        PrefsStore.mmkv?.encode("key_app_language", lang)
                    } catch (e: Throwable) {
                    }
                }

                if (applyChange) {
                    // The relaunch is skipped only when row 0 holds the current language and is
                    // still selected. Example: the current language was moved to row 0 and the
                    // user keeps it, so the activity just finishes.
                    if (adapter == null || adapter!!.selectedIndex != 0 || !firstRowIsCurrent) {
                        val context = applicationContext
                        if (context != null) {
                            // NEW_TASK is needed because the activity is started from
                            // applicationContext. Combined with CLEAR_TASK, it removes the task's
                            // existing activities and starts the home screen as its root.
                            val intent = Intent(context, LitePdfReaderHomeActivity::class.java)
                                .addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                            context.startActivity(intent)
                        }
                    }
                } else {
                    Analytics.markStep(2)
                    // Passes this activity's intent, so the data and extras copied in start are
                    // forwarded.
                    LitePdfReaderHomeActivity.start(this, intent)
                }
                finish()
            }
            2131362304 -> {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Clearing paused here means canLoadAd is reset only on a resume that follows a pause, not
        // on the first resume.
        if (paused) {
            paused = false
            canLoadAd = true
        }
        loadAd(true)
    }

    /**
     * Single-selection list. selectedIndex sets the selected state of each row's icon, and onClick
     * reads it when confirming.
     */
    class LanguageAdapter(val languages: List<LocaleUtils.LanguageItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var selectedIndex = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Same lookup pattern as createBinding: missingId tracks the view about to be checked.
            val view = inflater.inflate(2131558772, parent, false)
            var missingId = 2131362749
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362749)
            if (iconView != null) {
                missingId = 2131363425
                val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363425)
                if (titleView != null) {
                    val binding = LanguageItemBinding(view as ConstraintLayout, iconView, titleView)
                    return LanguageViewHolder(binding)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as LanguageViewHolder).binding
            binding.iconView.isSelected = selectedIndex == position
            binding.titleView.text = languages[position].label
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        inner class LanguageViewHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {

            init {
                binding.rootView.setOnClickListener(this)
            }

            override fun onClick(view: View?) {
                view ?: return
                // bindingAdapterPosition can be NO_POSITION (-1) while an update is pending, so
                // the range check drops such clicks. notifyDataSetChanged rebinds every row, which
                // clears the old row's selected icon.
                val position = bindingAdapterPosition
                if (position >= 0 && position < itemCount) {
                    selectedIndex = position
                    notifyDataSetChanged()
                }
            }
        }
    }
}

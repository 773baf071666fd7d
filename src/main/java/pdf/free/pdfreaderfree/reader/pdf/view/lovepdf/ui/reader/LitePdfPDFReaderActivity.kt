/*
 * Hosts the PDF reader screen. It inflates and checks its view binding, reads the launch intent,
 * starts OpenPdfUriJob on an IO coroutine, and onDocumentReady fills the page view, the page strip
 * and the title once a renderer is set. Reader state lives in the view model, and the observers
 * registered in observeViewModel push its LiveData changes back into the views. Edit tools, undo,
 * redo and brush strokes go to the view model or to helper coroutines, and saving and closing run
 * behind AdHelper.showThen. Toolbars slide with cached animator sets, and onDestroy releases page
 * views, shared caches and the renderer.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import annot.EditAnnotation
import annot.PdfCacheHolder
import annotlayer.AnnotTapHandler
import annotlayer.ReaderStyleModel
import annotlayer.StyleLayer
import annotlayer.StyleLayerListener
import annotlayer.TextSelectHandler
import app.auth.SessionStore
import ads.AdHelper
import app.startup.VipManager
import app.ui.doclist.ReaderClickListener
import app.notify.ErrorDialogListener
import clickext.setSingleClick
import com.blankj.utilcode.util.ToastUtils
import app.ui.clicklisteners.DialogActionListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tencent.mmkv.MMKV
import hf.Analytics
import common.DocRepository
import common.DocType
import hf.PrefsStore
import app.util.ShareHelper
import app.crash.ErrorReporter
import app.ui.binding.ReaderBinding
import dialog.DocMenuDialog
import dialog.ConfirmDialog
import dialogs.LoadingDialog
import app.ui.dialog.PasswordDialog
import app.observer.DialogResultListener
import dimen.ResourceHelper
import edit.EditMode
import app.ui.editbar.ShareHighlightView
import app.ui.editbar.PdfEditHandleBarListener
import app.ui.editbar.PdfEditToolBarListener
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import handler.PdfWeakHandler
import ink.InkDrawListener
import ink.InkStroke
import ink.ReaderTouchListener
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reader.actions.ViewAction
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLoginGuideActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.MaxHeightFrameLayout
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditHandleBar
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.widget.PdfEditToolBar
import pdfview.PageAdapter
import pdfview.PageView
import app.reader.view.ReaderCore
import app.reader.actions.BannerAdActivity
import reader.DocLoadedObserver
import app.reader.actions.DocumentActionClickListener
import reader.EditStyleObserver
import app.reader.actions.ReaderModeChangeHandler
import reader.MarkupEnabledObserver
import reader.EditToolObserver
import app.reader.actions.OpenPdfUriJob
import reader.OrientationObserver
import app.reader.actions.ReaderPagesRefreshFunction
import app.reader.actions.PdfDrawListener
import app.reader.actions.PdfLayoutListener
import reader.PdfReaderView
import reader.PlanTypeObserver
import reader.PressStateObserver
import app.reader.actions.ReaderAnimatorListener
import reader.ReaderMode
import app.reader.actions.ReaderStateRefresher
import reader.SavingObserver
import reader.SelectStateObserver
import reader.SelectedTextObserver
import reader.TitleTextObserver
import app.reader.actions.ShowToastResourceAction
import app.reader.actions.ToolbarOffsetUpdateListener
import storage.MmkvInitializer
import app.ui.colorpicker.PageThumbnailAdapter
import app.home.ObserverAdapter
import app.home.RemoveTipViewAction
import tips.ReviewPrompter
import app.home.EditTipBackCallback
import app.home.EditTipButtonListener
import touch.ReaderTapHandlers
import app.reader.actions.ReaderDeferredTask
import app.printing.ReaderViewModel
import viewmodel.SaveErrorHandler
import viewutil.ViewBounds

class LitePdfPDFReaderActivity : BannerAdActivity<ReaderViewModel, ReaderBinding>(),
    PageThumbnailAdapter.PageSelectionListener,
    PdfWeakHandler.Callback,
    PdfEditHandleBarListener,
    PdfEditHandleBar.Listener,
    PdfEditToolBarListener,
    InkDrawListener,
    StyleLayerListener {

    /**
     * Becomes true when a hide animation finishes; nothing in this class sets it back to false.
     */
    val toolbarsHidden = AtomicBoolean(false)
    /**
     * Delivers messages to handleMessage. A what of 1 carries a page index and is sent by
     * onPageChanged; a what of 2 hides the toolbars.
     */
    val weakHandler = PdfWeakHandler<LitePdfPDFReaderActivity>(this)
    /**
     * The database row for fileId, loaded asynchronously in initData. It stays null until that
     * query returns, and the cloud button may build one from the file URI instead.
     */
    var docEntity: DocEntity? = null
    var attachedBaseContext: Context? = null
    /**
     * The document renderer. While it is null, observeViewModel attaches no adapter,
     * onDocumentReady returns at once, onViewClick only toggles the icon and
     * ApplyBrushStyleCoroutine adds nothing. onDestroy closes it on an IO coroutine.
     */
    var pageRenderer: ReaderCore? = null
    /**
     * Created in onDocumentReady; until then handleMessage only scrolls the strip and moves no
     * highlight.
     */
    var thumbnailAdapter: PageThumbnailAdapter? = null
    /**
     * Set in onResume; onPause measures the stay time from it.
     */
    var resumeTimestamp = 0L
    var guideShown = false
    var selectedColorPosition = 0
    /**
     * Holds the content frame's top padding, captured in setupViews. The hide animation subtracts it
     * from readerView.topOffset.
     */
    var topPadding = 0
    /**
     * Built on the first showToolbars call and replayed after that, so its travel distances are
     * the bar heights measured at that first call. hideAnimator behaves the same way for hiding.
     */
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null
    var loadingDialog: LoadingDialog? = null
    var passwordDialog: PasswordDialog? = null

    // file
    var filePath: String? = null
    var fileUri: Uri? = null
    /**
     * The page index from the launch intent; zero or a negative value opens page 0.
     */
    var initialPage: Int = 0
    /**
     * Updated by onPageChanged and saved as read progress in onPause.
     */
    var currentPage: Int = 0

    // intent
    var sourceTag = ""
    /**
     * The database id from the intent. It is 0 when the extra is missing, and onPause then saves
     * no progress.
     */
    var fileId = 0L
    /**
     * Set from the same extra that Launcher.startFromIntent writes.
     */
    var readOnlyFlag = false
    /**
     * Created in observeViewModel. styleModelLazy, the page callbacks and onDestroy all rely on it
     * being set first.
     */
    lateinit var readerView: PdfReaderView

    /**
     * Built on first use. The toast sits 76 dp below its gravity anchor and has white text on the
     * toast background.
     */
    val toastLazy = lazy {
        val offset = ResourceHelper.dpToPx(this@LitePdfPDFReaderActivity, 76)
        ToastUtils()
            .setGravity(49, 0, offset)
            .setBgResource(R.drawable.bg_toast)
            .setTextColor(ContextCompat.getColor(ApplicationLitePdf.instance, android.R.color.white))
    }

    /**
     * Its first access must come after readerView is assigned, because the model copies that
     * reference when it is built. observeViewModel also adds this same model to the shared tap
     * handlers.
     */
    val styleModelLazy = lazy {
        ReaderStyleModel().apply {
            readerView = this@LitePdfPDFReaderActivity.readerView
        }
    }

    /**
     * Lets AdHelper run the real Activity.finish later. Passing the overridden finish instead
     * would just re-enter the override.
     */
    private fun callSuperFinish() {
        super.finish()
    }

    /**
     * Counts reader openings in PrefsStore, creates the reader view, then binds each view model
     * LiveData to its observer. The count is read and then written back, so a stored 4 becomes 5.
     */
    override fun observeViewModel() {
        PrefsStore.putInt(PrefsStore.getInt("PDF_READER_COUNT", 0) + 1, "PDF_READER_COUNT")
        readerView = PdfReaderView(this)
        // This list is shared through ReaderTapHandlers, and onDestroy clears it completely.
        val handlers = ReaderTapHandlers.handlers
        // Handlers are added on every call. onDestroy clears the shared list so they do not carry
        // over to the next reader.
        handlers.add(TextSelectHandler())
        handlers.add(styleModelLazy.value)
        handlers.add(AnnotTapHandler(this, this))
        readerView.setTouchListener(ReaderTouchListener(readerView, this))
        readerView.setBackgroundColor(getColor(2131100122))
        // If the renderer is not set yet, no adapter is attached here; onDocumentReady attaches
        // one later.
        pageRenderer?.let {
            readerView.setAdapter(PageAdapter(this, it, ContextCompat.getColor(this, R.color.colorAccent)))
        }
        readerView.setDisplayedViewIndex(if (initialPage <= 0) 0 else initialPage)
        binding.readerContainer.addView(readerView)
        // The gift button shows only for non-VIP users, and only they get the deferred task posted
        // on it.
        binding.giftBtn.visibility = if (!VipManager.isVip) View.VISIBLE else View.GONE
        if (!VipManager.isVip) {
            binding.giftBtn.post(ReaderDeferredTask(this, 0))
        }
        val b = binding
        // Each observer uses this activity as lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel().apply {
            canUndo.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(7, ReaderStateRefresher(this@LitePdfPDFReaderActivity)))
            canRedo.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(2, ReaderStateRefresher(this@LitePdfPDFReaderActivity)))
            editStyle.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(6, EditStyleObserver(this@LitePdfPDFReaderActivity)))
            titleText.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(8, TitleTextObserver(this@LitePdfPDFReaderActivity)))
            orientation.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(6, OrientationObserver(this@LitePdfPDFReaderActivity)))
            saving.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(6, SavingObserver(this@LitePdfPDFReaderActivity)))
            toastRes.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(5, ShowToastResourceAction(this@LitePdfPDFReaderActivity)))
            editTool.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(5, EditToolObserver(this@LitePdfPDFReaderActivity)))
            selectedText.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(6, SelectedTextObserver(this@LitePdfPDFReaderActivity)))
            markupEnabled.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(8, MarkupEnabledObserver(this@LitePdfPDFReaderActivity)))
            pagesChanged.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(5, ReaderPagesRefreshFunction(this@LitePdfPDFReaderActivity)))
            docLoaded.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(5, DocLoadedObserver(this@LitePdfPDFReaderActivity)))
            selectState.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(4, SelectStateObserver(b, this@LitePdfPDFReaderActivity)))
            pressState.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(4, PressStateObserver(b, this@LitePdfPDFReaderActivity)))
            planType.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(5, PlanTypeObserver(b, this@LitePdfPDFReaderActivity)))
            modeChanges.observe(this@LitePdfPDFReaderActivity, ObserverAdapter(7, ReaderModeChangeHandler(b, this@LitePdfPDFReaderActivity)))
        }
    }

    /**
     * Slides the top bar down and the bottom bar and page number up over 300 ms, but only in Main
     * mode. A cached set is restarted instead of rebuilt. For a top bar 56 px tall, translationY
     * runs from -56 to 0.
     */
    fun showToolbars() {
        if (viewModel().mode != ReaderMode.Main) return

        val b = binding
        showAnimator?.let {
            it.start()
            return
        }

        val topBarMove = listOf(
            PropertyValuesHolder.ofFloat("translationY", -b.topBar.height.toFloat(), 0f)
        )
        val bottomBarMove = listOf(
            PropertyValuesHolder.ofFloat("translationY", b.bottomBar.height.toFloat(), 0f)
        )
        // the bottom bar and the page number share one holder
        val pageNumberMove = bottomBarMove

        val topBarAnimator = ObjectAnimator.ofPropertyValuesHolder(
            b.topBar,
            *topBarMove.toTypedArray()
        ).apply {
            // Only the top bar's animator carries the offset update listener; the other two move
            // without reporting frames.
            addUpdateListener(ToolbarOffsetUpdateListener(b, this@LitePdfPDFReaderActivity))
        }
        val bottomBarAnimator = ObjectAnimator.ofPropertyValuesHolder(
            b.bottomBar,
            *bottomBarMove.toTypedArray()
        )
        // Because it reuses the bottom bar's holder, the page number moves by the bottom bar's
        // height, not by its own.
        val pageNumberAnimator = ObjectAnimator.ofPropertyValuesHolder(
            b.pageNumberLayout,
            *pageNumberMove.toTypedArray()
        )

        AnimatorSet().apply {
            playTogether(topBarAnimator, bottomBarAnimator, pageNumberAnimator)
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(ReaderAnimatorListener(this@LitePdfPDFReaderActivity, b))
            start()
        }.let { showAnimator = it }
    }

    /**
     * Reverses showToolbars: each bar slides out by its own height over 300 ms, and the built set
     * is cached in hideAnimator. Like showing, it does nothing outside Main mode.
     */
    fun hideToolbars() {
        if (viewModel().mode != ReaderMode.Main) return

        val b = binding
        hideAnimator?.let {
            it.start()
            return
        }

        val topBarMove = listOf(
            PropertyValuesHolder.ofFloat("translationY", 0f, -b.topBar.height.toFloat())
        )
        val bottomBarMove = listOf(
            PropertyValuesHolder.ofFloat("translationY", 0f, b.bottomBar.height.toFloat())
        )
        // the bottom bar and the page number share one holder
        val pageNumberMove = bottomBarMove

        val topBarAnimator = ObjectAnimator.ofPropertyValuesHolder(
            b.topBar,
            *topBarMove.toTypedArray()
        ).apply {
            addUpdateListener(ToolbarOffsetUpdateListener(b, this@LitePdfPDFReaderActivity))
        }
        val bottomBarAnimator = ObjectAnimator.ofPropertyValuesHolder(
            b.bottomBar,
            *bottomBarMove.toTypedArray()
        )
        val pageNumberAnimator = ObjectAnimator.ofPropertyValuesHolder(
            b.pageNumberLayout,
            *pageNumberMove.toTypedArray()
        )

        AnimatorSet().apply {
            playTogether(topBarAnimator, bottomBarAnimator, pageNumberAnimator)
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                // Editing is blocked while the bars move. The edit button hides and editable goes
                // false, so the edit button's click does nothing until the end.
                override fun onAnimationStart(animation: Animator) {
                    b.editBtn.hide()
                    val vm = viewModel()
                    vm.editable = false
                }

                // Every finished hide subtracts topPadding again. With a padding of 24 and an
                // offset of 0, the offset becomes -24.
                override fun onAnimationEnd(animation: Animator) {
                    toolbarsHidden.set(true)

                    val heightDiff = topPadding.toFloat()
                    readerView.topOffset += -heightDiff
                    // The bottom bar leaves the layout once it is hidden, and editable is set back
                    // to true.
                    b.bottomBar.setVisibility(View.GONE)
                    val vm = viewModel()
                    vm.editable = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }.let { hideAnimator = it }
    }

    /**
     * Shows the share highlight overlay once per view model, only while the share button is
     * visible, and only after a 500 ms delay.
     */
    fun showShareGuide() {
        if (binding.shareBtn.visibility == View.VISIBLE) {
            if (viewModel().guideShown) return
            viewModel().guideShown = true
            binding.shareBtn.postDelayed({
                val activity = this@LitePdfPDFReaderActivity
                val readerBinding = activity.binding
                val anchor = activity.binding.shareBtn
                // The highlight rectangle is the share button's bounds within rootLayout.
                val bounds = ViewBounds.getRectInParent(readerBinding.rootLayout, anchor)
                val rectF = RectF(bounds)

                try {
                    val backPressedDispatcher = activity.onBackPressedDispatcher
                    val decorGroup = activity.window.decorView as ViewGroup
                    val shareGuide = ShareHighlightView(activity)
                    shareGuide.setOnClickListener(DialogActionListener(backPressedDispatcher, 1))
                    shareGuide.setHighlightRect(rectF)
                    val removeHandler = RemoveTipViewAction(decorGroup, shareGuide, activity)
                    shareGuide.setShareClick(removeHandler)

                    val closeBtn = shareGuide.findViewById<View>(R.id.cl_email_copy)
                    closeBtn.setOnClickListener(EditTipButtonListener(decorGroup, shareGuide, 1))

                    // The overlay goes into the window's decor view, over the whole screen. The
                    // close button's listener and the back callback are both given the decor view
                    // and the overlay.
                    decorGroup.addView(shareGuide)

                    val backCallback = EditTipBackCallback(shareGuide, decorGroup, backPressedDispatcher)
                    backPressedDispatcher.addCallback(backCallback)
                } catch (t: Throwable) {
                    ErrorReporter.get().report(t)
                }
            }, 500)
        }
    }

    /**
     * Arms the guide only when the intent extra asks for it or force is true, and only while the
     * stored flag is unset. It sets the flag at once and returns true, so any later call returns
     * false. The guide itself waits for the share button's next layout pass.
     */
    fun maybeShowGuide(force: Boolean): Boolean {
        val paramVisible = intent.getBooleanExtra("xsHgyH31", false) || force
        val globalVisible = PrefsStore.getBoolean("KQUYI1cd", false)
        if (paramVisible && !globalVisible) {
            PrefsStore.putBoolean("KQUYI1cd", true)
            binding.shareBtn.viewTreeObserver.addOnGlobalLayoutListener(PdfLayoutListener(this@LitePdfPDFReaderActivity))
            return true
        }
        return false
    }

    /**
     * Bounce animation for a single view.
     */
    fun bounceView(view: View) {
        // The scale pivots on the view's centre. ViewAction runs when the 500 ms grow to 1.15x
        // ends.
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
        view.animate()
            .scaleX(1.15f)
            .scaleY(1.15f)
            .setDuration(500)
            .withEndAction(ViewAction(view, this@LitePdfPDFReaderActivity))
            .start()
    }

    /**
     * The end of the shrink that follows a bounce: the view bounces again while it shows.
     */
    fun onShrinkAnimationEnd(view: View) {
        // The loop stops once the activity is finishing or the view is invisible or gone.
        if (!isFinishing && view.visibility == View.VISIBLE) {
            bounceView(view)
        }
    }

    /**
     * The document is open and unlocked: its pages, the page strip and the title show, and the
     * loading indicator goes.
     */
    fun onDocumentReady() {
        // Without a renderer nothing changes, and the progress bar stays visible.
        val core = pageRenderer ?: return
        binding.progressBar.visibility = View.GONE
        val pageCount = core.pageCount
        readerView.setAdapter(PageAdapter(this, core, ContextCompat.getColor(this, R.color.colorAccent)))
        readerView.setDisplayedViewIndex(if (initialPage <= 0) 0 else initialPage)
        // The page strip gets the file path, or an empty string when filePath is null, and it
        // scrolls horizontally.
        thumbnailAdapter = PageThumbnailAdapter(this, core, filePath ?: "", pageCount, this).also {
            binding.thumbnailList.layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.thumbnailList.adapter = it
        }
        binding.editHandleBar.barBinding.palette.adapter =
            app.ui.colorpicker.ColorAdapter(this, PdfEditHandleBar.INK_COLORS, viewModel())
        binding.titleText.text = filePath?.let { File(it).name } ?: ""
        // pages and docLoaded are set last, so their observers run after the adapters and the
        // title exist.
        viewModel().pages.value = pageCount
        viewModel().docLoaded.value = true
    }

    /**
     * The page-edit layout of Page mode: the edit tool bar over the page strip, the reading
     * bars hidden.
     */
    fun updateEditLayout() {
        binding.bottomBar.visibility = View.VISIBLE
        binding.thumbnailList.visibility = View.VISIBLE
        binding.editHandleBar.visibility = View.GONE
    }

    /**
     * In Annot mode, marks the delete and layer controls as selected when any displayed page has
     * annotations. Results are cached per page under keys like "PAGE-4" in the view model, and
     * only uncached pages are checked, on the IO dispatcher. Example: with page 3 cached as false
     * and page 4 not cached, page 4 is checked and stored, and a true result ends the loop.
     */
    fun updateSelectedStates() {
        if (viewModel().mode != ReaderMode.Annot) return
        // lifecycleScope runs this on the main thread and cancels it on destroy; only the page
        // check switches threads.
        lifecycleScope.launch {
            var annotatedPage: PageView? = null
            val pages = readerView.getDisplayPages().iterator()
            while (pages.hasNext()) {
                // Every displayed page must be a PageView, otherwise this cast throws.
                val pageView = pages.next() as PageView
                // This method only adds cache entries and never removes them.
                val hasAnnotation = if (viewModel().pageAnnotCache.containsKey("PAGE-${pageView.page}")) {
                    viewModel().pageAnnotCache["PAGE-${pageView.page}"] ?: false
                } else {
                    val loaded = withContext(Dispatchers.IO) {
                        PageAnnotationCheck(pageView).run()
                    } as Boolean
                    viewModel().pageAnnotCache["PAGE-${pageView.page}"] = loaded
                    loaded
                }
                if (hasAnnotation) {
                    annotatedPage = pageView
                    // One annotated page is enough to select the controls, so the remaining pages
                    // are not checked.
                    break
                }
            }
            val readerBinding = binding
            val selected = annotatedPage != null
            val barBinding = readerBinding.editHandleBar.barBinding
            barBinding.deleteIcon.isSelected = selected
            barBinding.deleteText.isSelected = selected
            barBinding.layerIcon.isSelected = selected
            barBinding.layerText.isSelected = selected
        }
    }

    /**
     * Clears the bitmap cache and the banner, then hands the real finish to AdHelper. If any
     * step throws, the error is recorded and this call does not finish the activity.
     */
    override fun finish() {
        try {
            // This evicts the shared cache held by PdfCacheHolder, not one owned by this activity.
            PdfCacheHolder.renderer.bitmapCache.lruCache?.evictAll()
            releaseBanner()
            val finishAction = ::callSuperFinish
            AdHelper.showThen(
                /* context= */ this@LitePdfPDFReaderActivity,
                /* paramKey1= */ "close_file_1",
                /* paramKey2= */ "close_file_2",
                /* exitEventName= */ "close_file",
                /* finishAction= */ finishAction,
            )
        } catch (t: Throwable) {
            ErrorReporter.get().report(t)
        }
    }

    /**
     * Clears the selection and forces the guide check. The save itself runs inside AdHelper's
     * callback.
     */
    override fun saveFile() {
        viewModel().clearSelection()
        maybeShowGuide(true)
        // AdHelper runs this block; only then are the edit count logged, the path checked and the
        // save started.
        AdHelper.showThen(this@LitePdfPDFReaderActivity, "edit_pdf_1", "edit_pdf_2", "convert_pdf") {
            Analytics.logEvent("save_edit_op_num", viewModel().undoStack.size.toString())
            val readerVm = viewModel()
            val path = filePath ?: ""
            try {
                // A missing file ends the save with an error toast and a fail event. Nothing is
                // renamed, cleared or marked as saving.
                if (!FileUtils.isFileExists(path)) {
                    readerVm.toastRes.value = null
                    readerVm.toastRes.value = R.string.error_file_not_exists
                    Analytics.logEvent("save_edit_op_result", "fail")
                    return@showThen
                }
                val file = File(path)
                // The original is set aside, not deleted, until the save has written the new file.
                val kept = File("$path.bak")
                // Example: saving /a/b.pdf renames it to /a/b.pdf.bak, and saveTo then writes
                // /a/b.pdf.
                if (file.exists() || FileUtils.isFileExists(file.absolutePath)) {
                    file.renameTo(kept)
                }
                val errorHandler = SaveErrorHandler(readerVm)
                // Pending edits are cleared and saving is set to true on the calling thread,
                // before the IO job starts.
                readerVm.pendingEdits.clear()
                readerVm.saving.value = true
                readerVm.viewModelScope.launch(Dispatchers.IO + errorHandler) {
                    // A failed save puts the original back; a finished one drops it.
                    runCatching { readerVm.saveTo(path) }.onFailure { kept.renameTo(file) }.getOrThrow()
                    // getOrThrow rethrows a failure, so the backup is deleted only after saveTo
                    // returns normally.
                    kept.delete()
                }
            } catch (t: Throwable) {
                // This catch covers only the synchronous steps; exceptions thrown inside the IO
                // job do not reach it.
                ErrorReporter.get().report(t)
            }
        }
    }

    /**
     * The deletion runs on IO in the view model's scope, so it is tied to the view model rather
     * than to this activity.
     */
    override fun deleteStyleLayer(layer: StyleLayer) {
        Analytics.logEvent("click_delete_style_layer")
        val vm = viewModel()
        vm.viewModelScope.launch(Dispatchers.IO) { vm.deleteLayer(layer) }
    }

    /**
     * Each pick below hides the edit tip, logs the tool and selects its edit mode in the view
     * model.
     */
    override fun pickHighlight() {
        binding.editTip.visibility = View.GONE
        Analytics.logEvent("edit_style_click", "backcolor")
        EditMode.Highlight.let(viewModel()::selectEditMode)
    }

    override fun pickStrikeOut() {
        binding.editTip.visibility = View.GONE
        Analytics.logEvent("edit_style_click", "deleteline")
        EditMode.StrikeOut.let(viewModel()::selectEditMode)
    }

    /**
     * Picking Ink a second time leaves drawing: the reader returns to viewing and the mode is
     * reset to Annot, with no click event logged.
     */
    override fun pickInk() {
        binding.editTip.visibility = View.GONE
        if (viewModel().editType == EditMode.Ink) {
            readerView.setMode(PdfReaderView.Mode.Viewing)
            ReaderMode.Annot.let(viewModel()::switchMode)
        } else {
            Analytics.logEvent("edit_style_click", "brush")
            EditMode.Ink.let(viewModel()::selectEditMode)
        }
    }

    override fun pickUnderline() {
        binding.editTip.visibility = View.GONE
        Analytics.logEvent("edit_style_click", "underline")
        EditMode.Underline.let(viewModel()::selectEditMode)
    }

    override fun pickCopy() {
        binding.editTip.visibility = View.GONE
        Analytics.logEvent("edit_style_click", "copy")
        EditMode.CopyText.let(viewModel()::selectEditMode)
    }

    /** The delete tool: while it is chosen, a tap on an annotation deletes it. */
    override fun onDelete() {
        // The handle bar is reset before Delete is selected.
        binding.editHandleBar.reset()
        viewModel().selectEditMode(EditMode.Delete)
    }

    /** Layers: the pages show or hide their annotations. */
    override fun onViewClick() {
        // The layer icon's checked state drives the renderer, and checked hides the annotations.
        // With no renderer only the icon toggles, though the reader still refreshes.
        val layers = binding.editHandleBar.barBinding.layerIcon
        layers.toggle()
        pageRenderer?.annotationsHidden = layers.isChecked
        readerView.refresh()
    }

    /**
     * Clears any text selection and the displayed page's selection boxes. It then marks the newest
     * undo entry POP and replays it on the main dispatcher. An empty stack still logs the event.
     */
    override fun undo() {
        viewModel().clearSelection()
        val pageView = readerView.getDisplayedView() as? PageView
        if (pageView != null) {
            pageView.selectionBoxes = ArrayList()
            pageView.overlayView?.invalidate()
        }

        val vm = viewModel()
        val top = vm.undoStack.lastOrNull()
        if (top != null) {
            top.action = "POP"
            vm.viewModelScope.launch(Dispatchers.Main) { vm.undoAnnotation(top) }
        }
        Analytics.logEvent("use_redo_cancel", "cancel")
    }

    /**
     * Mirrors undo: the newest redo entry is marked PUSH and replayed, and the event is logged
     * even when the stack is empty.
     */
    override fun redo() {
        viewModel().clearSelection()
        val pageView = readerView.getDisplayedView() as? PageView
        if (pageView != null) {
            pageView.selectionBoxes = ArrayList()
            pageView.overlayView?.invalidate()
        }

        val vm = viewModel()
        val top = vm.redoStack.lastOrNull()
        if (top != null) {
            top.action = "PUSH"
            vm.viewModelScope.launch(Dispatchers.Main) { vm.redoAnnotation(top) }
        }
        Analytics.logEvent("use_redo_cancel", "redo")
    }

    /**
     * The style work runs on IO, and ApplyBrushStyleCoroutine hands the page refresh back to the
     * main dispatcher.
     */
    override fun applyBrush(stroke: InkStroke) {
        lifecycleScope.launch(Dispatchers.IO) { ApplyBrushStyleCoroutine(stroke, this@LitePdfPDFReaderActivity).run() }
    }

    /**
     * Leaves edit mode at once when there is nothing to save, that is, when canUndo is not true
     * and pendingEdits is empty; the guide is then forced and the mode returns to Main. Otherwise
     * it asks whether to save: the save button calls saveFile, and the other button discards the
     * edits on IO.
     */
    override fun confirmExit() {
        binding.editTip.visibility = View.GONE
        val vm = this.viewModel()
        // Comparing to true treats a null canUndo value as false.
        val hasPendingSave = vm.canUndo.value == true || !vm.pendingEdits.isEmpty()
        if (!hasPendingSave) {
            maybeShowGuide(true)
            viewModel().switchMode(ReaderMode.Main)
            return
        }
        Analytics.logEvent("back_is_save_show")
        val dialog = ConfirmDialog(
            title = getString(R.string.are_you_sure_you_want_to_exit),
            content = getString(R.string.back_tip_content),
            listener = object : DialogResultListener {
                override fun onButtonClick(dialog: DialogFragment, action: Int) {
                    dialog.dismiss()
                    // Either button clears the handle bar's selection first.
                    binding.editHandleBar.resetSelection()
                    if (action == R.id.button_dialog_save) {
                        Analytics.logEvent("back_is_save_click", "save")
                        saveFile()
                    } else {
                        Analytics.logEvent("back_is_save_click", "cancel")
                        val vm = viewModel()
                        vm.viewModelScope.launch(Dispatchers.IO) { vm.discardEdits() }
                    }
                }

                override fun onDialogDismiss(dialog: DialogFragment) {}
            },
            confirm = getString(R.string.dialog_confirm),
            cancel = getString(R.string.cancel_save)
        )
        dialog.show(supportFragmentManager)
    }

    /**
     * A what of 1 carries a page index in obj, and a what of 2 hides the toolbars. A null message
     * or any other what is ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (msg == null) return
        if (msg.what == 1) {
            val page = msg.obj as Int
            val adapter = thumbnailAdapter
            // The highlight moves only for an in-range page that differs from the current one.
            // With selectedPosition 3 and page 5, rows 3 and 5 are rebound and 5 becomes selected.
            // The strip scrolls even when the highlight does not move.
            if (adapter != null && page in 0 until adapter.itemCount && adapter.selectedPosition != page) {
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.notifyItemChanged(page)
                adapter.selectedPosition = page
            }
            binding.thumbnailList.scrollToPosition(page)
        } else if (msg.what == 2) {
            hideToolbars()
        }
    }

    /**
     * A page chosen in the thumbnail strip becomes the displayed page.
     */
    override fun onPageSelected(page: Int) {
        readerView.setDisplayedViewIndex(page)
        readerView.refresh()
    }

    /**
     * Uses the same unsaved-edit test as confirmExit. The default back handling runs only when
     * there is nothing to save.
     */
    override fun onBackPressed() {
        val vm = viewModel()
        val hasPendingSave = vm.canUndo.value == true || !vm.pendingEdits.isEmpty()
        if (hasPendingSave) {
            confirmExit()
            return
        }
        super.onBackPressed()
    }

    override fun attachBaseContext(base: Context) {
        // The base context is kept before the superclass receives it.
        attachedBaseContext = base
        super.attachBaseContext(base)
    }

    /**
     * Stops the button animations and the review prompt, clears the shared tap handlers, and
     * releases every page view the reader holds. It then empties the shared bitmap cache, cancels
     * queued render tasks and closes the renderer.
     */
    override fun onDestroy() {
        // Cancel animations
        binding.giftBtn.animate().cancel()
        binding.promoText.animate().cancel()

        ReviewPrompter.dismiss()

        // Clear touch handlers
        ReaderTapHandlers.handlers.clear()

        // Analytics
        Analytics.logEvent("close_file_type", "PDF")

        // Release the reader's page views
        if (::readerView.isInitialized) {
            // The release only runs when observeViewModel has created the reader view.
            val reader = readerView
            reader.childViews.let { sparse ->
                val size = sparse.size()
                for (i in 0 until size) {
                    // Each child is released inside its own try, so one failing page does not stop
                    // the rest; the view cache loop below has no such guard.
                    try {
                        val view = sparse.valueAt(i)
                        reader.releasePage(view)
                        reader.clearPage(view)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                sparse.clear()
            }
            reader.viewCache.let { cache ->
                val size = cache.size
                for (i in 0 until size) {
                    val view = cache[i]
                    reader.releasePage(view)
                    reader.clearPage(view)
                }
                cache.clear()
            }
        }

        // Evict page cache
        val cacheHolder = PdfCacheHolder.renderer
        // The bitmap cache is the shared one in PdfCacheHolder, so pages cached by any reader are
        // dropped.
        cacheHolder.bitmapCache.lruCache?.evictAll()

        // Cancel pending futures
        try {
            // cancel(true) also interrupts tasks that are already running.
            for (entry in cacheHolder.pendingTasks.entries) {
                entry.value.cancel(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Close the document off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // A standalone IO scope is used because lifecycleScope is cancelled as the activity is
            // destroyed. The close can still run after onDestroy returns.
            pageRenderer?.close()
        }

        binding.shareBtn.viewTreeObserver.removeOnDrawListener(PdfDrawListener(this@LitePdfPDFReaderActivity))

        super.onDestroy()
    }

    /**
     * Logs the time since the last onResume, in buckets, under two event names. It then stores the
     * current page as read progress when fileId is positive.
     */
    override fun onPause() {
        super.onPause()
        // Example: resumed at 10,000 ms and paused at 75,000 ms gives 65,000 ms to bucket.
        val stayTime = System.currentTimeMillis() - resumeTimestamp
        val format = Analytics.durationBucket(stayTime, Analytics.STAY_TIME_BUCKETS)
        Analytics.logEvent("reader_page_stay_time", format)
        Analytics.logEvent("reader_pdf_page_stay_time", format)
        if (fileId > 0L) {
            lifecycleScope.launch(Dispatchers.IO) {
                DocRepository.saveReadProgress(fileId, currentPage, DocType.PDF)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimestamp = System.currentTimeMillis()
    }

    override fun onStart() {
        super.onStart()
        window.setBackgroundDrawableResource(2131231074)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun getThemeAccentColor() = ContextCompat.getColor(this, R.color.colorAccent)

    /**
     * Records the new page, asks the handler to move the strip highlight, drops any selection and
     * rechecks the delete and layer controls.
     */
    override fun onPageChanged() {
        currentPage = readerView.displayedViewIndex
        // Going through the handler queues the strip update instead of running it inside this
        // callback.
        weakHandler.obtainMessage(1, currentPage).sendToTarget()
        viewModel().clearSelection()
        updateSelectedStates()
    }

    override fun getBannerContainer(): MaxHeightFrameLayout {
        return binding.bannerContainer
    }

    override fun getBannerPlaceholder(): View {
        return binding.bannerPlaceholder
    }

    /**
     * Inflates the layout without a parent and looks up every view. All lookups run even after one
     * fails, and the first missing id is named in the thrown NullPointerException.
     */
    override fun createBinding(): ReaderBinding {
        val view = layoutInflater.inflate(R.layout.activity_reader_lite_pdf, null, false)
        var missingId = 0

        // Looks up a child view and remembers the first id that is missing
        fun <T : View> find(id: Int): T? {
            val found = ViewBindings.findChildViewById<T>(view, id)
            if (found == null && missingId == 0) {
                missingId = id
            }
            return found
        }

        // Every view looked up here is required; any missing one makes the binding fail.
        val back = find<AppCompatImageView>(2131362304)
        val editBtn = find<FloatingActionButton>(2131362316)
        val cloudBtn = find<AppCompatImageView>(2131362330)
        val nightModeBtn = find<AppCompatImageView>(2131362335)
        val shareBtn = find<AppCompatImageView>(2131362339)
        val copyBtn = find<AppCompatImageView>(2131362340)
        val giftBtn = find<AppCompatImageView>(2131362352)
        val premiumBtn = find<AppCompatImageView>(2131362353)
        val topBar = find<ConstraintLayout>(2131362389)
        val pageNumberLayout = find<FrameLayout>(2131362543)
        val contentFrame = find<FrameLayout>(2131362544)
        val readerContainer = find<RelativeLayout>(2131362545)
        // These views are checked for presence but not kept in the binding.
        find<Group>(2131362565)
        val groupTop = find<Group>(2131362568)
        val groupBottom = find<Group>(2131362569)
        find<Guideline>(2131362572)
        find<Guideline>(2131362573)
        val editHandleBar = find<PdfEditHandleBar>(2131362576)
        val toolsLayout = find<LinearLayout>(2131362831)
        val bottomBar = find<LinearLayout>(2131362849)
        val progressBar = find<ProgressBar>(2131363170)
        val bannerContainer = find<MaxHeightFrameLayout>(2131363174)
        val editToolBar = find<PdfEditToolBar>(2131363173)
        val thumbnailList = find<RecyclerView>(2131363219)
        val editTip = find<TextView>(2131363402)
        val titleText = find<AppCompatTextView>(2131363451)
        val promoText = find<AppCompatTextView>(2131363502)
        val dividerTop = find<View>(2131363519)
        val dividerBottom = find<View>(2131363520)
        val shadowView = find<View>(2131363521)
        val bannerPlaceholder = find<View>(2131363526)

        // The !! operators hold because missingId stays 0 only when every lookup returned a view.
        if (missingId == 0) {
            return ReaderBinding(
                view as ConstraintLayout, back!!, editBtn!!, cloudBtn!!, nightModeBtn!!, shareBtn!!,
                copyBtn!!, giftBtn!!, premiumBtn!!, topBar!!, pageNumberLayout!!, contentFrame!!,
                readerContainer!!, groupTop!!, groupBottom!!, editHandleBar!!, toolsLayout!!,
                bottomBar!!, progressBar!!, bannerContainer!!, editToolBar!!, thumbnailList!!,
                editTip!!, titleText!!, promoText!!, dividerTop!!, dividerBottom!!,
                shadowView!!, bannerPlaceholder!!
            )
        }
        // The message names the first missing view's resource, not its numeric id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Reads the launch extras, starts loading the database row and opens the document from the
     * intent's data URI. Without an intent or a data URI, it shows the open-failure dialog
     * instead.
     */
    override fun initData() {
        val launchIntent = intent
        if (launchIntent != null) {
            readOnlyFlag = launchIntent.getBooleanExtra("4ZpKLvaE", false)
            fileId = launchIntent.getLongExtra("NPbHZk4M", 0L)
            sourceTag = launchIntent.getStringExtra("hqpU5vRp") ?: ""
            lifecycleScope.launch {
                // This lookup is asynchronous, so docEntity can still be null when the buttons are
                // first tapped.
                docEntity = AppDatabase.getInstance().docDao().findById(fileId)
            }
            val uri = launchIntent.data
            if (uri != null) {
                val pageParam = launchIntent.getIntExtra("fcjv7QPM", 0)
                launchIntent.getStringExtra("rcLjN2kH")
                this.fileUri = uri
                this.initialPage = pageParam
                // The progress bar stays until onDocumentReady hides it.
                binding.progressBar.visibility = View.VISIBLE
                // The document opens on the IO dispatcher. The deferred task is queued separately
                // on the main dispatcher through the view model's scope.
                lifecycleScope.launch(Dispatchers.IO) {
                    OpenPdfUriJob(uri, this@LitePdfPDFReaderActivity).run()
                }
                val vm = viewModel()
                vm.viewModelScope.launch(Dispatchers.Main) { ReaderDeferredTask(this@LitePdfPDFReaderActivity, 1).run() }
                // Returning here skips the failure dialog.
                return
            }
        }
        val pdfPageDialog = ConfirmDialog(
            title = getString(R.string.pdf_open_fail), content = getString(
                R.string.pdf_open_fail_tip
            ), listener = ErrorDialogListener(this@LitePdfPDFReaderActivity, null)
        )
        pdfPageDialog.show(supportFragmentManager)
    }

    /**
     * Decides whether to follow the system night setting, wires the edit bars and button clicks,
     * and styles the system bars.
     */
    override fun setupViews(savedInstanceState: Bundle?) {

        var useTextMode = false
        val pdfRenderMode = "key_pdf_render_mode"
        if (!TextUtils.isEmpty(pdfRenderMode)) {
            try {
                // Double-checked locking: MMKV is set up at most once even if several threads get
                // here, and the lock is skipped once the store exists.
                if (PrefsStore.mmkv == null) {
                    synchronized(MmkvInitializer::class.java) {
                        if (PrefsStore.mmkv == null) {
                            MmkvInitializer.initialize()
                            PrefsStore.mmkv = MMKV.defaultMMKV()
                        }
                    }
                }
                val mmkv = PrefsStore.mmkv
                // The result depends only on the key being present, not on its value. Any failure
                // counts as absent.
                useTextMode = mmkv?.containsKey(pdfRenderMode) ?: false
            } catch (t: Throwable) {
                useTextMode = false
            }
        }

        // dark mode
        if (!useTextMode) {
            // When the render-mode key exists, the system dark setting is not applied here.
            this@LitePdfPDFReaderActivity.viewModel().setNightMode(
                (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
            )
        }

        // All three bar hooks point at this activity, which implements their listener interfaces.
        binding.editHandleBar.setPdfEditHandler(this@LitePdfPDFReaderActivity)
        binding.editHandleBar.listener = this@LitePdfPDFReaderActivity
        binding.editToolBar.setToolbarHandle(this@LitePdfPDFReaderActivity)
        with(binding) {
            val frame = contentFrame
            this@LitePdfPDFReaderActivity.topPadding = frame.paddingTop
            // back button
            back.setSingleClick {
                onBackPressed()
            }
            //edit button
            editBtn.setSingleClick {
                // editable is false while the hide animation runs, so taps during it are ignored.
                if (this@LitePdfPDFReaderActivity.viewModel().editable) {
                    // The tip shows only on the first edit tap ever, because the flag is written
                    // right after.
                    val editClicked = PrefsStore.getBoolean(/* key= */ "CLICK_EDIT_BUTTON", false)
                    if (!editClicked) {
                        Analytics.logEvent("edit_tip_show")
                        binding.editTip.visibility = View.VISIBLE
                    }

                    PrefsStore.putBoolean(/* key= */ "CLICK_EDIT_BUTTON", true)
                    Analytics.logEvent("click_edit_button")
                    this@LitePdfPDFReaderActivity.viewModel().switchMode(ReaderMode.Annot)
                }
            }
            nightModeBtn.setSingleClick {
                with(this@LitePdfPDFReaderActivity) {
                    // Toggles the view model's night mode.
                    this@LitePdfPDFReaderActivity.viewModel().setNightMode(!this@LitePdfPDFReaderActivity.viewModel().nightMode)
                }
            }
            shareBtn.setSingleClick {
                with(this@LitePdfPDFReaderActivity) {
                    val path = this@LitePdfPDFReaderActivity.filePath
                    // Sharing needs a file path; with only a URI, the tap does nothing.
                    if (path != null) {
                        ShareHelper.share(this, path)
                    }
                }
            }
            cloudBtn.setSingleClick {
                with(this@LitePdfPDFReaderActivity) {
                    // If the database row has not arrived, a DocEntity is built from the URI's
                    // file. If that fails, no dialog opens.
                    if (docEntity == null) {
                        try {
                            val resolved = UriUtils.uri2File(fileUri)
                            docEntity = DocEntity.create(resolved, DocType.PDF, 0)
                        } catch (t: Throwable) {
                            ErrorReporter.get().report(t)
                        }
                    }
                    val entity = docEntity
                    if (entity != null) {
                        DocMenuDialog(
                            entity.docType,
                            entity.name,
                            entity.date,
                            isDetailVisible = true,
                            clickListener = DocumentActionClickListener(entity, this),
                        ).show(supportFragmentManager)
                    }
                }
            }
            giftBtn.setSingleClick {
                Analytics.logEvent("enter_vip_page_source", "read_gift")
                LitePdfSubscriptionActivity.start(this@LitePdfPDFReaderActivity, "read_gift")
            }
            premiumBtn.setSingleClick {
                val callback = PdfPickFileAction(this@LitePdfPDFReaderActivity)
                // A user who is not logged in goes to the login guide, a logged-in user without
                // VIP goes to the subscription page with the source read, and a VIP user gets
                // PdfPickFileAction.
                val signed = SessionStore.isLoggedIn()
                val sourceTag = "read_page"
                if (!signed) {
                    LitePdfCloudLoginGuideActivity.LoginGuideLauncher.start(this@LitePdfPDFReaderActivity, "read_page")
                } else if (!VipManager.isVip) {
                    val vipSource = if ("read_page" == "read_page") "read" else sourceTag
                    Analytics.logEvent("enter_vip_page_source", vipSource)
                    LitePdfSubscriptionActivity.start(this@LitePdfPDFReaderActivity, vipSource)
                } else {
                    callback.invoke()
                }
            }
        }
        // Status bar / nav bar appearance
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar colour set here is replaced below by barColor.
        this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.color_000000121212))
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.status_background_c))
        if (this.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            this.getWindow().getDecorView().setSystemUiVisibility(1280)
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(9216)
        }
        val barColor = getColor(R.color.color_000000121212)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setStatusBarColor(barColor)
        // In light mode the navigation bar gets dark icons. In dark mode that flag is removed, and
        // the other flags set above stay.
        val darkIcons = (this.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
        var flags = window.decorView.systemUiVisibility
        if (darkIcons) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        window.decorView.systemUiVisibility = flags
        //copy
        binding.copyBtn.setOnClickListener(ReaderClickListener(this@LitePdfPDFReaderActivity, 2))
    }

    companion object Launcher {
        /**
         * Starts the reader with the caller's data URI and type, its "from" extra when present and
         * the read-only flag. Other extras are not copied, so fileId is 0, onPause saves no
         * progress and the initial page is 0. Without a data URI, initData shows the failure
         * dialog.
         */
        fun startFromIntent(activity: FragmentActivity, intent: Intent?, readOnly: Boolean) {
            val launcher = Intent(
                activity, LitePdfPDFReaderActivity::class.java
            )
            if (intent != null) {
                val data = intent.data
                if (data != null) {
                    launcher.setDataAndType(data, intent.type)
                }
                intent.getStringExtra("from")?.let {
                    launcher.putExtra("from", it)
                }
            }
            activity.startActivity(launcher.putExtra("4ZpKLvaE", readOnly))
        }
    }
}

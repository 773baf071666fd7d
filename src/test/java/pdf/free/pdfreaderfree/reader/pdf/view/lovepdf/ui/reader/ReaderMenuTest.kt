/*
 * Drives LitePdfPDFReaderActivity through Robolectric to check the page strip and the stored
 * reading page, hiding and showing the bars by taps, the document menu's details, save and print,
 * and where the premium and gift buttons lead. Documents come from makePdf. One is added through
 * DocRepository and opened as the document list opens it, by DocumentOpener from a plain host
 * activity. PrintRecorder replaces PrintManager for the print test and collects job names in a
 * shared list. Touches go straight to the reader view, and the main looper is idled by hand so
 * animations run.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.text.format.Formatter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.auth.SessionStore
import app.auth.UserInfo
import app.dialogs.DetailsDialog
import app.notify.DocumentOpener
import app.ui.colorpicker.PageThumbnailAdapter
import com.tom_roush.pdfbox.pdmodel.PDDocument
import common.DocRepository
import dialog.DocMenuDialog
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.latestToast
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.cloud.LitePdfCloudLoginGuideActivity
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.other.subscription.LitePdfSubscriptionActivity

/** The reader's page strip and reading position, its bars, its document menu and its premium and gift buttons. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderMenuTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun prepare() = prepareReaderTest()

    /** Opens the stored document as the document list opens it. */
    private fun openFromList(doc: DocEntity): ActivityController<LitePdfPDFReaderActivity> {
        // A bare FragmentActivity hosts DocumentOpener.open; the intent that call starts is read
        // from its shadow and handed to startReader.
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DocumentOpener.open(list, list.supportFragmentManager, doc)
        return startReader(shadowOf(list).nextStartedActivity)
    }

    @Test
    fun theStripJumpsToAPageAndTheStoredPdfOpensThereAgain() {
        val file = makePdf("menu-strip-five.pdf", 5)
        val doc = DocRepository.addDocument(context, Uri.fromFile(file)).second!!
        val reader = openFromList(doc)
        // Gives the strip time to lay out its rows so the view holder at position 3 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val strip = reader.get().binding.thumbnailList
        // Position 3 is the fourth page; pages count from 0.
        val fourth = strip.findViewHolderForAdapterPosition(3) as PageThumbnailAdapter.PageViewHolder
        tap(fourth.binding.thumbnail)
        assertEquals(3, reader.get().readerView.displayedViewIndex)
        assertEquals(3, (strip.adapter as PageThumbnailAdapter).selectedPosition)

        // Pausing is what should store the reading page; the test then waits for the row's
        // readPage to become 3.
        reader.pause()
        val dao = AppDatabase.getInstance().docDao()
        awaitMain { runBlocking { dao.findById(doc.id) }?.readPage == 3 }
        reader.stop().destroy()
        // Reopens from a fresh copy of the row, so the page comes from the database.
        val again = openFromList(runBlocking { dao.findById(doc.id) }!!)
        assertEquals(3, again.get().readerView.displayedViewIndex)
        // The strip marks the page shown, and leaving at once keeps it.
        assertEquals(3, (again.get().binding.thumbnailList.adapter as PageThumbnailAdapter).selectedPosition)
        assertEquals(3, again.get().currentPage)
    }

    @Test
    fun aTapOnThePageHidesTheBarsAndAnotherShowsThem() {
        val activity = openReader(makePdf("menu-bars-two.pdf", 2))
        val b = activity.binding
        tapAt(activity.readerView, 150f, 300f)
        // Hidden, the top bar is slid up by its full height.
        assertEquals(-b.topBar.height.toFloat(), b.topBar.translationY)
        // Guards against a bar of zero height, for which the translation check would prove
        // nothing.
        assertTrue(b.topBar.height > 0)
        assertEquals(View.GONE, b.bottomBar.visibility)

        tapAt(activity.readerView, 150f, 300f)
        assertEquals(0f, b.topBar.translationY)
        assertEquals(View.VISIBLE, b.bottomBar.visibility)
        // The edit tool bar stays gone; the taps only toggle the reading bars.
        assertEquals(View.GONE, b.editToolBar.visibility)
    }

    @Test
    fun theMenusDetailsShowTheFilesNameAndSize() {
        val file = makePdf("menu-details-two.pdf", 2)
        val activity = openReader(file)
        // cloudBtn opens the document menu here.
        tap(activity.binding.cloudBtn)
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<DocMenuDialog>().single()
        tap(menu.requireView().findViewById(R.id.detail))
        val details = activity.supportFragmentManager.fragments.filterIsInstance<DetailsDialog>().single()
        val lines = texts(details.requireView())
        // The name is shown without its .pdf extension.
        assertTrue(lines.contains(activity.getString(R.string.details_name) + ": menu-details-two"))
        // The size is formatted with the same Formatter call, so the check does not hang on locale
        // or units.
        assertTrue(lines.contains(activity.getString(R.string.details_size) + ": " + Formatter.formatFileSize(activity, file.length())))
        assertTrue(lines.contains(activity.getString(R.string.details_path) + ": " + file.absolutePath))
    }

    @Test
    fun theMenusSaveWritesTheDocumentBackToItsFile() {
        val file = makePdf("menu-save-three.pdf", 3)
        val activity = openReader(file)
        tap(activity.binding.cloudBtn)
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<DocMenuDialog>().single()
        tap(menu.requireView().findViewById(R.id.save_docs))
        awaitMain { latestToast() != null }
        assertEquals(activity.getString(R.string.tip_save_success), latestToast())
        // Reloading the file shows it still holds its three pages after being written back.
        PDDocument.load(file).use { assertEquals(3, it.numberOfPages) }
    }

    @Test
    @Config(shadows = [PrintRecorder::class])
    fun theMenusPrintHandsTheDocumentToThePrintManager() {
        // The recorder's list is shared across tests, so it is emptied before this test's job.
        PrintRecorder.printed.clear()
        val activity = openReader(makePdf("menu-print-two.pdf", 2))
        tap(activity.binding.cloudBtn)
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<DocMenuDialog>().single()
        tap(menu.requireView().findViewById(R.id.print_doc))
        awaitMain { PrintRecorder.printed.isNotEmpty() }
        // The job is named after the file, extension included.
        assertEquals(listOf("menu-print-two.pdf"), PrintRecorder.printed)
    }

    @Test
    fun premiumOpensTheLoginGuideSignedOutAndTheSubscriptionSignedInAndGiftOpensTheSubscription() {
        // No user is signed in at the start; the finally block clears the session again so the
        // signed-in user does not carry into other tests.
        SessionStore.clear()
        try {
            val activity = openReader(makePdf("menu-premium-one.pdf", 1))
            val started = shadowOf(activity)
            tap(activity.binding.premiumBtn)
            // Signed out, premium opens the cloud login guide.
            assertEquals(LitePdfCloudLoginGuideActivity::class.java.name, started.nextStartedActivity.component?.className)

            // Saving a UserInfo signs a user in for the next tap.
            SessionStore.save(UserInfo(7L, "reader@example.com", 0L, 3))
            tap(activity.binding.premiumBtn)
            val premium = started.nextStartedActivity
            assertEquals(LitePdfSubscriptionActivity::class.java.name, premium.component?.className)
            // The subscription screen gets its source: read for premium, read_gift for the gift
            // button.
            assertEquals("read", premium.getStringExtra("SOURCE_VIP_TAG"))

            assertEquals(View.VISIBLE, activity.binding.giftBtn.visibility)
            tap(activity.binding.giftBtn)
            val gift = started.nextStartedActivity
            assertEquals(LitePdfSubscriptionActivity::class.java.name, gift.component?.className)
            assertEquals("read_gift", gift.getStringExtra("SOURCE_VIP_TAG"))
        } finally {
            SessionStore.clear()
        }
    }

    /**
     * Every TextView's text under [view], depth first; a view that is neither a TextView nor a
     * ViewGroup gives nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList()

    /** A finger down and up at (x, y); the bars' 300 ms slide then runs, a frame at each step of the clock. */
    private fun tapAt(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // 25 frames of 16 ms move the clock on by 400 ms, past the 300 ms slide.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }
}

/** The print manager, which this host has no service for: it records the jobs it is handed. */
@Implements(PrintManager::class)
class PrintRecorder {
    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        printed.add(name)
        return null
    }

    companion object {
        /**
         * Held in the companion so every recorder instance Robolectric creates adds to the one
         * list the test reads.
         */
        val printed = java.util.Collections.synchronizedList(mutableListOf<String>())
    }
}

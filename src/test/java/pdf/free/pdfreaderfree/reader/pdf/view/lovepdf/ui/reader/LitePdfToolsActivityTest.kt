/*
 * Drives the tools screen, which lists stored PDFs for a mode number. In mode 5, the selected file
 * is shared through a chooser whose SEND stream is a file provider URI holding the file's bytes.
 * Mode 2 starts LitePdfMergeActivity with two ids and then clears the selection. In mode 6,
 * cancelling the loading dialog before the first result arrives leaves no bitmap and starts no
 * activity. openAndTap registers the file, launches the screen through its Launcher, and taps that
 * file's row.
 */
package pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ui.reader

import adapters.DocsAdapter
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import common.DocRepository
import dialogs.LoadingDialog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ClosesActivities
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ManifestProviders
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.makePdf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.tap

@RunWith(RobolectricTestRunner::class)
class LitePdfToolsActivityTest : ClosesActivities() {
    private val context = RuntimeEnvironment.getApplication()

    /** The tools screen as its card opens it, in [mode], with [pdf] stored; its row for [pdf] is tapped. */
    private fun openAndTap(mode: Int, pdf: File): LitePdfToolsActivity {
        // The file is added before the screen starts; if its row is missing, indexOfFirst gives -1
        // and the view holder lookup below returns null.
        DocRepository.addDocument(context, Uri.fromFile(pdf))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LitePdfToolsActivity.Launcher.start(host, mode)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(LitePdfToolsActivity::class.java, started).setup().get()
        val list = activity.binding.recyclerView
        val index = (list.adapter as DocsAdapter).items.indexOfFirst { it.doc.path == pdf.absolutePath }
        // The list is measured and laid out at 1080 by 20000 px so its rows get view holders.
        // Without this layout, findViewHolderForAdapterPosition returns null and the !! fails.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        tap(list.findViewHolderForAdapterPosition(index)!!.itemView)
        return activity
    }

    @Test
    fun sharePicksAStoredPdfAndSendsItsFileProviderUriThroughTheChooser() {
        // Starts the manifest's content providers so the file provider URI can later be opened
        // through the content resolver.
        ManifestProviders.startAll()
        val pdf = makePdf("tools_share_one.pdf", 1)
        val activity = openAndTap(5, pdf)
        // The title shows the selection count, 1 after the single row tap in openAndTap.
        assertEquals(activity.getString(R.string.selected_count, "1"), activity.binding.tvTitle.text.toString())
        tap(activity.binding.btnConfirm)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(context.packageName + ".fileprovider", stream.authority)
        val bytes = context.contentResolver.openInputStream(stream)!!.use { it.readBytes() }
        // The bytes read back through the content resolver must match the generated file exactly.
        assertTrue(bytes.contentEquals(pdf.readBytes()))
    }

    @Test
    fun mergeStartsWithTheSelectedIdsAndLeavesNothingSelectedBehind() {
        val second = makePdf("tools_merge_b.pdf", 1)
        // The second file is stored before the screen opens so both rows are listed. openAndTap
        // selects the first file, and the test then taps the second.
        DocRepository.addDocument(context, Uri.fromFile(second))
        val activity = openAndTap(2, makePdf("tools_merge_a.pdf", 1))
        val list = activity.binding.recyclerView
        val index = (list.adapter as DocsAdapter).items.indexOfFirst { it.doc.path == second.absolutePath }
        tap(list.findViewHolderForAdapterPosition(index)!!.itemView)
        tap(activity.binding.btnConfirm)

        val merge = shadowOf(activity).nextStartedActivity
        assertEquals(LitePdfMergeActivity::class.java.name, merge.component!!.className)
        // One id is expected per tapped row, so two in all.
        assertEquals(2, merge.getLongArrayExtra("key_ids")!!.size)
        assertEquals(activity.getString(R.string.selected_count, "0"), activity.binding.tvTitle.text.toString())
        assertFalse(activity.binding.btnConfirm.isEnabled)
    }

    @Test
    fun aLongImageCancelledWhileItsFileOpensEndsWithNoPreview() {
        val pdf = makePdf("tools_cancel_long.pdf", 3)
        // The conversion's first answer (the file is opening) is held until the user has cancelled.
        val cancelled = CountDownLatch(1)
        val main = Handler(Looper.getMainLooper())
        // Replaces the Architecture Components executor. Disk work runs on new threads, and each
        // main-thread post from a worker waits on the latch until the cancel has been handled.
        // Posts made on the main thread are never held.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = Thread(runnable).start()
            override fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()
            override fun postToMainThread(runnable: Runnable) {
                main.post(runnable)
                // The wait is capped at 20 seconds so a latch that is never released cannot hang
                // the test.
                if (!isMainThread) cancelled.await(20, TimeUnit.SECONDS)
            }
        })
        try {
            val activity = openAndTap(6, pdf)
            assertEquals(activity.getString(R.string.tool_pdf_to_image), activity.binding.tvTitle.text.toString())
            awaitMain { activity.supportFragmentManager.fragments.any { it is LoadingDialog } }
            val loading = activity.supportFragmentManager.fragments.filterIsInstance<LoadingDialog>().single()
            loading.requireDialog().cancel()
            // Idling the main looper after the cancel processes the cancellation before the latch
            // releases the worker.
            shadowOf(Looper.getMainLooper()).idle()
            cancelled.countDown()

            val state = activity.viewModel().convertState
            awaitMain { state.value?.finished == true }
            assertNull(state.value!!.bitmap)
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            // Resetting the delegate in finally gives later tests the default executor even when
            // an assertion here fails.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
    }
}

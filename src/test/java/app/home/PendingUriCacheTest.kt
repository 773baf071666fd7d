/*
 * Checks that PendingUriCache copies only content URIs, hands the finished copy to whoever asks by
 * the URI's path, and removes the entry once it is taken.
 */
package app.home

import java.io.File
import java.util.concurrent.atomic.AtomicReference
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.awaitMain

@RunWith(RobolectricTestRunner::class)
class PendingUriCacheTest {
    @Test
    fun aContentUriIsCopiedForWhoAsksByItsPathOtherUrisAreLeft() {
        val uri = Uri.parse("content://mail.example/attachments/report.pdf")
        // The shadow content resolver serves these bytes when the URI is opened.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(uri, "%PDF-1.4 report".byteInputStream())
        // A file URI leaves pending empty, so only content URIs are queued.
        PendingUriCache.copyContentUri(Uri.parse("file:///sdcard/other.pdf"), "application/pdf")
        assertTrue(PendingUriCache.pending.isEmpty())

        PendingUriCache.copyContentUri(uri, "application/pdf")
        val copy = AtomicReference<PendingUriCache.PendingCopy>()
        // Only a copy marked done is kept, so the value read later holds the finished file.
        PendingUriCache.takePendingCopy(uri.path) { if (it.done) copy.set(it) }
        // awaitMain waits on the main thread until the copy arrives.
        awaitMain { copy.get() != null }
        assertEquals("%PDF-1.4 report", File(copy.get().path!!).readText())
        assertEquals("application/pdf", copy.get().mimeType)
        // Taking the copy also removes its entry.
        assertTrue(PendingUriCache.pending.isEmpty())
    }
}

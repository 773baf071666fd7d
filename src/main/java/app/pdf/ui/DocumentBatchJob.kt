package app.pdf.ui

import app.eventbus.EventBusHolder
import app.home.ExitSelectionModeEvent
import events.RefreshEvent
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.AppDatabase
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.db.data.DocEntity

/**
 * Deletes the selected documents, run as a coroutine block on IO: each file and its record. A
 * document whose file cannot be deleted keeps its record. The page's list drops the deleted rows at
 * once; then selection mode ends and the other lists reload (the event bus).
 */
class DocumentBatchJob(
    private val docs: ArrayList<DocEntity>,
    private val viewModel: DocumentViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AppDatabase.getInstance().docDao()
        val deleted = HashSet<Long>()
        for (doc in docs) {
            val file = File(doc.path)
            if (!file.exists() || file.delete()) {
                dao.delete(doc.id)
                deleted.add(doc.id)
            }
        }
        val shown = viewModel.docItems.value
        if (shown != null) {
            viewModel.docItems.postValue(shown.filter { it.doc.id !in deleted })
        }
        val bus = EventBusHolder.EventBusStoreOwner.findViewModel() as EventBusHolder.EventBusViewModel?
        bus?.postEvent(ExitSelectionModeEvent(), ExitSelectionModeEvent::class.java.name)
        bus?.postEvent(RefreshEvent(DELETED), RefreshEvent::class.java.name)
    }

    companion object {
        /** The RefreshEvent code of a deletion. */
        const val DELETED = 2
    }
}

package viewmodel

import app.crash.ErrorReporter
import app.printing.ReaderViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** A failed save of the reader: the saving state ends, the failure is reported and shown. */
class SaveErrorHandler(
    private val viewModel: ReaderViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorReporter.get().report(exception)
        viewModel.saving.postValue(false)
        viewModel.toastRes.postValue(R.string.failed)
    }
}

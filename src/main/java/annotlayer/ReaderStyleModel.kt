package annotlayer

import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.MutableLiveData
import reader.PdfReaderView

/** The ink brush of the reader: its paint (colour and width), for the view it draws on. */
class ReaderStyleModel {
    var readerView: PdfReaderView? = null

    val paint = MutableLiveData(Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 3f
    })
}

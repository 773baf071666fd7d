package util

import android.content.Context
import androidx.core.os.ConfigurationCompat
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import java.util.Locale

/** Byte counts as text: "512 B", "1.5 KB", "20.0 MB", ... in steps of 1024. */
object SizeFormatter {

    /** The unit names, smallest first. */
    @JvmField
    val units: Set<String> = linkedSetOf("B", "KB", "MB", "GB", "TB")

    /** The number follows the locale of context (its decimal separator). */
    @JvmStatic
    @JvmOverloads
    fun format(size: Long, context: Context = ApplicationLitePdf.instance): String {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
        val names = units.toList()
        if (size < 1024L) {
            return "${maxOf(size, 0L)} ${names[0]}"
        }
        var value = size.toDouble()
        var index = 0
        while (value >= 1024.0 && index < names.size - 1) {
            value /= 1024.0
            index++
        }
        return String.format(locale, "%.1f %s", value, names[index])
    }
}

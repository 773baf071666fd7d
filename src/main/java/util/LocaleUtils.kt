package util

import android.content.Context
import androidx.core.os.ConfigurationCompat
import hf.PrefsStore
import pdf.free.pdfreaderfree.reader.pdf.view.lovepdf.ApplicationLitePdf
import java.util.Locale

/** The languages the app offers and the one in use. */
object LocaleUtils {

    /** The language page stores the chosen code under this key. */
    private const val KEY_APP_LANGUAGE = "key_app_language"

    val languages: List<LanguageItem> = listOf(
        LanguageItem("en", "English"),
        LanguageItem("ar", "العربية"),
        LanguageItem("de", "Deutsch"),
        LanguageItem("es", "Español"),
        LanguageItem("fr", "Français"),
        LanguageItem("hi", "हिन्दी"),
        LanguageItem("id", "Bahasa Indonesia"),
        LanguageItem("it", "Italiano"),
        LanguageItem("ja", "日本語"),
        LanguageItem("ko", "한국어"),
        LanguageItem("pt", "Português"),
        LanguageItem("ru", "Русский"),
        LanguageItem("th", "ไทย"),
        LanguageItem("tr", "Türkçe"),
        LanguageItem("vi", "Tiếng Việt"),
        LanguageItem("zh-CN", "简体中文"),
        LanguageItem("zh-TW", "繁體中文"),
    )

    /** The code chosen on the language page, "" while none was chosen. */
    @JvmStatic
    fun selectedLanguage(): String = PrefsStore.getString(KEY_APP_LANGUAGE)

    /** The chosen language's locale, else the locale of context's configuration. */
    @JvmStatic
    @JvmOverloads
    fun currentLocale(context: Context = ApplicationLitePdf.instance): Locale {
        val selected = selectedLanguage()
        if (selected.isNotEmpty()) {
            return Locale.forLanguageTag(selected)
        }
        return ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
    }

    /** code is a language tag ("pt", "zh-TW"); label is the language's own name. */
    class LanguageItem(val code: String, val label: String) {

        /** Same language, and same country when code names one. */
        fun matches(locale: Locale): Boolean {
            val own = Locale.forLanguageTag(code)
            return own.language == locale.language && (own.country.isEmpty() || own.country == locale.country)
        }
    }
}

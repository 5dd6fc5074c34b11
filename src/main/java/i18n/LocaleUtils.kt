package i18n

import java.util.Locale

object LocaleUtils {

    /** "language_country" in lower case, or the language alone when the locale has no country. */
    fun format(locale: Locale): String =
        (if (locale.country.isEmpty()) locale.language else "${locale.language}_${locale.country}").lowercase(Locale.US)
}

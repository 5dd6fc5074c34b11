package app.config

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a bundled config: an XML resource whose elements with a name attribute hold one value
 * each (`<item name="ad_data">{...}</item>`). A missing or unreadable resource gives an empty map.
 */
object ConfigReader {
    fun loadConfig(context: Context, xmlRes: Int): Map<String, Any?> {
        val values = HashMap<String, Any?>()
        try {
            context.resources.getXml(xmlRes).use { parser ->
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG) {
                        val name = parser.getAttributeValue(null, "name") ?: continue
                        values[name] = parser.nextText().trim()
                    }
                }
            }
        } catch (_: Exception) {
        }
        return values
    }
}

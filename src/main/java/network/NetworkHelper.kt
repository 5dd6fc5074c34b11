/*
 * Offers two static hooks that take an optional request processor; getResponseBytes returns null
 * for any input, and prepareConnection leaves the connection unchanged.
 */
package network

import io.bidmachine.util.network.RequestProcessor
import java.net.URLConnection

object NetworkHelper {
    @JvmStatic
    fun getResponseBytes(requestProcessor: RequestProcessor?): ByteArray? {
        return null
    }

    @JvmStatic
    fun prepareConnection(requestProcessor: RequestProcessor?, urlConnection: URLConnection) {

    }
}

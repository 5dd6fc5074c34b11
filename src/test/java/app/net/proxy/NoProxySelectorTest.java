/*
 * Checks the shared NoProxySelector instance: any URI gets a one-element list holding
 * Proxy.NO_PROXY, i.e. a direct connection, and a null URI throws IllegalArgumentException.
 */
package app.net.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.Proxy;
import java.net.URI;
import java.util.Collections;
import org.junit.Test;

public class NoProxySelectorTest {
    @Test
    public void selectsDirectAndRejectsNull() {
        assertEquals(Collections.singletonList(Proxy.NO_PROXY), NoProxySelector.INSTANCE.select(URI.create("https://example.com/")));
        assertThrows(IllegalArgumentException.class, () -> NoProxySelector.INSTANCE.select(null));
    }
}

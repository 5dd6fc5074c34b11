/*
 * Process-wide lazy singleton holding a set of extra ProductInfo entries that the user-agent
 * provider reads on each call.
 */
package app.useragent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UserAgentRegistry {

    /**
     * Declared volatile so that the unlocked read in getInstance sees a fully constructed
     * registry.
     */
    public static volatile UserAgentRegistry instance;

    public final Set<ProductInfo> products = new HashSet<>();

    /**
     * Double-checked locking: the fast path skips the lock once an instance exists, and the second
     * check under the lock stops two racing threads from both creating one.
     */
    public static UserAgentRegistry getInstance() {
        var r = instance;

        if (r == null) {
            synchronized (UserAgentRegistry.class) {
                r = instance;

                if (r == null) {
                    r = new UserAgentRegistry();
                    instance = r;
                }
            }
        }

        return r;
    }

    /**
     * Returns a read-only view of the shared set, not a copy, so callers also see entries added
     * later.
     */
    public Set<ProductInfo> getProducts() {
        synchronized (products) {
            return Collections.unmodifiableSet(products);
        }
    }
}

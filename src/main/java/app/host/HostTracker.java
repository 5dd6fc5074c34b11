package app.host;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Hosts found offline (timed out or not resolved). */
public final class HostTracker {

    public static final Set<String> failedHosts = Collections.synchronizedSet(new HashSet<>());

    public static void markFailed(String host) {
        failedHosts.add(host);
    }
}

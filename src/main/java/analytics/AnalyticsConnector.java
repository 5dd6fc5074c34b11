/*
 * Lets an origin log events, set user properties and register a listener, which returns a
 * RegistrationToken.
 */
package analytics;

import android.os.Bundle;

public interface AnalyticsConnector {

    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);

    RegistrationToken registerHandler(String origin, AnalyticsListener listener);
}

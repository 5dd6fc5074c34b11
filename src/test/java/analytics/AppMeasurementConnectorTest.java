/*
 * Drives AppMeasurementConnector with a fake AppMeasurementSdk that records each logged event and
 * user property as text in sent. This shows which calls the connector's checks let through. Events
 * pass only for accepted origins with valid names and params. registerHandler must succeed once
 * per allowed origin. A data-collection event published on the EventRegistry must stop further
 * logging.
 */
package analytics;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import appconfig.AnalyticsConfig;
import appconfig.AnalyticsEventType;
import subscription.EventRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppMeasurementConnectorTest {

    private final List<String> sent = new ArrayList<>();
    private final AppMeasurementConnector connector = new AppMeasurementConnector(new AppMeasurementSdk() {
        @Override
        public void logEvent(String origin, String name, Bundle params) {
            // Records origin, name and the "_o" param; the expected strings show that the
            // connector sets "_o" to the origin.
            sent.add(origin + ":" + name + ":" + params.getString("_o"));
        }

        @Override
        public void setUserProperty(String origin, String name, Object value) {
            sent.add(origin + ":" + name + "=" + value);
        }
    });

    private static Bundle bundle(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    @Test
    public void logEventPassesValidEventsOnly() {
        // Only the first two calls must get through. The others are refused: an "auto" origin, a
        // name starting with a digit, a name over 40 characters, a param key with a hyphen and a
        // 101-character value.
        connector.logEvent("fcm", "notification_open", bundle("id", "7"));
        connector.logEvent("fiam", "_ndt", null);
        connector.logEvent("auto", "notification_open", null);
        connector.logEvent("fcm", "1open", null);
        connector.logEvent("fcm", "an_event_name_that_is_longer_than_forty_chars", null);
        connector.logEvent("fcm", "open", bundle("bad-key", "v"));
        connector.logEvent("fcm", "open", bundle("text", new String(new char[101])));
        assertEquals(List.of("fcm:notification_open:fcm", "fiam:_ndt:fiam"), sent);
    }

    @Test
    public void setUserPropertyPassesValidOnesOnly() {
        // Only the first call must pass; origin "app", a 25-character name and a name with a space
        // are all refused.
        connector.setUserProperty("fcm", "plan", "gold");
        connector.setUserProperty("app", "plan", "gold");
        connector.setUserProperty("fcm", "user_property_of_25_chars", "x");
        connector.setUserProperty("fcm", "my plan", "x");
        assertEquals(List.of("fcm:plan=gold"), sent);
    }

    @Test
    public void registerHandlerOncePerKnownOrigin() {
        AnalyticsListener listener = new AnalyticsListener() {};
        assertNotNull(connector.registerHandler("fiam", listener));
        // A second registration for the same origin returns null, and "fcm" and unknown origins
        // never get a handle.
        assertNull(connector.registerHandler("fiam", listener));
        assertNotNull(connector.registerHandler("crash", listener));
        assertNotNull(connector.registerHandler("clx", listener));
        assertNull(connector.registerHandler("fcm", listener));
        assertNull(connector.registerHandler("other", listener));
    }

    @Test
    public void dataCollectionEventSwitchesMeasurement() {
        EventRegistry registry = new EventRegistry();
        // the app's start made the shared connector with its own registry
        ReflectionHelpers.setStaticField(AppMeasurementConnector.class, "instance", null);
        AnalyticsConnector shared = AppMeasurementConnector.getInstance(
                new AnalyticsConfig(true, true), RuntimeEnvironment.getApplication(), registry);
        shared.logEvent("fcm", "open", null);
        // Publishing the event with false turns measurement off, so only the first logEvent may
        // reach the "FA" log tag.
        registry.publish(new AnalyticsEventType(false));
        shared.logEvent("fcm", "open", null);
        assertEquals(1, ShadowLog.getLogsForTag("FA").size());
    }
}

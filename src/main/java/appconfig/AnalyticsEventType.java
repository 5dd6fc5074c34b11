package appconfig;

/** Published when the default data-collection setting changes. */
public class AnalyticsEventType {

    public final boolean enabled;

    public AnalyticsEventType(boolean enabled) {
        this.enabled = enabled;
    }
}

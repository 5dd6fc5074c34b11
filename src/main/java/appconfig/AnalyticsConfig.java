package appconfig;

/** What the analytics connector needs to know of the app's setup. */
public class AnalyticsConfig {

    private final boolean defaultApp;
    private final boolean dataCollectionDefaultEnabled;

    public AnalyticsConfig(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    public boolean isDefaultApp() {
        return defaultApp;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}

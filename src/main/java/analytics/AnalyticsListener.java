package analytics;

/** Listener an origin registers for its measurement events. */
public interface AnalyticsListener {
}

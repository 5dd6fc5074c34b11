/*
 * Connects app code to a Google measurement SDK object. getInstance lazily builds one connector
 * for the whole process. logEvent and setUserProperty run the input through EventValidator checks
 * and forward only what passes to the SDK, dropping the rest without error. registerHandler wraps
 * a listener in a handler chosen by origin and stores it in a concurrent map keyed by origin, so
 * each origin has at most one handler. For the default app, a registry subscription turns
 * measurement on or off whenever an AnalyticsEventType event arrives.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

import appconfig.AnalyticsConfig;
import appconfig.AnalyticsEventType;

import java.util.Map;

import subscription.EventRegistry;

import events.CrashEventHandler;
import events.EventValidator;
import events.FiamEventHandler;

public class AppMeasurementConnector implements AnalyticsConnector {

	private final AppMeasurementSdk appMeasurement;

	private final Map<String, Object> listeners;

	/**
	 * Declared volatile so the double-checked locking in getInstance makes a fully built connector
	 * visible to other threads.
	 */
	private static volatile AnalyticsConnector instance;

	public static AnalyticsConnector getInstance(
		AnalyticsConfig config,
		Context context,
		EventRegistry registry
	) {
		Preconditions.checkNotNull(config);
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(registry);
		// Rejects a context whose application context is null, before any subscription or SDK
		// setup happens.
		Preconditions.checkNotNull(context.getApplicationContext());
		if (instance == null) {
			synchronized (AppMeasurementConnector.class) {
				// This second check inside the lock stops two threads that both saw null from each
				// building a connector.
				if (instance == null) {
					// Sized for one entry; for a non-default app it stays empty, so only the
					// default app passes a data-collection flag to the SDK.
					Bundle bundle = new Bundle(1);
					if (config.isDefaultApp()) {
						// Runnable::run delivers events on the publishing thread. The lambda reads
						// the static instance each time it fires rather than at subscribe time, so
						// it reaches the connector assigned below.
						registry.subscribe(
								AnalyticsEventType.class,
								Runnable::run,
								event -> ((AppMeasurementConnector) instance).appMeasurement
										.setMeasurementEnabled(event.enabled));
						bundle.putBoolean("dataCollectionDefaultEnabled",
							config.isDataCollectionDefaultEnabled());
					}
					instance = new AppMeasurementConnector(
							zzee.zzg(
									context,
									null,
									null,
									null,
									bundle).zzd());
				}
			}
		}
		// Later calls return the first connector and ignore the config, context and registry they
		// pass, apart from the null checks.
		return instance;
	}

	/**
	 * Public, so an AppMeasurementSdk can be injected directly without going through getInstance;
	 * the handler map always starts empty.
	 */
	public AppMeasurementConnector(AppMeasurementSdk appMeasurement) {
		Preconditions.checkNotNull(appMeasurement);
		this.appMeasurement = appMeasurement;
		this.listeners = new ConcurrentHashMap<>();
	}

	@Override
	public void logEvent(
			String origin, String name,
			Bundle params
	) {
		// A null params value is replaced with an empty Bundle, so the validators and the SDK
		// never receive null.
		if ( params == null ) {
			params = new Bundle();
		}
		// The checks run in order (origin, then event, then origin-specific params); the first
		// failure drops the event silently.
		if (!EventValidator.isSupported(origin)) {
			return;
		}
		if (!EventValidator.isValidEvent(name, params)) {
			return;
		}
		if (!EventValidator.isValidEventParams(origin, name, params)) {
			return;
		}
		EventValidator.prepareEventParams(origin, name, params);
		appMeasurement.logEvent(origin, name, params);
	}

	@Override
	public void setUserProperty(
			String origin,
			String name,
			Object value
	) {
		if (!EventValidator.isSupported(origin)) {
			return;
		}
		// The property name is checked against the origin, but the value is passed through
		// unchecked.
		if (!EventValidator.isValidUserProperty(origin, name)) {
			return;
		}
		appMeasurement.setUserProperty(origin, name, value);
	}

	/**
	 * Returns null when the origin is unsupported, already has a handler, or is not "fiam",
	 * "crash" or "clx". Otherwise it stores the wrapper and returns a new empty token. For
	 * example, registering "crash" twice gives null the second time because hasHandler finds the
	 * stored CrashEventHandler.
	 */
	@Override
	public RegistrationToken registerHandler(
			String origin,
			AnalyticsListener handler
	) {
		Preconditions.checkNotNull(handler);
		if (!EventValidator.isSupported(origin)) {
			return null;
		}
		if (hasHandler(origin)) {
			return null;
		}

		Object appMeasurementEventHandler = null;

		if ("fiam".equals(origin)) {
			appMeasurementEventHandler =
					new FiamEventHandler(appMeasurement, handler);
		} else if ("crash".equals(origin) || "clx".equals(origin)) {
			appMeasurementEventHandler =
					new CrashEventHandler(appMeasurement, handler);
		}

		if (appMeasurementEventHandler == null) {
			return null;
		}

		listeners.put(origin, appMeasurementEventHandler);
		return new RegistrationToken() {};
	}

	private boolean hasHandler(String origin) {
		// An empty origin always counts as having no handler. ConcurrentHashMap rejects null
		// values, so the get check can fail only if the entry disappears after containsKey.
		return !origin.isEmpty() && listeners.containsKey(origin)
				&& listeners.get(origin) != null;
	}

}

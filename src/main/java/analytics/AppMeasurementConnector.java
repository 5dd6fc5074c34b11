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

	private static volatile AnalyticsConnector instance;

	public static AnalyticsConnector getInstance(
		AnalyticsConfig config,
		Context context,
		EventRegistry registry
	) {
		Preconditions.checkNotNull(config);
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(registry);
		Preconditions.checkNotNull(context.getApplicationContext());
		if (instance == null) {
			synchronized (AppMeasurementConnector.class) {
				if (instance == null) {
					Bundle bundle = new Bundle(1);
					if (config.isDefaultApp()) {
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
		return instance;
	}

	public AppMeasurementConnector(AppMeasurementSdk appMeasurement) {
		Preconditions.checkNotNull(appMeasurement);
		this.appMeasurement = appMeasurement;
		this.listeners = new ConcurrentHashMap<>();
	}

	@Override
	public void logEvent(
			String eventName, String paramName,
			Bundle param
	) {
		if ( param == null ) {
			param = new Bundle();
		}
		if (!EventValidator.isSupported(eventName)) {
			return;
		}
		if (!EventValidator.isValidEvent(paramName, param)) {
			return;
		}
		if (!EventValidator.isValidEventParams(eventName, paramName, param)) {
			return;
		}
		EventValidator.prepareEventParams(eventName, paramName, param);
		appMeasurement.logEvent(eventName, paramName, param);
	}

	@Override
	public void setUserProperty(
			String eventName,
			String paramName,
			Object param
	) {
		if (!EventValidator.isSupported(eventName)) {
			return;
		}
		if (!EventValidator.isValidUserProperty(eventName, paramName)) {
			return;
		}
		appMeasurement.setUserProperty(eventName, paramName, param);
	}

	@Override
	public RegistrationToken registerHandler(
			String eventName,
			AnalyticsListener handler
	) {
		Preconditions.checkNotNull(handler);
		if (!EventValidator.isSupported(eventName)) {
			return null;
		}
		if (hasHandler(eventName)) {
			return null;
		}

		Object appMeasurementEventHandler = null;

		if ("fiam".equals(eventName)) {
			appMeasurementEventHandler =
					new FiamEventHandler(appMeasurement, handler);
		} else if ("crash".equals(eventName) || "clx".equals(eventName)) {
			appMeasurementEventHandler =
					new CrashEventHandler(appMeasurement, handler);
		}

		if (appMeasurementEventHandler == null) {
			return null;
		}

		listeners.put(eventName, appMeasurementEventHandler);
		return new RegistrationToken() {};
	}

	private boolean hasHandler(String eventName) {
		return !eventName.isEmpty() && listeners.containsKey(eventName)
				&& listeners.get(eventName) != null;
	}

}

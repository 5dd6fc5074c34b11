/*
 * Keeps one PlacementConfig per placement id in a process-wide concurrent map, created on first
 * request and reused afterwards.
 */
package app.config;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.sdk.SdkContext;

/** Placement configs by placement id (one is made on first use). */
public class ConfigRepository {

    private static final ConfigRepository INSTANCE = new ConfigRepository();
    private static final Map<String, PlacementConfig> PLACEMENTS = new ConcurrentHashMap<>();

    /**
     * The context is not read; every caller gets the same instance.
     */
    public static ConfigRepository from(Context context) {
        return INSTANCE;
    }

    public static PlacementConfig getPlacement(String placementId) {
        // A null id shares the entry stored under the empty string.
        return PLACEMENTS.computeIfAbsent(placementId == null ? "" : placementId, id -> new PlacementConfig());
    }

    public PlacementConfig getPlacementConfig() {
        return getPlacement(SdkContext.getInstance().getPlacementId());
    }
}

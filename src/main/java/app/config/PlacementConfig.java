/*
 * Gives the fixed JSON key names used for a placement's bid parameters and callbacks, and holds
 * its report items and a value string.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

/** Key names of a placement's bid params and callbacks, and its report items by price index. */
public class PlacementConfig {

    /**
     * A plain HashMap shared by everyone holding this config, so concurrent writers must
     * coordinate among themselves.
     */
    public final Map<String, Object> items = new HashMap<>();
    /**
     * Starts empty, so getValue does not return null unless something assigns null.
     */
    public String value = "";

    public String getPlacementIdKey() { return "placement_id"; }
    public String getPriceKey() { return "price"; }
    public String getRequestIdKey() { return "request_id"; }
    public String getCurrencyKey() { return "currency"; }
    public String getAdTypeKey() { return "ad_type"; }
    public String getErrorKey() { return "error"; }
    public String getTokenKey() { return "token"; }
    public String getDataKey() { return "data"; }
    public String getAdIdKey() { return "ad_id"; }
    public String getSessionIdKey() { return "session_id"; }
    public String getPriceIndexKey() { return "price_index"; }
    public String getBidValueKey() { return "bid_value"; }
    public String getPositionKey() { return "position"; }

    public Map<String, Object> getItems() {
        return items;
    }

    public String getValue() {
        return value;
    }
}

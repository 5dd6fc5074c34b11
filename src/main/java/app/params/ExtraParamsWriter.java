package app.params;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** Extra params of a price request: the bid value, the item's prefix and fixed params, the position. */
public class ExtraParamsWriter {

    public static void write(JSONObject out, Object bidValue, String pre, JSONObject amPDt, int position)
            throws JSONException {
        out.put("bid_value", bidValue).put("pre", pre).put("position", position);
        if (amPDt != null) {
            for (Iterator<String> keys = amPDt.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, amPDt.get(key));
            }
        }
    }
}

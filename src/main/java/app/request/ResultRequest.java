package app.request;

import android.content.Context;

import org.json.JSONObject;

/** Reports a won bid (the ad id and its data) and fetches what the service answers for it. */
public class ResultRequest extends ReportSender {

    public ResultRequest(Context context, String adId, JSONObject data, String appKey, String url) {
        super(url, json("ad_id", adId, "data", data, "app_key", appKey));
    }
}

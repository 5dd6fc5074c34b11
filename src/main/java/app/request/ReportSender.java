/*
 * Builds a JSON body from a ReportRequest, posts it synchronously, and keeps the reply's data
 * object so the getters can read the currency, ad type and token afterwards.
 */
package app.request;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ReportRequest;
import network.HttpClient;
import request.HttpRequest;

/** Posts a bid request (JSON) to its URL; the reply's data may name the currency, ad type and token. */
public class ReportSender {

    private final String url;
    private final JSONObject body;
    /**
     * Fixed per sender, so each send of this instance carries the same request_id.
     */
    private final String requestId = UUID.randomUUID().toString();
    private JSONObject replyData = new JSONObject();

    protected ReportSender(String url, JSONObject body) {
        this.url = url;
        this.body = body;
    }

    public ReportSender(ReportRequest request) {
        this(request.compareUrl, json("app_key", request.appKey, "placement_id", request.placementId,
                "position", request.position, "extras", request.extras, "material_url", request.materialUrl));
    }

    /**
     * Takes alternating keys and values: json("a", 1, "b", 2) gives {"a":1,"b":2}, and with
     * org.json a null value leaves its key out.
     */
    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, for example from a NaN number, surfaces unchecked as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** Runs on the calling thread. */
    public void send(int method, ReportCallback callback) {
        callback.onStart(method);
        String reply;
        try {
            body.put("request_id", requestId);
            HttpRequest request = HttpClient.getInstance().baseUrl(url).header("Content-Type", "application/json").build();
            request.setMethod(HttpRequest.METHOD_POST);
            request.setBody(body.toString().getBytes(StandardCharsets.UTF_8));
            reply = request.send().getBody();
        } catch (Exception e) {
            // A failure without a message is reported as the text "null".
            callback.onError(method, String.valueOf(e.getMessage()));
            return;
        }
        try {
            JSONObject data = new JSONObject(reply).optJSONObject("data");
            if (data != null) {
                // A reply without a data object keeps the data from an earlier send.
                replyData = data;
            }
        } catch (JSONException ignored) {
        }
        // A body that is not JSON still reaches onSuccess; only the getters stay empty.
        callback.onSuccess(method, reply);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCurrency() {
        // optString gives "" when the key is absent.
        return replyData.optString("currency");
    }

    public String getAdType() {
        return replyData.optString("ad_type");
    }

    public String getToken() {
        return replyData.optString("token");
    }
}

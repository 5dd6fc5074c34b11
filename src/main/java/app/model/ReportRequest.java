/*
 * Holds the inputs of one price request; ReportSender reads all of them except the context.
 */
package app.model;

import android.content.Context;

import org.json.JSONObject;

/** A price request for one placement. */
public class ReportRequest {
    public Context context;
    public String compareUrl;
    public String materialUrl;
    public String appKey;
    public String placementId;
    public JSONObject extras;
    public int position;
}

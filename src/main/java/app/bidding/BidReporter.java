/*
 * Takes commands from a host SDK through a dynamic proxy registered by reflection and runs each
 * one on a background task. Each command becomes either a configuration update or a network
 * request, and the outcome goes back through the listener from PConfig. Command 0 stores
 * credentials, user id, segments, host and URLs in SdkContext and HostConfig. Commands 1 and 2
 * read the placement config, take values from the incoming map under the key names it supplies,
 * and send a price request or a bid-result request. Replies come back in maps keyed by those same
 * names, with callback code 0 for price and 1 for bid result, on success and on error alike.
 */
package app.bidding;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.travola.plugin.mtl.PConfig;
import com.travola.plugin.mtl.PListener;

import app.codec.Encoder;
import app.codec.UrlBuilder;
import app.config.ConfigRepository;
import app.config.PlacementConfig;
import app.model.ReportItem;
import app.model.ReportRequest;
import app.params.ExtraParamsWriter;
import app.request.ReportCallback;
import app.request.ReportSender;
import app.request.ResultRequest;
import app.sdk.ApiPaths;
import app.sdk.SdkContext;
import app.task.BackgroundTask;
import app.task.TaskExecutor;
import app.util.ParamUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BidReporter {

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile BidReporter instance = null;
    public static String TAG = "b";

    /**
     * The context passed on the first call is the one kept; later calls return the same instance
     * and ignore their argument.
     */
    public static BidReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (BidReporter.class) {
                if (instance == null) {
                    instance = new BidReporter(context);
                }
            }
        }
        return instance;
    }

    public Context context;
    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an activity.
     */
    public BidReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void dispatchOnInstance(BidReporter self, int method, Map params) {
        self.handleCommand(method, params);
    }


    /**
     * Builds a proxy for the service interface named in ApiPaths and passes it to the factory
     * class's register method, so calls the host SDK makes on that interface arrive here. Any
     * failure, such as a missing class or method, is swallowed and nothing is registered.
     */
    public void registerProxy() {
        try {
            Class<?> reportServiceClass = Class.forName(ApiPaths.SERVICE_CLASS_NAME);
            InvocationHandler h = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, final Method method, final Object[] args) {
                    // Each proxy call returns null at once and the real work runs later on the
                    // TaskExecutor, so the caller never waits for a network request.
                    TaskExecutor.getInstance().execute(new BackgroundTask() {
                        @Override
                        public void run() {
                            // Runs for every proxy call, whatever the method name, before the name
                            // is checked.
                            SdkContext.getInstance().updateState(SdkContext.getInstance().getPlacementId(), false);
                            if (ApiPaths.LISTENER_METHOD_NAME.equals(method.getName())) {
                                // Only a call with exactly two arguments is dispatched: the first
                                // is unboxed as the command code and the second is the parameter
                                // map, e.g. (1, map) leads to requestPrice.
                                if (args != null && args.length == 2) {
                                    int command = (int) args[0];
                                    Map params = ((Map) args[1]);
                                    dispatchOnInstance(BidReporter.this, command, params);
                                }
                            }
                        }
                    });
                    return null;
                }
            };
            Object proxy = Proxy.newProxyInstance(reportServiceClass.getClassLoader(), new Class[] {reportServiceClass}, h);
            Class<?> reportServiceFactoryClass = Class.forName(ApiPaths.SERVICE_FACTORY_CLASS);
            // Looked up with the interface as its parameter type and invoked with a null receiver,
            // so the method must be static.
            Method register = reportServiceFactoryClass.getDeclaredMethod(ApiPaths.REGISTER_METHOD_NAME, reportServiceClass);
            register.invoke(null, proxy);
        } catch (Throwable e) {
        }
    }

    /**
     * Codes 0, 1 and 2 select applyConfig, requestPrice and requestBidResult, and any other code
     * is ignored. Any exception from a handler is swallowed, so a bad map ends the command
     * silently.
     */
    public final void handleCommand(int method, Map params) {
        try {
            switch (method) {

                case 0: {
                    this.applyConfig(params);
                    return;
                }
                case 1: {
                    this.requestPrice(params);
                    return;
                }
                case 2: {
                    this.requestBidResult(params);
                    return;
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Sends a price request for one placement and reports the decoded price or an error through
     * the listener with callback code 0. When no placement config is stored, nothing is sent and
     * nothing is reported.
     */
    public final void requestPrice(Map params) {
        // 1.获取placementConfig
        ConfigRepository repository = ConfigRepository.from(context);
        PlacementConfig config = repository.getPlacementConfig();
        if (config == null) {
            return;
        }

        // 2.取数据
        String placementIdKey = config.getPlacementIdKey();
        // The placement id is read under the configured key name, not a fixed one, and is echoed
        // back in every callback.
        String placementId = ParamUtils.getString(params, placementIdKey);
        String priceKey = config.getPriceKey();
        String requestIdKey = config.getRequestIdKey();
        String currencyKey = config.getCurrencyKey();
        String adTypeKey = config.getAdTypeKey();
        String errorKey = config.getErrorKey();
        String tokenKey = config.getTokenKey();

        // 3.请求
        ReportRequest reportRequest = buildRequest(params, config, placementId);
        // The callback captures the sender so it can read back the request id, currency, ad type
        // and token when the reply arrives.
        ReportSender sender = new ReportSender(reportRequest);
        sender.send(0, new ReportCallback() {
            @Override
            public void onStart(int method) {

            }

            @Override
            public void onSuccess(int method, Object result) {
                String errorMsg;

                // A null or empty reply falls through to the single onError call at the end of
                // this method.
                if (result == null) {
                    errorMsg = "result is null";
                } else {
                    String resultString = result.toString();
                    if (TextUtils.isEmpty(resultString)) {
                        errorMsg = "result string is empty.";
                    } else {
                        try {
                            JSONObject entry = new JSONObject(resultString);
                            // A missing code reads as -1, so only an explicit code 0 counts as
                            // success; otherwise the server's msg, or "Unknown error", is
                            // reported.
                            int code = entry.optInt("code", -1);
                            if (code != 0) {
                                onError(method, entry.optString("msg", "Unknown error"));
                                return;
                            }
                            JSONObject data = entry.optJSONObject("data");
                            String stringData = data.optString("encode_value");
                            String decodedString = Encoder.decode(stringData);
                            // The price starts at 0 and stays there when the decoded text is empty
                            // or not a number. For example, decoding to "1.25" gives 1.25, while
                            // decoding to "abc" gives 0 and then an invalid-data error.
                            double price = 0.0;
                            if (!TextUtils.isEmpty(decodedString)) {
                                try {
                                    price = Double.parseDouble(decodedString);
                                } catch (Throwable e) {
                                    price = 0.0D;
                                }
                            }

                            // Zero and negative prices are both reported as errors, e.g. "invalid
                            // data: 0.0".
                            if (price <= 0.0) {
                                onError(method, "invalid data: " + price);
                            } else {
                                // Without a registered listener the result is dropped silently.
                                PListener l = PConfig.getListener();
                                if (l != null) {
                                    Map callbackData = new HashMap<>();
                                    callbackData.put(placementIdKey, placementId);
                                    callbackData.put(priceKey, price);
                                    callbackData.put(requestIdKey, sender.getRequestId());
                                    callbackData.put(currencyKey, sender.getCurrency());
                                    callbackData.put(adTypeKey, sender.getAdType());
                                    callbackData.put(tokenKey, sender.getToken());
                                    l.onCallback(0, callbackData);
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure while parsing or decoding becomes an error callback
                            // carrying the exception message.
                            onError(method, "unexpected error: " + e.getMessage());
                        }
                        // Every path inside the try has already reported success or error, so
                        // returning here keeps the trailing onError from firing a second callback.
                        return;
                    }
                }

                onError(method, errorMsg);
            }

            @Override
            public void onError(int method, String error) {
                // The error map holds the placement id, the message and the sender's token under
                // their configured key names, and is sent with the same code 0 as a successful
                // price.
                PListener l = PConfig.getListener();
                if (l != null) {
                    Map result = new HashMap<>();
                    result.put(placementIdKey, placementId);
                    result.put(errorKey, error);
                    result.put(tokenKey, sender.getToken());
                    l.onCallback(0, result);
                }
            }
        });
    }

    /**
     * Needs both app id and user id; if either is empty, it logs them and stores nothing, leaving
     * earlier settings in place.
     */
    public final void applyConfig(Map params) {
        String appId = ParamUtils.getString(params, ApiPaths.APP_ID_KEY);
        String appSecret = ParamUtils.getString(params, ApiPaths.APP_SECRET_KEY);
        String compareUrl = ParamUtils.getString(params, ApiPaths.COMPARE_URL_KEY);
        String metaDataUrl = ParamUtils.getString(params, ApiPaths.MATERIAL_URL_KEY);
        String userId = ParamUtils.getString(params, ApiPaths.USER_ID_KEY);
        // Cast directly, so a value that is not a String array throws, and handleCommand swallows
        // it before anything is stored.
        String[] segments = (String[]) params.get(ApiPaths.SEGMENTS_KEY);
        String host = ParamUtils.getString(params, ApiPaths.HOST_KEY);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) {
            Log.e(TAG, "onReceive: " + appId + ", " + userId);
            return;
        }

        // Segments, credentials and user id go to SdkContext, the host goes to HostConfig, and the
        // metadata and compare URLs replace the ones in SdkContext.
        SdkContext.getInstance().setSegments(segments);
        SdkContext.getInstance().setCredentials(appId, appSecret);
        SdkContext.getInstance().setUserId(userId);

        HostConfig.getInstance().setHost(host);

        // 替换URL
        SdkContext.getInstance().setUrls(metaDataUrl, compareUrl);
    }

    /**
     * Sends the bid data for one ad to the result endpoint and reports the decoded reply through
     * the listener with callback code 1. Nothing is sent when there is no placement config, the ad
     * id is empty, or the data is not a JSONObject.
     */
    public final void requestBidResult(Map params) {
        // 1.获取placementConfig
        ConfigRepository repository = ConfigRepository.from(context);
        PlacementConfig config = repository.getPlacementConfig();
        if (config == null) {
            return;
        }

        // 2.取数据
        String dataKey = config.getDataKey();
        String adIdKey = config.getAdIdKey();
        String sessionIdKey = config.getSessionIdKey();
        String requestIdKey = config.getRequestIdKey();
        String currencyKey = config.getCurrencyKey();
        String adTypeKey = config.getAdTypeKey();
        String errorKey = config.getErrorKey();
        String tokenKey = config.getTokenKey();

        String adId = ParamUtils.getString(params, adIdKey);
        String sessionId = ParamUtils.getString(params, sessionIdKey);
        Object data = params.get(dataKey);
        if (TextUtils.isEmpty(adId) || !(data instanceof JSONObject)) {
            return;
        }

        // 3.请求
        JSONObject object = (JSONObject) data;
        // The URL is built with forPath from the SdkContext host and the value of
        // Encoder.getSecret, unlike the forPathEncoded form used in buildRequest.
        String url = UrlBuilder.forPath(SdkContext.getInstance().getHost(), Encoder.getSecret()).build();
        ResultRequest request = new ResultRequest(context, adId, object, SdkContext.getInstance().getAppKey(), url);
        request.send(0, new ReportCallback() {
            @Override
            public void onStart(int method) {

            }

            @Override
            public void onSuccess(int method, Object result) {
                String errorMsg;

                if (result == null) {
                    errorMsg = "result is null";
                } else {
                    String resultString = result.toString();
                    if (TextUtils.isEmpty(resultString)) {
                        errorMsg = "result string is empty.";
                    } else {
                        try {
                            JSONObject entry = new JSONObject(resultString);
                            int code = entry.optInt("code", -1);
                            if (code == 0) {
                                String stringData = entry.optString("data");
                                // With code 0 but empty data, the method returns without any
                                // callback, neither success nor error.
                                if (!TextUtils.isEmpty(stringData)) {
                                    stringData = Encoder.decode(stringData);
                                    PListener l = PConfig.getListener();
                                    if (l != null) {
                                        Map callbackData = new HashMap<>();
                                        callbackData.put(adIdKey, adId);
                                        callbackData.put(sessionIdKey, sessionId);
                                        callbackData.put(dataKey, stringData);
                                        callbackData.put(requestIdKey, request.getRequestId());
                                        callbackData.put(currencyKey, request.getCurrency());
                                        callbackData.put(adTypeKey, request.getAdType());
                                        callbackData.put(tokenKey, request.getToken());
                                        l.onCallback(1, callbackData);
                                    }
                                }
                                return;
                            }

                            // A non-zero or missing code reports the server's msg, which is an
                            // empty string when absent.
                            onError(method, entry.optString("msg"));
                            return;
                        } catch (JSONException e) {
                            // Only JSON parse errors become a message here, and the onError call
                            // below reports it.
                            errorMsg = "unexpected error: " + e.getMessage();
                        }
                    }
                }

                onError(method, errorMsg);
            }

            @Override
            public void onError(int method, String error) {
                PListener l = PConfig.getListener();
                if (l != null) {
                    Map result = new HashMap<>();
                    // The error map is keyed by the session id rather than the ad id, carries the
                    // request's token, and uses the same code 1 as success.
                    result.put(sessionIdKey, sessionId);
                    result.put(errorKey, error);
                    result.put(tokenKey, request.getToken());
                    l.onCallback(1, result);
                }
            }
        });
    }

    // 组装
    public final ReportRequest buildRequest(Map params, PlacementConfig config, String placementId) {
        // The compare URL carries the extra parameters built from the bid value, price index and
        // position. The metadata URL comes from Encoder.getSecret, and the raw data object, app
        // key, placement id and position are set as request fields.
        String dataKey = config.getDataKey();
        String priceIndexKey = config.getPriceIndexKey();
        String bidValueKey = config.getBidValueKey();
        String positionKey = config.getPositionKey();

        // A missing data entry leaves extras null, while a value of any other type throws out to
        // handleCommand.
        JSONObject extraObject = (JSONObject) params.get(dataKey);
        Object bidValue = params.get(bidValueKey);
        int position = ParamUtils.getInt(params, positionKey);
        int priceIndex = ParamUtils.getInt(params, priceIndexKey);

        // compare url
        String extra = buildExtraParams(bidValue, config, priceIndex, position);
        String host = SdkContext.getInstance().getHost();
        UrlBuilder compareBuilder = UrlBuilder.forPath(host, extra);
        String compareUrl = compareBuilder.build();

        // metadata url
        String encryptedUrl = Encoder.getSecret();
        UrlBuilder urlBuilder = UrlBuilder.forPathEncoded(host, encryptedUrl, true);
        String metaDataUrl = urlBuilder.build();

        // request
        ReportRequest request = new ReportRequest();
        request.context = context;
        request.compareUrl = compareUrl;
        request.materialUrl = metaDataUrl;
        request.extras = extraObject;
        request.appKey = SdkContext.getInstance().getAppKey();
        request.placementId = placementId;
        request.position = position;
        return request;
    }


    /**
     * Looks up the report item for the price index, e.g. index 2 reads items["2"], and writes its
     * "pre" string, its "am_p_dt" object, the bid value and the position into a new JSON object. A
     * missing item, empty item JSON or any exception gives an empty string.
     */
    public final String buildExtraParams(Object bidValue, PlacementConfig config, int index, int position) {
        String extra = "";
        try {
            String key = String.valueOf(index);
            ReportItem reportItem = (ReportItem) config.getItems().get(key);
            String item = "";
            if (reportItem != null) {
                item = reportItem.json;
            }

            if (TextUtils.isEmpty(item)) {
                return extra;
            }
            JSONObject root = new JSONObject(item);
            String pre = root.optString("pre");
            JSONObject amPDtObj = root.optJSONObject("am_p_dt");
            JSONObject json = new JSONObject();
            ExtraParamsWriter.write(json, bidValue, pre, amPDtObj, position);
            return json.toString();
        } catch (Throwable e) {
            return "";
        }
    }

}

/*
 * Turns ReportData records into "||"-separated strings and passes them to SdkSettings. dispatch
 * chooses the layout from the record's type: 59, 103, 104 and 105 lay out event fields, 29 lays
 * out device details, and 101 does nothing. The builder factories preset type and sequence from
 * IntResources. initSdk registers the package name, app version and a provider authority with
 * SdkSettings and sets its reporting flags.
 */
package stats;

import android.content.Context;
import android.text.TextUtils;

import app.AppContext;

import com.applovin.adview.AppLovinFullscreenActivity;

import util.AppUtils;
import utils.DeviceUtils;
import logging.Logger2;

import ixvalix.android.MainActivity;

import sdk.SdkSettings;

import util.TimeUtils;

public class Reporter {
    /**
     * Created lazily on the first getInstance call and reused for every later one.
     */
    public static Reporter instance;
    public static Reporter getInstance() {
        if(instance == null) {
            instance =  new Reporter();
        }
        return instance;
    }
    public String tag = "z";

    /**
     * Ten fields joined by "||" with no trailing separator, and string concatenation writes null
     * as "null". For example, (7, "a", null, -1, and "-1" for the rest) gives
     * "7||a||null||-1||-1||-1||-1||-1||-1||-1".
     */
    public static String buildLogRecord(int sequence, String channelName, String deviceNo,
                                        int retryCount, String resultCode, String appKey,
                                        String productName, String brand, String extraField, String packageKey) {
        return sequence + "||" + channelName + "||" + deviceNo + "||" + retryCount + "||" + resultCode +
                "||" + appKey + "||" + productName + "||" + brand + "||" + extraField + "||" + packageKey;
    }

    /**
     * Uses the same ten-slot layout as buildLogRecord, but the fourth slot is always "1" and the
     * ninth is always empty, so this layout does not carry retryCount. StringBuffer.append writes
     * a null String as "null".
     */
    public static String buildShortRecord(int sequence, String channelName, String deviceNo,
                                          String resultCode, String appKey, String productName,
                                          String brand, String packageKey) {
        return new StringBuffer().append(sequence).append("||").append(channelName).append("||")
                .append(deviceNo).append("||").append("1").append("||").append(resultCode).append("||")
                .append(appKey).append("||").append(productName).append("||").append(brand).append("||")
                .append("").append("||").append(packageKey).toString();
    }

    /**
     * Uses the same ten-slot layout, with the real retry count in the fourth slot and the session
     * key in the ninth.
     */
    public static String buildFullRecord(int sequence, String channelName, String deviceNo,
                                         int retryCount, String resultCode, String appKey,
                                         String productName, String brand, String sessionKey, String packageKey) {
        return new StringBuffer().append(sequence).append("||").append(channelName).append("||")
                .append(deviceNo).append("||").append(retryCount).append("||").append(resultCode).append("||")
                .append(appKey).append("||").append(productName).append("||").append(brand).append("||")
                .append(sessionKey).append("||").append(packageKey).toString();
    }

    /**
     * Builds the 22-slot type-59 layout, which ends with a trailing "||". Most slots are read from
     * the context at call time rather than from the record, so the time slot records when the
     * record is sent. Slot 13 is fixed at -1, slot 18 at "-1", and the SDK product id appears
     * twice, in slots 15 and 20.
     */
    public static String buildReportRecord(String imei, String deviceCode,
                                           int retryCount, int resultCode,
                                           String productName, String productId,
                                           String channelTag, String packageName, String channelCode) {

        Context context = AppContext.getContext();
        int netWorkType = DeviceUtils.getNetworkType(context);
        String formatTime = TimeUtils.formatTime(System.currentTimeMillis());
        String appPackageName = context.getPackageName();
        int platform = DeviceUtils.getPlatform(context);
        String osVersion = AppUtils.getVersion(context);
        int countryCodeInt = AppUtils.getCountryCode(context, context.getPackageName());
        int mode = AppUtils.getMode(context,context.getPackageName());
        int value = -1;
        String sdkProductId = SdkSettings.getProductId(context);
        String packageFullName = SdkSettings.getPackageFullName(context);
        String channelTag2 = "-1";
        String sdkProductIdAgain = SdkSettings.getProductId(context);

        return new StringBuffer()
                .append(59)
                .append("||")
                .append(netWorkType)
                .append("||")
                .append(formatTime)
                .append("||")
                .append(appPackageName)
                .append("||")
                .append(imei)
                .append("||")
                .append(deviceCode)
                .append("||")
                .append(retryCount)
                .append("||")
                .append(platform)
                .append("||")
                .append(osVersion)
                .append("||")
                .append(countryCodeInt)
                .append("||")
                .append(mode)
                .append("||")
                .append(resultCode)
                .append("||")
                .append(value)
                .append("||")
                .append(productName)
                .append("||")
                .append(sdkProductId)
                .append("||")
                .append(packageFullName)
                .append("||")
                .append(productId)
                .append("||")
                .append(channelTag2)
                .append("||")
                .append(channelTag)
                .append("||")
                .append(sdkProductIdAgain)
                .append("||")
                .append(packageName)
                .append("||")
                .append(channelCode)
                .append("||")
                .toString();
    }

    /**
     * Each factory presets the type and its matching sequence from IntResources. The caller still
     * fills the event fields and then calls build and report.
     */
    public ReportData.ReportBuilder newType104Builder() {
        return newBuilder(104, IntResources.sequence104);
    }
    public ReportData.ReportBuilder newType105Builder() {
        return newBuilder(105, IntResources.sequence105);
    }

    /**
     * Type 29 carries its payload in extraData, which buildExtendedRecord places last.
     */
    public ReportData.ReportBuilder newType29Builder(String data) {
        return newBuilder(29, IntResources.sequence29).setExtraData(data);
    }

    public ReportData.ReportBuilder newBuilder(int type, int sequence) {
        return new ReportData.ReportBuilder().setType(type).setSequence(sequence);
    }

    /**
     * Registers the package name, the app version and a "<package>.staticsdkprovider" authority
     * with SdkSettings. It then turns legacy activation off and auto reporting on.
     */
    public void initSdk(Context context) {
        String packageName = context.getPackageName();
        SdkSettings.init(context.getPackageName(), "" + AppUtils.getVersion(context), packageName + ".staticsdkprovider");
        Class[] classarry = {MainActivity.class, AppLovinFullscreenActivity.class};
        // The activity whitelist is set only when the current process name equals this one fixed
        // package name; every other process skips it.
        if ("com.screwflower.puzzle".equals(AppUtils.getProcessName(context))) {
            Logger2.INSTANCE.log(Logger2.LogTag.APPLICATION, "设置白名单---");
            SdkSettings.setWhitelist(AppContext.getApplication(), classarry);
        }
        SdkSettings.getInstance(context).setLegacyActivation(false);
        SdkSettings.getInstance(context).setAutoReport(true);
    }

    /**
     * Any type without a case falls through the switch, and nothing is sent.
     */
    public void dispatch(ReportData data) {
        switch (data.getType()) {
            case 59:
                sendType59(data);
                break;
            case 104:
                sendType104(data);
                break;
            case 29:
                sendType29(data);
                break;
            case 105:
                sendType105(data);
                break;
            case 103:
                sendType103(data);
                break;
            case 101:
                handleType101(data);
                break;
        }
    }

    public final void handleType101(ReportData data) {
    }

    /**
     * Maps record fields onto buildReportRecord by position: channelName fills the imei parameter,
     * deviceNo fills deviceCode, brand fills productId, extraField fills packageName and
     * extraField2 fills channelCode. Integer.parseInt throws NumberFormatException when resultCode
     * is not numeric; the default "-1" parses to -1.
     */
    public final void sendType59(ReportData data) {
        String record = buildReportRecord(data.getChannelName(), data.getDeviceNo(),
                data.getRetryCount(), Integer.parseInt(data.getResultCode()), data.getProductName(),
                data.getBrand(), data.getChannelTag(), data.getExtraField(), data.getExtraField2());

        // buildReportRecord always starts with "59||", so this check always passes.
        if (!TextUtils.isEmpty(record)) {
            SdkSettings.getInstance(AppContext.getContext()).sendStatusRecord(record);
        }
    }

    /**
     * Passes the record's type and sequence to sendRecord alongside the string.
     */
    public final void sendType104(ReportData data) {
        String record = buildShortRecord(data.getSequence(), data.getChannelName(), data.getDeviceNo(),
                data.getResultCode(), data.getAppKey(), data.getProductName(),
                data.getBrand(), data.getPackageKey());

        if (TextUtils.isEmpty(record)) {
            return;
        }

        SdkSettings.getInstance(AppContext.getContext()).sendRecord(data.getType(), data.getSequence(), record);
    }

    /**
     * The ninth slot is always "-1" for type 103.
     */
    public final void sendType103(ReportData data) {
        String record = buildLogRecord(data.getSequence(), data.getChannelName(), data.getDeviceNo(),
                data.getRetryCount(), data.getResultCode(), data.getAppKey(),
                data.getProductName(), data.getBrand(), "-1", data.getPackageKey());

        if (TextUtils.isEmpty(record)) {
            return;
        }

        SdkSettings.getInstance(AppContext.getContext()).sendRecord(data.getType(), data.getSequence(), record);
    }

    /**
     * Of these layouts, only type 105 puts sessionKey into the string.
     */
    public final void sendType105(ReportData data) {
        String record = buildFullRecord(data.getSequence(), data.getChannelName(), data.getDeviceNo(),
                data.getRetryCount(), data.getResultCode(), data.getAppKey(),
                data.getProductName(), data.getBrand(), data.getSessionKey(), data.getPackageKey());

        if (TextUtils.isEmpty(record)) {
            return;
        }

        SdkSettings.getInstance(AppContext.getContext()).sendRecord(data.getType(), data.getSequence(), record);
    }

    /**
     * Uses the device fields captured when the ReportData was constructed. The Integer from
     * getChannelCode is unboxed into an int parameter, so a null channel code throws
     * NullPointerException here. This path sends with sendDeviceRecord rather than sendRecord.
     */
    public final void sendType29(ReportData data) {
        String record = buildExtendedRecord(data.getType(), data.getPackageName(),data.getImei(), data.getFormattedTime(),
                data.getPlatform(), data.getDeviceMac(),data.getChannelCode(),data.getNetworkType(),
                data.getOsVersion(), data.getDeviceModel(), data.getExtraData());

        if (TextUtils.isEmpty(record)) {
            return;
        }

        SdkSettings.getInstance(AppContext.getContext()).sendDeviceRecord(data.getType(), data.getSequence(), record);
    }

    /**
     * Eleven fields joined by "||" with no trailing separator, starting with the type, for example
     * 29.
     */
    public static String buildExtendedRecord(int type, String packageName, String imei, String formattedTime,
                                             int platform, String deviceMac, int channelCode, String networkType,
                                             String osVersion, String deviceModel, String extraData) {
        return new StringBuffer()
                .append(type)
                .append("||")
                .append(packageName)
                .append("||")
                .append(imei)
                .append("||")
                .append(formattedTime)
                .append("||")
                .append(platform)
                .append("||")
                .append(deviceMac)
                .append("||")
                .append(channelCode)
                .append("||")
                .append(networkType)
                .append("||")
                .append(osVersion)
                .append("||")
                .append(deviceModel)
                .append("||")
                .append(extraData)
                .toString();
    }
}

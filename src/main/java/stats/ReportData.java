/*
 * Describes one statistics record. The constructor fills in device, app and version details and
 * sets most text fields to the "-1" placeholder. The nested builder then overrides the per-event
 * fields, and build copies them into a new record through the static setters. report and send hand
 * the finished record to Reporter, which chooses a string layout from the type field.
 */
package stats;

import android.os.Build;

import app.AppContext;

import common.ChannelProvider;

import version.AppVersion;

import utils.DeviceUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReportData implements Serializable {

    public String resultCode;
    public String appKey;
    public String sessionKey; // 用于类型105上报
    public int sequence;
    public int retryCount;
    public long timestamp;
    public String packageName;
    public String productName;
    public String packageKey;
    public String channelName;
    public String imei;
    public String deviceMac;
    public int type;
    public String loginTime;
    public String osVersion;
    public String deviceModel;
    public String networkType;
    public String deviceNo;
    public Integer channelCode;
    public String extraText;
    public int mode;
    public String brand;
    public String successCode;
    public String channelTag;//渠道标签
    public int versionCode;
    public String versionName;
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    public String extraFour;
    public String extraFive;
    public String extraField;
    public String extraField2;
    public String extraData;
    /**
     * The double-brace initializer creates an anonymous subclass so the time zone can be set
     * inline. As a result, loginTime is always written in GMT+8 whatever the device zone is; for
     * example, 02:00 UTC is shown as 10:00.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) {{
        setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }};
    /**
     * Field initializers, including format and platform, run before this body, which is why format
     * can already be used for loginTime. Device fields are read through the application context,
     * so AppContext must be set up before any record is created.
     */
    public ReportData() {
        resultCode = "-1";
        appKey = "-1";
        sessionKey = "-1";
        brand = "-1";
        channelName = "-1";

        retryCount = -1;
        timestamp = 0;

        // Captured at construction time, not when the record is sent.
        loginTime = format.format(new Date());
        productName = "-1";
        packageKey = "-1";
        packageName = AppContext.getApplication().getPackageName();
        imei = DeviceUtils.getImei(AppContext.getApplication());
        deviceMac = DeviceUtils.getMac(AppContext.getApplication());
        osVersion = Build.VERSION.RELEASE;
        deviceModel = android.os.Build.MODEL;

        networkType = DeviceUtils.getNetType(AppContext.getApplication());

        extraField = "-1";
        extraField2 = "-1";
        channelCode = ChannelProvider.getChannelCode();
        mode = 0;
        extraText = "";
        successCode = "200";

        AppVersion appVersion = AppVersion.INSTANCE;
        versionCode = appVersion.getCode();
        versionName = appVersion.getName();
        extraOne = "";
        extraTwo = "";
        extraThree = "";
        extraFour = "";
        extraFive = "";
    }

    /**
     * Even though it is declared after the constructor, this initializer still runs before the
     * constructor body. Reporter reads it for the type-29 layout.
     */
    public int platform = 6;

    /**
     * Collects per-event values. Its constructor repeats ReportData's "-1" placeholders, so an
     * unset field reads the same in either place; deviceNo and extraData start as null.
     */
    public static class ReportBuilder {

        public int type;
        public int sequence;
        public String resultCode;
        public String appKey;
        public String deviceNo;
        public String extraData;
        public int retryCount;
        public String sessionKey;
        public long timestamp=0;
        public String productName;
        public String packageKey;
        public String channelName;
        public String brand;
        public String channelTag;
        public ReportBuilder() {
            resultCode = "-1";
            appKey = "-1";
            sessionKey = "-1";
            retryCount = -1;
            timestamp = 0;
            productName = "-1";
            packageKey = "-1";
            channelName = "-1";
            brand = "-1";
            extraField = "-1";
        }

        public String extraField;

        public ReportBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ReportBuilder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public ReportBuilder setResultCode(String resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public ReportBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ReportBuilder setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
            return this;
        }

        public ReportBuilder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public ReportBuilder setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public ReportBuilder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public ReportBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public ReportBuilder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public ReportBuilder setPackageKey(String packageKey) {
            this.packageKey = packageKey;
            return this;
        }

        // Callers' names for the seven free slots of a type-104 record, in record order.
        public ReportBuilder setPackageName(String v) { return setChannelName(v); }
        /**
         * Each alias pair writes the same underlying field. Calling both, for example
         * setEvent("a") and then setEventName("b"), keeps only "b".
         */
        public ReportBuilder setEvent(String v) { return setDeviceNo(v); }
        public ReportBuilder setEventName(String v) { return setDeviceNo(v); }
        public ReportBuilder setSource(String v) { return setResultCode(v); }
        public ReportBuilder setConfigId(String v) { return setResultCode(v); }
        public ReportBuilder setExtra1(String v) { return setAppKey(v); }
        public ReportBuilder setGroupId(String v) { return setAppKey(v); }
        public ReportBuilder setExtra2(String v) { return setProductName(v); }
        public ReportBuilder setFilterId(String v) { return setProductName(v); }
        public ReportBuilder setStatus(String v) { return setBrand(v); }
        public ReportBuilder setRemark(String v) { return setBrand(v); }
        public ReportBuilder setMessage(String v) { return setPackageKey(v); }
        public ReportBuilder setExtra(String v) { return setPackageKey(v); }

        /**
         * Creates a fresh ReportData, so the constructor-time values such as loginTime and device
         * info reflect the moment build is called. A timestamp of 0 means unset and is replaced
         * with the current epoch milliseconds; any nonzero value, such as 5000, is kept as it is.
         */
        public ReportData build() {

            ReportData extendedRecord = new ReportData();
            ReportData.setType(extendedRecord, type);
            ReportData.setSequence(extendedRecord, sequence);
            ReportData.setResultCode(extendedRecord, resultCode);
            ReportData.setAppKey(extendedRecord, appKey);
            ReportData.setDeviceNo(extendedRecord,deviceNo);
            setRetryCount(extendedRecord,retryCount);
            if(timestamp != 0){
                setTimestamp(extendedRecord,timestamp);
            }else {
                setTimestamp(extendedRecord,System.currentTimeMillis());
            }
            ReportData.setProductName(extendedRecord,productName);
            ReportData.setPackageKey(extendedRecord,packageKey);
            ReportData.setChannelName(extendedRecord,channelName);
            ReportData.setBrand(extendedRecord,brand);
            ReportData.setSessionKey(extendedRecord,sessionKey);
            // The builder has no setter for channelTag, so this copies its public field, which
            // stays null unless a caller assigns it directly.
            setChannelTag(extendedRecord,channelTag);
            ReportData.setExtraData(extendedRecord,extraData);
            return extendedRecord;
        }
    }

    /**
     * The static setters take the target record first; build uses them to copy each builder field
     * across.
     */
    public static void setType(ReportData data, int type) {
        data.type = type;
    }

    public static void setSequence(ReportData data, int sequence) {
        data.sequence = sequence;
    }

    public static void setResultCode(ReportData data, String resultCode) {
        data.resultCode = resultCode;
    }

    public static void setAppKey(ReportData data, String appKey) {
        data.appKey = appKey;
    }

    public static void setDeviceNo(ReportData data, String deviceNo) {
        data.deviceNo = deviceNo;
    }


    public static void setRetryCount(ReportData data, int retryCount) {
        data.retryCount = retryCount;
    }

    public static void setSessionKey(ReportData data, String sessionKey) {
        data.sessionKey = sessionKey;
    }

    public static void setTimestamp(ReportData data, long timestamp) {
        data.timestamp = timestamp;
    }

    public static void setProductName(ReportData data, String productName) {
        data.productName = productName;
    }

    public static void setPackageKey(ReportData data, String packageKey) {
        data.packageKey = packageKey;
    }

    public static void setChannelName(ReportData data, String channelName) {
        data.channelName = channelName;
    }

    public static void setBrand(ReportData data, String brand) {
        data.brand = brand;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductName() {
        return productName;
    }

    public int getType() {
        return type;
    }

    public String getBrand() {
        return brand;
    }

    public String getPackageKey() {
        return packageKey;
    }

    /**
     * extraField and extraField2 are set to "-1" in the constructor. Reporter passes them into the
     * last two parameters of the type-59 layout.
     */
    public String getExtraField() {
        return extraField;
    }

    public String getExtraField2() {
        return extraField2;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns a boxed value. Passing it to an int parameter, as the type-29 path does, throws
     * NullPointerException when it is null.
     */
    public Integer getChannelCode() {
        return channelCode;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public static void setExtraData(ReportData data, String extraData) {
        data.extraData = extraData;
    }

    public static void setChannelTag(ReportData data, String channelTag) {
        data.channelTag = channelTag;
    }

    /**
     * Routes this record through the shared Reporter instance, which selects the output format
     * from the type. A type with no case there is not sent.
     */
    public void report() {
        Reporter.getInstance().dispatch(this);
    }

    public void send() {
        report();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getImei() {
        return imei;
    }

    public int getPlatform() {
        return platform;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * Returns the GMT+8 text captured when the record was constructed, not the time it is sent.
     */
    public String getFormattedTime() {
        return loginTime;
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getOsVersion() {
        return osVersion;
    }
}

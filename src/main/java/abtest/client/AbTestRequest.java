/*
 * Builds and sends one A/B test configuration query, then hands the JSON reply to a
 * caller-supplied listener. A Builder checks the required fields, and build passes them to the
 * constructor, which copies them into public fields. requestWithParams first calls buildUrl, which
 * also writes the shared static Config.baseUrl and Crypto.key. If CacheStore holds a reply under
 * the resulting URL, that reply is returned without any network call. Otherwise an HTTP task is
 * submitted to HttpDispatcher, and its callback parses the status, records stats through
 * StatsReporter, caches successful bodies and notifies the listener.
 */
package abtest.client;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.http.HttpRequestTask;
import app.http2.HttpResponse;

import cache.CacheStore;
import cache.Storage;

import exceptions.ApiException;

import logging.Logger2;
import logging.Logger2.LogTag;

import com.cpcphone.abtestcenter.statics.StatsReporter;

import common.Config;
import common.Crypto;
import common.ErrorLogger;

import device.Device;

import network.HttpClient;
import app.net.HttpDispatcher;
import app.net.ResponseCallback;

import request.HttpRequest;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the A/B test configuration from the server.
 */
public class AbTestRequest {
	/**
	 * Static, so one value is shared by every instance; it is sent both in the URL and as the
	 * sdk_stat parameter.
	 */
	public static int sdkStat = 1;
	/**
	 * errorCode starts at -1 and is the code passed to onFailure when the request or the JSON
	 * parsing fails and no server status is available.
	 */
	public int cid2, cid, cversion, cdays, entrance, errorCode = -1, channel,isUpgrade;
	public String sid, local, url, aid, prodKey, accessKey, utmSource = "";
	public String userFrom = "";
	/**
	 * When true, the response body is run through Crypto.decrypt before its status is parsed.
	 */
	public boolean useCache = false;
	public String pkgName;
	public Context context;
	public Storage store;

	public static interface ResponseListener {
		public void onResponse(String response);

		public void onFailure(String error, int errorCode);
	}

	/**
	 * Resolves the base URL and the crypto key, then fills Config.queryFormat with the encoded
	 * query values. A non-empty host replaces the static base URL, so the change also reaches
	 * later requests from other instances. With an empty host, a non-empty
	 * cfg_commerce_ab_protocol resource replaces it instead, and otherwise the current value is
	 * kept.
	 */
	public String buildUrl(String host) throws ApiException {
		Resources res = context.getResources();
		int resId = res.getIdentifier("cfg_commerce_ab_key", "string", context.getPackageName());
		if (!TextUtils.isEmpty(host)) {
			Config.baseUrl = String.format("http://%s/abtestcenter/cfg", host);
		} else {
			int protocolResId = res.getIdentifier("cfg_commerce_ab_protocol", "string", context.getPackageName());
			if (protocolResId != 0) {
				String protocol = res.getString(protocolResId);
				if (!TextUtils.isEmpty(protocol)) {
					Config.baseUrl = protocol;
				}
			}
		}

		// The key resource only replaces Crypto.key when it exists and is non-empty, so a missing
		// resource keeps whatever key was set before.
		if (resId != 0) {
			String key = res.getString(resId);
			if (!TextUtils.isEmpty(key)) {
				Crypto.key = key;
			}
		}

		// The result is also stored in the url field, because the callback later reads it as the
		// cache key and as the URL it reports.
		url = String.format(Config.baseUrl + Config.queryFormat, URLEncoder.encode(sid), cid, cversion, URLEncoder.encode(local),
				URLEncoder.encode(utmSource), entrance, cdays, isUpgrade, URLEncoder.encode(aid), sdkStat, URLEncoder.encode(pkgName),
				URLEncoder.encode(userFrom), channel);
		return url;
	}

	/**
	 * Throws JSONException when the body is not a JSON object or lacks an integer status, which
	 * the response callback treats as a failure.
	 */
	public final int parseStatusCode(String json) throws JSONException {
		JSONObject jobj = new JSONObject(json);
		return jobj.getInt("status");
	}

	/**
	 * Accepts only 2xx codes, so 204 passes while 300 and 199 fail.
	 */
	public final boolean isSuccessCode(int status) {
		return status >= 200 && status < 300;
	}

	public void request(final ResponseListener listener) throws ApiException {
		requestWithParams("", "", listener);
	}

	/**
	 * host overrides the server that buildUrl uses. sdfHost, when non-empty, is sent as the Host
	 * header, so the connection can go to one address while naming another host.
	 */
	public void requestWithParams(String host, String sdfHost, final ResponseListener listener) throws ApiException {
		url = buildUrl(host);

		Logger2.logger.log(LogTag.ABTESTMANAGER, "url:" + url.toString());

		// check if exists cache
		String response = CacheStore.get(context, url);
		// A non-empty cached reply is delivered on the calling thread and ends the call, so no
		// prodKey lookup, signing header or network request happens.
		if (!TextUtils.isEmpty(response)) {
			listener.onResponse(response);
			return;
		}

		Resources res = context.getResources();
		int resId = res.getIdentifier("cfg_commerce_ad_request_product_key", "string", context.getPackageName());
		// Resource values are used only when the caller gave no key, so keys set on the Builder
		// always take precedence.
		if (TextUtils.isEmpty(prodKey) && resId != 0) {
			prodKey = res.getString(resId);
		}

		resId = res.getIdentifier("cfg_commerce_ad_request_access_key", "string", context.getPackageName());
		if (TextUtils.isEmpty(accessKey) && resId != 0) {
			accessKey = res.getString(resId);
		}

		try {
			// The built URL is split back into protocol plus authority and path; the query values
			// are then added again as separate parameters instead of reusing its query string.
			URL urlEntity = new URL(url);
			HttpRequest.RequestBuilder builder = HttpClient.getInstance()
					.baseUrl(urlEntity.getProtocol() + "://" + urlEntity.getAuthority())
					.path(urlEntity.getPath())
					.param("prodkey", prodKey)
					.param("gzip", "0")
					.param("sid", sid)
					.param("cid", "" + cid)
					.param("cversion", "" + cversion)
					.param("local", local)
					.param("utm_source", utmSource)
					.param("entrance", "" + entrance)
					.param("cdays", "" + cdays)
					.param("isupgrade", ""+isUpgrade )
					.param("aid", aid)
					.param("sdk_stat", "" + sdkStat)
					.param("pkgname", pkgName)
					.param("user_from", userFrom)
					.param("channel", "" + channel);
			if (!TextUtils.isEmpty(sdfHost)) {
				builder.header("Host", sdfHost);
			}
			if (!TextUtils.isEmpty(accessKey)) {
				// The access key, when present, is sent in the X-Signature header.
				builder.setHeader(true, "X-Signature", accessKey);
			}
			if (!TextUtils.isEmpty(prodKey)) {
				builder.param("prodkey", prodKey);
			}
			HttpRequest request = builder.build();
			// request
			HttpRequestTask task = new HttpRequestTask(request, new ResponseCallback() {

				@Override
				public void onResponse(HttpResponse response) {
					// Runs when a response arrives; the listener is told of success only after the
					// status is parsed and found to be 2xx.
					String body = response.getBody();
					if (isUseCache(AbTestRequest.this)) {
						try {
							body = Crypto.decrypt(body);
						} catch (Exception e) {
							// A decryption failure is only logged, and parsing goes on with the
							// undecrypted body.
							ErrorLogger.log("Https", "Exception : " + e.getMessage());
						}
					}
					int status = 0;
					try {
						status = parseStatus(AbTestRequest.this, body);
						if (isSuccess(AbTestRequest.this, status)) {
							StatsReporter.recordSuccess(getContext(AbTestRequest.this), getSid(AbTestRequest.this), body);
							StatsReporter.recordResponse(getContext(AbTestRequest.this), getSid(AbTestRequest.this), body);
							listener.onResponse(body);
							// save result cache
							CacheStore.put(getContext(AbTestRequest.this), getUrl(AbTestRequest.this), body, System.currentTimeMillis());
						} else {
							// A parseable but non-2xx status is reported with the flag true and
							// passed to onFailure as the error code.
							StatsReporter.recordResult(getContext(AbTestRequest.this), getUrl(AbTestRequest.this),
									getCid2(AbTestRequest.this), getSid(AbTestRequest.this), body, "" + status,
									true);
							listener.onFailure(body, status);
						}
					} catch (JSONException e) {
						// An unparseable body is reported with the flag false and with errorCode
						// instead of a server status.
						StatsReporter.recordResult(getContext(AbTestRequest.this), getUrl(AbTestRequest.this),
								getCid2(AbTestRequest.this), getSid(AbTestRequest.this), body,
								"" + getErrorCode(AbTestRequest.this), false);
						listener.onFailure(body, getErrorCode(AbTestRequest.this));
					}
				}

				@Override
				public void onError(Exception e) {
					// Transport errors give the exception message and errorCode; nothing is
					// recorded in StatsReporter on this path.
					listener.onFailure(e.getMessage(), getErrorCode(AbTestRequest.this));
				}
			});
			HttpDispatcher.getInstance().submit(task);
		} catch (MalformedURLException e) {
			// A URL that cannot be parsed fails at once on the calling thread, before any task is
			// submitted.
			listener.onFailure(e.getMessage(), this.errorCode);
		}
	}

	public AbTestRequest(Builder builder) {
		this.sid = Builder.getSid(builder);
		this.cid = Builder.getCid(builder);
		this.cid2 = Builder.getCid2(builder);
		this.cversion = Builder.getCversion(builder);
		this.local = Builder.getLocal(builder);
		this.utmSource = Builder.getUtmSource(builder);
		this.entrance = Builder.getEntrance(builder);
		this.cdays = Builder.getCdays(builder);
		this.isUpgrade=Builder.getUpgrade(builder);
		this.context = Builder.getContext(builder);
		// Without an explicit aid, the device id from Device.getDeviceId is used.
		this.aid = builder.aid != null ? builder.aid : Device.getDeviceId(context);
		this.prodKey = Builder.getProdKey(builder);
		this.accessKey = Builder.getAccessKey(builder);
		this.channel = Builder.getChannel(builder);
		// If the storage file is missing, the exception is dropped and store stays null.
		try {
			this.store = Storage.load(context);
		} catch (FileNotFoundException e) {
		}
		this.userFrom = Builder.getUserFrom(builder);
		this.useCache = Builder.isUseCache(builder);
		// pkgName always comes from the context, so it cannot be set through the Builder.
		this.pkgName = context.getPackageName();
	}

	/**
	 * These static accessors give the anonymous response callback the instance fields through
	 * AbTestRequest.this.
	 */
	public static int getErrorCode(AbTestRequest self) {
		return self.errorCode;
	}

	public static int parseStatus(AbTestRequest self, String response) throws JSONException {
		return self.parseStatusCode(response);
	}

	public static boolean isSuccess(AbTestRequest self, int status) {
		return self.isSuccessCode(status);
	}

	public static boolean isUseCache(AbTestRequest self) {
		return self.useCache;
	}

	public static Context getContext(AbTestRequest self) {
		return self.context;
	}

	public static int getCid2(AbTestRequest self) {
		return self.cid2;
	}

	public static String getSid(AbTestRequest self) {
		return self.sid;
	}

	public static String getUrl(AbTestRequest self) {
		return self.url;
	}

	public static class Builder {

		public String sid;
		public int cid, cid2, cversion, cdays, entrance;
		public int channel,isUpgrade;
		public String local, aid, prodKey, accessKey, utmSource;
		public String userFrom = "";
		public boolean useCache = false;
		public Context context;

		/**
		 * Joins the ids with commas and cuts the trailing one, so {3, 7} becomes "3,7,", then
		 * "3,7". An empty array gives "" and substring(0, -1) throws
		 * StringIndexOutOfBoundsException.
		 */
		public Builder setSid(int[] sids) {
			StringBuilder sb = new StringBuilder();
			for (int i : sids) {
				sb.append(i).append(",");
			}
			String ret = sb.toString();
			this.sid = ret.substring(0, ret.length() - 1);
			return this;
		}

		public Builder setCid(int cid) {
			this.cid = cid;
			return this;
		}

		public Builder setCid2(int cid2) {
			this.cid2 = cid2;
			return this;
		}

		public Builder setCversion(int cversion) {
			this.cversion = cversion;
			return this;
		}

		public Builder setLocal(String local) {
			this.local = local;
			return this;
		}

		public Builder setAid(String aid) {
			this.aid = aid;
			return this;
		}

		public Builder setUtmSource(String utmSource) {
			// Blank or null input becomes "", and other values are trimmed, so " abc " is stored
			// as "abc".
			if (!TextUtils.isEmpty(utmSource)) {
				this.utmSource = utmSource.trim();
			} else {
				this.utmSource = "";
			}
			return this;
		}

		public Builder setChannel(int channel) {
			this.channel = channel;
			return this;
		}

		/**
		 * Maps the package type to the numeric entrance sent to the server: MAIN_PACKAGE 1, THEME
		 * 2, TEST 999. If setEntrance is never called, entrance stays 0 and build rejects it.
		 */
		public Builder setEntrance(PackageType entrance) {
			switch (entrance) {
			case MAIN_PACKAGE:
				this.entrance = 1;
				break;
			case THEME:
				this.entrance = 2;
				break;
			case TEST:
				this.entrance = 999;
				break;
			default:
				break;
			}
			return this;
		}

		public Builder setCdays(int cdays) {
			this.cdays = cdays;
			return this;
		}

		public Builder setUpgrade(int isUpgrade){
			this.isUpgrade=isUpgrade;
			return this;
		}

		public Builder setUseCache(boolean useCache) {
			this.useCache = useCache;
			return this;
		}

		/**
		 * The int is stored as its decimal text, so 5 becomes "5".
		 */
		public Builder setUserFrom(int from) {
			this.userFrom = from + "";
			return this;
		}

		/**
		 * Checks the required fields before building: sid and local must be set, and cversion,
		 * entrance, cdays, cid and cid2 must all be positive. Any violation throws
		 * IllegalArgumentException. The context is stored before the constructor runs because the
		 * constructor reads it to load storage, look up the device id and get the package name.
		 */
		public AbTestRequest build(Context context) {
			if (this.sid == null || this.local == null) {
				throw new IllegalArgumentException("sid || local cannot be null");
			}
			if (this.cversion <= 0 || this.entrance <= 0 || this.cdays <= 0) {
				throw new IllegalArgumentException("cversion || entrance || cdays must bigger than 0");
			}
			if (cid <= 0 || cid2 <= 0) {
				throw new IllegalArgumentException("cid or cid2 isn's defined");
			}
			this.context = context;
			return new AbTestRequest(this);
		}

		public static enum PackageType {
			MAIN_PACKAGE, THEME, TEST;
			
			/**
			 * Returns a new array on each call, so callers cannot change a shared one.
			 */
			public static PackageType[] all(){
				return new PackageType[]{MAIN_PACKAGE, THEME, TEST};
			}
		}

		public static boolean isUseCache(Builder self) {
			return self.useCache;
		}

		public static Context getContext(Builder self) {
			return self.context;
		}

		public static String getProdKey(Builder self) {
			return self.prodKey;
		}

		public static String getAccessKey(Builder self) {
			return self.accessKey;
		}

		public static int getChannel(Builder self) {
			return self.channel;
		}

		public static int getEntrance(Builder self) {
			return self.entrance;
		}

		public static int getCdays(Builder self) {
			return self.cdays;
		}

		public static String getUtmSource(Builder self) {
			return self.utmSource;
		}

		public static String getLocal(Builder self) {
			return self.local;
		}

		public static int getCversion(Builder self) {
			return self.cversion;
		}

		public static int getCid(Builder self) {
			return self.cid;
		}

		public static int getCid2(Builder self) {
			return self.cid2;
		}

		public static String getSid(Builder self) {
			return self.sid;
		}

		public static String getUserFrom(Builder self) {
			return self.userFrom;
		}
		
		public static int getUpgrade(Builder self) {
			return self.isUpgrade;
		}
	}
}

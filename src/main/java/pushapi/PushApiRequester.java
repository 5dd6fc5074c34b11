/*
 * Sends a signed, DES-encrypted POST containing the device's AppsFlyer ID and reports the outcome
 * to a listener on the main thread. start marks the requester busy and schedules the first attempt
 * 20 seconds later. startRequest builds the body, query string and HMAC signature and hands the
 * request to HttpClientManager. Its callbacks decrypt and parse the reply and save a matched
 * result through BuyChannelManager; otherwise they schedule retryRequest until the retry budget
 * runs out. The retry counter, start time and busy flag are shared by all attempts.
 */
package pushapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.cs.bd.buychannel.BuyChannelManager;
import com.cs.bd.buychannel.BuySdkInitParams;
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiRequestBean;
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import crypto.signing.Base64Util;

import netcallback.HttpCallback;

import cipher.DesCipher;
import crypto.signing.HmacUtils;

import request.HttpRequest;

import net.Response;

import netclient.HttpClientManager;

import app.util.LogUtils;

/**
 * Push API 请求类
 */
public class PushApiRequester {

	private static final String TAG = "PushApiRequester";
	private static final String API_PATH = "/ISO1801612";
	/**
	 * retryCount starts here and counts down. The attempt number reported is MAX_RETRY_COUNT + 1 -
	 * retryCount, so the first attempt reports 1 and a last attempt at retryCount 0 reports 11.
	 */
	private static final int MAX_RETRY_COUNT = 10;

	private final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程的 Handler
	private boolean started = false; // 是否已经有请求（用于防止请求重复）
	private long startTime = 0; // 请求开始的时间（用于统计耗时）
	private int retryCount = 0; // 失败重试的次数（用于控制轮询请求的次数和间隔）
	private Gson gson; // JSON 解析器

	private static PushApiRequester instance;

	public static PushApiRequester getInstance() {
		if (instance == null) {
			synchronized (PushApiRequester.class) {
				instance = new PushApiRequester();
			}
		}
		return instance;
	}

	public PushApiRequester() {
		this.gson = new GsonBuilder().disableHtmlEscaping().create();
	}

	// 回调监听器
	private void notifyListener(
		final PushApiListener listener,
		final PushApiResultBean result,
		final int totalRequestTimes,
		final long totalRequestDuration) {
		// The listener is always called on the main thread; a null result means final failure. On
		// success the result's data is read for logging, which the caller guarantees by checking
		// it first.
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (null != listener) {
					if (result == null) {
						LogUtils.info(TAG, "request failed finally. totalRequestTimes: " + totalRequestTimes + ", totalRequestDuration: " + totalRequestDuration);
						listener.onRequestFailed(totalRequestTimes, totalRequestDuration);
					} else {
						LogUtils.info(TAG, "request success finally. totalRequestTimes: " + totalRequestTimes + ", totalRequestDuration: " + totalRequestDuration);
						LogUtils.info(TAG, "campaignType: " + result.data.campaignType);
						LogUtils.info(TAG, "mediaSource: " + result.data.mediaSource);
						LogUtils.info(TAG, "afChannel: " + result.data.afChannel);
						listener.onRequestSuccess(result, totalRequestTimes, totalRequestDuration);
					}
				}
			}
		});
	}

	/**
	 * 签名并使用 base64 编码
	 * @param key 密钥
	 * @param data 待签名字符串
	 * @return 签名结果
	 */
	private String sign(String key, String data) {
		return Base64Util.encode(HmacUtils.signText(key, data));
	}

	// 记录请求状态
	private void noteStatus(Context context, String status) {
	}

	// 拼接 URL
	private String buildUrl(String host, String path, String params) {
		// For example, host "H", path "/p" and params "a=1" give "H/p?a=1"; empty params leave out
		// the "?".
		if (params.isEmpty()) {
			return host + path;
		} else {
			return host + path + "?" + params;
		}
	}

	// 生成签名
	private String buildSignature(String secret, String httpMethod, String path, String params, String body) {
		// The signed text is the method, path, query and body joined by newlines, e.g.
		// "POST\n/p\napi_key=K&timestamp=T\n{json}". The body here is the plaintext JSON, not the
		// encrypted bytes that are sent.
		StringBuilder builder = new StringBuilder();
		builder.append(httpMethod).append("\n");
		builder.append(path).append("\n");
		builder.append(params).append("\n");
		builder.append(body);
		return sign(secret, builder.toString());
	}

	// 开始请求入口（防止重复请求，延迟异步执行）
	public void start(final Context context, final BuySdkInitParams params) {
		if (started) {
			return;
		}
		started = true;

		// The retry budget is reset on each accepted start.
		retryCount = MAX_RETRY_COUNT;

		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// startTime is taken when the first attempt runs, so the reported duration
				// excludes the 20-second start delay.
				startTime = System.currentTimeMillis();

				startRequest(context, params);
			}
		}, 20000);
	}

	// 开始请求（实际发送请求）
	private void startRequest(final Context context, final BuySdkInitParams params) {
		try {
			LogUtils.info(TAG, "start request");

			String AFUDID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);

			// 生成请求体
			PushApiRequestBean requestBean = new PushApiRequestBean(AFUDID);
			LogUtils.info(TAG, requestBean.toString());

			// 将请求体转换为 JSON 字符串
			String jsonData = gson.toJson(requestBean);

			// 将 JSON 字符串加密
			byte[] data = DesCipher.encrypt(jsonData, params.mPushDesKey);

			// A new timestamp is taken on every attempt, so each retry carries a fresh query
			// string and signature.
			long timestamp = System.currentTimeMillis();

			// 生成 url 参数部分
			StringBuilder s = new StringBuilder();
			s.append("api_key=").append(params.mPushApiKey);
			s.append("&");
			s.append("timestamp=").append(timestamp);

			// 生成请求 url
			String url  = buildUrl(params.mPushApiHost, API_PATH, s.toString());

			// 生成签名
			String signature = buildSignature(params.mPushSecretKey, "POST", API_PATH, s.toString(), jsonData);

			// 创建请求对象
			HttpRequest request = new HttpRequest(url, new HttpCallback() {

				@Override
				public void onStart(HttpRequest request) {
				}

				@Override
				public void onResponse(HttpRequest abstractRequest, Response response) {
					// Cleared as soon as any response arrives, so start can run again.
					started = false;
					boolean succeeded = false;
					PushApiResultBean result = null;

					// 尝试读取响应内容
					if (null != response) {
						Object respObj = response.getResponse();
						if (null != respObj) {
							byte[] resp = (byte[]) respObj;
							try {
								// 将结果解密
								String json = DesCipher.decrypt(resp, params.mPushDesKey);

								// 反序列化
								result = gson.fromJson(json, PushApiResultBean.class);
								LogUtils.info(TAG, "request return");
								LogUtils.info(TAG, result.toString());

								// Success needs errorCode 0, non-null data, and a campaignType
								// that is non-null and not "unmatch". An "unmatch" reply therefore
								// counts as a failure and is retried.
								if (result.errorCode == 0 && null != result.data) {
									if (null != result.data.campaignType
										&& !"unmatch".equals(result.data.campaignType)) {
										BuyChannelManager.getInstance(context).savePushApiResult(result);
										result.isFromCache = false;
										succeeded = true;
										notifyListener(params.mPushApiListener, result,
											MAX_RETRY_COUNT + 1 - retryCount, System.currentTimeMillis() - startTime);
									}
								}
								if (result.errorCode == 0 && null != result.data
									&& null != result.data.campaignType) {
									noteStatus(context,
										"request return. campaignType: " + result.data.campaignType);
								} else {
									noteStatus(context,
										"response error. ErrorCode: " + result.errorCode + " ErrorMsg: " + result.errorMsg);
								}
							} catch (Exception e) {
								// Decryption errors, parse errors and a null parse result (through
								// the toString call) all end here and then fall through to the
								// retry logic below.
								LogUtils.info(TAG, "response decrypt exception");
								noteStatus(context, "response decrypt exception");
							}
						}
					}
					// While budget remains another attempt is scheduled; otherwise the listener
					// gets a null result with the final attempt count.
					if (!succeeded) {
						if (retryCount > 0) {
							retryRequest(context, params);
						} else {
							notifyListener(params.mPushApiListener, null,
								MAX_RETRY_COUNT + 1 - retryCount, System.currentTimeMillis() - startTime);
						}
					}
				}

				// 网络异常
				@Override
				public void onError(HttpRequest request, int errorCode) {
					LogUtils.info(TAG, "request network exception. errorCode: " + errorCode);
					noteStatus(context, "request network exception. errorCode: " + errorCode);
					if (retryCount > 0) {
						retryRequest(context, params);
					} else {
						notifyListener(params.mPushApiListener, null,
							MAX_RETRY_COUNT + 1 - retryCount, System.currentTimeMillis() - startTime);
					}
				}
			});
			// 设置请求头
			request.addHeader("X-Signature", signature);
			request.addHeader("Content-Type", "application/json");
			request.addHeader("X-Crypto", "des");
			request.setMethod(HttpRequest.METHOD_POST);
			// 设置超时时长
			request.setTimeout(10000);
			// This count is set on the HTTP request itself and is separate from the retryCount
			// kept by this class.
			request.setRetryCount(10);
			// 设置请求体
			request.setBody(data);

			// 交由 HTTP 模块发送 HTTP 请求
			HttpClientManager.getInstance(context).execute(request, true);

		} catch (Exception e) {
			// Exceptions while building or sending the request follow the same retry path as a
			// failed response.
			if (retryCount > 0) {
				retryRequest(context, params);
			} else {
				notifyListener(params.mPushApiListener, null,
					MAX_RETRY_COUNT + 1 - retryCount, System.currentTimeMillis() - startTime);
			}
		}
	}

	// 重新请求
	private void retryRequest(final Context context, final BuySdkInitParams params) {
		final long delay;
		// The delay is chosen before decrementing. Starting from 10, retries at counts 10 down to
		// 4 wait 10 s (seven retries) and counts 3 to 1 wait 30 s (three retries), which is 160 s
		// of backoff in all.
		if (retryCount <= 3) {
			delay = 30000;
		} else {
			delay = 10000;
		}
		retryCount--;
		LogUtils.info(TAG, "retry after " + delay / 1000 + "(s)");
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startRequest(context, params);
			}
		}, delay);
	}
}

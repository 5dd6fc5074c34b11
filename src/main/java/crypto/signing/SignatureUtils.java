package crypto.signing;

import app.util.LogUtils;

/**
 * Utility class that contains methods needed to sign requests.
 */
public abstract class SignatureUtils {

	private static final String TAG = "SignatureUtils";

	/**
	 * Signs the content with the secret and returns the encoded signature
	 */
	public static String sign(String secret, String content) {
		String signature = Base64Util.encode(HmacUtils.signText(secret, content));
		LogUtils.debug(TAG, "signature:" + signature);
		return signature;
	}

	/**
	 * Signs a request built from method, URI, query string and payload, one per line
	 */
	public static String signRequest(String method, String queryUri, String secret,
									 String queryString, String body) {
		LogUtils.debug(TAG, "method : " + method);
		LogUtils.debug(TAG, "queryUri : " + queryUri);
		LogUtils.debug(TAG, "queryString : " + queryString);
		LogUtils.debug(TAG, "payload : " + body);
		StringBuilder builder = new StringBuilder()
				.append(method)
				.append("\n")
				.append(queryUri)
				.append("\n")
				.append(queryString)
				.append("\n")
				.append(body);

		return sign(secret, builder.toString());
	}
}

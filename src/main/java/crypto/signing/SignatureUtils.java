package crypto.signing;

import network.Log2;

/**
 * Utility class that contains methods needed to sign requests.
 */
public abstract class SignatureUtils {

	/**
	 * Signs the content with the secret and returns the encoded signature
	 */
	public static String sign(String secret, String content) {
		String signature = Base64Util.encode(HmacUtils.signText(secret, content));
		Log2.debug("signature:" + signature);
		return signature;
	}

	/**
	 * Signs a request built from method, URI, query string and payload, one per line
	 */
	public static String signRequest(String method, String queryUri, String secret,
									 String queryString, String body) {
		Log2.debug("method : " + method);
		Log2.debug("queryUri : " + queryUri);
		Log2.debug("queryString : " + queryString);
		Log2.debug("payload : " + body);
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

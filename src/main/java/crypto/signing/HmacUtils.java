package crypto.signing;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class that contains methods needed to sign requests.
 */
public abstract class HmacUtils {


    /**
     * Encodes a string to bytes using the given charset, or returns null for a null string
     */
    public static byte[] toBytes(String string, Charset encoding) {
        if (string == null) {
            return null;
        }

        return string.getBytes(encoding);
    }

    /**
     * Encodes a string to UTF-8 bytes
     */
    public static byte[] toUtf8Bytes(String string) {
        return toBytes(string, Charset.forName("UTF-8"));
    }


    /**
     * Creates an HmacSHA256 Mac instance initialized with the key
     */
    public static Mac hmacSha256(byte[] key) {
        return hmacWithAlgorithm(HmacAlgorithm.HMAC_SHA_256, key);
    }

    /**
     * Creates Mac instance initialized with the key
     */
    public static Mac hmacWithAlgorithm(HmacAlgorithm algorithm,
                                        byte[] key) {
        return createMac(algorithm.toString(), key);
    }

    /**
     * Creates Mac instance with given algorithm initialized with the key
     */
    public static Mac createMac(String algorithm, byte[] key) {
        if (key == null) {
            throw new IllegalArgumentException("Null key");
        }

        try {

            SecretKeySpec signingKey = new SecretKeySpec(key, algorithm);

            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            return mac;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
    }


    /**
     * Method for signing a string input with a key
     */
    public static byte[] signText(String key, String data) {
        return signBytes(
                HmacUtils.toUtf8Bytes(key),
                HmacUtils.toUtf8Bytes(data)
        );
    }

    /**
     * Method for signing a byte array with a key
     */
    public static byte[] signBytes(byte[] key, byte[] data) {
        try {
            return HmacUtils.hmacSha256(key).doFinal(data);
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

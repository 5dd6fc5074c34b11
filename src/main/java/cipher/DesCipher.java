/*
 * Encrypts and decrypts UTF-8 text with DES, building a new Cipher for every call so that calls
 * share no state.
 */
package cipher;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES (ECB, PKCS5 padding) of UTF-8 text; the key is the first 8 bytes of the key string. */
public class DesCipher {

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the key's first 8 UTF-8 bytes and throws InvalidKeyException when there
        // are fewer than 8.
        cipher.init(mode, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    public static byte[] encrypt(String text, String key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(byte[] data, String key) throws Exception {
        // Data that is not a whole number of 8-byte blocks, or whose padding does not check out,
        // makes doFinal throw.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
    }
}

package common;

import android.util.Base64;

import cipher.DesCipher;

/** A/B replies: Base64 of DES-encrypted text, with the key from the app's settings. */
public class Crypto {

    public static String key;

    public static String decrypt(String body) throws Exception {
        return DesCipher.decrypt(Base64.decode(body, Base64.DEFAULT), key);
    }
}

/*
 * Tests the HMAC helpers in three ways. It checks signText against a fixed HMAC-SHA256 digest. It
 * checks that createMac rejects a null key and an unknown algorithm name. It checks that
 * signRequest gives the Base64 of signText over the request parts joined by newlines.
 */
package crypto.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.junit.Test;

public class SignatureUtilsTest {

    @Test
    public void hmacSha256MatchesRfc4231Case2() {
        byte[] mac = HmacUtils.signText("Jefe", "what do ya want for nothing?");
        // BigInteger(1, mac) reads the bytes as an unsigned number, and %064x pads the result to
        // 64 hex digits, so a digest with leading zero bytes still matches digit for digit.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                String.format("%064x", new BigInteger(1, mac)));
    }

    @Test
    public void createMacRejectsNullKeyAndUnknownAlgorithm() {
        assertThrows(IllegalArgumentException.class, () -> HmacUtils.createMac("HmacSHA256", null));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> HmacUtils.createMac("HmacNope", new byte[] {1}));
        assertTrue(e.getCause() instanceof NoSuchAlgorithmException);
    }

    @Test
    public void signRequestSignsLinesJoinedByNewline() {
        // The third argument is the key and is left out of the signed text; the other four
        // arguments are joined in order with single newlines and no trailing one.
        String expected = Base64.getEncoder().encodeToString(
                HmacUtils.signText("secret", "POST\n/v1/push\na=1&b=2\n{\"k\":1}"));
        assertEquals(expected, SignatureUtils.signRequest("POST", "/v1/push", "secret", "a=1&b=2", "{\"k\":1}"));
    }
}

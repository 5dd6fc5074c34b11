/*
 * Checks isSuccess over a table of status codes: only 200 through 299 count as success, including
 * both boundaries, while 0, 199 and the 3xx to 5xx codes do not.
 */
package app.http2;

import static org.junit.Assert.*;

import org.junit.Test;

public class HttpResponseTest {

    @Test
    public void successIsTwoHundredsOnly() {
        int[] codes = {0, 199, 200, 204, 299, 300, 304, 404, 500};
        boolean[] success = {false, false, true, true, true, false, false, false, false};
        for (int i = 0; i < codes.length; i++) {
            assertEquals("status " + codes[i], success[i], new HttpResponse.Builder().setStatusCode(codes[i]).build().isSuccess());
        }
    }
}

/*
 * Sends three commands through PServiceFactory to BidReporter, which the test expects the app's
 * start to have registered, and checks what comes back through the PConfig listener. Command 0
 * sets the ids, host and URLs, command 1 asks for a price, and command 2 reports a bid result. A
 * local HttpServer picks its reply from the request body.
 */
package app.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.travola.plugin.mtl.PConfig;
import com.travola.plugin.mtl.PServiceFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.sdk.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class BidReporterTest {

    /**
     * Builds a map from alternating key and value arguments: map("a", 1, "b", 2) gives {a=1, b=2}.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void pricesAndBidResultsReachThePlugin() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A body with ad_id gets a creative named after it, placement "none" gets code 3 with "no
        // fill", and any other placement gets price 1.25 USD with token t1.
        server.createContext("/", ex -> {
            JSONObject req;
            String reply;
            try {
                req = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply = req.has("ad_id") ? "{\"code\":0,\"data\":\"creative-" + req.getString("ad_id") + "\"}"
                        : "none".equals(req.getString("placement_id")) ? "{\"code\":3,\"msg\":\"no fill\"}"
                        : "{\"code\":0,\"data\":{\"encode_value\":\"1.25\",\"currency\":\"USD\",\"token\":\"t1\"}}";
            } catch (Exception e) {
                // A body that is not JSON gets an empty reply, still with status 200.
                reply = "";
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // Each callback is queued as its code, a space and the data as JSON, so substring(2) below
        // drops a one-digit code and the space.
        PConfig.setListener((code, data) -> heard.add(code + " " + new JSONObject(data)));
        // the app's start registered BidReporter with the plugin
        assertTrue(PServiceFactory.send(0, map("app_id", "a1", "user_id", "u1", "host", "http://127.0.0.1:" + server.getAddress().getPort(),
                "compare_url", "https://c.example", "material_url", "https://m.example")));
        PServiceFactory.send(1, map("placement_id", "p1", "bid_value", 0.5, "position", 2));
        PServiceFactory.send(1, map("placement_id", "none"));
        PServiceFactory.send(2, map("ad_id", "ad9", "session_id", "s1", "data", new JSONObject().put("won", true)));
        // Replies are taken in send order: the price, then the no-fill, then the bid result, each
        // waiting up to ten seconds.
        JSONObject price = new JSONObject(heard.poll(10, TimeUnit.SECONDS).substring(2));
        assertEquals("p1 1.25 USD t1", price.getString("placement_id") + " " + price.getDouble("price") + " "
                + price.getString("currency") + " " + price.getString("token"));
        JSONObject none = new JSONObject(heard.poll(10, TimeUnit.SECONDS).substring(2));
        assertEquals("none no fill", none.getString("placement_id") + " " + none.getString("error"));
        JSONObject result = new JSONObject(heard.poll(10, TimeUnit.SECONDS).substring(2));
        assertEquals("ad9 s1 creative-ad9", result.getString("ad_id") + " " + result.getString("session_id") + " "
                + result.getString("data"));
        // Command 0 must also have stored the compare and material URLs on SdkContext.
        assertEquals("https://c.example https://m.example",
                SdkContext.getInstance().compareUrl + " " + SdkContext.getInstance().materialUrl);
        server.stop(0);
    }
}

// Stand-in for the A/B config service (GET /abtestcenter/cfg): answers each sid from abtest_configs.json beside this
// class, encrypted as the client decrypts it, once the product key and signature header match the app's settings.
package servers;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import cipher.DesCipher;
import ixvalix.android.R;

public class AbTestServer {

    private final HttpServer server;
    private final JSONObject configs;
    private final String productKey;
    private final String accessKey;
    private final String key;
    public final AtomicInteger requests = new AtomicInteger();

    /** Port 0 takes a free one; runs use the port of the ab.baseUrl setting (common.Config.baseUrl). */
    public AbTestServer(Context context, int port) throws Exception {
        productKey = context.getString(R.string.cfg_commerce_ad_request_product_key);
        accessKey = context.getString(R.string.cfg_commerce_ad_request_access_key);
        key = context.getString(R.string.cfg_commerce_ab_key);
        try (InputStream in = AbTestServer.class.getResourceAsStream("abtest_configs.json")) {
            configs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/abtestcenter/cfg", this::answer);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/abtestcenter/cfg";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JSONObject infos = configs.optJSONObject(String.valueOf(query.get("sid")));
        int status = !accessKey.equals(exchange.getRequestHeaders().getFirst("X-Signature"))
                || !productKey.equals(query.get("prodkey")) ? 401 : infos == null ? 404 : 200;
        byte[] body;
        try {
            JSONObject reply = new JSONObject().put("status", status).put("success", status == 200);
            if (status == 200) {
                reply.put("datas", new JSONObject().put("infos", infos));
            }
            body = Base64.getEncoder().encode(DesCipher.encrypt(reply.toString(), key));
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

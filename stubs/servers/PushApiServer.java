// Stand-in for the AppsFlyer push-API service (POST /ISO1801612): decrypts the body with the DES key of the settings,
// checks the api key and signature, and answers the attribution known for the request's AppsFlyer id ("unmatch" if none).
package servers;

import com.cs.bd.buychannel.BuySdkInitParams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import cipher.DesCipher;
import crypto.signing.HmacUtils;

public class PushApiServer {

    private final HttpServer server;
    private final BuySdkInitParams settings;
    /** AppsFlyer id -> campaign type. */
    public final Map<String, String> attributions = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();

    public PushApiServer(BuySdkInitParams settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ISO1801612", this::answer);
        server.start();
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] body;
        int code = 200;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String json = DesCipher.decrypt(exchange.getRequestBody().readAllBytes(), settings.mPushDesKey);
            String signature = Base64.getEncoder().encodeToString(HmacUtils.signText(settings.mPushSecretKey,
                    "POST\n/ISO1801612\n" + query + "\n" + json));
            if (!query.startsWith("api_key=" + settings.mPushApiKey + "&")
                    || !signature.equals(exchange.getRequestHeaders().getFirst("X-Signature"))) {
                code = 403;
                body = new byte[0];
            } else {
                String campaign = attributions.get(new JSONObject(json).optString("afUid"));
                JSONObject reply = new JSONObject().put("errorCode", 0).put("errorMsg", "")
                        .put("data", new JSONObject().put("campaignType", campaign == null ? "unmatch" : campaign));
                body = DesCipher.encrypt(reply.toString(), settings.mPushDesKey);
            }
        } catch (Exception e) {
            code = 400;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

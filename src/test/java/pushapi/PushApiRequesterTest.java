/*
 * Runs PushApiRequester against a local PushApiServer and checks on which attempt the result
 * arrives. The listener turns each outcome into "<campaign type> <attempt>" or "failed <attempt>".
 * run() puts the attribution on the server once the request count reaches a chosen value. It then
 * moves the main-looper clock in 30 s steps, waiting after each step for the HTTP dispatcher's
 * queue to drain, until the listener reports or 20 steps pass.
 */
package pushapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.cs.bd.buychannel.BuyChannelManager;
import com.cs.bd.buychannel.BuySdkInitParams;
import com.cs.bd.buychannel.buyChannel.pushapi.bean.PushApiResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.net.HttpDispatcher;
import servers.PushApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushApiRequesterTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> outcomes = new ArrayList<>();
    private final BuySdkInitParams params = new BuySdkInitParams();
    private PushApiServer server;
    private String afUid;

    @Before
    public void start() throws Exception {
        AppContext.init(ctx);
        params.mPushApiKey = "api-key";
        params.mPushSecretKey = "secret";
        params.mPushDesKey = "des-key-1";
        params.mPushApiListener = new PushApiListener() {
            public void onNotFirstRequest(boolean ifRequest) {
            }

            public void onRequestFailed(int times, long duration) {
                outcomes.add("failed " + times);
            }

            public void onRequestSuccess(PushApiResultBean result, int times, long duration) {
                outcomes.add(result.data.campaignType + " " + times);
            }
        };
        server = new PushApiServer(params);
        params.mPushApiHost = server.host();
        // The server's attributions are keyed by this AppsFlyer UID, so a match depends on the
        // requester sending the same id.
        afUid = AppsFlyerLib.getInstance().getAppsFlyerUID(ctx);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the request chain (its delays on the main looper) until the listener hears; attributes after `attributeAt` requests. */
    private String run(int attributeAt) throws InterruptedException {
        new PushApiRequester().start(ctx, params);
        for (int i = 0; i < 20 && outcomes.isEmpty(); i++) {
            // attributeAt 0 attributes before the first request, 1 after one unmatched request,
            // and -1 never, since the count does not go below zero.
            if (server.requests.get() == attributeAt) {
                server.attributions.put(afUid, "cpc");
            }
            // Moving the clock 30 s per round makes delayed retries due, so up to 20 rounds cover
            // the 11 attempts the failing test expects.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            // The HTTP work runs off the main thread, so this polls for an empty queue, for at
            // most 500 × 10 ms = 5 s.
            for (int wait = 0; wait < 500 && !HttpDispatcher.getInstance().getQueue().isEmpty(); wait++) {
                Thread.sleep(10);
            }
        }
        // null means the listener heard nothing within the 20 rounds.
        return outcomes.isEmpty() ? null : outcomes.get(0);
    }

    @Test
    public void attributedAtOnce() throws InterruptedException {
        assertEquals("cpc 1", run(0));
        // The successful result must also be kept on BuyChannelManager.
        assertEquals("cpc", BuyChannelManager.getInstance(ctx).pushApiResult.data.campaignType);
    }

    @Test
    public void unmatchedIsAskedAgain() throws InterruptedException {
        // The first request finds no match; the second, sent after the attribution is set,
        // succeeds.
        assertEquals("cpc 2", run(1));
    }

    @Test
    public void neverAttributedFailsAfterTheLastTry() throws InterruptedException {
        // The failure is reported on attempt 11, and the server saw exactly 11 requests, so no
        // request follows the last try.
        assertEquals("failed 11", run(-1));
        assertEquals(11, server.requests.get());
    }
}

/*
 * Exercises HttpRequestTask against an in-process HTTP server bound to a free loopback port. The
 * server's paths echo the query, answer 500, stall past the client timeout, or send a header that
 * turns reporting off. A shared ResponseCallback records the last response or error into instance
 * fields, which the assertions read after either a queued run through HttpDispatcher or a direct
 * execute(). Side effects land on process-wide singletons, the RandomChecks counters and
 * HostTracker's failed-host set, so counters are compared with values read at the start of a test.
 */
package app.http;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.host.HostTracker;
import app.http2.HttpResponse;
import app.net.HttpDispatcher;
import app.net.ResponseCallback;
import app.report.RandomChecks;
import request.HttpRequest;

public class HttpRequestTaskTest {

    /**
     * JUnit builds a fresh instance for each test method, so each test starts with these null.
     */
    private HttpServer server;
    private HttpResponse response;
    private Exception error;

    /**
     * Keeps only the most recent outcome: a later call overwrites its field, and neither method
     * clears the other field.
     */
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(HttpResponse r) {
            response = r;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    };

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS pick a free port; local() reads the chosen port back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Handlers run on pool threads instead of the server's dispatcher thread, so the sleeping
        // /slow handler blocks only its own exchange.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    // 1500 ms is well past the 200 ms timeout set in timeoutMarksHostFailed, so
                    // the client gives up first.
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
            if (path.equals("/quiet")) {
                // This header with value false is what keeps the /quiet request from raising
                // RandomChecks.count in the first test.
                exchange.getResponseHeaders().add("X-Auth-Trace", "false");
            }
            // Echoing the raw query shows how the request builder encoded parameters, e.g. q with
            // value "a b" arrives as q=a+b.
            byte[] body = ("hi " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Test", "yes");
            // Only /fail gets a non-2xx status; its body is still sent, so the client reads a
            // complete 500 reply.
            exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpRequest.RequestBuilder local(String path) {
        return new HttpRequest.RequestBuilder("http://127.0.0.1:" + server.getAddress().getPort()).path(path);
    }

    @Test
    public void replyReachesOnResponseAndTraceHeaderSwitchesReport() throws Exception {
        RandomChecks report = RandomChecks.getInstance();
        // The report is a process-wide singleton, so the test checks the change in count rather
        // than its absolute value.
        int before = report.count;
        // The null-valued param is expected to be dropped: the echoed query asserted below
        // contains only q.
        HttpRequestTask task = new HttpRequestTask(local("/ok").param("q", "a b").param("none", null).build(), callback);
        HttpDispatcher.getInstance().submit(task);
        // Polls every 50 ms for at most 100 rounds, about 5 seconds, until the dispatcher has
        // taken the task off its queue.
        for (int i = 0; i < 100 && HttpDispatcher.getInstance().getQueue().contains(task); i++) {
            Thread.sleep(50);
        }
        assertFalse(HttpDispatcher.getInstance().getQueue().contains(task));
        assertNull(error);
        assertTrue(response.isSuccess());
        assertEquals("hi q=a+b", response.getBody());
        // Looked up by the lowercase header name.
        assertEquals("yes", response.getHeaders().get("x-test").get(0));
        // A successful reply without the trace header adds exactly one to the count.
        assertEquals(before + 1, report.count);

        // execute() runs synchronously, returns the response and also hands that same object to
        // the callback.
        HttpResponse quiet = new HttpRequestTask(local("/quiet").build(), callback).execute();
        assertSame(quiet, response);
        assertEquals(before + 1, report.count);
    }

    @Test
    public void errorReplyAndRefusedConnectionReachOnError() throws Exception {
        int failures = RandomChecks.getInstance().failures;
        // A 500 reply gives a null return and an IOException whose message carries the status
        // code, while the response field stays null.
        assertNull(new HttpRequestTask(local("/fail").build(), callback).execute());
        assertTrue(error instanceof IOException && error.getMessage().contains("500"));
        assertNull(response);

        int port;
        // Opening and closing a server socket yields a port that nothing listens on, so connecting
        // to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        HttpRequest refused = new HttpRequest.RequestBuilder("http://127.0.0.1:" + port).param("host", "refused").build();
        new HttpRequestTask(refused, callback).execute();
        assertTrue(error instanceof ConnectException);
        // A refused connection reaches onError but, unlike a timeout, does not mark its host as
        // failed.
        assertFalse(HostTracker.failedHosts.contains("refused"));
        // Both the 500 reply and the refused connection count as failures.
        assertEquals(failures + 2, RandomChecks.getInstance().failures);
    }

    @Test
    public void timeoutMarksHostFailed() {
        HttpRequest slow = local("/slow").param("host", "slow-host").build();
        // 200 ms against the handler's 1500 ms sleep forces a read timeout.
        slow.setTimeout(200);
        new HttpRequestTask(slow, callback).execute();
        assertTrue(error instanceof SocketTimeoutException);
        // A timeout adds the request's host param to the failed-host set.
        assertTrue(HostTracker.failedHosts.contains("slow-host"));
    }
}

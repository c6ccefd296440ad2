package com.ly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ly.utils.HttpClient;
import com.ly.utils.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** com.ly.utils.HttpClient against a server on 127.0.0.1 that the test starts. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private final MockWebServer server = new MockWebServer();
    private final HttpClient client = new HttpClient();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() builds addresses from whichever port was
        // chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Pairs each key with the value after it; a trailing key without a value is dropped.
        // LinkedHashMap keeps insertion order, which the query and form assertions depend on.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private RecordedRequest taken() throws Exception {
        // Waits up to five seconds and returns null if no request arrived.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void getWithParameters() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("made"));
        server.enqueue(new MockResponse().setBody("ok"));
        HttpResponse response = client.get(url("/q"), params("a", "1", "b", "x"));
        assertEquals(201, response.getCode());
        assertEquals("made", response.getBody());
        assertEquals("/q?a=1&b=x", taken().getPath());
        client.get(url("/q?v=2"), params("a", "1"));
        // An existing query string is kept, and the new parameters follow after &.
        assertEquals("/q?v=2&a=1", taken().getPath());
        client.get(url("/q"), params("q", "a&b=c#d+e"));
        // Reserved characters in values are percent-encoded: & becomes %26, = becomes %3D, #
        // becomes %23 and + becomes %2B.
        assertEquals("/q?q=a%26b%3Dc%23d%2Be", taken().getPath());
    }

    @Test
    public void posts() throws Exception {
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("r" + i));
        }
        assertEquals("r0", client.post(url("/p"), "plain text").getBody());
        RecordedRequest request = taken();
        assertEquals("POST", request.getMethod());
        assertEquals("text/plain; charset=utf-8", request.getHeader("Content-Type"));
        assertEquals("plain text", request.getBody().readUtf8());

        client.postForm(url("/f"), params("k", "v w", "e", null));
        // Form values encode a space as %20, and a null value becomes an empty string after =.
        assertEquals("k=v%20w&e=", taken().getBody().readUtf8());

        client.postJson(url("/j"), "{\"a\":1}");
        request = taken();
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
        assertEquals("{\"a\":1}", request.getBody().readUtf8());

        client.postJson(url("/j"), params("a", "1"));
        // A map posted as JSON becomes an object whose values are strings.
        assertEquals("{\"a\":\"1\"}", taken().getBody().readUtf8());
    }

    @Test
    public void asyncAnswersOnTheMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("later"));
        HttpResponse[] answer = new HttpResponse[1];
        Thread[] thread = new Thread[1];
        client.getAsync(url("/a"), params("n", "3"), response -> {
            answer[0] = response;
            thread[0] = Thread.currentThread();
        });
        // Polls for up to 500 rounds of 10 ms, idling the main looper each round so a callback
        // posted there can run.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            Game.idle();
        }
        assertEquals("later", answer[0].getBody());
        // The callback must run on the test thread, which is Robolectric's main thread.
        assertEquals(Thread.currentThread(), thread[0]);
        assertEquals("/a?n=3", taken().getPath());
    }

    @Test
    public void refusedConnectionLeavesTheResponseEmpty() throws Exception {
        String url = url("/gone");
        // Shutting the server down after taking its URL makes the following calls hit a closed
        // port.
        server.shutdown();
        HttpResponse response = client.get(url);
        // A failed connection returns an HttpResponse with code 0 and a null body instead of
        // throwing.
        assertEquals(0, response.getCode());
        assertNull(response.getBody());
        assertNull(client.postJson(url, "{}").getBody());
    }
}

/*
 * Exercises the app's common HTTP client against the local back end under Robolectric. setUp
 * starts the back end, then the manifest's content providers, then binds and builds the HTTP
 * library with the Application. post sends a request and runs the main looper until the listener
 * reports. The tests check what the server recorded for a successful call, and how a non-200
 * status, an error code inside a 200 envelope and a refused connection each reach the listener as
 * a Task.
 */
package com.belraren.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bribeza.networklibrary.http.librequest.BaseRequest;
import com.bribeza.networklibrary.http.librequest.RequestManager;
import com.bribeza.networklibrary.http.librequest.RequestTask;
import com.bribeza.networklibrary.http.librequest.constants.HttpUrlConstants;
import com.bribeza.networklibrary.http.librequest.task.Task;
import com.bribeza.networklibrary.initializer.HttpInit;
import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Before
    public void setUp() throws Exception {
        // The back end must be up before any request goes out, and the providers are created once
        // the Application exists, before the HTTP library is set up with it.
        Backend.ensureRunning();
        HostDevice.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        // The config manager is bound to the Application before the builder runs, so the init
        // below and later requests see the same Application.
        HttpConfigManager.INSTANCE.bindLifeApplication(app);
        new HttpInit.Builder().setApplication(app).build();
    }

    /** Posts through the common client and waits (running the main looper) for the listener. */
    private static Task post(String url) throws Exception {
        // The listener's Task is handed back to this thread through an AtomicReference, which the
        // polling loop below reads.
        AtomicReference<Task> result = new AtomicReference<>();
        RequestManager.getInstance().postCommonHttp(url, new BaseRequest(), Object.class, result::set);
        // Up to 200 rounds of 50 ms, about 10 seconds. Each round idles the main looper, because
        // callbacks posted to it only run when it is idled.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the 10 s budget this fails with a message instead of returning null to the test.
        assertNotNull("the listener was not called", result.get());
        return result.get();
    }

    @Test
    public void postReachesTheStandInEncryptedAndItsEnvelopeIsDecoded() throws Exception {
        String hi = HttpUrlConstants.hiUrl();
        // The exact URL is asserted, so a changed base address or path fails here before any
        // request is sent.
        assertEquals("http://127.0.0.1:8765/prod/api/hi", hi);
        // Counting first lets the check below see only the requests this test added, whatever
        // earlier calls recorded.
        int before = Backend.requests("/prod/api/hi").size();

        assertTrue(post(hi).isSuccessful());

        List<Map<String, Object>> received = Backend.requests("/prod/api/hi");
        assertTrue(received.size() > before);
        // The newest entry is taken as this test's request.
        Map<String, Object> request = received.get(received.size() - 1);
        Map<String, String> headers = (Map<String, String>) request.get("headers");
        assertEquals("YOUR_X_TOKEN", headers.get(HttpUrlConstants.HEADER_X_TOKEN));
        // Only the lengths of the two auth headers are checked: 16 and 32 characters.
        assertEquals(16, headers.get(HttpUrlConstants.HEADER_YOLO_AUTH).length());
        assertEquals(32, headers.get(HttpUrlConstants.HEADER_COMMON_AUTH).length());
        // The device fields travel encrypted, not as plain JSON.
        assertFalse(((String) request.get("body")).contains("phone_brand"));
    }

    @Test
    public void serverErrorsAndARefusedConnectionReachTheListener() throws Exception {
        // The next call to this path gets HTTP 503 with this body. The listener then sees
        // isSuccessful false, with the status as the error code.
        Backend.answerNext("/prod/api/hi", 503, "{\"error\":503,\"msg\":\"busy\"}");
        Task busy = post(HttpUrlConstants.hiUrl());
        assertFalse(busy.isSuccessful());
        assertEquals(503, busy.getErrorCode());

        // HTTP 200 whose body carries error 9. The Task takes its error code and message from the
        // envelope, even though the transport succeeded.
        Backend.answerNext("/prod/api/hi", 200, "{\"error\":9,\"data\":null,\"msg\":\"banned\"}");
        Task banned = post(HttpUrlConstants.hiUrl());
        assertEquals(9, banned.getErrorCode());
        assertEquals("banned", banned.getMsg());

        int closedPort;
        // Binding port 0 gets a free port from the system. Closing the socket right away leaves
        // nothing listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Task down = post("http://127.0.0.1:" + closedPort + "/prod/api/hi");
        // A refused connection is reported with RequestTask.STATE_HTTP_IO_ERROR, not an HTTP
        // status.
        assertEquals(RequestTask.STATE_HTTP_IO_ERROR, down.getErrorCode());
    }
}

package com.belraren.vpn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Test side of the back-end stand-in (stubs/server/backend.py): starts it when its port does not
 * answer (and stops it when the JVM exits), and reads what it received.
 */
public final class Backend {

    /**
     * Read once at class load from BACKEND_PORT, defaulting to 8765; a non-numeric value makes
     * Integer.parseInt throw during static initialisation.
     */
    public static final int PORT = Integer.parseInt(
            System.getenv().getOrDefault("BACKEND_PORT", "8765"));
    private static final String BASE = "http://127.0.0.1:" + PORT;
    private static Process process;

    /**
     * Synchronized so that concurrent callers cannot start two processes. Returns at once when any
     * server already answers on the port, even one this JVM did not start.
     */
    public static synchronized void ensureRunning() throws Exception {
        if (answers()) return;
        File script = new File("stubs/server/backend.py");
        // The script path is relative to the working directory, so the parent directory is tried
        // as a second place.
        if (!script.exists()) script = new File("../stubs/server/backend.py");
        // Output is merged and discarded, so the child cannot block on a full pipe.
        process = new ProcessBuilder("python3", script.getPath())
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start();
        final Process started = process;
        // Each start registers its own hook that destroys that process when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        // 100 rounds of 50 ms sleep plus each probe's timeout gives the server roughly 5 s or more
        // to open its port.
        for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(50);
        if (!answers()) throw new IllegalStateException("the back-end stand-in did not start on " + BASE);
    }

    /** The requests received on path (all when null), oldest first. */
    public static List<Map<String, Object>> requests(String path) throws Exception {
        String url = BASE + "/_requests" + (path == null ? "" : "?path=" + URLEncoder.encode(path, "UTF-8"));
        // Gson maps the JSON array to a list of maps; JSON numbers in these maps come back as
        // Double.
        return new Gson().fromJson(call("GET", url, null), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    /** Stops the stand-in, whoever started it; ensureRunning starts it again. */
    public static synchronized void stop() throws Exception {
        if (!answers()) return;
        call("POST", BASE + "/_stop", "");
        for (int i = 0; i < 100 && answers(); i++) Thread.sleep(50);
        if (answers()) throw new IllegalStateException("the back-end stand-in on " + BASE + " did not stop");
    }

    /** Forgets the requests received and all kept state. */
    public static void reset() throws Exception {
        call("POST", BASE + "/_reset", "");
    }

    /** The next request to path gets this HTTP status and JSON body. */
    public static void answerNext(String path, int status, String replyJson) throws Exception {
        // The path is quoted through Gson, but replyJson is spliced in raw, so it must already be
        // valid JSON.
        call("POST", BASE + "/_answer",
                "{\"path\":" + new Gson().toJson(path) + ",\"status\":" + status + ",\"reply\":" + replyJson + "}");
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (Exception e) {
            // Refused connections and timeouts both count as not answering.
            return false;
        }
    }

    private static String call(String method, String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // A null body sends no output, leaving the request as given (GET in requests()).
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws here on an error status, so a failed call surfaces as an
        // exception.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

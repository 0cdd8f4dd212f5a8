/*
 * Stands in for the app's game server (api/rpc.php, api/gps.php, the upl/ and vupl/ upload
 * endpoints and the wss/game websocket). The real server is not rebuilt here: this one keeps no
 * game rules, listens on 127.0.0.1 only, answers every request from JSON files in a data folder
 * its caller names, and records what it received so tests can check what the app sent.
 */
package com.privevan.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * Local stand-in for the game server.
 *
 * <p>Data folder files, read again on every request so a test may change them between calls:
 * <ul>
 *   <li>{@code <methodName>.json} for each rpc method: an object is the result and is answered as
 *       {@code [result, null]}; an array is taken as the whole {@code [result, error]} pair. No
 *       file gives {@code [null, "no data for <methodName>"]}.</li>
 *   <li>{@code batch-error.json}: if present, this object is appended after the pairs as the
 *       trailing error object of every rpc reply.</li>
 *   <li>{@code upl_api.php.json}, {@code upl_crazywolf.php.json}, {@code vupl_crazywolf.php.json}:
 *       the body of the upload replies (the path with '/' replaced by '_'); no file gives 404.</li>
 *   <li>{@code api_gps.php.json}: the gps reply body; no file gives {@code {}} with 200.</li>
 *   <li>{@code websocket.json}: a JSON array; on each websocket open every element is sent as one
 *       text frame holding its JSON text.</li>
 * </ul>
 */
public final class GameServer {

    /** One rpc method call taken from a batch body {@code [[name, params, selects], ...]}. */
    public static final class Call {
        /** Method name, e.g. "Events__GetEventsList". */
        public final String method;
        /** The params object sent for the method, or null if it was not an object. */
        public final JsonObject params;
        /** The selects object ({selectName: [fields]}), or null if absent or not an object. */
        public final JsonObject selects;
        /** Query parameter apiKey of the request, or null. */
        public final String apiKey;
        /** Query parameter eventId of the request, or null. */
        public final String eventId;
        /** Query parameter m split at commas; empty if absent. */
        public final List<String> m;
        /** The request these calls came in; gives the headers. */
        public final Received request;

        Call(String method, JsonObject params, JsonObject selects, Received request) {
            this.method = method;
            this.params = params;
            this.selects = selects;
            this.request = request;
            this.apiKey = request.query.get("apiKey");
            this.eventId = request.query.get("eventId");
            String mValue = request.query.get("m");
            this.m = mValue == null || mValue.isEmpty()
                    ? Collections.<String>emptyList()
                    : Collections.unmodifiableList(Arrays.asList(mValue.split(",", -1)));
        }

        @Override
        public String toString() {
            return "Call{" + method + ", params=" + params + ", selects=" + selects
                    + ", apiKey=" + apiKey + ", eventId=" + eventId + ", m=" + m + "}";
        }
    }

    /** One HTTP request as received, including websocket upgrades. */
    public static final class Received {
        /** HTTP method, e.g. "POST". */
        public final String httpMethod;
        /** Path without the leading slash, e.g. "api/rpc.php" or "wss/game". */
        public final String path;
        /** Query parameters in order (the first value of each name). */
        public final Map<String, String> query;
        /** Headers, names in lower case. */
        public final Map<String, List<String>> headers;
        /** The raw body. */
        public final byte[] body;

        Received(String httpMethod, String path, Map<String, String> query,
                 Map<String, List<String>> headers, byte[] body) {
            this.httpMethod = httpMethod;
            this.path = path;
            this.query = Collections.unmodifiableMap(query);
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
        }

        /** First value of a header (any case), or null. */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return "Received{" + httpMethod + " " + path + " " + query + ", " + body.length + " bytes}";
        }
    }

    private static final String PATH_RPC = "api/rpc.php";
    private static final String PATH_GPS = "api/gps.php";
    private static final String PATH_WEBSOCKET = "wss/game";
    private static final List<String> UPLOAD_PATHS =
            Arrays.asList("upl/api.php", "upl/crazywolf.php", "vupl/crazywolf.php");
    private static final Pattern METHOD_NAME = Pattern.compile("[A-Za-z0-9_]+");
    private static final String JSON_UTF8 = "application/json; charset=utf-8";

    // Kept in a field: java.util.logging holds loggers weakly, so the level would otherwise be
    // lost. MockWebServer logs every request at INFO.
    private static final Logger MOCK_WEB_SERVER_LOGGER = Logger.getLogger(MockWebServer.class.getName());

    static {
        MOCK_WEB_SERVER_LOGGER.setLevel(Level.WARNING);
    }

    private final Path dataDir;
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final List<String> webSocketMessages = new CopyOnWriteArrayList<>();
    private final List<WebSocket> openWebSockets = new CopyOnWriteArrayList<>();
    private MockWebServer server;
    private String baseUrl;

    public GameServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL, e.g. "http://127.0.0.1:PORT/". */
    public synchronized String start() throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        MockWebServer s = new MockWebServer();
        s.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        s.start(InetAddress.getByName("127.0.0.1"), 0);
        server = s;
        baseUrl = "http://127.0.0.1:" + s.getPort() + "/";
        return baseUrl;
    }

    /** The base URL with trailing slash, or null before start(). */
    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** Closes open websockets and stops the server. */
    public synchronized void stop() throws IOException {
        for (WebSocket webSocket : openWebSockets) {
            webSocket.close(1001, "server stopping");
        }
        openWebSockets.clear();
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    /** Every HTTP request received, in order (rpc, uploads, gps, websocket upgrades, others). */
    public List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The requests received on one path (without leading slash), e.g. "upl/api.php". */
    public List<Received> getRequests(String path) {
        List<Received> result = new ArrayList<>();
        for (Received received : requests) {
            if (received.path.equals(path)) result.add(received);
        }
        return result;
    }

    /** Every rpc method call received, in order. */
    public List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /** The rpc calls of one method name. */
    public List<Call> getCalls(String method) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            if (call.method.equals(method)) result.add(call);
        }
        return result;
    }

    /** Text of every websocket message the app sent, in order. */
    public List<String> getWebSocketMessages() {
        return new ArrayList<>(webSocketMessages);
    }

    /** Sends one text frame to every open websocket; returns how many sockets it went to. */
    public int sendWebSocketMessage(String text) {
        int sent = 0;
        for (WebSocket webSocket : openWebSockets) {
            if (webSocket.send(text)) sent++;
        }
        return sent;
    }

    /** Forgets everything recorded so far. */
    public void clearRecords() {
        requests.clear();
        calls.clear();
        webSocketMessages.clear();
    }

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath().replaceFirst("^/", "");
        Map<String, String> query = new LinkedHashMap<>();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                query.put(name, url.queryParameter(name));
            }
        }
        Received received = new Received(request.getMethod(), path, query,
                request.getHeaders().toMultimap(), request.getBody().readByteArray());
        requests.add(received);

        try {
            if (path.equals(PATH_RPC)) {
                return rpc(received);
            } else if (path.equals(PATH_GPS)) {
                String body = readDataFile("api_gps.php.json");
                return json(200, body == null ? "{}" : body);
            } else if (UPLOAD_PATHS.contains(path)) {
                String fileName = path.replace('/', '_') + ".json";
                String body = readDataFile(fileName);
                return body == null ? text(404, "no data for " + path) : json(200, body);
            } else if (path.equals(PATH_WEBSOCKET)) {
                return withDate(new MockResponse()).withWebSocketUpgrade(new SocketListener());
            }
            return text(404, "not served by the game server stand-in: " + path);
        } catch (IOException | JsonParseException | IllegalStateException e) {
            return text(500, "game server stand-in: " + e);
        }
    }

    private MockResponse rpc(Received received) throws IOException {
        if (!"POST".equals(received.httpMethod)) {
            return text(405, "rpc takes POST");
        }
        JsonElement parsed = JsonParser.parseString(received.bodyText());
        if (!parsed.isJsonArray()) {
            return text(400, "rpc body is not a JSON array");
        }
        JsonArray reply = new JsonArray();
        for (JsonElement batch : parsed.getAsJsonArray()) {
            JsonArray entry = batch.getAsJsonArray();
            String method = entry.get(0).getAsString();
            JsonObject params = entry.size() > 1 && entry.get(1).isJsonObject()
                    ? entry.get(1).getAsJsonObject() : null;
            JsonObject selects = entry.size() > 2 && entry.get(2).isJsonObject()
                    ? entry.get(2).getAsJsonObject() : null;
            calls.add(new Call(method, params, selects, received));
            reply.add(answer(method));
        }
        String batchError = readDataFile("batch-error.json");
        if (batchError != null) {
            reply.add(JsonParser.parseString(batchError));
        }
        return json(200, reply.toString());
    }

    /** The [result, error] pair for one method, from its data file. */
    private JsonElement answer(String method) throws IOException {
        String content = METHOD_NAME.matcher(method).matches() ? readDataFile(method + ".json") : null;
        if (content == null) {
            JsonArray pair = new JsonArray();
            pair.add(JsonNull.INSTANCE);
            pair.add(new JsonPrimitive("no data for " + method));
            return pair;
        }
        JsonElement data = JsonParser.parseString(content);
        if (data.isJsonArray()) {
            return data;
        }
        JsonArray pair = new JsonArray();
        pair.add(data);
        pair.add(JsonNull.INSTANCE);
        return pair;
    }

    /** Content of a data file, or null if there is none. */
    private String readDataFile(String name) throws IOException {
        Path file = dataDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return null;
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static MockResponse json(int code, String body) {
        return withDate(new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", JSON_UTF8)
                .setBody(body));
    }

    private static MockResponse text(int code, String body) {
        return withDate(new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(body));
    }

    /** The app reads Date with "EEE, dd MMM yyyy HH:mm:ss zzz" in Locale.ENGLISH (RFC 1123). */
    private static MockResponse withDate(MockResponse response) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return response.setHeader("Date", format.format(new Date()));
    }

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            openWebSockets.add(webSocket);
            try {
                String content = readDataFile("websocket.json");
                if (content == null) return;
                for (JsonElement message : JsonParser.parseString(content).getAsJsonArray()) {
                    webSocket.send(message.toString());
                }
            } catch (IOException | JsonParseException | IllegalStateException e) {
                webSocket.close(1011, "bad websocket.json"); // a close reason may hold 123 bytes at most
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            webSocketMessages.add(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            webSocketMessages.add(bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            openWebSockets.remove(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            openWebSockets.remove(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            openWebSockets.remove(webSocket);
        }
    }
}

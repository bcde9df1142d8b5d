package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's REST backend (the server behind app.network.api.OperationApi), for the
 * log-in and profile calls: request a log-in code for a phone number, log in with it, fetch the
 * profile, update last seen, log out. State lives in memory, seeded from a JSON file; it listens on
 * 127.0.0.1. Answers have the JSON shape the app's models (SingleBaseResponse, MessageResponse,
 * LoginResult, ProfileResponse, User) read.
 *
 * <p>Seed: {"config": ProfileResponse.Config, "login": {"time_out": seconds}, "users": [User...]}.
 * Each user is kept as given (its phone under "user_phone"); profiles sent carry the session's "token".
 *
 * <p>Log-in codes go to the log ("[backend] code for PHONE: CODE") and, for tests, to
 * GET /_test/login-code?user_phone=PHONE; GET /_test/user?user_phone=PHONE shows the user's state.
 */
public final class OperationBackend {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject config;
    private final long codeTimeoutSeconds;
    private final Map<String, JsonObject> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, String> phoneByToken = new ConcurrentHashMap<>();
    private final Map<String, String> codeByPhone = new ConcurrentHashMap<>();
    private final Map<String, Instant> codeExpiry = new ConcurrentHashMap<>();
    private final Map<String, String> lastSeen = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public OperationBackend(Path seedFile, int port) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        JsonObject login = seed.has("login") ? seed.getAsJsonObject("login") : new JsonObject();
        codeTimeoutSeconds = login.has("time_out") ? login.get("time_out").getAsLong() : 60;
        JsonArray users = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        for (JsonElement user : users) {
            JsonObject u = user.getAsJsonObject();
            usersByPhone.put(u.get("user_phone").getAsString(), u);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public OperationBackend start() {
        server.start();
        log("listening on http://127.0.0.1:" + port() + "/ with " + usersByPhone.size() + " users");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code last issued for the phone and not yet used, or null. */
    public String loginCode(String phone) {
        return codeByPhone.get(phone);
    }

    /** Usage: OperationBackend SEED.json [PORT]; the port also comes from OPERATION_BACKEND_PORT (default 8089, 0 = any free). */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: OperationBackend SEED.json [PORT]");
            System.exit(2);
        }
        String port = args.length > 1 ? args[1] : System.getProperty("OPERATION_BACKEND_PORT", System.getenv("OPERATION_BACKEND_PORT"));
        new OperationBackend(Paths.get(args[0]), port == null ? 8089 : Integer.parseInt(port)).start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (route) {
                case "GET /operation/users/login/": requestCode(ex, query.get("user_phone")); break;
                case "POST /operation/users/login/": login(ex, form.get("user_phone"), form.get("code")); break;
                case "GET /operation/users/operation_user/": profile(ex); break;
                case "POST /operation/users/last_seen/": updateLastSeen(ex); break;
                case "POST /users/logout": logout(ex, form.get("device_id")); break;
                case "GET /_test/login-code": testLoginCode(ex, query.get("user_phone")); break;
                case "GET /_test/user": testUser(ex, query.get("user_phone")); break;
                default: send(ex, 404, failure("Not found."));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, failure("Server error."));
        } finally {
            ex.close();
        }
    }

    /** Issues a new code for a known phone; it is valid for time_out seconds and for one log-in. */
    private void requestCode(HttpExchange ex, String phone) throws IOException {
        if (phone == null || !usersByPhone.containsKey(phone)) {
            send(ex, 404, failure("No account is registered with this phone number."));
            return;
        }
        String code = String.format("%05d", random.nextInt(100000));
        codeByPhone.put(phone, code);
        codeExpiry.put(phone, Instant.now().plusSeconds(codeTimeoutSeconds));
        log("code for " + phone + ": " + code);
        JsonObject result = new JsonObject();
        // The code itself goes by SMS, never in the answer.
        result.addProperty("code", "");
        result.addProperty("time_out", codeTimeoutSeconds);
        send(ex, 200, success("A verification code was sent to " + phone + ".", result));
    }

    /** Accepts only the code issued for the phone, before it expires; opens a session unless the user is blocked. */
    private void login(HttpExchange ex, String phone, String code) throws IOException {
        JsonObject user = phone == null ? null : usersByPhone.get(phone);
        String expected = phone == null ? null : codeByPhone.get(phone);
        if (user == null || expected == null) {
            send(ex, 400, failure("Request a verification code first."));
            return;
        }
        if (Instant.now().isAfter(codeExpiry.get(phone))) {
            codeByPhone.remove(phone);
            send(ex, 400, failure("The verification code has expired."));
            return;
        }
        if (!expected.equals(code)) {
            send(ex, 400, failure("The verification code is not correct."));
            return;
        }
        codeByPhone.remove(phone);
        codeExpiry.remove(phone);
        String token = null;
        if (!(user.has("is_blocked") && user.get("is_blocked").getAsBoolean())) {
            token = newToken();
            phoneByToken.put(token, phone);
        }
        send(ex, 200, success("Logged in.", profileResult(user, token)));
    }

    private void profile(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user != null) send(ex, 200, success("", profileResult(user, token(ex))));
    }

    private void updateLastSeen(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        lastSeen.put(user.get("user_phone").getAsString(), Instant.now().toString());
        send(ex, 200, success("Last seen updated.", null));
    }

    /** Ends the session of the token sent; the device id is only logged. */
    private void logout(HttpExchange ex, String deviceId) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        phoneByToken.remove(token(ex));
        log("logout of " + user.get("user_phone").getAsString() + " on device " + deviceId);
        send(ex, 200, success("Logged out.", messageResponse(true, "Logged out.")));
    }

    private void testLoginCode(HttpExchange ex, String phone) throws IOException {
        String code = phone == null ? null : codeByPhone.get(phone);
        if (code == null) {
            send(ex, 404, failure("No code pending for this phone number."));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("user_phone", phone);
        result.addProperty("code", code);
        send(ex, 200, result);
    }

    private void testUser(HttpExchange ex, String phone) throws IOException {
        JsonObject user = phone == null ? null : usersByPhone.get(phone);
        if (user == null) {
            send(ex, 404, failure("Unknown phone number."));
            return;
        }
        JsonObject result = new JsonObject();
        result.add("profile", user);
        result.addProperty("last_seen", lastSeen.get(phone));
        result.addProperty("logged_in", phoneByToken.containsValue(phone));
        send(ex, 200, result);
    }

    /** The user of the "Authorization: Token ..." header, or null after answering 401. */
    private JsonObject authorized(HttpExchange ex) throws IOException {
        String token = token(ex);
        String phone = token == null ? null : phoneByToken.get(token);
        if (phone == null) {
            JsonObject body = failure("Invalid token.");
            body.addProperty("detail", "Invalid token.");
            send(ex, 401, body);
            return null;
        }
        return usersByPhone.get(phone);
    }

    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Token ") ? header.substring(6).trim() : null;
    }

    /** ProfileResponse: the config and the user, carrying the session's token (none for a blocked user). */
    private JsonObject profileResult(JsonObject user, String token) {
        JsonObject profile = user.deepCopy();
        profile.addProperty("token", token);
        JsonObject result = new JsonObject();
        result.add("config", config);
        result.add("profile", profile);
        return result;
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static JsonObject messageResponse(boolean status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }

    private static JsonObject success(String message, JsonElement result) {
        JsonObject body = messageResponse(true, message);
        if (result != null) body.add("result", result);
        return body;
    }

    private static JsonObject failure(String message) {
        return messageResponse(false, message);
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }
}

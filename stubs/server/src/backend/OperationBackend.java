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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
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
 * <p>Drivers' tasks (seed "tasks": {PHONE: {"delivery_tasks": [...], "pickup_tasks": [...],
 * "return_tasks": [...]}}): each delivery and return task gives its day as "day", days from the
 * server's today (0 today, -1 yesterday, 1 tomorrow); answers carry the date it falls on
 * ("task_date" and "relative_date" for deliveries, "return_date" for returns). The task list, the
 * availability switch and starting a planned pickup or return task change that state.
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
    /** Phone of a driver to that driver's tasks: delivery_tasks, pickup_tasks, return_tasks. */
    private final Map<String, JsonObject> tasksByPhone = new ConcurrentHashMap<>();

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
        JsonObject tasks = seed.has("tasks") ? seed.getAsJsonObject("tasks") : new JsonObject();
        for (Map.Entry<String, JsonElement> driver : tasks.entrySet()) {
            tasksByPhone.put(driver.getKey(), driver.getValue().getAsJsonObject());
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
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = body.trim().startsWith("{") ? parseJson(body) : parseForm(body);
            switch (route) {
                case "GET /operation/users/login/": requestCode(ex, query.get("user_phone")); break;
                case "POST /operation/users/login/": login(ex, form.get("user_phone"), form.get("code")); break;
                case "GET /operation/users/operation_user/": profile(ex); break;
                case "POST /operation/users/last_seen/": updateLastSeen(ex); break;
                case "POST /users/logout": logout(ex, form.get("device_id")); break;
                case "GET /operation/driver/tasks/": driverTasks(ex, query.get("page"), query.get("limit")); break;
                case "POST /operation/driver/availability/": updateAvailability(ex, form.get("is_available_for_new_tasks")); break;
                case "POST /operation/driver/pickup_tasks/start/": startTask(ex, "pickup_tasks", form.get("task_id")); break;
                case "POST /operation/driver/return_tasks/start/": startTask(ex, "return_tasks", form.get("task_id")); break;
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
        String code = String.format("%04d", random.nextInt(10000));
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

    /**
     * Page 0 (or none): deliveries of today and earlier days with the pickup and return tasks;
     * page N: the deliveries after today, limit of them a page (all on page 1 without a limit).
     * Deliveries come ordered by day, then sequence.
     */
    private void driverTasks(HttpExchange ex, String page, String limit) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject tasks = driverTasksOf(user);
        int pageNo = page == null ? 0 : Integer.parseInt(page);
        List<JsonObject> deliveries = new ArrayList<>();
        for (JsonElement d : array(tasks, "delivery_tasks")) {
            int day = d.getAsJsonObject().get("day").getAsInt();
            if (pageNo == 0 ? day <= 0 : day > 0) deliveries.add(d.getAsJsonObject());
        }
        deliveries.sort(Comparator.comparingInt((JsonObject d) -> d.get("day").getAsInt())
                .thenComparingInt(d -> d.has("sequence") && !d.get("sequence").isJsonNull() ? d.get("sequence").getAsInt() : Integer.MAX_VALUE));
        if (pageNo > 0 && limit != null) {
            int size = Integer.parseInt(limit);
            int from = Math.min((pageNo - 1) * size, deliveries.size());
            deliveries = deliveries.subList(from, Math.min(from + size, deliveries.size()));
        }
        JsonArray deliveryTasks = new JsonArray();
        for (JsonObject d : deliveries) {
            JsonObject order = d.deepCopy();
            int day = order.remove("day").getAsInt();
            order.addProperty("task_date", LocalDate.now().plusDays(day).toString());
            order.addProperty("relative_date", day);
            deliveryTasks.add(order);
        }
        JsonArray returnTasks = new JsonArray();
        if (pageNo == 0) {
            for (JsonElement r : array(tasks, "return_tasks")) {
                JsonObject task = r.getAsJsonObject().deepCopy();
                task.addProperty("return_date", LocalDate.now().plusDays(task.remove("day").getAsInt()).toString());
                returnTasks.add(task);
            }
        }
        JsonObject result = new JsonObject();
        result.add("pickup_tasks", pageNo == 0 ? array(tasks, "pickup_tasks").deepCopy() : new JsonArray());
        result.add("delivery_tasks", deliveryTasks);
        result.add("return_tasks", returnTasks);
        send(ex, 200, success("", result));
    }

    /** Sets whether the driver takes new tasks; the profile sent afterwards carries it. */
    private void updateAvailability(HttpExchange ex, String available) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        if (available == null) {
            send(ex, 400, failure("is_available_for_new_tasks is required."));
            return;
        }
        boolean value = Boolean.parseBoolean(available);
        user.addProperty("is_available_for_new_tasks", value);
        JsonObject result = new JsonObject();
        result.addProperty("is_available_for_new_tasks", value);
        send(ex, 200, success(value ? "You are available for new tasks." : "You will get no new tasks.", result));
    }

    /** Moves the driver's planned pickup or return task (kind) to in_progress. */
    private void startTask(HttpExchange ex, String kind, String taskId) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        for (JsonElement t : array(driverTasksOf(user), kind)) {
            JsonObject task = t.getAsJsonObject();
            if (taskId == null || !String.valueOf(task.get("task_id").getAsInt()).equals(taskId)) continue;
            if (!"planned".equals(task.get("current_status").getAsString())) {
                send(ex, 400, failure("This task has already been started."));
                return;
            }
            task.addProperty("current_status", "in_progress");
            send(ex, 200, success("Task started.", null));
            return;
        }
        send(ex, 404, failure("No such task."));
    }

    private JsonObject driverTasksOf(JsonObject user) {
        return tasksByPhone.computeIfAbsent(user.get("user_phone").getAsString(), phone -> new JsonObject());
    }

    private static JsonArray array(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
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

    /** A JSON object body's top-level values as text, as a form body is read. */
    private static Map<String, String> parseJson(String raw) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(raw).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return values;
    }

    private static void log(String message) {
        System.out.println("[backend] " + message);
    }
}

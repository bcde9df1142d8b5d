package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's REST backend (the server behind app.network.api.OperationApi), for the
 * log-in and profile calls (request a log-in code for a phone number, log in with it, fetch the
 * profile, update last seen, log out) and the shipment-details calls (details, invoice PDF, logs,
 * cancel reasons, status change, cost edit, role users, assign and unassign, add a role user), and the
 * home tabs' shipment and order lists (intervals-list, shipment-list, order-list: filtered by status group, date, branch, city, driver) and the shipment search (by text, status and delivery-date order), the
 * filter sheet's choices (branches, cities, drivers, products: searchable and paged), the
 * order-details calls (an order's details built from its shipments, its invoice PDF, edit-quantity reasons, a product's
 * quantity change and the order's recalculation, file upload (served back under /uploads/), price/image/delete change requests, a branch item's cost), the aggregated
 * basket (branches, a branch's products, a product's price list, the shipments of all, a branch or a product, setting a product's
 * quantity in chosen shipments with an edit-quantity reason), a driver's return task (its items a page at a time, returning them) and suppliers' shipment requests (read, accept or reject before the
 * countdown ends), feedback (the end-of-day rating: whether to ask, the survey, a choice's follow-up tags, sending an
 * entry and adding its tags and comment; an order's questionnaire and its answers), a driver's skip of a delivery with
 * a reason (skip reasons, skip log), a delivery task's status change (on the way, delivered), a driver's orders of a day by status and an order's
 * details and delivery code (checked, or sent again to the log), a task's handover (its warehouses' employees, a return's code sent to the chosen one, which the return must carry) and an
 * order's packages (car sorting). State lives in memory, seeded from a JSON file; it listens on
 * 127.0.0.1. Answers have the JSON shape the app's models (SingleBaseResponse, MessageResponse,
 * LoginResult, ProfileResponse, User) read.
 *
 * <p>Seed: {"config": ProfileResponse.Config, "login": {"time_out": seconds}, "users": [User...],
 * "shipments": [ShipmentDetails...], "cancel_reasons": [Reason...], "cities": [City...], "orders": [OrderDetails without basket, shipments
 * and payment], "edit_quantity_reasons": [Reason...],
 * "shipment_requests": [{"id", "shipment", "status", "supplier", "expires_in": seconds of countdown from the server's start}], "skip_reasons": [SkippingReason...]}. A shipment belongs to the order its "order" names. Users with a role of title
 * Shopper or Driver are that role's users for assignment (the app names the role by that title). The filter choices are the branches of the
 * shipments' baskets and of the users, the seed's cities with the shipments' cities, and the items of
 * the shipments' baskets. Log times are written as yyyy-MM-dd HH:mm:ss, as the app reads date times.
 * Each user is kept as given (its phone under "user_phone"); profiles sent carry the session's "token".
 *
 * <p>Drivers' tasks (seed "tasks": {PHONE: {"delivery_tasks": [...], "pickup_tasks": [...],
 * "return_tasks": [...]}}): each delivery and return task gives its day as "day", days from the
 * server's today (0 today, -1 yesterday, 1 tomorrow); answers carry the date it falls on
 * ("task_date" and "relative_date" for deliveries, "return_date" for returns). The task list, the
 * availability switch and starting a planned pickup or return task change that state. A return
 * task's "items" ({package_id, title, product_name, total_quantity, total_return, orders, ...}) are
 * served a page at a time, fully returned or not, and returning quantities of them adds to their
 * total_return (the task is done when all are returned).
 * A pickup task's
 * "products" (package_id, total_quantity, total_pickup, orders...) are served to pick or picked, grouped by order,
 * and received (quantities added to what was picked); the driver's expected returns and inventory preview come from the tasks,
 * as do the packages in the car: those to keep (what the pickup tasks picked) and those to return (what the return tasks still await).
 *
 * <p>Drivers' wallets (seed "wallets": {PHONE: {"wallet_id", "current_balance", "latest_acknowledgment": seconds,
 * "transactions": [{"day", "time": "HH:mm:ss", "amount", "title", "note", "order_id", "payment_method", "status", "icon"}]}}):
 * the balance (driver_wallet_balance) and a day's transactions, newest first, paged (driver_wallet_transactions?date=yyyy-MM-dd);
 * "day" counts from the server's today as the tasks' does.
 * <p>Feedback (seed "feedback": {"end_of_day": FeedbackDetailsResponse, "order": the order questionnaire's, "choices": {CHOICE_ID: OptionDetailsResponse},
 * "end_of_day_raters": [PHONE...]}): a rater is asked to rate today until they have sent an entry dated today;
 * an entry's choices must be the survey's, its tags those of its chosen choices.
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
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JsonObject> shipments = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> logsByShipment = new ConcurrentHashMap<>();
    private final JsonArray cancelReasons;
    private final JsonArray seedCities;
    private final AtomicInteger nextUserId = new AtomicInteger(1);

    private static final Pattern SHIPMENT_PATH =
            Pattern.compile("(GET|PUT) /operation/orders/(\\d+)/(invoice|logs/|change-status/)");
    private static final Pattern ROLE_USERS_PATH = Pattern.compile("GET /operation/users/role/([A-Za-z_]+)/");
    private static final Pattern AGGREGATION_PATH = Pattern.compile(
            "GET /operation/orders/aggregation/branch/(\\d+)/(items/|shipments/|package/(\\d+)/(price_list/|shipments/))");
    private static final Pattern REQUEST_PATH = Pattern.compile("(GET|PUT) /operation/orders/shipment-request/(\\d+)/");
    private final JsonArray editQuantityReasons;
    /** Reasons a driver may give for skipping a delivery (seed "skip_reasons": [SkippingReason...]). */
    private final JsonArray skipReasons;
    /** Warehouse employees who receive handovers (seed "warehouse_employees": [{employee_id, name, phone, warehouse_id}]). */
    private final JsonArray warehouseEmployees;
    /** The handover code last sent for a return task, by task id: {employee id, code}; one return uses it. */
    private final Map<String, String[]> handoverCodes = new ConcurrentHashMap<>();
    /** Suppliers' shipment requests by id; each keeps its "end_at" as an Instant in requestEnds. */
    private final Map<Integer, JsonObject> shipmentRequests = new ConcurrentHashMap<>();
    private final Map<Integer, Instant> requestEnds = new ConcurrentHashMap<>();
    private static final DateTimeFormatter LOG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Phone of a driver to that driver's tasks: delivery_tasks, pickup_tasks, return_tasks. */
    private final Map<String, JsonObject> tasksByPhone = new ConcurrentHashMap<>();
    /** Orders by id: their own fields; their shipments are those whose "order" names them. */
    private final Map<Integer, JsonObject> orders = new ConcurrentHashMap<>();
    private static final Pattern DELIVERY_OTP_PATH = Pattern.compile("POST /operation/orders/(\\d+)/(validate-otp|resend-otp)/");
    /** Phone of a driver to that driver's wallet: wallet_id, current_balance, latest_acknowledgment, transactions. */
    private final Map<String, JsonObject> walletsByPhone = new ConcurrentHashMap<>();
    /** Uploaded files by name, served back under /uploads/NAME. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Change requests received (price, image, delete): each {"table", "id", "createdTime", "fields"}. */
    private final List<JsonObject> changeRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final Pattern PICKUP_PRODUCTS_PATH = Pattern.compile("GET /operation/driver/pickup_tasks/(\\d+)/products/");
    private static final Pattern ORDER_PATH = Pattern.compile("GET /operation/orders/(\\d+)/order/");
    private static final Pattern DRIVER_ORDER_PATH = Pattern.compile("GET /operation/driver/orders/(\\d+)/");
    private static final Pattern UPLOAD_PATH = Pattern.compile("GET /uploads/([\\w.-]+)");
    /** The end-of-day survey, each choice's follow-up (tags, prompts), the phones asked to rate their day. */
    private final JsonObject endOfDaySurvey;
    private final JsonObject orderSurvey;
    private final JsonObject feedbackChoices;
    private final List<String> dayRaters = new ArrayList<>();
    /** Feedback entries sent, by id: {"id", "user_phone", "survey_id", "date", "choices", "tags", "comment"}. */
    private final Map<Integer, JsonObject> feedbackEntries = new ConcurrentHashMap<>();
    private final AtomicInteger nextEntryId = new AtomicInteger(1);
    private static final Pattern FEEDBACK_CHOICE_PATH = Pattern.compile("GET /reviews/operation/feedback_choices/(\\d+)/");
    private static final Pattern FEEDBACK_ENTRY_PATH = Pattern.compile("PATCH /reviews/operation/feedback_entries/(\\d+)/");

    public OperationBackend(Path seedFile, int port) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        JsonObject login = seed.has("login") ? seed.getAsJsonObject("login") : new JsonObject();
        codeTimeoutSeconds = login.has("time_out") ? login.get("time_out").getAsLong() : 60;
        JsonArray users = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        for (JsonElement user : users) {
            JsonObject u = user.getAsJsonObject();
            usersByPhone.put(u.get("user_phone").getAsString(), u);
            if (u.has("id")) nextUserId.set(Math.max(nextUserId.get(), u.get("id").getAsInt() + 1));
        }
        if (seed.has("shipments")) {
            for (JsonElement shipment : seed.getAsJsonArray("shipments")) {
                JsonObject s = shipment.getAsJsonObject();
                shipments.put(s.get("id").getAsInt(), s);
                logsByShipment.put(s.get("id").getAsInt(), new ArrayList<>());
                addLog(s.get("id").getAsInt(), null, "Shipment created", s.get("current_status").getAsString(), null);
            }
        }
        cancelReasons = seed.has("cancel_reasons") ? seed.getAsJsonArray("cancel_reasons") : new JsonArray();
        seedCities = seed.has("cities") ? seed.getAsJsonArray("cities") : new JsonArray();
        JsonObject tasks = seed.has("tasks") ? seed.getAsJsonObject("tasks") : new JsonObject();
        for (Map.Entry<String, JsonElement> driver : tasks.entrySet()) {
            tasksByPhone.put(driver.getKey(), driver.getValue().getAsJsonObject());
        }
        if (seed.has("orders")) {
            for (JsonElement order : seed.getAsJsonArray("orders")) orders.put(order.getAsJsonObject().get("id").getAsInt(), order.getAsJsonObject());
        }
        editQuantityReasons = seed.has("edit_quantity_reasons") ? seed.getAsJsonArray("edit_quantity_reasons") : new JsonArray();
        skipReasons = seed.has("skip_reasons") ? seed.getAsJsonArray("skip_reasons") : new JsonArray();
        warehouseEmployees = seed.has("warehouse_employees") ? seed.getAsJsonArray("warehouse_employees") : new JsonArray();
        if (seed.has("shipment_requests")) {
            for (JsonElement r : seed.getAsJsonArray("shipment_requests")) {
                JsonObject request = r.getAsJsonObject();
                int id = request.get("id").getAsInt();
                Instant start = Instant.now().truncatedTo(ChronoUnit.SECONDS);
                request.addProperty("start_at", start.toString());
                requestEnds.put(id, start.plusSeconds(request.remove("expires_in").getAsLong()));
                shipmentRequests.put(id, request);
            }
        }
        if (seed.has("wallets")) {
            for (Map.Entry<String, JsonElement> w : seed.getAsJsonObject("wallets").entrySet()) walletsByPhone.put(w.getKey(), w.getValue().getAsJsonObject());
        }
        JsonObject feedback = seed.has("feedback") ? seed.getAsJsonObject("feedback") : new JsonObject();
        endOfDaySurvey = feedback.has("end_of_day") ? feedback.getAsJsonObject("end_of_day") : null;
        orderSurvey = feedback.has("order") ? feedback.getAsJsonObject("order") : null;
        feedbackChoices = feedback.has("choices") ? feedback.getAsJsonObject("choices") : new JsonObject();
        if (feedback.has("end_of_day_raters")) {
            for (JsonElement phone : feedback.getAsJsonArray("end_of_day_raters")) dayRaters.add(phone.getAsString());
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

    /** The handover code last sent for the return task and not yet used, or null. */
    public String handoverCode(int taskId) {
        String[] sent = handoverCodes.get(String.valueOf(taskId));
        return sent == null ? null : sent[1];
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
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            boolean multipart = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
            Map<String, String> form = multipart ? new HashMap<>() : body.trim().startsWith("{") ? parseJson(body) : parseForm(body);
            switch (route) {
                case "GET /operation/users/login/": requestCode(ex, query.get("user_phone")); break;
                case "POST /operation/users/login/": login(ex, form.get("user_phone"), form.get("code")); break;
                case "GET /operation/users/operation_user/": profile(ex); break;
                case "POST /operation/users/last_seen/": updateLastSeen(ex); break;
                case "POST /post/token/": pushToken(ex, form); break;
                case "POST /users/logout": logout(ex, form.get("device_id")); break;
                case "GET /operation/orders/reasons-list/": send(ex, 200, success("", cancelReasons)); break;
                case "GET /orders/invoice/download": invoicePdf(ex, query); break;
                case "POST /operation/orders/edit-cost/": editCost(ex, form); break;
                case "POST /operation/orders/assign-shipment/": assign(ex, form); break;
                case "POST /operation/orders/unassign-shipment/": unassign(ex, form); break;
                case "PUT /operation/users/role/": addRoleUser(ex, form); break;
                case "GET /operation/driver/tasks/": driverTasks(ex, query.get("page"), query.get("limit")); break;
                case "POST /operation/driver/availability/": updateAvailability(ex, form.get("is_available_for_new_tasks")); break;
                case "POST /operation/driver/pickup_tasks/start/": startTask(ex, "pickup_tasks", form.get("task_id")); break;
                case "POST /operation/driver/return_tasks/start/": startTask(ex, "return_tasks", form.get("task_id")); break;
                case "GET /operation/driver/return_tasks/items/": returnItems(ex, query); break;
                case "POST /operation/driver/return_tasks/return/": returnProducts(ex, body); break;
                case "GET /operation/driver/return_tasks/employees/": taskEmployees(ex, false, query.get("task_id")); break;
                case "GET /operation/driver/pickup_tasks/employees/": taskEmployees(ex, true, query.get("task_id")); break;
                case "POST /operation/driver/return_tasks/otp/": sendHandoverCode(ex, form); break;
                case "GET /operation/driver/has_expected_returns/": hasExpectedReturns(ex); break;
                case "GET /operation/driver/inventory_preview/": inventoryPreview(ex); break;
                case "GET /operation/driver/inventory_keep_packages/": keepPackages(ex); break;
                case "GET /operation/driver/inventory_return_packages/": returnPackages(ex); break;
                case "POST /operation/driver/pickup_tasks/products_per_order/": productsPerOrder(ex, body); break;
                case "POST /operation/driver/pickup_tasks/receive/": receivePickup(ex, body); break;
                case "GET /operation/orders/intervals-list/": shipmentIntervals(ex, query); break;
                case "GET /operation/orders/shipment-list/": shipmentList(ex, query); break;
                case "GET /operation/orders/order-list/": orderList(ex, query); break;
                case "GET /operation/orders/shipment/search/": searchShipments(ex, query); break;
                case "GET /operation/orders/edit-quantity-reasons/": if (authorized(ex) != null) send(ex, 200, success("", editQuantityReasons)); break;
                case "POST /operation/orders/product/": updateOrderProduct(ex, form); break;
                case "POST /orders/recalculate-order/": recalculateOrder(ex, form); break;
                case "POST /upload": upload(ex, raw); break;
                case "PUT /operation/verticals/branch-item/change-cost/": changeBranchItemCost(ex, form); break;
                case "POST /DORDERO_BASE_ID/Price update requests":
                case "POST /DORDERO_BASE_ID/Image update requests":
                case "POST /DORDERO_BASE_ID/Delete requests": changeRequest(ex, route.substring(route.lastIndexOf('/') + 1), form); break;
                case "GET /operation/orders/aggregation/branch": branchAggregation(ex, query); break;
                case "GET /operation/orders/aggregation/shipments/": aggregatedShipments(ex, null, null, query); break;
                case "GET /operation/orders/filters/branches": filterChoices(ex, query, branches(), "name"); break;
                case "GET /operation/orders/filters/cities": filterChoices(ex, query, cities(), "name"); break;
                case "GET /operation/orders/aggregation/packages/": filterChoices(ex, query, products(), "title", "sku"); break;
                case "GET /operation/users/driver_wallet_balance/": walletBalance(ex); break;
                case "GET /operation/users/driver_wallet_transactions/": walletTransactions(ex, query); break;
                case "GET /reviews/operation/feedbacks/end_of_day_feedback/should_show/": shouldShowDayFeedback(ex); break;
                case "GET /reviews/operation/feedbacks/end_of_day_feedback/": dayFeedbackSurvey(ex); break;
                case "GET /reviews/operation/feedbacks/order_feedback/": orderFeedbackSurvey(ex, query.get("order_id")); break;
                case "POST /reviews/operation/feedback_entries/": submitFeedbackEntry(ex, JsonParser.parseString(body).getAsJsonObject()); break;
                case "GET /operation/orders/skip-reasons/": if (authorized(ex) != null) send(ex, 200, success("", skipReasons)); break;
                case "POST /operation/orders/skip-log/": skipOrder(ex, form); break;
                case "POST /operation/driver/delivery_tasks/status/": deliveryTaskStatus(ex, form); break;
                case "GET /operation/driver/orders/": driverOrders(ex, query); break;
                case "GET /operation/orders/product-list/": orderPackages(ex, query.get("order_id")); break;
                case "GET /_test/login-code": testLoginCode(ex, query.get("user_phone")); break;
                case "GET /_test/user": testUser(ex, query.get("user_phone")); break;
                default: routeWithIds(ex, route, query, form);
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
        if (token(ex) == null) {
            // Before log-in the app reads only the config (its update check).
            JsonObject result = new JsonObject();
            result.add("config", config);
            send(ex, 200, success("", result));
            return;
        }
        JsonObject user = authorized(ex);
        if (user != null) send(ex, 200, success("", profileResult(user, token(ex))));
    }

    private void updateLastSeen(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        lastSeen.put(user.get("user_phone").getAsString(), Instant.now().toString());
        send(ex, 200, success("Last seen updated.", null));
    }

    /** Keeps the push token the user's device posted. */
    private void pushToken(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        pushTokens.put(user.get("user_phone").getAsString(), form.toString());
        send(ex, 200, success("Token saved.", new JsonPrimitive("Token saved.")));
    }

    /** Ends the session of the token sent; the device id is only logged. */
    private void logout(HttpExchange ex, String deviceId) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        phoneByToken.remove(token(ex));
        log("logout of " + user.get("user_phone").getAsString() + " on device " + deviceId);
        send(ex, 200, success("Logged out.", messageResponse(true, "Logged out.")));
    }

    /** Routes whose path carries an id: a shipment's details, logs and status change; a role's users. */
    private void routeWithIds(HttpExchange ex, String route, Map<String, String> query, Map<String, String> form) throws IOException {
        Matcher m = SHIPMENT_PATH.matcher(route);
        if (m.matches()) {
            if (authorized(ex) == null) return;
            int id = Integer.parseInt(m.group(2));
            JsonObject shipment = shipments.get(id);
            if (shipment == null) {
                send(ex, 404, failure("Shipment not found."));
                return;
            }
            switch (m.group(1) + " " + m.group(3)) {
                case "GET invoice": send(ex, 200, success("", shipment)); return;
                case "GET logs/": logs(ex, id, query); return;
                case "PUT change-status/": changeStatus(ex, shipment, form); return;
                default: break;
            }
        }
        m = ORDER_PATH.matcher(route);
        if (m.matches()) {
            if (authorized(ex) == null) return;
            int id = Integer.parseInt(m.group(1));
            JsonObject order = orders.containsKey(id) ? orders.get(id) : orderOfShipments(id);
            if (order == null) send(ex, 404, failure("Order not found."));
            else send(ex, 200, success("", orderDetails(order, query.get("delivery_date"))));
            return;
        }
        m = DELIVERY_OTP_PATH.matcher(route);
        if (m.matches()) {
            deliveryOtp(ex, Integer.parseInt(m.group(1)), m.group(2), form.get("delivery_otp"));
            return;
        }
        m = UPLOAD_PATH.matcher(route);
        if (m.matches() && uploads.containsKey(m.group(1))) {
            byte[] file = uploads.get(m.group(1));
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        m = ROLE_USERS_PATH.matcher(route);
        if (m.matches()) {
            if (authorized(ex) == null) return;
            roleUsers(ex, m.group(1), query);
            return;
        }
        m = AGGREGATION_PATH.matcher(route);
        if (m.matches()) {
            String branch = m.group(1), pkg = m.group(3);
            if ("items/".equals(m.group(2))) branchItems(ex, branch, query);
            else if ("price_list/".equals(m.group(4))) priceList(ex, branch, pkg, query);
            else aggregatedShipments(ex, branch, pkg, query);
            return;
        }
        m = FEEDBACK_CHOICE_PATH.matcher(route);
        if (m.matches()) {
            feedbackChoice(ex, m.group(1));
            return;
        }
        m = FEEDBACK_ENTRY_PATH.matcher(route);
        if (m.matches()) {
            updateFeedbackEntry(ex, Integer.parseInt(m.group(1)), form);
            return;
        }
        m = DRIVER_ORDER_PATH.matcher(route);
        if (m.matches()) {
            driverOrderDetails(ex, Integer.parseInt(m.group(1)), query.get("delivery_date"));
            return;
        }
        m = PICKUP_PRODUCTS_PATH.matcher(route);
        if (m.matches()) {
            pickupProducts(ex, Integer.parseInt(m.group(1)), query);
            return;
        }
        m = REQUEST_PATH.matcher(route);
        if (m.matches()) {
            shipmentRequest(ex, m.group(1), Integer.parseInt(m.group(2)), form);
            return;
        }
        log("no route for " + route);
        send(ex, 404, failure("Not found."));
    }

    /** The status order a shipment moves along; cancelled can be reached from any step but delivered. */
    private static final List<String> STATUS_FLOW = List.of(
            "new", "confirmed", "under_preparation", "ready_for_delivery", "on_the_way", "delivered");

    private void changeStatus(HttpExchange ex, JsonObject shipment, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        String status = form.get("status");
        String current = shipment.get("current_status").getAsString();
        boolean known = STATUS_FLOW.contains(status) || "cancelled".equals(status);
        if (!known) {
            send(ex, 400, failure("Unknown status."));
            return;
        }
        if ("delivered".equals(current) || "cancelled".equals(current)) {
            send(ex, 400, failure("This shipment is already " + current + "."));
            return;
        }
        String reason = null;
        if ("cancelled".equals(status)) {
            JsonObject found = reasonById(form.get("reason_id"));
            if (found == null) {
                send(ex, 400, failure("Choose a cancellation reason."));
                return;
            }
            reason = found.get("title").getAsString();
        }
        JsonObject payment = shipment.getAsJsonObject("payment").getAsJsonObject("shipment");
        if ("delivered".equals(status) && form.get("collected_cash") != null && !form.get("collected_cash").isEmpty()) {
            double collected = Double.parseDouble(form.get("collected_cash"));
            double total = payment.has("grand_total") && !payment.get("grand_total").isJsonNull()
                    ? payment.get("grand_total").getAsDouble() : 0;
            payment.addProperty("collected_cash", collected);
            JsonObject state = payment.has("shipment_payment") && payment.get("shipment_payment").isJsonObject()
                    ? payment.getAsJsonObject("shipment_payment") : new JsonObject();
            state.addProperty("remaining_cash", Math.max(0, total - collected));
            payment.add("shipment_payment", state);
        }
        shipment.addProperty("current_status", status);
        addLog(shipment.get("id").getAsInt(), user, "Status changed", status, reason == null ? form.get("comment") : reason);
        send(ex, 200, success("Shipment status changed.", shipment));
    }

    private JsonObject reasonById(String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonElement r : cancelReasons) {
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) return r.getAsJsonObject();
        }
        return null;
    }

    /** Sets the amounts sent; those left out keep their values. */
    private void editCost(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject shipment = shipmentOf(form.get("shipment"));
        if (shipment == null) {
            send(ex, 404, failure("Shipment not found."));
            return;
        }
        JsonObject payment = shipment.getAsJsonObject("payment").getAsJsonObject("shipment");
        StringBuilder changed = new StringBuilder();
        for (String field : new String[]{"delivery_cost", "shopper_cost", "delivery_incentive", "collected_cash"}) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) continue;
            payment.addProperty(field, Double.parseDouble(value));
            changed.append(changed.length() == 0 ? "" : ", ").append(field).append(" = ").append(value);
        }
        addLog(shipment.get("id").getAsInt(), user, "Cost edited", changed.toString(), null);
        send(ex, 200, success("Shipment cost updated.", messageResponse(true, "Shipment cost updated.")));
    }

    private JsonObject shipmentOf(String id) {
        return id == null || id.isEmpty() ? null : shipments.get(Integer.parseInt(id));
    }

    /** Users holding the role (shopper or driver), optionally of a branch and matching a search, paged. */
    private void roleUsers(HttpExchange ex, String role, Map<String, String> query) throws IOException {
        String search = query.getOrDefault("search", "").toLowerCase();
        String branch = query.get("branch");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : usersByPhone.values()) {
            if (!hasRole(u, role)) continue;
            if (branch != null && !branch.isEmpty() && !inBranch(u, branch)) continue;
            String name = u.has("username") ? u.get("username").getAsString().toLowerCase() : "";
            if (!search.isEmpty() && !name.contains(search) && !u.get("user_phone").getAsString().contains(search)) continue;
            found.add(roleUser(u));
        }
        found.sort((a, b) -> a.get("id").getAsInt() - b.get("id").getAsInt());
        send(ex, 200, page(found, query));
    }

    private static boolean hasRole(JsonObject user, String role) {
        if (!user.has("roles")) return false;
        for (JsonElement r : user.getAsJsonArray("roles")) {
            if (r.getAsJsonObject().get("title").getAsString().equalsIgnoreCase(role)) return true;
        }
        return false;
    }

    private static boolean inBranch(JsonObject user, String branch) {
        if (!user.has("branch")) return false;
        for (JsonElement b : user.getAsJsonArray("branch")) {
            if (b.getAsJsonObject().get("id").getAsString().equals(branch)) return true;
        }
        return false;
    }

    /** RoleUser: id, email, username, user_phone. */
    private static JsonObject roleUser(JsonObject user) {
        JsonObject r = new JsonObject();
        r.add("id", user.get("id"));
        r.add("email", user.has("email") ? user.get("email") : null);
        r.add("username", user.get("username"));
        r.add("user_phone", user.get("user_phone"));
        return r;
    }

    /** The shipment a shopper or driver change names, or null after answering 400. */
    private JsonObject roleChangeShipment(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject shipment = shipmentOf(form.get("shipment"));
        String role = roleKey(form);
        if (shipment == null || !("shopper".equals(role) || "driver".equals(role))) {
            send(ex, 400, failure("Unknown shipment or role."));
            return null;
        }
        return shipment;
    }

    /** The app names the role as its title ("Driver", "Shopper"); the shipment keeps it under "driver", "shopper". */
    private static String roleKey(Map<String, String> form) {
        return form.get("role") == null ? null : form.get("role").toLowerCase();
    }

    private void assign(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject admin = authorized(ex);
        if (admin == null) return;
        JsonObject shipment = roleChangeShipment(ex, form);
        if (shipment == null) return;
        String role = roleKey(form);
        JsonObject user = null;
        for (JsonObject u : usersByPhone.values()) {
            if (u.get("id").getAsString().equals(form.get("user")) && hasRole(u, role)) user = u;
        }
        if (user == null) {
            send(ex, 400, failure("No " + role + " with this id."));
            return;
        }
        shipment.add(role, roleUser(user));
        addLog(shipment.get("id").getAsInt(), admin, "Assigned " + role, user.get("username").getAsString(), null);
        send(ex, 200, messageResponse(true, "The " + role + " was assigned."));
    }

    private void unassign(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject admin = authorized(ex);
        if (admin == null) return;
        JsonObject shipment = roleChangeShipment(ex, form);
        if (shipment == null) return;
        String role = roleKey(form);
        if (!shipment.has(role) || shipment.get(role).isJsonNull()) {
            send(ex, 400, failure("No " + role + " is assigned."));
            return;
        }
        shipment.add(role, null);
        addLog(shipment.get("id").getAsInt(), admin, "Unassigned " + role, null, null);
        send(ex, 200, messageResponse(true, "The " + role + " was unassigned."));
    }

    /** Adds a user with the role in the branch; a phone already registered is refused. */
    private void addRoleUser(HttpExchange ex, Map<String, String> form) throws IOException {
        if (authorized(ex) == null) return;
        String phone = form.get("user_phone");
        String role = form.get("role");
        if (phone == null || phone.isEmpty() || role == null || role.isEmpty()) {
            send(ex, 400, failure("Phone number and role are required."));
            return;
        }
        if (usersByPhone.containsKey(phone)) {
            send(ex, 400, failure("A user with this phone number already exists."));
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextUserId.getAndIncrement());
        user.addProperty("username", form.get("username"));
        user.addProperty("user_phone", phone);
        JsonArray roles = new JsonArray();
        JsonObject r = new JsonObject();
        String title = role.substring(0, 1).toUpperCase() + role.substring(1);
        r.addProperty("title", title);
        r.addProperty("title_ar", title);
        roles.add(r);
        user.add("roles", roles);
        JsonArray branches = new JsonArray();
        JsonObject b = new JsonObject();
        b.addProperty("id", Integer.parseInt(form.getOrDefault("branch", "0")));
        branches.add(b);
        user.add("branch", branches);
        usersByPhone.put(phone, user);
        send(ex, 200, success("User added.", user));
    }

    /** A shipment's log entries, newest first, paged. */
    private void logs(HttpExchange ex, int shipmentId, Map<String, String> query) throws IOException {
        List<JsonObject> all = new ArrayList<>(logsByShipment.getOrDefault(shipmentId, List.of()));
        java.util.Collections.reverse(all);
        send(ex, 200, page(all, query));
    }

    private void addLog(int shipmentId, JsonObject user, String title, String subtitle, String reason) {
        JsonObject log = new JsonObject();
        log.addProperty("created_at", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(LOG_TIME));
        log.addProperty("shipment_id", shipmentId);
        if (user != null) log.add("user", roleUser(user));
        log.addProperty("title", title);
        log.addProperty("sub_title", subtitle);
        log.addProperty("reason", reason);
        logsByShipment.computeIfAbsent(shipmentId, k -> new ArrayList<>()).add(log);
    }

    /** The home tabs' status groups (status_type): 1 new, 2 in preparation or on the way, 3 finished. */
    private static final Map<String, List<String>> STATUS_TYPES = Map.of(
            "1", List.of("new", "confirmed"),
            "2", List.of("under_preparation", "ready_for_preparation", "ready_for_delivery", "on_the_way"),
            "3", List.of("delivered", "cancelled"));

    /**
     * Shipments of the status group on the delivery date, narrowed by the chosen branches, cities and
     * drivers (ids joined by commas), driver_assign ("1" with a driver, "0" without) and, when given,
     * the delivery interval; ordered by interval start, then id.
     */
    private List<JsonObject> listedShipments(Map<String, String> q) {
        List<String> statuses = STATUS_TYPES.getOrDefault(q.get("status_type"), List.of());
        String date = q.get("delivery_date"), from = q.get("interval_start_time"), to = q.get("interval_end_time");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shipments.values()) {
            JsonObject basket = s.has("basket") && s.get("basket").isJsonObject() ? s.getAsJsonObject("basket") : new JsonObject();
            boolean hasDriver = s.has("driver") && s.get("driver").isJsonObject();
            if (!statuses.contains(text(s, "current_status"))) continue;
            if (date != null && !date.isEmpty() && !date.equals(text(s, "delivery_date"))) continue;
            if (!idChosen(q.get("branches"), basket.get("branch"))) continue;
            if (!idChosen(q.get("cities"), s.get("city"))) continue;
            if (!idChosen(q.get("drivers"), s.get("driver"))) continue;
            if ("1".equals(q.get("driver_assign")) && !hasDriver || "0".equals(q.get("driver_assign")) && hasDriver) continue;
            if (from != null && !from.isEmpty() && !text(s, "interval_start_time").startsWith(from)) continue;
            if (to != null && !to.isEmpty() && !text(s, "interval_end_time").startsWith(to)) continue;
            out.add(s);
        }
        out.sort(Comparator.comparing((JsonObject s) -> text(s, "interval_start_time")).thenComparingInt(s -> s.get("id").getAsInt()));
        return out;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** True when no ids were chosen, or the object's id is among them. */
    private static boolean idChosen(String ids, JsonElement owner) {
        if (ids == null || ids.isEmpty()) return true;
        if (owner == null || !owner.isJsonObject() || !owner.getAsJsonObject().has("id")) return false;
        return List.of(ids.split(",")).contains(owner.getAsJsonObject().get("id").getAsString());
    }

    /** The listed shipments' delivery intervals with how many shipments each holds. */
    private void shipmentIntervals(HttpExchange ex, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        Map<String, JsonObject> byInterval = new java.util.LinkedHashMap<>();
        for (JsonObject s : listedShipments(query)) {
            JsonObject interval = byInterval.computeIfAbsent(text(s, "interval_start_time") + "-" + text(s, "interval_end_time"), k -> {
                JsonObject i = new JsonObject();
                i.addProperty("count", 0);
                i.add("interval_start_time", s.get("interval_start_time"));
                i.add("interval_end_time", s.get("interval_end_time"));
                return i;
            });
            interval.addProperty("count", interval.get("count").getAsInt() + 1);
        }
        JsonArray result = new JsonArray();
        byInterval.values().forEach(result::add);
        send(ex, 200, success("", result));
    }

    /** ShipmentResponse: one page of the listed shipments as list rows (ShipmentData). */
    private void shipmentList(HttpExchange ex, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : listedShipments(query)) rows.add(shipmentRow(s));
        send(ex, 200, page(rows, query));
    }

    /** A shipment as a list row (ShipmentData). */
    private static JsonObject shipmentRow(JsonObject s) {
        JsonObject client = s.has("client") && s.get("client").isJsonObject() ? s.getAsJsonObject("client") : new JsonObject();
        JsonObject basket = s.has("basket") && s.get("basket").isJsonObject() ? s.getAsJsonObject("basket") : new JsonObject();
        JsonObject row = new JsonObject();
        row.add("id", s.get("id"));
        row.add("code", s.get("code"));
        row.addProperty("status", text(s, "current_status"));
        row.addProperty("client_name", text(client, "client_name"));
        row.addProperty("client_phone", text(client, "client_phone"));
        row.add("branch", basket.get("branch"));
        for (String name : List.of("city", "delivery_date", "interval_start_time", "interval_end_time", "driver", "shopper", "order")) {
            row.add(name, s.get(name));
        }
        return row;
    }

    /**
     * ShipmentResponse of the shipments whose code, client name or phone, or order id contains the
     * search text (any case), of the current_status when one is given, ordered by order_by
     * ("delivery_date", or "-delivery_date" latest first), then id.
     */
    private void searchShipments(HttpExchange ex, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        String text = query.getOrDefault("search", "").trim().toLowerCase(java.util.Locale.ROOT);
        String status = query.getOrDefault("current_status", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : shipments.values()) {
            JsonObject row = shipmentRow(s);
            JsonObject order = s.has("order") && s.get("order").isJsonObject() ? s.getAsJsonObject("order") : new JsonObject();
            String haystack = (text(row, "code") + " " + text(row, "client_name") + " " + text(row, "client_phone") + " "
                    + text(order, "id")).toLowerCase(java.util.Locale.ROOT);
            if (text.isEmpty() || !haystack.contains(text)) continue;
            if (!status.isEmpty() && !status.equals(text(row, "status"))) continue;
            found.add(row);
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> text(r, "delivery_date"));
        if (query.getOrDefault("order_by", "").startsWith("-")) byDate = byDate.reversed();
        found.sort(byDate.thenComparingInt(r -> r.get("id").getAsInt()));
        send(ex, 200, page(found, query));
    }

    /**
     * MultiBasePaginationResponse of list rows (OrderData): the orders of the listed shipments (same
     * filters as shipment-list), each once, with the status of its first listed shipment and totals
     * over all its shipments.
     */
    private void orderList(HttpExchange ex, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        Map<Integer, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject s : listedShipments(query)) {
            if (!s.has("order") || !s.get("order").isJsonObject()) continue;
            int orderId = s.getAsJsonObject("order").get("id").getAsInt();
            if (rows.containsKey(orderId)) continue;
            JsonObject client = s.has("client") && s.get("client").isJsonObject() ? s.getAsJsonObject("client") : new JsonObject();
            JsonObject payment = s.has("payment") && s.get("payment").isJsonObject() ? s.getAsJsonObject("payment") : new JsonObject();
            JsonObject orderPayment = payment.has("order") ? payment.getAsJsonObject("order") : new JsonObject();
            double grandTotal = orderPayment.has("calc_grand_total") ? orderPayment.get("calc_grand_total").getAsDouble() : 0;
            double collected = orderPayment.has("collected_cash") ? orderPayment.get("collected_cash").getAsDouble() : 0;
            int total = 0, delivered = 0, cancelled = 0;
            for (JsonObject other : shipments.values()) {
                if (!other.has("order") || !other.get("order").isJsonObject()
                        || other.getAsJsonObject("order").get("id").getAsInt() != orderId) continue;
                total++;
                if ("delivered".equals(text(other, "current_status"))) delivered++;
                if ("cancelled".equals(text(other, "current_status"))) cancelled++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", orderId);
            row.addProperty("client_name", text(client, "client_name"));
            row.addProperty("client_user_phone", text(client, "client_phone"));
            row.addProperty("current_status", text(s, "current_status"));
            row.add("interval_start_time", s.get("interval_start_time"));
            row.add("interval_end_time", s.get("interval_end_time"));
            row.addProperty("total_grand_total", grandTotal);
            row.addProperty("total_collected_cash", collected);
            row.addProperty("total_remaining", grandTotal - collected);
            row.addProperty("total_shipments", total);
            row.addProperty("total_delivered_shipments", delivered);
            row.addProperty("total_cancelled_shipments", cancelled);
            rows.put(orderId, row);
        }
        send(ex, 200, page(new ArrayList<>(rows.values()), query));
    }

    /** MultiBasePaginationResponse: one page of the items and the page counts. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> query) {
        return page(items, query, "page_size");
    }

    /** One page of the items, its size asked for under sizeParam (20 when not sent), and the page counts. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> query, String sizeParam) {
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault(sizeParam, "20")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) result.add(items.get(i));
        JsonObject body = success("", result);
        body.addProperty("count", items.size());
        body.addProperty("total", items.size());
        body.addProperty("current_page", page);
        body.addProperty("num_pages", (items.size() + size - 1) / size);
        return body;
    }

    /** The shipment's invoice as a one-page PDF: code, status, items and total. */
    private void invoicePdf(HttpExchange ex, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        if ("order".equals(query.get("type"))) {
            orderInvoicePdf(ex, query.get("order_id"));
            return;
        }
        JsonObject shipment = shipmentOf(query.get("shipment_id"));
        if (shipment == null) {
            send(ex, 404, failure("Shipment not found."));
            return;
        }
        List<String> lines = new ArrayList<>();
        lines.add("Invoice " + shipment.get("code").getAsString());
        lines.add("Status: " + shipment.get("current_status").getAsString());
        for (JsonElement group : shipment.getAsJsonObject("basket").getAsJsonArray("items")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("data")) {
                JsonObject i = item.getAsJsonObject();
                lines.add(i.get("ordered_quantity").getAsInt() + " x " + i.get("title").getAsString() + "  " + i.get("price").getAsDouble());
            }
        }
        JsonObject payment = shipment.getAsJsonObject("payment").getAsJsonObject("shipment");
        lines.add("Total: " + payment.get("grand_total").getAsDouble());
        byte[] pdf = pdf(lines);
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, pdf.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(pdf);
        }
    }

    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Page 0 (or none): deliveries of today and earlier days with the pickup and return tasks;
     * page N: the deliveries after today, limit of them a page (all on page 1 without a limit).
     * Deliveries come ordered by day, then sequence; page 0 names the earliest current one (current_task_id).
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
        Integer currentTask = null;
        for (JsonObject d : deliveries) {
            if (currentTask == null && pageNo == 0 && currentDelivery(user, d.get("day").getAsInt()) == d) currentTask = d.get("id").getAsInt();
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
        result.addProperty("current_task_id", currentTask);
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

    /** The driver's return task of that id, or null. */
    private JsonObject returnTaskOf(JsonObject user, String taskId) {
        for (JsonElement t : array(driverTasksOf(user), "return_tasks")) {
            if (String.valueOf(t.getAsJsonObject().get("task_id").getAsInt()).equals(taskId)) return t.getAsJsonObject();
        }
        return null;
    }

    /** A page (page, limit) of the return task's items, those fully returned or the others, with each item's return_status. */
    private void returnItems(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject task = returnTaskOf(user, query.get("return_task_id"));
        if (task == null) {
            send(ex, 404, failure("No such return task."));
            return;
        }
        boolean fullyReturned = Boolean.parseBoolean(query.get("is_fully_returned"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement i : array(task, "items")) {
            JsonObject item = i.getAsJsonObject();
            int returned = item.get("total_return").getAsInt(), total = item.get("total_quantity").getAsInt();
            item.addProperty("return_status", returned >= total ? "fully_returned" : returned > 0 ? "partially_returned" : "not_returned");
            if ((returned >= total) == fullyReturned) found.add(item);
        }
        send(ex, 200, page(found, query, "limit"));
    }

    /**
     * Returns the quantities of package_list ({id, quantity}) of the driver's return task to the
     * warehouse, handed to employee_id with the numeric code; no more than is left of a package.
     * The task is done once every item is fully returned.
     */
    private void returnProducts(HttpExchange ex, String body) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject task = returnTaskOf(user, request.get("return_task_id").getAsString());
        if (task == null) {
            send(ex, 404, failure("No such return task."));
            return;
        }
        String[] sent = handoverCodes.get(task.get("task_id").getAsString());
        if (sent == null || !sent[0].equals(request.get("employee_id").getAsString())
                || !sent[1].equals(request.get("code").getAsString())) {
            send(ex, 400, failure("The handover code is wrong."));
            return;
        }
        JsonArray packages = request.getAsJsonArray("package_list");
        if (packages.isEmpty()) {
            send(ex, 400, failure("Choose the products to return."));
            return;
        }
        Map<Integer, JsonObject> items = new HashMap<>();
        for (JsonElement i : array(task, "items")) items.put(i.getAsJsonObject().get("package_id").getAsInt(), i.getAsJsonObject());
        for (JsonElement p : packages) {
            JsonObject item = items.get(p.getAsJsonObject().get("id").getAsInt());
            int quantity = p.getAsJsonObject().get("quantity").getAsInt();
            if (item == null || quantity <= 0 || item.get("total_return").getAsInt() + quantity > item.get("total_quantity").getAsInt()) {
                send(ex, 400, failure("A product's quantity is more than is left to return."));
                return;
            }
        }
        for (JsonElement p : packages) {
            JsonObject item = items.get(p.getAsJsonObject().get("id").getAsInt());
            item.addProperty("total_return", item.get("total_return").getAsInt() + p.getAsJsonObject().get("quantity").getAsInt());
        }
        boolean done = true;
        for (JsonObject item : items.values()) done &= item.get("total_return").getAsInt() >= item.get("total_quantity").getAsInt();
        if (done) task.addProperty("current_status", "done");
        JsonObject handover = new JsonObject();
        handover.add("employee_id", request.get("employee_id"));
        handover.add("warehouse", request.get("warehouse"));
        handover.add("package_list", packages);
        array(task, "returns").add(handover);
        handoverCodes.remove(task.get("task_id").getAsString());
        send(ex, 200, success("Return request sent.", null));
    }

    private JsonObject driverTasksOf(JsonObject user) {
        return tasksByPhone.computeIfAbsent(user.get("user_phone").getAsString(), phone -> new JsonObject());
    }

    private static JsonArray array(JsonObject owner, String name) {
        if (!owner.has(name)) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    /** MultiBasePaginationResponse of the choices whose named fields contain the search text (any case), ordered by id. */
    private void filterChoices(HttpExchange ex, Map<String, String> query, Map<Integer, JsonObject> all, String... fields) throws IOException {
        if (authorized(ex) == null) return;
        String search = query.getOrDefault("search", "").trim().toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject choice : new java.util.TreeMap<>(all).values()) {
            boolean matches = search.isEmpty();
            for (String field : fields) matches |= text(choice, field).toLowerCase(java.util.Locale.ROOT).contains(search);
            if (matches) found.add(choice);
        }
        send(ex, 200, page(found, query));
    }

    /** Branch by id: those of the shipments' baskets and of the users. */
    private Map<Integer, JsonObject> branches() {
        Map<Integer, JsonObject> out = new HashMap<>();
        for (JsonObject s : shipments.values()) {
            JsonElement basket = s.get("basket");
            if (basket != null && basket.isJsonObject()) addChoice(out, basket.getAsJsonObject().get("branch"));
        }
        for (JsonObject u : usersByPhone.values()) {
            if (u.has("branch") && u.get("branch").isJsonArray()) u.getAsJsonArray("branch").forEach(b -> addChoice(out, b));
        }
        return out;
    }

    /** City by id: the seed's cities and the shipments' cities. */
    private Map<Integer, JsonObject> cities() {
        Map<Integer, JsonObject> out = new HashMap<>();
        seedCities.forEach(c -> addChoice(out, c));
        for (JsonObject s : shipments.values()) addChoice(out, s.get("city"));
        return out;
    }

    /** ProductFilter by id: the items of the shipments' baskets. */
    private Map<Integer, JsonObject> products() {
        Map<Integer, JsonObject> out = new HashMap<>();
        for (JsonObject s : shipments.values()) {
            JsonElement basket = s.get("basket");
            if (basket == null || !basket.isJsonObject()) continue;
            JsonElement groups = basket.getAsJsonObject().get("items");
            for (JsonElement group : groups != null && groups.isJsonArray() ? groups.getAsJsonArray() : new JsonArray()) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject i = item.getAsJsonObject(), product = new JsonObject();
                    for (String name : List.of("id", "image", "sku", "title", "sub_title", "consumable_display")) product.add(name, i.get(name));
                    addChoice(out, product);
                }
            }
        }
        return out;
    }

    /** Keeps an object with an id under that id; anything else is left out. */
    private static void addChoice(Map<Integer, JsonObject> out, JsonElement choice) {
        if (choice == null || !choice.isJsonObject() || !choice.getAsJsonObject().has("id")) return;
        out.putIfAbsent(choice.getAsJsonObject().get("id").getAsInt(), choice.getAsJsonObject());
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
            // A field sent more than once (a list) keeps all its values, joined by commas.
            values.merge(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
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

    /** The change requests received so far (price, image, delete), oldest first. */
    public List<JsonObject> changeRequests() {
        return new ArrayList<>(changeRequests);
    }

    /** The bytes of an uploaded file, by the URL the upload answered, or null. */
    public byte[] uploaded(String url) {
        return uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    private List<JsonObject> shipmentsOfOrder(int orderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shipments.values()) {
            JsonElement order = s.get("order");
            if (order != null && order.isJsonObject() && order.getAsJsonObject().get("id").getAsInt() == orderId) out.add(s);
        }
        out.sort(Comparator.comparingInt(s -> s.get("id").getAsInt()));
        return out;
    }

    private static double number(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
    }

    /**
     * OrderDetails: the order's own fields, its shipments as list rows, a basket item per shipment
     * (branch, product groups, code, date, status), the payment summed over the shipments and, when a
     * delivery date is given, the day's payment over that day's shipments.
     */
    /** An order with no seeded fields of its own: its id, and the status and client of its first shipment; null without shipments. */
    private JsonObject orderOfShipments(int id) {
        List<JsonObject> list = shipmentsOfOrder(id);
        if (list.isEmpty()) return null;
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.add("current_status", list.get(0).get("current_status"));
        order.add("client", list.get(0).get("client"));
        return order;
    }

    private JsonObject orderDetails(JsonObject order, String day) {
        JsonObject details = order.deepCopy();
        JsonArray rows = new JsonArray(), items = new JsonArray();
        double[] all = new double[3], ofDay = new double[3];
        int dayShipments = 0, count = 0;
        JsonObject basket = new JsonObject();
        for (JsonObject s : shipmentsOfOrder(order.get("id").getAsInt())) {
            rows.add(shipmentRow(s));
            JsonObject b = s.getAsJsonObject("basket");
            JsonObject item = new JsonObject();
            item.add("branch", b.get("branch"));
            JsonArray groups = b.getAsJsonArray("items").deepCopy();
            // Each product carries the package id that the quantity change takes.
            for (JsonElement g : groups) for (JsonElement d : g.getAsJsonObject().getAsJsonArray("data")) d.getAsJsonObject().addProperty("package_id", Integer.parseInt(packageOf(d.getAsJsonObject())));
            item.add("items", groups);
            item.add("shipment_code", s.get("code"));
            item.add("delivery_date", s.get("delivery_date"));
            item.add("shipment_id", s.get("id"));
            item.add("shipment_status", s.get("current_status"));
            items.add(item);
            for (JsonElement group : b.getAsJsonArray("items")) count += group.getAsJsonObject().getAsJsonArray("data").size();
            if (!basket.has("location")) basket.add("location", b.get("location"));
            if (!basket.has("replacement_option")) basket.add("replacement_option", b.get("replacement_option"));
            JsonObject p = s.getAsJsonObject("payment").getAsJsonObject("shipment");
            double[] sums = {number(p, "grand_total"), number(p, "collected_cash"), number(p, "grand_total") - number(p, "collected_cash")};
            boolean sameDay = text(s, "delivery_date").equals(day);
            if (sameDay) dayShipments++;
            for (int i = 0; i < 3; i++) {
                all[i] += sums[i];
                if (sameDay) ofDay[i] += sums[i];
            }
        }
        basket.add("items", items);
        basket.addProperty("items_count", count);
        details.add("basket", basket);
        details.add("shipments", rows);
        details.add("payment", payment(all, rows.size()));
        if (dayShipments > 0) details.add("day_payment", payment(ofDay, dayShipments));
        return details;
    }

    private static JsonObject payment(double[] sums, int shipmentsCount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("calc_grand_total", sums[0]);
        payment.addProperty("collected_cash", sums[1]);
        payment.addProperty("remaining_cash", sums[2]);
        payment.addProperty("day_shipments_count", shipmentsCount);
        return payment;
    }

    /** The product of the shipment by package id, or null. */

    /** Cart total (each product's price times its ordered quantity) and delivery cost of the shipment. */
    private static double[] shipmentTotals(JsonObject shipment, Map<String, Integer> newQuantities) {
        double cart = 0;
        for (JsonElement group : shipment.getAsJsonObject("basket").getAsJsonArray("items")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("data")) {
                JsonObject i = item.getAsJsonObject();
                Integer quantity = i.has("package_id") ? newQuantities.get(i.get("package_id").getAsString()) : null;
                cart += number(i, "price") * (quantity != null ? quantity : i.get("ordered_quantity").getAsInt());
            }
        }
        return new double[]{cart, number(shipment.getAsJsonObject("payment").getAsJsonObject("shipment"), "delivery_cost")};
    }


    /** After a product's quantity or price changed: its cost, the shipment's totals and its order's total follow. */
    private void recalculate(JsonObject shipment, JsonObject product) {
        product.addProperty("total_item_cost", number(product, "price") * product.get("ordered_quantity").getAsInt());
        double[] totals = shipmentTotals(shipment, Map.of());
        JsonObject payment = shipment.getAsJsonObject("payment").getAsJsonObject("shipment");
        payment.addProperty("cart_total_before_discount", totals[0]);
        payment.addProperty("grand_total", totals[0] + totals[1]);
        JsonObject state = payment.has("shipment_payment") && payment.get("shipment_payment").isJsonObject()
                ? payment.getAsJsonObject("shipment_payment") : new JsonObject();
        state.addProperty("remaining_cash", totals[0] + totals[1] - number(payment, "collected_cash"));
        payment.add("shipment_payment", state);
        if (!shipment.has("order") || !shipment.get("order").isJsonObject()) return;
        int orderId = shipment.getAsJsonObject("order").get("id").getAsInt();
        double orderTotal = 0;
        for (JsonObject s : shipmentsOfOrder(orderId)) orderTotal += number(s.getAsJsonObject("payment").getAsJsonObject("shipment"), "grand_total");
        for (JsonObject s : shipmentsOfOrder(orderId)) s.getAsJsonObject("payment").getAsJsonObject("order").addProperty("calc_grand_total", orderTotal);
    }

    /** RecalculateOrderResponse: the order's amounts before and as they would be with the products' new quantities; nothing changes. */
    private void recalculateOrder(HttpExchange ex, Map<String, String> form) throws IOException {
        if (authorized(ex) == null) return;
        int orderId = Integer.parseInt(form.getOrDefault("order", "0"));
        if (!orders.containsKey(orderId)) {
            send(ex, 404, failure("Order not found."));
            return;
        }
        Map<String, Integer> quantities = new HashMap<>();
        for (JsonElement p : JsonParser.parseString(form.getOrDefault("products", "[]")).getAsJsonArray()) {
            quantities.put(p.getAsJsonObject().get("package_id").getAsString(), p.getAsJsonObject().get("quantity").getAsInt());
        }
        // A cancellation's recalculation (type "shipments") leaves the cancelled shipments out of the totals after.
        Set<String> cancelled = new HashSet<>();
        for (JsonElement id : JsonParser.parseString(form.getOrDefault("shipments", "[]")).getAsJsonArray()) cancelled.add(id.getAsString());
        double[] before = new double[2], after = new double[2];
        for (JsonObject s : shipmentsOfOrder(orderId)) {
            double[] b = shipmentTotals(s, Map.of()), a = cancelled.contains(s.get("id").getAsString()) ? new double[2] : shipmentTotals(s, quantities);
            for (int i = 0; i < 2; i++) {
                before[i] += b[i];
                after[i] += a[i];
            }
        }
        JsonObject result = new JsonObject();
        result.add("before", amounts(before));
        result.add("after", amounts(after));
        send(ex, 200, success("", result));
    }

    private static JsonObject amounts(double[] cartAndDelivery) {
        JsonObject o = new JsonObject();
        o.addProperty("cart_total", cartAndDelivery[0]);
        o.addProperty("delivery_fee", cartAndDelivery[1]);
        o.addProperty("grand_total", cartAndDelivery[0] + cartAndDelivery[1]);
        o.addProperty("total_discount", 0.0);
        return o;
    }

    /** Keeps the file of a multipart upload (its first part) and answers its URL (UploadFileResonse). */
    private void upload(HttpExchange ex, byte[] raw) throws IOException {
        if (authorized(ex) == null) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = b < 0 ? null : "--" + type.substring(b + 9).replace("\"", "");
        int start = boundary == null ? -1 : body.indexOf("\r\n\r\n", body.indexOf(boundary));
        int end = start < 0 ? -1 : body.indexOf("\r\n" + boundary, start + 4);
        if (end < 0 || end == start + 4) {
            send(ex, 400, failure("No file was sent."));
            return;
        }
        String name = "upload-" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject result = new JsonObject();
        result.addProperty("file", "http://127.0.0.1:" + port() + "/uploads/" + name);
        send(ex, 200, success("File uploaded.", result));
    }

    /** A change request of the table (price, image or delete), kept with its fields; answers the record (DordeRoRequestResponse). */
    private void changeRequest(HttpExchange ex, String table, Map<String, String> form) throws IOException {
        if (form.get("fields") == null) {
            send(ex, 400, failure("No fields."));
            return;
        }
        JsonObject fields = JsonParser.parseString(form.get("fields")).getAsJsonObject();
        fields.addProperty("raw_id", changeRequests.size() + 1);
        JsonObject record = new JsonObject();
        record.addProperty("table", table);
        record.addProperty("id", "rec" + (changeRequests.size() + 1));
        record.addProperty("createdTime", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        record.add("fields", fields);
        changeRequests.add(record);
        log("change request " + table + ": " + fields);
        String json = GSON.toJson(record);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The order's invoice as a one-page PDF: each shipment's products and the order total. */
    private void orderInvoicePdf(HttpExchange ex, String orderId) throws IOException {
        JsonObject order = orderId == null ? null : orders.get(Integer.parseInt(orderId));
        if (order == null) {
            send(ex, 404, failure("Order not found."));
            return;
        }
        JsonObject details = orderDetails(order, null);
        List<String> lines = new ArrayList<>();
        lines.add("Invoice of order " + orderId);
        for (JsonObject s : shipmentsOfOrder(Integer.parseInt(orderId))) {
            lines.add("Shipment " + text(s, "code") + " (" + text(s, "current_status") + ")");
            for (JsonElement group : s.getAsJsonObject("basket").getAsJsonArray("items")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject i = item.getAsJsonObject();
                    lines.add(i.get("ordered_quantity").getAsInt() + " x " + text(i, "title") + "  " + number(i, "price"));
                }
            }
        }
        lines.add("Total: " + number(details.getAsJsonObject("payment"), "calc_grand_total"));
        byte[] pdf = pdf(lines);
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, pdf.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(pdf);
        }
    }

    /** An admin sets a package's cost in a branch: the price of that product in the branch's open shipments. */
    private void changeBranchItemCost(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        if (!hasRole(user, "admin")) {
            send(ex, 403, failure("Only an admin can change a cost."));
            return;
        }
        double cost = Double.parseDouble(form.getOrDefault("cost", "0"));
        if (cost <= 0) {
            send(ex, 400, failure("The cost must be above zero."));
            return;
        }
        int changed = 0;
        for (JsonObject s : shipments.values()) {
            String status = text(s, "current_status");
            JsonElement branch = s.getAsJsonObject("basket").get("branch");
            if ("delivered".equals(status) || "cancelled".equals(status) || !idChosen(form.get("branch"), branch)) continue;
            JsonObject product = productOf(s, form.get("package"));
            if (product == null) continue;
            product.addProperty("price", cost);
            recalculate(s, product);
            changed++;
        }
        if (changed == 0) {
            send(ex, 400, failure("The branch has no open shipment with this product."));
            return;
        }
        send(ex, 200, messageResponse(true, "Cost changed."));
    }

    /**
     * The shipments the aggregated basket counts: of the delivery date, with one of the statuses
     * (comma list; none sent means all), narrowed like the home lists by branches, cities, drivers,
     * driver_assign, the chosen shipments (shipments_list) and packages (shipments holding one),
     * and, when given, of one branch; ordered by id.
     */
    private List<JsonObject> aggregatedShipmentsOf(Map<String, String> q, String branch) {
        String date = q.get("delivery_date"), status = q.get("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shipments.values()) {
            JsonObject basket = s.has("basket") && s.get("basket").isJsonObject() ? s.getAsJsonObject("basket") : new JsonObject();
            boolean hasDriver = s.has("driver") && s.get("driver").isJsonObject();
            if (status != null && !status.isEmpty() && !List.of(status.split(",")).contains(text(s, "current_status"))) continue;
            if (date != null && !date.isEmpty() && !date.equals(text(s, "delivery_date"))) continue;
            if (branch != null && !idChosen(branch, basket.get("branch"))) continue;
            if (!idChosen(q.get("branches"), basket.get("branch"))) continue;
            if (!idChosen(q.get("cities"), s.get("city"))) continue;
            if (!idChosen(q.get("drivers"), s.get("driver"))) continue;
            if ("1".equals(q.get("driver_assign")) && !hasDriver || "0".equals(q.get("driver_assign")) && hasDriver) continue;
            if (!idChosen(q.get("shipments_list"), s)) continue;
            String packages = q.get("packages");
            if (packages != null && !packages.isEmpty() && List.of(packages.split(",")).stream().noneMatch(p -> productOf(s, p) != null)) continue;
            out.add(s);
        }
        out.sort(Comparator.comparingInt(s -> s.get("id").getAsInt()));
        return out;
    }

    /** The basket rows of a shipment, each with the name of its group. */
    private static List<Map.Entry<String, JsonObject>> basketRows(JsonObject shipment) {
        List<Map.Entry<String, JsonObject>> rows = new ArrayList<>();
        JsonObject basket = shipment.has("basket") && shipment.get("basket").isJsonObject() ? shipment.getAsJsonObject("basket") : new JsonObject();
        for (JsonElement group : array(basket, "items")) {
            for (JsonElement item : array(group.getAsJsonObject(), "data")) {
                rows.add(Map.entry(text(group.getAsJsonObject(), "group_name"), item.getAsJsonObject()));
            }
        }
        return rows;
    }

    /** A product's package id: its "package_id", or its "id" where the seed gives none. */
    private static String packageOf(JsonObject item) {
        return item.has("package_id") && !item.get("package_id").isJsonNull() ? text(item, "package_id") : text(item, "id");
    }

    private static JsonObject productOf(JsonObject shipment, String packageId) {
        for (Map.Entry<String, JsonObject> row : basketRows(shipment)) if (packageOf(row.getValue()).equals(packageId)) return row.getValue();
        return null;
    }

    /** The supplier's cost of one unit: "cost", else the row's total cost over its quantity. */
    private static double unitCost(JsonObject item) {
        if (item.has("cost")) return item.get("cost").getAsDouble();
        int quantity = item.has("ordered_quantity") ? item.get("ordered_quantity").getAsInt() : 0;
        return quantity > 0 && item.has("total_item_cost") ? item.get("total_item_cost").getAsDouble() / quantity : 0;
    }

    /** AggregatedBranchesResponse: the branches of the counted shipments with how many each holds. */
    private void branchAggregation(HttpExchange ex, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        Map<Integer, JsonObject> branches = new java.util.TreeMap<>();
        List<JsonObject> counted = aggregatedShipmentsOf(query, null);
        for (JsonObject s : counted) {
            JsonObject b = s.getAsJsonObject("basket").getAsJsonObject("branch");
            JsonObject row = branches.computeIfAbsent(b.get("id").getAsInt(), id -> {
                JsonObject r = new JsonObject();
                r.add("id", b.get("id"));
                r.add("name", b.get("name"));
                r.addProperty("count", 0);
                return r;
            });
            row.addProperty("count", row.get("count").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        branches.values().forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("branches", list);
        result.addProperty("shipments_count", counted.size());
        send(ex, 200, success("", result));
    }

    /**
     * One page of a branch's products over the counted shipments, in groups (Item: group_name and
     * data): each product with its quantity summed over the shipments (quantity_sum), how many
     * shipments hold it, its price, and whether the shipments price it differently.
     */
    private void branchItems(HttpExchange ex, String branch, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        String packages = query.get("packages");
        Map<String, JsonObject> products = new java.util.LinkedHashMap<>();
        for (JsonObject s : aggregatedShipmentsOf(query, branch)) {
            for (Map.Entry<String, JsonObject> entry : basketRows(s)) {
                JsonObject row = entry.getValue();
                String pkg = packageOf(row);
                if (packages != null && !packages.isEmpty() && !List.of(packages.split(",")).contains(pkg)) continue;
                JsonObject product = products.get(pkg);
                if (product == null) {
                    product = new JsonObject();
                    for (String name : List.of("title", "sub_title", "image", "consumable_display", "quantity", "price")) product.add(name, row.get(name));
                    product.addProperty("group_name", entry.getKey());
                    product.addProperty("id", Integer.parseInt(pkg));
                    product.addProperty("package_id", Integer.parseInt(pkg));
                    product.addProperty("quantity_sum", 0);
                    product.addProperty("shipments_count", 0);
                    product.addProperty("different_price", false);
                    products.put(pkg, product);
                }
                product.addProperty("quantity_sum", product.get("quantity_sum").getAsInt() + row.get("ordered_quantity").getAsInt());
                product.addProperty("shipments_count", product.get("shipments_count").getAsInt() + 1);
                if (!String.valueOf(product.get("price")).equals(String.valueOf(row.get("price")))) product.addProperty("different_price", true);
            }
        }
        List<JsonObject> sorted = new ArrayList<>(products.values());
        sorted.sort(Comparator.comparing((JsonObject p) -> text(p, "group_name")).thenComparing(p -> text(p, "title")));
        JsonObject page = page(sorted, query);
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonElement p : page.getAsJsonArray("result")) {
            JsonObject product = p.getAsJsonObject();
            String group = product.remove("group_name").getAsString();
            groups.computeIfAbsent(group, g -> {
                JsonObject item = new JsonObject();
                item.addProperty("group_name", g);
                item.add("data", new JsonArray());
                return item;
            }).getAsJsonArray("data").add(product);
        }
        JsonArray result = new JsonArray();
        groups.values().forEach(result::add);
        page.add("result", result);
        send(ex, 200, page);
    }

    /** MultiBaseResponse of PriceListItem: the product's quantity, price and unit cost in each counted shipment of the branch. */
    private void priceList(HttpExchange ex, String branch, String packageId, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        JsonArray result = new JsonArray();
        for (JsonObject s : aggregatedShipmentsOf(query, branch)) {
            JsonObject row = productOf(s, packageId);
            if (row == null) continue;
            JsonObject item = new JsonObject();
            item.add("shipment_id", s.get("id"));
            item.add("shipment_code", s.get("code"));
            item.add("quantity", row.get("ordered_quantity"));
            item.add("price", row.get("price"));
            item.addProperty("item_cost", unitCost(row));
            result.add(item);
        }
        send(ex, 200, success("", result));
    }

    /**
     * ShipmentResponse: one page of the counted shipments (of the branch, when given; holding the
     * product, when given, each row then carrying the product's quantity in it).
     */
    private void aggregatedShipments(HttpExchange ex, String branch, String packageId, Map<String, String> query) throws IOException {
        if (authorized(ex) == null) return;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : aggregatedShipmentsOf(query, branch)) {
            JsonObject product = packageId == null ? null : productOf(s, packageId);
            if (packageId != null && product == null) continue;
            JsonObject client = s.has("client") && s.get("client").isJsonObject() ? s.getAsJsonObject("client") : new JsonObject();
            JsonObject row = new JsonObject();
            row.add("id", s.get("id"));
            row.add("code", s.get("code"));
            row.addProperty("status", text(s, "current_status"));
            row.addProperty("client_name", text(client, "client_name"));
            row.addProperty("client_phone", text(client, "client_phone"));
            row.add("branch", s.getAsJsonObject("basket").get("branch"));
            for (String name : List.of("city", "delivery_date", "interval_start_time", "interval_end_time", "driver", "shopper", "order")) {
                row.add(name, s.get(name));
            }
            if (product != null) row.add("quantity", product.get("ordered_quantity"));
            rows.add(row);
        }
        send(ex, 200, page(rows, query));
    }

    /**
     * Sets a product's quantity in every listed shipment (the "shipment" field, once per shipment),
     * with an edit-quantity reason; quantity 0 is the aggregated basket's bulk delete. Nothing changes
     * when a shipment lacks the product or is delivered or cancelled; the item's cost and the
     * shipments' and orders' totals follow. Answers the last row changed.
     */
    private void updateOrderProduct(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject reason = null;
        for (JsonElement r : editQuantityReasons) {
            if (r.getAsJsonObject().get("id").getAsString().equals(form.get("reason_id"))) reason = r.getAsJsonObject();
        }
        int quantity = Integer.parseInt(form.getOrDefault("new_quantity", "-1"));
        if (reason == null || quantity < 0) {
            send(ex, 400, failure(reason == null ? "Choose a reason." : "The quantity can't be negative."));
            return;
        }
        List<JsonObject> changed = new ArrayList<>();
        for (String id : form.getOrDefault("shipment", "").split(",")) {
            JsonObject shipment = shipmentOf(id);
            JsonObject product = shipment == null ? null : productOf(shipment, form.get("package_id"));
            if (product == null) {
                send(ex, 404, failure("Product not found in shipment " + id + "."));
                return;
            }
            String status = text(shipment, "current_status");
            if ("delivered".equals(status) || "cancelled".equals(status)) {
                send(ex, 400, failure("Shipment " + text(shipment, "code") + " is already " + status + "."));
                return;
            }
            changed.add(shipment);
        }
        JsonObject product = null;
        for (JsonObject shipment : changed) {
            product = productOf(shipment, form.get("package_id"));
            product.addProperty("ordered_quantity", quantity);
            recalculate(shipment, product);
            addLog(shipment.get("id").getAsInt(), user, "Quantity of " + text(product, "title") + " changed to " + quantity,
                    text(shipment, "current_status"), reason.get("title").getAsString());
        }
        send(ex, 200, success("Product updated.", product));
    }

    /**
     * A supplier's shipment request (SupplierNewRequest), built from its shipment: branch, date,
     * interval, basket and supplier cost; "remaining" is what is left of its countdown in
     * milliseconds. A pending request whose countdown has ended is "time_out".
     */
    private JsonObject requestView(int id) {
        JsonObject request = shipmentRequests.get(id);
        long left = java.time.Duration.between(Instant.now(), requestEnds.get(id)).toMillis();
        if ("pending".equals(text(request, "status")) && left <= 0) request.addProperty("status", "time_out");
        JsonObject shipment = shipments.get(request.get("shipment").getAsInt());
        JsonObject view = request.deepCopy();
        view.addProperty("end_at", requestEnds.get(id).toString());
        view.addProperty("remaining", "pending".equals(text(request, "status")) ? Math.max(0, left) : 0);
        view.add("shipment_code", shipment.get("code"));
        view.add("branch", shipment.getAsJsonObject("basket").get("branch"));
        view.add("delivery_date", shipment.get("delivery_date"));
        view.addProperty("interval", text(shipment, "interval_start_time").replaceAll(":00$", "") + " - "
                + text(shipment, "interval_end_time").replaceAll(":00$", ""));
        view.add("items", shipment.getAsJsonObject("basket").get("items"));
        JsonObject payment = shipment.getAsJsonObject("payment").getAsJsonObject("shipment");
        view.addProperty("total_cost_from_supplier", payment.has("total_cost_from_supplier") ? payment.get("total_cost_from_supplier").getAsDouble() : 0);
        return view;
    }

    /** GET: the request; PUT: the supplier accepts or rejects it, only while it is pending and its countdown runs. */
    private void shipmentRequest(HttpExchange ex, String method, int id, Map<String, String> form) throws IOException {
        if (authorized(ex) == null) return;
        if (!shipmentRequests.containsKey(id)) {
            send(ex, 404, failure("Request not found."));
            return;
        }
        JsonObject view = requestView(id);
        if ("PUT".equals(method)) {
            String status = form.get("status");
            String current = text(view, "status");
            if (!"accepted".equals(status) && !"rejected".equals(status)) {
                send(ex, 400, failure("Unknown status."));
                return;
            }
            if (!"pending".equals(current)) {
                send(ex, 400, failure("time_out".equals(current) ? "This request has timed out." : "This request was already " + current + "."));
                return;
            }
            JsonObject request = shipmentRequests.get(id);
            request.addProperty("status", status);
            request.addProperty("response_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
            view = requestView(id);
        }
        send(ex, 200, success("", view));
    }

    private JsonObject walletOf(JsonObject user) {
        return walletsByPhone.computeIfAbsent(user.get("user_phone").getAsString(), phone -> {
            JsonObject wallet = new JsonObject();
            wallet.addProperty("wallet_id", user.get("id").getAsInt());
            wallet.addProperty("current_balance", 0.0);
            return wallet;
        });
    }

    /** The driver's DriverWalletBalance: wallet id, current balance and the latest acknowledgment. */
    private void walletBalance(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject balance = walletOf(user).deepCopy();
        balance.remove("transactions");
        send(ex, 200, success("", balance));
    }

    /** MultiBasePaginationResponse of the driver's transactions on the day asked for (today without one), newest first. */
    private void walletTransactions(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        LocalDate day = query.get("date") == null ? LocalDate.now() : LocalDate.parse(query.get("date"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement t : array(walletOf(user), "transactions")) {
            JsonObject transaction = t.getAsJsonObject().deepCopy();
            if (!LocalDate.now().plusDays(transaction.remove("day").getAsInt()).equals(day)) continue;
            transaction.addProperty("date", day + " " + transaction.remove("time").getAsString());
            items.add(transaction);
        }
        items.sort(Comparator.comparing((JsonObject t) -> t.get("date").getAsString()).reversed());
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("limit", "20"));
        int pages = Math.max(1, (items.size() + size - 1) / size);
        JsonArray result = new JsonArray();
        for (JsonObject t : items.subList(Math.min((page - 1) * size, items.size()), Math.min(page * size, items.size()))) result.add(t);
        JsonObject body = success("", result);
        body.addProperty("count", result.size());
        body.addProperty("current_page", page);
        body.addProperty("num_pages", pages);
        body.addProperty("total", items.size());
        send(ex, 200, body);
    }

    /** The feedback entries the user of the phone has sent, oldest first. */
    public List<JsonObject> feedbackEntries(String phone) {
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject entry : feedbackEntries.values()) if (phone.equals(text(entry, "user_phone"))) sent.add(entry);
        sent.sort(Comparator.comparingInt(e -> e.get("id").getAsInt()));
        return sent;
    }

    /** Asks a rater to rate today until they have sent today's end-of-day entry. */
    private void shouldShowDayFeedback(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        String phone = text(user, "user_phone");
        String today = LocalDate.now().toString();
        boolean rated = false;
        for (JsonObject entry : feedbackEntries(phone)) {
            rated |= !entry.has("order_id") && today.equals(text(entry, "date"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("should_show_eod_feedback", endOfDaySurvey != null && dayRaters.contains(phone) && !rated);
        result.addProperty("date", today);
        send(ex, 200, success("", result));
    }

    private void dayFeedbackSurvey(HttpExchange ex) throws IOException {
        if (authorized(ex) == null) return;
        if (endOfDaySurvey == null) send(ex, 404, failure("No feedback survey."));
        else send(ex, 200, success("", endOfDaySurvey));
    }

    private void orderFeedbackSurvey(HttpExchange ex, String orderId) throws IOException {
        if (authorized(ex) == null) return;
        if (orderId == null) send(ex, 400, failure("order_id is required."));
        else if (orderSurvey == null) send(ex, 404, failure("No feedback survey."));
        else send(ex, 200, success("", orderSurvey));
    }

    private void feedbackChoice(HttpExchange ex, String choiceId) throws IOException {
        if (authorized(ex) == null) return;
        if (!feedbackChoices.has(choiceId)) send(ex, 404, failure("Choice not found."));
        else send(ex, 200, success("", feedbackChoices.get(choiceId)));
    }

    /** A new entry of a survey (an order's names its order): each choice must be one of its question's choices. */
    private void submitFeedbackEntry(HttpExchange ex, JsonObject request) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject survey = null;
        for (JsonObject known : new JsonObject[] {endOfDaySurvey, orderSurvey}) {
            if (known != null && request.has("survey_id") && request.get("survey_id").getAsInt() == known.get("id").getAsInt()) survey = known;
        }
        if (survey == null) {
            send(ex, 400, failure("Unknown survey."));
            return;
        }
        if (survey == orderSurvey && !request.has("order_id")) {
            send(ex, 400, failure("order_id is required."));
            return;
        }
        JsonArray choices = request.has("choices") ? request.getAsJsonArray("choices") : new JsonArray();
        if (choices.size() == 0) {
            send(ex, 400, failure("Choose an answer."));
            return;
        }
        for (JsonElement c : choices) {
            JsonObject choice = c.getAsJsonObject();
            if (!surveyHasChoice(survey, choice.has("question_id") ? choice.get("question_id").getAsInt() : -1,
                    choice.has("choice_id") ? choice.get("choice_id").getAsInt() : -1)) {
                send(ex, 400, failure("Unknown choice."));
                return;
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextEntryId.getAndIncrement());
        entry.addProperty("user_phone", text(user, "user_phone"));
        entry.add("survey_id", request.get("survey_id"));
        entry.addProperty("date", request.has("date") ? request.get("date").getAsString() : LocalDate.now().toString());
        entry.add("choices", choices);
        if (request.has("order_id")) entry.add("order_id", request.get("order_id"));
        if (request.has("comment")) entry.add("comment", request.get("comment"));
        feedbackEntries.put(entry.get("id").getAsInt(), entry);
        JsonObject result = new JsonObject();
        result.add("id", entry.get("id"));
        send(ex, 200, success("", result));
    }

    private boolean surveyHasChoice(JsonObject survey, int questionId, int choiceId) {
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("id").getAsInt() != questionId) continue;
            for (JsonElement c : q.getAsJsonObject().getAsJsonArray("choices")) {
                if (c.getAsJsonObject().get("id").getAsInt() == choiceId) return true;
            }
        }
        return false;
    }

    /** Adds the follow-up tags and comment to the user's own entry; tags must be its chosen answers' tags. */
    private void updateFeedbackEntry(HttpExchange ex, int entryId, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject entry = feedbackEntries.get(entryId);
        if (entry == null || !text(user, "user_phone").equals(text(entry, "user_phone"))) {
            send(ex, 404, failure("Entry not found."));
            return;
        }
        JsonArray tags = form.containsKey("tags") ? JsonParser.parseString(form.get("tags")).getAsJsonArray() : new JsonArray();
        List<Integer> allowed = new ArrayList<>();
        for (JsonElement c : entry.getAsJsonArray("choices")) {
            JsonElement details = feedbackChoices.get(c.getAsJsonObject().get("choice_id").getAsString());
            if (details == null || !details.getAsJsonObject().has("available_tags")) continue;
            for (JsonElement t : details.getAsJsonObject().getAsJsonArray("available_tags")) allowed.add(t.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement t : tags) {
            if (!allowed.contains(t.getAsInt())) {
                send(ex, 400, failure("Unknown tag."));
                return;
            }
        }
        entry.add("tags", tags);
        entry.addProperty("comment", form.get("comment"));
        send(ex, 200, success("", null));
    }

    /**
     * A driver skips one of their delivery tasks (form: order, reason, driver_location,
     * customer_location, distance): the task becomes skipped and keeps the skip; the answer names
     * the driver's next delivery of that day still to do (current_order_id, null when none).
     */
    private void skipOrder(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        String reason = form.get("reason");
        String title = null;
        for (JsonElement r : skipReasons) if (r.getAsJsonObject().get("id").getAsString().equals(reason)) title = r.getAsJsonObject().get("title").getAsString();
        if (title == null) {
            send(ex, 400, failure("Choose a reason for skipping."));
            return;
        }
        JsonArray deliveries = array(driverTasksOf(user), "delivery_tasks");
        JsonObject skipped = null;
        for (JsonElement t : deliveries) {
            if (t.getAsJsonObject().get("id").getAsString().equals(form.get("order"))) skipped = t.getAsJsonObject();
        }
        if (skipped == null) {
            send(ex, 404, failure("No such order among your deliveries."));
            return;
        }
        skipped.addProperty("current_status", "skipped");
        JsonObject skip = new JsonObject();
        for (String field : new String[] {"reason", "driver_location", "customer_location", "distance"}) skip.addProperty(field, form.get(field));
        skipped.add("skip", skip);
        log("order " + form.get("order") + " skipped: " + title);
        Integer next = null;
        for (JsonElement t : deliveries) {
            JsonObject task = t.getAsJsonObject();
            String status = task.get("current_status").getAsString();
            if (next == null && task.get("day").getAsInt() == skipped.get("day").getAsInt()
                    && !List.of("delivered", "skipped", "cancelled").contains(status)) next = task.get("id").getAsInt();
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_order_id", next);
        send(ex, 200, success("Order skipped.", result));
    }

    /**
     * A driver moves one of their delivery tasks (form: order_task_id, status) on: on_the_way only
     * from ready_for_delivery or skipped, delivered only from on_the_way; the task keeps the status and
     * the form's other fields. The answer names the day's next delivery still to do.
     */
    private void deliveryTaskStatus(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonArray deliveries = array(driverTasksOf(user), "delivery_tasks");
        JsonObject task = null;
        for (JsonElement t : deliveries) {
            if (t.getAsJsonObject().get("id").getAsString().equals(form.get("order_task_id"))) task = t.getAsJsonObject();
        }
        if (task == null) {
            send(ex, 404, failure("No such order among your deliveries."));
            return;
        }
        String status = String.valueOf(form.get("status"));
        String current = task.get("current_status").getAsString();
        boolean allowed = "on_the_way".equals(status) ? List.of("ready_for_delivery", "skipped").contains(current)
                : "delivered".equals(status) && "on_the_way".equals(current);
        if (!allowed) {
            send(ex, 400, failure("An order that is " + current.replace('_', ' ') + " can't become " + status.replace('_', ' ') + "."));
            return;
        }
        if ("delivered".equals(status) && !paymentTaken(ex, task, form)) return;
        task.addProperty("current_status", status);
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (!field.getKey().equals("order_task_id") && !field.getKey().equals("status")) task.addProperty("status_" + field.getKey(), field.getValue());
        }
        Integer next = null;
        for (JsonElement t : deliveries) {
            JsonObject other = t.getAsJsonObject();
            if (next == null && other.get("day").getAsInt() == task.get("day").getAsInt()
                    && !List.of("delivered", "skipped", "cancelled", "on_the_way").contains(other.get("current_status").getAsString())) next = other.get("id").getAsInt();
        }
        JsonObject result = new JsonObject();
        result.addProperty("current_order_id", next);
        result.addProperty("should_show_eod_feedback", false);
        send(ex, 200, success("Order is " + status.replace('_', ' ') + ".", result));
    }

    /** The driver's pickup task of that id, or null. */
    private JsonObject pickupTask(JsonObject user, int taskId) {
        for (JsonElement t : array(driverTasksOf(user), "pickup_tasks")) {
            if (t.getAsJsonObject().get("task_id").getAsInt() == taskId) return t.getAsJsonObject();
        }
        return null;
    }

    private static boolean fullyPicked(JsonObject product) {
        return product.get("total_pickup").getAsInt() >= product.get("total_quantity").getAsInt();
    }

    /**
     * A page (page from 1, per_page) of the pickup task's products still to pick, or with
     * fully_picked=true of those fully picked; count and total are all that match.
     */
    private void pickupProducts(HttpExchange ex, int taskId, Map<String, String> query) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject task = pickupTask(user, taskId);
        if (task == null) {
            send(ex, 404, failure("No such task."));
            return;
        }
        boolean picked = Boolean.parseBoolean(query.get("fully_picked"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement p : array(task, "products")) {
            if (fullyPicked(p.getAsJsonObject()) == picked) matching.add(p.getAsJsonObject());
        }
        int page = query.get("page") == null ? 1 : Math.max(1, Integer.parseInt(query.get("page")));
        int perPage = query.get("per_page") == null ? Math.max(1, matching.size()) : Math.max(1, Integer.parseInt(query.get("per_page")));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, matching.size()); i++) result.add(matching.get(i).deepCopy());
        JsonObject body = success("", result);
        body.addProperty("count", matching.size());
        body.addProperty("total", matching.size());
        body.addProperty("current_page", page);
        body.addProperty("num_pages", Math.max(1, (matching.size() + perPage - 1) / perPage));
        send(ex, 200, body);
    }

    /** Whether any of the driver's return tasks is not done yet. */
    private void hasExpectedReturns(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        boolean expected = false;
        for (JsonElement r : array(driverTasksOf(user), "return_tasks")) {
            expected |= !"done".equals(r.getAsJsonObject().get("current_status").getAsString());
        }
        JsonObject result = new JsonObject();
        result.addProperty("has_expected_return", expected);
        send(ex, 200, success("", result));
    }

    /** What the driver carries: the items picked in the pickup tasks, their value and images, and the returns expected. */
    private void inventoryPreview(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        int items = 0, returns = 0;
        double value = 0;
        JsonArray images = new JsonArray();
        for (JsonElement t : array(driverTasksOf(user), "pickup_tasks")) {
            for (JsonElement p : array(t.getAsJsonObject(), "products")) {
                JsonObject product = p.getAsJsonObject();
                int picked = product.get("total_pickup").getAsInt();
                if (picked <= 0) continue;
                items += picked;
                value += picked * (product.has("price") ? product.get("price").getAsDouble() : 0);
                images.add(product.get("image").getAsString());
            }
        }
        for (JsonElement r : array(driverTasksOf(user), "return_tasks")) {
            if (!"done".equals(r.getAsJsonObject().get("current_status").getAsString())) returns++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("items_count", items);
        result.addProperty("expected_returns_count", returns);
        result.addProperty("total_price", value);
        result.add("images", images);
        send(ex, 200, success("", result));
    }

    /**
     * The chosen packages ({"packages_list": [{"id", "quantity"}], "pickup_task_id"}) grouped by the
     * orders they are for, each package with the quantity chosen.
     */
    private void productsPerOrder(HttpExchange ex, String body) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject task = pickupTask(user, request.get("pickup_task_id").getAsInt());
        if (task == null) {
            send(ex, 404, failure("No such task."));
            return;
        }
        Map<Integer, JsonArray> byOrder = new java.util.TreeMap<>();
        for (JsonElement chosen : request.getAsJsonArray("packages_list")) {
            int id = chosen.getAsJsonObject().get("id").getAsInt();
            for (JsonElement p : array(task, "products")) {
                JsonObject product = p.getAsJsonObject();
                if (product.get("package_id").getAsInt() != id) continue;
                JsonObject item = product.deepCopy();
                item.addProperty("quantity", chosen.getAsJsonObject().get("quantity").getAsString());
                item.addProperty("total_picked_up", product.get("total_pickup").getAsInt());
                item.addProperty("total_to_pickup", product.get("total_quantity").getAsInt());
                for (JsonElement order : array(product, "orders")) byOrder.computeIfAbsent(order.getAsInt(), o -> new JsonArray()).add(item);
            }
        }
        JsonArray result = new JsonArray();
        byOrder.forEach((order, packages) -> {
            JsonObject group = new JsonObject();
            group.addProperty("order_id", order);
            group.add("packages", packages);
            result.add(group);
        });
        JsonObject answer = success("", result);
        answer.addProperty("count", result.size());
        answer.addProperty("num_pages", 1);
        send(ex, 200, answer);
    }

    /**
     * Adds each received package's quantity ({"packages_list": [{"id", "quantity"}]}, negative to
     * give back) to what was picked of it, within 0 and the quantity to pick, and keeps the task's
     * total picked; a package picked in full moves to the picked list.
     */
    private void receivePickup(HttpExchange ex, String body) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject task = request.has("pickup_task_id") && !request.get("pickup_task_id").isJsonNull()
                ? pickupTask(user, request.get("pickup_task_id").getAsInt()) : null;
        if (task == null) {
            send(ex, 404, failure("No such task."));
            return;
        }
        if (!request.has("packages_list") || request.get("packages_list").isJsonNull() || request.getAsJsonArray("packages_list").isEmpty()) {
            send(ex, 400, failure("Choose the quantities received."));
            return;
        }
        for (JsonElement received : request.getAsJsonArray("packages_list")) {
            int id = received.getAsJsonObject().get("id").getAsInt();
            for (JsonElement p : array(task, "products")) {
                JsonObject product = p.getAsJsonObject();
                if (product.get("package_id").getAsInt() != id) continue;
                int total = product.get("total_quantity").getAsInt();
                int picked = Math.max(0, Math.min(total, product.get("total_pickup").getAsInt() + received.getAsJsonObject().get("quantity").getAsInt()));
                product.addProperty("total_pickup", picked);
                product.addProperty("pickup_status", picked >= total ? "fully_picked_up" : picked > 0 ? "partially_picked_up" : "not_picked_up");
            }
        }
        int picked = 0;
        for (JsonElement p : array(task, "products")) picked += p.getAsJsonObject().get("total_pickup").getAsInt();
        task.addProperty("total_picked_up", picked);
        send(ex, 200, success("Received.", null));
    }

    /** The driver's delivery of that id when it falls on the day (yyyy-MM-dd; any day when null), or null. */
    private JsonObject driverOrder(JsonObject user, int id, String date) {
        for (JsonElement t : array(driverTasksOf(user), "delivery_tasks")) {
            JsonObject task = t.getAsJsonObject();
            boolean onDay = date == null || LocalDate.now().plusDays(task.get("day").getAsInt()).toString().equals(date);
            if (task.get("id").getAsInt() == id && onDay) return task;
        }
        return null;
    }

    /** The driver's deliveries of a day (query date) whose status is one of status (a list), as order rows (DriverOrderResponse). */
    private void driverOrders(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        List<String> statuses = List.of(query.getOrDefault("status", "").split(","));
        JsonArray rows = new JsonArray();
        for (JsonElement t : array(driverTasksOf(user), "delivery_tasks")) {
            JsonObject task = t.getAsJsonObject();
            if (driverOrder(user, task.get("id").getAsInt(), query.get("date")) == null || !statuses.contains(text(task, "current_status"))) continue;
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "current_status", "interval_start_time", "interval_end_time", "sequence", "branch", "customer",
                    "total_grand_total", "total_collected_cash", "currency_name"}) {
                if (task.has(field)) row.add(field, task.get(field));
            }
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("order_list", rows);
        result.add("current_order", null);
        send(ex, 200, success("", result));
    }

    /** A driver's delivery of the day as OrderDetails: its customer, products, note and what was paid that day. */
    private void driverOrderDetails(HttpExchange ex, int id, String date) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject task = driverOrder(user, id, date);
        if (task == null) {
            send(ex, 404, failure("No such order on that day."));
            return;
        }
        JsonObject customer = task.has("customer") ? task.getAsJsonObject("customer") : new JsonObject();
        JsonObject client = new JsonObject();
        client.add("id", customer.get("id"));
        client.add("facility_name", customer.get("name"));
        client.add("client_phone", customer.get("phone"));
        JsonObject location = new JsonObject();
        location.add("full_address", customer.get("address"));
        location.add("note", task.get("note"));
        JsonObject shipment = new JsonObject();
        shipment.add("branch", task.get("branch"));
        shipment.add("items", task.has("items") ? task.get("items") : new JsonArray());
        JsonArray items = new JsonArray();
        items.add(shipment);
        int count = 0;
        for (JsonElement group : shipment.getAsJsonArray("items")) count += group.getAsJsonObject().getAsJsonArray("data").size();
        JsonObject basket = new JsonObject();
        basket.add("items", items);
        basket.addProperty("items_count", count);
        basket.add("location", location);
        double total = number(task, "total_grand_total"), collected = number(task, "total_collected_cash");
        JsonObject details = new JsonObject();
        details.addProperty("id", id);
        details.add("current_status", task.get("current_status"));
        details.add("currency_name", task.get("currency_name"));
        details.addProperty("relative_date", task.get("day").getAsInt());
        details.add("client", client);
        details.add("basket", basket);
        details.add("day_payment", payment(new double[]{total, collected, total - collected}, 1));
        // What the driver's order screen reads besides: its pickup, delivery code, whether it is the current order, the customer's place.
        JsonObject screen = driverOrder(user, task);
        for (Map.Entry<String, JsonElement> e : screen.entrySet()) if (!details.has(e.getKey())) details.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : screen.getAsJsonObject("basket").getAsJsonObject("location").entrySet()) {
            if (!location.has(e.getKey())) location.add(e.getKey(), e.getValue());
        }
        client.add("client_name", customer.get("name"));
        dropOffShipment(task, details); // Drop-off
        for (String field : DELIVERY_PAYMENT) if (task.has(field)) details.add(field, task.get(field));
        send(ex, 200, success("", details));
    }

    /** The employees of the warehouses of one of the driver's pickup or return tasks. */
    private void taskEmployees(HttpExchange ex, boolean pickup, String taskId) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject task = taskId == null ? null : pickup ? pickupTask(user, Integer.parseInt(taskId)) : returnTaskOf(user, taskId);
        if (task == null) {
            send(ex, 404, failure("No such task."));
            return;
        }
        send(ex, 200, success("", employeesOf(task)));
    }

    private JsonArray employeesOf(JsonObject task) {
        Set<Integer> warehouses = new HashSet<>();
        for (JsonElement w : array(task, "warehouses")) warehouses.add(w.getAsJsonObject().get("id").getAsInt());
        JsonArray employees = new JsonArray();
        for (JsonElement e : warehouseEmployees) {
            if (warehouses.contains(e.getAsJsonObject().get("warehouse_id").getAsInt())) employees.add(e);
        }
        return employees;
    }

    /** Sends a new code for a return task's handover to an employee of its warehouses (the code goes to the log). */
    private void sendHandoverCode(HttpExchange ex, Map<String, String> form) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject task = returnTaskOf(user, form.get("return_task_id"));
        if (task == null) {
            send(ex, 404, failure("No such return task."));
            return;
        }
        String employee = form.get("employee_id");
        boolean known = false;
        for (JsonElement e : employeesOf(task)) known |= e.getAsJsonObject().get("employee_id").getAsString().equals(employee);
        if (!known) {
            send(ex, 400, failure("Choose an employee of the task's warehouse."));
            return;
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        handoverCodes.put(task.get("task_id").getAsString(), new String[] {employee, code});
        log("handover code for return task " + task.get("task_id").getAsString() + " to employee " + employee + ": " + code);
        send(ex, 200, success("The code was sent to the employee.", null));
    }

    /** The packages (products) of one of the driver's orders, as its delivery task keeps them (seed "packages"). */
    private void orderPackages(HttpExchange ex, String orderId) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        for (JsonElement d : array(driverTasksOf(user), "delivery_tasks")) {
            JsonObject task = d.getAsJsonObject();
            if (String.valueOf(task.get("id").getAsInt()).equals(orderId)) {
                send(ex, 200, success("", array(task, "packages")));
                return;
            }
        }
        send(ex, 404, failure("No such order."));
    }

    /** The caller's delivery task of that order id, or null. */
    private JsonObject deliveryTask(JsonObject user, int orderId) {
        for (JsonElement t : array(driverTasksOf(user), "delivery_tasks")) {
            if (t.getAsJsonObject().get("id").getAsInt() == orderId) return t.getAsJsonObject();
        }
        return null;
    }

    /**
     * A driver's delivery as OrderDetails: its status and pickup state, the customer as client and
     * basket location, the day it falls on; the current order is the one on the way or else the
     * day's first by sequence that is still to deliver.
     */
    private JsonObject driverOrder(JsonObject driver, JsonObject task) {
        JsonObject customer = task.getAsJsonObject("customer");
        JsonObject details = new JsonObject();
        details.add("id", task.get("id"));
        details.add("current_status", task.get("current_status"));
        details.add("pickup_status", task.get("pickup_status"));
        details.add("relative_date", task.get("day"));
        details.addProperty("delivery_otp_required", task.has("delivery_otp"));
        JsonObject client = new JsonObject();
        client.add("id", customer.get("id"));
        client.add("client_name", customer.get("name"));
        client.add("client_phone", customer.get("phone"));
        client.add("facility_name", customer.get("name"));
        details.add("client", client);
        JsonObject location = new JsonObject();
        location.add("address_title", customer.get("address"));
        location.add("full_address", customer.get("address"));
        location.add("lat", customer.get("lat"));
        location.add("lng", customer.get("lng"));
        JsonObject basket = new JsonObject();
        basket.add("location", location);
        basket.add("items", new JsonArray());
        basket.addProperty("items_count", array(task, "shipments").size());
        details.add("basket", basket);
        details.add("shipments", new JsonArray());
        details.addProperty("is_current_order", currentDelivery(driver, task.get("day").getAsInt()) == task);
        return details;
    }

    /** The driver's current delivery of that day: the one on the way, else the first still to deliver; or null. */
    private JsonObject currentDelivery(JsonObject driver, int day) {
        JsonObject current = null;
        for (JsonElement t : array(driverTasksOf(driver), "delivery_tasks")) {
            JsonObject other = t.getAsJsonObject();
            if (other.get("day").getAsInt() != day) continue;
            String status = other.get("current_status").getAsString();
            if ("on_the_way".equals(status)) current = other;
            else if (current == null && List.of("ready_for_delivery", "skipped").contains(status)) current = other;
        }
        return current;
    }

    /**
     * A delivery's code (seed "delivery_otp" on the delivery task): validate-otp answers whether the
     * code sent is the delivery's (a wrong one is refused with a message); resend-otp sends it to
     * the customer again, here the log.
     */
    private void deliveryOtp(HttpExchange ex, int orderId, String action, String code) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonObject task = deliveryTask(user, orderId);
        if (task == null || !task.has("delivery_otp")) {
            send(ex, 404, failure("This order has no delivery code."));
            return;
        }
        String expected = task.get("delivery_otp").getAsString();
        if ("resend-otp".equals(action)) {
            log("delivery code for order " + orderId + ": " + expected);
            send(ex, 200, success("The code was sent to the customer.", new JsonPrimitive(true)));
        } else if (expected.equals(code)) {
            send(ex, 200, success("", new JsonPrimitive(true)));
        } else {
            send(ex, 200, failure("Wrong code."));
        }
    }

    /** The packages in the driver's car to keep: each product the pickup tasks picked, with the quantity picked. */
    private void keepPackages(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonArray result = new JsonArray();
        for (JsonElement t : array(driverTasksOf(user), "pickup_tasks")) {
            for (JsonElement p : array(t.getAsJsonObject(), "products")) {
                JsonObject product = p.getAsJsonObject();
                int picked = product.get("total_pickup").getAsInt();
                if (picked <= 0) continue;
                JsonObject item = inventoryItem(product);
                item.addProperty("quantity", picked);
                item.addProperty("picked_up_quantity", picked);
                item.addProperty("return_quantity", 0);
                result.add(item);
            }
        }
        send(ex, 200, success("", result));
    }

    /** The packages in the driver's car to return: each item of a return task not yet returned in full, with what is left to return. */
    private void returnPackages(HttpExchange ex) throws IOException {
        JsonObject user = authorized(ex);
        if (user == null) return;
        JsonArray result = new JsonArray();
        for (JsonElement r : array(driverTasksOf(user), "return_tasks")) {
            for (JsonElement i : array(r.getAsJsonObject(), "items")) {
                JsonObject product = i.getAsJsonObject();
                int left = product.get("total_quantity").getAsInt() - product.get("total_return").getAsInt();
                if (left <= 0) continue;
                JsonObject item = inventoryItem(product);
                item.addProperty("quantity", product.get("total_quantity").getAsInt());
                item.addProperty("picked_up_quantity", product.get("total_quantity").getAsInt());
                item.addProperty("return_quantity", left);
                result.add(item);
            }
        }
        send(ex, 200, success("", result));
    }

    /** A task's product as the inventory lists it: title, product name, consumable unit and image. */
    private static JsonObject inventoryItem(JsonObject product) {
        JsonObject item = new JsonObject();
        item.addProperty("title", product.get("title").getAsString());
        if (product.has("sub_title")) item.addProperty("sub_title", product.get("sub_title").getAsString());
        if (product.has("consumable_display")) item.addProperty("consumable_display", product.get("consumable_display").getAsString());
        if (product.has("image")) item.addProperty("image", product.get("image").getAsString());
        return item;
    }

    // Drop-off
    /**
     * The delivery's shipment (seed: the task's first "shipments" id and its "shipment_code") named on the
     * basket's item, and listed in the order's shipments with the delivery's status, as the drop-off reads them.
     */
    private static void dropOffShipment(JsonObject task, JsonObject details) {
        if (!task.has("shipment_code") || array(task, "shipments").isEmpty()) return;
        JsonObject item = details.getAsJsonObject("basket").getAsJsonArray("items").get(0).getAsJsonObject();
        item.add("shipment_id", array(task, "shipments").get(0));
        item.add("shipment_code", task.get("shipment_code"));
        JsonObject shipment = new JsonObject();
        shipment.add("id", array(task, "shipments").get(0));
        shipment.add("status", task.get("current_status"));
        JsonArray shipments = new JsonArray();
        shipments.add(shipment);
        details.add("shipments", shipments);
    }

    // Deliver
    /** How a delivery is paid, as its order details tell the deliver screen. */
    private static final String[] DELIVERY_PAYMENT = {"is_credit", "can_deliver_without_collection", "payment_link"};

    /**
     * What the driver took when a delivery becomes delivered: nothing for a credit order, one with nothing left to pay or
     * one paid later; otherwise the cash (sent as delivered_at) must be what is left to pay, give or take one, as the app
     * checks it, and is added to what the order collected.
     */
    private boolean paymentTaken(HttpExchange ex, JsonObject task, Map<String, String> form) throws IOException {
        double collected = number(task, "total_collected_cash"), due = number(task, "total_grand_total") - collected;
        boolean credit = task.has("is_credit") && task.get("is_credit").getAsBoolean();
        boolean later = task.has("can_deliver_without_collection") && task.get("can_deliver_without_collection").getAsBoolean();
        if (credit || later || due <= 0) return true;
        double cash;
        try {
            cash = Double.parseDouble(String.valueOf(form.get("delivered_at")));
        } catch (NumberFormatException e) {
            cash = Double.NaN;
        }
        if (!(Math.abs(cash - due) <= 1)) {
            send(ex, 400, failure("Collect the amount due: " + due + " " + text(task, "currency_name") + "."));
            return false;
        }
        task.addProperty("total_collected_cash", collected + cash);
        return true;
    }
}

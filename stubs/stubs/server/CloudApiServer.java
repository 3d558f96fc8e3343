/*
 * Stands in for the app's cloud API server: a small local HTTP server (JDK com.sun.net.httpserver,
 * bound to 127.0.0.1 on a free port) with the endpoints that the app's retrofit services call. It
 * keeps what it is sent, per user (the bearer token), and answers from it. The subscription status
 * it gives is unsubscribed unless a test's own call sets it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudApiServer {

    /** The system property the app reads its API base URL from. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private final Gson gson = new Gson();
    private final Map<String, UserData> users = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private HttpServer server;
    private String previousBaseUrl;
    private long nextId = 1;

    /** What the server keeps for one user. */
    private static final class UserData {
        final String token;
        boolean subscriptionActive;
        final Map<String, Map<Long, JsonObject>> collections = new HashMap<>();
        final Map<Long, byte[]> notePhotos = new HashMap<>();

        UserData(String token) {
            this.token = token;
        }

        Map<Long, JsonObject> collection(String name) {
            return collections.computeIfAbsent(name, k -> new LinkedHashMap<>());
        }
    }

    public synchronized CloudApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        previousBaseUrl = System.getProperty(BASE_URL_PROPERTY);
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        return this;
    }

    /** Stops the server and puts the base URL setting back as start found it. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        // Stopped outside the lock: stop waits for a request in progress, whose handler takes it.
        if (running != null) {
            running.stop(0);
            if (previousBaseUrl != null) System.setProperty(BASE_URL_PROPERTY, previousBaseUrl);
            else System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Sets what the subscription status endpoint answers for the user of this token. */
    public synchronized void setSubscriptionActive(String token, boolean active) {
        user(token).subscriptionActive = active;
    }

    /** Stores a record the way another client of the API would, e.g. a report made on the web. */
    public synchronized long addRecord(String token, String collection, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        return store(user(token), collection, record);
    }

    /** The records the server keeps for the user of this token in a collection. */
    public synchronized List<JsonObject> records(String token, String collection) {
        return new ArrayList<>(user(token).collection(collection).values());
    }

    /** "METHOD path" of every request received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    private UserData user(String token) {
        return users.computeIfAbsent(token, UserData::new);
    }

    private long store(UserData user, String collection, JsonObject record) {
        long id = nextId++;
        record.addProperty("id", id);
        user.collection(collection).put(id, record);
        return id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                requestLog.add(method + " " + path);
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // The older endpoints send the token as an authToken parameter.
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                String oldToken = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(new String(body, StandardCharsets.UTF_8)).get("authToken") : query.get("authToken");
                if (auth == null && oldToken != null) {
                    auth = "Bearer " + oldToken;
                }
                if (path.startsWith("/icons/") && method.equals("GET")) {
                    icon(exchange, path.substring("/icons/".length()).replace(".png", ""));
                    return;
                }
                if (path.startsWith("/auth/")) {
                    account(exchange, method, path, body, query);
                    return;
                }
                if (path.startsWith("/user/invitations/")) {
                    // The invitation code is the credential: these come without the user's token.
                    String token = auth != null && auth.startsWith("Bearer ") ? auth.substring("Bearer ".length()) : "";
                    if (!invitations(exchange, user(token), method, path.replaceAll("^/+|/+$", "").split("/"), body, query)) {
                        sendErrors(exchange, 404, "request.unknown", "No such endpoint: " + path);
                    }
                    return;
                }
                if (auth != null && !auth.startsWith("Bearer ") && path.equals("/device/register_for_remote_notification")) {
                    // The push token registration sends the access token itself as the header.
                    auth = "Bearer " + auth;
                }
                // Only the header's form is checked here. Any non-empty bearer token is accepted
                // and keys its own data, which starts empty on first use. A server that issues its
                // own tokens refuses ones it never issued.
                if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
                    sendErrors(exchange, 401, "auth.invalid.token", "Missing or invalid access token");
                    return;
                }
                route(exchange, user(auth.substring("Bearer ".length())), method, path, query, body);
            }
        } catch (RuntimeException e) {
            sendErrors(exchange, 400, "request.invalid", String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /** The accounts that can sign in, by email: password (null for a Google account) and session. */
    private final Map<String, JsonObject> accounts = new HashMap<>();

    /**
     * The account's sign-in: POST auth/register {email, password} opens an account, auth/login
     * {email, password} signs in to one, auth/google {email, idToken} signs in with a Google account
     * (opening the account on first use), refused without the ID token of Google's sign-in. Each
     * answers the session: email, accessToken, refreshToken, expiresIn, userId; the access token
     * keys the user's data here.
     */
    private void account(HttpExchange exchange, String method, String path, byte[] body,
                         Map<String, String> query) throws IOException {
        JsonObject sent = readRecord(exchange, body, query);
        String email = sent.has("email") ? sent.get("email").getAsString() : "";
        String password = sent.has("password") && !sent.get("password").isJsonNull() ? sent.get("password").getAsString() : null;
        JsonObject account = accounts.get(email);
        String action = path.substring("/auth/".length());
        if (!method.equals("POST") || email.isEmpty()) {
            sendErrors(exchange, 400, "request.invalid", "An email is needed");
        } else if (action.equals("register") && account != null) {
            sendErrors(exchange, 409, "auth.email.exists", "An account with this email exists");
        } else if (action.equals("login") && (account == null || password == null
                || account.get("password").isJsonNull() || !password.equals(account.get("password").getAsString()))) {
            sendErrors(exchange, 401, "auth.invalid.credentials", "Wrong email or password");
        } else if (action.equals("google") && (!sent.has("idToken") || sent.get("idToken").isJsonNull())) {
            sendErrors(exchange, 401, "auth.invalid.credentials", "A Google ID token is needed");
        } else if (!action.equals("register") && !action.equals("login") && !action.equals("google")) {
            sendErrors(exchange, 404, "request.unknown", "No such endpoint: " + path);
        } else {
            if (account == null) {
                long id = nextId++;
                account = new JsonObject();
                account.addProperty("email", email);
                account.addProperty("password", action.equals("google") ? null : password);
                account.addProperty("accessToken", "token-" + id);
                account.addProperty("refreshToken", "refresh-" + id);
                account.addProperty("expiresIn", 3600L);
                account.addProperty("userId", "user-" + id);
                accounts.put(email, account);
                // The new user's profile holds what the sign-up sent.
                JsonObject profile = sent.deepCopy();
                profile.remove("password");
                profile.remove("idToken");
                store(user("token-" + id), "profile", profile);
            }
            JsonObject session = account.deepCopy();
            session.remove("password");
            sendData(exchange, session);
        }
    }

    private void route(HttpExchange exchange, UserData user, String method, String path,
                       Map<String, String> query, byte[] body) throws IOException {
        String[] parts = path.replaceAll("^/+|/+$", "").split("/");
        if (pushRegistration(exchange, user, method, parts, body, query)) {
            return;
        }
        if (qbxNetworkInfo(exchange, method, parts, query)) {
            return;
        }
        if (firmware(exchange, method, parts, query)) {
            return;
        }
        if (parts.length < 2 || !parts[0].equals("user")) {
            sendErrors(exchange, 404, "request.unknown", "No such endpoint: " + path);
            return;
        }
        // Measurements are kept per kind: user/measurements/<kind>.
        int base = parts[1].equals("measurements") && parts.length > 2 ? 3 : 2;
        String collection = String.join("/", java.util.Arrays.copyOfRange(parts, 1, base));
        if (collection.equals("subscription") && parts.length == 3 && parts[2].equals("status") && method.equals("GET")) {
            JsonObject status = new JsonObject();
            status.addProperty("active", user.subscriptionActive);
            sendData(exchange, status);
            return;
        }
        if (pregnancyMode(exchange, user, method, parts, body, query)) {
            return;
        }
        if (deviceAssociations(exchange, user, method, parts, body, query)) {
            return;
        }
        // Care plans, medications and the timeline
        if (timeline(exchange, user, method, parts, query)) {
            return;
        }
        if (careplans(exchange, user, method, parts, body, query)) {
            return;
        }
        if (notes(exchange, user, method, parts, body, query)) {
            return;
        }
        if (statistic(exchange, user, method, parts, body, query)) {
            return;
        }
        if (measurements(exchange, user, method, parts, query)) {
            return;
        }
        if (friends(exchange, user, method, parts, body, query)) {
            return;
        }
        if (profile(exchange, user, method, parts, body, query)) {
            return;
        }
        if (pendingInvitations(exchange, user, method, parts)) {
            return;
        }
        // User settings and the current goal: one record a user; a POST puts the sent one in its
        // place.
        if ((collection.equals("settings") || collection.equals("current_goal")) && parts.length == 2
                && !method.equals("DELETE")) {
            Map<Long, JsonObject> settings = user.collection(collection);
            if (method.equals("POST")) {
                settings.clear();
                store(user, collection, readRecord(exchange, body, query));
            }
            sendData(exchange, settings.isEmpty() ? JsonNull.INSTANCE : settings.values().iterator().next());
            return;
        }
        if (measurementDownloads(exchange, user, method, parts, query)) {
            return;
        }
        Map<Long, JsonObject> records = user.collection(collection);
        if (parts.length == base) {
            if (method.equals("GET")) {
                sendData(exchange, page(records, query));
            } else if (method.equals("POST")) {
                JsonObject record = readRecord(exchange, body, query);
                if ((collection.equals("measurements/bp") || collection.equals("measurements/weight"))
                        && !record.has("measureDate")) {
                    sendErrors(exchange, 400, "hysnch.measurement.invalid", "The measurement has no time");
                    return;
                }
                JsonObject held = base == 3 ? heldMeasurement(records, record) : null;
                if (held != null && !collection.equals("measurements/weight")) {
                    sendErrors(exchange, 409, "hysnch.measurement.exists", "The measurement is already stored");
                    return;
                }
                if (held != null) {
                    // The weight sync has no call for a change: a repeated upload of a held weighing
                    // is its update (a changed note, say), under the id it has.
                    JsonElement id = held.get("id");
                    record.entrySet().forEach(e -> held.add(e.getKey(), e.getValue()));
                    held.add("id", id);
                    sendData(exchange, held);
                    return;
                }
                if (!record.has("createDate")) {
                    record.addProperty("createDate", System.currentTimeMillis());
                }
                store(user, collection, record);
                addTimelineEvent(user, collection, record);
                sendData(exchange, record);
            } else if (method.equals("DELETE") && query.containsKey("startDate") && query.containsKey("endDate")) {
                // Removes the measurements taken from startDate to endDate.
                long from = Long.parseLong(query.get("startDate"));
                long to = Long.parseLong(query.get("endDate"));
                records.values().removeIf(record -> record.has("measureDate")
                        && record.get("measureDate").getAsLong() >= from && record.get("measureDate").getAsLong() <= to);
                dropTimelineEvents(user, collection);
                sendData(exchange, gson.toJsonTree("deleted"));
            } else if (method.equals("DELETE")) {
                // Removes the records whose fields hold every value the query names.
                records.values().removeIf(record -> query.entrySet().stream().allMatch(e -> record.has(e.getKey()) && record.get(e.getKey()).isJsonPrimitive()
                        && e.getValue().equals(record.get(e.getKey()).getAsString())));
                dropTimelineEvents(user, collection);
                sendData(exchange, gson.toJsonTree("deleted"));
            } else {
                sendErrors(exchange, 405, "request.unknown", method + " " + path);
            }
            return;
        }
        long id = Long.parseLong(parts[base]);
        JsonObject record = records.get(id);
        if (record == null) {
            sendErrors(exchange, 404, collection + ".not.found", "No record " + id + " in " + collection);
            return;
        }
        if (parts.length == base + 2 && method.equals("POST")) {
            if (parts[base + 1].equals("hide")) {
                record.addProperty("hidden", true);
                sendData(exchange, gson.toJsonTree("hidden"));
                return;
            }
            // A sub-list of the record, such as the shares of a report.
            JsonObject item = readRecord(exchange, body, query);
            item.addProperty("id", nextId++);
            item.addProperty(singular(collection) + "Id", id);
            if (!item.has("createDate")) {
                item.addProperty("createDate", System.currentTimeMillis());
            }
            if (!record.has(parts[base + 1])) {
                record.add(parts[base + 1], new JsonArray());
            }
            record.getAsJsonArray(parts[base + 1]).add(item);
            sendData(exchange, gson.toJsonTree(true));
        } else if (parts.length == base + 1 && method.equals("GET")) {
            sendData(exchange, record);
        } else if (parts.length == base + 1 && method.equals("PUT")) {
            JsonObject update = readRecord(exchange, body, query);
            for (Map.Entry<String, JsonElement> e : update.entrySet()) {
                record.add(e.getKey(), e.getValue());
            }
            record.addProperty("id", id);
            sendData(exchange, record);
        } else if (parts.length == base + 1 && method.equals("DELETE")) {
            records.remove(id);
            dropTimelineEvents(user, collection);
            sendData(exchange, gson.toJsonTree("deleted"));
        } else {
            sendErrors(exchange, 405, "request.unknown", method + " " + path);
        }
    }

    /**
     * Pregnancy mode: POST user/set_pregnancy_mode saves a pregnancy (a new one, or the stored one
     * its id names), GET user/pregnancy_mode gives the open one (no endDate) or null, and GET
     * user/pregnancy_mode/history gives all of them.
     */
    /** The device's push token, kept once per user and token. */
    /** The user's profile: GET user/profile answers it, POST user/profile puts the sent one in its place. */
    private boolean profile(HttpExchange exchange, UserData user, String method, String[] parts,
                            byte[] body, Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[1].equals("profile") || !(method.equals("GET") || method.equals("POST"))) {
            return false;
        }
        Map<Long, JsonObject> profile = user.collection("profile");
        if (method.equals("POST")) {
            profile.clear();
            store(user, "profile", readRecord(exchange, body, query));
        }
        sendData(exchange, profile.isEmpty() ? JsonNull.INSTANCE : profile.values().iterator().next());
        return true;
    }

    private boolean pushRegistration(HttpExchange exchange, UserData user, String method, String[] parts,
                                     byte[] body, Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[0].equals("device") || !parts[1].equals("register_for_remote_notification")
                || !method.equals("POST")) {
            return false;
        }
        JsonObject record = readRecord(exchange, body, query);
        JsonElement token = record.get("token");
        if (token == null || token.isJsonNull() || token.getAsString().isEmpty()) {
            sendErrors(exchange, 400, "device.token.missing", "No push token sent");
            return true;
        }
        Map<Long, JsonObject> devices = user.collection("devices");
        devices.values().removeIf(d -> d.get("token").getAsString().equals(token.getAsString()));
        store(user, "devices", record);
        sendData(exchange, gson.toJsonTree("registered"));
        return true;
    }

    /** The base X's key for its readings: this server's own, 16 characters as the scale takes it. */
    private final String qbxSecretKey = String.format("%016x", new java.security.SecureRandom().nextLong());

    public String qbxSecretKey() {
        return qbxSecretKey;
    }

    /**
     * GET devices/qbx/networkinfo?deviceId=serial: where the base X sends its readings and fetches
     * its firmware over Wi-Fi (this server) and its key.
     */
    private boolean qbxNetworkInfo(HttpExchange exchange, String method, String[] parts,
                                   Map<String, String> query) throws IOException {
        if (parts.length != 3 || !String.join("/", parts).equals("devices/qbx/networkinfo") || !method.equals("GET")) {
            return false;
        }
        if (query.get("deviceId") == null || query.get("deviceId").isEmpty()) {
            sendErrors(exchange, 400, "device.id.missing", "No device id sent");
            return true;
        }
        JsonObject info = new JsonObject();
        info.addProperty("serverUrl", baseUrl() + "devices/qbx/data");
        info.addProperty("otaUrl", baseUrl() + "devices/qbx/ota");
        info.addProperty("secretKey", qbxSecretKey);
        sendData(exchange, info);
        return true;
    }

    /** The Wi-Fi base's firmware this server offers: its version and image (none until offered). */
    private String firmwareVersion;
    private byte[] firmwareImage;

    /** Offers this firmware version and image to the Wi-Fi bases, as the vendor publishes one. */
    public synchronized void offerFirmware(String version, byte[] image) {
        firmwareVersion = version;
        firmwareImage = image.clone();
    }

    /**
     * GET firmware/info: the version of the Wi-Fi base's firmware offered, {version} (null when none
     * is); GET firmware/download?version=: its image, or 404 for another version.
     */
    private boolean firmware(HttpExchange exchange, String method, String[] parts,
                             Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[0].equals("firmware") || !method.equals("GET")) {
            return false;
        }
        if (parts[1].equals("info")) {
            JsonObject info = new JsonObject();
            info.addProperty("version", firmwareVersion);
            sendData(exchange, info);
        } else if (parts[1].equals("download") && firmwareVersion != null && firmwareVersion.equals(query.get("version"))) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, firmwareImage.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(firmwareImage);
            }
        } else {
            sendErrors(exchange, 404, "firmware.unknown", "No such firmware: " + query.get("version"));
        }
        return true;
    }

    private boolean pregnancyMode(HttpExchange exchange, UserData user, String method, String[] parts,
                                  byte[] body, Map<String, String> query) throws IOException {
        Map<Long, JsonObject> records = user.collection("pregnancy_mode");
        if (parts.length == 2 && parts[1].equals("set_pregnancy_mode") && method.equals("POST")) {
            JsonObject record = readRecord(exchange, body, query);
            JsonElement id = record.get("id");
            JsonObject stored = id == null || id.isJsonNull() ? null : records.get(id.getAsLong());
            if (stored == null) {
                record.remove("id");
                store(user, "pregnancy_mode", record);
                stored = record;
            } else {
                for (Map.Entry<String, JsonElement> e : record.entrySet()) {
                    stored.add(e.getKey(), e.getValue());
                }
            }
            sendData(exchange, stored);
        } else if (parts.length == 2 && parts[1].equals("pregnancy_mode") && method.equals("GET")) {
            JsonElement open = JsonNull.INSTANCE;
            for (JsonObject record : records.values()) {
                if (!record.has("endDate") || record.get("endDate").isJsonNull()) {
                    open = record;
                }
            }
            sendData(exchange, open);
        } else if (parts.length == 3 && parts[1].equals("pregnancy_mode") && parts[2].equals("history")
                && method.equals("GET")) {
            JsonArray all = new JsonArray();
            records.values().forEach(all::add);
            sendData(exchange, all);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Device associations are known by their serial number: POST user/device_associations saves
     * one over the stored one of the same serial, DELETE user/device_associations?serialNumber=
     * removes it. GET lists them as the other collections.
     */
    private boolean deviceAssociations(HttpExchange exchange, UserData user, String method, String[] parts,
                                       byte[] body, Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[1].equals("device_associations")
                || !(method.equals("POST") || method.equals("DELETE"))) {
            return false;
        }
        Map<Long, JsonObject> records = user.collection("device_associations");
        JsonObject record = method.equals("POST") ? readRecord(exchange, body, query) : null;
        String serial = record != null ? String.valueOf(record.get("serialNumber")) : gson.toJson(query.get("serialNumber"));
        records.values().removeIf(stored -> String.valueOf(stored.get("serialNumber")).equals(serial));
        if (record != null) {
            store(user, "device_associations", record);
            sendData(exchange, record);
        } else {
            sendData(exchange, gson.toJsonTree("deleted"));
        }
        return true;
    }

    /**
     * Care plans: POST user/careplans saves the sent items as the user's care plan (each item gets
     * an id, its startDate is the plan's createDate) and ends the open one; DELETE user/careplans
     * ends the open one at the date given. GET lists them as the other collections.
     */
    private boolean careplans(HttpExchange exchange, UserData user, String method, String[] parts,
                              byte[] body, Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[1].equals("careplans") || !(method.equals("POST") || method.equals("DELETE"))) {
            return false;
        }
        JsonObject request = method.equals("POST") ? readRecord(exchange, body, query) : null;
        long endDate = request != null ? request.get("createDate").getAsLong() : Long.parseLong(query.get("date"));
        for (JsonObject careplan : user.collection("careplans").values()) {
            if (!careplan.has("endDate") || careplan.get("endDate").isJsonNull()) {
                careplan.addProperty("endDate", endDate);
            }
        }
        if (request == null) {
            sendData(exchange, gson.toJsonTree("deleted"));
            return true;
        }
        JsonArray items = new JsonArray();
        for (JsonElement sent : request.getAsJsonArray("items")) {
            JsonObject item = sent.getAsJsonObject().deepCopy();
            item.addProperty("id", nextId++);
            item.add("startDate", request.get("createDate"));
            items.add(item);
        }
        JsonObject careplan = new JsonObject();
        careplan.add("createDate", request.get("createDate"));
        careplan.add("timezoneOffset", request.get("timezoneOffset"));
        careplan.add("carePlanItems", items);
        store(user, "careplans", careplan);
        sendData(exchange, careplan);
        return true;
    }

    /**
     * Notes (user annotations): POST user/notes stores a new one, PUT user/notes/{id} changes a
     * stored one; a note keeps its category in its "data" object. GET and DELETE are as for the
     * other collections.
     */
    private boolean notes(HttpExchange exchange, UserData user, String method, String[] parts,
                          byte[] body, Map<String, String> query) throws IOException {
        if (parts[1].equals("notes") && parts.length == 4 && parts[3].equals("photo") && method.equals("GET")) {
            byte[] photo = user.notePhotos.get(Long.parseLong(parts[2]));
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(photo == null ? 404 : 200, photo == null ? -1 : photo.length);
            if (photo != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(photo);
                }
            }
            return true;
        }
        if (!parts[1].equals("notes") || !(method.equals("POST") && parts.length == 2
                || method.equals("PUT") && parts.length == 3)) {
            return false;
        }
        JsonObject record = readRecord(exchange, body, query);
        record.remove("fileSize");
        byte[] photo = multipartFile(exchange, body);
        JsonElement category = record.remove("category");
        if (category != null) {
            JsonObject data = new JsonObject();
            data.add("category", category);
            record.add("data", data);
        }
        Map<Long, JsonObject> records = user.collection("notes");
        if (method.equals("POST")) {
            long id = store(user, "notes", record);
            addPhoto(user, record, id, photo);
            addTimelineEvent(user, "notes", record);
            sendData(exchange, record);
            return true;
        }
        JsonObject stored = records.get(Long.parseLong(parts[2]));
        if (stored == null) {
            sendErrors(exchange, 404, "notes.not.found", "No record " + parts[2] + " in notes");
            return true;
        }
        addPhoto(user, record, Long.parseLong(parts[2]), photo);
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            stored.add(e.getKey(), e.getValue());
        }
        sendData(exchange, stored);
        return true;
    }

    /**
     * A note's photo is served to its user at user/notes/{id}/photo; the app fetches the link
     * without the API's headers, so the link carries the user's token as its authToken parameter.
     */
    private void addPhoto(UserData user, JsonObject record, long id, byte[] photo) {
        if (photo != null && photo.length > 0) {
            user.notePhotos.put(id, photo);
            record.addProperty("imageUrl", baseUrl() + "user/notes/" + id + "/photo?authToken="
                    + URLEncoder.encode(user.token, StandardCharsets.UTF_8));
        }
    }

    /** The content of the first part of a multipart body, or null for another body. */
    private static byte[] multipartFile(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/") || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary));
        int end = text.indexOf("\r\n" + boundary, start);
        return start < 0 || end < 0 ? null : text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The timeline: GET user/timeline gives the events not hidden, newest first, those before
     * startDate where it is given, up to limit; totalCount counts all that are not hidden.
     */
    private boolean timeline(HttpExchange exchange, UserData user, String method, String[] parts,
                             Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[1].equals("timeline") || !method.equals("GET")) {
            return false;
        }
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : user.collection("timeline").values()) {
            if (!event.has("hidden")) {
                events.add(event);
            }
        }
        events.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        String startDate = query.get("startDate");
        JsonArray page = new JsonArray();
        for (JsonObject event : events) {
            if ((startDate == null || event.get("date").getAsLong() < Long.parseLong(startDate))
                    && page.size() < parseInt(query.get("limit"), events.size())) {
                page.add(event);
            }
        }
        JsonObject data = new JsonObject();
        data.add("records", page);
        data.addProperty("totalCount", events.size());
        sendData(exchange, data);
        return true;
    }

    /**
     * The timeline is made from what the user uploads: an event for each blood pressure reading
     * (data1-3: sys, dia, pulse) and weighing (data1: weight), with the one taken before it as its
     * previous measurement, and for each note (its text as the event's name, its category); its
     * icon is the address of this server's picture of its type.
     */
    private void addTimelineEvent(UserData user, String collection, JsonObject record) {
        String[] fields = collection.equals("measurements/bp") ? new String[] {"sys", "dia", "pulse"}
                : collection.equals("measurements/weight") ? new String[] {"weight"} : null;
        if (fields == null && !collection.equals("notes")) {
            return;
        }
        JsonObject event = new JsonObject();
        event.addProperty("date", measureTime(record));
        event.add("timezone", record.get("timezone"));
        event.addProperty("type", fields == null ? "user_annotation" : collection.substring("measurements/".length()));
        event.add("displayName", fields == null ? record.get("displayName") : null);
        event.addProperty("icon", baseUrl() + "icons/" + event.get("type").getAsString() + ".png");
        event.addProperty("source", "app");
        event.addProperty("target", "timeline");
        event.addProperty("visible", true);
        JsonObject data = fields == null && record.has("data") ? record.getAsJsonObject("data").deepCopy() : new JsonObject();
        if (fields != null) {
            JsonObject previous = null;
            for (JsonObject other : user.collection(collection).values()) {
                if (measureTime(other) < measureTime(record) && (previous == null || measureTime(other) > measureTime(previous))) {
                    previous = other;
                }
            }
            data.add("measurement", timelineMeasurement(record, fields));
            data.add("previousMeasurement", previous == null ? null : timelineMeasurement(previous, fields));
        }
        event.add("data", data);
        store(user, "timeline", event);
    }

    /**
     * A timeline event's icon, served to anyone as the picture links of the real server are: a
     * plain placeholder, a solid circle of the type's colour (red for blood pressure, blue for
     * weight, amber for a note).
     */
    private static void icon(HttpExchange exchange, String type) throws IOException {
        int colour = type.equals("bp") ? 0xFFE53935 : type.equals("weight") ? 0xFF1E88E5 : 0xFFFFB300;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, (x - 31.5) * (x - 31.5) + (y - 31.5) * (y - 31.5) <= 32 * 32 ? colour : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    /**
     * A reading deleted (or given to a guest, which deletes it here) leaves the timeline: the
     * events of the collection's readings that it no longer holds are dropped.
     */
    private static void dropTimelineEvents(UserData user, String collection) {
        Map<Long, JsonObject> records = user.collection(collection);
        user.collection("timeline").values().removeIf(event -> event.has("type") && collection.equals("measurements/" + event.get("type").getAsString())
                && event.has("data") && event.get("data").isJsonObject() && event.getAsJsonObject("data").has("measurement")
                && !records.containsKey(event.getAsJsonObject("data").getAsJsonObject("measurement").get("id").getAsLong()));
    }

    private static JsonObject timelineMeasurement(JsonObject record, String[] fields) {
        JsonObject measurement = new JsonObject();
        measurement.add("id", record.get("id"));
        for (int i = 0; i < fields.length; i++) {
            measurement.add("data" + (i + 1), record.get(fields[i]));
        }
        return measurement;
    }

    /**
     * Device statistics, one a device: POST user/statistic stores one over the stored one of the
     * same deviceId, GET user/statistic?deviceId= gives it, or null.
     */
    private boolean statistic(HttpExchange exchange, UserData user, String method, String[] parts,
                              byte[] body, Map<String, String> query) throws IOException {
        if (parts.length != 2 || !parts[1].equals("statistic")) {
            return false;
        }
        Map<Long, JsonObject> records = user.collection("statistic");
        String deviceId = method.equals("POST") ? readRecord(exchange, body, query).get("deviceId").getAsString()
                : query.get("deviceId");
        JsonElement stored = JsonNull.INSTANCE;
        for (JsonObject record : records.values()) {
            if (record.get("deviceId").getAsString().equals(deviceId)) {
                stored = record;
            }
        }
        if (method.equals("POST")) {
            records.values().remove(stored);
            JsonObject record = readRecord(exchange, body, query);
            store(user, "statistic", record);
            stored = record;
        }
        sendData(exchange, stored);
        return true;
    }

    /**
     * The older followers and followings endpoints: GET user/followers (or followings) gives
     * {"users": [...]}, each person followed with the last blood pressure that person uploaded as
     * metadata; POST user/followers/invite stores an invitation of recipientId,
     * user/followings/approve approves the following of recipientId, and .../delete removes it.
     * Between two accounts each change reaches the other side too (the invited one's followings,
     * the inviter's followers).
     */
    private boolean friends(HttpExchange exchange, UserData user, String method, String[] parts,
                            byte[] body, Map<String, String> query) throws IOException {
        if (!parts[1].equals("followers") && !parts[1].equals("followings")) {
            return false;
        }
        Map<Long, JsonObject> records = user.collection(parts[1]);
        String emailKey = parts[1].equals("followers") ? "recipientEmail" : "ownerEmail";
        if (parts.length == 2 && method.equals("GET")) {
            JsonArray users = new JsonArray();
            records.values().forEach(users::add);
            if (parts[1].equals("followings")) {
                records.values().forEach(this::addLastReading);
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            sendData(exchange, data);
            return true;
        }
        if (parts.length != 3 || !method.equals("POST")) {
            return false;
        }
        String email = readRecord(exchange, body, query).get("recipientId").getAsString();
        // The other account's side: its followings for a follower of this user, and the other way.
        String ownEmail = emailOf(user);
        UserData other = accounts.containsKey(email) && ownEmail != null
                ? user(accounts.get(email).get("accessToken").getAsString()) : null;
        String otherSide = parts[1].equals("followers") ? "followings" : "followers";
        String otherKey = parts[1].equals("followers") ? "ownerEmail" : "recipientEmail";
        if (parts[2].equals("invite")) {
            JsonObject record = new JsonObject();
            record.addProperty(emailKey, email);
            record.addProperty("accessStatus", "PENDING");
            if (other != null) {
                JsonObject invitation = new JsonObject();
                invitation.addProperty(otherKey, ownEmail);
                invitation.addProperty("accessStatus", "PENDING");
                store(other, otherSide, invitation);
            }
            sendData(exchange, gson.toJsonTree(store(user, parts[1], record)));
            return true;
        }
        if (other != null) {
            for (JsonObject record : new ArrayList<>(other.collection(otherSide).values())) {
                if (record.get(otherKey).getAsString().equals(ownEmail) && parts[2].equals("approve")) {
                    record.addProperty("accessStatus", "APPROVED");
                } else if (record.get(otherKey).getAsString().equals(ownEmail) && parts[2].equals("delete")) {
                    other.collection(otherSide).remove(record.get("id").getAsLong());
                }
            }
        }
        JsonObject found = null;
        for (JsonObject record : records.values()) {
            if (record.get(emailKey).getAsString().equals(email)) {
                found = record;
            }
        }
        if (found == null) {
            sendErrors(exchange, 404, parts[1] + ".not.found", "No " + email + " in " + parts[1]);
        } else if (parts[2].equals("approve")) {
            found.addProperty("accessStatus", "APPROVED");
            sendData(exchange, found.get("id"));
        } else if (parts[2].equals("delete")) {
            records.remove(found.get("id").getAsLong());
            sendData(exchange, found.get("id"));
        } else {
            return false;
        }
        return true;
    }

    /** The e-mail of the account this user's data belongs to, or null for data of no account. */
    private String emailOf(UserData user) {
        for (JsonObject account : accounts.values()) {
            if (account.get("accessToken").getAsString().equals(user.token)) {
                return account.get("email").getAsString();
            }
        }
        return null;
    }

    /** A followed account's last uploaded blood pressure, as the following's metadata. */
    private void addLastReading(JsonObject following) {
        JsonObject account = accounts.get(following.get("ownerEmail").getAsString());
        JsonObject last = null;
        for (JsonObject reading : account == null ? new ArrayList<JsonObject>()
                : user(account.get("accessToken").getAsString()).collection("measurements/bp").values()) {
            if (last == null || measureTime(reading) >= measureTime(last)) {
                last = reading;
            }
        }
        if (last != null) {
            JsonObject bp = new JsonObject();
            bp.addProperty("type", "bp");
            bp.addProperty("date", measureTime(last));
            bp.add("data1", last.get("sys"));
            bp.add("data2", last.get("dia"));
            bp.add("data3", last.get("pulse"));
            JsonArray metadata = new JsonArray();
            metadata.add(bp);
            following.add("metadata", metadata);
        }
    }

    /**
     * GET user/invitations: the care providers' invitations sent to this user (stored by the
     * provider's side, as addRecord does) that have no answer yet.
     */
    private boolean pendingInvitations(HttpExchange exchange, UserData user, String method, String[] parts) throws IOException {
        if (parts.length != 2 || !parts[1].equals("invitations") || !method.equals("GET")) {
            return false;
        }
        JsonArray pending = new JsonArray();
        user.collection("invitations").values().stream().filter(sent -> !sent.has("status")).forEach(pending::add);
        sendData(exchange, pending);
        return true;
    }

    /**
     * A care provider's invitations: POST user/invitations/accept {invitationCode, the patient's
     * details} and user/invitations/reject {invitationCode} keep the invitation with its status
     * (ACCEPTED, REJECTED), under the sender's token or, without one, the token ""; accept
     * answers {invitationCode, status}.
     */
    private boolean invitations(HttpExchange exchange, UserData user, String method, String[] parts,
                                byte[] body, Map<String, String> query) throws IOException {
        if (!parts[1].equals("invitations") || parts.length != 3 || !method.equals("POST")
                || !(parts[2].equals("accept") || parts[2].equals("reject"))) {
            return false;
        }
        JsonObject invitation = readRecord(exchange, body, query);
        invitation.addProperty("status", parts[2].equals("accept") ? "ACCEPTED" : "REJECTED");
        // The invitation of that code, whoever it was sent to, is answered.
        for (UserData invited : users.values()) {
            invited.collection("invitations").values().stream()
                    .filter(sent -> !sent.has("status") && java.util.Objects.equals(sent.get("invitationCode"), invitation.get("invitationCode")))
                    .forEach(sent -> sent.add("status", invitation.get("status")));
        }
        store(user, "invitations", invitation);
        JsonObject answer = new JsonObject();
        answer.add("invitationCode", invitation.get("invitationCode"));
        answer.add("status", invitation.get("status"));
        send(exchange, 200, answer.toString());
        return true;
    }

    /**
     * Blood pressure and weight measurements: GET user/measurements gives a page of
     * both kinds, GET user/measurements/changes?startDate= a page of what was added or deleted
     * since then, and DELETE user/measurements/{bp|weight}?startDate=&endDate= removes the ones
     * taken in that range. Uploads go to user/measurements/{bp|weight} as for the other kinds.
     */
    private boolean measurements(HttpExchange exchange, UserData user, String method, String[] parts,
                                 Map<String, String> query) throws IOException {
        if (!parts[1].equals("measurements")) {
            return false;
        }
        String[] kinds = {"bp", "weight"};
        String[] keys = {"bloodPressureMeasurements", "weightMeasurements"};
        if (method.equals("DELETE") && parts.length == 3 && query.containsKey("startDate")) {
            long start = Long.parseLong(query.get("startDate"));
            long end = Long.parseLong(query.get("endDate"));
            Map<Long, JsonObject> records = user.collection("measurements/" + parts[2]);
            for (JsonObject record : new ArrayList<>(records.values())) {
                long time = measureTime(record);
                if (time >= start && time <= end) {
                    records.remove(record.get("id").getAsLong());
                    record.addProperty("deleteDate", System.currentTimeMillis());
                    user.collection("measurements/" + parts[2] + "/deleted").put(record.get("id").getAsLong(), record);
                }
            }
            dropTimelineEvents(user, "measurements/" + parts[2]);
            sendData(exchange, gson.toJsonTree("deleted"));
            return true;
        }
        boolean changes = parts.length == 3 && parts[2].equals("changes");
        if (!method.equals("GET") || !(parts.length == 2 || changes)) {
            return false;
        }
        long since = parseLong(query.get("startDate"));
        List<String> kindOf = new ArrayList<>();
        List<JsonElement> items = new ArrayList<>();
        for (String kind : kinds) {
            for (JsonObject record : user.collection("measurements/" + kind).values()) {
                if (!changes || parseLong(String.valueOf(record.get("createDate"))) >= since) {
                    kindOf.add(kind);
                    items.add(changes ? change("added", record) : record);
                }
            }
            for (JsonObject record : changes ? user.collection("measurements/" + kind + "/deleted").values()
                    : new ArrayList<JsonObject>()) {
                if (record.get("deleteDate").getAsLong() >= since) {
                    kindOf.add(kind);
                    items.add(change("deleted", record));
                }
            }
        }
        int offset = parseInt(query.get("offset"), 0);
        int limit = parseInt(query.get("limit"), items.size());
        JsonObject data = new JsonObject();
        for (int k = 0; k < kinds.length; k++) {
            JsonArray page = new JsonArray();
            for (int i = offset; i < items.size() && i < offset + limit; i++) {
                if (kindOf.get(i).equals(kinds[k])) {
                    page.add(items.get(i));
                }
            }
            data.add(keys[k], page);
        }
        data.addProperty("totalCount", items.size());
        sendData(exchange, data);
        return true;
    }

    private static JsonObject change(String action, JsonObject record) {
        JsonObject change = new JsonObject();
        change.addProperty("action", action);
        change.add("measurement", record);
        return change;
    }

    private static long parseLong(String value) {
        return value == null || value.isEmpty() || value.equals("null") ? 0L : Long.parseLong(value);
    }

    /** The time a measurement was taken: "date" as the older uploads send it, or "measureDate". */
    private static long measureTime(JsonObject record) {
        JsonElement date = record.has("date") ? record.get("date") : record.get("measureDate");
        return date == null || date.isJsonNull() ? 0L : date.getAsLong();
    }

    /** A measurement of the same device at the same moment is the same measurement. */
    private static JsonObject heldMeasurement(Map<Long, JsonObject> records, JsonObject measurement) {
        for (JsonObject stored : records.values()) {
            if (measureTime(stored) == measureTime(measurement)
                    && String.valueOf(stored.get("deviceId")).equals(String.valueOf(measurement.get("deviceId")))) {
                return stored;
            }
        }
        return null;
    }

    private static String singular(String collection) {
        return collection.endsWith("s") ? collection.substring(0, collection.length() - 1) : collection;
    }

    /**
     * SpO2 and temperature downloads: GET user/measurements/{saturation|temperature}
     * gives a page of the stored ones as {measurements, totalCount}, and GET .../changes?since= a
     * page of those stored since then as {descriptions: [{action: "added", measurement}],
     * totalCount}. A measurement is answered under the app's names: value1 is the saturation or
     * temperature, value2 the heart rate, id the remoteId.
     */
    private boolean measurementDownloads(HttpExchange exchange, UserData user, String method, String[] parts,
                                         Map<String, String> query) throws IOException {
        if (!method.equals("GET") || parts.length < 3 || !parts[1].equals("measurements")
                || !(parts[2].equals("saturation") || parts[2].equals("temperature"))) {
            return false;
        }
        boolean changes = parts.length == 4 && parts[3].equals("changes");
        if (parts.length != 3 && !changes) {
            return false;
        }
        long since = changes && query.get("since") != null ? Long.parseLong(query.get("since")) : 0L;
        Map<Long, JsonObject> answers = new LinkedHashMap<>();
        for (JsonObject record : user.collection("measurements/" + parts[2]).values()) {
            JsonElement created = record.get("createDate");
            if (changes && (created == null || created.getAsLong() < since)) {
                continue;
            }
            JsonObject measurement = record.deepCopy();
            measurement.add(parts[2], record.get("value1"));
            if (record.has("value2")) {
                measurement.add("heartRate", record.get("value2"));
            }
            measurement.add("remoteId", record.get("id"));
            if (changes) {
                JsonObject change = new JsonObject();
                change.addProperty("action", "added");
                change.add("measurement", measurement);
                measurement = change;
            }
            answers.put(record.get("id").getAsLong(), measurement);
        }
        JsonObject data = page(answers, query);
        data.add(changes ? "descriptions" : "measurements", data.remove("records"));
        sendData(exchange, data);
        return true;
    }

    private JsonObject page(Map<Long, JsonObject> records, Map<String, String> query) {
        List<JsonObject> all = new ArrayList<>(records.values());
        int offset = parseInt(query.get(query.containsKey("offset") ? "offset" : "skip"), 0);
        int limit = parseInt(query.get("limit"), all.size());
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", page);
        data.addProperty("totalCount", all.size());
        return data;
    }

    private static int parseInt(String value, int fallback) {
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** A JSON body, a form body or, for a multipart body, the query values with the file's size. */
    private JsonObject readRecord(HttpExchange exchange, byte[] body, Map<String, String> query) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        JsonObject record = new JsonObject();
        if (type != null && type.startsWith("application/json")) {
            record = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String> e : parseForm(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                record.addProperty(e.getKey(), e.getValue());
            }
        } else if (body.length > 0) {
            record.addProperty("fileSize", body.length);
        }
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!record.has(e.getKey())) {
                record.addProperty(e.getKey(), e.getValue());
            }
        }
        return record;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value);
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void sendData(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", "success");
        envelope.add("data", data);
        send(exchange, 200, envelope.toString());
    }

    /** An error answer: its HTTP code, and as its body the list of errors. */
    private void sendErrors(HttpExchange exchange, int code, String messageKey, String text) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("messageKey", messageKey);
        error.addProperty("defaultMessageText", text);
        JsonArray errors = new JsonArray();
        errors.add(error);
        send(exchange, code, errors.toString());
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until the process ends; prints its base URL. */
    public static void main(String[] args) throws Exception {
        CloudApiServer server = new CloudApiServer().start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }
}

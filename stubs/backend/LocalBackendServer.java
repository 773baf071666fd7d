/*
 * Stands in for the app's own backend (reached through core.ApiClient): a small HTTP server on this
 * machine, started by tests and runs, that answers the paths the app calls with JSON replies
 * {code, data} (code 0 = done). It keeps the users, cloud files and feedback it is sent, in memory.
 * Billing: no payment ever reaches it, so order lookups find nothing and purchase checks answer
 * unpaid; nothing here makes a user VIP.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalBackendServer {
    /** Largest file the cloud space takes, as the app's limit: 20 MB. */
    public static final long MAX_FILE_BYTES = 20L * 1024 * 1024;

    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = 10001;
    public static final int CODE_NOT_SIGNED_IN = 10002;
    public static final int CODE_NOT_FOUND = 10003;
    public static final int CODE_FILE_TOO_LARGE = 10201;
    public static final int CODE_ORDER_NOT_FOUND = 20001;
    public static final int CODE_UNPAID = 20002;

    /** A user as the server keeps it; the app reads userId, email, expireTime and loginType. */
    public static final class User {
        public final long userId;
        public final String email;
        public final String name;
        public final String openId;
        public final long expireTime = 0L;
        public final int loginType;
        public final String token;

        User(long userId, String email, String name, String openId, int loginType, String token) {
            this.userId = userId;
            this.email = email;
            this.name = name;
            this.openId = openId;
            this.loginType = loginType;
            this.token = token;
        }
    }

    /** A file kept in a user's cloud space. */
    public static final class CloudFile {
        public final String fileId;
        public final long userId;
        public final String fileName;
        public final byte[] content;
        public final String shareCode;

        CloudFile(String fileId, long userId, String fileName, byte[] content, String shareCode) {
            this.fileId = fileId;
            this.userId = userId;
            this.fileName = fileName;
            this.content = content;
            this.shareCode = shareCode;
        }
    }

    /** One feedback message as it was sent. */
    public static final class Feedback {
        public final String content;
        public final String email;

        Feedback(String content, String email) {
            this.content = content;
            this.email = email;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, User> usersByOpenId = new LinkedHashMap<>();
    private final Map<String, CloudFile> files = new LinkedHashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private long nextUserId = 1000L;
    private HttpServer server;

    /** Starts on the loopback interface; port 0 takes any free port. Returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public synchronized String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByOpenId.values());
    }

    public synchronized List<CloudFile> files() {
        return new ArrayList<>(files.values());
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject body = readBody(exchange.getRequestBody());
            String token = exchange.getRequestHeaders().getFirst("token");
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath(), body, token);
            }
        } catch (RuntimeException e) {
            reply = reply(CODE_BAD_REQUEST, null);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject body, String token) {
        switch (path) {
            case "/user/login":
                return login(body);
            case "/feedback":
                return sendFeedback(body);
            case "/pay/order_info":
                // No payment reaches this server, so no order is ever found.
                return reply(CODE_ORDER_NOT_FOUND, null);
            case "/pay/google_check":
                return reply(CODE_UNPAID, null);
            default:
                break;
        }
        User user = userByToken(token);
        if (user == null) {
            return reply(CODE_NOT_SIGNED_IN, null);
        }
        switch (path) {
            case "/user/info":
                return reply(CODE_OK, userJson(user));
            case "/user/remove":
                return removeUser(user);
            case "/cloud/list":
                return listFiles(user);
            case "/cloud/upload":
                return upload(user, body);
            case "/cloud/download":
                return download(user, body);
            case "/cloud/delete":
                return delete(user, body);
            default:
                return reply(CODE_NOT_FOUND, null);
        }
    }

    /** Google sends the account's e-mail; Facebook its profile id and name. */
    private JsonObject login(JsonObject body) {
        String email = string(body, "email");
        String clientId = string(body, "client_id");
        String name = string(body, "name");
        boolean google = email != null && !email.isEmpty();
        String openId = google ? "google:" + email : "facebook:" + clientId;
        if (!google && (clientId == null || clientId.isEmpty())) {
            return reply(CODE_BAD_REQUEST, null);
        }
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = new User(nextUserId++, google ? email : null, name, openId, google ? 3 : 2,
                    UUID.randomUUID().toString());
            usersByOpenId.put(openId, user);
        }
        return reply(CODE_OK, userJson(user));
    }

    private JsonObject removeUser(User user) {
        usersByOpenId.remove(user.openId);
        files.values().removeIf(file -> file.userId == user.userId);
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.userId);
        return reply(CODE_OK, data);
    }

    private JsonObject sendFeedback(JsonObject body) {
        String content = string(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return reply(CODE_BAD_REQUEST, null);
        }
        feedback.add(new Feedback(content, string(body, "email")));
        return reply(CODE_OK, null);
    }

    private JsonObject listFiles(User user) {
        JsonArray list = new JsonArray();
        for (CloudFile file : files.values()) {
            if (file.userId == user.userId) {
                list.add(fileJson(file));
            }
        }
        JsonObject data = new JsonObject();
        data.add("files", list);
        return reply(CODE_OK, data);
    }

    private JsonObject upload(User user, JsonObject body) {
        String name = string(body, "file_name");
        String content = string(body, "content");
        if (name == null || content == null) {
            return reply(CODE_BAD_REQUEST, null);
        }
        byte[] bytes = Base64.getDecoder().decode(content);
        if (bytes.length > MAX_FILE_BYTES) {
            return reply(CODE_FILE_TOO_LARGE, null);
        }
        String fileId = UUID.randomUUID().toString();
        String shareCode = fileId.substring(0, 6).toUpperCase();
        CloudFile file = new CloudFile(fileId, user.userId, name, bytes, shareCode);
        files.put(fileId, file);
        return reply(CODE_OK, fileJson(file));
    }

    private JsonObject download(User user, JsonObject body) {
        CloudFile file = files.get(string(body, "file_id"));
        if (file == null || file.userId != user.userId) {
            return reply(CODE_NOT_FOUND, null);
        }
        JsonObject data = fileJson(file);
        data.addProperty("content", Base64.getEncoder().encodeToString(file.content));
        return reply(CODE_OK, data);
    }

    private JsonObject delete(User user, JsonObject body) {
        CloudFile file = files.get(string(body, "file_id"));
        if (file == null || file.userId != user.userId) {
            return reply(CODE_NOT_FOUND, null);
        }
        files.remove(file.fileId);
        return reply(CODE_OK, null);
    }

    private User userByToken(String token) {
        if (token == null) return null;
        for (User user : usersByOpenId.values()) {
            if (user.token.equals(token)) return user;
        }
        return null;
    }

    private JsonObject userJson(User user) {
        JsonObject data = gson.toJsonTree(user).getAsJsonObject();
        data.remove("openId");
        return data;
    }

    private JsonObject fileJson(CloudFile file) {
        JsonObject data = new JsonObject();
        data.addProperty("fileId", file.fileId);
        data.addProperty("fileName", file.fileName);
        data.addProperty("size", file.content.length);
        data.addProperty("shareCode", file.shareCode);
        return data;
    }

    private static JsonObject reply(int code, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        String text = out.toString(StandardCharsets.UTF_8.name());
        if (text.trim().isEmpty()) return new JsonObject();
        return new JsonParser().parse(text).getAsJsonObject();
    }
}

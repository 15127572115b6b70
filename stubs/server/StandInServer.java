package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, a server that commands charging piles; it is not rebuilt. A plain HTTP/1.1 server on
 * this machine (127.0.0.1, the port of the setting {@code chargingpile.server}, default http://127.0.0.1:8080/)
 * that keeps its state in memory and answers each endpoint the app calls from the request and that state, with the
 * app's conventions: 200 and a JSON object on success, 400 and {"code","message"} on an error, code 9990 for an
 * unknown token. The placeholder signing keys are not checked. Pushes wait in a queue per device until the JPush
 * stand-in pulls them (jpush/pull). This class answers the start and account endpoints and files; the other areas
 * are {@link Orders}, {@link Wallet}, {@link Members} and {@link Profile}, whose public methods (like the ones here)
 * are what the operator of the stand-in, or a test, does where a real backend's staff or devices would act.
 */
public class StandInServer {
    public static final String SETTING = "chargingpile.server";

    private final ServerSocket socket;
    private final ExecutorService connections = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in connection");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService clock;
    final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();     // phone -> user
    private final Map<String, String> passwords = new HashMap<>();           // phone -> password
    private final Map<String, String> tokens = new HashMap<>();              // access token -> phone
    private final Map<Integer, String[]> smsCodes = new HashMap<>();         // codeIndex -> {phone, code}
    private final Map<String, String> smsInbox = new HashMap<>();            // phone -> last code sent
    private final List<JsonObject> startupAds = new ArrayList<>();
    private final Map<String, JsonArray> pushQueues = new HashMap<>();       // registrationId -> messages
    private final Map<String, JsonObject> files = new HashMap<>();           // fileId -> what file/create was told
    private final Map<String, byte[]> fileBytes = new HashMap<>();           // fileId -> the uploaded bytes
    private int nextCodeIndex = 1;
    private int nextAccount = 10001;
    private int nextId = 1;

    public final Orders orders = new Orders(this);
    public final Wallet wallet = new Wallet(this);
    public final Members members = new Members(this);
    public final Profile profile = new Profile(this);

    /** A business error: answered with 400 and {"code","message"}. */
    static class Fault extends RuntimeException {
        final int code;

        Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        new Thread(this::accept, "stand-in server").start();
        // charges go on between requests: once a second the piles report how far they are
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "stand-in clock");
            thread.setDaemon(true);
            return thread;
        });
        clock.scheduleAtFixedRate(() -> {
            synchronized (this) {
                orders.tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts the server on the port of the setting {@code chargingpile.server}. */
    public static StandInServer start() throws IOException {
        return new StandInServer(URI.create(url()).getPort());
    }

    /** The server's address: the setting {@code chargingpile.server}. */
    static String url() {
        return System.getProperty(SETTING, "http://127.0.0.1:8080/");
    }

    public void stop() {
        clock.shutdownNow();
        try {
            socket.close();
            for (Socket connection : open) {
                connection.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        connections.shutdownNow();
    }

    // ---- what the operator of the stand-in (or a test) does by hand ----

    /** The SMS code last sent to this phone: what its owner reads on the phone. */
    public synchronized String smsCode(String phone) {
        return smsInbox.get(phone);
    }

    /** Adds a startup ad (startupType "1" image / "2" video, content = media URL, url = click URL). */
    public synchronized void addStartupAd(int duration, String heightPercent, String startupType, String content, String url) {
        JsonObject ad = new JsonObject();
        ad.addProperty("duration", duration);
        ad.addProperty("heightPercent", heightPercent);
        ad.addProperty("startupType", startupType);
        ad.addProperty("content", content);
        ad.addProperty("url", url);
        startupAds.add(ad);
    }

    /** Queues a push for the device the user last signed in from: kind "message" (custom) or "notification". */
    public synchronized void push(String phone, String kind, int contentType, String contentMsg) {
        queuePush(user(phone), kind, contentType, contentMsg, contentMsg);
    }

    /** Stores a file (e.g. a banner's image) as if uploaded; answers its fileId. */
    public synchronized String addFile(byte[] bytes, String extend) {
        return storeFile(bytes, extend, "", "");
    }

    /** The picture the user uploaded as their avatar, as staff see it; null while there is none. */
    public synchronized byte[] avatar(String phone) {
        return fileBytes.get(user(phone).get("headFileId") == null ? "" : user(phone).get("headFileId").getAsString());
    }

    /** An account opened elsewhere (the website, another phone) with this login password. */
    public synchronized void addUser(String phone, String password) {
        newUser(phone, null).addProperty("password", true);
        passwords.put(phone, password);
    }

    /** The phone's logins run out: its access tokens are no longer accepted (code 9990). */
    public synchronized void expireLogin(String phone) {
        tokens.values().removeIf(phone::equals);
    }

    // ---- HTTP ----

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                open.add(connection);
                connections.execute(() -> serve(connection));
            } catch (IOException e) {
                // stop() closed the socket
            }
        }
    }

    /**
     * HTTP/1.1 on one connection, request after request. (The JDK's HttpServer refuses request paths that start with
     * "//", which the app sends for common/chargeback-reason and order/charge-back.)
     */
    private void serve(Socket connection) {
        try (Socket closing = connection;
             InputStream in = new BufferedInputStream(connection.getInputStream());
             OutputStream out = new BufferedOutputStream(connection.getOutputStream())) {
            for (String request = line(in); request != null && !request.isEmpty(); request = line(in)) {
                Map<String, String> headers = new HashMap<>();
                for (String header = line(in); header != null && !header.isEmpty(); header = line(in)) {
                    int colon = header.indexOf(':');
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = headers.containsKey("content-length")
                        ? in.readNBytes(Integer.parseInt(headers.get("content-length")))
                        : "chunked".equalsIgnoreCase(headers.get("transfer-encoding")) ? chunked(in) : new byte[0];
                handle(request.split(" ")[1], headers, body, out);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } finally {
            open.remove(connection);
        }
    }

    /** A line of the request head without its CRLF; null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
             size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
            body.write(in.readNBytes(size));
            line(in);
        }
        for (String trailer = line(in); trailer != null && !trailer.isEmpty(); trailer = line(in)) {
            // trailers are not used
        }
        return body.toByteArray();
    }

    private void handle(String target, Map<String, String> headers, byte[] body, OutputStream out) throws IOException {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] bytes;
        try {
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> params = params(target, headers, body, parts);
            String path = target.replaceFirst("\\?.*", "").replaceAll("/+", "/").replaceFirst("^/", "");
            if ("file/download".equals(path)) {
                // the bytes themselves, not JSON
                JsonObject file;
                synchronized (this) {
                    file = files.get(String.valueOf(params.get("fileId")));
                    bytes = fileBytes.get(String.valueOf(params.get("fileId")));
                }
                if (bytes == null) {
                    status = 404;
                    bytes = error(404, "文件不存在");
                } else {
                    type = imageType(file.get("extend").getAsString());
                }
            } else {
                synchronized (this) {
                    bytes = answer(path, params, parts).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Fault fault) {
            status = 400;
            bytes = error(fault.code, fault.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            bytes = error(500, String.valueOf(e));
        }
        String reason = status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 404 ? "Not Found" : "Internal Server Error";
        out.write(("HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static byte[] error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(code));
        error.addProperty("message", message);
        return error.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String imageType(String extend) {
        switch (extend.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            default:
                return "image/png";
        }
    }

    /** Query string and form body; a JSON body's top-level fields too; a multipart body's file parts go to parts. */
    private Map<String, String> params(String target, Map<String, String> headers, byte[] raw, Map<String, byte[]> parts) {
        Map<String, String> params = new HashMap<>();
        parseForm(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null, params);
        String type = String.valueOf(headers.get("content-type"));
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        } else if (type.startsWith("application/json") && body.trim().startsWith("{")) {
            gson.fromJson(body, JsonObject.class).entrySet().forEach(e ->
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(raw, type, params, parts);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart body: text parts into params, the bytes of file parts into parts (params says "file"). */
    private static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> parts) {
        String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 keeps one char per byte, so a file part's bytes come back unchanged
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                parts.put(key, value);
                params.put(key, "file");
            } else {
                params.put(key, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- endpoints ----

    private JsonElement answer(String path, Map<String, String> p, Map<String, byte[]> parts) {
        switch (path) {
            case "startup/query":
                return startupQuery();
            case "sms-code":
                return smsCode(p);
            case "sms-login":
                return smsLogin(p);
            case "login":
                return login(p);
            case "register":
                return register(p);
            case "forgot-pwd":
                checkSms(p.get("phone"), p);
                user(p.get("phone"));
                passwords.put(p.get("phone"), required(p, "password"));
                return new JsonObject();
            case "cust/quick-pwd":
                return quickPassword(p);
            case "cust/modify-password":
                return modifyPassword(p);
            case "cust/logout":
                tokens.remove(p.get("access_token"));
                return new JsonObject();
            case "quick-bind":
                return quickBind(p);
            case "cust/detail":
                return detail(signedIn(p));
            case "file/create":
                return fileCreate(p);
            case "file/upload":
                return fileUpload(p, parts);
            case "jpush/pull":
                return pull(p);
            default:
                JsonElement reply = orders.answer(path, p);
                if (reply == null) {
                    reply = wallet.answer(path, p);
                }
                if (reply == null) {
                    reply = members.answer(path, p);
                }
                if (reply == null) {
                    reply = profile.answer(path, p);
                }
                if (reply == null) {
                    throw new Fault(404, "接口不存在: " + path);
                }
                return reply;
        }
    }

    private JsonObject startupQuery() {
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        startupAds.forEach(results::add);
        reply.addProperty("totalNum", startupAds.size());
        reply.add("results", results);
        return reply;
    }

    private JsonObject smsCode(Map<String, String> p) {
        String phone = required(p, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fault(1001, "手机号格式不正确");
        }
        if (!"1".equals(p.get("infoType")) && !users.containsKey(phone)) {
            throw new Fault(1002, "该手机号未注册");
        }
        int index = nextCodeIndex++;
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(index, new String[]{phone, code});
        smsInbox.put(phone, code);
        JsonObject reply = new JsonObject();
        reply.addProperty("phone", phone);
        reply.addProperty("codeIndex", index);
        return reply;
    }

    /** The code must be the one sent to this phone under this codeIndex; it is used once. */
    private void checkSms(String phone, Map<String, String> p) {
        String[] sent = smsCodes.get(parseInt(p.get("codeIndex")));
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(p.get("code"))) {
            throw new Fault(1003, "验证码错误");
        }
        smsCodes.remove(parseInt(p.get("codeIndex")));
    }

    private JsonObject smsLogin(Map<String, String> p) {
        String phone = required(p, "username");
        checkSms(phone, p);
        boolean register = !users.containsKey(phone);
        if (register) {
            newUser(phone, p.get("cityCode"));
        }
        JsonObject reply = signIn(phone, p);
        reply.addProperty("result", register ? "register" : "login");
        return reply;
    }

    private JsonObject login(Map<String, String> p) {
        String phone = required(p, "username");
        if (!users.containsKey(phone) || !required(p, "password").equals(passwords.get(phone))) {
            throw new Fault(1004, "账号或密码错误");
        }
        return signIn(phone, p);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = required(p, "phone");
        checkSms(phone, p);
        if (users.containsKey(phone)) {
            throw new Fault(1005, "该手机号已注册");
        }
        if (!required(p, "password").equals(p.get("configpassword"))) {
            throw new Fault(1006, "两次输入的密码不一致");
        }
        String recommender = p.get("recommendPhone");
        JsonObject reply = new JsonObject();
        if (recommender != null && !recommender.isEmpty() && !users.containsKey(recommender) && !"1".equals(p.get("recommendFlag"))) {
            // not registered: the code goes back to the client, which resends it after the user confirms
            smsCodes.put(parseInt(p.get("codeIndex")), new String[]{phone, p.get("code")});
            reply.addProperty("recommendFlag", "1");
            reply.addProperty("message", "推荐人不存在，是否继续注册？");
            return reply;
        }
        newUser(phone, p.get("cityCode"));
        passwords.put(phone, p.get("password"));
        users.get(phone).addProperty("password", true);
        if (recommender != null && users.containsKey(recommender)) {
            users.get(phone).addProperty("recommendPhone", recommender);
        }
        reply.addProperty("message", "注册成功");
        return reply;
    }

    private JsonObject quickPassword(Map<String, String> p) {
        JsonObject user = signedIn(p);
        if (!required(p, "password").equals(p.get("configpassword"))) {
            throw new Fault(1006, "两次输入的密码不一致");
        }
        passwords.put(user.get("phone").getAsString(), p.get("password"));
        user.addProperty("password", true);
        return new JsonObject();
    }

    private JsonObject modifyPassword(Map<String, String> p) {
        JsonObject user = signedIn(p);
        String phone = user.get("phone").getAsString();
        checkSms(phone, p);
        if (!String.valueOf(p.get("oldPassword")).equals(passwords.get(phone))) {
            throw new Fault(1007, "原密码错误");
        }
        passwords.put(phone, required(p, "newPassword"));
        return new JsonObject();
    }

    private JsonObject pull(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonArray queue = pushQueues.remove(String.valueOf(p.get("registrationId")));
        reply.add("messages", queue == null ? new JsonArray() : queue);
        return reply;
    }

    /** A WeChat sign-in bound to a phone (its SMS code proves it): the phone's account, made if new, gets the WeChat id. */
    private JsonObject quickBind(Map<String, String> p) {
        String phone = required(p, "username");
        checkSms(phone, p);
        if (!users.containsKey(phone)) {
            newUser(phone, p.get("cityCode"));
        }
        users.get(phone).addProperty("accountWechat", required(p, "accountId"));
        return signIn(phone, p);
    }

    // ---- files ----

    private JsonObject fileCreate(Map<String, String> p) {
        JsonObject user = signedIn(p);
        String extend = p.get("extend") == null || p.get("extend").isEmpty() ? "png" : p.get("extend");
        JsonObject reply = new JsonObject();
        reply.addProperty("fileId", storeFile(null, extend, String.valueOf(p.get("attachmentTitle")), account(user)));
        return reply;
    }

    /** The bytes of the file part go under the fileId from file/create; a "head" file becomes the user's avatar. */
    private JsonObject fileUpload(Map<String, String> p, Map<String, byte[]> parts) {
        JsonObject user = signedIn(p);
        JsonObject file = files.get(String.valueOf(p.get("fileId")));
        if (file == null || !account(user).equals(file.get("customerAccount").getAsString())) {
            throw new Fault(1101, "文件不存在，请重新上传");
        }
        if (parts.isEmpty() || parts.values().iterator().next().length == 0) {
            throw new Fault(1102, "请选择要上传的图片");
        }
        String fileId = file.get("fileId").getAsString();
        fileBytes.put(fileId, parts.values().iterator().next());
        if ("head".equals(file.get("attachmentTitle").getAsString())) {
            user.addProperty("headFileId", fileId);
        }
        return new JsonObject();
    }

    String storeFile(byte[] bytes, String extend, String title, String account) {
        String fileId = newId();
        JsonObject file = new JsonObject();
        file.addProperty("fileId", fileId);
        file.addProperty("extend", extend);
        file.addProperty("attachmentTitle", title);
        file.addProperty("customerAccount", account);
        files.put(fileId, file);
        if (bytes != null) {
            fileBytes.put(fileId, bytes);
        }
        return fileId;
    }

    // ---- users ----

    /** cust/detail: the user with what the areas count for them (cars, group, coupons, orders, membership). */
    private JsonObject detail(JsonObject user) {
        JsonObject reply = user.deepCopy();
        profile.fill(account(user), reply);
        wallet.fill(user, reply);
        members.fill(user, reply);
        orders.fill(account(user), reply);
        return reply;
    }

    private JsonObject newUser(String phone, String cityCode) {
        JsonObject user = new JsonObject();
        // the account number is the phone it was opened with (the app shows and sends it as the phone); a number
        // given up by a phone change is not handed out again
        user.addProperty("customerAccount", userByAccount(phone) == null ? phone : String.valueOf(nextAccount++));
        user.addProperty("phone", phone);
        user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("cityCode", cityCode);
        user.addProperty("flagUser", "");
        user.addProperty("flagReal", "0");
        user.addProperty("memberLevel", 0);
        user.addProperty("password", false);
        user.addProperty("accountAmount", 0.0);
        user.addProperty("rechargeAmount", 0.0);
        user.addProperty("countCounpon", 0);
        user.addProperty("counCashCoupon", 0);
        user.addProperty("countOnceCard", 0);
        user.addProperty("countCharge", 0);
        user.addProperty("countUncharge", 0);
        user.addProperty("countScore", 0.0);
        user.addProperty("accountWechat", "");
        user.addProperty("UserType", "1");
        user.addProperty("registerDate", String.valueOf(System.currentTimeMillis()));
        user.add("carInfo", new JsonArray());
        user.add("groupCarInfo", new JsonArray());
        users.put(phone, user);
        return user;
    }

    private JsonObject signIn(String phone, Map<String, String> p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        JsonObject user = user(phone);
        user.addProperty("registrationId", p.get("registrationId"));
        JsonObject reply = user.deepCopy();
        reply.addProperty("accessToken", token);
        return reply;
    }

    JsonObject user(String phone) {
        JsonObject user = users.get(phone);
        if (user == null) {
            throw new Fault(1002, "该手机号未注册");
        }
        return user;
    }

    /** The user of the request's access_token; code 9990 when the token is unknown. */
    JsonObject signedIn(Map<String, String> p) {
        String phone = tokens.get(p.get("access_token"));
        if (phone == null) {
            throw new Fault(9990, "登录信息已过期，请重新登录");
        }
        return users.get(phone);
    }

    JsonObject userByAccount(String customerAccount) {
        for (JsonObject user : users.values()) {
            if (account(user).equals(customerAccount)) {
                return user;
            }
        }
        return null;
    }

    /** The user with this phone, or null. */
    JsonObject userByPhone(String phone) {
        return users.get(phone);
    }

    Iterable<JsonObject> users() {
        return users.values();
    }

    /** Moves an account to a new phone: it signs in with it from now on (its tokens stay valid). */
    void changePhone(JsonObject user, String phone) {
        String old = user.get("phone").getAsString();
        users.remove(old);
        users.put(phone, user);
        if (passwords.containsKey(old)) {
            passwords.put(phone, passwords.remove(old));
        }
        tokens.replaceAll((token, owner) -> owner.equals(old) ? phone : owner);
        user.addProperty("phone", phone);
    }

    /**
     * Queues a push for the device the user last signed in from (none when they never did). A custom message's
     * contentMsg is its text; a notification's contentMsg is what the app opens (e.g. an order number), its alert the
     * text shown.
     */
    void queuePush(JsonObject user, String kind, int contentType, String contentMsg, String alert) {
        JsonElement device = user.get("registrationId");
        if (device == null || device.isJsonNull() || device.getAsString().isEmpty()) {
            return;
        }
        JsonObject extras = new JsonObject();
        extras.addProperty("contentType", contentType);
        extras.addProperty("contentMsg", contentMsg);
        JsonObject message = new JsonObject();
        message.addProperty("kind", kind);
        message.addProperty("message", alert);
        message.addProperty("alert", alert);
        message.addProperty("extras", extras.toString());
        pushQueues.computeIfAbsent(device.getAsString(), k -> new JsonArray()).add(message);
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String account(JsonObject user) {
        return user.get("customerAccount").getAsString();
    }

    /** A string value of a JSON object; "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A number value of a JSON object (numbers in text too); 0 when absent or not a number. */
    static double num(JsonObject o, String key) {
        return number(str(o, key));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An amount of money as the app shows it: "12.50". */
    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** A page of rows (pageNo from 1, pageSize, default 20): {"totalPage":"n","totalNum":k,"results":[...]}. */
    static JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int size = parseInt(p.get("pageSize")) > 0 ? parseInt(p.get("pageSize")) : 20;
        int no = Math.max(1, parseInt(p.get("pageNo")));
        JsonArray results = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) {
            results.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("totalPage", String.valueOf(Math.max(1, (rows.size() + size - 1) / size)));
        reply.addProperty("totalNum", rows.size());
        reply.add("results", results);
        return reply;
    }

    static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Fault(1000, "缺少参数 " + key);
        }
        return value;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

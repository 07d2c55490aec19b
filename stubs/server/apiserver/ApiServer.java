/*
 * ApiServer: a local stand-in for the servers the zuhao app talks to, for tests and manual runs.
 * It plays the app's API server (POST /api), the update service (POST /assistant: app.update, and
 * GET /download/<file> for the package), WeChat's OAuth access-token service
 * (/sns/oauth2/access_token) and the IP-area page (GET /ip), plus GET /sms?mobile=... which shows
 * the last verification code "sent" to a mobile, as an SMS gateway's log would.
 *
 * Everything it answers is computed from its data file (/apiserver/data.json on the class path)
 * and its in-memory state (users, tokens, codes, read flags, claims, notified coupons).
 *
 * Wire format of /api and /assistant, as the app's ApiClient uses it: the request body is the
 * GZIP of the UTF-8 JSON {"method", "params", "client", "token"}; the answer is the GZIP of the
 * UTF-8 JSON {"code", "msg", "data"} (no Content-Encoding header). code 0 is success and then
 * "data" is an object; codes 500-599 mean the token is missing or no longer valid.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ApiServer {

    /** Class-path location of the data file. */
    public static final String DATA_RESOURCE = "/apiserver/data.json";

    static final int CODE_OK = 0;
    static final int CODE_BAD_REQUEST = 400;
    static final int CODE_UNKNOWN_METHOD = 404;
    static final int CODE_TOKEN_INVALID = 501;
    static final int CODE_PARAM = 1001;
    static final int CODE_LOGIN_FAILED = 1002;
    static final int CODE_VCODE = 1003;
    static final int CODE_NOT_FOUND = 1004;
    static final int CODE_SERVER_ERROR = 1500;

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern WX_CODE = Pattern.compile("^[A-Za-z0-9]{1,128}$");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---------------------------------------------------------------- state

    private static final class Coupon {
        String name;
        String pic;
        boolean used;
        boolean notified;
    }

    private static final class Message {
        int id;
        int type;
        int status;
        String receiveTime;
        String content;
        String targetUrl;
    }

    private static final class User {
        int uid;
        String mobile;
        String passwd;
        String openid;
        String nickname;
        String headImg;
        boolean paySet;
        boolean giftClaimed;
        JsonObject figures = new JsonObject();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
    }

    private static final class SmsCode {
        String code;
        String channel;
        long sentAt;
        boolean used;
    }

    private static final class WxGrant {
        String openid;
        long expiresAt;
    }

    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Set<String> usedWxCodes = new HashSet<>();
    private final Map<String, WxGrant> wxGrants = new HashMap<>();
    private final Map<String, byte[]> downloads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid;
    private int nextMessageId;

    private HttpServer server;
    private ExecutorService executor;

    private ApiServer(JsonObject data) {
        this.data = data;
        int maxUid = 10000;
        int maxMsg = 1000;
        for (JsonElement e : arr(data, "users")) {
            User u = userFromData(e.getAsJsonObject());
            users.add(u);
            maxUid = Math.max(maxUid, u.uid);
            for (Message m : u.messages) maxMsg = Math.max(maxMsg, m.id);
        }
        nextUid = maxUid + 1;
        nextMessageId = maxMsg + 1;
    }

    // ---------------------------------------------------------------- public API

    /** Starts on 127.0.0.1:port (0 = any free port) with the data from /apiserver/data.json. */
    public static ApiServer start(int port) throws IOException {
        return start(port, loadDefaultData());
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the given data (copied, not kept). */
    public static ApiServer start(int port, JsonObject data) throws IOException {
        ApiServer s = new ApiServer(data.deepCopy());
        s.bind(port);
        return s;
    }

    /** Reads the default data file (class path, else stubs/server/apiserver/data.json). */
    public static JsonObject loadDefaultData() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            Path p = Paths.get("stubs/server/apiserver/data.json");
            if (!Files.exists(p)) p = Paths.get(ApiServer.class.getProtectionDomain().getCodeSource()
                    .getLocation().getPath(), "apiserver", "data.json");
            if (!Files.exists(p)) throw new IOException("data file not found: " + DATA_RESOURCE);
            in = Files.newInputStream(p);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the app at this server: sets api.url, assistant.url, wechat.api.url, ip.area.url. */
    public void useAsAppServers() {
        System.setProperty("api.url", baseUrl() + "/api");
        System.setProperty("assistant.url", baseUrl() + "/assistant");
        System.setProperty("wechat.api.url", baseUrl() + "/sns/oauth2/access_token");
        System.setProperty("ip.area.url", baseUrl() + "/ip");
    }

    /** The last verification code sent to a mobile, or null (as GET /sms shows it). */
    public synchronized String lastSmsCode(String mobile) {
        SmsCode c = smsCodes.get(mobile);
        return c == null ? null : c.code;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = start(port);
        s.useAsAppServers();
        System.out.println("api.url=" + System.getProperty("api.url"));
        System.out.println("assistant.url=" + System.getProperty("assistant.url"));
        System.out.println("wechat.api.url=" + System.getProperty("wechat.api.url"));
        System.out.println("ip.area.url=" + System.getProperty("ip.area.url"));
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            s.stop();
            done.countDown();
        }));
        done.await();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void bind(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::route);
        server.start();
    }

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api")) {
                handleApi(ex, false);
            } else if (path.equals("/assistant")) {
                handleApi(ex, true);
            } else if (path.equals("/sns/oauth2/access_token")) {
                handleWechat(ex);
            } else if (path.equals("/ip")) {
                handleIp(ex);
            } else if (path.equals("/sms")) {
                handleSmsPage(ex);
            } else if (path.startsWith("/download/")) {
                handleDownload(ex, path.substring("/download/".length()));
            } else {
                log("[http] " + ex.getRequestMethod() + " " + path + " -> 404");
                sendText(ex, 404, "text/plain; charset=utf-8", "not found");
            }
        } catch (Exception e) {
            log("[http] error " + e);
            try {
                sendText(ex, 500, "text/plain; charset=utf-8", "server error");
            } catch (Exception ignored) {
                // the answer may already be under way
            }
        } finally {
            ex.close();
        }
    }

    private static void log(String line) {
        System.out.println(line);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void sendText(HttpExchange ex, int status, String contentType, String text) throws IOException {
        send(ex, status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static boolean isGzip(byte[] b) {
        return b.length > 2 && (b[0] & 0xff) == 0x1f && (b[1] & 0xff) == 0x8b;
    }

    private static byte[] gzip(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(b);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] b) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) {
            return readAll(in);
        }
    }

    // ---------------------------------------------------------------- /api and /assistant

    private void handleApi(HttpExchange ex, boolean assistant) throws IOException {
        String channel = assistant ? "[assistant] " : "[api] ";
        String method = "?";
        int code;
        JsonObject answer = new JsonObject();
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                throw new ApiError(CODE_BAD_REQUEST, "请求方式错误");
            }
            byte[] raw = readAll(ex.getRequestBody());
            JsonObject req;
            try {
                String text = new String(isGzip(raw) ? gunzip(raw) : raw, StandardCharsets.UTF_8);
                req = new JsonParser().parse(text).getAsJsonObject();
            } catch (Exception e) {
                throw new ApiError(CODE_BAD_REQUEST, "请求数据格式错误");
            }
            method = str(req, "method");
            if (method == null) throw new ApiError(CODE_BAD_REQUEST, "缺少请求方法");
            JsonObject params = obj(req, "params");
            JsonObject client = obj(req, "client");
            String token = str(req, "token");
            JsonObject result;
            synchronized (this) {
                result = assistant ? dispatchAssistant(method, client) : dispatchApi(method, params, token);
            }
            code = CODE_OK;
            answer.addProperty("code", CODE_OK);
            answer.addProperty("msg", "成功");
            answer.add("data", result);
        } catch (ApiError e) {
            code = e.code;
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            code = CODE_SERVER_ERROR;
            answer.addProperty("code", CODE_SERVER_ERROR);
            answer.addProperty("msg", "服务器繁忙，请稍后再试");
            log(channel + method + " failed: " + e);
        }
        log(channel + method + " -> " + code);
        send(ex, 200, "application/octet-stream", gzip(GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject dispatchAssistant(String method, JsonObject client) throws ApiError {
        if ("app.update".equals(method)) return appUpdate(client);
        throw new ApiError(CODE_UNKNOWN_METHOD, "不支持的请求：" + method);
    }

    private JsonObject dispatchApi(String method, JsonObject params, String token) throws ApiError {
        switch (method) {
            case "account.send_sms":
                return sendSms(params);
            case "account.login":
                return login(params);
            case "account.logout":
                return logout(token);
            case "app.home_page":
                return homePage(userOf(token));
            case "app.user_center_page":
                return userCenter(requireUser(token));
            case "app.message_count":
                return messageCount(requireUser(token));
            case "app.messagebox":
                return messageBox(requireUser(token), params);
            case "app.message_read":
                return messageRead(requireUser(token), params);
            case "app.getNewcomerGift":
                return claimNewcomerGift(requireUser(token));
            default:
                throw new ApiError(CODE_UNKNOWN_METHOD, "不支持的请求：" + method);
        }
    }

    private User userOf(String token) {
        if (token == null) return null;
        Integer uid = tokens.get(token);
        return uid == null ? null : findUser(uid);
    }

    private User requireUser(String token) throws ApiError {
        User u = userOf(token);
        if (u == null) throw new ApiError(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        return u;
    }

    // ---------------------------------------------------------------- account.*

    private JsonObject sendSms(JsonObject p) throws ApiError {
        String mobile = trim(str(p, "mobile"));
        if (mobile == null || !MOBILE.matcher(mobile).matches()) throw new ApiError(CODE_PARAM, "手机号格式有误");
        String type = str(p, "type");
        if (type == null || type.isEmpty()) type = "text";
        if (!type.equals("text") && !type.equals("voice")) throw new ApiError(CODE_PARAM, "验证码类型有误");
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.channel = type;
        c.sentAt = System.currentTimeMillis();
        smsCodes.put(mobile, c);
        log("[sms] " + mobile + " code " + c.code + " (" + type + ")");
        JsonObject d = new JsonObject();
        d.addProperty("is_send", true);
        return d;
    }

    private JsonObject login(JsonObject p) throws ApiError {
        String type = str(p, "type");
        User u;
        if ("sms".equals(type)) {
            u = loginBySms(p);
        } else if ("mobile".equals(type)) {
            String mobile = trim(str(p, "mobile"));
            String passwd = str(p, "passwd");
            if (mobile == null || mobile.isEmpty()) throw new ApiError(CODE_PARAM, "请输入手机号");
            if (passwd == null || passwd.isEmpty()) throw new ApiError(CODE_PARAM, "请输入密码");
            u = findUserByMobile(mobile);
            if (u == null || u.passwd == null || !u.passwd.equals(passwd)) {
                throw new ApiError(CODE_LOGIN_FAILED, "账号或密码错误");
            }
        } else if ("wechat".equals(type)) {
            u = loginByWechat(obj(p, "wechat"));
        } else {
            throw new ApiError(CODE_PARAM, "不支持的登录方式");
        }
        String token = newToken();
        tokens.put(token, u.uid);
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.uid);
        d.addProperty("token", token);
        d.addProperty("head_img", u.headImg);
        d.addProperty("nickname", u.nickname);
        d.addProperty("is_set_pay_passwd", u.paySet);
        d.addProperty("mobile", u.mobile == null ? "" : u.mobile);
        return d;
    }

    private User loginBySms(JsonObject p) throws ApiError {
        String mobile = trim(str(p, "mobile"));
        String vcode = trim(str(p, "vcode"));
        if (mobile == null || !MOBILE.matcher(mobile).matches()) throw new ApiError(CODE_PARAM, "手机号格式有误");
        if (vcode == null || vcode.isEmpty()) throw new ApiError(CODE_PARAM, "请输入验证码");
        SmsCode c = smsCodes.get(mobile);
        long ttl = num(obj(data, "sms"), "code_ttl_seconds", 600) * 1000L;
        if (c == null || c.used || System.currentTimeMillis() - c.sentAt > ttl) {
            throw new ApiError(CODE_VCODE, "验证码已失效，请重新获取");
        }
        if (!c.code.equals(vcode)) throw new ApiError(CODE_VCODE, "验证码错误");
        c.used = true;
        User u = findUserByMobile(mobile);
        if (u == null) {
            u = newUser(mobile.substring(mobile.length() - 4));
            u.mobile = mobile;
            log("[user] new user " + u.uid + " by sms " + mobile);
        }
        return u;
    }

    private User loginByWechat(JsonObject wx) throws ApiError {
        String accessToken = str(wx, "access_token");
        String openid = str(wx, "openid");
        if (accessToken == null || openid == null) throw new ApiError(CODE_PARAM, "微信授权信息缺失");
        WxGrant g = wxGrants.get(accessToken);
        if (g == null || System.currentTimeMillis() > g.expiresAt || !g.openid.equals(openid)) {
            throw new ApiError(CODE_LOGIN_FAILED, "微信授权已失效，请重新授权");
        }
        for (User u : users) {
            if (openid.equals(u.openid)) return u;
        }
        User u = newUser(openid.substring(openid.length() - 4));
        u.openid = openid;
        u.mobile = "";
        log("[user] new user " + u.uid + " by wechat " + openid);
        return u;
    }

    private JsonObject logout(String token) throws ApiError {
        requireUser(token);
        tokens.remove(token);
        return new JsonObject();
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---------------------------------------------------------------- app.*

    private JsonObject homePage(User u) {
        JsonObject d = obj(data, "home").deepCopy();
        boolean unclaimed = u == null || !u.giftClaimed;
        d.addProperty("is_newcomer", unclaimed);
        d.addProperty("has_newcomer_gift", unclaimed);
        if (unclaimed) d.add("newcomer_gift", arr(data, "newcomer_gift").deepCopy());
        if (u != null) {
            d.addProperty("userCoupons", unusedCoupons(u));
            JsonArray notify = new JsonArray();
            for (Coupon c : u.coupons) {
                if (!c.used && !c.notified) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pic", c.pic);
                    o.addProperty("name", c.name);
                    notify.add(o);
                    c.notified = true;
                }
            }
            d.add("userNotifyCoupons", notify);
        }
        return d;
    }

    private JsonObject userCenter(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("headimg", u.headImg);
        d.addProperty("nickName", u.nickname);
        JsonObject figures = obj(obj(data, "new_user"), "figures").deepCopy();
        for (Map.Entry<String, JsonElement> e : u.figures.entrySet()) figures.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : figures.entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
        for (String k : new String[]{"reputation_score", "play_score"}) {
            if (d.has(k) && d.get(k).isJsonPrimitive()) d.addProperty(k, d.get(k).getAsString());
        }
        d.addProperty("coupon_count", unusedCoupons(u));
        for (Map.Entry<String, JsonElement> e : obj(data, "ucenter").entrySet()) d.add(e.getKey(), e.getValue().deepCopy());
        return d;
    }

    private JsonObject messageCount(User u) {
        int n = 0;
        for (Message m : u.messages) if (m.status == 1) n++;
        JsonObject d = new JsonObject();
        d.addProperty("unReadMessagesCount", n);
        return d;
    }

    private JsonObject messageBox(User u, JsonObject p) {
        int pageSize = (int) num(p, "page_size", 20);
        if (pageSize <= 0) pageSize = 20;
        pageSize = Math.min(pageSize, 100);
        int page = Math.max(1, (int) num(p, "start_no", 1));
        List<Message> sorted = new ArrayList<>(u.messages);
        sorted.sort(Comparator.comparing((Message m) -> m.receiveTime == null ? "" : m.receiveTime).thenComparingInt(m -> m.id).reversed());
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < sorted.size() && i < from + pageSize; i++) {
            Message m = sorted.get((int) i);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("type", m.type);
            o.addProperty("status", m.status);
            o.addProperty("receive_time", m.receiveTime);
            o.addProperty("content", m.content);
            if (m.targetUrl != null) o.addProperty("target_url", m.targetUrl);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("messages", list);
        return d;
    }

    private JsonObject messageRead(User u, JsonObject p) throws ApiError {
        int id = (int) num(p, "id", 0);
        for (Message m : u.messages) {
            if (m.id == id) {
                m.status = 0;
                return new JsonObject();
            }
        }
        throw new ApiError(CODE_NOT_FOUND, "消息不存在");
    }

    private JsonObject claimNewcomerGift(User u) {
        JsonObject d = new JsonObject();
        if (u.giftClaimed) {
            d.addProperty("ok", false);
            return d;
        }
        u.giftClaimed = true;
        for (JsonElement e : arr(data, "newcomer_gift")) {
            Coupon c = new Coupon();
            c.name = str(e.getAsJsonObject(), "name");
            c.pic = str(e.getAsJsonObject(), "pic");
            u.coupons.add(c);
        }
        d.addProperty("ok", true);
        return d;
    }

    private JsonObject appUpdate(JsonObject client) {
        JsonObject latest = obj(obj(data, "update"), "latest");
        int clientCode = (int) num(client, "ve_code", 0);
        int latestCode = (int) num(latest, "vesion_code", 0);
        JsonObject pkg = new JsonObject();
        pkg.addProperty("type", "app");
        pkg.addProperty("download_url", baseUrl() + "/download/" + str(latest, "file"));
        pkg.addProperty("vesion_code", latestCode);
        pkg.addProperty("vesion_name", str(latest, "vesion_name"));
        pkg.addProperty("force_update", bool(latest, "force_update"));
        pkg.addProperty("need_alert", bool(latest, "need_alert"));
        pkg.addProperty("update_desc", str(latest, "update_desc"));
        JsonArray content = new JsonArray();
        content.add(pkg);
        JsonObject d = new JsonObject();
        d.addProperty("need_update", clientCode < latestCode);
        d.add("content", content);
        return d;
    }

    // ---------------------------------------------------------------- users

    private User userFromData(JsonObject o) {
        User u = new User();
        u.uid = (int) num(o, "uid", 0);
        u.mobile = str(o, "mobile");
        u.passwd = str(o, "passwd");
        u.openid = str(o, "openid");
        u.nickname = str(o, "nickname");
        u.headImg = str(o, "head_img");
        u.paySet = bool(o, "is_set_pay_passwd");
        u.giftClaimed = bool(o, "newcomer_gift_claimed");
        if (o.has("figures") && o.get("figures").isJsonObject()) u.figures = o.getAsJsonObject("figures").deepCopy();
        for (JsonElement e : arr(o, "coupons")) {
            JsonObject co = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.name = str(co, "name");
            c.pic = str(co, "pic");
            c.used = bool(co, "used");
            c.notified = bool(co, "notified");
            u.coupons.add(c);
        }
        for (JsonElement e : arr(o, "messages")) {
            JsonObject mo = e.getAsJsonObject();
            Message m = new Message();
            m.id = (int) num(mo, "id", 0);
            m.type = (int) num(mo, "type", 3);
            m.status = (int) num(mo, "status", 1);
            m.receiveTime = str(mo, "receive_time");
            m.content = str(mo, "content");
            m.targetUrl = str(mo, "target_url");
            u.messages.add(m);
        }
        return u;
    }

    private User newUser(String nameSuffix) {
        JsonObject nu = obj(data, "new_user");
        User u = new User();
        u.uid = nextUid++;
        u.nickname = (str(nu, "nickname_prefix") == null ? "用户" : str(nu, "nickname_prefix")) + nameSuffix;
        u.headImg = str(nu, "head_img");
        u.figures = obj(nu, "figures").deepCopy();
        String now = LocalDateTime.now().format(TIME);
        for (JsonElement e : arr(nu, "welcome_messages")) {
            JsonObject mo = e.getAsJsonObject();
            Message m = new Message();
            m.id = nextMessageId++;
            m.type = (int) num(mo, "type", 3);
            m.status = 1;
            m.receiveTime = now;
            m.content = str(mo, "content");
            m.targetUrl = str(mo, "target_url");
            u.messages.add(m);
        }
        users.add(u);
        return u;
    }

    private User findUser(int uid) {
        for (User u : users) if (u.uid == uid) return u;
        return null;
    }

    private User findUserByMobile(String mobile) {
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private static int unusedCoupons(User u) {
        int n = 0;
        for (Coupon c : u.coupons) if (!c.used) n++;
        return n;
    }

    // ---------------------------------------------------------------- WeChat access token

    private void handleWechat(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
        Map<String, String> q = query(ex);
        JsonObject answer;
        synchronized (this) {
            answer = wechatAccessToken(q);
        }
        log("[wechat] access_token -> " + (answer.has("errcode") ? answer.get("errcode").getAsString() : "0"));
        sendText(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
    }

    private JsonObject wechatAccessToken(Map<String, String> q) {
        JsonObject wx = obj(data, "wechat");
        String code = q.get("code");
        if (!eq(q.get("appid"), str(wx, "appid"))) return wxError(40013, "invalid appid");
        if (!eq(q.get("secret"), str(wx, "secret"))) return wxError(40125, "invalid appsecret");
        if (!"authorization_code".equals(q.get("grant_type"))) return wxError(40002, "invalid grant_type");
        if (code == null || code.isEmpty()) return wxError(41008, "missing code");
        // Any alphanumeric code of up to 128 characters is accepted here, unlike WeChat, which
        // takes only codes it issued to the app.
        if (!WX_CODE.matcher(code).matches()) return wxError(40029, "invalid code");
        // Codes are single-use, as with WeChat, but they never expire here, whereas an unused
        // WeChat code lapses five minutes after it is issued.
        if (!usedWxCodes.add(code)) return wxError(40163, "code been used");
        // The openid is a hash of the code, so each new code yields a new openid, and logging in
        // with it creates a new user. With WeChat, one user keeps the same openid for an app
        // across codes.
        String openid = wechatOpenid(code);
        long expiresIn = num(wx, "expires_in", 7200);
        WxGrant g = new WxGrant();
        g.openid = openid;
        g.expiresAt = System.currentTimeMillis() + expiresIn * 1000L;
        String accessToken = newToken() + newToken();
        wxGrants.put(accessToken, g);
        JsonObject d = new JsonObject();
        d.addProperty("access_token", accessToken);
        d.addProperty("expires_in", expiresIn);
        // The refresh token is neither stored nor accepted by any served path, so it cannot be
        // exchanged here as it can with WeChat.
        d.addProperty("refresh_token", newToken() + newToken());
        d.addProperty("openid", openid);
        d.addProperty("scope", str(wx, "scope") == null ? "snsapi_userinfo" : str(wx, "scope"));
        d.addProperty("unionid", "u" + hash28("unionid:" + openid));
        return d;
    }

    /** The openid a WeChat code maps to: "o" plus a hash of the code. */
    public static String wechatOpenid(String code) {
        return "o" + hash28("openid:" + code);
    }

    private static String hash28(String s) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(h).substring(0, 27);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    // ---------------------------------------------------------------- IP area page

    private void handleIp(HttpExchange ex) throws IOException {
        String ip = query(ex).get("ip");
        if (ip == null || ip.isEmpty()) ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String area = ipArea(ip);
        log("[ip] " + ip + " -> " + area);
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>IP 地址查询</title></head>\n"
                + "<body><div id=\"result\">\n"
                + "<p>您现在的 IP：<code>" + escape(ip) + "</code></p>\n"
                + "<p>所在地理位置：<code>" + escape(area) + "</code></p>\n"
                + "</div></body></html>\n";
        sendText(ex, 200, "text/html; charset=utf-8", html);
    }

    private String ipArea(String ip) {
        String best = null;
        int bestLen = -1;
        for (JsonElement e : arr(data, "ip_areas")) {
            JsonObject o = e.getAsJsonObject();
            String prefix = str(o, "prefix");
            if (prefix != null && ip.startsWith(prefix) && prefix.length() > bestLen) {
                best = str(o, "area");
                bestLen = prefix.length();
            }
        }
        if (best != null) return best;
        String unknown = str(data, "ip_area_unknown");
        return unknown == null ? "未知地区" : unknown;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- SMS gateway page

    private void handleSmsPage(HttpExchange ex) throws IOException {
        String mobile = query(ex).get("mobile");
        if (mobile == null || mobile.isEmpty()) {
            log("[sms-page] (no mobile) -> 400");
            sendText(ex, 400, "text/plain; charset=utf-8", "missing mobile");
            return;
        }
        String code = lastSmsCode(mobile);
        log("[sms-page] " + mobile + " -> " + (code == null ? 404 : 200));
        if (code == null) {
            sendText(ex, 404, "text/plain; charset=utf-8", "no code sent to " + mobile);
        } else {
            sendText(ex, 200, "text/plain; charset=utf-8", code);
        }
    }

    // ---------------------------------------------------------------- update package download

    private void handleDownload(HttpExchange ex, String name) throws IOException {
        byte[] body = "GET".equalsIgnoreCase(ex.getRequestMethod()) ? packageBytes(name) : null;
        log("[download] " + name + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            sendText(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, "application/vnd.android.package-archive", body);
    }

    /**
     * The bytes of a package the data file lists under update.files: a zip holding a note and
     * "size" bytes of pseudo-random payload seeded by the file name (the same name, the same bytes).
     */
    private synchronized byte[] packageBytes(String name) throws IOException {
        byte[] cached = downloads.get(name);
        if (cached != null) return cached;
        JsonObject files = obj(obj(data, "update"), "files");
        if (!files.has(name) || !files.get(name).isJsonObject()) return null;
        JsonObject f = files.getAsJsonObject(name);
        JsonObject latest = obj(obj(data, "update"), "latest");
        int size = (int) Math.max(0, Math.min(num(f, "size", 4096), 16 * 1024 * 1024));
        byte[] payload = new byte[size];
        new Random(name.hashCode()).nextBytes(payload);
        String note = (str(f, "note") == null ? name : str(f, "note")) + "\n"
                + (name.equals(str(latest, "file")) ? "version " + str(latest, "vesion_name")
                + " (" + num(latest, "vesion_code", 0) + ")\n" : "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry e = new ZipEntry("assets/update.txt");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(note.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            e = new ZipEntry("assets/payload.bin");
            e.setTime(0);
            zip.putNextEntry(e);
            zip.write(payload);
            zip.closeEntry();
        }
        byte[] bytes = out.toByteArray();
        downloads.put(name, bytes);
        return bytes;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject obj(JsonObject o, String key) {
        if (o != null && o.has(key) && o.get(key).isJsonObject()) return o.getAsJsonObject(key);
        return new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (o != null && o.has(key) && o.get(key).isJsonArray()) return o.getAsJsonArray(key);
        return new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return null;
        return o.get(key).getAsString();
    }

    private static long num(JsonObject o, String key, long def) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return def;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        try {
            return p.isNumber() ? p.getAsLong() : Long.parseLong(p.getAsString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return false;
        JsonPrimitive p = o.getAsJsonPrimitive(key);
        return p.isBoolean() ? p.getAsBoolean() : Boolean.parseBoolean(p.getAsString());
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }
}

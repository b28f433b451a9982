// Stand-in for the app's own server (appstore + user services, not reachable here): a small working HTTP server on loopback.
package com.renrirex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * 门户服务端替身：{context}/service/S_BE_TM_nn 业务接口、{context}/feature/* 接口，以及页面、图标、安装包和预览文件。
 * 数据来自 server-data.json（类路径，或命令行/参数给出的路径）；运行时状态（令牌、短信验证码、可信设备、人脸、上传）只在内存里。
 */
public class AppServer {

    static final String SOURCE_DATA = "stubs/java/com/renrirex/stubs/server/server-data.json";

    /** 一个登录会话（令牌）。 */
    static final class Session {
        final String token, userId, deviceId;
        volatile long expTime; // 秒
        volatile boolean revoked;

        Session(String token, String userId, String deviceId, long expTime) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
            this.expTime = expTime;
        }
    }

    /** 已发出的短信验证码。 */
    record SmsCode(String code, String userId, long expTime) {
    }

    /** multipart 里的一个文件部分。 */
    public record Part(String fileName, String contentType, byte[] bytes) {
    }

    /** 一次日志上传：表单字段、文件部分（字段名 -> 文件）和请求头（小写名）。 */
    public record Upload(String path, String userId, String deviceId, Map<String, String> fields,
                         Map<String, Part> files, Map<String, String> headers, long time) {
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject data;
    final String context;
    final long tokenTtl, refreshWindow, smsTtl;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> apps = new LinkedHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    final Set<String> trusted = ConcurrentHashMap.newKeySet();
    /** 管理员撤下的图标名（/icons/<名称>.png 回 404）。 */
    final Set<String> missingIcons = ConcurrentHashMap.newKeySet();
    final Map<String, String> faces = new ConcurrentHashMap<>();
    final Map<String, Integer> logRequests = new ConcurrentHashMap<>();
    final List<Upload> uploads = new CopyOnWriteArrayList<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    final SecureRandom random = new SecureRandom();
    final Content content;
    volatile JsonObject upgrade;
    private HttpServer http;
    private String baseUrl;

    AppServer(JsonObject data) {
        this.data = data;
        this.context = str(data, "context", "/mobile-appstore");
        this.tokenTtl = data.has("tokenTtlSeconds") ? data.get("tokenTtlSeconds").getAsLong() : 7200;
        this.refreshWindow = data.has("refreshWindowSeconds") ? data.get("refreshWindowSeconds").getAsLong() : 30 * 86400;
        this.smsTtl = data.has("smsCodeTtlSeconds") ? data.get("smsCodeTtlSeconds").getAsLong() : 300;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(id(u), u);
            if (u.has("faceImage")) {
                faces.put(id(u), imageHash(str(u, "faceImage", "")));
            }
            if (u.has("trustedDevices")) {
                for (JsonElement d : u.getAsJsonArray("trustedDevices")) {
                    trusted.add(id(u) + "|" + d.getAsString());
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("apps")) {
            apps.put(str(e.getAsJsonObject(), "appCode", ""), e.getAsJsonObject());
        }
        if (data.has("logRequests")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("logRequests").entrySet()) {
                logRequests.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        upgrade = data.has("upgrade") ? data.getAsJsonObject("upgrade") : null;
        content = new Content(this);
    }

    // ---------------------------------------------------------------- start / stop / state

    /** 在本机回环地址上启动（port 0 = 任选空闲端口），数据取类路径上的 server-data.json。 */
    public static AppServer start(int port) throws IOException {
        return start(port, null);
    }

    /** dataFile 为 null 时取类路径上的 server-data.json（找不到再取源码目录里的那份）。 */
    public static AppServer start(int port, Path dataFile) throws IOException {
        AppServer server = new AppServer(loadData(dataFile));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        server.baseUrl = "http://127.0.0.1:" + server.port();
        return server;
    }

    static JsonObject loadData(Path dataFile) throws IOException {
        if (dataFile != null) {
            return JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        }
        try (InputStream in = AppServer.class.getResourceAsStream("server-data.json")) {
            if (in != null) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        Path source = Paths.get(SOURCE_DATA);
        if (Files.exists(source)) {
            return JsonParser.parseString(Files.readString(source)).getAsJsonObject();
        }
        throw new IOException("server-data.json not found on the class path or at " + source.toAbsolutePath());
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String context() {
        return context;
    }

    /** 最近一次发给该设备（可信设备绑定）的短信验证码，没有则为 null。 */
    public String issuedSmsCode(String deviceId) {
        SmsCode c = smsCodes.get("device:" + deviceId);
        return c == null ? null : c.code();
    }

    /** 最近一次发给该手机号（验证码登录）的短信验证码，没有则为 null。 */
    public String issuedLoginCode(String mobile) {
        SmsCode c = smsCodes.get("mobile:" + mobile);
        return c == null ? null : c.code();
    }

    public boolean isTokenValid(String token) {
        return token != null && sessionState(sessions.get(token), System.currentTimeMillis() / 1000) == 1;
    }

    /** 让令牌立即过期（仍可在刷新期内刷新）。 */
    public void expireToken(String token) {
        Session s = sessions.get(token);
        if (s != null) {
            s.expTime = System.currentTimeMillis() / 1000 - 1;
        }
    }

    public boolean isDeviceTrusted(String userId, String deviceId) {
        return trusted.contains(userId + "|" + deviceId);
    }

    public boolean hasFace(String userId) {
        return faces.containsKey(userId);
    }

    public List<Upload> uploads() {
        return Collections.unmodifiableList(uploads);
    }

    /** 收到的请求，形如 "POST /mobile-appstore/service/S_BE_TM_23"。 */
    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** 管理员要求某用户上传日志（needUploadLog 返回的值；0 = 不需要）。 */
    public void requestLogUpload(String userId, int need) {
        logRequests.put(userId, need);
    }

    /** 撤下（false）或恢复（true）一个 Tab 图标：撤下后 /icons/&lt;name&gt;.png 回 404。 */
    public void setIconAvailable(String name, boolean available) {
        if (available) {
            missingIcons.remove(name);
        } else {
            missingIcons.add(name);
        }
    }

    /** 发布新版本（appUpgradeCheck 的比较对象）。 */
    public void publishVersion(String versionNo, boolean mustUpgrade) {
        JsonObject u = upgrade == null ? new JsonObject() : upgrade.deepCopy();
        u.addProperty("versionNo", versionNo);
        u.addProperty("mustUpgrade", mustUpgrade);
        upgrade = u;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        AppServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("App server stand-in at " + server.baseUrl() + server.context()
                + "  (login page " + server.baseUrl() + "/pages/login.html, privacy " + server.baseUrl() + "/pages/privacy.html)");
    }

    // ---------------------------------------------------------------- dispatch

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path);
            Req req = Req.parse(ex);
            String svc = context + "/service/";
            JsonObject reply;
            if (path.startsWith(svc) && "POST".equals(ex.getRequestMethod())) {
                reply = service(path.substring(svc.length()), req);
            } else if (path.startsWith(context + "/feature/") && "POST".equals(ex.getRequestMethod())) {
                reply = feature(path.substring(context.length() + "/feature/".length()), req);
            } else {
                content.serve(ex, path, req);
                return;
            }
            if (reply == null) {
                Content.send(ex, 404, "application/json; charset=utf-8",
                        "{\"code\":404,\"message\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Content.send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            Content.send(ex, 500, "application/json; charset=utf-8",
                    ("{\"code\":500,\"message\":\"服务内部异常\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** 要有效令牌才能调用的接口。 */
    static final Set<String> NEED_LOGIN = Set.of("S_BE_TM_95", "S_BE_TM_13", "S_BE_TM_11", "S_BE_TM_73", "S_BE_TM_74",
            "S_BE_TM_1101", "S_BE_TM_1103");

    JsonObject service(String id, Req req) {
        Auth a = auth(req);
        JsonObject u = a.user();
        if (NEED_LOGIN.contains(id) && u == null) {
            return a.error();
        }
        switch (id) {
            case "S_BE_TM_92": return login(req);
            case "S_BE_TM_93": return refresh(req);
            case "S_BE_TM_95": return reply(1, "令牌有效");
            case "S_BE_TM_13": return userDetail(u);
            case "S_BE_TM_44": return logout(req);
            case "S_BE_TM_23": return config();
            case "S_BE_TM_11": return authTab(u);
            case "S_BE_TM_81": return appInfo(req);
            case "S_BE_TM_91": return filePreview(req);
            case "S_BE_TM_73": return faces.containsKey(id(u)) ? reply(1, "已录入人脸") : reply(-1, "未录入人脸");
            case "S_BE_TM_74": return u.has("voiceprint") && u.get("voiceprint").getAsBoolean() ? reply(1, "已录入声纹") : reply(-1, "未录入声纹");
            case "S_BE_TM_1101": return isTrustedDevice(req, u);
            case "S_BE_TM_1102": return sendSmsCode(req, u);
            case "S_BE_TM_1103": return trustDevice(req, u);
            case "S_BE_TM_201": return faceCompare(req, u);
            case "S_BE_TM_202": return addFace(req, u);
            default: return null;
        }
    }

    JsonObject feature(String name, Req req) {
        JsonObject u = auth(req).user();
        switch (name) {
            case "appUpgradeCheck": return upgradeCheck(req);
            case "needUploadLog": return needUploadLog(req, u);
            case "uploadLog": return uploadLog(req, u);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- user service

    JsonObject login(Req req) {
        if (req.bool("isEncrypt")) {
            // 服务端没有配置 RSA 私钥，无法解密
            return reply(51000, "账号解密失败");
        }
        String account = req.param("userId");
        String password = req.param("password");
        JsonObject user = users.get(account);
        if (user == null) {
            user = byMobile(account);
        }
        if (user == null) {
            return reply(50014, "用户不存在");
        }
        String userId = id(user);
        boolean ok = !password.isEmpty() && password.equals(str(user, "password", ""));
        if (!ok) {
            // 短信验证码登录：密码位置放的是发往该手机号的验证码
            ok = checkSmsCode("mobile:" + str(user, "mobile", ""), userId, password);
        }
        if (!ok) {
            return reply(50002, "密码不正确");
        }
        if (user.has("enabled") && !user.get("enabled").getAsBoolean()) {
            return reply(50003, "无权登录");
        }
        return tokenReply(issue(userId, req.param("deviceId")), "登录成功");
    }

    JsonObject refresh(Req req) {
        long now = System.currentTimeMillis() / 1000;
        Session old = sessions.get(req.param("token"));
        if (old == null || old.revoked || old.expTime + refreshWindow < now || !users.containsKey(old.userId)) {
            return reply(old == null || old.revoked ? 60004 : 60002, old == null || old.revoked ? "令牌无效，请重新登录" : "令牌已过期，请重新登录");
        }
        old.revoked = true;
        String deviceId = req.param("deviceId");
        return tokenReply(issue(old.userId, deviceId.isEmpty() ? old.deviceId : deviceId), "刷新成功");
    }

    JsonObject userDetail(JsonObject user) {
        JsonObject detail = user.has("detail") ? user.getAsJsonObject("detail").deepCopy() : new JsonObject();
        detail.addProperty("userId", id(user));
        detail.addProperty("userName", str(user, "name", ""));
        JsonObject r = reply(1, "成功");
        r.add("userDetailInfo", detail);
        return r;
    }

    JsonObject logout(Req req) {
        Session s = sessions.get(req.param("token"));
        if (s == null || s.revoked) {
            return reply(60004, "令牌无效");
        }
        s.revoked = true;
        return reply(1, "退出成功");
    }

    Session issue(String userId, String deviceId) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), userId, deviceId,
                System.currentTimeMillis() / 1000 + tokenTtl);
        sessions.put(s.token, s);
        return s;
    }

    JsonObject tokenReply(Session s, String message) {
        JsonObject r = reply(1, message);
        r.addProperty("userId", s.userId);
        r.addProperty("userName", str(users.get(s.userId), "name", ""));
        r.addProperty("token", s.token);
        r.addProperty("expTime", s.expTime);
        return r;
    }

    /** 1 = 有效，60002 = 过期，60004 = 无效/已注销。 */
    static int sessionState(Session s, long now) {
        if (s == null || s.revoked) {
            return 60004;
        }
        return s.expTime < now ? 60002 : 1;
    }

    /** 令牌的主人（user）或拒绝的回复（error），两者只有一个不为 null。 */
    record Auth(JsonObject user, JsonObject error) {
    }

    /** 取请求头里的令牌，没有再取请求体里的。 */
    Auth auth(Req req) {
        String token = req.header("token");
        if (token.isEmpty()) {
            token = req.param("token");
        }
        Session s = sessions.get(token);
        int state = sessionState(s, System.currentTimeMillis() / 1000);
        if (state == 1 && users.containsKey(s.userId)) {
            return new Auth(users.get(s.userId), null);
        }
        return new Auth(null, state == 60002 ? reply(60002, "令牌已过期，请重新登录") : reply(60004, "令牌无效，请重新登录"));
    }

    // ---------------------------------------------------------------- custom: face, voiceprint, device trust

    JsonObject isTrustedDevice(Req req, JsonObject u) {
        if (isDeviceTrusted(id(u), req.param("deviceId"))) {
            return reply(1, "可信设备");
        }
        JsonObject r = reply(0, "非可信设备");
        r.addProperty("mobile", mask(str(u, "mobile", "")));
        return r;
    }

    JsonObject sendSmsCode(Req req, JsonObject u) {
        String key;
        if (u != null) {
            // 可信设备绑定：发往当前用户的手机号，按设备记
            key = "device:" + req.param("deviceId");
        } else {
            // 登录页的验证码登录：按手机号记
            String mobile = req.param("mobilePhone");
            u = byMobile(mobile);
            if (u == null) {
                return reply(mobile.isEmpty() ? 60004 : 50014, mobile.isEmpty() ? "令牌无效，请重新登录" : "手机号未注册");
            }
            key = "mobile:" + mobile;
        }
        String mobile = str(u, "mobile", "");
        if (mobile.isEmpty()) {
            return reply(0, "未绑定手机号，请联系客服");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(key, new SmsCode(code, id(u), System.currentTimeMillis() / 1000 + smsTtl));
        System.out.println("[app-server] SMS to " + mobile + ": 验证码 " + code);
        return reply(1, "验证码已发送至 " + mask(mobile));
    }

    JsonObject trustDevice(Req req, JsonObject u) {
        String userId = id(u);
        String deviceId = req.param("deviceId");
        if (deviceId.isEmpty() || !checkSmsCode("device:" + deviceId, userId, req.param("smsCode"))) {
            return reply(0, "验证码错误或已过期");
        }
        trusted.add(userId + "|" + deviceId);
        return reply(1, "设备绑定成功");
    }

    /** 验证码正确、未过期、属于该用户时用掉它并返回 true。 */
    boolean checkSmsCode(String key, String userId, String code) {
        SmsCode c = smsCodes.get(key);
        if (c == null || code.isEmpty() || !c.code().equals(code) || !c.userId().equals(userId)
                || c.expTime() < System.currentTimeMillis() / 1000) {
            return false;
        }
        return smsCodes.remove(key, c);
    }

    JsonObject faceCompare(Req req, JsonObject u) {
        JsonObject d = faceData(req);
        String hash = d == null ? null : imageHash(str(d, "base64", ""));
        if (hash == null) {
            return faceReply(0, "未收到人脸图片", null);
        }
        // 带了有效令牌时只和该用户比；否则在所有已录入的人脸里找
        for (Map.Entry<String, String> e : faces.entrySet()) {
            if (e.getValue().equals(hash) && (u == null || e.getKey().equals(id(u)))) {
                return faceReply(1, "人脸比对成功", e.getKey());
            }
        }
        return faceReply(0, "人脸比对失败", null);
    }

    JsonObject addFace(Req req, JsonObject u) {
        JsonObject d = faceData(req);
        String hash = d == null ? null : imageHash(str(d, "base64", ""));
        String userId = d == null ? "" : str(d, "userid", id(u));
        if (hash == null || !users.containsKey(userId)) {
            return faceReply(0, hash == null ? "未收到人脸图片" : "用户不存在", null);
        }
        faces.put(userId, hash);
        return faceReply(1, "人脸录入成功", userId);
    }

    JsonObject faceData(Req req) {
        String s = req.param("data");
        try {
            return s.isEmpty() ? null : JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    JsonObject faceReply(int status, String message, String userId) {
        JsonObject r = reply(status == 1 ? 1 : 0, message);
        r.addProperty("status", status);
        if (userId != null) {
            r.addProperty("userid", userId);
            r.addProperty("name", str(users.get(userId), "name", ""));
        }
        return r;
    }

    /** 图片内容（去掉 data:...;base64, 前缀后解码）的 SHA-256；不是合法 base64 或为空时返回 null。 */
    static String imageHash(String base64) {
        int comma = base64.indexOf(',');
        String b = base64.startsWith("data:") && comma > 0 ? base64.substring(comma + 1) : base64;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(b.trim());
            if (bytes.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- appstore

    JsonObject config() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("config")) {
            list.add(absolute(e.getAsJsonObject(), "requestUrl", "defaultPicture", "selectPicture", "androidDownloadUrl"));
        }
        JsonObject r = reply(1, "成功");
        r.add("configList", list);
        return r;
    }

    JsonObject authTab(JsonObject u) {
        JsonArray allowed = u.has("tabs") ? u.getAsJsonArray("tabs") : null;
        JsonArray list = new JsonArray();
        for (JsonElement e : config().getAsJsonArray("configList")) {
            JsonObject item = e.getAsJsonObject();
            if ("2".equals(str(item, "pattern", "")) && (allowed == null || allowed.contains(item.get("title")))) {
                list.add(item);
            }
        }
        JsonObject r = reply(1, "成功");
        r.add("tabList", list);
        return r;
    }

    JsonObject appInfo(Req req) {
        String code = req.param("appCode");
        JsonObject app = apps.get(code);
        if (app == null) {
            return reply(0, "应用不存在：" + code);
        }
        JsonObject r = reply(1, "成功");
        r.add("appInfo", appData(app));
        return r;
    }

    JsonObject appData(JsonObject app) {
        return absolute(app, "appAddress", "appIcon");
    }

    JsonObject filePreview(Req req) {
        String fileUrl = req.param("fileUrl");
        String path = fileUrl.startsWith(baseUrl) ? fileUrl.substring(baseUrl.length()) : fileUrl;
        int q = path.indexOf('?');
        path = q >= 0 ? path.substring(0, q) : path;
        if (!content.hasFile(path)) {
            return reply(0, "文件不存在或不支持预览");
        }
        String url = baseUrl + "/preview?file=" + URLEncoder.encode(path, StandardCharsets.UTF_8)
                + "&name=" + URLEncoder.encode(req.param("fileName"), StandardCharsets.UTF_8);
        JsonObject r = reply(1, "成功");
        r.addProperty("url", url);
        return r;
    }

    JsonObject upgradeCheck(Req req) {
        JsonObject u = upgrade;
        JsonObject r = reply(1, "成功");
        String appId = req.param("appId");
        // appId 为空，或等于升级信息的 appCode / packageName 时才是同一个应用
        boolean sameApp = u != null && (appId.isEmpty() || appId.equals(str(u, "appCode", "")) || appId.equals(str(u, "packageName", "")));
        if (!sameApp || compareVersion(str(u, "versionNo", ""), req.param("appVersion")) <= 0) {
            r.add("upgradeInfo", JsonNull.INSTANCE);
            r.addProperty("message", "已是最新版本");
            return r;
        }
        JsonObject info = absolute(u, "appDownAddress");
        info.remove("packageName");
        r.add("upgradeInfo", info);
        r.addProperty("message", "发现新版本 " + str(u, "versionNo", ""));
        return r;
    }

    /** 按点分数字比较版本号，空串或非数字段按 0 算。 */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(i < x.length ? x[i] : ""), num(i < y.length ? y[i] : ""));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** 管理员是否要求本用户（未登录时按设备）上传日志：needUpload 1 = 要，0 = 不要。 */
    JsonObject needUploadLog(Req req, JsonObject u) {
        String key = u != null ? id(u) : req.param("deviceId");
        JsonObject r = reply(1, "成功");
        r.addProperty("needUpload", logRequests.getOrDefault(key, 0));
        return r;
    }

    /** multipart：字段 uploadType、needUpload、deviceId、appId、appVersion、userId，文件部分 file（日志 zip）。 */
    JsonObject uploadLog(Req req, JsonObject u) {
        if (req.files.isEmpty()) {
            return reply(0, "未收到日志文件");
        }
        String userId = u != null ? id(u) : req.param("userId");
        String deviceId = req.param("deviceId");
        uploads.add(new Upload(req.path, userId, deviceId, req.fields, req.files, req.headers, System.currentTimeMillis()));
        // 收到了就撤销要求
        logRequests.remove(userId);
        logRequests.remove(deviceId);
        return reply(1, "上传成功");
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject reply(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        return r;
    }

    static String id(JsonObject user) {
        return str(user, "id", "");
    }

    JsonObject byMobile(String mobile) {
        return mobile.isEmpty() ? null : users.values().stream().filter(u -> mobile.equals(str(u, "mobile", ""))).findFirst().orElse(null);
    }

    static String str(JsonObject o, String key, String def) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    /** 复制对象，并把给定字段里以 "/" 开头的地址补成本服务器的绝对地址。 */
    JsonObject absolute(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            String v = str(c, f, null);
            if (v != null && v.startsWith("/")) {
                c.addProperty(f, baseUrl + v);
            }
        }
        return c;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** 一次请求：路径、请求头、查询参数，以及 JSON / 表单 / multipart 请求体。 */
    static final class Req {
        String path;
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                r.fields.putAll(Content.formFields(query));
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = r.header("content-type");
            if (type.toLowerCase().startsWith("multipart/")) {
                Content.multipart(body, type, r.fields, r.files);
            } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                r.fields.putAll(Content.formFields(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        r.json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    // 不是 JSON 的请求体按空对象处理
                }
            }
            return r;
        }

        String header(String name) {
            return headers.getOrDefault(name.toLowerCase(), "");
        }

        /** 请求体（JSON 或表单）里的字段，没有再取同名请求头，都没有为 ""。 */
        String param(String name) {
            JsonElement e = json.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String v = fields.get(name);
            return v != null ? v : header(name);
        }

        boolean bool(String name) {
            return "true".equalsIgnoreCase(param(name)) || "1".equals(param(name));
        }
    }
}

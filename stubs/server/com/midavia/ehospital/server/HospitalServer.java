/*
 * Stand-in for the hospital backend the app talks to (API gateway, content host, slider-captcha page and
 * resource files), which cannot be had here. A small HTTP server on 127.0.0.1 serving the endpoints that
 * data/api (AppApi, ConsultApi, UserApi, ConfigApi) declares. It starts from hospital-data.json beside this
 * file and keeps all other state in memory; SMS codes are printed to its log instead of being sent.
 */
package com.midavia.ehospital.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every request comes through handle. Paths under /files/ and /pages/ are answered with stored or
 * generated bytes. Any other path gets one parameter map, built from the query plus any urlencoded
 * body, and route dispatches it by exact path while holding the server's lock, so the maps below
 * change together. Users, tokens, SMS codes, puzzles and tickets are in-memory maps linked by user
 * id, and a protected call finds its user from the jtoken header through tokens, then users.
 * Password login and code sending first need a captcha ticket: newPuzzle, then a passing slide,
 * then one checkTicket that uses the ticket up.
 */
public class HospitalServer {
    private static final String KEY = "MidaviaEHosp2026";
    /**
     * A relative path, resolved against the working directory, so the server has to be started
     * from the project root.
     */
    private static final String DATA_FILE = "stubs/server/com/midavia/ehospital/server/hospital-data.json";
    private static final String ACCOUNT = "/ebasic/api/account/user/account/";
    private static final String INDEX = "/ebasic/api/index/user/index/";
    private static final String MESSAGE = "/ebasic/api/message/user/message/";
    private static final String SETTING = "/ebasic/api/setting/user/setting/";
    private static final String AGREEMENT = "/ebasic/api/agreement/user/agreement/";
    private static final String CONSULT = "/emore/api/textconsult/user/textconsultation/";
    private static final String CAPTCHA = "/ebasic/api/tencent/user/tencentcaptcha/";
    private static final String[] ENCRYPTED_PATIENT_FIELDS = {"idCard", "mobile", "patiName", "phone", "ybCard"};
    private static final long CODE_LIFETIME = 5 * 60_000L;
    private static final int CMS_PAGE_SIZE = 20;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String url;
    private final JsonObject data;
    private final JsonObject hospital;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> puzzles = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();
    private final Set<String> cancelVerified = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> uniApps = new LinkedHashMap<>();
    private final Set<String> failing = new HashSet<>();
    private static HospitalServer shared;
    private String apkName;
    private long nextId = System.currentTimeMillis();

    /** A refused request: answered as a BaseResult with this code and message. */
    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts on 127.0.0.1 at the given port (0 = a free one). */
    public HospitalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        // Every {base} in the data file becomes this server's own address before parsing. With
        // port 0 that address is known only after create, so links in the data point back at
        // whichever port was picked.
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), UTF_8).replace("{base}", url);
        data = JsonParser.parseString(text).getAsJsonObject();
        hospital = data.getAsJsonObject("hospital");
        for (JsonElement e : data.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject());
        }
        buildPackages();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hospital-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * One server for this class loader on a free port, with the app's host settings (ehospital.gateway, cms, area,
     * captcha, resource) pointed at it; the app's API clients keep the hosts they were first built with.
     */
    public static synchronized HospitalServer startShared() throws IOException {
        if (shared == null) {
            shared = new HospitalServer(0);
        }
        // Each Robolectric sandbox loads its own copy of this class: the settings point at this copy's server.
        for (String host : new String[]{"gateway", "cms", "area", "captcha", "resource"}) {
            System.setProperty("ehospital." + host, shared.getUrl());
        }
        return shared;
    }

    public String getUrl() {
        return url;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone, as its log shows it. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The next request whose path and query start with this fails with status 500, as one does while the server is down. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** Solves a fresh slider puzzle as a user would; returns the JSON the page hands to AndroidInterface.checkcallBack. */
    public synchronized String passCaptcha(String appid) {
        String randstr = newPuzzle();
        return gson.toJson(slide(appid, randstr, puzzles.get(randstr)));
    }

    public static void main(String[] args) throws Exception {
        HospitalServer server = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        log("running at " + server.getUrl());
        Thread.currentThread().join();
    }

    // region HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/files/") || path.startsWith("/pages/")) {
                byte[] file = path.startsWith("/files/") ? file(path.substring(7)) : page(path.substring(7));
                send(ex, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, UTF_8), p);
            }
            Object out;
            synchronized (this) {
                // An entry matches by prefix of path, "?" and raw query. removeIf drops every
                // matching entry, but the request fails once, through the 500 branch below.
                if (failing.removeIf((path + "?" + ex.getRequestURI().getRawQuery())::startsWith)) {
                    throw new IllegalStateException("down for this request");
                }
                try {
                    String token = ex.getRequestHeaders().getFirst("jtoken");
                    // This field is set for each request and read by me within the same locked
                    // section.
                    tokenSent = token != null && !token.isEmpty();
                    out = route(path, p, tokenUser(token), contentType, body);
                } catch (Refusal r) {
                    out = result(r.code, r.getMessage(), null);
                }
            }
            if (out == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(UTF_8));
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) out).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            log(path + " failed: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpServer there is no body, so an empty answer is sent with no content.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.startsWith("/pages/")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    // endregion

    private Object route(String path, Map<String, String> p, JsonObject u, String contentType, byte[] body) {
        switch (path) {
            case CAPTCHA + "captcha":
                return captchaPage(p.getOrDefault("captchaAppId", ""));
            case CAPTCHA + "verify":
                return slide(p.get("appid"), p.get("randstr"), num(p, "x"));
            case ACCOUNT + "sendCode":
                return sendCode(u, num(p, "type"), p.getOrDefault("phone", ""), p);
            case ACCOUNT + "register": {
                String phone = p.getOrDefault("phone", "");
                String password = newPassword(p);
                check(byPhone(phone) == null, "该手机号已注册");
                takeCode(0, phone, p.get("code"));
                JsonObject account = new JsonObject();
                account.addProperty("id", String.valueOf(++nextId));
                account.addProperty("phone", phone);
                account.addProperty("password", password);
                account.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
                addUser(account);
                notify(account, "注册成功", "欢迎使用" + str(hospital, "name") + "掌上医院。", 1);
                log("registered " + phone);
                return result(200, "注册成功", null);
            }
            case ACCOUNT + "login": {
                checkTicket(p);
                JsonObject account = byPhone(p.get("username"));
                check(account != null && str(account, "password").equals(decrypt(p.get("password"))), "账号或密码错误");
                return signIn(account);
            }
            case ACCOUNT + "loginByCode": {
                JsonObject account = byPhone(p.get("phone"));
                check(account != null, "该手机号未注册");
                takeCode(num(p, "type"), p.get("phone"), p.get("code"));
                return signIn(account);
            }
            case ACCOUNT + "userInfo": {
                // The envelope carries the user's token, which the app keeps with the user.
                JsonObject o = ok(userInfo(me(u)));
                tokens.forEach((token, id) -> {
                    if (id.equals(str(u, "id"))) o.addProperty("token", token);
                });
                return o;
            }
            case ACCOUNT + "updatePassword": {
                check(str(me(u), "password").equals(decrypt(p.get("oldPassword"))), "原密码错误");
                u.addProperty("password", newPassword(p));
                notify(u, "密码已修改", "您的登录密码已修改。", 1);
                return result(200, "密码修改成功", null);
            }
            case ACCOUNT + "forgetPassword": {
                JsonObject account = byPhone(p.get("phone"));
                check(account != null, "该手机号未注册");
                String password = newPassword(p);
                takeCode(2, p.get("phone"), p.get("code"));
                account.addProperty("password", password);
                tokens.values().removeIf(str(account, "id")::equals);
                notify(account, "密码已重置", "您的登录密码已通过短信验证重置。", 1);
                return result(200, "密码重置成功", null);
            }
            case ACCOUNT + "changePhone": {
                me(u);
                String phone = p.getOrDefault("phone", "");
                check(byPhone(phone) == null, "该手机号已注册");
                takeCode(3, phone, p.get("code"));
                u.addProperty("phone", phone);
                notify(u, "手机号已更换", "您的账号已绑定新手机号 " + mask(phone) + "。", 1);
                return result(200, "手机号修改成功", null);
            }
            case ACCOUNT + "updateInfo":
                me(u);
                for (String key : new String[]{"birthday", "sex", "nickName"}) {
                    if (!p.getOrDefault(key, "").isEmpty()) {
                        u.addProperty(key, p.get(key));
                    }
                }
                return result(200, "修改成功", null);
            case ACCOUNT + "uploadHead": {
                me(u);
                byte[] image = filePart(contentType, body);
                check(image != null && image.length > 0, "请选择图片");
                String name = "head_" + str(u, "id") + "_" + (++nextId) + ".jpg";
                files.put(name, image);
                u.addProperty("icon", url + "/files/" + name);
                return ok(new JsonPrimitive(str(u, "icon")));
            }
            case ACCOUNT + "checkCode": {
                me(u);
                int type = num(p, "type");
                check(str(u, "phone").equals(p.get("phone")), "手机号与当前账号不符");
                takeCode(type, p.get("phone"), p.get("code"));
                if (type == 99) {
                    cancelVerified.add(str(u, "id"));
                }
                return result(200, "验证成功", null);
            }
            case ACCOUNT + "cancel": {
                String id = str(me(u), "id");
                check(cancelVerified.remove(id), "请先完成短信验证");
                users.remove(id);
                tokens.values().removeIf(id::equals);
                log("account " + str(u, "phone") + " cancelled, reason: " + p.get("reason"));
                return result(200, "账号已注销", null);
            }
            case AGREEMENT + "uploadSign": {
                me(u);
                byte[] image = filePart(contentType, body);
                check(image != null && image.length > 0, "请先签名");
                String name = "sign_" + str(u, "id") + "_" + p.getOrDefault("id", "") + ".png";
                files.put(name, image);
                log("contract " + p.get("id") + " signed by " + str(u, "phone"));
                return result(200, "签名成功", new JsonPrimitive(url + "/files/" + name));
            }
            case AGREEMENT + "findById":
                return ok(find(data.getAsJsonArray("agreements"), "id", p.get("id")));
            case AGREEMENT + "findByCode":
                return ok(find(data.getAsJsonArray("agreements"), "serviceType", p.get("code")));
            case AGREEMENT + "update": {
                JsonObject o = new JsonObject();
                o.add("uPrivacyPolicy", find(data.getAsJsonArray("agreements"), "serviceType", "u_privacy_policy"));
                o.add("uServiceAgreement", find(data.getAsJsonArray("agreements"), "serviceType", "u_service_agreement"));
                return ok(o);
            }
            case "/ebasic/api/version/user/version/latest": {
                JsonObject v = data.getAsJsonObject("appVersion").deepCopy();
                check(v.get("code").getAsInt() > num(p, "versionCode"), "已是最新版本");
                v.addProperty("name", str(hospital, "name"));
                v.addProperty("downloadUrl", url + "/files/" + apkName);
                v.addProperty("versionSize", String.format("%.2fKB", files.get(apkName).length / 1024.0));
                return ok(v);
            }
            case INDEX + "shareQrCode": {
                JsonObject o = new JsonObject();
                o.addProperty("code", "200");
                o.addProperty("msg", "success");
                o.addProperty("data", url + "/files/share_qrcode.png");
                return o;
            }
            case INDEX + "allApp":
                return ok(grouped("all", "functionConfs"));
            case INDEX + "getRecommendApp":
                return ok(grouped("recommend", "functionConfs"));
            case INDEX + "getHomeApp": {
                JsonObject o = new JsonObject();
                o.add("groupList", grouped("home", "functionConfs"));
                o.add("commonList", functions("common"));
                return ok(o);
            }
            case INDEX + "getFunctionConfYZ":
                return ok(functions("home"));
            case INDEX + "meFunctions":
                return ok(grouped("me", "personalCenter"));
            case INDEX + "getOtherFunctionConf":
                return ok(functionVersion(p.getOrDefault("functionCode", "")));
            case INDEX + "getAllUniAppletsVersion":
                return ok(gson.toJsonTree(uniApps.values()));
            case INDEX + "ping":
                return ok(new JsonPrimitive(gson.toJson(Map.of("phone", str(hospital, "hotline")))));
            case "/ebasic/api/ad/user/ad/flashViewNew":
                return ok(filter(data.getAsJsonArray("banners"), "position", p.get("position")));
            case "/ebasic/api/notice/user/notice/marquee": {
                JsonObject o = new JsonObject();
                o.addProperty("code", "200");
                o.addProperty("msg", "success");
                o.add("data", filter(data.getAsJsonArray("notices"), "type", p.get("type")));
                return o;
            }
            case "/ebasic/api/mydoctor/user/mydoctor/focusDoctor":
                return ok(focusDoctors(users.get(p.get("userId"))));
            case "/eregister/api/guidance/user/guidance/getAppSkipUrl":
                me(u);
                return ok(new JsonPrimitive(str(data, "aiGuideUrl") + "?openId=" + URLEncoder.encode(p.getOrDefault("openId", ""), UTF_8)));
            case "/ebasic/api/patient/user/patient/list": {
                JsonArray list = patients(me(u));
                return list.size() == 0 ? result(204, "暂无就诊人", null) : ok(list);
            }
            case SETTING + "remindConfig": {
                JsonObject o = new JsonObject();
                o.add("consultRemind", me(u).get("consultRemind"));
                o.add("clinicRemind", u.get("clinicRemind"));
                return ok(o);
            }
            case SETTING + "updateSetting": {
                me(u);
                int consult = num(p, "type"), clinic = num(p, "status");
                // Both values have to be 0 or 1. For example type=1 and status=2 give 3>>1 = 1,
                // which is refused, and a negative value keeps its sign bits, so it is refused
                // too.
                check((consult | clinic) >> 1 == 0, "参数错误");
                u.addProperty("consultRemind", consult);
                u.addProperty("clinicRemind", clinic);
                return result(200, "设置成功", null);
            }
            case "/ebasic/api/feedback/user/feedback/add": {
                String content = p.getOrDefault("content", "").trim();
                me(u);
                check(!content.isEmpty(), "请填写反馈内容");
                u.getAsJsonArray("feedback").add(content);
                log("feedback from " + str(u, "phone") + ": " + content);
                return ok(new JsonPrimitive("感谢您的反馈，我们会尽快处理"));
            }
            case MESSAGE + "msgListNew":
                return ok(messagePage(me(u), p));
            case MESSAGE + "msgList": {
                JsonObject o = messagePage(me(u), Map.of("status", p.getOrDefault("status", ""),
                        "msgType", p.getOrDefault("msgType", ""), "title", p.getOrDefault("title", ""), "size", "1000"));
                o.add("msgList", o.remove("data"));
                return ok(o);
            }
            case MESSAGE + "findById":
                return ok(message(me(u), p.get("id")));
            case MESSAGE + "updateMsg":
                message(me(u), p.get("msgId")).addProperty("status", 1);
                return result(200, "已读", null);
            case MESSAGE + "deleteMsg":
            {
                JsonObject m = message(me(u), p.get("msgId"));
                u.getAsJsonArray("messages").remove(m);
                return result(200, "删除成功", null);
            }
            case MESSAGE + "unreadCount": {
                JsonObject o = new JsonObject();
                o.addProperty("unreadCount", messagePage(me(u), Map.of("status", "0")).get("totalNumber").getAsInt());
                o.addProperty("consultingPatient", filter(u.getAsJsonArray("consults"), "consultStatus", "1").size());
                o.addProperty("processingPatient", filter(u.getAsJsonArray("consults"), "consultStatus", "0").size());
                return ok(o);
            }
            case CONSULT + "consultIllnessDetail": {
                JsonObject c = find(me(u).getAsJsonArray("consults"), "id", p.get("consultId"));
                JsonObject o = new JsonObject();
                for (String key : new String[]{"age", "patiName", "illness", "doctorId", "sex"}) {
                    o.add(key, c.get(key));
                }
                o.addProperty("consultId", str(c, "id"));
                o.addProperty("orgCode", str(hospital, "orgCode"));
                o.addProperty("hospitalId", str(hospital, "id"));
                return ok(o);
            }
            case CONSULT + "checkConsult":
                return ok(consultInfo(find(me(u).getAsJsonArray("consults"), "id", p.get("id"))));
            case "/cms/api/channel/list": {
                JsonObject o = new JsonObject();
                o.add("results", num(p, "siteId") == data.get("cmsSiteId").getAsInt() ? data.getAsJsonArray("channels") : new JsonArray());
                return o;
            }
            case "/cms/api/content/list":
                return contentList(num(p, "siteId"), p.get("sortNum"), num(p, "page"));
            case "/cms/api/content/video": {
                JsonObject o = new JsonObject();
                o.add("results", new JsonArray());
                for (JsonElement e : filter(data.getAsJsonArray("articles"), "id", p.get("id"))) {
                    JsonObject video = new JsonObject();
                    video.addProperty("id", e.getAsJsonObject().get("id").getAsInt() * 10);
                    video.add("contentId", e.getAsJsonObject().get("id"));
                    video.addProperty("showIndex", 1);
                    video.add("videoUri", e.getAsJsonObject().get("videoUri"));
                    video.addProperty("status", "enabled");
                    if (video.has("videoUri")) {
                        o.getAsJsonArray("results").add(video);
                    }
                }
                return o;
            }
            default:
                return null;
        }
    }

    // region accounts

    /** Whether the request being routed carried a login token: without one the answer is 401, not 403. */
    private boolean tokenSent;

    private JsonObject me(JsonObject user) {
        if (user == null && !tokenSent) {
            throw new Refusal(401, "请先登录");
        }
        if (user == null) {
            throw new Refusal(403, "登录已失效，请重新登录");
        }
        return user;
    }

    private JsonObject tokenUser(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (str(user, "phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private void addUser(JsonObject user) {
        for (String list : new String[]{"patients", "consults", "messages", "feedback", "focusDoctors"}) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
        }
        // Seeded messages go through notify so they get ids and times like new ones, and then
        // their own msgType replaces the 1 that notify sets.
        JsonArray given = user.remove("messages").getAsJsonArray();
        user.add("messages", new JsonArray());
        for (JsonElement e : given) {
            JsonObject m = e.getAsJsonObject();
            notify(user, str(m, "title"), str(m, "content"), m.get("tag2").getAsInt()).addProperty("msgType", m.get("msgType").getAsInt());
        }
        for (JsonElement e : user.getAsJsonArray("consults")) {
            JsonObject c = e.getAsJsonObject();
            // The minutes-ago value becomes an absolute start, so the time consultInfo reports as
            // left counts from the moment the server loaded the data.
            c.addProperty("start", System.currentTimeMillis() - c.get("startedMinutesAgo").getAsLong() * 60_000L);
        }
        user.addProperty("createdate", now());
        user.addProperty("yxToken", hex(16));
        user.addProperty("consultRemind", 1);
        user.addProperty("clinicRemind", 1);
        users.put(str(user, "id"), user);
    }

    private JsonObject signIn(JsonObject account) {
        String token = hex(16);
        // A user keeps one token at a time: signing in again drops the earlier token.
        tokens.values().removeIf(str(account, "id")::equals);
        tokens.put(token, str(account, "id"));
        account.addProperty("loginTimestamp", String.valueOf(System.currentTimeMillis()));
        JsonObject o = result(200, "登录成功", userInfo(account));
        o.addProperty("token", token);
        return o;
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "phone", "nickName", "sex", "birthday", "icon", "createdate", "yxToken", "loginTimestamp"}) {
            o.addProperty(key, str(user, key));
        }
        o.addProperty("phoneTm", mask(str(user, "phone")));
        o.addProperty("status", "1");
        o.addProperty("clientType", "ANDROID");
        o.addProperty("hospitalId", str(hospital, "id"));
        o.addProperty("hospitalName", str(hospital, "name"));
        o.addProperty("hospitalCode", str(hospital, "code"));
        o.addProperty("defaultOrgCode", str(hospital, "orgCode"));
        o.addProperty("needYxLoginFlag", true);
        return o;
    }

    private String newPassword(Map<String, String> p) {
        String password = decrypt(p.get("password"));
        check(password.equals(decrypt(p.get("confirmPassword"))), "两次输入的密码不一致");
        check(password.length() >= 6, "密码至少6位");
        return password;
    }

    private JsonObject sendCode(JsonObject user, int type, String phone, Map<String, String> p) {
        checkTicket(p);
        check(phone.matches("1\\d{10}"), "手机号格式不正确");
        JsonObject account = byPhone(phone);
        if (type == 0 || type == 3) {
            check(account == null, "该手机号已注册");
        } else {
            check(account != null, "该手机号未注册");
        }
        if (type == 3) {
            me(user);
        } else if (type == 99) {
            check(me(user) == account, "手机号与当前账号不符");
        }
        // A zero-padded six-digit code, for example 4271 becomes "004271". It is stored under type
        // and phone, so a code sent for registering (type 0) is not accepted for a reset (type 2),
        // and sending again replaces the earlier code.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME)});
        lastCodes.put(phone, code);
        log("SMS to " + phone + ": 您的验证码是 " + code + "，5分钟内有效 (type " + type + ")");
        return result(200, "验证码已发送", null);
    }

    private void takeCode(int type, String phone, String code) {
        String[] sent = codes.get(type + ":" + phone);
        check(sent != null && sent[0].equals(code), "验证码错误");
        // A wrong code throws at the check above and stays usable. A right code is removed before
        // the expiry check, so an expired code cannot be tried again.
        codes.remove(type + ":" + phone);
        check(System.currentTimeMillis() < Long.parseLong(sent[1]), "验证码已过期");
    }

    // endregion

    // region slider captcha

    private String newPuzzle() {
        String randstr = hex(4);
        // The gap lies between 20 and 79 percent of the track. With a gap of 42, slide accepts any
        // x from 39 to 45.
        puzzles.put(randstr, 20 + random.nextInt(60));
        return randstr;
    }

    /** One try per puzzle: a piece within 3 points of the gap earns a one-time ticket for this appid. */
    private JsonObject slide(String appid, String randstr, int x) {
        Integer gap = puzzles.remove(randstr);
        JsonObject o = new JsonObject();
        o.addProperty("appid", appid);
        o.addProperty("randstr", randstr);
        o.addProperty("bizState", "");
        o.addProperty("ret", 1);
        if (gap != null && Math.abs(x - gap) <= 3) {
            String ticket = hex(16);
            tickets.put(ticket, appid + "|" + randstr);
            o.addProperty("ticket", ticket);
            o.addProperty("ret", 0);
        }
        return o;
    }

    private void checkTicket(Map<String, String> p) {
        String issued = tickets.remove(p.getOrDefault("ticket", ""));
        check(issued != null && issued.equals(p.get("appid") + "|" + p.get("randstr")), "滑块验证失败，请重试");
    }

    private String captchaPage(String appid) {
        String randstr = newPuzzle();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>安全验证</title></head><body style=\"font-family:sans-serif;margin:24px\"><p>拖动滑块，使蓝色方块对齐灰色缺口</p>"
                + "<div style=\"position:relative;height:48px;background:#eef1f5\">"
                + "<div style=\"position:absolute;top:4px;width:40px;height:40px;background:#9aa3ad;left:" + puzzles.get(randstr) + "%\"></div>"
                + "<div id=\"piece\" style=\"position:absolute;top:4px;width:40px;height:40px;background:#2a7de1;left:0\"></div></div>"
                + "<input id=\"s\" type=\"range\" min=\"0\" max=\"100\" value=\"0\" style=\"width:100%;margin-top:16px\">"
                + "<script>var s=document.getElementById('s'),pc=document.getElementById('piece');"
                + "s.oninput=function(){pc.style.left=s.value+'%';};"
                + "s.onchange=function(){var x=new XMLHttpRequest();"
                + "x.open('GET','verify?appid=" + URLEncoder.encode(appid, UTF_8) + "&randstr=" + randstr + "&x='+s.value);"
                + "x.onload=function(){if(JSON.parse(x.responseText).ret==0){AndroidInterface.checkcallBack(x.responseText);}"
                + "else{location.reload();}};x.send();};</script></body></html>";
    }

    // endregion

    // region content

    private JsonArray functions(String tag) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("functions")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (f.remove("groups").getAsJsonArray().contains(new JsonPrimitive(tag)) && f.get("visible").getAsInt() == 1) {
                f.addProperty("hospitalId", str(hospital, "id"));
                list.add(f);
            }
        }
        return list;
    }

    private JsonArray grouped(String tag, String listField) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement f : functions(tag)) {
            groups.computeIfAbsent(str(f.getAsJsonObject(), "funcGroupName"), k -> new JsonArray()).add(f);
        }
        JsonArray out = new JsonArray();
        groups.forEach((name, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("funcGroupName", name);
            group.add(listField, list);
            out.add(group);
        });
        return out;
    }

    /** A function's launch info: its mini-program package version when it has one. */
    private JsonObject functionVersion(String code) {
        for (JsonElement e : data.getAsJsonArray("functions")) {
            JsonObject f = e.getAsJsonObject();
            if (code.equals(str(f, "funcCode")) || code.equals(str(f, "uniId"))) {
                JsonObject o = uniApps.containsKey(str(f, "uniId")) ? uniApps.get(str(f, "uniId")).deepCopy() : new JsonObject();
                o.addProperty("functionName", str(f, "funcName"));
                o.add("forwardUrl", f.get("forwardUrl"));
                o.add("isUniApplets", f.get("isUniApplets"));
                o.add("finish", f.get("finish"));
                return o;
            }
        }
        throw new Refusal(400, "功能不存在");
    }

    private JsonArray focusDoctors(JsonObject user) {
        check(user != null, "用户不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("doctors")) {
            if (user.getAsJsonArray("focusDoctors").contains(e.getAsJsonObject().get("id"))) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                for (String key : new ArrayList<>(d.keySet())) {
                    // Adds a snake_case copy of each key next to the original, for example
                    // deptName also appears as dept_name.
                    d.add(key.replaceAll("([A-Z])", "_$1").toLowerCase(), d.get(key));
                }
                d.addProperty("hospitalId", str(hospital, "id"));
                d.addProperty("hospitalName", str(hospital, "name"));
                d.addProperty("userId", str(user, "id"));
                out.add(d);
            }
        }
        return out;
    }

    private JsonArray patients(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("patients")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("idCardTm", mask(str(o, "idCard")));
            o.addProperty("phoneTm", mask(str(o, "phone")));
            if (o.has("birthday")) {
                o.addProperty("age", Period.between(LocalDate.parse(str(o, "birthday")), LocalDate.now()).getYears());
            }
            for (String key : ENCRYPTED_PATIENT_FIELDS) {
                if (o.has(key)) {
                    o.addProperty(key, encrypt(str(o, key)));
                }
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject notify(JsonObject user, String title, String content, int tag2) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++nextId));
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("msgType", 1);
        m.addProperty("tag2", tag2);
        m.addProperty("status", 0);
        m.addProperty("sendTime", now());
        m.addProperty("crtTime", now());
        m.addProperty("hospitalId", str(hospital, "id"));
        m.addProperty("userId", str(user, "id"));
        user.getAsJsonArray("messages").add(m);
        return m;
    }

    private JsonObject message(JsonObject user, String id) {
        return find(user.getAsJsonArray("messages"), "id", id);
    }

    /** Newest first, filtered by status, msgType and title when given, paged by page (from 1) and size. */
    private JsonObject messagePage(JsonObject user, Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        int unread = 0;
        for (JsonElement e : user.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            unread += m.get("status").getAsInt() == 0 ? 1 : 0;
            if (matches(m, "status", p.get("status")) && matches(m, "msgType", p.get("msgType"))
                    && str(m, "title").contains(p.getOrDefault("title", ""))) {
                list.add(0, m);
            }
        }
        int size = Math.max(1, num(p, "size")), page = Math.max(1, num(p, "page"));
        JsonArray pageItems = new JsonArray();
        // Both ends are clamped to the list size. With 15 matches, size 10 and page 2, the slice
        // is 10 to 15, and page 3 gives an empty page.
        list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)).forEach(pageItems::add);
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", page);
        o.addProperty("totalNumber", list.size());
        o.addProperty("totalPage", (list.size() + size - 1) / size);
        o.addProperty("unread", unread);
        o.addProperty("userId", str(user, "id"));
        o.add("data", pageItems);
        return o;
    }

    private JsonObject consultInfo(JsonObject c) {
        long start = c.get("start").getAsLong(), end = start + c.get("duration").getAsLong() * 60_000L;
        long left = Math.max(0, end - System.currentTimeMillis());
        int residue = Math.max(0, c.get("maxMessage").getAsInt() - c.get("sentTotal").getAsInt());
        boolean open = c.get("consultStatus").getAsInt() == 1 && left > 0 && residue > 0;
        JsonObject o = new JsonObject();
        for (String key : new String[]{"duration", "maxMessage", "consultStatus", "limitUser"}) {
            o.add(key, c.get(key));
        }
        o.addProperty("sentTotal", str(c, "sentTotal"));
        o.addProperty("consultStartTime", format(start));
        o.addProperty("maxEndTime", format(end));
        o.addProperty("residue", residue);
        o.addProperty("residueTime", left / 60_000L + "分钟");
        o.addProperty("flag", open);
        o.addProperty("msg", open ? "咨询进行中" : "咨询已结束");
        return o;
    }

    private JsonObject contentList(int siteId, String sortNum, int page) {
        JsonArray results = new JsonArray();
        int total = 0;
        JsonArray channels = filter(data.getAsJsonArray("channels"), "sortNum", sortNum);
        if (siteId == data.get("cmsSiteId").getAsInt() && channels.size() == 1) {
            JsonObject channel = channels.get(0).getAsJsonObject();
            JsonArray items = filter(data.getAsJsonArray("articles"), "columnOneId", str(channel, "id"));
            total = items.size();
            // CMS pages count from 0, unlike messagePage, which counts from 1. Page 1 takes items
            // 20 to 39 of the channel.
            for (int i = page * CMS_PAGE_SIZE; i < Math.min(total, (page + 1) * CMS_PAGE_SIZE); i++) {
                JsonObject a = items.get(i).getAsJsonObject().deepCopy();
                a.add("columnOneName", channel.get("name"));
                a.addProperty("status", "published");
                results.add(a);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", total);
        o.add("results", results);
        return o;
    }

    private synchronized byte[] page(String name) {
        return data.getAsJsonObject("pages").has(name) ? ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + str(data.getAsJsonObject("pages"), name) + "</body></html>").getBytes(UTF_8) : null;
    }

    // endregion

    // region files

    /** Stored files; any other .png/.jpg name is a generated placeholder image in a colour of its own. */
    private byte[] file(String name) throws IOException {
        synchronized (this) {
            if (files.containsKey(name) || !name.matches("[\\w.-]+\\.(png|jpg)")) {
                return files.get(name);
            }
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The colour comes from the name's hash, so a name always gets the same colour. The image
        // is drawn outside the lock and then kept in files for later requests.
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        byte[] bytes = png(image, name.endsWith(".jpg") ? "jpg" : "png");
        synchronized (this) {
            files.put(name, bytes);
        }
        return bytes;
    }

    private static byte[] png(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** Mini-program packages (.wgt zips with a manifest.json holding the version), the apk and the share QR code. */
    private void buildPackages() throws IOException {
        for (JsonElement e : data.getAsJsonArray("uniApps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            JsonObject manifest = new JsonObject(), version = new JsonObject();
            version.add("name", app.get("versionName"));
            version.addProperty("code", app.get("versionNumber").getAsString());
            manifest.add("id", app.get("uniId"));
            manifest.add("name", app.get("functionName"));
            manifest.add("version", version);
            byte[] wgt = zip("manifest.json", gson.toJson(manifest),
                    "index.html", "<!DOCTYPE html><html><body><h3>" + str(app, "functionName") + "</h3></body></html>");
            files.put(str(app, "uniId") + ".wgt", wgt);
            app.addProperty("dlUrl", url + "/files/" + str(app, "uniId") + ".wgt");
            app.addProperty("fileMdFive", md5(wgt));
            app.addProperty("versionSize", String.valueOf(wgt.length));
            app.addProperty("isUniApplets", 1);
            app.addProperty("finish", 1);
            uniApps.put(str(app, "uniId"), app);
        }
        JsonObject v = data.getAsJsonObject("appVersion");
        apkName = "ehospital-" + str(v, "version") + ".apk";
        // The apk is only a zip holding version.json. Android's installer needs a manifest and
        // signature in a package, so this file cannot be installed.
        files.put(apkName, zip("version.json", gson.toJson(v)));
        try {
            BitMatrix m = new QRCodeWriter().encode(url + "/files/" + apkName, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            files.put("share_qrcode.png", png(image, "png"));
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** The bytes of the first file part of a multipart/form-data body. */
    private static byte[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        // The closing delimiter appears in the body as CRLF, "--" and the boundary. The body is
        // read as ISO-8859-1 so that each character index equals a byte index for copyOfRange.
        String boundary = "\r\n--" + contentType.substring(b + 9).split(";")[0].replace("\"", "");
        String text = new String(body, ISO_8859_1);
        int part = text.indexOf("filename=");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf(boundary, start);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    // endregion

    // region helpers

    private static Cipher cipher(int mode) throws java.security.GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
        return cipher;
    }

    private static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decrypt(String encoded) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encoded)), UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            throw new Refusal(400, "密码格式错误");
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    private static String mask(String s) {
        // Keeps the first 3 and last 4 characters, for example an 11-digit phone becomes
        // 138****5678. Strings of 7 characters or fewer are returned unchanged.
        return s.length() > 7 ? s.substring(0, 3) + "*".repeat(s.length() - 7) + s.substring(s.length() - 4) : s;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        JsonArray found = filter(list, key, value);
        check(found.size() > 0, "记录不存在");
        return found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (value != null && matches(e.getAsJsonObject(), key, value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** An empty or absent wanted value matches anything. */
    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数错误: " + key);
        }
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refusal(400, msg);
        }
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return result(200, "success", data);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static void log(String line) {
        System.out.println("[HospitalServer] " + line);
    }

    // endregion
}

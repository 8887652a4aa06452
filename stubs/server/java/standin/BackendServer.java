package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend, which cannot be had. One server answers on 127.0.0.1:80 (HTTP) and :443 (HTTPS)
 * whatever host the URL names (stubs/hosts points every host of the app here). Its state lives in memory, seeded from
 * stubs/server/data.json; writes change it and later reads show it. Replies carry the modle beans' field names:
 * code 1 (with current_page 1) on success, code 0 otherwise, and a msg that says what happened. /user/getCode writes
 * the SMS code to the log, which stands in for the SMS gateway. Files (images, video, documents, uploaded avatars)
 * are served from generated or uploaded bytes, downloads honour Range.
 * Arguments: data file, keystore (PKCS12), keystore password, log file, start token (logged once both ports listen).
 */
public class BackendServer {
    static final String BASE = "http://app.example";
    static final int DOC_SIZE = 256 * 1024;

    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A request's form or multipart fields and uploaded files. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String opt(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k) {
            String v = opt(k);
            if (v == null) throw new Fail("missing field: " + k);
            return v;
        }

        int num(String k, int d) {
            String v = opt(k);
            try {
                return v == null ? d : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail("not a number: " + k);
            }
        }
    }

    /** A category tree: titles and parents by id, over the levels childone and childtwo. */
    static class Tree {
        final Map<Integer, String> title = new HashMap<>();
        final Map<Integer, Integer> parent = new HashMap<>();

        Tree(JsonArray nodes, int up) {
            for (JsonElement e : nodes) {
                JsonObject n = e.getAsJsonObject();
                int id = n.get("id").getAsInt();
                title.put(id, n.get("title").getAsString());
                parent.put(id, up);
                for (String k : new String[]{"childone", "childtwo"}) {
                    if (n.has(k)) {
                        Tree sub = new Tree(n.getAsJsonArray(k), id);
                        title.putAll(sub.title);
                        parent.putAll(sub.parent);
                    }
                }
            }
        }

        boolean under(int cat, int top) {
            for (int c = cat; c != 0; c = parent.getOrDefault(c, 0)) {
                if (c == top) return true;
            }
            return false;
        }
    }

    final Gson gson = new Gson();
    final JsonObject db;
    final PrintStream log;
    final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final Tree inforTypes, videoTypes, meansTypes;

    BackendServer(JsonObject db, PrintStream log) {
        this.db = db;
        this.log = log;
        inforTypes = new Tree(db.getAsJsonArray("infor_type"), 0);
        videoTypes = new Tree(db.getAsJsonArray("video_type"), 0);
        meansTypes = new Tree(db.getAsJsonArray("means_types"), 0);
        userRoutes();
        contentRoutes();
        materialRoutes();
        askRoutes();
        classRoutes();
        personalRoutes();
    }

    public static void main(String[] args) throws Exception {
        PrintStream log = new PrintStream(new FileOutputStream(args[3]), true, "UTF-8");
        try {
            start(args, log);
        } catch (Exception e) {
            log.println("could not start: " + e);
            System.exit(1);
        }
    }

    static void start(String[] args, PrintStream log) throws Exception {
        JsonObject db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[0])), UTF_8)).getAsJsonObject();
        BackendServer server = new BackendServer(db, log);
        char[] password = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::serve);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        log.println("listening on 127.0.0.1:80 (http) and :443 (https) " + args[4]);
    }

    // ---- HTTP ----

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Function<Req, JsonObject> route = routes.get(path);
            if (route != null) {
                Req q = read(ex);
                JsonObject reply;
                synchronized (this) {
                    try {
                        reply = route.apply(q);
                    } catch (Fail f) {
                        reply = obj("code", 0, "current_page", 0, "msg", f.getMessage());
                    }
                }
                log.println(path + " " + q.p + (q.files.isEmpty() ? "" : " files " + q.files.keySet())
                        + " -> " + reply.get("code") + " " + reply.get("msg") + (ex instanceof HttpsExchange ? " (https)" : ""));
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path)) {
                byte[] b = uploads.get(path);
                send(ex, 200, b.length > 1 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
            } else if (path.matches("/files/video/\\d+\\.mp4")) {
                file(ex, filler(4096, path.hashCode()), "video/mp4", null, false);
            } else if (path.matches("/files/doc/\\d+\\.pdf")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] b = filler(DOC_SIZE, name.hashCode());
                byte[] head = ("%PDF-1.4\n% stand-in document " + name + "\n").getBytes(ISO_8859_1);
                System.arraycopy(head, 0, b, 0, head.length);
                file(ex, b, "application/pdf", name, true);
            } else if (path.matches("/page/(information|courses)/\\d+")) {
                String[] part = path.split("/");
                JsonObject o = one(part[2], part[3]);
                if (o == null) throw new Fail("no page");
                page(ex, o.get("title").getAsString(), o.get("content").getAsString());
            } else if (path.matches("/page/invite/\\w+")) {
                String code = path.substring(path.lastIndexOf('/') + 1);
                page(ex, "邀请码 " + code, "注册后在“我的 - 邀请码”填写好友的邀请码 " + code + "。");
            } else {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(UTF_8));
            }
        } catch (Exception e) {
            log.println(path + " failed: " + e);
            send(ex, 404, "text/plain", String.valueOf(e.getMessage()).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    static void page(HttpExchange ex, String t, String content) throws IOException {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1><p>" + content + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(ex.getRequestURI().getRawQuery(), q);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + m.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!name.find()) continue;
                String value = part.substring(h + 4);
                byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) {
                    q.files.put(name.group(1), bytes);
                } else {
                    q.p.put(name.group(1), new String(bytes, UTF_8));
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded") || body.length == 0) {
            form(new String(body, UTF_8), q);
        } else {
            q.files.put("body", body); // one file sent as the whole body (xUtils does so for a lone file parameter)
        }
        return q;
    }

    static void form(String s, Req q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            try {
                q.p.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /**
     * Sends a file, or the part of it that a "Range: bytes=from-[to]" or "bytes=-suffix" header asks for; paced, at
     * 16 KB each 20 ms as over a slow link, so that a download can be paused before it ends.
     */
    static void file(HttpExchange ex, byte[] data, String type, String name, boolean paced) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        h.set("Accept-Ranges", "bytes");
        if (name != null) h.set("Content-Disposition", "attachment; filename=" + name);
        int from = 0, to = data.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split(",")[0].trim().split("-", 2);
            if (r[0].isEmpty()) {
                from = Math.max(0, data.length - Integer.parseInt(r[1]));
            } else {
                from = Integer.parseInt(r[0]);
                if (r.length > 1 && !r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + data.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : to - from + 1);
        for (int at = from; !head && at <= to; at += 16384) {
            ex.getResponseBody().write(data, at, Math.min(16384, to - at + 1));
            ex.getResponseBody().flush();
            if (paced) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    static byte[] filler(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (i * 31 + seed);
        return b;
    }

    /** A small PNG of one colour, picked from the path. */
    synchronized byte[] image(String path) throws IOException {
        byte[] b = images.get(path);
        if (b == null) {
            BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int y = 0; y < 80; y++) for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(path, b = out.toByteArray());
        }
        return b;
    }

    // ---- state helpers ----

    Stream<JsonObject> rows(String coll) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) l.add(e.getAsJsonObject());
        return l.stream();
    }

    /** Newest first: the highest id first. */
    Stream<JsonObject> newest(String coll, Predicate<JsonObject> filter) {
        return rows(coll).filter(filter).sorted(Comparator.comparingInt((JsonObject o) -> i(o, "id")).reversed());
    }

    JsonObject one(String coll, String id) {
        if (id == null || !id.trim().matches("\\d+")) return null;
        return rows(coll).filter(o -> i(o, "id") == Integer.parseInt(id.trim())).findFirst().orElse(null);
    }

    JsonObject need(String coll, Req q, String key, String what) {
        JsonObject o = one(coll, q.need(key));
        if (o == null) throw new Fail("unknown " + what + ": " + q.p.get(key));
        return o;
    }

    JsonObject user(Req q) {
        JsonObject u = one("users", q.opt("uid"));
        if (u == null) throw new Fail("unknown user: " + q.p.get("uid"));
        return u;
    }

    JsonObject add(String coll, JsonObject o) {
        o.addProperty("id", rows(coll).mapToInt(r -> i(r, "id")).max().orElse(0) + 1);
        if (!o.has("create_time")) o.addProperty("create_time", now());
        db.getAsJsonArray(coll).add(o);
        return o;
    }

    static int i(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A JSON object of the given names and values. */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : gson.toJsonTree(kv[k + 1]));
        return o;
    }

    JsonObject ok(String msg, Object... more) {
        JsonObject o = obj(more);
        o.addProperty("code", 1);
        o.addProperty("current_page", 1);
        o.addProperty("msg", msg);
        return o;
    }

    /** The page asked for by page (from 1) and pageNumber (rows per page, 10 if not sent). */
    static List<JsonObject> page(Req q, Stream<JsonObject> all) {
        int size = Math.max(1, q.num("pageNumber", 10));
        return all.skip((long) (Math.max(1, q.num("page", 1)) - 1) * size).limit(size).collect(Collectors.toList());
    }

    JsonObject list(Req q, String what, Stream<JsonObject> all) {
        List<JsonObject> l = page(q, all);
        return ok(l.size() + " " + what + " on page " + Math.max(1, q.num("page", 1)), "data", l);
    }

    boolean fav(String uid, String kind, int id) {
        return rows("houses").anyMatch(h -> s(h, "uid").equals(uid) && s(h, "kind").equals(kind) && i(h, "id") == id);
    }

    static boolean titled(JsonObject o, String keyword) {
        return keyword == null || s(o, "title").toLowerCase().contains(keyword.toLowerCase());
    }

    // ---- views: stored rows plus the fields the client reads ----

    JsonObject article(JsonObject a, String uid) {
        JsonObject o = a.deepCopy();
        o.addProperty("pid", inforTypes.title.getOrDefault(i(a, "pid"), ""));
        o.addProperty("model", 38);
        o.addProperty("webUrl", BASE + "/page/information/" + i(a, "id"));
        o.addProperty("url", BASE + "/page/information/" + i(a, "id"));
        o.addProperty("house_state", fav(uid, "information", i(a, "id")) ? 1 : 2);
        o.add("read_num", a.get("click_num"));
        return o;
    }

    JsonObject video(JsonObject v, String uid) {
        JsonObject o = v.deepCopy();
        o.addProperty("pid", videoTypes.title.getOrDefault(i(v, "pid"), ""));
        o.addProperty("model", 48);
        o.addProperty("url", BASE + "/files/video/" + i(v, "id") + ".mp4");
        o.addProperty("house_state", fav(uid, "video", i(v, "id")) ? 1 : 2);
        o.add("click_num", v.get("read_num"));
        return o;
    }

    JsonObject material(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("types_title", meansTypes.title.getOrDefault(i(m, "pid"), ""));
        return o;
    }

    JsonObject course(JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        o.addProperty("webUrl", BASE + "/page/courses/" + i(c, "id"));
        o.addProperty("house_state", fav(uid, "course", i(c, "id")) ? 1 : 2);
        return o;
    }

    /** A user's words (comment, reply) with the user's name and avatar. */
    JsonObject said(JsonObject r) {
        JsonObject u = one("users", s(r, "uid"));
        JsonObject o = r.deepCopy();
        o.addProperty("username", u == null ? "" : s(u, "nickname"));
        o.addProperty("avatarUrl", u == null ? "" : s(u, "avatarUrl"));
        return o;
    }

    JsonObject ask(JsonObject a, String uid, Predicate<JsonObject> replies) {
        JsonObject o = said(a);
        o.addProperty("titles", s(a, "title"));
        o.addProperty("inter", rows("ask_types").filter(t -> i(t, "id") == i(a, "inter")).map(t -> s(t, "title")).findFirst().orElse(""));
        o.addProperty("house_state", fav(uid, "ask", i(a, "id")) ? 1 : 2);
        o.add("child", gson.toJsonTree(newest("replies", r -> i(r, "ask") == i(a, "id") && replies.test(r)).map(this::said).collect(Collectors.toList())));
        return o;
    }

    String typeTitle(String coll, int id) {
        return rows(coll).filter(t -> i(t, "id") == id).map(t -> s(t, "title")).findFirst().orElse("");
    }

    JsonObject bclass(JsonObject c, String uid) {
        JsonObject o = c.deepCopy();
        o.addProperty("model", 43);
        o.addProperty("b_subject", typeTitle("subject", i(c, "subject_id")));
        o.addProperty("b_class_type", typeTitle("class_type", i(c, "class_type_id")));
        o.addProperty("b_campus", typeTitle("campus", i(c, "campus_id")));
        o.addProperty("view", i(c, "view") + (int) rows("follows").filter(f -> i(f, "bclass_id") == i(c, "id")).count());
        o.addProperty("is_uids", rows("follows").anyMatch(f -> i(f, "bclass_id") == i(c, "id") && s(f, "uid").equals(uid)) ? 1 : 0);
        return o;
    }

    JsonObject order(JsonObject r) {
        JsonObject o = bclass(one("classes", s(r, "bclass_id")), s(r, "uid"));
        for (Map.Entry<String, JsonElement> e : r.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    // ---- routes ----

    void on(String path, Function<Req, JsonObject> route) {
        routes.put(path, route);
    }

    void checkCode(String mobile, String code) {
        if (!code.equals(sms.get(mobile))) throw new Fail("wrong SMS code for " + mobile);
        sms.remove(mobile);
    }

    JsonObject byMobile(String mobile) {
        return rows("users").filter(u -> s(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    static final String[] FAVOURITES = {"information", "video", "ask", "course"};
    static final String[] FAVOURITE_ROWS = {"information", "videos", "asks", "courses"};

    void userRoutes() {
        on("/user/getCode", q -> {
            String mobile = q.need("mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(mobile, code);
            log.println("SMS code for " + mobile + ": " + code);
            return ok("verification code sent to " + mobile);
        });
        on("/user/login", q -> {
            JsonObject u = byMobile(q.need("mobile"));
            if (u == null || !s(u, "password").equals(q.need("password"))) throw new Fail("wrong mobile or password");
            JsonObject o = u.deepCopy();
            o.remove("password");
            return ok("signed in as " + s(u, "nickname"), "data", o);
        });
        on("/user/regist", q -> {
            JsonObject u = new JsonObject();
            for (String k : new String[]{"username", "password", "mobile", "code", "region", "grade"}) u.addProperty(k, q.need(k));
            if (byMobile(q.need("mobile")) != null) throw new Fail("mobile " + q.need("mobile") + " is already registered");
            checkCode(q.need("mobile"), q.need("code"));
            u.remove("code");
            u.addProperty("nickname", q.need("username"));
            for (String k : new String[]{"sex", "birthday", "school", "avatarUrl", "studentId"}) u.addProperty(k, "");
            for (String k : new String[]{"unique", "types"}) if (q.opt(k) != null) u.addProperty(k, q.opt(k));
            add("users", u);
            u.addProperty("studentId", String.format("S%04d", i(u, "id")));
            return ok("registered " + q.need("username") + " with mobile " + q.need("mobile"));
        });
        on("/user/reset", q -> {
            JsonObject u = byMobile(q.need("mobile"));
            if (u == null) throw new Fail("unknown user: no account with mobile " + q.need("mobile"));
            String password = q.need("password");
            checkCode(q.need("mobile"), q.need("code"));
            u.addProperty("password", password);
            return ok("password reset for " + q.need("mobile"));
        });
        on("/user/editMobile", q -> {
            JsonObject u = user(q);
            String mobile = q.need("mobile");
            if (byMobile(mobile) != null) throw new Fail("mobile " + mobile + " is already registered");
            checkCode(mobile, q.need("code"));
            u.addProperty("mobile", mobile);
            return ok("mobile changed to " + mobile);
        });
        on("/user/getInfor", q -> {
            int type = q.num("type", 0);
            if (type != 1 && type != 2) throw new Fail("unknown type: " + q.p.get("type") + " (1 grades, 2 regions)");
            return ok(type == 1 ? "grades" : "regions", "data", db.get(type == 1 ? "grades" : "regions"));
        });
        on("/user/edit", q -> {
            JsonObject u = user(q);
            for (String k : new String[]{"nickname", "sex", "birthday", "grade", "school", "avatarUrl"}) {
                if (q.opt(k) != null) {
                    u.addProperty(k, q.opt(k));
                    return ok(k + " saved");
                }
            }
            throw new Fail("missing field: one of nickname, sex, birthday, grade, school, avatarUrl");
        });
        on("/user/imgSaveApp", q -> {
            byte[] b = q.files.getOrDefault("file", q.files.get("body"));
            if (b == null || b.length == 0) throw new Fail("missing field: file");
            String path = "/uploads/" + (uploads.size() + 1) + (b[0] == (byte) 0x89 ? ".png" : ".jpg");
            uploads.put(path, b);
            return ok("image stored", "path", BASE + path);
        });
        on("/user/addHouse", q -> {
            JsonObject u = user(q);
            for (int k = 0; k < FAVOURITES.length; k++) {
                if (q.opt(FAVOURITES[k]) != null) {
                    JsonObject item = need(FAVOURITE_ROWS[k], q, FAVOURITES[k], FAVOURITES[k]);
                    if (fav(s(u, "id"), FAVOURITES[k], i(item, "id"))) return ok("already in favourites");
                    db.getAsJsonArray("houses").add(obj("uid", i(u, "id"), "kind", FAVOURITES[k], "id", i(item, "id"), "time", now()));
                    return ok("added to favourites");
                }
            }
            throw new Fail("missing field: one of information, video, ask, course");
        });
        on("/user/remHouse", q -> {
            JsonObject u = user(q);
            for (String kind : FAVOURITES) {
                if (q.opt(kind) != null) {
                    int id = q.num(kind, 0);
                    boolean removed = db.getAsJsonArray("houses").asList().removeIf(e -> s(e.getAsJsonObject(), "uid").equals(s(u, "id"))
                            && s(e.getAsJsonObject(), "kind").equals(kind) && i(e.getAsJsonObject(), "id") == id);
                    if (!removed) throw new Fail("not in favourites");
                    return ok("removed from favourites");
                }
            }
            throw new Fail("missing field: one of information, video, ask, course");
        });
        on("/user/findHouse", q -> {
            String uid = s(user(q), "id");
            List<JsonObject> l = new ArrayList<>();
            rows("houses").filter(h -> s(h, "uid").equals(uid)).sorted(Comparator.comparingInt((JsonObject h) -> i(h, "time")).reversed()).forEach(h -> {
                int k = Arrays.asList(FAVOURITES).indexOf(s(h, "kind"));
                JsonObject item = one(FAVOURITE_ROWS[k], s(h, "id"));
                JsonObject o = k == 0 ? article(item, uid) : k == 1 ? video(item, uid) : k == 2 ? ask(item, uid, r -> true) : course(item, uid);
                o.addProperty("types", k + 1);
                l.add(o);
            });
            return ok(l.size() + " favourites", "data", l);
        });
    }

    /** Articles (model 38; activities with types=act), videos (48) or materials (35) with the keyword in the title. */
    Stream<JsonObject> found(Req q, String model) {
        String keyword = q.opt("keyword");
        int pid = q.num("pid", 0);
        String uid = q.opt("uid");
        if ("38".equals(model)) {
            boolean act = "act".equals(q.opt("types"));
            return newest("information", a -> (i(a, "act") == 1) == act && titled(a, keyword) && (pid == 0 || inforTypes.under(i(a, "pid"), pid)))
                    .map(a -> article(a, uid));
        } else if ("48".equals(model)) {
            return newest("videos", v -> titled(v, keyword) && (pid == 0 || videoTypes.under(i(v, "pid"), pid))).map(v -> video(v, uid));
        } else if ("35".equals(model)) {
            return newest("materials", m -> titled(m, keyword) && (pid == 0 || meansTypes.under(i(m, "pid"), pid))).map(this::material);
        }
        throw new Fail("unknown model: " + model + " (38 articles, 48 videos, 35 materials)");
    }

    void contentRoutes() {
        on("/api/lunbo", q -> ok("banners", "data", db.get("banners")));
        on("/api/infor_type", q -> ok("article categories", "data", db.get("infor_type")));
        on("/api/video_type", q -> ok("video categories", "data", db.get("video_type")));
        on("/api/information", q -> list(q, "articles", found(q, "38")));
        on("/api/video", q -> list(q, "videos", found(q, "48")));
        on("/api/search", q -> list(q, "results", found(q, q.need("model"))));
        on("/api/getAct", q -> {
            q.p.put("types", "act");
            return list(q, "activities", found(q, "38"));
        });
        on("/api/getCourse", q -> list(q, "tutorials", rows("courses").map(c -> course(c, q.opt("uid")))));
        on("/api/getOne", q -> {
            boolean isVideo = "48".equals(q.opt("model"));
            if (!isVideo && !"38".equals(q.opt("model"))) throw new Fail("unknown model: " + q.p.get("model"));
            JsonObject o = isVideo ? need("videos", q, "id", "video") : need("information", q, "id", "article");
            return ok(s(o, "title"), "data", isVideo ? video(o, q.opt("uid")) : article(o, q.opt("uid")));
        });
        on("/api/getComment", q -> {
            String types = q.need("types"), mid = q.need("mid");
            return list(q, "comments", newest("comments", c -> s(c, "types").equals(types) && s(c, "mid").equals(mid)).map(this::said));
        });
        on("/api/addComment", q -> {
            JsonObject u = user(q);
            String rowsOf = "1".equals(q.need("types")) ? "information" : "2".equals(q.need("types")) ? "videos" : "6".equals(q.need("types")) ? "courses" : null;
            if (rowsOf != null) need(rowsOf, q, "mid", "item");
            add("comments", obj("types", q.need("types"), "mid", q.need("mid"), "uid", i(u, "id"), "title", q.need("title")));
            return ok("3".equals(q.need("types")) ? "suggestion received, thank you" : "comment posted");
        });
    }

    void materialRoutes() {
        on("/api/getTypesMeans", q -> ok("material categories", "means", db.get("means_types")));
        on("/api/getMeansIndex", q -> list(q, "materials", found(q, "35")));
        on("/api/searchMeans", q -> list(q, "materials", found(q, "35")));
        on("/api/saveMeans", q -> {
            JsonObject m = need("materials", q, "id", "material");
            m.addProperty("view", i(m, "view") + 1);
            return ok("views of " + s(m, "title") + ": " + i(m, "view"));
        });
        on("/api/getDocMeansIndex", q -> {
            JsonObject m = need("materials", q, "id", "material");
            List<JsonObject> l = rows("docs").filter(d -> i(d, "mid") == i(m, "id")).map(d -> {
                JsonObject o = d.deepCopy();
                o.addProperty("pid", s(m, "title"));
                o.addProperty("url", BASE + "/files/doc/" + i(d, "id") + ".pdf");
                return o;
            }).collect(Collectors.toList());
            return ok(l.size() + " documents of " + s(m, "title"), "data", l);
        });
        on("/api/saveDocMeans", q -> {
            JsonObject d = need("docs", q, "id", "document");
            d.addProperty("view", i(d, "view") + 1);
            return ok("downloads of " + s(d, "title") + ": " + i(d, "view"));
        });
    }

    void askRoutes() {
        on("/api/getTypes", q -> {
            JsonObject o = ok("categories");
            for (String k : new String[]{"quarter", "subject", "class_type", "campus", "bgrade", "bclass_time"}) o.add(k, db.get(k));
            o.add("ask", db.get("ask_types"));
            return o;
        });
        on("/api/getAsk", q -> {
            int inter = q.num("inter", 0);
            return list(q, "questions", newest("asks", a -> inter == 0 || i(a, "inter") == inter).map(a -> ask(a, q.opt("uid"), r -> true)));
        });
        on("/api/searchAsk", q -> list(q, "questions", newest("asks", a -> titled(a, q.opt("keyword"))).map(a -> ask(a, q.opt("uid"), r -> true))));
        on("/api/getAskOne", q -> {
            JsonObject o = ask(need("asks", q, "id", "question"), q.opt("uid"), r -> true);
            List<JsonObject> replies = page(q, newest("replies", r -> i(r, "ask") == i(o, "id")).map(this::said));
            o.add("child", gson.toJsonTree(replies));
            return ok(replies.size() + " replies on page " + Math.max(1, q.num("page", 1)), "data", o);
        });
        on("/api/addAsk", q -> {
            JsonObject u = user(q);
            add("asks", obj("uid", i(u, "id"), "inter", i(need("ask_types", q, "inter", "category"), "id"), "title", q.need("title"),
                    "content", q.need("content"), "view", 0));
            return ok("question posted");
        });
        on("/api/addReplay", q -> {
            JsonObject u = user(q);
            add("replies", obj("ask", i(need("asks", q, "ask", "question"), "id"), "uid", i(u, "id"), "title", q.need("title")));
            return ok("reply posted");
        });
        on("/api/getAskQue", q -> {
            String uid = s(user(q), "id");
            return ok("questions and replies of user " + uid,
                    "ask", page(q, newest("asks", a -> s(a, "uid").equals(uid)).map(a -> ask(a, uid, r -> true))),
                    "replay", page(q, newest("asks", a -> rows("replies").anyMatch(r -> i(r, "ask") == i(a, "id") && s(r, "uid").equals(uid)))
                            .map(a -> ask(a, uid, r -> s(r, "uid").equals(uid)))));
        });
    }

    static final String[] FILTERS = {"quarter_id", "subject_id", "class_type_id", "campus_id", "bgrade_id", "bclass_time_id"};

    JsonObject orderOf(String id) {
        JsonObject o = one("orders", id);
        if (o == null) throw new Fail("unknown order: " + id);
        if ("1".equals(s(o, "is_lose"))) throw new Fail("order " + id + " is cancelled");
        return o;
    }

    List<JsonObject> ordersOf(Req q) {
        return Arrays.stream(q.need("id").split(",")).map(this::orderOf).collect(Collectors.toList());
    }

    void classRoutes() {
        on("/api/bclass2", q -> {
            JsonObject o = list(q, "classes", rows("classes").filter(c -> {
                for (String f : FILTERS) if (q.num(f, 0) != 0 && i(c, f) != q.num(f, 0)) return false;
                return true;
            }).map(c -> bclass(c, q.opt("uid"))));
            for (String k : new String[]{"quarter", "subject", "class_type", "campus", "bclass_time"}) o.add(k, db.get(k));
            return o;
        });
        on("/api/getUserBclass", q -> {
            String uid = s(user(q), "id");
            return list(q, "followed classes", rows("follows").filter(f -> s(f, "uid").equals(uid))
                    .map(f -> bclass(one("classes", s(f, "bclass_id")), uid)));
        });
        on("/api/saveData", q -> {
            JsonObject u = user(q);
            if (q.opt("bclass_id") != null) {
                JsonObject c = need("classes", q, "bclass_id", "class");
                if (i(c, "bstatus") != 1) throw new Fail(s(c, "title1") + " is full");
                if (rows("orders").anyMatch(r -> i(r, "uid") == i(u, "id") && i(r, "bclass_id") == i(c, "id") && "0".equals(s(r, "is_lose"))))
                    throw new Fail("already signed up for " + s(c, "title1"));
                String price = q.opt("price") == null ? s(c, "price") : q.opt("price");
                JsonObject r = add("orders", obj("uid", i(u, "id"), "bclass_id", i(c, "id"), "primary", 0, "pay_status", "0", "is_lose", "0",
                        "price", price, "f_price", q.opt("f_price") == null ? "0" : q.opt("f_price"),
                        "pay_price", q.opt("pay_price") == null ? price : q.opt("pay_price"),
                        "telphone", q.opt("telphone") == null ? s(u, "mobile") : q.opt("telphone"), "body", q.opt("body") == null ? "-1" : q.opt("body")));
                c.addProperty("r_num", i(c, "r_num") + 1);
                if (i(c, "r_num") >= i(c, "num")) c.addProperty("bstatus", 2);
                return ok("signed up for " + s(c, "title1") + ", unpaid order " + i(r, "id"));
            }
            JsonObject c = need("classes", q, "id", "class");
            String type = q.need("b_type");
            db.getAsJsonArray("follows").asList().removeIf(e -> i(e.getAsJsonObject(), "uid") == i(u, "id") && i(e.getAsJsonObject(), "bclass_id") == i(c, "id"));
            if ("1".equals(type)) {
                db.getAsJsonArray("follows").add(obj("uid", i(u, "id"), "bclass_id", i(c, "id")));
                return ok("following " + s(c, "title1"));
            } else if ("2".equals(type)) {
                return ok("no longer following " + s(c, "title1"));
            }
            throw new Fail("unknown b_type: " + type + " (1 follow, 2 unfollow)");
        });
        on("/api/getChangeOrder", q -> {
            String uid = s(user(q), "id");
            return list(q, "orders that can change class", newest("orders", r -> s(r, "uid").equals(uid) && i(r, "primary") == 1
                    && "0".equals(s(r, "is_lose"))).map(this::order));
        });
        on("/api/getTclass", q -> {
            JsonObject was = one("classes", s(orderOf(q.need("order_id")), "bclass_id"));
            int subject = q.num("subject_id", 0) == 0 ? i(was, "subject_id") : q.num("subject_id", 0);
            int type = q.num("class_type_id", 0), time = q.num("bclass_time_id", 0);
            JsonObject o = list(q, "classes to change to", rows("classes").filter(c -> i(c, "id") != i(was, "id") && i(c, "subject_id") == subject
                    && (type == 0 || i(c, "class_type_id") == type) && (time == 0 || i(c, "bclass_time_id") == time)).map(c -> bclass(c, null)));
            o.add("class_type", obj("id", i(was, "class_type_id"), "title", typeTitle("class_type", i(was, "class_type_id"))));
            return o;
        });
        on("/api/saveTclass", q -> {
            JsonObject r = orderOf(q.need("order_id"));
            JsonObject c = need("classes", q, "hclass_id", "class");
            if (i(c, "bstatus") != 1) throw new Fail(s(c, "title1") + " is full");
            r.addProperty("bclass_id", i(c, "id"));
            return ok("order " + i(r, "id") + " changed to " + s(c, "title1"));
        });
        on("/api/getUserOrder", q -> {
            String uid = s(user(q), "id");
            return ok("orders and pre-selections of user " + uid,
                    "order", page(q, newest("orders", r -> s(r, "uid").equals(uid) && i(r, "primary") == 1).map(this::order)),
                    "order_y", page(q, newest("orders", r -> s(r, "uid").equals(uid) && i(r, "primary") == 0 && "0".equals(s(r, "is_lose"))).map(this::order)));
        });
        on("/api/saveOrder", q -> {
            List<JsonObject> l = ordersOf(q);
            if (q.opt("is_lose") != null) {
                for (JsonObject r : l) if ("1".equals(s(r, "pay_status"))) throw new Fail("order " + i(r, "id") + " is paid");
                for (JsonObject r : l) r.addProperty("is_lose", q.opt("is_lose"));
                return ok("order " + q.need("id") + " cancelled");
            } else if (q.opt("primary") != null) {
                for (JsonObject r : l) r.addProperty("primary", 1);
                return ok(l.size() + " classes moved to my orders, unpaid");
            }
            throw new Fail("missing field: is_lose or primary");
        });
        on("/api/pay", q -> {
            double total = 0;
            int uid = 0;
            for (JsonObject r : ordersOf(q)) {
                if ("1".equals(s(r, "pay_status"))) throw new Fail("order " + i(r, "id") + " is paid already");
                total += Double.parseDouble(s(r, "pay_price"));
                uid = i(r, "uid");
            }
            if (q.opt("coupon") != null) {
                for (String id : q.opt("coupon").split(",")) {
                    JsonObject c = one("coupons", id);
                    if (c == null || i(c, "uid") != uid) throw new Fail("unknown coupon: " + id);
                    if (i(c, "overtime") == 1 || !"0".equals(s(c, "use_state"))) throw new Fail("coupon not usable: " + id);
                    total -= Double.parseDouble(s(c, "money"));
                }
            }
            String msg = String.format("pay %.2f for order %s", Math.max(0, total), q.need("id"));
            String trade = q.need("id").replace(',', '-');
            if ("alipay".equals(q.need("types"))) {
                return ok(msg, "glid", "order-" + trade, "appid", "stand-in-alipay-app", "admin", "stand-in-seller",
                        "keysy", signingKey(), "notify_url", BASE + "/api/payNotify");
            } else if ("wxpay".equals(q.need("types"))) {
                return ok(msg, "appidwx", "wx-stand-in-app", "mch_id", "stand-in-merchant", "mch_key", String.format("%032x", new BigInteger(128, random)),
                        "dataWx", obj("prepay_id", "wx" + System.currentTimeMillis() + "-" + trade));
            }
            throw new Fail("unknown types: " + q.need("types") + " (alipay or wxpay)");
        });
        on("/api/getCoupon", q -> {
            String uid = s(user(q), "id");
            return list(q, "coupons", newest("coupons", c -> s(c, "uid").equals(uid)));
        });
    }

    String signingKey;

    /** An RSA private key (PKCS#8, Base64) for the client to sign the pay request with. */
    String signingKey() {
        if (signingKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                signingKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
            } catch (Exception e) {
                throw new Fail(e.toString());
            }
        }
        return signingKey;
    }

    /** A user's own invitation code. */
    static String invite(JsonObject u) {
        return String.format("YJZ%04d", i(u, "id"));
    }

    void personalRoutes() {
        on("/api/getUserMsg", q -> {
            String uid = s(user(q), "id");
            return list(q, "messages", newest("messages", m -> s(m, "uid").equals(uid)));
        });
        on("/api/getFeedback", q -> {
            String uid = s(user(q), "id");
            return list(q, "feedback", newest("feedback", f -> s(f, "uid").equals(uid)));
        });
        on("/api/addFeedback", q -> {
            JsonObject u = user(q);
            add("feedback", obj("uid", i(u, "id"), "title", q.opt("title") == null ? "" : q.opt("title"), "content", q.need("content"),
                    "pro_state", "0", "reply", new JsonArray()));
            return ok("feedback received");
        });
        on("/api/campus", q -> list(q, "campuses", rows("schools")));
        on("/api/getGongZong", q -> ok("official-account articles", "data", obj("arr", newest("gongzong", g -> true).collect(Collectors.toList()))));
        on("/api/getInviteCode", q -> {
            JsonObject u = user(q);
            return ok("invitation code of user " + i(u, "id"), "invite_code", invite(u), "url", BASE + "/page/invite/" + invite(u));
        });
        on("/api/saveInviteCode", q -> {
            JsonObject u = user(q);
            String code = q.need("invite_code").trim();
            JsonObject friend = rows("users").filter(f -> invite(f).equalsIgnoreCase(code)).findFirst().orElse(null);
            if (friend == null) throw new Fail("unknown invitation code: " + code);
            if (i(friend, "id") == i(u, "id")) throw new Fail("that is your own invitation code");
            if (u.has("inviter")) throw new Fail("an invitation code was entered already");
            u.addProperty("inviter", i(friend, "id"));
            return ok("invited by " + s(friend, "nickname"));
        });
    }
}

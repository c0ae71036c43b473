// Stand-in for the app's API server (not available here): the MobileAppv2 endpoints the app calls, and the OSS uploads.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * 接口服务器的替身: 监听 127.0.0.1, 接口 POST /MobileAppv2/&lt;path&gt;(表单字段), 回 {code, info, data}, 200 为成功;
 * 登录用户由请求头 uid + token 认出; 数据在内存里, 启动时从旁边的 seed.json 读入.
 * 其它路径是 OSS: PUT 存文件, GET 取回.
 */
public class ApiServer {

    private static final String BUCKET = "valratec";
    private static final String[] THIRD = {"weixin", "qq", "sina"};
    /** 动态的种类(unread 的键), 其推送类型的前两个字母, 动作 */
    private static final List<String> DYNAMIC = Arrays.asList("dianzan", "pinglun", "shoucang", "fenxiang", "guanzhu");
    private static final String[] DYNAMIC_GENRE = {"DZ", "PL", "SC", "FX", "GZ"};
    private static final String[] DYNAMIC_DONE = {"赞", "评论", "收藏", "分享", "关注"};

    interface Handler {
        Object handle(Req q) throws Fail;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** 不套 {code, info, data} 的回答 */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    class Req {
        final Map<String, String> f;
        final JsonObject user;
        String info = "成功";

        Req(Map<String, String> f, JsonObject user) {
            this.f = f;
            this.user = user;
        }

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        long l(String k) throws Fail {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误: " + k);
            }
        }

        /** 逗号分隔的 id */
        List<Long> ids(String k) throws Fail {
            List<Long> list = new ArrayList<>();
            try {
                for (String s : s(k).split(",")) if (!s.trim().isEmpty()) list.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误: " + k);
            }
            return list;
        }

        JsonObject me() throws Fail {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }

        long vid() {
            return user == null ? 0 : id(user);
        }

        /** 分页: 表单的 offset 和 size(客户端不传 size 时用该接口的页长) */
        <T> List<T> page(List<T> list, int size) throws Fail {
            int from = f.containsKey("offset") ? (int) l("offset") : 0;
            int n = f.containsKey("size") ? (int) l("size") : size;
            return list.subList(Math.max(0, Math.min(from, list.size())), Math.max(0, Math.min(from + n, list.size())));
        }
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonObject db;
    private final HttpServer server;
    private long nextId = 100000;

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("apiserver: listening on " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** 最近发到该手机号的验证码(短信/语音网关的替身) */
    public String code(String phone) {
        JsonObject c = codes.get(phone);
        return c == null ? null : str(c, "code");
    }

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        try (Reader r = new InputStreamReader(in != null ? in : Files.newInputStream(new File("stubs/apiserver/seed.json").toPath()), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        routes();
    }

    // ============================== HTTP ==============================

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/MobileAppv2/")) {
                call(ex, path.substring("/MobileAppv2/".length()), body);
            } else if ("PUT".equals(ex.getRequestMethod())) {
                // The PUT's Content-Type header is not kept, and a later GET guesses the type from
                // the bytes; OSS serves the Content-Type given at upload.
                files.put(path.substring(1), body);
                ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase() + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                byte[] file = files.get(path.substring(1));
                // A missing object gives 404 with a plain-text body here, while OSS answers with
                // an XML error document whose code is NoSuchKey.
                if (file == null) send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type(file), file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String name, byte[] body) throws IOException {
        Handler h = api.get(name);
        if (h == null) {
            send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String uid = ex.getRequestHeaders().getFirst("uid"), token = ex.getRequestHeaders().getFirst("token");
        JsonObject user = token == null ? null
                : rows("users").filter(u -> String.valueOf(id(u)).equals(uid) && token.equals(str(u, "token"))).findFirst().orElse(null);
        Req q = new Req(form, user);
        JsonObject envelope;
        try {
            Object data = h.handle(q);
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).body);
                return;
            }
            envelope = o("code", 200, "info", q.info, "data", data);
        } catch (Fail f) {
            envelope = o("code", f.code, "info", f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String type(byte[] file) throws IOException {
        String t = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
        return t != null ? t : "application/octet-stream";
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ============================== 存储 ==============================

    private Stream<JsonObject> rows(String coll) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) list.add(e.getAsJsonObject());
        return list.stream();
    }

    /** 按字段相等查找, 如 where("praises", "user", 1, "kind", "opus") */
    private Stream<JsonObject> where(String coll, Object... kv) {
        return rows(coll).filter(r -> {
            for (int i = 0; i < kv.length; i += 2) if (!str(r, (String) kv[i]).equals(String.valueOf(kv[i + 1]))) return false;
            return true;
        });
    }

    private JsonObject one(String coll, long id, String missing) throws Fail {
        return where(coll, "id", id).filter(r -> !bool(r, "del")).findFirst().orElseThrow(() -> new Fail(404, missing));
    }

    private void add(String coll, JsonObject row) {
        db.getAsJsonArray(coll).add(row);
    }

    private void remove(String coll, JsonObject row) {
        db.getAsJsonArray(coll).remove(row);
    }

    /** 有则删(回 false), 无则加(回 true): 点赞, 收藏, 关注 */
    private boolean toggle(String coll, Object... kv) {
        JsonObject found = where(coll, kv).findFirst().orElse(null);
        if (found != null) {
            remove(coll, found);
            return false;
        }
        JsonObject row = o(kv);
        row.addProperty("time", now());
        add(coll, row);
        return true;
    }

    /** 新的在前: 按 createTime (没有时按 time) 排, 同一时刻或无时间的后加的在前 */
    private static List<JsonObject> newest(Stream<JsonObject> s) {
        List<JsonObject> list = s.collect(Collectors.toList());
        Collections.reverse(list);
        list.sort(Comparator.comparingLong((JsonObject r) -> r.has("createTime") ? num(r, "createTime") : num(r, "time")).reversed());
        return list;
    }

    private long newId() {
        return nextId++;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(seconds * 1000));
    }

    private static String today() {
        return day(now());
    }

    private static long id(JsonObject r) {
        return num(r, "id");
    }

    private static long num(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    private static String str(JsonObject r, String k) {
        JsonElement e = r == null ? null : r.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean bool(JsonObject r, String k) {
        return r.has(k) && r.get(k).getAsBoolean();
    }

    private static JsonArray arr(JsonObject r, String k) {
        return r.has(k) ? r.getAsJsonArray(k) : new JsonArray();
    }

    private JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) r.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return r;
    }

    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    // ============================== 用户 ==============================

    private JsonObject row(String coll, long id) {
        return rows(coll).filter(r -> id(r) == id).findFirst().orElse(null);
    }

    private JsonObject userOf(long id, JsonObject viewer) {
        JsonObject u = row("users", id);
        return u == null ? null : user(u, viewer);
    }

    private JsonObject userById(long id) throws Fail {
        return one("users", id, "用户不存在");
    }

    private JsonObject byPhone(String phone) {
        return where("users", "phone", phone).findFirst().orElse(null);
    }

    /** 绑定了该第三方账号(weixin/qq/sina + uid)的用户 */
    private JsonObject byThird(String type, String uid) {
        return rows("users").filter(u -> u.has("third") && u.getAsJsonObject("third").has(type)
                && str(u.getAsJsonObject("third").getAsJsonObject(type), "uid").equals(uid)).findFirst().orElse(null);
    }

    /** 登录类接口回的当前用户, 带新 token */
    private JsonObject self(JsonObject u, String client) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        if (!client.isEmpty()) u.addProperty("client", client);
        JsonObject r = user(u, u);
        r.addProperty("phone", str(u, "phone"));
        r.addProperty("token", str(u, "token"));
        r.addProperty("client", str(u, "client"));
        return r;
    }

    /** 0 未关注 1 已关注 2 互相关注 */
    private int relation(long from, long to) {
        if (!where("follows", "from", from, "to", to).findFirst().isPresent()) return 0;
        return where("follows", "from", to, "to", from).findFirst().isPresent() ? 2 : 1;
    }

    private boolean signedToday(JsonObject u) {
        return day(num(u, "sign_time")).equals(today());
    }

    private JsonObject user(JsonObject u, JsonObject viewer) {
        long id = id(u), vid = viewer == null ? 0 : id(viewer);
        String fans = String.valueOf(fans(u)), follows = String.valueOf(where("follows", "from", id).count());
        JsonObject extra = o("bind", str(u, "phone").isEmpty() ? "0" : str(u, "phone"), "city", str(u, "city"),
                "province", str(u, "province"), "content", str(u, "content"), "level", String.valueOf(num(u, "level")),
                "fans_count", fans, "fansCount", fans, "followCount", follows, "follow", String.valueOf(relation(vid, id)),
                "black", where("blacks", "from", vid, "to", id).findFirst().isPresent() ? "1" : "0",
                "sign_time", String.valueOf(num(u, "sign_time")), "clarity", u.has("clarity") ? str(u, "clarity") : null);
        JsonObject third = u.has("third") ? u.getAsJsonObject("third") : new JsonObject();
        for (String t : THIRD) {
            extra.addProperty("bind_" + t, third.has(t) ? "1" : "0");
            extra.addProperty(t + "_name", third.has(t) ? str(third.getAsJsonObject(t), "name") : "");
        }
        return o("id", id, "user_id", String.valueOf(id), "nick", str(u, "nick"), "avatar", url(str(u, "avatar")),
                "cover", url(str(u, "cover")), "gender", num(u, "gender"), "is_sign", signedToday(u) ? 1 : 0, "extra", extra);
    }

    private List<JsonObject> users(Stream<JsonObject> s, JsonObject viewer) {
        return s.map(u -> user(u, viewer)).collect(Collectors.toList());
    }

    private long fans(JsonObject u) {
        return where("follows", "to", id(u)).count();
    }

    // ============================== 验证码 ==============================

    /** kind: 0 注册 1 找回/修改密码 3 绑定新手机 "" 不查账号 */
    private Object sendCode(Req q, String kind) throws Fail {
        String phone = q.s("account");
        if (!phone.matches("^1\\d{10}$")) throw new Fail(601, "手机号格式不正确");
        boolean exists = byPhone(phone) != null;
        if (exists && (kind.equals("0") || kind.equals("3"))) throw new Fail(1001, "用户已存在");
        if (!exists && kind.equals("1")) throw new Fail(1004, "用户不存在");
        JsonObject c = codes.get(phone);
        if (c != null && now() - num(c, "time") < 60) throw new Fail(1005, "验证码已发送，请稍后再试");
        long sent = c != null && today().equals(str(c, "day")) ? num(c, "sent") : 0;
        if (sent >= 10) throw new Fail(1023, "今日验证码发送次数已达上限");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, o("code", code, "time", now(), "day", today(), "sent", sent + 1));
        System.out.println("apiserver: code " + code + " sent to " + phone);
        q.info = "验证码已发送";
        return null;
    }

    private void checkCode(Req q) throws Fail {
        if (q.s("code").isEmpty()) throw new Fail(1005, "验证码不能为空");
        if (!q.s("code").equals(code(q.s("account")))) throw new Fail(1006, "验证码错误");
    }

    private void useCode(Req q) {
        codes.get(q.s("account")).remove("code");
    }

    // ============================== 标签 ==============================

    private JsonObject tag(long id) {
        return rows("tags").filter(t -> id(t) == id).findFirst().map(t -> o("id", id, "name", str(t, "name"), "img", url(str(t, "img")))).orElse(null);
    }

    private JsonObject tags(Req q, String fixed) {
        Set<Long> mine = new LinkedHashSet<>();
        if (q.user != null) for (JsonElement e : arr(q.user, "tags")) mine.add(e.getAsLong());
        JsonArray user = db.getAsJsonArray(fixed).deepCopy();
        for (long id : mine) user.add(tag(id));
        return o("user_tags", user, "system_tags", rows("tags").filter(t -> !mine.contains(id(t))).map(t -> tag(id(t))).collect(Collectors.toList()));
    }

    private static JsonArray names(JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(r, "tags")) {
            JsonObject t = new JsonObject();
            t.addProperty("name", e.getAsString());
            out.add(t);
        }
        return out;
    }

    private boolean tagged(JsonObject r, long tagId) {
        JsonObject t = tag(tagId);
        if (t == null) return false;
        if (num(r, "type") == tagId) return true;
        for (JsonElement e : arr(r, "tags")) if (e.getAsString().equals(str(t, "name"))) return true;
        return false;
    }

    // ============================== 作品 ==============================

    /** 作品 id 或其图片 id 都能找到作品(客户端两种都传) */
    private JsonObject opusOf(long id) throws Fail {
        return rows("opus").filter(p -> !bool(p, "del") && (id(p) == id || rowsOf(p, "pictures").anyMatch(x -> id(x) == id)))
                .findFirst().orElseThrow(() -> new Fail(900, "该作品已被删除"));
    }

    private static Stream<JsonObject> rowsOf(JsonObject r, String k) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(r, k)) list.add(e.getAsJsonObject());
        return list.stream();
    }

    private JsonObject picture(JsonObject p) {
        return o("id", id(p), "url", url(str(p, "url")), "url_small", url(str(p, "url")), "width", num(p, "width"), "height", num(p, "height"));
    }

    private List<JsonObject> praisers(String kind, long id, int max) {
        return newest(where("praises", "kind", kind, "id", id)).stream().limit(max)
                .map(p -> row("users", num(p, "user")))
                .filter(u -> u != null).map(u -> o("id", String.valueOf(id(u)), "avatar", url(str(u, "avatar"))))
                .collect(Collectors.toList());
    }

    private Stream<JsonObject> live(String coll) {
        return rows(coll).filter(r -> !bool(r, "del"));
    }

    private JsonObject opus(JsonObject p, JsonObject viewer, boolean detail) {
        long id = id(p), vid = viewer == null ? 0 : id(viewer), owner = num(p, "user");
        List<JsonObject> pictures = rowsOf(p, "pictures").map(this::picture).collect(Collectors.toList());
        //客户端把作品 id 当作其第一张图的 id(点赞、删除按图片 id 发, 通知按作品 id 比对)
        if (!pictures.isEmpty()) pictures.get(0).addProperty("id", id);
        JsonObject r = o("id", id, "title", str(p, "title"), "brief", str(p, "brief"), "createTime", num(p, "createTime"),
                "type", tag(num(p, "type")), "tags", names(p), "pictures", pictures, "picturesCount", pictures.size(),
                "user", userOf(owner, viewer),
                "commentCount", where("comments", "kind", "opus", "target", id).count(),
                "zang", where("praises", "kind", "opus", "id", id).count(),
                "is_zang", where("praises", "kind", "opus", "id", id, "user", vid).count(),
                "is_cang", where("collects", "kind", "opus", "id", id, "user", vid).count(),
                "is_gang", relation(vid, owner) == 0 ? 0 : 1);
        if (detail) {
            r.add("comment", gson.toJsonTree(comments("opus", id, viewer).stream().limit(9).collect(Collectors.toList())));
            r.add("praise", gson.toJsonTree(praisers("opus", id, 7)));
        }
        return r;
    }

    private List<JsonObject> opusList(Stream<JsonObject> s, JsonObject viewer) {
        return s.map(p -> opus(p, viewer, false)).collect(Collectors.toList());
    }

    private List<JsonObject> comments(String kind, long target, JsonObject viewer) {
        return newest(where("comments", "kind", kind, "target", target)).stream().map(c -> {
            JsonObject to = row("comments", num(c, "pid"));
            return o("id", id(c), "content", str(c, "content"), "createTime", num(c, "createTime"),
                    "user", userOf(num(c, "user"), viewer),
                    "target", to == null ? null : o("content", str(to, "content"),
                            "user", userOf(num(to, "user"), viewer)));
        }).collect(Collectors.toList());
    }

    private Object addComment(Req q, String kind, long target) throws Fail {
        JsonObject me = q.me();
        if (q.s("content").isEmpty()) throw new Fail(400, "请填写评论");
        long pid = q.f.containsKey("pid") ? q.l("pid") : 0;
        if (pid != 0 && !where("comments", "id", pid, "kind", kind, "target", target).findFirst().isPresent()) throw new Fail(404, "评论不存在");
        long id = newId();
        add("comments", o("id", id, "kind", kind, "target", target, "user", id(me), "pid", pid, "content", q.s("content"), "createTime", now()));
        return comments(kind, target, me).stream().filter(c -> id(c) == id).findFirst().orElse(null);
    }

    private Object delComment(Req q, String kind, long target, long owner) throws Fail {
        long me = id(q.me());
        JsonObject c = where("comments", "id", q.l("id"), "kind", kind, "target", target).findFirst().orElseThrow(() -> new Fail(404, "评论不存在"));
        if (num(c, "user") != me && owner != me) throw new Fail(403, "只能删除自己的评论");
        remove("comments", c);
        return null;
    }

    // ============================== 影刊 ==============================

    private JsonObject music(String id) {
        return rows("music").flatMap(s -> rowsOf(s, "music")).filter(m -> str(m, "id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject magazine(JsonObject m, JsonObject viewer, boolean detail) {
        long id = id(m), vid = viewer == null ? 0 : id(viewer), owner = num(m, "user");
        JsonObject music = music(str(m, "music_id"));
        List<JsonObject> paragraphs = rowsOf(m, "paragraph").map(p -> o("id", id(p), "content", str(p, "content"), "del", "0",
                "url", p.has("picture") ? url(str(p.getAsJsonObject("picture"), "url")) : null,
                "picture", p.has("picture") ? picture(p.getAsJsonObject("picture")) : null)).collect(Collectors.toList());
        JsonObject r = o("id", id, "title", str(m, "title"), "brief", str(m, "brief"), "cover", url(str(m, "cover")),
                "music", music == null ? null : url(str(music, "url")), "musicName", music == null ? "" : str(music, "name"),
                "music_id", str(m, "music_id"), "createTime", num(m, "createTime"), "tags", names(m), "paragraph", paragraphs,
                "user", userOf(owner, viewer),
                "likeCount", where("praises", "kind", "magazine", "id", id).count(),
                "isLike", where("praises", "kind", "magazine", "id", id, "user", vid).count(),
                "isCollect", where("collects", "kind", "magazine", "id", id, "user", vid).count(),
                "commentCount", where("comments", "kind", "magazine", "target", id).count(),
                "shareCount", where("shares", "tag", 2, "id", id).count(), "browseCount", num(m, "browse"));
        if (detail) {
            r.add("comment", gson.toJsonTree(comments("magazine", id, viewer).stream().limit(5).collect(Collectors.toList())));
            r.add("praise", gson.toJsonTree(praisers("magazine", id, 7)));
        }
        return r;
    }

    private List<JsonObject> magazines(Stream<JsonObject> s, JsonObject viewer) {
        return s.map(m -> magazine(m, viewer, false)).collect(Collectors.toList());
    }

    private JsonObject upload(long ossId) throws Fail {
        JsonObject u = where("uploads", "id", ossId).findFirst().orElseThrow(() -> new Fail(404, "文件不存在"));
        byte[] file = files.get(BUCKET + "/" + str(u, "path"));
        if (file == null) throw new Fail(404, "文件未上传");
        int w = 0, h = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image != null) {
                w = image.getWidth();
                h = image.getHeight();
            }
        } catch (IOException ignored) {
        }
        return o("id", ossId, "url", BUCKET + "/" + str(u, "path"), "width", w, "height", h);
    }

    /** 发布/编辑影刊: content 为 {id, cover, ossID, title, brief, music_id, tags, createTime, items:[{ossID, content, id, del}]} */
    private Object releaseMagazine(Req q) throws Fail {
        JsonObject me = q.me();
        JsonObject c = new JsonParser().parse(q.s("content")).getAsJsonObject();
        if (str(c, "title").isEmpty()) throw new Fail(400, "请填写标题");
        if (str(c, "brief").isEmpty()) throw new Fail(400, "请填写描述");
        JsonObject m = num(c, "id") == 0 ? o("id", newId(), "user", id(me)) : one("magazines", num(c, "id"), "影刊不存在");
        if (num(m, "user") != id(me)) throw new Fail(403, "只能编辑自己的影刊");
        List<JsonObject> old = rowsOf(m, "paragraph").collect(Collectors.toList());
        JsonArray paragraphs = new JsonArray();
        for (JsonObject item : rowsOf(c, "items").collect(Collectors.toList())) {
            if ("1".equals(str(item, "del"))) continue;
            long oss = num(item, "ossID"), pid = num(item, "id");
            //编辑时未换的图片 ossID 为 0(ReleasShadowActivity 把原图片 id 置 0): 沿用该段落原来的图片
            JsonObject picture = old.stream().filter(p -> p.has("picture") && (oss == 0 ? id(p) == pid : id(p.getAsJsonObject("picture")) == oss))
                    .map(p -> p.getAsJsonObject("picture")).findFirst().orElse(null);
            if (oss != 0 && picture == null) picture = upload(oss);
            paragraphs.add(o("id", pid != 0 ? pid : newId(), "content", str(item, "content"), "picture", picture));
        }
        if (paragraphs.size() == 0) throw new Fail(400, "至少保留一张图片");
        String cover = num(c, "ossID") != 0 && where("uploads", "id", num(c, "ossID")).findFirst().isPresent() ? str(upload(num(c, "ossID")), "url")
                : str(c, "cover").startsWith("http") ? str(c, "cover") : str(m, "cover");
        for (JsonElement p : paragraphs) {
            if (cover.isEmpty() && p.getAsJsonObject().has("picture")) cover = str(p.getAsJsonObject().getAsJsonObject("picture"), "url");
        }
        JsonArray tags = new JsonArray();
        for (String t : str(c, "tags").split("\\s+")) if (!t.isEmpty()) tags.add(t);
        if (tags.size() == 0) throw new Fail(400, "请添加标签");
        m.addProperty("title", str(c, "title"));
        m.addProperty("brief", str(c, "brief"));
        m.addProperty("cover", cover);
        m.addProperty("music_id", "0".equals(str(c, "music_id")) ? "" : str(c, "music_id"));
        m.add("tags", tags);
        m.add("paragraph", paragraphs);
        if (num(c, "id") == 0) {
            m.addProperty("createTime", now());
            add("magazines", m);
        }
        return null;
    }

    // ============================== 赛事 行摄 ==============================

    private Stream<JsonObject> entries(long game) {
        return newest(live("opus").filter(p -> num(p, "game") == game)).stream();
    }

    /** 0 即将开始 1 征稿中 2 评选中 3 已结束 */
    private int stage(JsonObject c) {
        if (now() < num(c, "start_time")) return 0;
        if (now() <= num(c, "end_time")) return 1;
        return entries(id(c)).anyMatch(p -> p.has("prize")) ? 3 : 2;
    }

    private JsonObject competition(JsonObject c, JsonObject viewer, boolean detail) {
        long id = id(c);
        int stage = stage(c);
        JsonObject r = o("id", id, "name", str(c, "name"), "img", url(str(c, "img")), "type", stage,
                "start_time", num(c, "start_time"), "end_time", num(c, "end_time"), "host", str(c, "host"), "content", str(c, "content"),
                "reward", str(c, "reward"), "url", str(c, "url"), "rewards", arr(c, "rewards"),
                "personCount", entries(id).map(p -> num(p, "user")).distinct().count(),
                "opusCount", entries(id).filter(p -> stage < 3 || p.has("prize")).count()); // 已结束的赛事: 获奖作品数
        if (detail) {
            List<JsonObject> prizes = new ArrayList<>();
            if (stage < 2) {
                prizes.add(o("name", "参赛作品", "prizeName", "", "num", entries(id).count(),
                        "opuses", opusList(entries(id).limit(20), viewer)));
            } else {
                for (JsonObject p : rowsOf(c, "prizes").collect(Collectors.toList())) {
                    List<JsonObject> won = opusList(entries(id).filter(x -> str(x, "prize").equals(str(p, "name"))), viewer);
                    prizes.add(o("name", str(p, "name"), "prizeName", str(p, "prizeName"), "num", won.size(), "opuses", won));
                }
            }
            r.add("prizes", gson.toJsonTree(prizes));
        }
        return r;
    }

    private long booked(long tour) {
        return where("orders", "tour", tour).filter(o -> num(o, "type") != 5).mapToLong(o -> num(o, "num")).sum();
    }

    private static double price(JsonObject t) {
        try {
            return Double.parseDouble(str(t, "price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject tour(JsonObject t) {
        int type = now() < num(t, "start_time") ? 0 : now() <= num(t, "end_time") ? 1 : 2;
        return o("id", id(t), "type", type, "name", str(t, "name"), "didian", str(t, "didian"), "img", url(str(t, "img")),
                "start_time", num(t, "start_time"), "end_time", num(t, "end_time"), "price", str(t, "price"),
                "shengyu", String.valueOf(num(t, "person") - booked(id(t))));
    }

    private Stream<JsonObject> openTours() {
        return rows("tours").filter(t -> now() <= num(t, "end_time"));
    }

    private JsonObject order(JsonObject order, JsonObject t) {
        return o("id", id(t), "numbers", order == null ? null : str(order, "numbers"), "name", str(t, "name"), "didian", str(t, "didian"),
                "img", url(str(t, "img")), "start_time", num(t, "start_time"), "end_time", num(t, "end_time"),
                "price", order == null ? price(t) : order.get("price").getAsDouble(), "person", num(t, "person") - booked(id(t)),
                "payway", order == null ? "0" : str(order, "payway"), "service_tel", str(t, "service_tel"), "type", num(order, "type"));
    }

    private JsonObject myOrder(Req q) throws Fail {
        long me = id(q.me());
        return where("orders", "numbers", q.s("numbers"), "user", me).filter(o -> !bool(o, "del")).findFirst()
                .orElseThrow(() -> new Fail(404, "订单不存在"));
    }

    private JsonObject unpaid(Req q) throws Fail {
        JsonObject order = myOrder(q);
        if (num(order, "type") != 0) throw new Fail(1041, "订单状态不能支付");
        return order;
    }

    private JsonObject banner(JsonObject b) {
        JsonObject game = row("competitions", num(b, "game"));
        JsonObject travel = row("tours", num(b, "travel"));
        return o("id", id(b), "type", num(b, "type"), "logo", url(str(b, "logo")), "tag", num(b, "tag"),
                "extra", b.has("url") ? o("url", str(b, "url")) : null,
                "game", game == null ? null : competition(game, null, false), "travel", travel == null ? null : tour(travel));
    }

    private List<JsonObject> banners(String place) {
        return where("banners", "place", place).map(this::banner).collect(Collectors.toList());
    }

    private JsonObject message(JsonObject m) {
        JsonObject game = "BSXX".equals(str(m, "genre")) ? row("competitions", num(m, "aId")) : null;
        JsonObject travel = "XSXX".equals(str(m, "genre")) ? row("tours", num(m, "aId")) : null;
        return o("title", str(m, "title"), "content", str(m, "content"), "url", str(m, "url"),
                "extra", o("genre", str(m, "genre"), "aId", str(m, "aId"), "time", str(m, "time"), "logo", url(str(m, "logo")),
                        "game", game == null ? null : competition(game, null, false), "travel", travel == null ? null : tour(travel)));
    }

    /** 系统消息记为该用户已读 */
    private void read(JsonObject me, long id) {
        if (!me.has("read")) me.add("read", new JsonArray());
        me.getAsJsonArray("read").add(id);
    }

    /** 别人对该用户的作品、影刊、主页的点赞/评论/收藏/分享/关注(存储里的行), 新的在前, 清空过的不算 */
    private List<JsonObject> dynamics(JsonObject me, String type) throws Fail {
        long id = id(me);
        Set<Long> mine = Stream.concat(live("opus"), live("magazines")).filter(r -> num(r, "user") == id).map(ApiServer::id).collect(Collectors.toSet());
        Predicate<JsonObject> others = r -> mine.contains(num(r, "id")) && num(r, "user") != id && num(r, "time") > 0;
        Stream<JsonObject> s;
        switch (type) {
            case "dianzan": s = rows("praises").filter(others); break;
            case "pinglun": s = rows("comments").filter(c -> mine.contains(num(c, "target")) && num(c, "user") != id && num(c, "createTime") > 0); break;
            case "shoucang": s = rows("collects").filter(others); break;
            case "fenxiang": s = rows("shares").filter(r -> num(r, "tag") == 1 ? num(r, "id") == id && num(r, "user") != id : others.test(r)); break;
            case "guanzhu": s = where("follows", "to", id).filter(f -> num(f, "time") > 0); break;
            default: throw new Fail(400, "参数错误: type");
        }
        return newest(s.filter(r -> !bool(r, "cleared")));
    }

    /** 一条动态, 按 MessageList 的样子: title 是做了什么, content 是评论, extra 里 genre 如推送的(DZZP 赞了作品, FXYK 分享了影刊, GZZY 关注), aId 是所关于的作品/影刊/用户 */
    private JsonObject dynamic(JsonObject r, String type) {
        int k = DYNAMIC.indexOf(type);
        boolean follow = r.has("from");
        long from = num(r, follow ? "from" : "user");
        String on = follow || num(r, "tag") == 1 ? "ZY" : "magazine".equals(str(r, "kind")) || num(r, "tag") == 2 ? "YK" : "ZP";
        JsonObject u = row("users", from);
        return o("title", DYNAMIC_DONE[k] + (follow ? "了你" : "了你的" + (on.equals("ZP") ? "作品" : on.equals("YK") ? "影刊" : "主页")),
                "content", str(r, "content"),
                "extra", o("genre", DYNAMIC_GENRE[k] + on, "aId", String.valueOf(follow ? from : num(r, r.has("target") ? "target" : "id")),
                        "userId", String.valueOf(from), "time", String.valueOf(num(r, r.has("createTime") ? "createTime" : "time")),
                        "logo", url(str(u, "avatar")), "sourceNick", str(u, "nick")));
    }

    private boolean matches(String keyword, JsonObject r, String... keys) {
        for (String k : keys) if (str(r, k).toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    private Stream<JsonObject> found(String kind, String keyword) {
        switch (kind) {
            case "1":
                return rows("users").filter(u -> matches(keyword, u, "nick"));
            case "2":
                return newest(live("opus").filter(p -> matches(keyword, p, "title", "brief", "tags"))).stream();
            case "3":
                return newest(live("magazines").filter(m -> matches(keyword, m, "title", "brief", "tags"))).stream();
            case "4":
                return rows("competitions").filter(c -> matches(keyword, c, "name", "content"));
            default:
                return rows("tours").filter(t -> matches(keyword, t, "name", "didian"));
        }
    }

    private List<JsonObject> found(String kind, Stream<JsonObject> s, JsonObject viewer) {
        switch (kind) {
            case "1":
                return users(s, viewer);
            case "2":
                return opusList(s, viewer);
            case "3":
                return magazines(s, viewer);
            case "4":
                return s.map(c -> competition(c, viewer, false)).collect(Collectors.toList());
            default:
                return s.map(this::tour).collect(Collectors.toList());
        }
    }

    private Object searchResult(Req q) throws Fail {
        String kw = q.s("search");
        if (kw.isEmpty()) throw new Fail(400, "请输入搜索内容");
        JsonObject hot = db.getAsJsonObject("hot");
        hot.addProperty(kw, num(hot, kw) + 1);
        JsonObject r = new JsonObject();
        String[][] kinds = {{"1", "user"}, {"2", "pic"}, {"3", "photo"}, {"4", "game"}, {"5", "activity"}};
        for (String[] k : kinds) {
            long count = found(k[0], kw).count();
            r.addProperty(k[1] + "_count", String.valueOf(count));
            if (count == 0) continue;
            Stream<JsonObject> top = found(k[0], kw).limit(5);
            r.add(k[1], gson.toJsonTree(k[0].equals("3")
                    ? top.map(m -> o("id", id(m), "content", str(m, "title"), "url", url(str(m, "cover")))).collect(Collectors.toList())
                    : found(k[0], top, q.user)));
        }
        return r;
    }

    /** 摄影师: 有作品的用户, 粉丝多的在前 */
    private List<JsonObject> photographers() {
        return rows("users").filter(u -> live("opus").anyMatch(p -> num(p, "user") == id(u)))
                .sorted(Comparator.comparingLong(this::fans).reversed()).collect(Collectors.toList());
    }

    /** 摄影师一行(作品的样子): 最新作品的 id, 用户, 其作品的前 3 张图和图数 */
    private JsonObject photographer(JsonObject u, JsonObject viewer) {
        List<JsonObject> works = newest(live("opus").filter(p -> num(p, "user") == id(u)));
        List<JsonObject> pictures = works.stream().flatMap(p -> rowsOf(p, "pictures")).map(this::picture).collect(Collectors.toList());
        return o("id", id(works.get(0)), "user", user(u, viewer), "pictures", pictures.subList(0, Math.min(3, pictures.size())),
                "picturesCount", pictures.size());
    }

    private JsonObject moment(JsonObject r, JsonObject viewer) {
        return r.has("paragraph") ? o("type", 3, "magazines", Collections.singletonList(magazine(r, viewer, false)))
                : o("type", 0, "opus", opus(r, viewer, false));
    }

    // ============================== 接口 ==============================

    private void on(String name, Handler h) {
        api.put(name, h);
    }

    private void routes() {
        // ---------- 账号 ----------
        on("login", q -> {
            JsonObject u = byPhone(q.s("account"));
            if (u == null) throw new Fail(1004, "用户不存在");
            if (!str(u, "password").equalsIgnoreCase(q.s("password"))) throw new Fail(1002, "密码错误");
            return self(u, q.s("device_id"));
        });
        on("regedit", q -> {
            if (byPhone(q.s("account")) != null) throw new Fail(1001, "用户已存在");
            checkCode(q);
            if (q.s("password").isEmpty()) throw new Fail(400, "请填写密码");
            useCode(q);
            JsonObject u = o("id", newId(), "phone", q.s("account"), "password", q.s("password"),
                    "nick", "影友" + q.s("account").substring(7), "level", 1, "integral", 0);
            add("users", u);
            return self(u, "");
        });
        on("third_login", q -> {
            String type = q.s("type");
            if (!q.f.containsKey("uid") || q.s("uid").isEmpty()) throw new Fail(400, "授权信息不完整");
            JsonObject u = byThird(type, q.s("uid"));
            if (u == null) {
                u = o("id", newId(), "nick", q.s("username"), "level", 1, "integral", 0, "third", o(type, o("uid", q.s("uid"), "name", q.s("username"))));
                add("users", u);
            }
            return self(u, q.s("push"));
        });
        on("is_login", q -> q.user != null);
        on("new_tel_send", q -> sendCode(q, q.s("type")));
        on("new_voice_send", q -> sendCode(q, q.s("type")));
        on("reg_tel_send", q -> sendCode(q, ""));
        on("find_tel_send", q -> sendCode(q, "1"));
        on("reg_voice_send", q -> sendCode(q, ""));
        on("find_voice_send", q -> sendCode(q, "1"));
        on("send_verify", q -> {
            if (q.s("code").isEmpty() || !q.s("code").equals(code(q.s("account")))) throw new Fail(1002, "验证码错误");
            return null;
        });
        Handler password = q -> {
            JsonObject u = byPhone(q.s("account"));
            if (u == null) throw new Fail(1004, "用户不存在");
            checkCode(q);
            if (q.s("password").isEmpty()) throw new Fail(400, "请填写密码");
            useCode(q);
            u.addProperty("password", q.s("password"));
            return self(u, "");
        };
        on("find_pwd", password);
        on("new_pwd_update", q -> {
            if (!str(q.me(), "phone").equals(q.s("account"))) throw new Fail(1004, "不是当前账号的手机号");
            return password.handle(q);
        });
        on("new_bind_tel", q -> {
            JsonObject me = q.me();
            checkCode(q);
            JsonObject other = byPhone(q.s("account"));
            if (other != null && other != me) throw new Fail(401, "该手机号已注册");
            useCode(q);
            me.addProperty("phone", q.s("account"));
            me.addProperty("password", q.s("password"));
            return null;
        });
        on("bind_tel", q -> {
            JsonObject me = q.me();
            checkCode(q);
            if (byPhone(q.s("account")) != null) throw new Fail(1001, "用户已存在");
            useCode(q);
            me.addProperty("phone", q.s("account"));
            return null;
        });
        on("bind_third_account", q -> {
            JsonObject me = q.me();
            String type = q.s("type");
            if (!me.has("third")) me.add("third", new JsonObject());
            if (me.getAsJsonObject("third").has(type)) throw new Fail(1035, "当前账号已绑定该平台账号");
            JsonObject other = byThird(type, q.s("uid"));
            JsonObject binding = o("uid", q.s("uid"), "name", q.s("username"));
            if (other != null) {
                me.add("merge", o("type", type, "user", id(other), "binding", binding));
                throw new Fail(1034, String.valueOf(id(other)));
            }
            me.getAsJsonObject("third").add(type, binding);
            return null;
        });
        on("merge_account", q -> {
            JsonObject me = q.me(), merge = me.getAsJsonObject("merge");
            if (merge == null || num(merge, "user") != q.l("user_id")) throw new Fail(400, "没有待合并的账号");
            JsonObject other = userById(num(merge, "user"));
            other.getAsJsonObject("third").remove(str(merge, "type"));
            me.getAsJsonObject("third").add(str(merge, "type"), merge.get("binding"));
            if ("1".equals(q.s("tag"))) {
                Stream.concat(rows("opus"), rows("magazines")).filter(r -> num(r, "user") == id(other)).forEach(r -> r.addProperty("user", id(me)));
            }
            me.remove("merge");
            return null;
        });
        on("unbind_third_account", q -> {
            JsonObject me = q.me();
            if (!me.has("third") || !me.getAsJsonObject("third").has(q.s("type"))) throw new Fail(400, "未绑定该平台账号");
            if (str(me, "phone").isEmpty() && me.getAsJsonObject("third").size() == 1) throw new Fail(-1, "请先绑定手机号");
            me.getAsJsonObject("third").remove(q.s("type"));
            return null;
        });

        // ---------- 用户 ----------
        on("get_user_info", q -> user(userById(q.l("user_id")), q.user));
        on("user_update", q -> {
            JsonObject me = q.me();
            for (String k : new String[]{"nick", "city", "province", "content"}) if (q.f.containsKey(k)) me.addProperty(k, q.s(k));
            if (q.f.containsKey("gender")) me.addProperty("gender", q.l("gender"));
            if (q.f.containsKey("oss_id")) me.addProperty("avatar", str(upload(q.l("oss_id")), "url"));
            if (q.f.containsKey("cover_id")) me.addProperty("cover", str(upload(q.l("cover_id")), "url"));
            return user(me, me);
        });
        on("new_user_guan", q -> {
            JsonObject me = q.me(), u = userById(q.l("user_id"));
            if (id(me) == id(u)) throw new Fail(1003, "不能关注自己");
            toggle("follows", "from", id(me), "to", id(u));
            return relation(id(me), id(u));
        });
        on("user_fans_list", q -> users(q.page(newest(where("follows", "to", q.l("user_id"))), 20).stream()
                .map(f -> row("users", num(f, "from"))), q.user));
        on("user_guan_list", q -> users(q.page(newest(where("follows", "from", q.l("user_id"))), 20).stream()
                .map(f -> row("users", num(f, "to"))), q.user));
        on("user_tui", q -> users(q.page(rows("users").filter(u -> id(u) != q.vid() && relation(q.vid(), id(u)) == 0)
                .sorted(Comparator.comparingLong(this::fans).reversed()).collect(Collectors.toList()), 12).stream(), q.user));
        on("special_user", q -> q.page(photographers(), 12).stream().map(u -> photographer(u, q.user)).collect(Collectors.toList()));
        on("blacklist", q -> users(newest(where("blacks", "from", q.l("user_id"))).stream().map(b -> row("users", num(b, "to"))), q.user));
        on("blacklist_add", q -> {
            long me = id(q.me()), other = id(userById(q.l("user_id")));
            if (!where("blacks", "from", me, "to", other).findFirst().isPresent()) add("blacks", o("from", me, "to", other));
            return null;
        });
        on("blacklist_remove", q -> {
            long me = id(q.me());
            where("blacks", "from", me, "to", q.l("user_id")).forEach(b -> remove("blacks", b));
            return null;
        });
        on("leaderboards", q -> {
            Comparator<JsonObject> by = q.l("type") == 0 ? Comparator.comparingLong((JsonObject u) -> num(u, "level")).thenComparingLong(u -> num(u, "integral"))
                    : Comparator.comparingLong((JsonObject u) -> num(u, "integral"));
            return rows("users").sorted(by.reversed()).limit(50).map(u -> o("id", id(u), "nick", str(u, "nick"), "avatar", url(str(u, "avatar")),
                    "level", num(u, "level"), "integral", String.valueOf(num(u, "integral")))).collect(Collectors.toList());
        });
        on("share_img", q -> {
            JsonObject u = userById(q.l("user_id")), shown = user(u, q.user);
            return o("nick", str(u, "nick"), "avatar", url(str(u, "avatar")), "cover", url(str(u, "cover")),
                    "address", (str(u, "city") + " " + str(u, "province")).trim(), "gender", num(u, "gender"), "content", str(u, "content"),
                    "fans_count", str(shown.getAsJsonObject("extra"), "fansCount"), "follow_count", str(shown.getAsJsonObject("extra"), "followCount"),
                    "pictures", newest(live("opus").filter(p -> num(p, "user") == id(u))).stream().flatMap(p -> rowsOf(p, "pictures"))
                            .limit(3).map(this::picture).collect(Collectors.toList()));
        });
        on("my_qrcode", q -> {
            try {
                return new Raw("image/png", QrCode.png("http://wap.photo-share.example/Home/index/id/" + id(userById(q.l("user_id"))) + ".html", 8));
            } catch (IOException e) {
                throw new Fail(500, e.toString());
            }
        });
        on("sign", q -> {
            JsonObject me = q.me();
            if (signedToday(me)) throw new Fail(1014, "今天已签到");
            boolean yesterday = day(num(me, "sign_time") + 86400).equals(today());
            long days = yesterday ? num(me, "sign_days") + 1 : 1, coins = 5 * Math.min(days, 7);
            me.addProperty("sign_days", days);
            me.addProperty("sign_time", now());
            me.addProperty("integral", num(me, "integral") + coins);
            q.info = String.valueOf(coins);
            return days;
        });

        // ---------- 标签 ----------
        on("user_tags", q -> tags(q, "fixed_tags"));
        on("user_magazine_tags", q -> tags(q, "fixed_magazine_tags"));
        on("cp_type", q -> rows("tags").map(t -> tag(id(t))).collect(Collectors.toList()));
        on("save_tags", q -> {
            JsonArray ids = new JsonArray();
            for (long id : q.ids("id")) if (tag(id) != null) ids.add(id);
            q.me().add("tags", ids);
            return null;
        });

        // ---------- 首页 发现 ----------
        on("advert", q -> banners("splash").stream().findFirst().orElse(null));
        on("new_home", q -> {
            long type = q.l("type");
            if (type == 1) q.me();
            Set<Long> followed = where("follows", "from", q.vid()).map(f -> num(f, "to")).collect(Collectors.toSet());
            List<JsonObject> all = newest(Stream.concat(live("opus"), live("magazines")).filter(r -> type == 0 || followed.contains(num(r, "user"))));
            List<JsonObject> moments = new ArrayList<>();
            for (JsonObject r : all) moments.add(moment(r, q.user));
            if (type == 0) {
                List<JsonObject> tours = openTours().map(this::tour).collect(Collectors.toList());
                if (!tours.isEmpty()) moments.add(Math.min(3, moments.size()), o("type", 2, "tours", tours));
                moments.add(0, o("type", 4, "banner", banners("home")));
                //推荐摄影师(粉丝最多的三位)排在最后
                photographers().stream().limit(3).forEach(u -> moments.add(o("type", 1, "opus", photographer(u, q.user))));
            }
            return q.page(moments, 12);
        });
        on("find_list", q -> o("banners", banners("discovery"),
                "magazines", magazines(newest(live("magazines")).stream().limit(4), q.user),
                "ranking", Stream.of(0, 1).map(i -> o("id", i)).collect(Collectors.toList()),
                "tours", openTours().limit(3).map(this::tour).collect(Collectors.toList()),
                "types", tags(q, "fixed_tags").get("user_tags")));

        // ---------- 作品 ----------
        on("index_bottom_discovery", q -> {
            long id = q.l("id");
            Stream<JsonObject> s = newest(live("opus").filter(p -> id < 0 || tagged(p, id))).stream();
            if (id == -1) s = s.sorted(Comparator.comparingLong((JsonObject p) -> where("praises", "kind", "opus", "id", id(p)).count()).reversed());
            return opusList(q.page(s.collect(Collectors.toList()), 15).stream(), q.user);
        });
        on("img_list", q -> {
            long user = q.l("id");
            return opusList(q.page(newest(live("opus").filter(p -> num(p, "user") == user)), 20).stream(), q.user);
        });
        // 发布作品/参赛作品: title, brief, type, tags(标签id), ids(已上传图片的 OSS id), 参赛时 id(赛事)
        Handler publish = q -> {
            JsonObject me = q.me();
            long game = q.f.containsKey("id") ? q.l("id") : 0;
            if (game != 0 && stage(one("competitions", game, "赛事不存在")) != 1) throw new Fail(1050, "赛事不在征稿期");
            if (q.s("title").isEmpty()) throw new Fail(400, "请填写标题");
            JsonArray pictures = new JsonArray(), tags = new JsonArray();
            for (long oss : q.ids("ids")) pictures.add(upload(oss));
            if (pictures.size() == 0) throw new Fail(400, "请选择图片");
            for (long t : q.ids("tags")) if (tag(t) != null) tags.add(str(tag(t), "name"));
            long id = newId();
            add("opus", o("id", id, "user", id(me), "title", q.s("title"), "brief", q.s("brief"), "type", q.l("type"), "tags", tags,
                    "createTime", now(), "game", game == 0 ? null : game, "pictures", pictures));
            return o("id", id);
        };
        on("upload_img", publish);
        on("upload_game", publish);
        on("get_img_info", q -> opus(opusOf(q.l("id")), q.user, true));
        on("img_ping", q -> q.page(comments("opus", id(opusOf(q.l("id"))), q.user), 12));
        on("img_ping_add", q -> addComment(q, "opus", id(opusOf(q.l("id")))));
        on("img_ping_del", q -> {
            JsonObject p = opusOf(q.l("cp_id"));
            return delComment(q, "opus", id(p), num(p, "user"));
        });
        on("img_praise", q -> q.page(newest(where("praises", "kind", "opus", "id", id(opusOf(q.l("id"))))), 20).stream()
                .map(p -> o("user", userOf(num(p, "user"), q.user)))
                .collect(Collectors.toList()));
        on("img_zang", q -> {
            JsonObject me = q.me(), p = opusOf(q.l("id"));
            if (num(p, "user") == id(me)) throw new Fail(1003, "不能为自己作品点赞");
            return toggle("praises", "user", id(me), "kind", "opus", "id", id(p));
        });
        on("img_cang", q -> {
            JsonObject me = q.me(), p = opusOf(q.l("id"));
            if (num(p, "user") == id(me)) throw new Fail(1003, "不能收藏自己的作品");
            return toggle("collects", "user", id(me), "kind", "opus", "id", id(p));
        });
        on("del_img", q -> {
            JsonObject p = opusOf(q.l("id"));
            if (num(p, "user") != id(q.me())) throw new Fail(403, "只能删除自己的作品");
            p.addProperty("del", true);
            return null;
        });
        on("report", q -> {
            long id = q.l("id");
            q.me();
            boolean known = where("comments", "id", id).findFirst().isPresent()
                    || (q.l("type") == 2 ? live("magazines").anyMatch(m -> id(m) == id) : live("opus").anyMatch(p -> id(p) == id || rowsOf(p, "pictures").anyMatch(x -> id(x) == id)));
            if (!known) throw new Fail(404, "举报的内容不存在");
            return null;
        });
        on("share", q -> {
            String[] colls = {"opus", "users", "magazines", "tours", "competitions"};
            int tag = (int) q.l("tag");
            if (tag < 0 || tag >= colls.length) throw new Fail(400, "参数错误: tag");
            JsonObject r = tag == 0 ? opusOf(q.l("id")) : one(colls[tag], q.l("id"), "分享的内容不存在");
            add("shares", o("user", q.vid(), "tag", tag, "id", id(r), "time", now()));
            return null;
        });
        on("user_cang", q -> q.page(newest(where("collects", "user", q.l("user_id"))), 20).stream().map(c -> {
            boolean opus = "opus".equals(str(c, "kind"));
            JsonObject r = where(opus ? "opus" : "magazines", "id", num(c, "id")).findFirst().get();
            return o("type", opus ? "0" : "1", "is_del", bool(r, "del") ? "1" : "0", "opus", opus ? opus(r, q.user, false) : null,
                    "photoMagazine", opus ? null : Collections.singletonList(magazine(r, q.user, false)));
        }).collect(Collectors.toList()));

        // ---------- 搜索 ----------
        on("search", this::searchResult);
        on("search_hot", q -> db.getAsJsonObject("hot").entrySet().stream()
                .sorted(Comparator.comparingLong((Map.Entry<String, JsonElement> e) -> e.getValue().getAsLong()).reversed())
                .limit(10).map(e -> o("name", e.getKey())).collect(Collectors.toList()));
        on("search_more", q -> found(q.s("type"), q.page(found(q.s("type"), q.s("search")).collect(Collectors.toList()), 20).stream(), q.user));

        // ---------- 赛事 ----------
        on("games", q -> q.page(rows("competitions").sorted(Comparator.comparingLong((JsonObject c) -> num(c, "start_time")).reversed())
                .collect(Collectors.toList()), 10).stream().map(c -> competition(c, q.user, false)).collect(Collectors.toList()));
        on("games_detail", q -> competition(one("competitions", q.l("id"), "赛事不存在"), q.user, true));
        on("games_imgs", q -> {
            long id = id(one("competitions", q.l("id"), "赛事不存在"));
            return opusList(q.page(entries(id).filter(p -> !q.f.containsKey("prize_name") || str(p, "prize").equals(q.s("prize_name")))
                    .collect(Collectors.toList()), 20).stream(), q.user);
        });

        // ---------- 影刊 ----------
        on("photoMagazine_list", q -> {
            Stream<JsonObject> s;
            if (q.f.containsKey("user_id")) {
                long user = q.l("user_id");
                s = newest(live("magazines").filter(m -> num(m, "user") == user)).stream();
            } else {
                long id = q.l("id");
                s = newest(live("magazines").filter(m -> id < 0 || tagged(m, id))).stream();
                if (id == -1) s = s.sorted(Comparator.comparingLong((JsonObject m) -> where("praises", "kind", "magazine", "id", id(m)).count()).reversed());
            }
            //没有(更多)影刊时 data 为 null: 客户端据此只列出本地草稿(MagazineFragment)
            List<JsonObject> page = magazines(q.page(s.collect(Collectors.toList()), 10).stream(), q.user);
            return page.isEmpty() ? null : page;
        });
        on("photoMagazine_tui", q -> magazines(q.page(live("magazines")
                .sorted(Comparator.comparingLong((JsonObject m) -> where("praises", "kind", "magazine", "id", id(m)).count()).reversed())
                .collect(Collectors.toList()), 4).stream(), q.user));
        on("photoMagazine_detail", q -> {
            JsonObject m = one("magazines", q.l("id"), "影刊不存在");
            m.addProperty("browse", num(m, "browse") + 1);
            return magazine(m, q.user, true);
        });
        on("photoMagazine_release", this::releaseMagazine);
        on("photoMagazine_del", q -> {
            JsonObject m = one("magazines", q.l("id"), "影刊不存在");
            if (num(m, "user") != id(q.me())) throw new Fail(403, "只能删除自己的影刊");
            m.addProperty("del", true);
            return null;
        });
        on("photoMagazine_ping", q -> q.page(comments("magazine", id(one("magazines", q.l("id"), "影刊不存在")), q.user), 20));
        on("photoMagazine_praise", q -> q.page(newest(where("praises", "kind", "magazine", "id", id(one("magazines", q.l("id"), "影刊不存在")))), 20).stream()
                .map(p -> o("user", userOf(num(p, "user"), q.user)))
                .collect(Collectors.toList()));
        on("photoMagazine_ping_add", q -> {
            addComment(q, "magazine", id(one("magazines", q.l("id"), "影刊不存在")));
            return null;
        });
        on("photoMagazine_ping_del", q -> {
            JsonObject m = one("magazines", q.l("yingkan_id"), "影刊不存在");
            return delComment(q, "magazine", id(m), num(m, "user"));
        });
        on("photoMagazine_zang", q -> {
            JsonObject me = q.me(), m = one("magazines", q.l("id"), "影刊不存在");
            if (num(m, "user") == id(me)) throw new Fail(1003, "不能为自己点赞");
            return toggle("praises", "user", id(me), "kind", "magazine", "id", id(m));
        });
        on("photoMagazine_cang", q -> {
            JsonObject me = q.me(), m = one("magazines", q.l("id"), "影刊不存在");
            if (num(m, "user") == id(me)) throw new Fail(1003, "不能收藏自己的影刊");
            return toggle("collects", "user", id(me), "kind", "magazine", "id", id(m));
        });
        on("music_list", q -> new Raw("application/json; charset=utf-8", gson.toJson(o("data", rows("music").map(s -> o(
                "sectionName", str(s, "sectionName"), "count", arr(s, "music").size(),
                "music", rowsOf(s, "music").map(m -> o("id", str(m, "id"), "name", str(m, "name"), "url", url(str(m, "url")))).collect(Collectors.toList())))
                .collect(Collectors.toList()))).getBytes(StandardCharsets.UTF_8)));

        // ---------- 行摄 订单 ----------
        on("xingshe_list", q -> {
            long type = q.l("type");
            return q.page(rows("tours").map(this::tour).filter(t -> type == 0 || num(t, "type") == type)
                    .sorted(Comparator.comparingLong((JsonObject t) -> num(t, "start_time")).reversed()).collect(Collectors.toList()), 10);
        });
        on("ding_info", q -> order(null, one("tours", q.l("id"), "此批次不存在")));
        on("add_ding", q -> {
            JsonObject me = q.me(), t = one("tours", q.l("id"), "此批次不存在");
            long num = q.l("num"), left = num(t, "person") - booked(id(t));
            if (q.s("name").isEmpty() || q.s("tel").isEmpty() || q.s("card").isEmpty()) throw new Fail(400, "请填写报名信息");
            if (num < 1 || num > 20) throw new Fail(400, "报名人数为1到20人");
            if (num > left) throw new Fail(1040, "暂无更多名额");
            double total = price(t) * num;
            JsonObject order = o("numbers", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + newId(), "tour", id(t), "user", id(me),
                    "name", q.s("name"), "tel", q.s("tel"), "card", q.s("card"), "num", num, "price", total,
                    "type", total == 0 ? 1 : 0, "payway", "0", "time", now());
            add("orders", order);
            return order(order, t);
        });
        on("my_activity_info", q -> {
            JsonObject order = myOrder(q);
            return order(order, one("tours", num(order, "tour"), "此批次不存在"));
        });
        on("my_xingshe", q -> q.page(newest(where("orders", "user", id(q.me())).filter(o -> !bool(o, "del"))), 10).stream()
                .map(order -> order(order, row("tours", num(order, "tour")))).collect(Collectors.toList()));
        // 支付由支付宝/微信完成, 替身只生成支付参数, 订单保持待付款
        on("ali_pay", q -> {
            JsonObject order = unpaid(q);
            JsonObject t = one("tours", num(order, "tour"), "此批次不存在");
            return "app_id=" + BUCKET + "&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + now()
                    + "&biz_content=" + gson.toJson(o("out_trade_no", str(order, "numbers"), "total_amount", String.format("%.2f", order.get("price").getAsDouble()),
                    "subject", str(t, "name"), "product_code", "QUICK_MSECURITY_PAY"));
        });
        on("weixin_pay", q -> {
            JsonObject order = unpaid(q);
            String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
            return o("appId", BUCKET, "partnerId", BUCKET, "prepayId", prepay, "packageValue", "Sign=WXPay",
                    "nonceStr", UUID.randomUUID().toString().replace("-", ""), "timeStamp", String.valueOf(now()), "sign", "");
        });
        on("cancel_order", q -> {
            JsonObject order = myOrder(q);
            if (num(order, "type") > 1) throw new Fail(1042, "订单不能取消");
            order.addProperty("type", 5);
            return null;
        });
        on("del_ding", q -> {
            JsonObject order = myOrder(q);
            if (num(order, "type") != 5) throw new Fail(1043, "只能删除已取消的订单");
            order.addProperty("del", true);
            return null;
        });

        // ---------- 消息 ----------
        on("xitong", q -> {
            JsonObject me = q.me();
            long cleared = num(me, "cleared");
            List<JsonObject> list = q.page(newest(rows("messages").filter(m -> id(m) > cleared && (!m.has("user") || num(m, "user") == id(me)))), 10);
            //列出即算已读
            for (JsonObject m : list) read(me, id(m));
            return list.stream().map(this::message).collect(Collectors.toList());
        });
        Handler read = q -> {
            read(q.me(), id(one("messages", q.l("id"), "消息不存在")));
            return null;
        };
        on("read_system_message", read);
        on("read_user_message", read);
        on("clear_system_message", q -> {
            q.me().addProperty("cleared", rows("messages").mapToLong(ApiServer::id).max().orElse(0));
            return null;
        });
        on("dongtai", q -> {
            List<JsonObject> list = q.page(dynamics(q.me(), q.s("type")), 10);
            //列出即算已读
            for (JsonObject r : list) r.addProperty("seen", true);
            return list.stream().map(r -> dynamic(r, q.s("type"))).collect(Collectors.toList());
        });
        on("clear_user_message", q -> {
            for (JsonObject r : dynamics(q.me(), q.s("type"))) r.addProperty("cleared", true);
            return null;
        });

        on("unread", q -> {
            JsonObject me = q.me();
            long id = id(me), cleared = num(me, "cleared");
            Set<Long> done = new LinkedHashSet<>();
            for (JsonElement e : arr(me, "read")) done.add(e.getAsLong());
            JsonObject r = o("xitong", rows("messages").filter(m -> id(m) > cleared && !done.contains(id(m)) && (!m.has("user") || num(m, "user") == id)).count());
            for (String type : DYNAMIC) r.addProperty(type, dynamics(me, type).stream().filter(d -> !bool(d, "seen")).count());
            return r;
        });

        // ---------- 设置 ----------
        on("clarity", q -> rows("clarity").collect(Collectors.toList()));
        on("img_clarity", q -> {
            JsonObject me = q.me(), c = one("clarity", q.l("clarity"), "没有该画质");
            me.addProperty("clarity", str(c, "name"));
            return null;
        });
        on("set_push", q -> {
            q.me().addProperty("push", "1".equals(q.s("information")));
            return null;
        });
        on("get_ry_token", q -> {
            JsonObject me = q.me();
            if (!me.has("rongcloud_token")) me.addProperty("rongcloud_token", UUID.randomUUID().toString().replace("-", ""));
            return str(me, "rongcloud_token");
        });
        on("old_tel", q -> {
            if (!str(q.me(), "phone").equals(q.s("account"))) throw new Fail(1004, "不是当前账号的手机号");
            checkCode(q);
            useCode(q);
            return null;
        });

        // ---------- OSS 上传凭证 ----------
        on("get_token", q -> {
            q.me();
            if (q.s("md5").isEmpty()) throw new Fail(400, "参数错误: md5");
            JsonObject u = where("uploads", "md5", q.s("md5")).findFirst().orElse(null);
            if (u == null) {
                u = o("id", newId(), "md5", q.s("md5"), "path", "upload/" + q.s("md5"), "user", q.vid());
                add("uploads", u);
            }
            return o("id", id(u), "md5", str(u, "md5"), "path", str(u, "path"), "bucket", BUCKET,
                    "access_key_id", "STS." + UUID.randomUUID().toString().replace("-", ""),
                    "access_key_secret", UUID.randomUUID().toString().replace("-", ""), "security_token", UUID.randomUUID().toString());
        });
    }
}
